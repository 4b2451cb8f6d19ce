/*
 * Binds privacy choice rows in a recycler list, each showing a title, a description and a switch
 * whose checked and enabled state come from the display model. After binding, a listener is
 * attached that reports user toggles through onPrivacyChoiceToggled. It uses the category stored
 * on the holder to tell which choice changed.
 */
package app.zalletor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.material.switchmaterial.SwitchMaterial
import app.adapter.delegate.AdapterDelegate
import app.adapter.model.DisplayModel
import design.binding.bind
import app.privacy2.PrivacyChoice
import app.resource.IdRes
import app.resource.LayoutIds

class UserZalleTorAdapterDelegate(
    val onPrivacyChoiceToggled: (PrivacyChoice, Boolean) -> Unit
) : AdapterDelegate<UserZalleTorAdapterDelegate.UserPrivacyChoiceViewHolder, UserPrivacyChoiceDisplayModel>(LayoutIds.item_user_privacy_choices_section) {
    override fun getViewType() = IdRes.adapter_delegate_view_type_user_privacy_choices_section

    override fun createViewHolder(view: View): UserPrivacyChoiceViewHolder = UserPrivacyChoiceViewHolder(view)

    override fun bindViewHolder(
        viewHolder: UserPrivacyChoiceViewHolder,
        displayModel: UserPrivacyChoiceDisplayModel
    ) {
        val holder = viewHolder as UserPrivacyChoiceViewHolder
        val model = (displayModel as UserPrivacyChoiceDisplayModel)

        holder.titleView.bind(text = model.title)
        holder.descriptionView.bind(text = model.description)
        // Cleared first, so the listener of an earlier attach reports nothing for the state set here.
        holder.category = null
        holder.consentSwitch.isChecked = model.isChecked
        holder.consentSwitch.isEnabled = model.isEnabled

        // Set only after the switch state is applied, so the listener forwards later user toggles
        // for this row's choice and not the programmatic change above.
        holder.category = model.category
    }

    override fun onViewHolderBound(viewHolder: UserPrivacyChoiceViewHolder, item: UserPrivacyChoiceDisplayModel?) {
        val holder = viewHolder as UserPrivacyChoiceViewHolder
        // A fresh listener replaces any earlier one each time a holder is bound.
        holder.consentSwitch.setOnCheckedChangeListener(
            ConsentSwitchListener(
                holder = holder,
                owner = this@UserZalleTorAdapterDelegate
            )
        )
    }

    class UserPrivacyChoiceViewHolder(view: View) : ViewHolder(view) {
        /**
         * Null while binding; the listener ignores changes whenever it is null.
         */
        var category: PrivacyChoice? = null
        val titleView = view.findViewById(IdRes.item_user_privacy_choices_text_title) as TextView
        val descriptionView = view.findViewById(IdRes.item_user_privacy_choices_text_description) as TextView
        val consentSwitch = view.findViewById(IdRes.item_user_privacy_choices_switch_consent) as SwitchMaterial
    }
}
