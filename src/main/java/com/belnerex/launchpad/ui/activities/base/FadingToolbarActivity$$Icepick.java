/*
 * Saves and restores the three fading fields in a Bundle, with each key prefixed by the class's
 * full name through the helper.
 */
package com.belnerex.launchpad.ui.activities.base;

import android.os.Bundle;

import icepick.Injector;

public class FadingToolbarActivity$$Icepick<T extends com.belnerex.launchpad.ui.activities.base.FadingToolbarActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.belnerex.launchpad.ui.activities.base.FadingToolbarActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null bundle leaves the fields at their current values and skips the superclass restore as
    // well.
    if (state == null) {
      return;
    }
    target.statusBarMainColor = H.getInt(state, "statusBarMainColor");
    target.toolbarAlphaRatio = H.getFloat(state, "toolbarAlphaRatio");
    target.statusbarAlphaRatio = H.getFloat(state, "statusbarAlphaRatio");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Save calls the superclass first, while restore calls it after this class's fields.
    super.save(target, state);
    H.putInt(state, "statusBarMainColor", target.statusBarMainColor);
    H.putFloat(state, "toolbarAlphaRatio", target.toolbarAlphaRatio);
    H.putFloat(state, "statusbarAlphaRatio", target.statusbarAlphaRatio);
  }
}
