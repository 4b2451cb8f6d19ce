/*
 * Delegates to the view model's onSponsoredThreadInformationButtonClicked, handing over the
 * sponsored item exactly as this function receives it.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import app.thread.sponsored.FeedItem

class SponsoredInfoFunctionThree(private
    val viewModel: ThreadListViewModel) : Function1<FeedItem.SponsoredData, Unit> {
  override operator fun invoke(p1: FeedItem.SponsoredData): Unit = viewModel.onSponsoredThreadInformationButtonClicked(p1)
}
