/*
 * Handles a Yes press by passing the delegate's current step to the positive callback before
 * revealing the next step, which changes it.
 */
package app.rating.card

class YesClickListener(
    private val holder: RatingCardViewHolder,
    step: RatingStep,
    private val delegate: AppRatingCardDelegate
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        delegate.apply {
            onPositiveAnswer(currentStep)
            revealNextStep(holder, positive = true)
        }
    }

}
