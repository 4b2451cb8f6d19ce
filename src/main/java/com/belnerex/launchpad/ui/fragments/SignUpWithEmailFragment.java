/*
 * Shows the email sign-up form and hands its input to a sign-up presenter, which reports back
 * through the view-contract methods for progress, per-field errors, newsletter checkbox visibility
 * and flash errors. onViewCreated builds the presenter and fills in the checkbox and policy texts.
 * The sign-up button, the password keyboard action and the error retry all lead into signUp. The
 * presenter field is set only in initialize, so signUp relies on the view having been created
 * first.
 */
package com.belnerex.launchpad.ui.fragments;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.CurrentUserInteractor;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.activities.ConnectWithEmailActivity;
import com.belnerex.launchpad.ui.fragments.base.BaseFragment;
import com.belnerex.launchpad.ui.presenters.SignUpPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.SignUpPresenterContract;
import com.belnerex.launchpad.ui.util.ClickableString;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.OnViewSelectedListener;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.contracts.SignUpViewContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;
import com.belnerex.tcandroidviewslib.buttons.SubmitButton;

import java.util.List;

public class SignUpWithEmailFragment extends BaseFragment implements OnViewSelectedListener, SignUpViewContract {
    /**
     * These fields are filled by the view binder's bind and set back to null by its unbind.
     */
    @Bind(R.id.register_username) EditText username;
    @Bind(R.id.register_email) EditText email;
    @Bind(R.id.register_password) EditText password;
    @Bind(R.id.subscribe_to_community_newsletter_check_box) CheckBox subscribeToCommunityNewsletterCheckBox;
    @Bind(R.id.subscribe_to_newsletter_check_box) CheckBox subscribeToNewsletterCheckBox;
    @Bind(R.id.sign_up_button) SubmitButton signUpButton;
    @Bind(R.id.policies_blurb) TextView policiesTextView;

    SignUpPresenterContract presenter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Passing false returns the inflated layout unattached; the container only supplies its
        // layout parameters.
        return inflater.inflate(R.layout.fragment_sign_up_with_email, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initialize();
    }

    protected void initialize() {
        // A new presenter is created each time the view is created, and submitSignUp is called on
        // it before any of the texts are set up.
        presenter = new SignUpPresenter(this, new CurrentUserInteractor());

        presenter.submitSignUp();

        setNewsletterTexts();
        setPoliciesText();
        setPasswordEditorListener();
    }

    /**
     * Each blurb is a Phrase template whose app_name key is replaced with the short app name;
     * Phrase fails if a put key is missing from the template or a template key is left unset.
     */
    private void setNewsletterTexts() {
        subscribeToCommunityNewsletterCheckBox.setText(
            Phrase.from(getResources().getString(R.string.subscribe_to_newsletter_blurb))
                  .put("app_name", getResources().getString(R.string.app_name_short))
                  .format());
        subscribeToNewsletterCheckBox.setText(
            Phrase.from(getResources().getString(R.string.subscribe_to_hottest_deals_blurb))
                  .put("app_name", getResources().getString(R.string.app_name_short))
                  .format());
    }

    /**
     * Builds the policy text from up to two clickable links, each shown only when CoreController
     * has a non-empty URL for it. With both URLs set, the text is the base blurb, a newline, the
     * rules link, the "and" word padded with spaces, then the privacy link. With one URL only that
     * link follows the blurb, and with neither the view is cleared.
     */
    private void setPoliciesText() {
        String baseText = getString(R.string.policies_blurb);
        String rulesText = getString(R.string.rules_and_regulations);
        String and = getString(R.string.and);
        String privacyPolicy = getString(R.string.privacy_policy);

        // Set link color
        TextPaint tp = new TextPaint();
        // The paint carries the link colour with no underline and is handed to each span's
        // updateDrawState below.
        tp.setColor(getResources().getColor(R.color.link_text));
        tp.setUnderlineText(false);

        SpannableString rules = null;
        // If a rules and regulations link is set,
        // add string to text view and set on click listener
        if (StringHelpers.isNotEmpty(CoreController.getInstance().getRulesAndRegulationsUrl())) {
            rules = new SpannableString(rulesText);
            ClickableString cs = new ClickableString(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read again at click time and checked again, so a URL that became
                    // empty after the text was built leads to no routing.
                    String link = CoreController.getInstance().getRulesAndRegulationsUrl();
                    if (StringHelpers.isNotEmpty(link)) {
                        AppRouter.routeUrl(link, view.getContext());
                    }
                }
            });
            // Set color of clickable text
            cs.setColor(getResources().getColor(R.color.link_text));
            // Add click styling
            cs.updateDrawState(tp);

            // The span covers the whole string: for a 12-character rules text, start is 12 - 12 =
            // 0 and end is 0 + 12 = 12. With exclusive-exclusive flags, text later added at either
            // edge stays outside the span.
            int start = rules.length() - rulesText.length();
            int end = start + rulesText.length();
            rules.setSpan(cs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        SpannableString privacyPolicySpannable = null;
        // If a privacy policy link is set,
        // add string to text view and set on click listener
        if (StringHelpers.isNotEmpty(CoreController.getInstance().getPrivacyPolicyUrl())) {
            privacyPolicySpannable = new SpannableString(privacyPolicy);
            ClickableString cs2 =  new ClickableString(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = CoreController.getInstance().getPrivacyPolicyUrl();
                    if (StringHelpers.isNotEmpty(link)) {
                        AppRouter.routeUrl(link, view.getContext());
                    }
                }
            });

            // As with the rules link, start is always 0 and end is the full length of the privacy
            // policy text.
            int start = privacyPolicySpannable.length() - privacyPolicy.length();
            int end = start + privacyPolicy.length();
            // Add click styling
            cs2.updateDrawState(tp);
            // Set color of clickable text
            cs2.setColor(getResources().getColor(R.color.link_text));
            privacyPolicySpannable.setSpan(cs2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (rules != null && privacyPolicySpannable != null) {
            policiesTextView.setText(baseText + "\n");
            policiesTextView.append(rules);
            policiesTextView.append(" " + and + " ");
            policiesTextView.append(privacyPolicySpannable);
        } else if (rules != null) {
            policiesTextView.setText(baseText + "\n");
            policiesTextView.append(rules);
        } else if (privacyPolicySpannable != null) {
            policiesTextView.setText(baseText + "\n");
            policiesTextView.append(privacyPolicySpannable);
        } else {
            // With neither URL the base blurb is dropped as well, not just the links.
            policiesTextView.setText(null);
        }

        // This runs in every branch, including the one that leaves the view empty.
        ConnectWithEmailActivity.enableLinkMovement(policiesTextView);
    }

    /**
     * A checkbox counts only while it is visible: a community box hidden by
     * hideCommunityNewsletterCheckBox sends false even if it was left checked.
     */
    @OnClick(R.id.sign_up_button) public void signUp() {
        presenter.signUpUser(getActivity(),
                             this.username.getText().toString(),
                             this.email.getText().toString(),
                             this.email.getText().toString(),
                             this.password.getText().toString(),
                             this.subscribeToCommunityNewsletterCheckBox.getVisibility() == View.VISIBLE && this.subscribeToCommunityNewsletterCheckBox.isChecked(),
                             this.subscribeToNewsletterCheckBox.getVisibility() == View.VISIBLE && this.subscribeToNewsletterCheckBox.isChecked());
        // The keyboard is hidden only after the presenter call has returned.
        DeviceHelpers.hideKeyboard(getActivity());
    }

    private void setPasswordEditorListener() {
        // Any editor action on the password field, such as the keyboard's done key, submits the
        // form. Returning false leaves the event unconsumed, so the keyboard's default handling
        // for the action still runs.
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                signUp();
                return false;
            }
        });
    }

    @Override
    public void startSignUpProgress() {
        // Disabling the button while progress runs blocks repeat submits until stopSignUpProgress
        // or onSignUpSuccess enables it again.
        signUpButton.startProgress();
        signUpButton.setEnabled(false);
    }

    @Override
    public void onSignUpSuccess(CurrentUser user) {
        // Success only restores the button; the user object passed in is not used here.
        signUpButton.stopProgress();
        signUpButton.setEnabled(true);
    }

    @Override
    public void stopSignUpProgress() {
        signUpButton.stopProgress();
        signUpButton.setEnabled(true);
    }

    @Override
    public void showUsernameError(String message) {
            username.setError(message);
    }

    @Override
    public void showEmailError(String message) {
        email.setError(message);
    }

    @Override
    public void showPasswordError(String message) {
        password.setError(message);
    }

    @Override
    public void showCommunityNewsletterCheckBox() {
        subscribeToCommunityNewsletterCheckBox.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCommunityNewsletterCheckBox() {
        subscribeToCommunityNewsletterCheckBox.setVisibility(View.GONE);
    }

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        // The flash message offers a retry that calls signUp again with whatever the fields hold
        // at that moment. The sign-up button switches to an error style while the snackbar is
        // shown and gets its normal style and label back when it is dismissed.
        FlashMessage.showMessages(getActivity(), style, errors, false, FlashMessage.Action.RETRY, 0, new FlashMessage.FlashMessageListener() {
            @Override
            public void onUndo() {
            }

            @Override
            public void onRetry() {
                signUp();
            }

            @Override
            public void onSnackbarShown() {
                StyleUtils.applyErrorButtonStyle(getActivity(), signUpButton, getString(R.string.oops));
            }

            @Override
            public void onSnackbarDismissed() {
                StyleUtils.applyButtonStyle(getActivity(), signUpButton, R.drawable.connect_button, R.color.white, getString(R.string.sign_up_now));
            }
        });
    }

    @Override
    public void clearMessages() {
        // Only the snackbar is dismissed; errors set on the fields with setError stay in place.
        FlashMessage.dismissSnackbar();
    }

    @Override
    public void onViewSelected() {
        // Logs an analytics event under LOGIN_SIGNUP each time this tab is selected.
        ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.LOGIN_SIGNUP, "signup tab");
    }
}
