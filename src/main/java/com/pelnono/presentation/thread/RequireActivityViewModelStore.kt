/*
 * Supplies the host activity's ViewModelStore on each call, and requireActivity throws if the
 * fragment is not attached.
 */
package com.pelnono.presentation.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RequireActivityViewModelStore(private val fragment: Fragment) : Function0<ViewModelStore> {
  override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
