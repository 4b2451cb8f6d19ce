package app.domain.threadlist

import app.domain.model.Criteria2

/**
 * Returns a rewritten copy of the criteria before a list fetch.
 */
interface CriteriaPreprocessor {
  suspend fun preprocess(criteria: Criteria2): Criteria2

  /** The use cases call the preprocessor as a function. */
  suspend operator fun invoke(criteria: Criteria2): Criteria2 = preprocess(criteria)
}
