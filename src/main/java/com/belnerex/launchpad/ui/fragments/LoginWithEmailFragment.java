/*
 * Email login form: Butter Knife binds the fields, onViewCreated creates the login presenter with
 * this fragment as its view, and login(), triggered by the button or by the password field's
 * editor action, passes the typed credentials to it. The presenter reports back through the
 * progress, success and error methods; errors appear as flash messages whose retry action runs
 * login again. Forgot password opens the reset screen for a result, and a successful reset shows
 * that screen's returned message here.
 */
package com.belnerex.launchpad.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.interactors.CurrentUserInteractor;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.fragments.base.BaseFragment;
import com.belnerex.launchpad.ui.presenters.LoginWithEmailPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.LoginWithEmailPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.OnViewSelectedListener;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.contracts.LoginViewContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.pelando.R;
import com.belnerex.tcandroidviewslib.buttons.SubmitButton;

import java.util.List;

public class LoginWithEmailFragment extends BaseFragment implements OnViewSelectedListener, LoginViewContract {
    /**
     * Created in initViews, so login() before onViewCreated would fail on a null presenter.
     */
    LoginWithEmailPresenterContract presenter;

    @Bind(R.id.login_username)
    EditText username;
    @Bind(R.id.login_password)
    EditText password;
    @Bind(R.id.login_button)
    SubmitButton loginButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_log_in_with_email, container, false);
    }

    @Override
    public void showProgress() {
        // The button is disabled while the request runs, so it cannot be submitted again.
        loginButton.startProgress();
        loginButton.setEnabled(false);
    }

    @Override
    public void onLoginSuccess(final CurrentUser user) {
        // Success only restores the button; any navigation afterwards happens outside this
        // fragment.
        loginButton.stopProgress();
        loginButton.setEnabled(true);
    }

    @Override
    public void hideProgress() {
        loginButton.stopProgress();
        loginButton.setEnabled(true);
    }

    @Override
    public void showUsernameError(final String msg) {
        username.setError(msg);
    }

    @Override
    public void showPasswordError(final String msg) {
        password.setError(msg);
    }

    @Override
    public void showErrors(final List<ErrorModel> errorList, final FlashMessage.Style style) {
        // While the snackbar is shown the button takes the error style, and it returns to the
        // normal login style on dismiss; retry repeats login with whatever the fields hold then.
        FlashMessage.showMessages(getActivity(), style, errorList, false, FlashMessage.Action.RETRY, 0, new FlashMessage.FlashMessageListener() {
            @Override
            public void onSnackbarDismissed() {
                StyleUtils.applyButtonStyle(getActivity(), loginButton, R.drawable.connect_button, R.color.white, getString(R.string.login));
            }

            @Override
            public void onSnackbarShown() {
                StyleUtils.applyErrorButtonStyle(getActivity(), loginButton, getString(R.string.oops));
            }

            @Override
            public void onRetry() {
                login();
            }

            @Override
            public void onUndo() {
                // NO-OP
            }
        });
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    @OnClick(R.id.login_button)
    public void login() {
        // The field text is read at call time and passed as-is, empty strings included; checking
        // it is left to the presenter.
        presenter.loginWithEmail(getActivity(), username.getText().toString(), password.getText().toString());

        DeviceHelpers.hideKeyboard(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the reset-password request is handled; its message comes from the
        // "BUNDLE_KEY_RESULT" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentRequestCode.RESET_PASSWORD.getCode()) {
            if (data != null && data.hasExtra("BUNDLE_KEY_RESULT")) {
                FlashMessage.showSnackbar(getActivity(), FlashMessage.Style.SUCCESS, data.getExtras().getString("BUNDLE_KEY_RESULT"), false, FlashMessage.Action.NONE, 0, null);
            }
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        initViews();
    }

    protected void initViews() {
        this.presenter = new LoginWithEmailPresenter(this, new CurrentUserInteractor());

        // Keeps the soft keyboard from opening automatically when the form appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        loginButton.setText(getString(R.string.login));

        setupPasswordEditor();
    }

    private void setupPasswordEditor() {
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action on the password field submits; returning false leaves the
                // event unconsumed, so the editor's default handling still runs.
                login();
                return false;
            }
        });
    }

    @OnClick(R.id.forgot_password)
    public void forgotPassword() {
        // The reset-password request code and this fragment are passed so the result comes back to
        // onActivityResult above.
        AppRouter.startScreen(AppRouter.Screens.RESET_PASSWORD, getActivity(), true, null, IntentRequestCode.RESET_PASSWORD.getCode(), this);
    }

    @Override
    public void onViewSelected() {
        // Logs a login/signup analytics event each time this tab is selected.
        ApplicationController.getAnalytics().trackEvent2(AnalyticsHelper.EventCategories.LOGIN_SIGNUP, "login tab");
    }
}
