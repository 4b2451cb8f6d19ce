/*
 * Hides the given view when an animation ends and ignores every other event. The delegate uses it
 * to remove the old step's content once the circular reveal has covered it.
 */
package app.rating.card

class HideOnAnimationEnd(private val view: android.view.View) : android.animation.Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: android.animation.Animator) {}

    override fun onAnimationEnd(animator: android.animation.Animator) {
        view.visibility = android.view.View.GONE
    }

    override fun onAnimationCancel(animator: android.animation.Animator) {}

    override fun onAnimationStart(animator: android.animation.Animator) {}

}
