/*
 * Copies the fragment's recipientUserId into a Bundle on save and reads it back on restore, with
 * the parent injector handling any other saved state.
 */
package com.belnerex.launchpad.ui.fragments;

import android.os.Bundle;

import icepick.Injector;

public class NewPrivateMessageFragment$$Icepick<T extends com.belnerex.launchpad.ui.fragments.NewPrivateMessageFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.belnerex.launchpad.ui.fragments.NewPrivateMessageFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // With no saved Bundle, the field keeps its declared default of -1, meaning no recipient.
    if (state == null) return;
    target.recipientUserId = H.getLong(state, "recipientUserId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putLong(state, "recipientUserId", target.recipientUserId);
  }
}
