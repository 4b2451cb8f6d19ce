/*
 * Drives a push-settings cell. bind picks a label for the given settings context and formats it
 * into the push switch label, then refreshSwitches copies the stored notification preferences from
 * the push notification repository into the cell's switches and spinners. Subclasses decide, per
 * context, whether push is on and how a toggle is applied. The setters write user changes straight
 * back to the repository. bind must run before refreshSwitches, updateVisibility or
 * setPushSwitchEnabled, since they read the settingsContext it stores.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;

import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.utility.PushSound;
import com.belnerex.launchpad.ui.views.cells.PushSettingsCell;
import com.belnerex.pelando.R;

public abstract class PushSettingsCellPresenter {
    Context context;
    PushSettingsCell cell;
    /**
     * Set by bind and null until then, so the abstract hooks receive null if they are reached
     * earlier.
     */
    PushSettingsCell.SettingsContext settingsContext;

    public PushSettingsCellPresenter(Context context, PushSettingsCell cell) {
        this.context = context;
        this.cell = cell;
    }

    public void bind(PushSettingsCell.SettingsContext settingsContext) {
        this.settingsContext = settingsContext;

        // Stays empty for any context the switch below doesn't list, so the label is then
        // formatted with an empty name.
        String messageTypeString = "";

        switch(settingsContext) {
            case FEED:
                messageTypeString = context.getString(R.string.receive_push_messages_for_feed);
                break;
            case HOT_DEALS:
                messageTypeString = context.getString(R.string.receive_push_messages_for_hot_deals);
                break;
            case PRIVATE_MESSAGES:
                messageTypeString = context.getString(R.string.receive_push_messages_for_private_messages);
                break;
            case KEYWORD_ALERTS:
                messageTypeString = context.getString(R.string.receive_push_messages_for_keyword_alerts);
                break;
        }

        // The "name" key has to match a placeholder in the receive_push_messages_for pattern,
        // because Phrase rejects keys the pattern doesn't contain.
        cell.setPushSwitchLabel(
                Phrase
                        .from(context, R.string.receive_push_messages_for)
                        .put("name", messageTypeString)
                        .format()
        );

        refreshSwitches();
    }

    protected void refreshSwitches() {
        // Visibility comes first, from the subclass's isPushEnabled; then every control is set
        // from the stored repository values.
        updateVisibility();

        cell.setPushSwitch(isPushEnabled(settingsContext));
        cell.setVibrationSwitch(CoreController.getPushNotificationRepository().isNotificationVibrationEnabled());
        cell.setSoundSwitch(CoreController.getPushNotificationRepository().isNotificationSoundEnabled());
        cell.setLedSwitch(CoreController.getPushNotificationRepository().isNotificationLedEnabled());
        cell.setGroupedSwitch(CoreController.getPushNotificationRepository().isGroupedNotificationsEnabled());
        // The spinner position is the PushSound ordinal, so the spinner entries must follow the
        // enum's declaration order. setSoundIndex uses the same mapping in reverse.
        cell.setSoundSpinnerWidgetSelection(getSoundIndex(CoreController.getPushNotificationRepository().getPushSoundName()));

        // Quiet hours are stored in seconds but the spinners are indexed by whole hours; for
        // example, 27000 seconds (7:30) selects position 7.
        cell.setStartTimeSpinnerSelection(secondsToHours(CoreController.getPushNotificationRepository().getQuietHoursStart()));
        cell.setEndTimeSpinnerSelection(secondsToHours(CoreController.getPushNotificationRepository().getQuietHoursEnd()));
    }

    protected void updateVisibility() {
        if (isPushEnabled(settingsContext)) {
            cell.setPushSettingsVisibility(true);
        } else {
            cell.setPushSettingsVisibility(false);
        }
    }

    /**
     * Resolves the stored name to a PushSound through getPushSoundForName and returns its ordinal,
     * which serves as a spinner position.
     */
    protected int getSoundIndex(String pushSound) {
        PushSound closest = PushSound.getPushSoundForName(pushSound);

        return closest.ordinal();
    }

    protected int secondsToHours(int seconds) {
        // Float division followed by floor drops the leftover minutes; for example, 5400 / 60 / 60
        // = 1.5 becomes 1.
        int hours = (int) Math.floor(((float)seconds) / 60 / 60);

        return hours;
    }

    /**
     * Per-context hooks: one reports whether push is on for a context, the other acts when the
     * user toggles it.
     */
    protected abstract boolean isPushEnabled(PushSettingsCell.SettingsContext settingsContext);
    protected abstract void applyPushSetting(PushSettingsCell.SettingsContext settingsContext, boolean enabled);

    /**
     * Forwards the toggle together with the context stored by bind.
     */
    public void setPushSwitchEnabled(boolean enabled) {
        applyPushSetting(settingsContext, enabled);
    }

    public void setVibrationEnabled(boolean isChecked) {
        CoreController.getPushNotificationRepository().setNotificationVibrationEnabled(isChecked);
    }

    public void setGroupedEnabled(boolean isChecked) {
        CoreController.getPushNotificationRepository().setGroupedNotificationsEnabled(isChecked);
    }

    /**
     * The index is read as a PushSound ordinal, the reverse of getSoundIndex; an index outside
     * values() throws ArrayIndexOutOfBoundsException.
     */
    public void setSoundIndex(int index) {
        CoreController.getPushNotificationRepository().setPushSoundName(
                PushSound.values()[index].getName()
        );
    }

    public void setSoundEnabled(boolean enabled) {
        CoreController.getPushNotificationRepository().setNotificationSoundEnabled(enabled);
    }

    public void setLedEnabled(boolean enabled) {
        CoreController.getPushNotificationRepository().setNotificationLedEnabled(enabled);
    }

    public void setPushEnabled(boolean enabled) {
        CoreController.getPushNotificationRepository().setGroupedNotificationsEnabled(enabled);
    }

    /**
     * Stores the start on a whole hour, which matches the hour-based spinner that secondsToHours
     * reads back.
     */
    public void setStartTime(int hour, int minute, int second) {
        CoreController.getPushNotificationRepository().setQuietHoursStart(hour, 0, 0);
    }

    public void setEndTime(int hour, int minute, int second) {
        CoreController.getPushNotificationRepository().setQuietHoursEnd(hour, 0, 0);
    }
}
