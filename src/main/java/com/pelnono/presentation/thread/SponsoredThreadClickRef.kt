/*
 * Turns ThreadListViewModel.onSponsoredThreadClicked into a one-argument callback that sends each
 * FeedItem.SponsoredData it is given to the view model.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.sponsored.FeedItem
import kotlin.jvm.internal.FunctionReference

/**
 * The arity of 1 pairs with Function1, and the trailing 0 is the flags value.
 */
class SponsoredThreadClickRef(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onSponsoredThreadClicked",
    "onSponsoredThreadClicked(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
    0
), Function1<FeedItem.SponsoredData, Any?> {

    override fun invoke(sponsoredData: FeedItem.SponsoredData) {
        viewModel.onSponsoredThreadClicked(sponsoredData)
    }
}
