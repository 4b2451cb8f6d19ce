/*
 * Push-notification version of the inline periodic prompt cell. applyDefaultStyle sets its image
 * and button texts. The three bound buttons either enable push or call dismissPrompt, which logs a
 * "dismiss" analytics event and stores the dismissal before the parent's dismissal runs. Enabling
 * push logs a "tap" event. It then takes one of three paths, depending on whether devices are
 * configurable and whether registration was already requested, and it ends with
 * AppRouter.openActivities on every path.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;

import butterknife.OnClick;

import com.pushwoosh.PushManager;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.DeviceInteractor;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.util.InlinePeriodicPrompt;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

import java.util.List;

public class PushNotificationWidgetCell extends InlinePeriodicPromptCell {
    public PushNotificationWidgetCell(Context context) {
        super(context);
    }

    @OnClick(R.id.dismiss_button)
    public void dismiss() {
        dismissPrompt();
    }

    @Override
    protected void applyDefaultStyle() {
        super.applyDefaultStyle();

        image.setImageResource(R.drawable.inline_push);
        prompt.setText(getContext().getString(R.string.push_message_prompt));
        positiveButton.setText(getContext().getString(R.string.push_message_positive_button));
        // Unlike the newsletter cell, the negative button gets a label here, and through
        // onNegativeButtonClicked it acts like dismiss.
        negativeButton.setText(getContext().getString(R.string.push_message_negative_button));
    }

    @Override
    protected void dismissPrompt() {
        ApplicationController.getAnalytics().trackEventWithAction(
            AnalyticsHelper.EventCategories.INLINE_PROMPT,
            getInlinePeriodicPromptCellType().getLabel(),
            "dismiss"
        );

        CoreController.getAppPreferencesRepository().markPushPromptDismissed();

        super.dismissPrompt();
    }

    @Override
    public InlinePeriodicPrompt getInlinePeriodicPromptCellType() {
        return InlinePeriodicPrompt.PUSH_NOTIFICATIONS;
    }

    @OnClick(R.id.positive_button)
    public void onPositiveButtonClicked() {
        ApplicationController.getAnalytics().trackEventWithAction(
            AnalyticsHelper.EventCategories.INLINE_PROMPT,
            getInlinePeriodicPromptCellType().getLabel(),
            "tap"
        );

        // There are three cases. If devices are configurable, push activities are updated whether
        // or not registration was requested. If registration was requested but devices are not
        // configurable, nothing happens here. If neither holds, the app registers with PushManager
        // and records the request, so a later tap skips registration.
        if (CoreController.getConfigurationRepository().areDevicesConfigurable() || CoreController.getPushNotificationRepository().hasRequestedRegistration()) {
            if (CoreController.getConfigurationRepository().areDevicesConfigurable()) {
                DeviceInteractor deviceInteractor = new DeviceInteractor();

                // Both callbacks ignore the outcome, so a failed update is not shown to the user.
                deviceInteractor.updatePushActivities(true, new Repository.SubmitModelCallback<Device>() {
                    @Override
                    public void onSubmitted(Device device, List<ErrorModel> errors) {
                        // no op
                    }

                    @Override
                    public void onError(List<ErrorModel> errors) {
                        // no op
                    }
                });
            }
        } else {
            PushManager pushManager = PushManager.getInstance(getContext());

            // getInstance is null-checked, and the requested flag is set even when no manager was
            // returned.
            if (pushManager != null) {
                pushManager.registerForPushNotifications();
            }

            CoreController.getPushNotificationRepository().setRegistrationRequested(true);
        }

        AppRouter.openActivities(getContext(), true);
    }

    @OnClick(R.id.negative_button)
    public void onNegativeButtonClicked() {
        // Declining goes through the same dismissPrompt as the dismiss button, so it is logged as
        // "dismiss" and marks the push prompt dismissed.
        dismissPrompt();
    }
}
