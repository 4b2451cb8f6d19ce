/*
 * A bookmark callback for group items: it wraps ThreadListViewModel.onBookmarkButtonClicked and
 * forwards each GroupThreadItem.Base.DataHolder as received.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem
import kotlin.jvm.internal.FunctionReference

/**
 * Unlike BookmarkRef, the Function1 input here is the group-item DataHolder, while the referenced
 * method name and descriptor stay the same.
 */
class BookmarkRef2(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onBookmarkButtonClicked",
    "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$SavableDataHolder;)V",
    0
), Function1<ThreadItem.GroupThreadItem.Base.DataHolder, Any?> {

    override fun invoke(dataHolder: ThreadItem.GroupThreadItem.Base.DataHolder) {
        viewModel.onBookmarkButtonClicked(dataHolder)
    }
}
