/*
 * Posts an OpenTimeFrameBottomSheet effect that carries the time frame currently selected in the
 * view model's criteria, which is read again on each call.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel

import app.thread.list.ThreadListAction
import app.thread.list.selectedTimeFrame

class TimeFrameSelectorFunction(private val viewModel: ThreadListViewModel) : Function0<Unit> {
  override operator
      fun invoke(): Unit = viewModel.mutableEffects.setValue(ThreadListAction.OpenTimeFrameBottomSheet(viewModel.criteria.selectedTimeFrame()))
}
