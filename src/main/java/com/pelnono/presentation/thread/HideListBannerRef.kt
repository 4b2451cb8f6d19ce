/*
 * Wraps ThreadListViewModel.onHideListBannerButtonClicked as a one-argument callback that hands
 * the given banner DataHolder to the view model.
 */
package com.pelnono.presentation.thread

import presentation.listbanner.ListBannerDisplayModel
import app.thread.list.ThreadListViewModel
import kotlin.jvm.internal.FunctionReference
import kotlinx.coroutines.launch

/**
 * The arity of 1 matches Function1. viewModel is the bound receiver, and the name and descriptor
 * strings identify the referenced method.
 */
class HideListBannerRef(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onHideListBannerButtonClicked",
    "onHideListBannerButtonClicked(Lcom/pelnono/presentation/listbanner/ListBannerDisplayModel\$DataHolder;)V",
    0
), Function1<ListBannerDisplayModel.DataHolder, Any?> {

    override fun invoke(dataHolder: ListBannerDisplayModel.DataHolder) {
        // Hides the banner in a coroutine on the view model's scope
        viewModel.onHideListBannerButtonClicked(dataHolder)
    }
}
