package app.domain.model

/** The domain model's DestinationInformation under the name that the mappers and use cases import. */
typealias DestinationInformation2 = DestinationInformation
