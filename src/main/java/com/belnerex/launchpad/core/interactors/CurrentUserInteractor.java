package com.belnerex.launchpad.core.interactors;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.R;
import com.belnerex.launchpad.core.events.UserLoggedInEvent;
import com.belnerex.launchpad.core.interactors.contracts.CurrentUserInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.FeedModel;
import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.temporary.SubscribedKeyword;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.TwitterConsumerAndRequestToken;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.rest.callbacks.ResponseCallback;
import com.belnerex.socialhelpers.facebook.FacebookHelper;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ollie.WorkStats;

import retrofit.client.Response;
import retrofit.mime.TypedOutput;

public class CurrentUserInteractor implements CurrentUserInteractorContract {

    /**
     * Overridden to inject user login flow into repository callback
     */
    public static class InterceptLoggedInUserCallback implements Repository.SubmitModelCallback<CurrentUser> {
        Repository.SubmitModelCallback<CurrentUser> callback;
        DeviceInteractorContract deviceInteractor;

        public InterceptLoggedInUserCallback(Repository.SubmitModelCallback<CurrentUser> callback) {
            this.callback = callback;
            // Each wrapper creates its own DeviceInteractor for the device registration that
            // follows login.
            this.deviceInteractor = new DeviceInteractor();
        }

        @Override
        public void onSubmitted(final CurrentUser currentUser, List<ErrorModel> errors) {
            // Check if a valid user with tokens was returned, otherwise report an error
            if (currentUser == null ||
                    currentUser.getToken() == null ||
                    currentUser.getSecret() == null) {
                // A missing user, token or secret is reported as the generic unknown errors, and
                // none of the login steps run.
                onError(CoreController.getUnknownErrors());
                return;
            }

            // Set user tokens on the rest api handler
            CoreController.getRestApi().setSessionTokens(currentUser.getToken(), currentUser.getSecret());

            // If crashlytics is enabled, set the current logged in user to the instance
            if (Fabric.j() && Fabric.a(Crashlytics.class) != null) {
                Fabric.a(Crashlytics.class).c.a("" + currentUser.getId());
            }

            // Set new view state information and hard-refresh the keywords list
            CoreController.getViewStateRepository().clearViewState("user_activity_settings/keywords/");
            // setEndpoint changes shared view state, so each call must stay directly before the
            // deleteAll it pairs with.
            CoreController.getKeywordRepository().deleteAll(true, SubscribedKeyword.class);

            // Set new view state information and hard-refresh the user activity list
            CoreController.getViewStateRepository().clearViewState("activity/");
            CoreController.getUserActivityRepository().deleteAll(true, UserActivity.class);

            // Set new view state information and hard-refresh the feed list
            CoreController.getViewStateRepository().clearViewState("feed/");
            CoreController.getFeedModelRepository().deleteAll(true, FeedModel.class);

            // Results of the device load and registration are discarded; a failure there does not
            // fail the login.
            deviceInteractor.loadDevice(new Repository.LoadModelCallback<Device>() {
                @Override
                public void onLoaded(Device model, WorkStats<Device> workStats, List<ErrorModel> errors, boolean cache) {
                    deviceInteractor.registerDevice(model, new Repository.SubmitModelCallback<Device>() {
                        @Override
                        public void onSubmitted(Device model, List<ErrorModel> errors) {
                        }

                        @Override
                        public void onError(List<ErrorModel> errors) {
                        }
                    });
                }

                @Override
                public void onError(List<ErrorModel> errors) {
                }
            });

            // The caller's callback runs before UserLoggedInEvent is posted to the bus.
            callback.onSubmitted(currentUser, errors);
            CoreController.getBus().post(new UserLoggedInEvent(currentUser));
        }

        @Override
        public void onError(List<ErrorModel> errors) {
            // Report to the callback
            callback.onError(errors);
        }
    }

    /**
     * Logs a user in with their username and password that was provided.
     *
     * @param context  The context passed on to the repository
     * @param username The username that the user used to sign in
     * @param password The password that the user used to sign in
     * @param callback The callback that should be invoked when the response has returned from the api
     */
    @Override
    public void signIn(Context context, String username, String password, Repository.SubmitModelCallback<CurrentUser> callback) {
        // Every sign-in route wraps the callback, so tokens, list clearing and device registration
        // happen before the caller learns of success.
        CoreController.getCurrentUserRepository().loginWithCredentials(context, username, password, new InterceptLoggedInUserCallback(callback));
    }

    /**
     * Facebook SDK specific logic for initiating a login request. Allows for fragment responsibility instead of activity
     *
     * @param context  The context used to access the resources
     * @param fragment The fragment that should be notified when the callback function is triggered by the SDK
     * @param callback The callback object used to report the result of the request
     */
    @Override
    public void signInWithFragment(final Context context, Fragment fragment, final Repository.SubmitModelCallback<CurrentUser> callback) {
        // Facebook permissions come from the facebook_permissions string array resource.
        FacebookHelper.login(fragment, context.getResources().getStringArray(R.array.facebook_permissions), new FacebookHelper.LoggedInCallback() {
            @Override
            public void onSuccess(String token) {
                CoreController.getCurrentUserRepository().loginWithToken(context, token, new InterceptLoggedInUserCallback(callback));
            }

            @Override
            public void onError(String message) {
                // A Facebook error becomes a single ErrorModel that carries only the message.
                callback.onError(Arrays.asList(new ErrorModel[]{new ErrorModel(null, message, null)}));
            }
        });
    }

    /**
     * Make a call to api to get Twitter consumer and request token
     *
     * @param successUrl the success URL sent along with the request
     * @param callback   the callback in which the load response should be handled
     */
    @Override
    public void loadTwitterRequestToken(String successUrl, final Repository.LoadDataCallback<TwitterConsumerAndRequestToken> callback) {
        CoreController.getRestApi().getRestApiService().getTwitterConfigs(successUrl, new ResponseCallback<SingleElementEnvelope<TwitterConsumerAndRequestToken>>() {
            @Override
            public void success(SingleElementEnvelope<TwitterConsumerAndRequestToken> tokenModel, Response response) {
                // Envelope errors are forwarded together with the element even on success, and the
                // result is never flagged as cached.
                callback.onLoaded(tokenModel.getElement(), tokenModel.getMessages().getErrors(), false);
            }

            @Override
            public void onError(ArrayList<ErrorModel> errors, int code) {
                // The status code is dropped, and the callback receives only the errors.
                callback.onError(errors);
            }
        });
    }

    /**
     * Signs a user in with an authentication token and secret.
     *
     * @param context  The context passed on to the repository
     * @param token    Authentication token
     * @param secret   Authentication secret
     * @param callback the callback in which the login data result should be handled
     */
    @Override
    public void signInWithToken(Context context, String token, String secret, Repository.SubmitModelCallback<CurrentUser> callback) {
        CoreController.getCurrentUserRepository().registerUser(context, token, secret, new InterceptLoggedInUserCallback(callback));
    }

    @Override
    public void requestPasswordReset(String email, Repository.SubmitCallback callback) {
        CoreController.getCurrentUserRepository().resetPassword(email, callback);
    }

    @Override
    public void updateProfile(Map<String, TypedOutput> fields, Repository.SubmitModelCallback<CurrentUser> callback) {
        // Not wrapped, so a profile update does not rerun the login steps or post
        // UserLoggedInEvent.
        CoreController.getCurrentUserRepository().uploadFields(fields, callback);
    }

    @Override
    public void signUp(Context context, String username, String email, String password, String notifyOfArticles, boolean subscribeToNewsletter, boolean acceptTerms, final Repository.SubmitModelCallback<CurrentUser> callback) {
        // Sign-up goes through the login wrapper, so a successful sign-up sets tokens locally and
        // posts UserLoggedInEvent.
        CoreController.getCurrentUserRepository().updateProfile(context, true, username, email, password, notifyOfArticles, subscribeToNewsletter,
                acceptTerms, new InterceptLoggedInUserCallback(callback));
    }

}
