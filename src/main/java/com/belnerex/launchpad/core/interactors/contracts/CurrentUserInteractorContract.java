/*
 * Contract for authenticating and managing the signed-in user. It covers email and password
 * sign-in and sign-up, Twitter request-token retrieval and token sign-in, sign-in driven by a
 * Fragment, password reset and profile updates. Each sign-in path, including sign-up, reports a
 * CurrentUser through a submit-model callback.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.utility.TwitterConsumerAndRequestToken;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.Map;

import retrofit.mime.TypedOutput;

public interface CurrentUserInteractorContract {

    void signIn(Context context, String email, String password, Repository.SubmitModelCallback<CurrentUser> callback);

    void signUp(Context context, String displayName, String email, String password, String country, boolean subscribe, boolean notify, Repository.SubmitModelCallback<CurrentUser> callback);

    /**
     * Loads a TwitterConsumerAndRequestToken for the given callback URL and delivers it as plain
     * data rather than as a model.
     */
    void loadTwitterRequestToken(String callbackUrl, Repository.LoadDataCallback<TwitterConsumerAndRequestToken> callback);

    void signInWithFragment(Context context, Fragment fragment, Repository.SubmitModelCallback<CurrentUser> callback);

    void signInWithToken(Context context, String token, String tokenSecret, Repository.SubmitModelCallback<CurrentUser> callback);

    void requestPasswordReset(String email, Repository.SubmitCallback callback);

    /**
     * Profile fields go as a map from String keys to Retrofit TypedOutput, the body type Retrofit
     * uses for multipart parts.
     */
    void updateProfile(Map<String, TypedOutput> data, Repository.SubmitModelCallback<CurrentUser> callback);
}
