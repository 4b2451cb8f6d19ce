/*
 * Wraps ThreadListViewModel.onPositiveVoteButtonClicked as a one-argument callback, so the
 * DealThreadItem.Base.DataHolder it is given reaches the view model.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem
import kotlin.jvm.internal.FunctionReference

/**
 * viewModel is the bound receiver given to FunctionReference and also the object that invoke
 * calls.
 */
class PositiveVoteRef(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onPositiveVoteButtonClicked",
    "onPositiveVoteButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$Deal\$Base\$DataHolder;)V",
    0
), Function1<ThreadItem.DealThreadItem.Base.DataHolder, Any?> {

    override fun invoke(dataHolder: ThreadItem.DealThreadItem.Base.DataHolder) {
        viewModel.onPositiveVoteButtonClicked(dataHolder)
    }
}
