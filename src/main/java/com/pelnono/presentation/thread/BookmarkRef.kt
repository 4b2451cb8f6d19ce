/*
 * Turns ThreadListViewModel.onBookmarkButtonClicked into a one-argument callback for deal items,
 * passing along the DealThreadItem.Base.DataHolder it receives.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem
import kotlin.jvm.internal.FunctionReference

/**
 * The arity of 1 matches Function1. The owner class, method name and descriptor describe the
 * referenced member for reflection, and viewModel is its bound receiver.
 */
class BookmarkRef(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onBookmarkButtonClicked",
    "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$SavableDataHolder;)V",
    0
), Function1<ThreadItem.DealThreadItem.Base.DataHolder, Any?> {

    override fun invoke(dataHolder: ThreadItem.DealThreadItem.Base.DataHolder) {
        viewModel.onBookmarkButtonClicked(dataHolder)
    }
}
