/*
 * Saves the quick-tip dialog's three persisted fields (modalType, threadId, threadModelTable) into
 * a Bundle and restores them from one, using keys prefixed through the shared helper H.
 */
package com.belnerex.launchpad.ui.fragments;

import android.os.Bundle;

import icepick.Injector;

public class QuickTipModalFragment$$Icepick<T extends QuickTipModalFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.belnerex.launchpad.ui.fragments.QuickTipModalFragment$$Icepick.");

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is nothing to restore, so the fields keep their current values and
    // the superclass restore is skipped too.
    if (state == null) {
      return;
    }
    target.modalType = (com.belnerex.launchpad.ui.fragments.QuickTipModalFragment.ModalType) H.getSerializable(state, "modalType");
    target.threadId = H.getLong(state, "threadId");
    target.threadModelTable = (java.lang.Class<? extends com.belnerex.launchpad.core.models.ThreadModel>) H.getSerializable(state, "threadModelTable");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "modalType", target.modalType);
    H.putLong(state, "threadId", target.threadId);
    H.putSerializable(state, "threadModelTable", target.threadModelTable);
  }
}
