/*
 * Works the same as SponsoredThreadClickRef: each FeedItem.SponsoredData passed in reaches
 * ThreadListViewModel.onSponsoredThreadClicked unchanged.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.sponsored.FeedItem
import kotlin.jvm.internal.FunctionReference

class SponsoredThreadClickRef2(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onSponsoredThreadClicked",
    "onSponsoredThreadClicked(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
    0
), Function1<FeedItem.SponsoredData, Any?> {

    /**
     * Returns Unit, which fits Function1's Any? result. No work is done before or after the call.
     */
    override fun invoke(sponsoredData: FeedItem.SponsoredData) {
        viewModel.onSponsoredThreadClicked(sponsoredData)
    }
}
