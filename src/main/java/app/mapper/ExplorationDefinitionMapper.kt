/*
 * Declares the mapper contract from domain ExplorationDefinition2 to presentation
 * ExplorationDefinition.
 */
package app.mapper

import app.domain.model.ExplorationDefinition2
import app.result.Mapper
import com.pelnono.presentation.model.ExplorationDefinition

interface ExplorationDefinitionMapper :
    Mapper<ExplorationDefinition2, ExplorationDefinition>
