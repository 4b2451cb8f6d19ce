package com.pelnono.presentation.thread

import com.pelnono.presentation.thread.adapter.displaymodel.ThreadDisplayModel

/**
 * Forwards the clicked thread holder to onThreadClicked and holds no state.
 */
class ThreadClickFunctionSix(private val viewModel: ThreadListViewModel) :
    Function1<ThreadDisplayModel.ThreadDataHolder, Unit> {
  override operator fun invoke(p1: ThreadDisplayModel.ThreadDataHolder): Unit = viewModel.onThreadClicked(p1)
}
