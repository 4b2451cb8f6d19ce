package app.data.model

/** The data-layer destination under the name that the list banners and mappers give it. */
typealias Destination2 = Destination
