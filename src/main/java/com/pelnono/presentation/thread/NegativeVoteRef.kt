/*
 * Wraps ThreadListViewModel.onNegativeVoteButtonClicked as a one-argument callback, so the
 * DealThreadItem.Base.DataHolder it is given reaches the view model.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem
import kotlin.jvm.internal.FunctionReference

/**
 * The arity of 1 matches Function1's single parameter, and the trailing 0 is the flags value.
 */
class NegativeVoteRef(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onNegativeVoteButtonClicked",
    "onNegativeVoteButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$Deal\$Base\$DataHolder;)V",
    0
), Function1<ThreadItem.DealThreadItem.Base.DataHolder, Any?> {

    override fun invoke(dataHolder: ThreadItem.DealThreadItem.Base.DataHolder) {
        viewModel.onNegativeVoteButtonClicked(dataHolder)
    }
}
