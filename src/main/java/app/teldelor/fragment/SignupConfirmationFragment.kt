/*
 * Signup confirmation screen that fills the base confirmation layout with the title and avatar URL
 * of a SignupConfirmationScreen, plus two text sections. It can also show a popover about email
 * validation. The transformation factory is injected in onAttach, before super.onAttach, so it is
 * set before the base onViewCreated asks for it. The screen data is typed as ScreenData and cast
 * to SignupConfirmationScreen in each accessor.
 */
package app.teldelor.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.auth.flow.ScreenUserInput
import app.common.coroutine.CoroutineUtils
import app.popover.AutoDismissPopover
import app.resource.AnimationResources
import app.resource.ColorRes
import app.resource.DrawableIds
import app.resource.IdRes
import app.resource.LayoutIds
import app.resource.StringResources
import app.share.api.BitmapLoaderFactory
import com.pelnono.presentation.R
import com.pelnono.presentation.mssu.model.ScreenData
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen
import javax.inject.Inject

class SignupConfirmationFragment : MssuConfirmationFragment<ScreenData>() {
    /**
     * lateinit, so reading it before the injection in onAttach throws.
     */
    @Inject
    lateinit var injectedTransformationFactoryBridge: BitmapLoaderFactory

    private val screenName: String = "sign_up_confirmation"
    override val layoutResId: Int = LayoutIds.fragment_mssu_signup_confirmation

    override fun getScreenName() = screenName

    override fun createFormData(): ScreenUserInput {
        return ScreenUserInput(screenName)
    }

    override fun getTransformationFactory(): BitmapLoaderFactory {
        return injectedTransformationFactoryBridge
    }

    override fun onAttach(context: Context) {
        CoroutineUtils.inject(this)
        super.onAttach(context)
    }

    override fun getTitle(data: ScreenData?): String? {
        // The nullable cast passes null through, but screen data of any other type throws
        // ClassCastException.
        return (data as SignupConfirmationScreen?)?.title
    }

    override fun getImageUrl(data: ScreenData?): String? {
        return (data as SignupConfirmationScreen?)?.avatarUrl
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (screenData as SignupConfirmationScreen?)?.let { data ->
            view.findViewById<TextView>(IdRes.fragment_mssu_text_section_1)
                .text = data.firstSection
            view.findViewById<TextView>(IdRes.fragment_mssu_text_section_2)
                .text = data.secondSection

            // Shown only on first creation, so it does not reappear after a configuration change,
            // and only when the screen data asks for it.
            if (savedInstanceState == null && data.showEmailValidationMessage) {
                val context = requireContext()

                // Attached to the activity's root content view with slide-in and slide-out
                // animations from the top, the envelope icon, the validation strings and the
                // success colour.
                AutoDismissPopover(
                    layoutInflater,
                    AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
                    AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top)
                ).showAutoDismiss(
                    requireActivity().findViewById<ViewGroup>(android.R.id.content),
                    DrawableIds.ic_mascot_envelope_48dp,
                    StringResources.popover_email_validation_title,
                    StringResources.popover_email_validation_description,
                    ContextCompat.getColor(context, ColorRes.success_stable),
                    48
                )
            }
        }
    }

    companion object
}
