/*
 * Runs a three-step rating card in a list: one item layout holds a content view per step, and only
 * the current step's content is shown. Holder creation fills each step from fixed models and wires
 * Yes and No listeners. Those listeners report the answer through the constructor callbacks, then
 * ask the delegate to reveal the next step. The current step lives on the delegate, so every card
 * it binds shares it. Binding only sets visibility from that step.
 */
package app.rating.card

import android.view.View
import android.view.ViewAnimationUtils
import app.adapter.delegate.AdapterDelegate
import app.adapter.model.OnboardingCardDisplayModel
import app.binding.ImageBinder
import app.common.coroutine.resolve
import com.pelnono.app.common.bindText
import app.model.ColorAttribute
import app.model.ImageResource
import app.model.StringResource
import app.model.MenuItem.List as ListMenuItem
import app.resource.AttrIds
import app.resource.DrawableIds
import app.resource.IdRes
import app.resource.LayoutIds
import app.resource.StringResources

class AppRatingCardDelegate(
    internal val onPositiveAnswer: (RatingStep) -> Unit,
    internal val onNegativeAnswer: (RatingStep) -> Unit,
    private val imageLoader: ImageBinder
) : AdapterDelegate<RatingCardViewHolder, AppRatingCardDisplayModel>(
    layoutResId = LayoutIds.item_app_rating_card
) {

    override fun getViewType() = IdRes.adapter_delegate_view_type_onboarding_card_app_rating

    /**
     * Step content never changes per bind, so all three steps are filled once here, and each
     * holder gets its own listeners that point back at this delegate.
     */
    override fun createViewHolder(view: View): RatingCardViewHolder = RatingCardViewHolder(view).also {
        for (step in RatingStep.values()) {
            val stepView = it.getStepView(step)
            val displayModel = when (step) {
                RatingStep.INITIAL_QUESTION -> initialCard
                RatingStep.APP_REVIEW -> appReviewCard
                RatingStep.EMAIL_FEEDBACK -> emailFeedbackCard
            }
            imageLoader.bindImage(stepView.imageView, displayModel.image)
            stepView.textView.bindText(displayModel.text)
            stepView.positiveButton.bindText(displayModel.positiveButton.label)
            stepView.negativeButton.bindText(displayModel.negativeButton.label)
            // The background is a theme attribute, resolved against the step view's context.
            stepView.itemView.setBackgroundColor(displayModel.backgroundColor.resolve(stepView.itemView.context))
            stepView.positiveButton.setOnClickListener(YesClickListener(it, step, this))
            stepView.negativeButton.setOnClickListener(NoClickListener(it, step, this))
        }
    }

    /**
     * The display model is not read: visibility depends only on currentStep, so after a Yes a
     * rebound card shows APP_REVIEW.
     */
    override fun bindViewHolder(viewHolder: RatingCardViewHolder, displayModel: AppRatingCardDisplayModel) {
        RatingStep.values().forEach { step ->
            viewHolder.getStepView(step).itemView.visibility =
                if (currentStep == step) View.VISIBLE
                else View.GONE
        }
    }

    /**
     * Starts at INITIAL_QUESTION and moves at most once, to APP_REVIEW or EMAIL_FEEDBACK; nothing
     * in this delegate sets it back.
     */
    internal var currentStep: RatingStep = RatingStep.INITIAL_QUESTION

    /**
     * Acts only from the first step, where a Yes leads to APP_REVIEW and a No leads to
     * EMAIL_FEEDBACK. Answers on the later steps fire their callbacks but leave the card
     * unchanged.
     */
    internal fun revealNextStep(viewHolder: RatingCardViewHolder, positive: Boolean) {
        if (currentStep == RatingStep.INITIAL_QUESTION) {
            val nextStep = if (positive) RatingStep.APP_REVIEW else RatingStep.EMAIL_FEEDBACK
            val currentStepView = viewHolder.getStepView(currentStep)
            val answerButton = if (positive) currentStepView.positiveButton else currentStepView.negativeButton
            val appRatingCard = viewHolder.itemView
            val currentCardContent = viewHolder.getStepView(currentStep).itemView
            val cardContentToShow = viewHolder.getStepView(nextStep).itemView
            // The centre of the pressed button: left 100 and right 300 give x = 200;
            // button top 40 and height 48 give y = 64.
            val x = (answerButton.right - ((answerButton.right - answerButton.left) / 2))
            val y = answerButton.top + (answerButton.height / 2)
            // The card's diagonal, so the circle covers the whole card from any start point inside
            // it: a 300 by 400 card gives 500.
            val maxRadius = Math.hypot(appRatingCard.width.toDouble(), appRatingCard.height.toDouble())
            // The new content is made visible before start so the reveal can draw it. The old
            // content stays visible beneath it until the listener hides it.
            ViewAnimationUtils.createCircularReveal(cardContentToShow, x, y, 0f, maxRadius.toFloat()).apply {
                addListener(HideOnAnimationEnd(currentCardContent))
                cardContentToShow.visibility = View.VISIBLE
                start()
            }
            // Set when the animation starts, not when it ends, so a rebind during the reveal
            // already shows the new step.
            currentStep = nextStep
        }
    }

    /** Builds the rating card of the lists, with what each answer does. */
    class Factory {
        fun create(
            onPositiveButtonClicked: (RatingStep) -> Unit,
            onNegativeButtonClicked: (RatingStep) -> Unit,
            imageLoader: ImageBinder
        ) = AppRatingCardDelegate(onPositiveButtonClicked, onNegativeButtonClicked, imageLoader)
    }

    internal companion object {
        /**
         * Fixed content of each step, with ids taken from the step views. The two follow-up cards
         * share a highlighted background and button labels, and differ only in image and text.
         */
        private val initialCard = OnboardingCardDisplayModel(
            id = IdRes.item_app_rating_card_initial_content.toLong(),
            backgroundColor = ColorAttribute(AttrIds.appRatingCardBackground),
            image = ImageResource(DrawableIds.ic_mascot_smiling_48dp),
            text = StringResource(StringResources.app_rating_request_feeling),
            positiveButton = ListMenuItem(StringResource(StringResources.app_rating_yes)),
            negativeButton = ListMenuItem(StringResource(StringResources.app_rating_not_really))
        )
        private val appReviewCard = OnboardingCardDisplayModel(
            id = IdRes.item_app_rating_card_app_review_content.toLong(),
            backgroundColor = ColorAttribute(AttrIds.appRatingCardBackgroundHighlighted),
            image = ImageResource(DrawableIds.ic_mascot_happy_48dp),
            text = StringResource(StringResources.app_rating_positive_feeling),
            positiveButton = ListMenuItem(StringResource(StringResources.app_rating_sure)),
            negativeButton = ListMenuItem(StringResource(StringResources.app_rating_no_thanks))
        )
        private val emailFeedbackCard = OnboardingCardDisplayModel(
            id = IdRes.item_app_rating_card_email_feedback_content.toLong(),
            backgroundColor = ColorAttribute(AttrIds.appRatingCardBackgroundHighlighted),
            image = ImageResource(DrawableIds.ic_mascot_sad_48dp),
            text = StringResource(StringResources.app_rating_negative_feeling),
            positiveButton = ListMenuItem(StringResource(StringResources.app_rating_sure)),
            negativeButton = ListMenuItem(StringResource(StringResources.app_rating_no_thanks))
        )
    }
}
