package com.pelnono.presentation.thread

import androidx.lifecycle.Observer
import app.navigation.adapter.DelegatingAdapter

class ThreadListLoadCollector<T>(fragment: ThreadListFragment,
    val adapter: DelegatingAdapter) : Observer<T> {
  val fragment: ThreadListFragment = fragment
  override fun onChanged(value: T) {
    // Any value that is not a ListSection throws ClassCastException at this cast.
    val list = value as ListSection
    adapter.bindEventsEnabled = false
    this.adapter.differ.submitList(list.items(),
        ListRefreshRunnable(this))
  }
}
