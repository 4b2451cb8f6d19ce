/*
 * Implements the push hooks with Pushwoosh, where only the HOT_DEALS context has a working push
 * switch. For that context it reads the stored flag from the repository. On a toggle it registers
 * or unregisters with PushManager, logs an analytics event, saves the flag and refreshes the
 * cell's visibility. Every other context reports push as off and ignores toggles.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;

import com.pushwoosh.PushManager;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.ui.views.cells.PushSettingsCell;
import com.belnerex.launchpad.utils.AnalyticsHelper;

public class PushSettingsCellPushWooshPresenter extends PushSettingsCellPresenter {
    public PushSettingsCellPushWooshPresenter(Context context, PushSettingsCell cell) {
        super(context, cell);
    }

    @Override
    protected boolean isPushEnabled(PushSettingsCell.SettingsContext settingsContext) {
        // Starts as false, so every context other than HOT_DEALS shows its settings hidden.
        boolean isPushEnabled = false;

        if(settingsContext == PushSettingsCell.SettingsContext.HOT_DEALS) {
            isPushEnabled = CoreController.getPushNotificationRepository().isPushNotificationsEnabled();
        }

        return isPushEnabled;
    }

    @Override
    protected void applyPushSetting(PushSettingsCell.SettingsContext settingsContext, boolean enabled) {
        if(settingsContext == PushSettingsCell.SettingsContext.HOT_DEALS) {
            if(enabled) {
                PushManager.getInstance(context).registerForPushNotifications();
            } else {
                PushManager.getInstance(context).unregisterForPushNotifications();
            }

            // The action is "enable" or "disable", following the new value.
            ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.ACTIVITY, "push", enabled ? "enable" : "disable");
            CoreController.getPushNotificationRepository().setPushNotificationsEnabled(enabled);

            // Must follow setPushNotificationsEnabled, because visibility is read back from the
            // repository through isPushEnabled.
            updateVisibility();
        }
    }
}
