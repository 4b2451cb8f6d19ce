/*
 * Holds one privacy choice row's text and switch state. Equality for list diffing is the data
 * class's field-by-field equals.
 */
package app.zalletor

import app.adapter.model.DisplayModel
import app.model.Text
import app.privacy2.PrivacyChoice

data class UserPrivacyChoiceDisplayModel(
    override val id: Long,
    val category: PrivacyChoice,
    val title: Text,
    val description: Text,
    val isChecked: Boolean,
    val isEnabled: Boolean
) : DisplayModel {
    override fun isEqualTo(other: Any?): Boolean = this == other
}
