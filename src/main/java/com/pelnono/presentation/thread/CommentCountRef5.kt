/*
 * One more one-argument callback for ThreadListViewModel.onCommentCountButtonClicked, which passes
 * the received ThreadInfo through unchanged.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem.ThreadInfo
import kotlin.jvm.internal.FunctionReference

/**
 * viewModel is stored for invoke and also given to FunctionReference as the bound receiver, so
 * both refer to the same instance.
 */
class CommentCountRef5(private val viewModel: ThreadListViewModel) : FunctionReference(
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
