package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Holds no state; every call goes straight to onCommentCountButtonClicked.
 */
class CommentCountFunctionOne(private val viewModel: ThreadListViewModel) : Function1<ThreadDisplayModel.ThreadDataHolder,
    Unit> {
  override operator fun invoke(p1: ThreadDisplayModel.ThreadDataHolder): Unit = viewModel.onCommentCountButtonClicked(p1)
}
