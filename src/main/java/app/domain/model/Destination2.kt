package app.domain.model

/** The domain model's Destination under the name that the mappers and use cases import. */
typealias Destination2 = Destination
