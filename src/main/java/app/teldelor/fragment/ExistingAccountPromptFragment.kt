/*
 * Base for existing-account password prompts. It inflates a shared layout that holds the password
 * field and a forgot-password button, and turns the field's end icon into a show/hide toggle. Once
 * the activity exists, the host is looked up as a ForgotPasswordListener. Button taps are
 * forwarded to that listener through ForgotPasswordClickListener, together with the tapped button.
 * If the host does not implement the interface, taps do nothing.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resource.DrawableIds
import app.resource.IdRes
import app.resource.LayoutIds
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.ScreenData

abstract class ExistingAccountPromptFragment<T: ScreenData>: BaseInputFragment<T>() {
    override val iconResId: Int = DrawableIds.ic_mascot_password_prompt_48dp

    /**
     * Protected so subclasses can set its label. It is null until onViewCreated has run.
     */
    protected var forgotPasswordButton: TextView? = null

    private var forgotPasswordListener: ForgotPasswordListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // as? gives null for a host without the interface, so taps are then ignored instead of
        // throwing.
        forgotPasswordListener = requireActivity() as? ForgotPasswordListener
    }

    override fun setInputsEnabled(isEnabled: Boolean) {
        inputLayout?.isEnabled = !isEnabled
        forgotPasswordButton?.isEnabled = !isEnabled
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            LayoutIds.fragment_mssu_password_prompt_existing_account,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val forgotPasswordButton =
            view.findViewById<TextView>(IdRes.fragment_mssu_password_prompt_existing_account_button_forgot_password)
                .apply {
                    setOnClickListener(ForgotPasswordClickListener(this, this@ExistingAccountPromptFragment))
                }
        this.forgotPasswordButton = forgotPasswordButton

        inputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
    }

    /**
     * Keeps the fragment rather than the listener, so the listener read at click time is the one
     * found in onActivityCreated, even though the click listener is built before it.
     */
    class ForgotPasswordClickListener(
        private val button: TextView,
        private val owner: ExistingAccountPromptFragment<*>
    ): View.OnClickListener {
        override fun onClick(v: View) {
            owner.forgotPasswordListener?.onForgotPasswordClick(button)
        }
    }

    interface ForgotPasswordListener {
        fun onForgotPasswordClick(button: View)
    }
}
