/*
 * Mirrors PositiveVoteRef: each DealThreadItem.Base.DataHolder passed in goes straight to
 * ThreadListViewModel.onPositiveVoteButtonClicked.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem
import kotlin.jvm.internal.FunctionReference

class PositiveVoteRef2(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onPositiveVoteButtonClicked",
    "onPositiveVoteButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$Deal\$Base\$DataHolder;)V",
    0
), Function1<ThreadItem.DealThreadItem.Base.DataHolder, Any?> {

    /**
     * Nothing is checked or changed before delegating, so repeated calls here become repeated
     * view-model calls.
     */
    override fun invoke(dataHolder: ThreadItem.DealThreadItem.Base.DataHolder) {
        viewModel.onPositiveVoteButtonClicked(dataHolder)
    }
}
