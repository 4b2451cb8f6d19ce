/*
 * Wraps ThreadListViewModel.onBannerClicked as a one-argument callback that forwards each clicked
 * banner DataHolder unchanged.
 */
package com.pelnono.presentation.thread

import presentation.listbanner.ListBannerDisplayModel
import app.thread.list.ThreadListViewModel
import kotlin.jvm.internal.FunctionReference

/**
 * The arity of 1 matches Function1, and viewModel is the bound receiver that reflection reports
 * with the method name and descriptor.
 */
class BannerClickRef(private val viewModel: ThreadListViewModel) : FunctionReference(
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
