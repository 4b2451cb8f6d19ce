/*
 * Runs the sign-up form. submitSignUp shows or hides the newsletter checkbox according to the
 * configuration's sign-up flag. signUpUser shows progress, clears earlier field errors and hands
 * the form to the current-user interactor. The callback sends analytics, then either routes each
 * error to its field or to a general list, or passes on the new user and shows any warnings.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.CurrentUserInteractorContract;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.contracts.SignUpPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.SignUpViewContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class SignUpPresenter implements SignUpPresenterContract {
    SignUpViewContract view;
    CurrentUserInteractorContract interactor;

    public SignUpPresenter(SignUpViewContract view, CurrentUserInteractorContract interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void submitSignUp() {
        // The checkbox is shown when isSignUpEnabled returns true and hidden otherwise.
        if (CoreController.getConfigurationRepository().isSignUpEnabled()) {
            view.showCommunityNewsletterCheckBox();
        } else {
            view.hideCommunityNewsletterCheckBox();
        }
    }

    @Override
    public void signUpUser(Context context, String username, String password, String emailAddress, String confirmEmailAddress, boolean sendEmailMeLaunchUpdates, boolean acceptTerms) {
        view.startSignUpProgress();

        // Passing null clears the messages left by a previous attempt before the new request
        // starts.
        view.showUsernameError(null);
        view.showEmailError(null);
        view.showPasswordError(null);

        interactor.signUp(context, username, password, emailAddress, confirmEmailAddress, sendEmailMeLaunchUpdates, acceptTerms, new Repository.SubmitModelCallback<CurrentUser>() {
            @Override
            public void onError(List<ErrorModel> errors) {
                // The "email" label marks the method in both the error and the success event.
                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.LOGIN_SIGNUP, "signup error", "email");

                view.stopSignUpProgress();

                List<ErrorModel> genericErrors = new ArrayList<>();

                // Errors for new_username, new_password and new_email go to their fields,
                // confirm_email errors are dropped, and anything else, including a null field
                // name, is collected. For example, [new_email:"taken", confirm_email:"mismatch",
                // (no field):"Server"] shows "taken" on the email field and flashes only "Server".
                for(ErrorModel errorModel : errors){
                    if(errorModel.getFieldName() != null && errorModel.getFieldName().equals("new_username")) {
                        view.showUsernameError(errorModel.getMessage());
                    } else if(errorModel.getFieldName() != null && errorModel.getFieldName().equals("new_password")) {
                        view.showPasswordError(errorModel.getMessage());
                    } else if(errorModel.getFieldName() != null && errorModel.getFieldName().equals("new_email")) {
                        view.showEmailError(errorModel.getMessage());
                    }  else if(errorModel.getFieldName() != null && errorModel.getFieldName().equals("confirm_email")) {
                        // suppress errors for this field
                    } else {
                        genericErrors.add(errorModel);
                    }
                }

                // Runs even when the list is empty.
                view.showErrors(genericErrors, FlashMessage.Style.ERROR);
            }

            @Override
            public void onSubmitted(CurrentUser currentUser, List<ErrorModel> successErrors) {
                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.LOGIN_SIGNUP, "signup success", "email");

                // The new user goes to the view first; any warning messages from the server
                // follow.
                view.onSignUpSuccess(currentUser);
                view.showErrors(successErrors, FlashMessage.Style.WARNING);
            }
        });
    }
}
