/*
 * Holds one link string, which Gson reads from the JSON "uri" key into url.
 */
package com.belnerex.launchpad.core.models.utility;

import com.google.gson.annotations.SerializedName;

public class PushNotificationInfo {

    @SerializedName(value = "uri") String url;

    public PushNotificationInfo() {}

    public String getUrl() {
        return url;
    }
}
