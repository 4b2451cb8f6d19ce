package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.main.presentation.threadlist.adapter.display.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReference

class NegativeVoteRef(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onNegativeVoteButtonClicked",
    "onNegativeVoteButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$Deal\$Base\$DataHolder;)V",
    0
), Function1<ThreadDisplayModel.Deal.Base.DataHolder, Unit> {

    /**
     * The holder reaches onNegativeVoteButtonClicked unchanged, and anything it throws passes
     * straight through to the caller of invoke.
     */
    override fun invoke(dataHolder: ThreadDisplayModel.Deal.Base.DataHolder) {
        viewModel.onNegativeVoteButtonClicked(dataHolder)
    }
}
