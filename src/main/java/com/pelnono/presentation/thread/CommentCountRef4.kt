/*
 * Forwards each ThreadInfo to ThreadListViewModel.onCommentCountButtonClicked through a
 * one-argument function object.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem.ThreadInfo
import kotlin.jvm.internal.FunctionReference

class CommentCountRef4(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onCommentCountButtonClicked",
    "onCommentCountButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$ThreadDataHolder;)V",
    0
), Function1<ThreadInfo, Any?> {

    /**
     * Returning Unit satisfies Function1's Any? result, and no logic of its own runs around the
     * view-model call.
     */
    override fun invoke(dataHolder: ThreadInfo) {
        viewModel.onCommentCountButtonClicked(dataHolder)
    }
}
