/*
 * Holds only a label; MssuScreen uses it for its checkbox property.
 */
package app.teldelor.model

data class ToggleableUIElement(
    val label: String,
)
