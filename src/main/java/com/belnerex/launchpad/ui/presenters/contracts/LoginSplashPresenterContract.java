/*
 * Declares splash navigation (launching an intent, showing a fragment, creating a new activity)
 * and credential login, which also takes an ActivityUtils.OnCreateNewActivityListener.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belnerex.launchpad.utils.ActivityUtils;

public interface LoginSplashPresenterContract {

    void launchIntent(Context context, Intent intent);
    void showFragment(Context context, Fragment fragment);
    void createNewActivity(ActivityUtils.OnCreateNewActivityListener listener);


    // Credential Login
    void loginWithCredentials(ActivityUtils.OnCreateNewActivityListener listener, String emailOrUsername, String password);
}
