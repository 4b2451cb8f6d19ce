/*
 * Saves and restores the widget's Twitter consumer and request token across instance-state cycles.
 * It wraps the parent's state in a Bundle and stores the token beside it under a class-prefixed
 * key.
 */
package com.belnerex.launchpad.ui.views.widgets.login_signup;

import android.os.Bundle;
import android.os.Parcelable;

import com.belnerex.launchpad.core.models.utility.TwitterConsumerAndRequestToken;

import icepick.Injector;

public class LoginSplashWidget$$Icepick<T extends LoginSplashWidget> extends Injector.View<T> {
  private static final Injector.Helper H = new Injector.Helper("com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget$$Icepick.");

  @Override public Parcelable restore(T target, Parcelable state) {
    Bundle bundle = (Bundle) state;
    target.consumerAndRequestToken = H.getParcelable(bundle, "consumerAndRequestToken");
    // The parent state is taken out of the same bundle that save built, so save and restore must
    // keep matching keys.
    return super.restore(target, H.getParent(bundle));
  }

  @Override public Parcelable save(T target, Parcelable state) {
    Bundle bundle = H.putParent(super.save(target, state));
    H.putParcelable(bundle, "consumerAndRequestToken", target.consumerAndRequestToken);
    return bundle;
  }
}
