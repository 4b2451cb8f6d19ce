package app.popover

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

/**
 * An effect that removes a [view] from the [container]. The [view] uses [animation]
 * to transition out
 *
 * @property container which the content should be removed from
 * @property view to remove
 * @property animation optional animation played before the view is removed
 */
class ViewRemovalEffect(val container: ViewGroup, val view: View, val animation: Animation?) : ViewEffect {
  /**
   * Always returns true, even while the animation is still running.
   */
  override fun run(animate: Boolean): Boolean {
    when {
      animation != null && animate -> {
        // Replaces any listener already set on this animation.
        animation.setAnimationListener(object : Animation.AnimationListener {
          override fun onAnimationStart(animation: Animation?) {
            /* no op */
          }

          override fun onAnimationEnd(animation: Animation?) {
            // The view stays attached until the animation ends.
            container.removeView(view)
          }

          override fun onAnimationRepeat(animation: Animation?) {
            /* no op */
          }
        })
        view.startAnimation(animation)
      }
      else -> container.removeView(view)
    }
    return true
  }
}
