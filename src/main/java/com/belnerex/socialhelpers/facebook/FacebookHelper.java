/*
 * Wraps Facebook SDK login in static calls that share one CallbackManager. initialize must run
 * first so the manager exists. login registers a LoggedInCallback on the LoginManager singleton
 * and starts a read-permission login. The host must pass its onActivityResult data to
 * activityResultFromFacebookLogin for the outcome to reach the callback, which then gets either
 * the access token string or an error message.
 */
package com.belnerex.socialhelpers.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.belnerex.socialhelpers.R;

import java.util.Arrays;

public class FacebookHelper
{
    /**
     * Null until initialize runs; every login shares it.
     */
    static CallbackManager callbackManager;

    private FacebookHelper()
    {

    }

    public static void initialize(Context context)
    {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    public static void login(Activity activity,String[] permissions, LoggedInCallback callback)
    {
        // The callback is registered before the login starts, so the result has a listener when it
        // arrives.
        registerCallback(activity, callback);
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(permissions));
    }

    public static void login(Fragment fragment,String[] permissions, LoggedInCallback callback)
    {
        // If the fragment is not added, nothing happens and the callback is never called.
        if (fragment.isAdded())
        {
            registerCallback(fragment.getActivity(), callback);
            LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList(permissions));
        }
    }

    private static void registerCallback(Context context,final LoggedInCallback callback)
    {
        // The text is read now, so onCancel needs no context later.
        final String cancelledMessage = context.getString(R.string.cancelled);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override public void onSuccess(LoginResult loginResult) {
                callback.onSuccess(loginResult.getAccessToken().getToken());
            }

            @Override public void onCancel() {
                // Cancellation arrives through onError with the localized cancelled string, so the
                // callback method alone does not separate it from a failure.
                callback.onError(cancelledMessage);
            }

            @Override public void onError(FacebookException e) {
                callback.onError(e.getMessage());
            }
        });
    }

    public static void logout()
    {
        LoginManager.getInstance().logOut();
    }

    public static String getAccessToken()
    {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Returns null when no user is logged in.
        return token != null ? token.getToken() : null;
    }

    public static void activityResultFromFacebookLogin(int requestCode, int resultCode, Intent data)
    {
        // Does nothing before initialize has run.
        if (callbackManager != null)
        {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static boolean isRequestCodeFromFacebook(int requestCode)
    {
        // Lets a host's onActivityResult pick out Facebook results before forwarding them.
        return FacebookSdk.isFacebookRequestCode(requestCode);
    }

    public interface LoggedInCallback
    {
        void onSuccess(String token);
        void onError(String error);
    }
}
