/*
 * Another group-item bookmark callback that behaves the same as BookmarkRef2: each
 * GroupThreadItem.Base.DataHolder goes straight to ThreadListViewModel.onBookmarkButtonClicked.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.display.ThreadItem
import kotlin.jvm.internal.FunctionReference

class BookmarkRef3(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onBookmarkButtonClicked",
    "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$SavableDataHolder;)V",
    0
), Function1<ThreadItem.GroupThreadItem.Base.DataHolder, Any?> {

    /**
     * Returns Unit, which fits Function1's Any? result, and adds no handling of its own around the
     * view-model call.
     */
    override fun invoke(dataHolder: ThreadItem.GroupThreadItem.Base.DataHolder) {
        viewModel.onBookmarkButtonClicked(dataHolder)
    }
}
