/*
 * Forwards each thread info unchanged to the view model's onThreadClicked, holding only the view
 * model reference.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import app.thread.display.ThreadItem

class ThreadClickFunctionThree(private val viewModel: ThreadListViewModel) :
    Function1<ThreadItem.ThreadInfo, Unit> {
  override operator fun invoke(p1: ThreadItem.ThreadInfo): Unit = viewModel.onThreadClicked(p1)
}
