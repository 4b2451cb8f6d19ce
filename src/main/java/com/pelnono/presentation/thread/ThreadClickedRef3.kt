/*
 * Another one-argument callback for ThreadListViewModel.onThreadClicked, which passes along
 * whatever ThreadInfo it is given.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem.ThreadInfo
import kotlin.jvm.internal.FunctionReference

/**
 * The trailing 0 is the flags argument, and the name and descriptor identify the referenced
 * method.
 */
class ThreadClickedRef3(private val viewModel: ThreadListViewModel) : FunctionReference(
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
