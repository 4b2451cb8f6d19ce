/*
 * Runs the password-reset screen as the view side of a presenter. A send-button click passes the
 * typed email to the presenter. The presenter then calls back through the contract methods to show
 * progress, toggle the button, show a field error or snackbar errors, or end the activity. The
 * presenter is created only in onViewCreated, so resetPassword and every contract call rely on the
 * view having been created. On success the host activity finishes with RESULT_OK and a message
 * string for its caller.
 */
package com.belnerex.launchpad.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.R;
import com.belnerex.launchpad.core.interactors.CurrentUserInteractor;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.fragments.base.BaseFragment;
import com.belnerex.launchpad.ui.presenters.ResetPasswordPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.ResetPasswordPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.contracts.ResetPasswordViewContract;
import com.belnerex.tcandroidviewslib.buttons.SubmitButton;

import java.util.List;

public class ResetPasswordFragment extends BaseFragment implements ResetPasswordViewContract {

    @Bind(R.id.email)
    EditText email;
    @Bind(com.belnerex.pelando.R.id.send_email_button)
    SubmitButton sendEmailButton;

    /**
     * Null until onViewCreated runs; it is rebuilt each time the view is created.
     */
    ResetPasswordPresenterContract presenter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(com.belnerex.pelando.R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new ResetPasswordPresenter(this, new CurrentUserInteractor());
    }

    @OnClick(com.belnerex.pelando.R.id.send_email_button)
    public void resetPassword() {
        // Sends the field text exactly as typed, with no trimming or local checks. An empty field
        // reaches the presenter as an empty string, and the presenter judges it.
        presenter.requestPasswordReset(email.getText().toString());
    }

    /*******************************************************************
     * CONTRACT METHODS
     ******************************************************************/

    @Override
    public void startSendProgress() {
        sendEmailButton.startProgress();
    }

    @Override
    public void stopSendProgress() {
        sendEmailButton.stopProgress();
    }

    @Override
    public void enableSendEmailButton() {
        sendEmailButton.setEnabled(true);
    }

    @Override
    public void disableSendEmailButton() {
        // Disabled while a request runs, so the same request cannot be sent twice from
        // this screen.
        sendEmailButton.setEnabled(false);
    }

    @Override
    public void finishWithSuccess() {
        Intent intent = new Intent();
        // The caller must read the message under the key "BUNDLE_KEY_RESULT". setResult has to
        // come before finish, or the result is not delivered.
        intent.putExtra("BUNDLE_KEY_RESULT", getString(com.belnerex.pelando.R.string.password_reset_email_sent));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void showMessage(String message) {
        // Puts the message on the email field as its inline error, not in a snackbar.
        email.setError(message);
    }

    @Override
    public void showErrors(List<ErrorModel> messages, FlashMessage.Style style) {
        // Shows the errors as snackbar messages with a retry action. The listener swaps the send
        // button between its error look (labelled with the oops string) and its normal look as the
        // snackbar appears and goes.
        FlashMessage.showMessages(getActivity(), style, messages, false, FlashMessage.Action.RETRY, 0,
                new FlashMessage.FlashMessageListener() {
                    @Override
                    public void onSnackbarShown() {
                        StyleUtils.applyErrorButtonStyle(
                                getActivity(), sendEmailButton, getString(com.belnerex.pelando.R.string.oops)
                        );
                    }

                    @Override
                    public void onSnackbarDismissed() {
                        // Once the snackbar goes away, the button returns to the normal reset style and
                        // label. While the snackbar is shown it keeps the error look.
                        StyleUtils.applyButtonStyle(
                                getActivity(), sendEmailButton, com.belnerex.pelando.R.drawable.submit_button,
                                com.belnerex.pelando.R.color.white,
                                getString(com.belnerex.pelando.R.string.reset_password)
                        );
                    }

                    @Override
                    public void onUndo() {
                        // No op, this method doesn't apply here since a snackbar does not get an undo option.
                    }

                    @Override
                    public void onRetry() {
                        // Retry reads the email field again, so an address edited while the
                        // snackbar was up is the one sent.
                        resetPassword();
                    }
                });
    }

    @Override
    public void clearMessages() {
        // Hides whatever snackbar FlashMessage is currently showing, through its static call
        // rather than through this fragment.
        FlashMessage.dismissSnackbar();
    }
}
