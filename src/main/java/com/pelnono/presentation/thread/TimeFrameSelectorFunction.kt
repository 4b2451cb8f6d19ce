package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import com.pelnono.core.common.coroutine.Snackbars

class TimeFrameSelectorFunction(private val viewModel: ThreadListViewModel) : Function0<Unit> {
  override operator
      /**
       * The criteria are read on each call, not captured at construction.
       */
      fun invoke(): Unit = viewModel.mutableEffects.k(ThreadListAction.OpenTimeFrameBottomSheet(Snackbars.selectedTimeFrame(viewModel.criteria)))
}
