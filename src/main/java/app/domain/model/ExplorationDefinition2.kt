package app.domain.model

/** The domain model's ExplorationDefinition under the name that the mappers and use cases import. */
typealias ExplorationDefinition2 = ExplorationDefinition
