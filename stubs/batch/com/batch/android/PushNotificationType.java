// Stand-in for the Batch push SDK: what a notification may do.
package com.batch.android;

public enum PushNotificationType {
    NONE, SOUND, VIBRATE, LIGHTS, ALERT
}
