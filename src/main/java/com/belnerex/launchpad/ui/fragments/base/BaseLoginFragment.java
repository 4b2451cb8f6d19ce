/*
 * Hosts a login splash widget inside a dialog and routes Facebook and Twitter login results back
 * into it. onViewCreated looks up the splash container, gives it this fragment, the chosen splash
 * style and itself as the listener for starting activities. Activities the widget launches
 * therefore start for a result from this fragment, and their results come back through
 * onActivityResult. Messages shown through this fragment go to the widget that the subclass
 * returns from getSplashWidget.
 */
package com.belnerex.launchpad.ui.fragments.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.utils.ActivityUtils;
import com.belnerex.pelando.R;
import com.belnerex.socialhelpers.facebook.FacebookHelper;

import java.util.List;

public abstract class BaseLoginFragment extends BaseDialogFragment implements ActivityUtils.OnCreateNewActivityListener {
	private static final String TAG = BaseLoginFragment.class.getSimpleName();

	/**
	 * Applied only in onViewCreated, so setSplashStyle must be called before the view is created
	 * to take effect.
	 */
	private LoginSplashWidget.SplashStyle splashStyle = LoginSplashWidget.SplashStyle.DEFAULT;

	public void setSplashStyle(LoginSplashWidget.SplashStyle splashStyle) {
		this.splashStyle = splashStyle;
	}

	protected abstract LoginSplashWidget getSplashWidget();

	@Override
	public <T extends Activity> void onCreateNewActivity(Class<T> target, Bundle options, int requestCode) {
		// Starting from the fragment rather than the activity delivers the result to this
		// fragment's onActivityResult.
		ActivityUtils.startActivityForResultWith(this, target, options, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that arrive after the fragment is detached are dropped, because getString and
		// the widget need an attached fragment.
		if (isAdded()) {
			// Pass results to LoginSplashWidget for handling
			if (FacebookHelper.isRequestCodeFromFacebook(requestCode)) {
				// Only a successful result goes to the Facebook helper. Any other result code is
				// shown as a cancelled login.
				if (Activity.RESULT_OK == resultCode) {
					FacebookHelper.activityResultFromFacebookLogin(requestCode, resultCode, data);
				} else {
					LoginSplashWidget splashWidget = getSplashWidget();
					if (splashWidget != null) {
						splashWidget.showLoginError(getString(R.string.facebook_login_cancelled));
					} else {
						Log.e(TAG, "Login Splash container not attached to fragment!");
					}
				}
			}

			// request code of the Twitter login
			if (47280 == requestCode) {
				// Each branch below checks for a null widget first, because the Twitter handling
				// calls into it for success, retry and cancel alike.
				LoginSplashWidget splashWidget = getSplashWidget();
				if (splashWidget != null) {
					if (Activity.RESULT_OK == resultCode) {
						splashWidget.getPresenter().launchIntent(getActivity(), data);
					} else {
						// The login screen can ask for another attempt through a boolean extra. In
						// that case the Twitter login activity is reopened instead of a cancel
						// message being shown.
						if (data != null
								&& data.getExtras() != null
								&& data.getExtras().getBoolean("FLAG_RETRY_LOGIN")) {
							splashWidget.openTwitterLoginActivity();
						} else {
							splashWidget.showMessage(getString(R.string.twitter_login_cancelled));
						}
					}
				} else {
					Log.e(TAG, "Login Splash container not attached to fragment!");
				}
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The container is optional in the layout. Without it, nothing is wired and the splash
		// style is not applied.
		LoginSplashWidget splashContainer = ButterKnife.findById(view, R.id.login_splash_container);
		if (splashContainer != null) {
			splashContainer.setFragment(this);

			splashContainer.setSplashStyle(splashStyle);

			splashContainer.setOnCreateNewActivityListener(this);
		}
	}

	@Override
	public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
		// Both message methods call into the widget without a null check, so getSplashWidget must
		// return a widget here.
		getSplashWidget().showErrors(errors, style);
	}

	@Override
	public void clearMessages() {
		getSplashWidget().clearMessages();
	}
}
