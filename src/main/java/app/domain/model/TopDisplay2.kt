package app.domain.model

/** The domain model's TopDisplay under the name that the mappers and use cases import. */
typealias TopDisplay2 = TopDisplay
