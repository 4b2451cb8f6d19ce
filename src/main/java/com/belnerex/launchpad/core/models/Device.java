/*
 * Models the app's device registration: hardware id, version, push token, a push provider id, and
 * push preferences for activities, private messages, feed and sound. Gson maps device_id to id,
 * token to pushToken and push_pms to pushPrivateMessages. Before caching, prepareForCache pins the
 * id to DEVICE_ID, and supportsPush reports whether both push identifiers are present.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.models.base.Model;

public class Device extends Model {
    public static final String PUSHWOOSH_ID = "pushwoosh_id";
    public static final String HARDWARE_ID = "hardware_id";
    public static final String PUSH_TOKEN = "push_token";
    public static final String VERSION = "version";
    public static final String PUSH_ACTIVITIES = "push_activities";
    public static final String PUSH_PRIVATE_MESSAGES = "push_private_messages";
    public static final String PUSH_SOUND = "push_sound";
    public static final String PUSH_FEED = "push_feed";

    /**
     * Fixed id that prepareForCache writes, so a cached device always carries id 1 whatever id
     * Gson read.
     */
    public static final long DEVICE_ID = 1L;

    /**
     * Public and filled from the JSON key device_id; getId and setId override Model's accessors to
     * use this field.
     */
    @SerializedName(value="device_id")
    public Long id;

    protected String hardwareId;
    protected String version;

    /**
     * Read from the JSON key token.
     */
    @SerializedName(value="token")
    protected String pushToken;
    protected String pushwooshId;

    /**
     * Nullable flags; the should* getters return them as stored, so null can reach callers, unlike
     * the null-to-false getters in CurrentUser.
     */
    protected Boolean pushActivities;
    @SerializedName(value="push_pms")
    protected Boolean pushPrivateMessages;
    protected Boolean pushFeed;

    protected String pushSound;


    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPushwooshId() {
        return pushwooshId;
    }

    public void setPushwooshId(String pushwooshId) {
        this.pushwooshId = pushwooshId;
    }

    public void setShouldPushActivities(Boolean pushActivities) {
        this.pushActivities = pushActivities;
    }

    public Boolean shouldPushActivities() {
        return pushActivities;
    }

    public void setShouldPushFeed(Boolean pushFeed) {
        this.pushFeed = pushFeed;
    }

    public Boolean shouldPushFeed() {
        return pushFeed;
    }

    public void setShouldPushPrivateMessages(Boolean pushPrivateMessages) {
        this.pushPrivateMessages = pushPrivateMessages;
    }

    public Boolean shouldPushPrivateMessages() {
        return pushPrivateMessages;
    }

    public void setPushSound(String pushSound) {
        this.pushSound = pushSound;
    }

    public String getPushSound() {
        return pushSound;
    }

    /**
     * Overwrites any existing id; for example, a device read with device_id 42 leaves this method
     * with id 1.
     */
    @Override
    public void prepareForCache(){
        setId(DEVICE_ID);
    }

    /**
     * True only when StringHelpers.isNotEmpty accepts both pushToken and the provider id; a token
     * with no provider id, or a provider id with no token, gives false.
     */
    public boolean supportsPush() {
        return StringHelpers.isNotEmpty(pushToken) && StringHelpers.isNotEmpty(pushwooshId);
    }

    @Override
    public String toString() {
        return "Device{" +
                "id=" + id +
                ", hardwareId='" + hardwareId + '\'' +
                ", version='" + version + '\'' +
                ", pushToken='" + pushToken + '\'' +
                ", pushwooshId='" + pushwooshId + '\'' +
                ", pushActivities=" + pushActivities +
                ", pushPrivateMessages=" + pushPrivateMessages +
                ", pushSound='" + pushSound + '\'' +
                ", pushFeed=" + pushFeed +
                '}';
    }
}
