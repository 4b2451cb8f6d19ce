/*
 * Keeps a push settings cell's switch in step with one flag on a device model. The device and its
 * interactor arrive through bind; isPushEnabled reads the flag matching the cell's settings
 * context, and applyPushSetting changes that flag and hands the device to the interactor with this
 * presenter as the callback. Success swaps in the returned device and redraws the switches.
 * Failure shows the errors on the cell and reloads the device so the switches can show the stored
 * setting again.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.cells.PushSettingsCell;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;

import java.util.List;

import ollie.WorkStats;

/**
 * Presenter for push settings cells. This version saves device models.
 */
public class PushSettingsCellDevicePresenter extends PushSettingsCellPresenter implements Repository.SubmitModelCallback<Device> {

    /**
     * Null until bind supplies it; while null every switch reads as off and changes are ignored.
     */
    Device device;
    DeviceInteractorContract deviceInteractor;

    /**
     * Construct with a context and an interface for the cell view.
     */
    public PushSettingsCellDevicePresenter(Context context, PushSettingsCell cell) {
        super(context, cell);
    }

    /**
     * Finish initializing the object and bind to the view.
     */
    public void bind(PushSettingsCell.SettingsContext pushSettingsContext, Device device, DeviceInteractorContract deviceInteractor) {
        // Both fields are set before super.bind runs, so any overridden method it reaches reads
        // the new device and interactor.
        this.device = device;
        this.deviceInteractor = deviceInteractor;
        super.bind(pushSettingsContext);
    }

    @Override
    protected boolean isPushEnabled(PushSettingsCell.SettingsContext pushSettingsContext) {
        // Each context maps to one nullable flag; a null device, a null flag or a context not
        // listed here all read as off.
        if (pushSettingsContext == PushSettingsCell.SettingsContext.KEYWORD_ALERTS) {
            return device != null && device.shouldPushActivities() != null && device.shouldPushActivities();
        } else if (pushSettingsContext == PushSettingsCell.SettingsContext.PRIVATE_MESSAGES) {
            return device != null && device.shouldPushPrivateMessages() != null && device.shouldPushPrivateMessages();
        } else if (pushSettingsContext == PushSettingsCell.SettingsContext.FEED) {
            return device != null && device.shouldPushFeed() != null && device.shouldPushFeed();
        } else {
            return false;
        }
    }

    @Override
    protected void applyPushSetting(PushSettingsCell.SettingsContext pushSettingsContext, boolean enabled) {
        // Only make changes if the device is non-null. Otherwise, do nothing.
        if (device != null) {
            if (pushSettingsContext == PushSettingsCell.SettingsContext.KEYWORD_ALERTS) {
                // Only a real change is submitted: a null stored flag always counts as a change,
                // while stored true with enabled true does nothing. Example: stored null with
                // enabled false tracks disable, stores false and submits.
                if (device.shouldPushActivities() == null || !device.shouldPushActivities().equals(enabled)) {
                    ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.ACTIVITY, "push", enabled ? "enable" : "disable");

                    // The flag is changed on the local model before the request; onError reloads
                    // the device if the request fails.
                    device.setShouldPushActivities(enabled);
                    // This presenter is the callback, so onSubmitted or onError below finishes the
                    // change.
                    deviceInteractor.removeDevice(device, this);

                    updateVisibility();
                }
            } else if (pushSettingsContext == PushSettingsCell.SettingsContext.PRIVATE_MESSAGES) {
                if (device.shouldPushPrivateMessages() == null || !device.shouldPushPrivateMessages().equals(enabled)) {
                    ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.PRIVATE_MESSAGES, "push", enabled ? "enable" : "disable");

                    device.setShouldPushPrivateMessages(enabled);
                    deviceInteractor.removeDevice(device, this);

                    updateVisibility();
                }
            } else if (pushSettingsContext == PushSettingsCell.SettingsContext.FEED) {
                if (device.shouldPushFeed() == null || !device.shouldPushFeed().equals(enabled)) {
                    ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.FEED, "push", enabled ? "enable" : "disable");

                    device.setShouldPushFeed(enabled);
                    deviceInteractor.removeDevice(device, this);

                    updateVisibility();
                }
            }
        }
    }
    // SubmitModelCallback Implementation

    @Override
    public void onSubmitted(Device updatedModel, List<ErrorModel> messages) {
        // The returned model replaces the local one, so later comparisons in applyPushSetting use
        // its values.
        this.device = updatedModel;
        refreshSwitches();

        // Show messages, if any.
        if (context instanceof MessageableViewContract) {
            MessageableViewContract messageableViewContract = (MessageableViewContract) context;
            messageableViewContract.showErrors(messages, FlashMessage.Style.MESSAGE);
        } else {
            FlashMessage.showMessages(context, FlashMessage.Style.MESSAGE, messages, false, FlashMessage.Action.NONE, 0, null);
        }
    }

    @Override
    public void onError(List<ErrorModel> errors) {
        cell.showErrors(errors);

        // Reload the device to show the stored setting again.
        deviceInteractor.loadDevice(new Repository.LoadModelCallback<Device>() {
            @Override
            public void onLoaded(Device newDevice, WorkStats<Device> stats, List<ErrorModel> warnings, boolean isUpdated) {
                // The outer class name is needed because this anonymous callback has no device
                // field of its own.
                PushSettingsCellDevicePresenter.this.device = newDevice;
                refreshSwitches();
            }

            @Override
            public void onError(List<ErrorModel> errors) {
            }
        });
    }
}
