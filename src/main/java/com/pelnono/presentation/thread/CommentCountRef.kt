/*
 * Wraps ThreadListViewModel.onCommentCountButtonClicked as a one-argument callback that takes
 * ThreadInfo and passes it to the view model.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem.ThreadInfo
import kotlin.jvm.internal.FunctionReference

/**
 * The arity of 1 matches Function1's single parameter. viewModel is both the bound receiver and
 * the object that invoke calls.
 */
class CommentCountRef(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onCommentCountButtonClicked",
    "onCommentCountButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$ThreadDataHolder;)V",
    0
), Function1<ThreadInfo, Any?> {

    override fun invoke(dataHolder: ThreadInfo) {
        viewModel.onCommentCountButtonClicked(dataHolder)
    }
}
