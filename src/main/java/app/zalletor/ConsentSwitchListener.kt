/*
 * Forwards a consent switch's checked changes to the adapter delegate's callback, together with
 * the holder's current choice. Changes are dropped while that holder's category is null.
 */
package app.zalletor

import android.widget.CompoundButton

class ConsentSwitchListener(
    private val holder: UserZalleTorAdapterDelegate.UserPrivacyChoiceViewHolder,
    private val owner: UserZalleTorAdapterDelegate
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        val category = holder.category
        if (category != null) {
            owner.onPrivacyChoiceToggled(
                category,
                isChecked
            )
        }
    }
}
