/*
 * Root of the flow's screen fragments. In onCreate it reads the screen data Parcelable from the
 * "arg:screen_data" argument, and once the activity exists it casts the host to
 * ScreenAnimationListener. When a transition animation resource is given, it loads it and reports
 * both start and end to that listener with the enter flag. Subclasses provide the screen name,
 * build the ScreenUserInput and toggle inputs. They may also override showError, which does
 * nothing by default.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import app.auth.flow.ScreenUserInput
import app.error2.ApiError
import com.pelnono.presentation.mssu.model.ScreenData

abstract class ScreenFragment<T: ScreenData>: Fragment() {
    /**
     * This is to manually set the relevant input field to be disabled or not.
     */
    abstract fun setInputsEnabled(isEnabled: Boolean)

    var listener: ScreenAnimationListener? = null

    /**
     * Null when the argument is missing. It is set in onCreate, so it is available from
     * onViewCreated onward.
     */
    var screenData: T? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        listener = activity as? ScreenAnimationListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenData = arguments?.getParcelable("arg:screen_data")
    }

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        // nextAnim is 0 when no animation resource was set for this transition. The default then
        // applies and the listener hears nothing.
        return if (nextAnim != 0) {
            // Report the start and end of the transition animation to the listening activity.
            AnimationUtils.loadAnimation(context, nextAnim).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        listener?.onAnimationEvent(
                            this@ScreenFragment, animation, enter
                        )
                    }

                    override fun onAnimationStart(animation: Animation) {
                        listener?.onAnimationEvent(
                            this@ScreenFragment, animation, enter
                        )
                    }
                })
            }
        }
        else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    open fun showError(error: ApiError.ValidationError) {}

    /**
     * Builds the `ScreenUserInput` holding what the user entered on this screen.
     */
    abstract fun createFormData(): ScreenUserInput

    abstract fun getScreenName(): String

    interface ScreenAnimationListener {
        fun onAnimationEvent(fragment: ScreenFragment<*>, animation: Animation, isEnter: Boolean)
    }

    companion object
}
