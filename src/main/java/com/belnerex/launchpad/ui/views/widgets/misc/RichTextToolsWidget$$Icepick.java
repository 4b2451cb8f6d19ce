/*
 * Saves and restores the widget's mode field through a Bundle that wraps the parent view state:
 * save stores the parent state first and then adds mode, while restore reads mode before passing
 * the unwrapped parent state back up the chain.
 */
package com.belnerex.launchpad.ui.views.widgets.misc;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.Injector;

public class RichTextToolsWidget$$Icepick<T extends com.belnerex.launchpad.ui.views.widgets.misc.RichTextToolsWidget> extends Injector.View<T> {
  private static final Injector.Helper H = new Injector.Helper("com.belnerex.launchpad.ui.views.widgets.misc.RichTextToolsWidget$$Icepick.");
  @Override public Parcelable restore(T target, Parcelable state) {
    Bundle bundle = (Bundle) state;
    target.mode = (RichTextToolsWidget.Mode) H.getSerializable(bundle, "mode");
    return super.restore(target, H.getParent(bundle));
  }

  @Override public Parcelable save(T target, Parcelable state) {
    Bundle bundle = H.putParent(super.save(target, state));
    H.putSerializable(bundle, "mode", target.mode);
    return bundle;
  }
}
