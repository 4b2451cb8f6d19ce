/*
 * The steps a rating card goes through: a question, then one follow-up.
 */
package app.rating.card

enum class RatingStep { INITIAL_QUESTION, APP_REVIEW, EMAIL_FEEDBACK }
