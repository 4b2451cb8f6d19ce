/*
 * Signs a user in with username and password. loginWithEmail shows progress, clears earlier field
 * errors and passes a callback to the interactor. On success the view receives the user; on
 * failure the errors are split between the username field, the password field and a general error
 * list.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.interactors.contracts.CurrentUserInteractorContract;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.contracts.LoginWithEmailPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.LoginViewContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginWithEmailPresenter implements LoginWithEmailPresenterContract {

    LoginViewContract view;
    CurrentUserInteractorContract interactor;

    public LoginWithEmailPresenter(LoginViewContract view, CurrentUserInteractorContract interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void loginWithEmail(final Context context, String username, String password) {
        // Field errors are cleared before each attempt so messages from a previous failed attempt
        // do not stay visible while this one runs.
        view.showProgress();
        view.showUsernameError((String)null);
        view.showPasswordError(null);

        interactor.signIn(context, username, password, new Repository.SubmitModelCallback<CurrentUser>() {
            @Override
            public void onSubmitted(CurrentUser user, List<ErrorModel> errors) {
                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.LOGIN_SIGNUP,
                        "login success", "email");
                // Success can still carry errors, which are shown with the warning style after the
                // view gets the user.
                view.onLoginSuccess(user);
                view.showErrors(errors, FlashMessage.Style.WARNING);
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.LOGIN_SIGNUP,
                        "login error", "email");
                // Progress is hidden before any of the errors are shown.
                view.hideProgress();

                // Each error is routed by its field name. For example, a list holding one error
                // for "password" and one with no field name shows the first under the password
                // field and passes only the second to showErrors. An empty list leads to
                // showErrors with an empty list.
                List<ErrorModel> errorModelsLeftOver = new ArrayList<>();
                for(ErrorModel error : errors) {
                    if(error.getFieldName() != null && error.getFieldName().equals("username")) {
                        view.showUsernameError(error.getMessage());
                    } else if(error.getFieldName() != null && error.getFieldName().equals("password")) {
                        view.showPasswordError(error.getMessage());
                    } else {
                        errorModelsLeftOver.add(error);
                    }
                }

                view.showErrors(errorModelsLeftOver, FlashMessage.Style.ERROR);
            }
        });
    }
}
