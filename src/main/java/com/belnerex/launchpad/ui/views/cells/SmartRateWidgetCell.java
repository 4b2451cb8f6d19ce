/*
 * Shows an inline prompt that asks whether the user likes the app, then branches to a request to
 * rate it or to send feedback. A three-value state, set by the style methods, decides what each
 * button does. From the initial prompt, the positive and negative buttons switch the cell to the
 * matching follow-up style. Any button on a follow-up prompt, and the dismiss button at any stage,
 * ends the prompt. Every handled tap is reported to analytics with a label naming the stage and
 * the choice.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.iconify.widget.IconButton;
import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.DismissInlinePeriodicPromptEvent;
import com.belnerex.launchpad.ui.util.InlinePeriodicPrompt;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class SmartRateWidgetCell extends InlinePeriodicPromptCell {
    @Bind(R.id.smart_rate_image) ImageView image;
    @Bind(R.id.smart_rate_prompt) TextView prompt;
    @Bind(R.id.positive_button) Button positiveButton;
    @Bind(R.id.negative_button) Button negativeButton;
    @Bind(R.id.dismiss_button) IconButton dismissButton;

    /**
     * Stays null until applyDefaultStyle runs; while it is null no branch in the click handlers
     * matches, so taps do nothing.
     */
    SmartRateWidgetState state;

    public SmartRateWidgetCell(Context context) {
        super(context);
    }

    @Override
    public InlinePeriodicPrompt getInlinePeriodicPromptCellType() {
        return InlinePeriodicPrompt.SMART_RATE;
    }

    @Override
    protected void applyDefaultStyle() {
        super.applyDefaultStyle();

        state = SmartRateWidgetState.INITIAL_PROMPT;

        image.setImageResource(R.drawable.rating_netural);
        // The main prompt is a template whose app_name key is filled from the app's name string
        // before display.
        prompt.setText(Phrase.from(getContext(), R.string.smart_rate_main_prompt)
                .put("app_name", getContext().getString(R.string.app_name)).format());
        positiveButton.setText(getContext().getString(R.string.smart_rate_main_positive_button));
        negativeButton.setText(getContext().getString(R.string.smart_rate_main_negative_button));
    }

    @Override
    protected void dismissPrompt() {
        // Records the dismissed flag on the core controller and posts an event on the application
        // bus for listeners elsewhere; the cell does not hide itself in this method.
        CoreController.getInstance().setInlinePromptDismissed(true);
        ApplicationController.getBus().post(new DismissInlinePeriodicPromptEvent(false));
    }

    @Override
    protected void applyPositiveStyle() {
        super.applyPositiveStyle();

        state = SmartRateWidgetState.POSITIVE_PROMPT;

        image.setImageResource(R.drawable.rating_positive);
        prompt.setText(getContext().getString(R.string.smart_rate_positive_prompt));
        // Both follow-up styles use the same secondary button labels; only the image and the
        // prompt text tell them apart.
        positiveButton.setText(getContext().getString(R.string.smart_rate_secondary_positive_button));
        negativeButton.setText(getContext().getString(R.string.smart_rate_secondary_negative_button));
    }

    @Override
    protected void applyNegativeStyle() {
        super.applyNegativeStyle();

        state = SmartRateWidgetState.NEGATIVE_PROMPT;

        image.setImageResource(R.drawable.rating_negative);
        prompt.setText(getContext().getString(R.string.smart_rate_negative_prompt));
        positiveButton.setText(getContext().getString(R.string.smart_rate_secondary_positive_button));
        negativeButton.setText(getContext().getString(R.string.smart_rate_secondary_negative_button));
    }

    @OnClick(R.id.negative_button)
    public void onNegativeButtonClicked() {
        // From the initial prompt this moves to the negative follow-up; on either follow-up it
        // means declining, so the prompt ends.
        if (state == SmartRateWidgetState.INITIAL_PROMPT) {
            applyNegativeStyle();
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.SMART_RATE, "tap", "dislike");

        } else if (state == SmartRateWidgetState.POSITIVE_PROMPT) {
            dismissPrompt();
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.SMART_RATE, "tap", "don't rate");
        } else if (state == SmartRateWidgetState.NEGATIVE_PROMPT) {
            dismissPrompt();
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.SMART_RATE, "tap", "no feedback");
        }
    }


    @OnClick(R.id.positive_button)
    public void onPositiveButtonClicked() {
        // From the initial prompt this moves to the positive follow-up. On the positive follow-up
        // it opens the store listing, and on the negative one it starts feedback; either way the
        // prompt is then dismissed.
        if (state == SmartRateWidgetState.INITIAL_PROMPT) {
            applyPositiveStyle();
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.SMART_RATE, "tap", "like");
        } else if (state == SmartRateWidgetState.POSITIVE_PROMPT) {
            AppRouter.openPlayStore(getContext());

            dismissPrompt();
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.SMART_RATE, "tap", "rate");
        } else if (state == SmartRateWidgetState.NEGATIVE_PROMPT) {
            AppRouter.sendFeedback(getContext());

            dismissPrompt();
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.SMART_RATE, "tap", "feedback");
        }
    }

    @OnClick(R.id.dismiss_button)
    public void dismiss() {
        // Dismiss ends the prompt in every state; the state only picks the analytics label, so the
        // event records the stage at which the user closed it.
        if (state == SmartRateWidgetState.INITIAL_PROMPT) {
            dismissPrompt();
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.SMART_RATE, "tap", "dismiss-1");
        } else if (state == SmartRateWidgetState.POSITIVE_PROMPT) {
            dismissPrompt();
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.SMART_RATE, "tap", "dimiss-rate");
        } else if (state == SmartRateWidgetState.NEGATIVE_PROMPT) {
            dismissPrompt();
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.SMART_RATE, "tap", "dimiss-feedback");
        }
    }

    /**
     * INITIAL_PROMPT is the first question, and the other two are the follow-ups reached from it.
     * Only applyDefaultStyle leads back to INITIAL_PROMPT.
     */
    enum SmartRateWidgetState {
        INITIAL_PROMPT,
        POSITIVE_PROMPT,
        NEGATIVE_PROMPT
    }
}
