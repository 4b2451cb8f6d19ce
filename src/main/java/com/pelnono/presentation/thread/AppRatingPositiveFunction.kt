package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import com.pelnono.presentation.apprating.AppRatingStep

class AppRatingPositiveFunction(
  private val viewModel: ThreadListViewModel
) : Function1<AppRatingStep, Unit> {
  override operator fun invoke(p1: AppRatingStep) {
    when (p1) {
      AppRatingStep.INITIAL_QUESTION -> viewModel.analyticsHelper.trackInitialQuestionPositive()
      AppRatingStep.NEGATIVE_FEEDBACK_INFORMATION -> {
        viewModel.analyticsHelper.trackFeedbackInformationPositive()
        viewModel.mutableEffects.k(ThreadListAction.Back)
      }
      AppRatingStep.REVIEW_QUESTION -> {
        val n = ThreadListAction.Dismiss
        viewModel.analyticsHelper.trackReviewQuestionPositive()
        viewModel.mutableEffects.k(n)
      }
    }
    // Only the initial question keeps the card; the other two steps hide it after their tracking
    // and action have run.
    if (p1 != AppRatingStep.INITIAL_QUESTION) {
      viewModel.hideAppRatingCard()
    }
  }
}
