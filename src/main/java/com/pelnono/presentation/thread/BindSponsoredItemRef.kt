/*
 * Turns ThreadListViewModel.onBindSponsoredItem into a one-argument callback, so code that binds a
 * sponsored feed item can report its SponsoredData to the view model.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.sponsored.FeedItem
import kotlin.jvm.internal.FunctionReference

class BindSponsoredItemRef(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onBindSponsoredItem",
    "onBindSponsoredItem(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
    0
), Function1<FeedItem.SponsoredData, Any?> {

    /**
     * invoke returns Unit, which satisfies Function1's Any? result type, and it does nothing
     * besides delegate.
     */
    override fun invoke(sponsoredData: FeedItem.SponsoredData) {
        viewModel.onBindSponsoredItem(sponsoredData)
    }
}
