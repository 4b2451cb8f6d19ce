package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Typed to group savable holders; BookmarkFunctionThree covers the deal variant.
 */
class BookmarkFunctionOne(private
    val viewModel: ThreadListViewModel) : Function1<ThreadDisplayModel.Group.GroupBaseModel.SavableDataHolder, Unit> {
  override operator
      fun invoke(p1: ThreadDisplayModel.Group.GroupBaseModel.SavableDataHolder): Unit = viewModel.onBookmarkButtonClicked(p1)
}
