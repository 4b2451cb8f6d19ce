/*
 * Drives the login splash screen for two sign-in routes. showFragment signs in through a
 * fragment-based flow that analytics labels facebook. The Twitter route spans three calls in
 * order: createNewActivity fetches a request token, loginWithCredentials starts
 * TwitterLoginActivity with that token and the callback URI, and launchIntent reads the verifier
 * token from a result intent and signs in with it. Outcomes are reported through the view, and
 * sign-in success and failure are also tracked as analytics events.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.CurrentUserInteractorContract;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.TwitterConsumerAndRequestToken;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.contracts.LoginSplashPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.LoginSplashViewContract;
import com.belnerex.launchpad.utils.ActivityUtils;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.pelando.R;
import com.belnerex.socialhelpers.twitter.activity.TwitterLoginActivity;
import com.belnerex.socialhelpers.twitter.object.VerifierToken;

import java.util.List;

public class LoginSplashPresenter implements LoginSplashPresenterContract {

    //region ------------------ Constants ------------------

    private static final String TAG = LoginSplashPresenter.class.getSimpleName();

    //endregion

    //region ------------------ Variables ------------------

    LoginSplashViewContract view;
    CurrentUserInteractorContract interactor;

    //endregion

    //region ------------------ Constructors ------------------

    public LoginSplashPresenter(LoginSplashViewContract view, CurrentUserInteractorContract interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    //endregion

    //region ------------------ Public Methods ------------------

    @Override
    public void showFragment(Context context, Fragment fragment) {
        // The splash is shown before the sign-in request starts; nothing in this method hides it
        // again.
        view.showSplash();

        interactor.signInWithFragment(context, fragment, new Repository.SubmitModelCallback<CurrentUser>() {
            @Override
            public void onSubmitted(CurrentUser user, List<ErrorModel> errors) {
                // Success may still carry non-fatal errors. They are shown with the warning style
                // after the view has been told about the logged-in user.
                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.LOGIN_SIGNUP,
                        "login success", "facebook");
                view.onLoginSuccess(user);
                view.showErrors(errors, FlashMessage.Style.WARNING);
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.LOGIN_SIGNUP,
                        "login error", "facebook");
                // Only the first error's message is shown, so this callback expects a list with at
                // least one entry.
                view.showLoginError(errors.get(0).getMessage());
            }

        });

    }

    @Override
    public void createNewActivity(ActivityUtils.OnCreateNewActivityListener listener) {
        // The URI is read from app resources on each call. The same value goes to the token
        // request and, through loginWithCredentials or the view, to the login activity.
        final String CALLBACK_URI = ApplicationController.getContext().getString(R.string.twitter_callback_uri);
        view.hideSplash();
        interactor.loadTwitterRequestToken(CALLBACK_URI, new Repository.LoadDataCallback<TwitterConsumerAndRequestToken>() {
            @Override
            public void onLoaded(TwitterConsumerAndRequestToken data, List<ErrorModel> errors, boolean isCached) {
                // Cached results are ignored, so only a freshly loaded request token moves the
                // flow forward.
                if (!isCached) {
                    if (errors != null && errors.size() > 0) {
                        // With errors, the view receives the same listener, URI and token that
                        // loginWithCredentials takes, instead of the activity starting right away.
                        // Without errors, the login activity starts at once.
                        view.showErrorsWithAction(errors, listener, CALLBACK_URI, data.getRequestToken());
                    } else {
                        loginWithCredentials(listener, CALLBACK_URI, data.getRequestToken());
                    }
                }

            }

            @Override
            public void onError(List<ErrorModel> errors) {
                view.showMessage(errors.get(0).getMessage());
            }
        });
    }

    @Override
    public void launchIntent(Context context, Intent intent) {
        view.hideSplash();
        // The intent is expected to carry a VerifierToken parcelable under this key; a missing
        // extra falls through to the unknown-error message below.
        VerifierToken token = intent.getParcelableExtra("VERIFIER_TOKEN_RESULT_KEY");
        if (token != null) {
            // Both the token and its verifier go to the sign-in. On success this route calls the
            // view's onUserLoaded, whereas the fragment route calls onLoginSuccess.
            interactor.signInWithToken(context, token.getToken(), token.getVerifier(),
                    new Repository.SubmitModelCallback<CurrentUser>() {
                        @Override
                        public void onSubmitted(CurrentUser user, List<ErrorModel> errors) {
                            ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.LOGIN_SIGNUP,
                                    "login success", "twitter");
                            view.onUserLoaded(user);
                            view.showErrors(errors, FlashMessage.Style.WARNING);
                        }

                        @Override
                        public void onError(List<ErrorModel> errors) {
                            ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.LOGIN_SIGNUP,
                                    "login error", "twitter");
                            view.showMessage(errors.get(0).getMessage());
                        }
                    });
        } else {
            // This is reached when the intent holds no verifier token, so the user still gets a
            // message.
            view.showMessage(CoreController.getUnknownError().getMessage());
        }
    }

    @Override
    public void loginWithCredentials(ActivityUtils.OnCreateNewActivityListener listener, String callbackUri, String requestToken) {
        // The request token and callback URI are packed as extras for TwitterLoginActivity, which
        // the listener is asked to start with a fixed request code.
        Bundle bundle = new Bundle();
        bundle.putString("ARG_KEY_REQUEST_TOKEN", requestToken);
        bundle.putString("ARG_KEY_CALLBACK_URI", callbackUri);
        listener.onCreateNewActivity(TwitterLoginActivity.class, bundle, 47280);
    }

    //endregion
}
