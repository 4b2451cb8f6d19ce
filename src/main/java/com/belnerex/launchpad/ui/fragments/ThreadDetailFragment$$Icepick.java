/*
 * Saves and restores the fragment's three @State fields in a Bundle, using keys prefixed with this
 * class's name. save writes the superclass state first. restore reads these fields first and then
 * delegates to the superclass. A null bundle returns at once, so field initializers such as the -1
 * quote id stay in place.
 */
package com.belnerex.launchpad.ui.fragments;

import android.os.Bundle;

import icepick.Injector;

public class ThreadDetailFragment$$Icepick<T extends ThreadDetailFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.belnerex.launchpad.ui.fragments.ThreadDetailFragment$$Icepick.");

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.alreadyTrackedScreen = H.getBoolean(state, "alreadyTrackedScreen");
    target.quoteCommentId = H.getLong(state, "quoteCommentId");
    target.returnFromGetDealFlag = H.getBoolean(state, "returnFromGetDealFlag");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "alreadyTrackedScreen", target.alreadyTrackedScreen);
    H.putLong(state, "quoteCommentId", target.quoteCommentId);
    H.putBoolean(state, "returnFromGetDealFlag", target.returnFromGetDealFlag);
  }
}
