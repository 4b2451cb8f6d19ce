/*
 * Maps a rating card step to a follow-up: email feedback posts a Back effect and app review posts
 * a Dismiss effect on the view model.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import app.rating.card.RatingStep as AppRatingStep
import app.thread.list.ThreadListAction

class AppRatingPositiveFunction(
  private val viewModel: ThreadListViewModel
) : Function1<AppRatingStep, Unit> {
  override operator fun invoke(p1: AppRatingStep) {
    when (p1) {
      AppRatingStep.INITIAL_QUESTION -> Unit
      AppRatingStep.EMAIL_FEEDBACK -> {
        viewModel.mutableEffects.setValue(ThreadListAction.Back)
      }
      AppRatingStep.APP_REVIEW -> {
        viewModel.mutableEffects.setValue(ThreadListAction.Dismiss)
      }
    }
    // Both of those steps then hide the card, while the initial question posts nothing and leaves
    // the card shown.
    if (p1 != AppRatingStep.INITIAL_QUESTION) {
      viewModel.hideAppRatingCard()
    }
  }
}
