/*
 * A second get-deal callback that behaves like GetDealRef: each DealThreadItem.Base.DataHolder
 * goes unchanged to ThreadListViewModel.onGetDealButtonClicked.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem
import kotlin.jvm.internal.FunctionReference

class GetDealRef2(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onGetDealButtonClicked",
    "onGetDealButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$Deal\$Base\$DataHolder;)V",
    0
), Function1<ThreadItem.DealThreadItem.Base.DataHolder, Any?> {

    /**
     * invoke returns Unit, which is acceptable for Function1's Any? result, and adds nothing
     * around the delegated call.
     */
    override fun invoke(dataHolder: ThreadItem.DealThreadItem.Base.DataHolder) {
        viewModel.onGetDealButtonClicked(dataHolder)
    }
}
