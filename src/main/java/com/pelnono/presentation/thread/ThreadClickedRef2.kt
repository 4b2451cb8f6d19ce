/*
 * A thread-click callback that behaves like ThreadClickedRef: each ThreadInfo goes unchanged to
 * ThreadListViewModel.onThreadClicked.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem.ThreadInfo
import kotlin.jvm.internal.FunctionReference

class ThreadClickedRef2(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onThreadClicked",
    "onThreadClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$ThreadDataHolder;)V",
    0
), Function1<ThreadInfo, Any?> {

    /**
     * The Unit return satisfies Function1's Any? result type, and nothing else happens around the
     * call.
     */
    override fun invoke(dataHolder: ThreadInfo) {
        viewModel.onThreadClicked(dataHolder)
    }
}
