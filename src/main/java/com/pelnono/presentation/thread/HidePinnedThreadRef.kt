/*
 * Turns ThreadListViewModel.onHidePinnedThreadButtonClicked into a one-argument callback that
 * takes ThreadInfo and forwards it unchanged.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem.ThreadInfo
import kotlin.jvm.internal.FunctionReference

/**
 * The arity of 1 pairs with Function1, and viewModel is the bound receiver as well as the object
 * that invoke calls.
 */
class HidePinnedThreadRef(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onHidePinnedThreadButtonClicked",
    "onHidePinnedThreadButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$ThreadDataHolder;)V",
    0
), Function1<ThreadInfo, Any?> {

    override fun invoke(dataHolder: ThreadInfo) {
        viewModel.onHidePinnedThreadButtonClicked(dataHolder)
    }
}
