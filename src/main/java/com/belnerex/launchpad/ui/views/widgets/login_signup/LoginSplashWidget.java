/*
 * Shows a login choice screen with Facebook, Twitter and email buttons under a header whose text
 * depends on a chosen style. setup creates a LoginSplashPresenter wired back to this view. Taps on
 * the Facebook and Twitter buttons delegate to that presenter, but only once the host has supplied
 * a fragment or an activity listener. The presenter then reports progress and outcome through the
 * view contract methods, which start or stop a button spinner, toggle all three buttons together
 * and show warning flash messages.
 */
package com.belnerex.launchpad.ui.views.widgets.login_signup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.iconify.IconDrawable;
import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.core.interactors.CurrentUserInteractor;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.TwitterConsumerAndRequestToken;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.presenters.LoginSplashPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.LoginSplashPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.ui.views.contracts.LoginSplashViewContract;
import com.belnerex.launchpad.utils.ActivityUtils;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;
import com.belnerex.tcandroidviewslib.buttons.SubmitButton;

import java.util.Arrays;
import java.util.List;

public class LoginSplashWidget extends BaseXmlBackedRelativeLayout implements LoginSplashViewContract {

    private static final String TAG = LoginSplashWidget.class.getSimpleName();
    /**
     * Created in setup. The Facebook and Twitter handlers and the retry action in
     * showErrorsWithAction all call it, so it must exist before any of them fire.
     */
    LoginSplashPresenterContract presenter;

    @Bind(R.id.header_image)
    LoginHeaderImage headerImage;
    @Bind(R.id.header_title)
    TextView headerTitle;
    @Bind(R.id.header_subtitle)
    TextView headerSubtitle;
    @Bind(R.id.facebook_button)
    SubmitButton facebookButton;
    @Bind(R.id.twitter_button)
    SubmitButton twitterButton;
    @Bind(R.id.email_button)
    Button emailButton;

    /**
     * Handed to the presenter on a Facebook tap. If it has not been set through setFragment, the
     * tap only logs an error.
     */
    Fragment fragment;
    ActivityUtils.OnCreateNewActivityListener createNewActivityListener;
    /**
     * None of this class's own methods read or write it. It is kept as a field so the state
     * injector can save and restore it with the view.
     */
    TwitterConsumerAndRequestToken consumerAndRequestToken;

    public LoginSplashWidget(Context context) {
        super(context);
    }

    public LoginSplashWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginSplashWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnCreateNewActivityListener(ActivityUtils.OnCreateNewActivityListener createNewActivityListener) {
        this.createNewActivityListener = createNewActivityListener;
    }

    @OnClick(R.id.facebook_button)
    public void openFacebookLoginActivity() {
        // Without a fragment the tap is dropped with a log line instead of throwing. The buttons
        // stay enabled because nothing reached the presenter.
        if(fragment != null) {
            presenter.showFragment(getContext(), fragment);
        } else {
            Log.e(TAG, "You need to call LoginSplashContainer.setFragment(Fragment) before we can " +
                    "log in with facebook.");
        }
    }

    @OnClick(R.id.twitter_button)
    public void openTwitterLoginActivity() {
        // Same guard as the Facebook path, applied to the listener the presenter needs in order to
        // start the next activity.
        if(createNewActivityListener != null) {
            presenter.createNewActivity(createNewActivityListener);
        } else {
            Log.e(TAG, "You need to call LoginSplashContainer.setOnCreateNewActivityListener" +
                    "(Activity) before we can start the next Activity.");
        }
    }

    @OnClick(R.id.email_button)
    protected void openEmailLoginActivity() {
        // Bypasses the presenter and the button-locking state, and opens the login screen directly
        // through AppRouter.
        AppRouter.startScreen(AppRouter.Screens.LOGIN, getContext(), true, null, null, null);
    }

    @Override
    public void showSplash() {
        // Drives the Facebook button's spinner and locks all buttons. onLoginSuccess and
        // showLoginError stop that same spinner and unlock the buttons.
        facebookButton.startProgress();
        disableLoginButtons();
    }

    @Override
    public void onLoginSuccess(CurrentUser currentUser) {
        facebookButton.stopProgress();
        enableLoginButtons();
    }

    @Override
    public void showLoginError(String message) {
        // The single message is wrapped in a one-element ErrorModel list so it can reuse
        // showErrors with the warning style.
        showErrors(Arrays.asList(new ErrorModel(null, message, null)), FlashMessage.Style.WARNING);
        facebookButton.stopProgress();
        enableLoginButtons();
    }

    @Override
    public void hideSplash() {
        // Unlike showSplash, this drives the Twitter button's spinner. Its counterparts are
        // onUserLoaded and showMessage.
        twitterButton.startProgress();
        disableLoginButtons();
    }

    @Override
    public void onUserLoaded(CurrentUser currentUser) {
        twitterButton.stopProgress();
        enableLoginButtons();
    }

    @Override
    public void showMessage(String message) {
        showErrors(Arrays.asList(new ErrorModel(null, message, null)), FlashMessage.Style.WARNING);
        twitterButton.stopProgress();
        enableLoginButtons();
    }

    public void enableLoginButtons() {
        // All three buttons are toggled together, so no second login can start while one is in
        // progress.
        facebookButton.setEnabled(true);
        twitterButton.setEnabled(true);
        emailButton.setEnabled(true);
    }

    public void disableLoginButtons() {
        facebookButton.setEnabled(false);
        twitterButton.setEnabled(false);
        emailButton.setEnabled(false);
    }

    @Override
    public void showErrorsWithAction(List<ErrorModel> errors, final ActivityUtils.OnCreateNewActivityListener listener, final String token, final String tokenSecret) {
        // Uses the FragmentActivity overload when the context is one and otherwise passes this
        // view. Both branches attach the same listener.
        if(getContext() instanceof FragmentActivity) {
            FlashMessage.showMessages((FragmentActivity) getContext(), FlashMessage.Style.WARNING, errors, false, FlashMessage.Action.ACKNOWLEDGE, 0, new FlashMessage.FlashMessageListener() {
                @Override
                public void onRetry() {

                }

                @Override
                public void onUndo() {
                    // Retries loginWithCredentials with the listener, token and secret captured
                    // from this call, so it repeats the same request. The other three callbacks do
                    // nothing.
                    getPresenter().loginWithCredentials(listener, token, tokenSecret);
                }

                @Override
                public void onSnackbarDismissed() {

                }

                @Override
                public void onSnackbarShown() {

                }
            });
        } else {
            FlashMessage.showMessages(this, FlashMessage.Style.WARNING, errors, false, FlashMessage.Action.ACKNOWLEDGE, 0, new FlashMessage.FlashMessageListener() {
                @Override
                public void onRetry() {

                }

                @Override
                public void onUndo() {
                    getPresenter().loginWithCredentials(listener, token, tokenSecret);
                }

                @Override
                public void onSnackbarDismissed() {

                }

                @Override
                public void onSnackbarShown() {

                }
            });
        }
    }

    public LoginSplashPresenterContract getPresenter() {
        return presenter;
    }

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        // Shows messages with no action and no listener, unlike showErrorsWithAction.
        if(getContext() instanceof FragmentActivity) {
            FlashMessage.showMessages((FragmentActivity) getContext(), style, errors, false, FlashMessage.Action.NONE, 0, null);
        } else {
            FlashMessage.showMessages(this, style, errors, false, FlashMessage.Action.NONE, 0, null);
        }
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    @Override
    protected void setup(Context context) {
        // setupButtonIcons dereferences the bound button fields, so they must already be bound
        // before it runs, and super.setup is the only step ahead of it here.
        super.setup(context);
        this.setBackgroundResource(R.color.login_splash_screen_background);
        // The presenter receives this view as its contract together with a new
        // CurrentUserInteractor.
        presenter = new LoginSplashPresenter(this, new CurrentUserInteractor());
        setupButtonIcons();
    }

    private void setupButtonIcons() {
        // getCompoundDrawables returns left, top, right and bottom drawables. Only index 0 is
        // replaced below, so the top, right and bottom drawables from the layout are kept.
        Drawable[] facebookTextViewDrawables = facebookButton.getCompoundDrawables();
        Drawable[] twitterTextViewDrawables = twitterButton.getCompoundDrawables();
        Drawable[] emailTextViewDrawables = emailButton.getCompoundDrawables();
        // Each icon is a white font glyph sized by the same dimension resource on all three
        // buttons.
        facebookButton.setCompoundDrawables(new IconDrawable(getContext(), FontIcons.icon_login_facebook).sizeRes(R.dimen.list_voucher_icon_size).colorRes(R.color.white), facebookTextViewDrawables[1], facebookTextViewDrawables[2], facebookTextViewDrawables[3]);
        twitterButton.setCompoundDrawables(new IconDrawable(getContext(), FontIcons.icon_login_twitter).sizeRes(R.dimen.list_voucher_icon_size).colorRes(R.color.white), twitterTextViewDrawables[1], twitterTextViewDrawables[2], twitterTextViewDrawables[3]);
        emailButton.setCompoundDrawables(new IconDrawable(getContext(), FontIcons.icon_login_email).sizeRes(R.dimen.list_voucher_icon_size).colorRes(R.color.white), emailTextViewDrawables[1], emailTextViewDrawables[2], emailTextViewDrawables[3]);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_login_splash;
    }

    public void setSplashStyle(SplashStyle splashStyle) {
        // One style value drives both the header image and the header text.
        this.headerImage.setSplashStyle(splashStyle);
        setHeaderTextForStyle(splashStyle);
    }

    private void setHeaderTextForStyle(SplashStyle splashStyle) {
        // A null style throws NullPointerException here. Only SUBMIT writes the subtitle, so
        // switching to another style later leaves the earlier subtitle text in place.
        switch (splashStyle) {
            case SUBMIT:
                headerTitle.setText(getResources().getString(R.string.connect_to_post_your_deal));
                // Phrase fills the app_name placeholder in the blurb resource with the short app
                // name before the text is set.
                headerSubtitle.setText(Phrase.from(getResources().getString(R.string.submit_login_splash_blurb)).put("app_name", getResources().getString(R.string.app_name_short)).format());
                break;
            case COMMENT:
                headerTitle.setText(getResources().getString(R.string.connect_to_comment));
                break;
            case MESSAGING:
                headerTitle.setText(Phrase.from(getResources().getString(R.string.connect_to_messaging)).put("app_name", getResources().getString(R.string.app_name_short)).format());
                break;
            case VOTE:
                headerTitle.setText(getResources().getString(R.string.connect_to_vote));
                break;
            case DEFAULT:
                headerTitle.setText(Phrase.from(getResources().getString(R.string.connect_to_app)).put("app_name", getResources().getString(R.string.app_name_short)).format());
                break;
            case USER_ACTIVITY:
                headerTitle.setText(getResources().getString(R.string.connect_to_see_activity));
                break;
        }
    }


    /**
     * Passed to the header image and used by setHeaderTextForStyle to choose the title string.
     */
    public static enum SplashStyle {
        DEFAULT, COMMENT, VOTE, MESSAGING, SUBMIT, USER_ACTIVITY
    }
}
