/*
 * Pairs a label with a nullable Destination2; MssuScreen holds two of these.
 */
package app.teldelor.model

import app.data.model.Destination as Destination2

data class ClickableUIElement(
    val label: String,
    val destination: Destination2?,
)
