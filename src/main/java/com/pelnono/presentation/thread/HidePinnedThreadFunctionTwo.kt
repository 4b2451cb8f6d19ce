/*
 * Delegates to the view model's onHidePinnedThreadButtonClicked, giving it the thread info exactly
 * as this function receives it.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import app.thread.display.ThreadItem

class HidePinnedThreadFunctionTwo(private val viewModel: ThreadListViewModel) :
    Function1<ThreadItem.ThreadInfo, Unit> {
  override operator fun invoke(p1: ThreadItem.ThreadInfo): Unit = viewModel.onHidePinnedThreadButtonClicked(p1)
}
