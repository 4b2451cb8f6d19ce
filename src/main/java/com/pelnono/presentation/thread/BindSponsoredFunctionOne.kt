package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Forwards the sponsored holder to onBindSponsoredItem and keeps no state between calls.
 */
class BindSponsoredFunctionOne(private
    val viewModel: ThreadListViewModel) : Function1<SponsoredItemDisplayModel.SponsoredItemDataHolder, Unit> {
  override operator fun invoke(p1: SponsoredItemDisplayModel.SponsoredItemDataHolder): Unit = viewModel.onBindSponsoredItem(p1)
}
