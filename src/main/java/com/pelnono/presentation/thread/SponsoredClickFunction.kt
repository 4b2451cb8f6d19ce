package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Forwards the clicked sponsored holder straight to onSponsoredThreadClicked and holds no state.
 */
class SponsoredClickFunction(private
    val viewModel: ThreadListViewModel) : Function1<SponsoredItemDisplayModel.SponsoredItemDataHolder, Unit> {
  override operator fun invoke(p1: SponsoredItemDisplayModel.SponsoredItemDataHolder): Unit = viewModel.onSponsoredThreadClicked(p1)
}
