/*
 * Loads, registers and updates this handset's device record and push settings through the device
 * repository, always with the platform "android". Each repository callback is wrapped so that a
 * DeviceUpdatedEvent is posted on the CoreController bus before the caller's callback runs.
 * Updates are wrapped once more, so a migrated user is handed on before that event. createDevice,
 * registerCurrentDevice and updatePushActivities first load the device, change fields on the
 * loaded object, then submit it through removeDevice. The class holds no state of its own; all
 * shared state sits behind CoreController.
 */
package com.belnerex.launchpad.core.interactors;

import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.DeviceUpdatedEvent;
import com.belnerex.launchpad.core.interactors.contracts.CurrentUserInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.MigratedDevice;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

import ollie.WorkStats;

public class DeviceInteractor implements DeviceInteractorContract {

    @Override
    public void loadDevice(Repository.LoadModelCallback<Device> callback) {
        // The device id comes from DeviceHelpers with the CoreController context, so each load
        // targets this handset. The fetched-callback wrapper posts the device on the bus before
        // the caller sees it.
        final String deviceId = DeviceHelpers.getDeviceId(CoreController.getContext());
        CoreController.getDeviceRepository().loadDevice(deviceId, "android", new InterceptDeviceFetchedCallback(callback));
    }

    @Override
    public void registerDevice(Device device, Repository.SubmitModelCallback<Device> callback) {

        // Sends each push flag of the given device, together with the REST client's user agent.
        // The result passes through InterceptDeviceUpdatedCallback, so the bus event comes before
        // the caller's onSubmitted.
        CoreController.getDeviceRepository().registerDevice(
                device.getHardwareId(),
                "android",
                device.getPushToken(),
                device.getPushwooshId(),
                CoreController.getRestApi().getUserAgent(),
                device.shouldPushActivities(),
                device.shouldPushPrivateMessages(),
                device.getPushSound(),
                device.shouldPushFeed(),
                new InterceptDeviceUpdatedCallback(callback));
    }

    @Override
    public void updateDevice(Device device, String email, String password, String passwordConfirm, Repository.SubmitModelCallback<Device> callback) {
        // Works like registerDevice but also carries the email, the password and its confirmation.
        // The callbacks run from the outside in: InterceptDeviceMigratedCallback handles any
        // migrated user first, then InterceptDeviceUpdatedCallback posts the bus event, then the
        // caller's callback runs.
        CoreController.getDeviceRepository().updateDevice(
                device.getHardwareId(),
                "android",
                device.getPushToken(),
                device.getPushwooshId(),
                CoreController.getRestApi().getUserAgent(),
                device.shouldPushActivities(),
                device.shouldPushPrivateMessages(),
                email,
                password,
                passwordConfirm,
                device.getPushSound(),
                device.shouldPushFeed(),
                new InterceptDeviceMigratedCallback(new InterceptDeviceUpdatedCallback(callback)));
    }

    @Override
    public void removeDevice(Device device, Repository.SubmitModelCallback<Device> callback) {
        // Delegates to registerDevice with the same device and callback, so it submits whatever
        // fields the device currently holds. The loaders below use this to push their edits.
        registerDevice(device, callback);
    }

    @Override
    public void createDevice(final String pushToken, final String pushwooshId, final Boolean shouldPushActivities, final Boolean shouldPushFeed, final Boolean shouldPushPrivateMessages, final Repository.SubmitModelCallback<Device> callback) {
        // The edits happen on the device returned by loadDevice, after the fetch wrapper has
        // already posted the unedited device on the bus.
        loadDevice(new Repository.LoadModelCallback<Device>() {
            @Override
            public void onLoaded(Device currentDevice, WorkStats<Device> result, List<ErrorModel> errors, boolean usedCache) {
                // Only the freshly loaded device is updated and submitted
                if (!usedCache) {
                    // The token and the Pushwoosh id are always overwritten, even by null
                    // arguments. Each of the three flags changes only when its Boolean is
                    // non-null; for example, passing null for shouldPushFeed keeps the flag the
                    // loaded device already had.
                    currentDevice.setPushToken(pushToken);
                    currentDevice.setPushwooshId(pushwooshId);

                    if (shouldPushActivities != null) {
                        currentDevice.setShouldPushActivities(shouldPushActivities);
                    }
                    if (shouldPushFeed != null) {
                        currentDevice.setShouldPushFeed(shouldPushFeed);
                    }
                    if (shouldPushPrivateMessages != null) {
                        currentDevice.setShouldPushPrivateMessages(shouldPushPrivateMessages);
                    }

                    removeDevice(currentDevice, callback);
                }
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                // Load failures reach the caller's onError unchanged, and no submit is attempted.
                callback.onError(errors);
            }
        });
    }

    @Override
    public void registerCurrentDevice(final Repository.SubmitModelCallback<Device> callback) {

        // Like the other loaders, this one skips a cached load and submits only the fresh device.
        loadDevice(new Repository.LoadModelCallback<Device>() {
            @Override
            public void onLoaded(Device currentDevice, WorkStats<Device> result, List<ErrorModel> errors, boolean usedCache) {

                if (!usedCache) {
                    // Both push ids are set to null before the device is resubmitted, so the
                    // repository receives null for the token and for the Pushwoosh id.
                    currentDevice.setPushToken(null);
                    currentDevice.setPushwooshId(null);

                    removeDevice(currentDevice, callback);
                }
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                callback.onError(errors);
            }
        });
    }

    /**
     * Loads the device and, on a non-cached load, sets only the activities flag before
     * resubmitting. Every other field keeps the value it was loaded with.
     */
    public void updatePushActivities(final boolean shouldPushActivities, final Repository.SubmitModelCallback<Device> callback) {
        loadDevice(new Repository.LoadModelCallback<Device>() {
            @Override
            public void onLoaded(Device currentDevice, WorkStats<Device> result, List<ErrorModel> errors, boolean usedCache) {

                if (!usedCache) {
                    currentDevice.setShouldPushActivities(shouldPushActivities);
                    removeDevice(currentDevice, callback);
                }
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                callback.onError(errors);
            }
        });
    }

    /**
     * Wraps a load callback. Each onLoaded, cached or not, first posts a DeviceUpdatedEvent with
     * the result and then forwards all four arguments. Errors pass straight through without an
     * event.
     */
    protected static class InterceptDeviceFetchedCallback implements Repository.LoadModelCallback<Device> {

        Repository.LoadModelCallback<Device> delegate;

        public InterceptDeviceFetchedCallback(Repository.LoadModelCallback<Device> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onLoaded(Device result, WorkStats<Device> response, List<ErrorModel> errors, boolean usedCache) {
            CoreController.getBus().post(new DeviceUpdatedEvent(result));
            delegate.onLoaded(result, response, errors, usedCache);
        }

        @Override
        public void onError(List<ErrorModel> errors) {
            delegate.onError(errors);
        }
    }

    /**
     * Follows the same pattern for submits: a successful submit posts DeviceUpdatedEvent with the
     * returned device before delegating, and onError forwards without posting.
     */
    protected static class InterceptDeviceUpdatedCallback implements Repository.SubmitModelCallback<Device> {

        Repository.SubmitModelCallback<Device> delegate;

        public InterceptDeviceUpdatedCallback(Repository.SubmitModelCallback<Device> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSubmitted(Device result, List<ErrorModel> errors) {
            CoreController.getBus().post(new DeviceUpdatedEvent(result));
            delegate.onSubmitted(result, errors);
        }

        @Override
        public void onError(List<ErrorModel> errors) {
            delegate.onError(errors);
        }
    }

    /**
     * Wraps a submit callback to handle a device that comes back as a MigratedDevice.
     */
    protected static class InterceptDeviceMigratedCallback implements Repository.SubmitModelCallback<Device> {

        Repository.SubmitModelCallback<Device> delegate;
        CurrentUserInteractorContract userInteractor;

        public InterceptDeviceMigratedCallback(Repository.SubmitModelCallback<Device> delegate) {
            this.delegate = delegate;
            this.userInteractor = new CurrentUserInteractor();
        }

        @Override
        public void onSubmitted(Device result, List<ErrorModel> errors) {
            // The extra step runs only for a MigratedDevice with a non-null migrated user; any
            // other result goes straight to the delegate.
            if (result instanceof MigratedDevice) {
                if (((MigratedDevice) result).getMigratedUser() != null) {
                    // The migrated user is passed to the onSubmitted of
                    // CurrentUserInteractor.InterceptLoggedInUserCallback, with the same error
                    // list. The inner callback it wraps has empty bodies, so nothing from this
                    // step reaches this class's caller.
                    new CurrentUserInteractor.InterceptLoggedInUserCallback(new Repository.SubmitModelCallback<CurrentUser>() {
                        @Override
                        public void onSubmitted(CurrentUser result, List<ErrorModel> errors) {

                        }

                        @Override
                        public void onError(List<ErrorModel> errors) {

                        }
                    }).onSubmitted(((MigratedDevice) result).getMigratedUser(), errors);
                }
            }
            // The delegate runs after the user step on every successful submit, whether or not the
            // device was migrated.
            delegate.onSubmitted(result, errors);
        }

        @Override
        public void onError(List<ErrorModel> errors) {
            delegate.onError(errors);
        }
    }
}
