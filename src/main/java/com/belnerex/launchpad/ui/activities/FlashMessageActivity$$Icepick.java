/*
 * Saves the flash message activity's two @State fields into a Bundle and restores them, using keys
 * built from the helper's prefix plus the field name.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;

import com.belnerex.launchpad.core.models.utility.GroupedFlashMessage;

import icepick.Injector;

public class FlashMessageActivity$$Icepick<T extends FlashMessageActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.belnerex.launchpad.ui.activities.FlashMessageActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null state, as on first launch, leaves the fields untouched.
    if (state == null) {
      return;
    }
    target.groupedFlashMessage = (GroupedFlashMessage) H.getParcelable(state, "groupedFlashMessage");
    target.flashMessageUrl = H.getString(state, "flashMessageUrl");
    // Fields are read before the superclass restore, while save runs the superclass first.
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "groupedFlashMessage", target.groupedFlashMessage);
    H.putString(state, "flashMessageUrl", target.flashMessageUrl);
  }
}
