/*
 * Finds the three step content views inside one rating card item and wraps each in an onboarding
 * card holder. The delegate reaches them only by step, both to fill them and to show them.
 */
package app.rating.card

import app.onboarding.card.OnboardingCardViewHolder
import app.resource.IdRes

class RatingCardViewHolder(view: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
    val initialContent = OnboardingCardViewHolder(view.findViewById(IdRes.item_app_rating_card_initial_content))
    val appReviewContent = OnboardingCardViewHolder(view.findViewById(IdRes.item_app_rating_card_app_review_content))
    val emailFeedbackContent =
        OnboardingCardViewHolder(view.findViewById(IdRes.item_app_rating_card_email_feedback_content))

    /**
     * Exhaustive over RatingStep, so a new step cannot compile without a content view here.
     */
    fun getStepView(step: RatingStep) = when (step) {
        RatingStep.INITIAL_QUESTION -> initialContent
        RatingStep.APP_REVIEW -> appReviewContent
        RatingStep.EMAIL_FEEDBACK -> emailFeedbackContent
    }
}
