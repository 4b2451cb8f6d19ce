package com.pelnono.presentation.thread

import androidx.lifecycle.Observer
import app.adapter.model.DisplayModel
import app.navigation.adapter.DelegatingAdapter
import app.thread.list.ListRefreshRunnable
import app.thread.list.ListSection

class ThreadListLoadCollector<T>(fragment: ThreadListFragment,
    val adapter: DelegatingAdapter<DisplayModel>) : Observer<T> {
  val fragment: ThreadListFragment = fragment
  /** Set once the view has handled the layout pass after a submitted list. */
  var isReady: Boolean = false
  override fun onChanged(value: T) {
    // Any value that is not a ListSection throws ClassCastException at this cast.
    val list = value as ListSection
    adapter.bindEventsEnabled = false
    this.adapter.submitList(list.items(),
        ListRefreshRunnable(this))
  }
}
