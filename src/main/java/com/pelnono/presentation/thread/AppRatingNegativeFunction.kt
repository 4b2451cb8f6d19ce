/*
 * Takes the rating card's current step and asks the view model to hide the card at any step except
 * the initial question.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import app.rating.card.RatingStep as AppRatingStep
import app.thread.list.ThreadListAction

class AppRatingNegativeFunction(
  private val viewModel: ThreadListViewModel
) : Function1<AppRatingStep, Unit> {
  override operator fun invoke(p1: AppRatingStep) {
    when (p1) {
      AppRatingStep.INITIAL_QUESTION -> Unit
      AppRatingStep.APP_REVIEW -> Unit
      AppRatingStep.EMAIL_FEEDBACK -> Unit
    }
    // At the initial question nothing happens and the card stays visible.
    if (p1 != AppRatingStep.INITIAL_QUESTION) {
      viewModel.hideAppRatingCard()
    }
  }
}
