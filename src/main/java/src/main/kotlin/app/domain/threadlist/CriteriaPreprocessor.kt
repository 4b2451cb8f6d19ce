package app.domain.threadlist

import app.domain.model.Criteria2

/**
 * Returns a rewritten copy of the criteria before a list fetch.
 */
interface CriteriaPreprocessor {
  suspend fun preprocess(criteria: Criteria2): Criteria2
}
