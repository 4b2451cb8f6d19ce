/*
 * Character limits for one field, where the maximum is required and the minimum may be null.
 */
package app.teldelor.model

data class Rule(
    val maxCharacterCount: Int,
    val minCharacterCount: Int?,
)
