package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.main.presentation.threadlist.adapter.display.ThreadDisplayModel
import kotlin.jvm.internal.FunctionReference

/**
 * Accepts Savable.Base.DataHolder where BookmarkRef accepts Deal.Base.DataHolder. Both call
 * onBookmarkButtonClicked and share its name and signature.
 */
class BookmarkRef2(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onBookmarkButtonClicked",
    "onBookmarkButtonClicked(Lcom/pelnono/presentation/thread/adapter/displaymodel/ThreadDisplayModel\$SavableDataHolder;)V",
    0
), Function1<ThreadDisplayModel.Savable.Base.DataHolder, Unit> {

    override fun invoke(dataHolder: ThreadDisplayModel.Savable.Base.DataHolder) {
        viewModel.onBookmarkButtonClicked(dataHolder)
    }
}
