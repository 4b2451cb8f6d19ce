/*
 * Forwards each sponsored item to the view model's onSponsoredThreadClicked, holding no state
 * besides the view model reference.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import app.thread.sponsored.FeedItem

class SponsoredClickFunction(private
    val viewModel: ThreadListViewModel) : Function1<FeedItem.SponsoredData, Unit> {
  override operator fun invoke(p1: FeedItem.SponsoredData): Unit = viewModel.onSponsoredThreadClicked(p1)
}
