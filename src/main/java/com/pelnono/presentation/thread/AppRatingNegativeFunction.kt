package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import com.pelnono.presentation.apprating.AppRatingStep

class AppRatingNegativeFunction(
  private val viewModel: ThreadListViewModel
) : Function1<AppRatingStep, Unit> {
  override operator fun invoke(p1: AppRatingStep) {
    when (p1) {
      AppRatingStep.INITIAL_QUESTION -> viewModel.analyticsHelper.trackInitialQuestionNegative()
      AppRatingStep.REVIEW_QUESTION -> viewModel.analyticsHelper.trackReviewQuestionNegative()
      AppRatingStep.NEGATIVE_FEEDBACK_INFORMATION -> viewModel.analyticsHelper.trackFeedbackInformationNegative()
    }
    // Only the initial question keeps the card; unlike the positive path, no action is emitted for
    // any step.
    if (p1 != AppRatingStep.INITIAL_QUESTION) {
      viewModel.hideAppRatingCard()
    }
  }
}
