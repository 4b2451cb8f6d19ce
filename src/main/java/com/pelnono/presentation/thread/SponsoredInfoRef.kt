/*
 * Wraps ThreadListViewModel.onSponsoredThreadInformationButtonClicked as a one-argument callback
 * that forwards the FeedItem.SponsoredData it receives.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.sponsored.FeedItem
import kotlin.jvm.internal.FunctionReference

/**
 * The arity of 1 matches Function1. viewModel is the bound receiver, and the strings give the
 * referenced method's name and descriptor.
 */
class SponsoredInfoRef(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onSponsoredThreadInformationButtonClicked",
    "onSponsoredThreadInformationButtonClicked(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
    0
), Function1<FeedItem.SponsoredData, Any?> {

    override fun invoke(sponsoredData: FeedItem.SponsoredData) {
        viewModel.onSponsoredThreadInformationButtonClicked(sponsoredData)
    }
}
