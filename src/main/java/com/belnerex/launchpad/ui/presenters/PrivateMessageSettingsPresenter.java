/*
 * Loads and saves the user's private-message settings. loadSettings hides switches the
 * configuration doesn't allow, checks those the current user already has on, then fetches the
 * device model and hands it to the view together with the device interactor. saveSettings sends
 * only allowed, non-null values as multipart fields. If the update fails, both switches are reset
 * from the stored current user before the errors are shown.
 */
package com.belnerex.launchpad.ui.presenters;

import android.util.Log;

import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.CurrentUserInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.contracts.PrivateMessageSettingsPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.MultipartHelper;
import com.belnerex.launchpad.ui.views.contracts.PrivateMessageSettingsViewContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ollie.WorkStats;

import retrofit.mime.TypedOutput;

public class PrivateMessageSettingsPresenter implements PrivateMessageSettingsPresenterContract {

    private static final String LOG_TAG = PrivateMessageSettingsPresenter.class.getSimpleName();
    PrivateMessageSettingsViewContract view;
    CurrentUserInteractorContract currentUserInteractor;
    DeviceInteractorContract deviceInteractor;

    // Constructor injection of dependencies.
    public PrivateMessageSettingsPresenter(PrivateMessageSettingsViewContract view, CurrentUserInteractorContract currentUserInteractor, DeviceInteractorContract deviceInteractor) {
        this.view = view;
        this.currentUserInteractor = currentUserInteractor;
        this.deviceInteractor = deviceInteractor;
    }

    // Implementation

    @Override
    public void loadSettings() {

        if (!CoreController.getConfigurationRepository().arePrivateMessagesEnableable()) {
            view.hidePrivateMessagingSwitch();
        }
        if (!CoreController.getConfigurationRepository().areAdminPrivateMessagesOnlyable()) {
            view.hideAdminPmOnlySwitch();
        }

        // Set the switch appropriately.
        CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
        if (currentUser != null) {
            // objectsEqual with true treats a null flag like false; only true is pushed to the
            // view, so a false or null flag leaves the switch as the view already has it.
            if (ObjectHelpers.objectsEqual(currentUser.getCanReceiveMessages(), true)) {
                view.setPrivateMessagingChecked(true);
            }

            if (ObjectHelpers.objectsEqual(currentUser.isAdminMessagable(), true)) {
                view.setAdminPmOnlyChecked(true);
            }
        } else {
            // Without a current user both switches are left untouched, but the device is still
            // loaded below.
            Log.e(LOG_TAG, "Current User is null!");
        }

        // Fetch the device model.
        deviceInteractor.loadDevice(new Repository.LoadModelCallback<Device>() {
            @Override
            public void onLoaded(Device device, WorkStats<Device> stats, List<ErrorModel> messages, boolean updated) {
                view.registerDevice(device, deviceInteractor);
            }

            @Override
            public void onError(List<ErrorModel> messages) {
                // A device load failure is only logged; the view gets no device and shows no
                // error.
                Log.e(LOG_TAG, "Error setting up view. Couldn't fetch the device model.");
            }
        });
    }

    @Override
    public void saveSettings(Boolean pushMessages, Boolean privateMessagesEnabled) {
        // A null value, or one the configuration doesn't allow, is left out of the form; with both
        // left out the update is still sent with an empty map.
        Map<String, TypedOutput> params = new HashMap<>();

        if (pushMessages != null && CoreController.getConfigurationRepository().arePrivateMessagesEnableable()) {
            // pushMessages is sent as the messagable field and the other argument as
            // admin_messagable, each written as the text true or false.
            params.put("messagable", MultipartHelper.toTypedString(Boolean.toString(pushMessages), false));
        }

        if (privateMessagesEnabled != null && CoreController.getConfigurationRepository().areAdminPrivateMessagesOnlyable()) {
            params.put("admin_messagable", MultipartHelper.toTypedString(Boolean.toString(privateMessagesEnabled), false));
        }

        currentUserInteractor.updateProfile(params, new Repository.SubmitModelCallback<CurrentUser>() {
            @Override
            public void onSubmitted(CurrentUser currentUser, List<ErrorModel> messages) {
                // no-op
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                // The switches are set back from the cached current user to undo the toggle; with
                // no current user they stay as toggled, though the errors still show.
                CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
                if (currentUser != null) {
                    view.setPrivateMessagingChecked(currentUser.getCanReceiveMessages());
                    view.setAdminPmOnlyChecked(currentUser.isAdminMessagable());
                }
                view.showErrors(errors, FlashMessage.Style.ERROR);
            }
        });
    }

    @Override
    public void registerDevice(Device device) {
        // Lets the view register the given device with this presenter's interactor.
        view.registerDevice(device, deviceInteractor);
    }
}
