package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Typed to deal savable holders; the group variant is in BookmarkFunctionOne and Two.
 */
class BookmarkFunctionThree(private
    val viewModel: ThreadListViewModel) : Function1<ThreadDisplayModel.Deal.DealBaseModel.SavableDataHolder, Unit> {
  override operator
      fun invoke(p1: ThreadDisplayModel.Deal.DealBaseModel.SavableDataHolder): Unit = viewModel.onBookmarkButtonClicked(p1)
}
