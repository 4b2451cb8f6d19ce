/*
 * Screen data with an optional nested additional screen of the same type, plus optional validation
 * rules.
 */
package app.teldelor.model

data class MssuDataInternalRepresentation(
    val nextScreen: String,
    val mssuScreen: MssuScreen,
    val additionalScreen: MssuDataInternalRepresentation?,
    val validationRules: ValidationRules?,
)
