/*
 * Keeps the app's device record and uses the REST service to fetch, register and migrate it, but
 * only when the configuration repository reports that devices are configurable. Otherwise each
 * remote method logs a warning and calls onError with null. findByToken reads the record from the
 * cachedDevice field or from the row with _id 1, and creates and saves one on first use. saveModel
 * and saveAll set the field; the delete overrides and saveList clear it. deleteList passes any
 * migrated user carried by a device on to the current user repository.
 */
package com.belnerex.launchpad.core.repositories;

import android.util.Log;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.MigratedDevice;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.DeviceRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.List;

import ollie.WorkStats;
import ollie.query.Select;

import retrofit.client.Response;

public class DeviceRepository extends ApiRepository<Device> implements DeviceRepositoryContract {

    private static final String logTag = DeviceRepository.class.getSimpleName();

    /**
     * When this is set, findByToken returns it for any token without touching the database.
     */
    Device cachedDevice = null;

    public DeviceRepository() {
        // 60 * 60 * 24 * 7 = 604800 is the refresh span, seven times the 86400 used for the
        // current user.
        super(new RefreshStrategy<>(60 * 60 * 24 * 7L));
    }

    @Override
    public void loadDevice(String currentDeviceTokenSignature, final String token, final Repository.LoadModelCallback<Device> callback) {
        if (CoreController.getConfigurationRepository().areDevicesConfigurable()) {


            // findByToken never returns null. It falls back from the cache to row 1, then to a new
            // device saved with this signature as its hardware id, so device.getHardwareId() below
            // always has a device to read.
            final Device device = findByToken(currentDeviceTokenSignature);
            // A null API object counts as not due for a refresh rather than being dereferenced.
            final boolean shouldRefresh = getApi() != null && getApi().shouldRefresh(Device.class);

            // The local device is reported at once, together with whether a fetch follows.
            callback.onLoaded(device, null, null, shouldRefresh);

            if (shouldRefresh) {
                // The server is asked by the stored device's hardware id, not by the signature
                // passed in, plus the token.
                CoreController.getRestApi().getRestApiService().getDevice(device.getHardwareId(), token, new EnvelopeCallback<SingleElementEnvelope<Device>, Device>() {

                    @Override
                    public WorkStats<Device> processData(SingleElementEnvelope<Device> data, Response response) {
                        // An envelope without an element stores nothing and gives null stats;
                        // onSuccess then reports a null device.
                        return data.getElement() != null ? saveModel(data.getElement(), true, Device.class) : null;
                    }

                    @Override
                    public void onFailure(ArrayList<ErrorModel> errors, int rawStatus) {
                        callback.onError(errors);
                    }

                    @Override
                    public void onSuccess(WorkStats<Device> workStats, SingleElementEnvelope<Device> data, Response response) {
                        callback.onLoaded(data.getElement(), workStats, data.getMessages().getErrors(), false);
                    }

                });
            } else {
                // With no fetch, the loaded device is cached here; after a fetch, saveModel caches
                // the server's copy instead.
                this.cachedDevice = device;
            }


        } else {
            Log.w(logTag, "Device configuration not supported for this app.");
            // A null error list is what callers receive when device support is off, so they must
            // handle null.
            callback.onError(null);
        }
    }

    @Override
    public void registerDevice(String uuid, String pushToken, String osType, String manufacturer, String model,
                               Boolean pushEnabled, Boolean testMode, String version, Boolean updateUser,
                               final Repository.SubmitModelCallback<Device> callback) {

        if (CoreController.getConfigurationRepository().areDevicesConfigurable()) {
            // The arguments are reordered: model goes third, before osType and manufacturer.
            CoreController.getRestApi().getRestApiService().updateDevice(uuid, pushToken, model, osType, manufacturer, pushEnabled,
                    testMode, version, updateUser, new EnvelopeCallback<SingleElementEnvelope<Device>, Device>() {

                        @Override
                        public WorkStats<Device> processData(SingleElementEnvelope<Device> data, Response response) {
                            // A reply without an element leaves the stored device and the cache
                            // untouched.
                            return data.getElement() != null ? saveModel(data.getElement(), true, Device.class) : null;
                        }

                        @Override
                        public void onSuccess(WorkStats<Device> workStats, SingleElementEnvelope<Device> data, Response response) {
                            callback.onSubmitted(data.getElement(), data.getMessages().getErrors());
                        }

                        @Override
                        public void onFailure(ArrayList<ErrorModel> errors, int rawStatus) {
                            callback.onError(errors);
                        }

                    });
        } else {
            Log.w(logTag, "Device configuration not supported for this app.");
            callback.onError(null);
        }
    }

    @Override
    public void updateDevice(String uuid, String pushToken, String osType, String manufacturer, String model, Boolean pushEnabled, Boolean testMode, String version, String appBuild, String bundleId, String migrationToken, Boolean updateUser, final Repository.SubmitModelCallback<Device> callback) {
        if (CoreController.getConfigurationRepository().areDevicesConfigurable()) {
            // The reply element is a MigratedDevice. It is saved with Device.class and is also the
            // object passed to onSubmitted.
            CoreController.getRestApi().getRestApiService().migrateDevice(uuid, pushToken, model, osType, manufacturer, pushEnabled, testMode, version, appBuild, bundleId, migrationToken, updateUser,
                    new EnvelopeCallback<SingleElementEnvelope<MigratedDevice>, Device>() {
                        @Override
                        public WorkStats<Device> processData(SingleElementEnvelope<MigratedDevice> data, Response response) {
                            return data.getElement() != null ? saveModel(data.getElement(), true, Device.class) : null;
                        }

                        @Override
                        public void onSuccess(WorkStats<Device> workStats, SingleElementEnvelope<MigratedDevice> data, Response response) {
                            callback.onSubmitted(data.getElement(), data.getMessages().getErrors());
                        }

                        @Override
                        public void onFailure(ArrayList<ErrorModel> errors, int rawStatus) {
                            callback.onError(errors);
                        }

                    });
        } else {
            Log.w(logTag, "Device configuration not supported for this app.");
            callback.onError(null);
        }
    }

    @Override
    public Device findByToken(String deviceToken) {
        Device device = null;
        if (cachedDevice != null) {
            device = cachedDevice;
        } else {
            // Only the row with _id 1 is looked up. The token plays no part in the query; it is
            // used only when a new row has to be created.
            device = (Device) new Select().a(Device.class).a("_id = ?", 1L).g();
        }

        if (device == null) {
            // First use: a new device with the token as its hardware id is saved, and saveModel
            // also caches it.
            device = new Device();
            device.setHardwareId(deviceToken);
            saveModel(device, true, Device.class);
        }

        return device;
    }

    @Override
    public <S extends Device> WorkStats<S> saveModel(S object, boolean useTransaction, Class<S> modelClass) {
        WorkStats<S> result = super.saveModel(object, useTransaction, modelClass);
        // The cache follows the last device saved.
        cachedDevice = object;
        return result;
    }

    @Override
    public <S extends Device> WorkStats<S> saveAll(List<S> models, boolean useTransaction, Class<S> modelClass) {
        WorkStats<S> result = super.saveAll(models, useTransaction, modelClass);
        // The cache takes the first model, or null when the list is null or empty.
        cachedDevice = models != null && models.size() > 0 ? models.get(0) : null;
        return result;
    }

    @Override
    public <S extends Device> boolean deleteModel(S object, boolean useTransaction, Class<S> modelClass) {
        // This and the next three overrides drop the cache before delegating, so the next
        // findByToken reads the database again.
        cachedDevice = null;
        return super.deleteModel(object, useTransaction, modelClass);
    }

    @Override
    public <S extends Device> boolean saveList(List<S> objects, boolean useTransaction, Class<S> modelClass) {
        cachedDevice = null;
        return super.saveList(objects, useTransaction, modelClass);
    }

    @Override
    public <S extends Device> boolean deleteById(long pk, boolean useTransaction, Class<S> modelClass) {
        cachedDevice = null;
        return super.deleteById(pk, useTransaction, modelClass);
    }

    @Override
    public <S extends Device> boolean deleteAll(boolean useTransaction, Class<S> modelClass) {
        cachedDevice = null;
        return super.deleteAll(useTransaction, modelClass);
    }

    public <S extends Device> void saveMigratedUser(S model, Class<S> modelClass) {

        // Only a MigratedDevice whose migrated user is not null leads to any work; that user is
        // then saved through the current user repository in a transaction.
        if (model instanceof MigratedDevice && ((MigratedDevice) model).getMigratedUser() != null) {
            CoreController.getCurrentUserRepository().saveModel(((MigratedDevice) model).getMigratedUser(), true, CurrentUser.class);
        }

    }

    @Override
    public <S extends Device> void deleteList(List<S> models, Class<S> modelClass) {

        // Runs saveMigratedUser for every model in the list; modelClass is passed along but not
        // used there.
        for (S model : models) {
            saveMigratedUser(model, modelClass);
        }

    }

    @Override
    public <S extends Device> void delete(S deletedModel, Class<S> modelClass) {
        //Do not clean device info on delete.
    }

    @Override
    public <S extends Device> void truncate(Class<S> modelClass) {

    }
}
