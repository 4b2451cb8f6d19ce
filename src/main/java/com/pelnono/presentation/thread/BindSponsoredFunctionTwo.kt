/*
 * Wraps the view model's onBindSponsoredItem as a Function1 value, so the sponsored item reaches
 * it unchanged.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import app.thread.sponsored.FeedItem

class BindSponsoredFunctionTwo(private
    val viewModel: ThreadListViewModel) : Function1<FeedItem.SponsoredData, Unit> {
  override operator fun invoke(p1: FeedItem.SponsoredData): Unit = viewModel.onBindSponsoredItem(p1)
}
