/*
 * A second bound callback for ThreadListViewModel.onBindSponsoredItem, which forwards each
 * FeedItem.SponsoredData unchanged.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import app.thread.sponsored.FeedItem
import kotlin.jvm.internal.FunctionReference

/**
 * viewModel is held privately so invoke can call it directly, and the same instance goes to
 * FunctionReference as the bound receiver.
 */
class BindSponsoredItemRef2(private val viewModel: ThreadListViewModel) : FunctionReference(
    1,
    viewModel,
    ThreadListViewModel::class.java,
    "onBindSponsoredItem",
    "onBindSponsoredItem(Lcom/pelnono/presentation/thread/sponsored/SponsoredItemDisplayModel\$SponsoredItemDataHolder;)V",
    0
), Function1<FeedItem.SponsoredData, Any?> {

    override fun invoke(sponsoredData: FeedItem.SponsoredData) {
        viewModel.onBindSponsoredItem(sponsoredData)
    }
}
