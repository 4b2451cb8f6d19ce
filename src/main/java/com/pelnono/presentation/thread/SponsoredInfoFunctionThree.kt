package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.sponsored.SponsoredItemDisplayModel

/**
 * Forwards the sponsored holder unchanged to the view model's information-button handler.
 */
class SponsoredInfoFunctionThree(private
    val viewModel: ThreadListViewModel) : Function1<SponsoredItemDisplayModel.SponsoredItemDataHolder, Unit> {
  override operator fun invoke(p1: SponsoredItemDisplayModel.SponsoredItemDataHolder): Unit = viewModel.onSponsoredThreadInformationButtonClicked(p1)
}
