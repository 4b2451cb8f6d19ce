package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Forwards the thread holder unchanged to the view model's hide-pinned handler.
 */
class HidePinnedThreadFunctionOne(private val viewModel: ThreadListViewModel) :
    Function1<ThreadDisplayModel.ThreadDataHolder, Unit> {
  override operator fun invoke(p1: ThreadDisplayModel.ThreadDataHolder): Unit = viewModel.onHidePinnedThreadButtonClicked(p1)
}
