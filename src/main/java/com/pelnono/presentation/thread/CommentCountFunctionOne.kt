/*
 * Turns the view model's onCommentCountButtonClicked into a function value that forwards each
 * thread info it receives.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import app.thread.display.ThreadItem

class CommentCountFunctionOne(private val viewModel: ThreadListViewModel) : Function1<ThreadItem.ThreadInfo,
    Unit> {
  override operator fun invoke(p1: ThreadItem.ThreadInfo): Unit = viewModel.onCommentCountButtonClicked(p1)
}
