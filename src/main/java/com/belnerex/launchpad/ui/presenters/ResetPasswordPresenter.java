/*
 * Handles a password-reset request. requestPasswordReset puts the view into a busy state and
 * passes the email to the current-user interactor. Both callbacks restore the send button and stop
 * the progress. Success finishes the view and shows any returned messages as warnings. Failure
 * goes through showErrors, which shows email-field messages directly and gathers the rest into one
 * error flash.
 */
package com.belnerex.launchpad.ui.presenters;

import android.util.Log;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.interactors.contracts.CurrentUserInteractorContract;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.contracts.ResetPasswordPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.ResetPasswordViewContract;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordPresenter implements ResetPasswordPresenterContract {
    private static final String TAG = ResetPasswordPresenter.class.getSimpleName();

    ResetPasswordViewContract view;
    CurrentUserInteractorContract interactor;

    public ResetPasswordPresenter(ResetPasswordViewContract view, CurrentUserInteractorContract interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void requestPasswordReset(String email) {
        // The progress indicator and the disabled button keep the request from being sent twice;
        // each callback undoes both.
        view.startSendProgress();
        view.disableSendEmailButton();

        interactor.requestPasswordReset(email, new Repository.SubmitCallback() {
            @Override
            public void onSuccess(List<ErrorModel> successErrors) {
                view.enableSendEmailButton();
                view.stopSendProgress();
                view.finishWithSuccess();
                // Messages returned with a success are shown with warning style rather than as
                // errors.
                view.showErrors(successErrors, FlashMessage.Style.WARNING);
            }

            @Override
            public void onError(List<ErrorModel> formErrors) {
                view.enableSendEmailButton();
                view.stopSendProgress();
                showErrors(formErrors);
            }
        });
    }

    /**
     * A null list shows nothing, and null entries are skipped. An entry with both a field name and
     * a message goes to showMessage when the field is "email"; otherwise it is collected and
     * logged. An entry with only a message is collected. For example, [email:"Invalid", null, (no
     * field):"Server down"] shows "Invalid" and flashes only "Server down".
     */
    protected void showErrors(List<ErrorModel> errors) {
        if(errors != null) {
            List<ErrorModel> filteredErrors = new ArrayList<>();

            for(ErrorModel model : errors) {
                if(model != null) {
                    if(StringHelpers.isNotEmpty(model.getFieldName()) && StringHelpers.isNotEmpty(model.getMessage())) {
                        switch (model.getFieldName()) {
                            case "email":
                                view.showMessage(model.getMessage());
                                break;
                            default:
                                filteredErrors.add(model);

                                Log.e(TAG, "Unsupported field name \"" + model.getFieldName() + "\" with message \"" + model.getMessage() + "\"");

                                break;
                        }
                    } else if(model.getMessage() != null) {
                        filteredErrors.add(model);
                    }
                }
            }

            // Runs even when nothing was collected, so the view can receive an empty list.
            view.showErrors(filteredErrors, FlashMessage.Style.ERROR);
        }
    }
}
