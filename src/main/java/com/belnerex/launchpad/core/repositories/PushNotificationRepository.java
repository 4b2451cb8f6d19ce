/*
 * Keeps notification settings in shared preferences, under keys prefixed with the runtime class's
 * simple name. It queries and deletes stored PushNotification rows by android_os_id, or by id and
 * message type. It also forwards push payload parameters to the REST service for decoding. Each
 * getter builds a fresh preference object with its default and reads it, and each matching setter
 * writes the same key, so values persist across instances. Changing the sound flag also resets the
 * chosen sound name to the system sound.
 */
package com.belnerex.launchpad.core.repositories;

import com.inkapplications.preferences.BooleanPreference;
import com.inkapplications.preferences.IntPreference;
import com.inkapplications.preferences.StringPreference;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.PushNotification;
import com.belnerex.launchpad.core.models.utility.PushNotificationInfo;
import com.belnerex.launchpad.core.models.utility.PushSound;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.PushNotificationRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.ResponseCallback;
import com.belnerex.launchpad.core.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ollie.query.Delete;
import ollie.query.Select;

import retrofit.client.Response;
import retrofit.http.QueryMap;

public class PushNotificationRepository extends Repository<PushNotification> implements PushNotificationRepositoryContract {

    /**
     * The keys are built from getClass().getSimpleName(), so a subclass would read and write a
     * separate set of preferences.
     */
    final String groupedNotificationsKey = getClass().getSimpleName() + ".groupedNotifications";
    final String ignoreStartTimeKey = getClass().getSimpleName() + ".ignoreStartTime";
    final String ignoreEndTimeKey = getClass().getSimpleName() + ".ignoreEndTime";
    final String showLedKey = getClass().getSimpleName() + ".showLed";
    final String playSoundKey = getClass().getSimpleName() + ".playSound";
    final String vibrateKey = getClass().getSimpleName() + ".vibrate";
    final String pushEnabledKey = getClass().getSimpleName() + ".pushEnabled";
    final String pushSoundKey = getClass().getSimpleName() + ".pushSound";

	@Override
	public <S extends PushNotification> void truncate(Class<S> table)
	{
	}

	@Override
	public <S extends PushNotification> void deleteList(List<S> models, Class<S> table)
	{

	}

	@Override
	public <S extends PushNotification> void delete(S model, Class<S> table)
	{
	}

	@Override
    public void deleteNotificationsByAndroidOsId(int count)
    {
        // The argument, whatever its name, is the android_os_id value to match; every row holding
        // that value is removed.
        new Delete().a(PushNotification.class).a("android_os_id = ?", count).c();
    }

    @Override
    public List<PushNotification> getNotificationsByAndroidOsId(int countPerPage)
    {
        // Matches rows by android_os_id using the argument as that value, with the most recently
        // updated locally first.
        return new Select()
                .a(PushNotification.class)
                .a("android_os_id = ?", countPerPage)
                .b("updated_locally DESC")
                .f()
        ;
    }

    @Override
    public PushNotification getNotificationByType(long id, PushNotification.MessageType type) {
        // Requires both the _id and the message type's id to match; type must be non-null because
        // its id is read.
        return (PushNotification)new Select()
                .a(PushNotification.class)
                .a("_id = ? AND message_type = ?", id, type.getId())
                .g();
    }

    @Override
    public boolean isGroupedNotificationsEnabled() {
        // Backed by groupedNotificationsKey, shared with setGroupedNotificationsEnabled, with false as the
        // default.
        return new BooleanPreference(CoreController.getSharedPreferences(), groupedNotificationsKey, false).e();
    }

    @Override
    public void setGroupedNotificationsEnabled(boolean groupedNotificationsEnabled) {
        new BooleanPreference(CoreController.getSharedPreferences(), groupedNotificationsKey).a(groupedNotificationsEnabled);
    }

    @Override
    public int getQuietHoursStart() {
        // Backed by ignoreStartTimeKey, which setQuietHoursStart writes; the default is 22:00:00 passed
        // through TimeUtils.toSeconds.
        return new IntPreference(CoreController.getSharedPreferences(), ignoreStartTimeKey, TimeUtils.toSeconds(22, 0, 0)).e();
    }

    @Override
    public void setQuietHoursStart(int h, int m, int s) {
        // Stores one int built from h, m and s by TimeUtils.toSeconds, the same encoding used for
        // the default in getQuietHoursStart, so stored and default values compare directly.
        new IntPreference(CoreController.getSharedPreferences(), ignoreStartTimeKey).a(TimeUtils.toSeconds(h, m, s));
    }

    @Override
    public int getQuietHoursEnd() {
        // Backed by ignoreEndTimeKey, which setQuietHoursEnd writes; the default is 08:00:00 passed
        // through TimeUtils.toSeconds.
        return new IntPreference(CoreController.getSharedPreferences(), ignoreEndTimeKey, TimeUtils.toSeconds(8, 0, 0)).e();
    }

    @Override
    public void setQuietHoursEnd(int h, int m, int s) {
        // Uses the same TimeUtils.toSeconds encoding as setQuietHoursStart, under its own key.
        new IntPreference(CoreController.getSharedPreferences(), ignoreEndTimeKey).a(TimeUtils.toSeconds(h, m, s));
    }

    @Override
    public boolean isNotificationLedEnabled() {
        // Shares showLedKey with setNotificationLedEnabled; default true.
        return new BooleanPreference(CoreController.getSharedPreferences(), showLedKey, true).e();
    }

    @Override
    public void setNotificationLedEnabled(boolean showLed) {
        new BooleanPreference(CoreController.getSharedPreferences(), showLedKey).a(showLed);
    }

    @Override
    public boolean isNotificationSoundEnabled() {
        // Shares playSoundKey with setNotificationSoundEnabled; default true.
        return new BooleanPreference(CoreController.getSharedPreferences(), playSoundKey, true).e();
    }

    @Override
    public void setNotificationSoundEnabled(boolean playSound) {
        new BooleanPreference(CoreController.getSharedPreferences(), playSoundKey).a(playSound);
        // Writing the flag, whether true or false, also stores PushSound.SYSTEM's name under
        // pushSoundKey and replaces any sound chosen earlier through setPushSoundName.
        setPushSoundName(PushSound.SYSTEM.getName());
    }

    @Override
    public String getPushSoundName() {
        // Shares pushSoundKey with setPushSoundName.
        return new StringPreference(CoreController.getSharedPreferences(), pushSoundKey).e();
    }

    @Override
    public void setPushSoundName(String id) {
        new StringPreference(CoreController.getSharedPreferences(), pushSoundKey).a(id);
    }

    @Override
    public boolean isNotificationVibrationEnabled() {
        // Shares vibrateKey with setNotificationVibrationEnabled; default true.
        return new BooleanPreference(CoreController.getSharedPreferences(), vibrateKey, true).e();
    }

    @Override
    public void setNotificationVibrationEnabled(boolean vibrateMode) {
        new BooleanPreference(CoreController.getSharedPreferences(), vibrateKey).a(vibrateMode);
    }

    @Override
    public void decodePushNotificationInfo(@QueryMap Map<String, String> params, final LoadDataCallback<PushNotificationInfo> callback) {

        // The callback's success method receives an untyped Object and casts it to
        // SingleElementEnvelope; handleEnvelope then unpacks the element and errors for the
        // caller.
        CoreController.getRestApi().getRestApiService().decodePushNotification(params, new ResponseCallback() {
            @Override
            public void success(Object o, Response response) {
                handleEnvelope((SingleElementEnvelope) o, response);
            }

            @Override
            public void onError(ArrayList errorModels, int status) {
                callback.onError(errorModels);
            }

            public void handleEnvelope(SingleElementEnvelope<PushNotificationInfo> envelope, Response response) {
                // Passes the decoded element and the envelope's errors, with false as the final
                // flag.
                callback.onLoaded(
                    envelope.getElement(),
                    envelope.getMessages().getErrors(),
                    false
                );
            }
        });
    }

    @Override
    public boolean hasRequestedRegistration() {
        // Uses a fixed key without the class-name prefix, with false as the default until
        // setRegistrationRequested writes it.
        return new BooleanPreference(CoreController.getSharedPreferences(), "push_registration_requested", false).e();
    }

    @Override
    public void setRegistrationRequested(boolean requested) {
        new BooleanPreference(CoreController.getSharedPreferences(), "push_registration_requested").a(requested);
    }

    @Override
    public boolean isPushNotificationsEnabled() {
        // Shares pushEnabledKey with setPushNotificationsEnabled; default true.
        return new BooleanPreference(CoreController.getSharedPreferences(), pushEnabledKey, true).e();
    }

    @Override
    public void setPushNotificationsEnabled(boolean enabled) {
        new BooleanPreference(CoreController.getSharedPreferences(), pushEnabledKey).a(enabled);
    }

}
