/*
 * Works the same as BannerClickRef: a one-argument callback that passes each banner DataHolder
 * straight to ThreadListViewModel.onBannerClicked.
 */
package com.pelnono.presentation.thread

import presentation.listbanner.ListBannerDisplayModel
import app.thread.list.ThreadListViewModel
import kotlin.jvm.internal.FunctionReference

/**
 * The arity of 1 pairs with Function1, and the trailing 0 is the flags value. viewModel is both
 * the bound receiver and the call target.
 */
class BannerClickRef2(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onBannerClicked",
    "onBannerClicked(Lcom/pelnono/presentation/listbanner/ListBannerDisplayModel\$DataHolder;)V",
    0
), Function1<ListBannerDisplayModel.DataHolder, Any?> {

    override fun invoke(dataHolder: ListBannerDisplayModel.DataHolder) {
        viewModel.onBannerClicked(dataHolder)
    }
}
