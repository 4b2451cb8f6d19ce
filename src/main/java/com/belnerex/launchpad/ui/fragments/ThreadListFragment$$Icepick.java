/*
 * Writes three ThreadListFragment fields into a Bundle on save and reads them back on restore,
 * under key names passed through the shared helper H. This lets the quick-tip state recorded when
 * a thread is consumed survive recreation of the fragment.
 */
package com.belnerex.launchpad.ui.fragments;

import android.os.Bundle;

import icepick.Injector;

public class ThreadListFragment$$Icepick<T extends ThreadListFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.belnerex.launchpad.ui.fragments.ThreadListFragment$$Icepick.");

  @SuppressWarnings("unchecked")
  @Override public void restore(T target, Bundle state) {
    // A null bundle leaves the fields at their current values and skips the parent restore as
    // well.
    if (state == null) return;
    target.returnFromGetDealFlag = H.getBoolean(state, "returnFromGetDealFlag");
    target.threadIdWithQuickTipModal = H.getBoxedLong(state, "threadIdWithQuickTipModal");
    target.threadModelTable = (Class) H.getSerializable(state, "threadModelTable");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "returnFromGetDealFlag", target.returnFromGetDealFlag);
    H.putBoxedLong(state, "threadIdWithQuickTipModal", target.threadIdWithQuickTipModal);
    H.putSerializable(state, "threadModelTable", target.threadModelTable);
  }
}
