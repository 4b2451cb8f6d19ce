/*
 * A comment-count callback that behaves the same as CommentCountRef: each ThreadInfo is forwarded
 * unchanged to ThreadListViewModel.onCommentCountButtonClicked.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem.ThreadInfo
import kotlin.jvm.internal.FunctionReference

class CommentCountRef2(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onCommentCountButtonClicked",
    "onCommentCountButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$ThreadDataHolder;)V",
    0
), Function1<ThreadInfo, Any?> {

    /**
     * Nothing is filtered or transformed here, so the view model receives exactly the ThreadInfo
     * the caller passes.
     */
    override fun invoke(dataHolder: ThreadInfo) {
        viewModel.onCommentCountButtonClicked(dataHolder)
    }
}
