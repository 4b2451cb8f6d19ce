/*
 * Hands a group thread data holder to the view model's onBookmarkButtonClicked, so the bookmark
 * handling stays in the view model.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import app.thread.display.ThreadItem

class BookmarkFunctionTwo(private
    val viewModel: ThreadListViewModel) : Function1<ThreadItem.GroupThreadItem.Base.DataHolder, Unit> {
  override operator
      fun invoke(p1: ThreadItem.GroupThreadItem.Base.DataHolder): Unit = viewModel.onBookmarkButtonClicked(p1)
}
