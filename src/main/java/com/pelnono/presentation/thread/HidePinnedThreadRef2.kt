/*
 * Forwards ThreadInfo the same way as HidePinnedThreadRef: each value reaches
 * ThreadListViewModel.onHidePinnedThreadButtonClicked unchanged.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem.ThreadInfo
import kotlin.jvm.internal.FunctionReference

class HidePinnedThreadRef2(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onHidePinnedThreadButtonClicked",
    "onHidePinnedThreadButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$ThreadDataHolder;)V",
    0
), Function1<ThreadInfo, Any?> {

    /**
     * Returns Unit, which fits Function1's Any? result type. No logic of its own runs here before
     * or after the view-model call.
     */
    override fun invoke(dataHolder: ThreadInfo) {
        viewModel.onHidePinnedThreadButtonClicked(dataHolder)
    }
}
