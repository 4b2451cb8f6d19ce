/*
 * A second negative-vote callback with the same behaviour: each DealThreadItem.Base.DataHolder is
 * handed unchanged to ThreadListViewModel.onNegativeVoteButtonClicked.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem
import kotlin.jvm.internal.FunctionReference

class NegativeVoteRef2(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onNegativeVoteButtonClicked",
    "onNegativeVoteButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$Deal\$Base\$DataHolder;)V",
    0
), Function1<ThreadItem.DealThreadItem.Base.DataHolder, Any?> {

    /**
     * Returns Unit, which Function1's Any? result accepts. This object keeps no state between
     * calls.
     */
    override fun invoke(dataHolder: ThreadItem.DealThreadItem.Base.DataHolder) {
        viewModel.onNegativeVoteButtonClicked(dataHolder)
    }
}
