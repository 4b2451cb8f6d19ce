package app.domain.model

/** The domain model's Criteria under the name that the mappers and use cases import. */
typealias Criteria2 = Criteria
