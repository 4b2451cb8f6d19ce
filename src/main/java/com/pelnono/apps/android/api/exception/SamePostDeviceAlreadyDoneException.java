/*
 * Failure holding the details of a device post: user id, OAuth token and secret,
 * dateSinceLastRequest, device id, Firebase push token and instance id. onComplete logs them all
 * under APP PARAM, passing only the two OAuth values through mask, and getError returns this
 * exception.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class SamePostDeviceAlreadyDoneException extends Exception implements FailureListener {
    public final long userId;
    public final String oauthToken;
    public final String oauthTokenSecret;
    public final long dateSinceLastRequest;
    public final String deviceId;
    public final String firebasePushToken;
    public final String firebaseInstanceId;

    /**
     * Constructor
     */
    public SamePostDeviceAlreadyDoneException(long userId, String oauthToken, String oauthTokenSecret, long dateSinceLastRequest, String deviceId, String firebasePushToken, String firebaseInstanceId) {
        this.userId = userId;
        this.oauthToken = oauthToken;
        this.oauthTokenSecret = oauthTokenSecret;
        this.dateSinceLastRequest = dateSinceLastRequest;
        this.deviceId = deviceId;
        this.firebasePushToken = firebasePushToken;
        this.firebaseInstanceId = firebaseInstanceId;
    }

    @Override
    public void onComplete() {
        AppUtils.logLongValue("APP PARAM", "userId", userId);
        // A non-null token of any length is logged as ***, while a null token is logged as null.
        AppUtils.logString("APP PARAM", "oauthToken", mask(oauthToken));
        AppUtils.logString("APP PARAM", "oauthTokenSecret", mask(oauthTokenSecret));
        AppUtils.logLongValue("APP PARAM", "dateSinceLastRequest", dateSinceLastRequest);
        // These three keys use snake_case, unlike the other entries, and their values are logged
        // as stored.
        AppUtils.logString("APP PARAM", "device_id", deviceId);
        AppUtils.logString("APP PARAM", "firebase_push_token", firebasePushToken);
        AppUtils.logString("APP PARAM", "firebase_instance_id", firebaseInstanceId);
    }

    /**
     * Keeps credentials out of crash reports, only telling whether one is set.
     */
    private static String mask(String credential) {
        return credential == null ? null : "***";
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
