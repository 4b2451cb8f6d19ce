/*
 * Forwards each ThreadInfo to ThreadListViewModel.onThreadClicked through a bound one-argument
 * function object.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem.ThreadInfo
import kotlin.jvm.internal.FunctionReference

/**
 * viewModel is held for invoke and also given to FunctionReference as the bound receiver.
 */
class ThreadClickedRef4(private val viewModel: ThreadListViewModel) : FunctionReference(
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
