/*
 * A bound callback that sends the ThreadInfo it receives to
 * ThreadListViewModel.onCommentCountButtonClicked.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem.ThreadInfo
import kotlin.jvm.internal.FunctionReference

/**
 * The trailing 0 is the flags argument, and the name and descriptor strings identify the
 * referenced view-model method.
 */
class CommentCountRef3(private val viewModel: ThreadListViewModel) : FunctionReference(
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
