/*
 * Wraps ThreadListViewModel.onThreadClicked as a one-argument callback that forwards the
 * ThreadInfo it receives to the view model.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem.ThreadInfo
import kotlin.jvm.internal.FunctionReference

/**
 * The arity of 1 matches Function1, and viewModel is the bound receiver.
 */
class ThreadClickedRef(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onThreadClicked",
    "onThreadClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$ThreadDataHolder;)V",
    0
), Function1<ThreadInfo, Any?> {

    override fun invoke(dataHolder: ThreadInfo) {
        viewModel.onThreadClicked(dataHolder)
    }
}
