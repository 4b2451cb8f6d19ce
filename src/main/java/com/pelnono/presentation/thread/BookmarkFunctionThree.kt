/*
 * Passes a deal thread data holder straight to the view model's onBookmarkButtonClicked, keeping
 * no state beyond the view model reference.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import app.thread.display.ThreadItem

class BookmarkFunctionThree(private
    val viewModel: ThreadListViewModel) : Function1<ThreadItem.DealThreadItem.Base.DataHolder, Unit> {
  override operator
      fun invoke(p1: ThreadItem.DealThreadItem.Base.DataHolder): Unit = viewModel.onBookmarkButtonClicked(p1)
}
