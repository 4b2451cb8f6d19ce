/*
 * Newsletter sign-up version of the inline periodic prompt cell. applyDefaultStyle fills the
 * inherited image, texts, input and buttons, and setup prefills the input with the current user's
 * email. The positive button submits the input text through the user repository. On success the
 * cell shows a toast and dismisses itself, and on failure it shows the error on the input. Each
 * dismissal goes through dismissPrompt, which logs an analytics event and records the dismissal in
 * app preferences before the parent's dismissal runs.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;

import butterknife.OnClick;

import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.InlinePeriodicPrompt;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.pelando.R;

import java.util.List;

public class NewsletterWidgetCell extends InlinePeriodicPromptCell {
    public NewsletterWidgetCell(Context context) {
        super(context);
    }

    @Override
    public void setup(Context context) {
        super.setup(context);

        // With a signed-out user or an empty email, the input text is left untouched.
        CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();

        if (currentUser != null && StringHelpers.isNotEmpty(currentUser.getEmail())) {
            dialogInput.setText(currentUser.getEmail());
        }
    }

    /**
     * Bound to dismiss_button by the binder, and routed through dismissPrompt so the analytics and
     * preference steps still run.
     */
    @OnClick(R.id.dismiss_button)
    public void dismiss() {
        dismissPrompt();
    }

    @Override
    protected void applyDefaultStyle() {
        super.applyDefaultStyle();

        image.setImageResource(R.drawable.inline_newsletter);
        // Unlike the no-results cell, this uses the full app name, not the short one, for the
        // {app_name} placeholder.
        prompt.setText(Phrase.from(getContext(), R.string.newsletter_prompt)
            .put("app_name", getContext().getString(R.string.app_name))
            .format()
        );
        promptSubtitle.setVisibility(VISIBLE);
        promptSubtitle.setText(getContext().getString(R.string.newsletter_prompt_subtitle));
        dialogInput.setVisibility(VISIBLE);
        dialogInput.setHint(getContext().getString(R.string.email));
        positiveButton.setText(getContext().getString(R.string.newsletter_positive_button));
        // Only one action button is offered, so the negative button is hidden.
        negativeButton.setVisibility(GONE);
    }

    @Override
    protected void dismissPrompt() {
        // The label comes from getInlinePeriodicPromptCellType, so the event is tagged with the
        // NEWSLETTER label.
        ApplicationController.getAnalytics().trackEventWithAction(
            AnalyticsHelper.EventCategories.INLINE_PROMPT,
            getInlinePeriodicPromptCellType().getLabel(),
            "dismiss"
        );

        // Records in app preferences that the newsletter prompt was dismissed, then hands off to
        // the parent's dismissal.
        CoreController.getAppPreferencesRepository().markNewsletterPromptDismissed();

        super.dismissPrompt();
    }

    @Override
    public InlinePeriodicPrompt getInlinePeriodicPromptCellType() {
        return InlinePeriodicPrompt.NEWSLETTER;
    }

    @OnClick(R.id.positive_button)
    public void onPositiveButtonClicked() {
        // The raw input text is submitted without local checks, so an empty field is sent as an
        // empty string.
        CoreController.getUserRepository().submitUserName(dialogInput.getText().toString(), new Repository.SubmitCallback() {
            @Override
            public void onSuccess(List<ErrorModel> errors) {
                FlashMessage.showToast(
                    getContext(),
                    FlashMessage.Style.SUCCESS,
                    getContext().getString(R.string.subscribe_to_newsletter_success),
                    false,
                    FlashMessage.Action.NONE,
                    0,
                    new FlashMessage.FlashMessageListener() {
                        // All four listener callbacks are empty, so the toast's shown, dismissed,
                        // undo and retry events do nothing here.
                        @Override
                        public void onSnackbarShown() {

                        }

                        @Override
                        public void onSnackbarDismissed() {

                        }

                        @Override
                        public void onUndo() {

                        }

                        @Override
                        public void onRetry() {

                        }
                    }
                );

                // Success also goes through dismissPrompt, so a successful subscription is logged
                // as a "dismiss" event and marks the prompt dismissed.
                dismissPrompt();
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                if (errors != null) {
                    // Each non-empty message overwrites the last one on the input, so for errors
                    // [A, B] only B is shown; the prompt stays open.
                    for (ErrorModel error : errors) {
                        if (error != null && StringHelpers.isNotEmpty(error.getMessage())) {
                            dialogInput.setError(error.getMessage());
                        }
                    }
                }
            }
        });
    }
}
