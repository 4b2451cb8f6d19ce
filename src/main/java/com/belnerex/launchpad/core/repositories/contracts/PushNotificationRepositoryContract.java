package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.utility.PushNotification;
import com.belnerex.launchpad.core.models.utility.PushNotificationInfo;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.List;
import java.util.Map;

import retrofit.http.QueryMap;

/**
 * Holds push state, stored notifications and the user's notification preferences.
 */
public interface PushNotificationRepositoryContract extends RepositoryContract<PushNotification> {

    boolean isPushNotificationsEnabled();

    boolean isNotificationVibrationEnabled();

    PushNotification getNotificationByType(long id, PushNotification.MessageType messageType);

    String getPushSoundName();


    int getQuietHoursStart();

    void deleteNotificationsByAndroidOsId(int androidOsId);


    /**
     * Returns the stored notifications with the given android_os_id, most recently updated
     * locally first.
     */
    List<PushNotification> getNotificationsByAndroidOsId(int androidOsId);

    int getQuietHoursEnd();

    /**
     * Stores the name of the PushSound chosen in the settings cell, which getPushSoundName
     * reads back.
     */
    void setPushSoundName(String pushSoundName);


    boolean isNotificationSoundEnabled();

    void setPushNotificationsEnabled(boolean pushNotificationsEnabled);

    boolean isNotificationLedEnabled();

    void setNotificationLedEnabled(boolean ledEnabled);

    void setNotificationVibrationEnabled(boolean vibrationEnabled);

    void setNotificationSoundEnabled(boolean soundEnabled);


    /**
     * The time is given as hour, minute and second, and stored in seconds.
     */
    void setQuietHoursStart(int hour, int minute, int second);

    void setQuietHoursEnd(int hour, int minute, int second);


    boolean isGroupedNotificationsEnabled();

    void setGroupedNotificationsEnabled(boolean groupedNotificationsEnabled);


    /**
     * The push payload is passed as flat string key/value pairs, and the decoded info arrives
     * through the callback.
     */
    void decodePushNotificationInfo(@QueryMap Map<String, String> pushDictionary, Repository.LoadDataCallback<PushNotificationInfo> callback);


    boolean hasRequestedRegistration();

    void setRegistrationRequested(boolean requested);
}
