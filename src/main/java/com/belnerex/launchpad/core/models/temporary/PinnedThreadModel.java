/*
 * Extends a thread with how it looks when pinned: a title, foreground and background colour
 * strings, an icon address and a position. Plain getters and setters expose each value. toString
 * prints only these pin fields and leaves out the inherited thread data.
 */
package com.belnerex.launchpad.core.models.temporary;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.ThreadModel;

public class PinnedThreadModel extends ThreadModel {

    /**
     * String keys for the pin fields; ICON_URL holds "icon_url", whereas Gson maps iconUrl to
     * "pin_icon_uri".
     */
    public static final String PIN_TITLE  = "pin_title";
    public static final String PIN_FOREGROUND_COLOR  = "pin_foreground_color";
    public static final String PIN_BACKGROUND_COLOR  = "pin_background_color";
    public static final String ICON_URL  = "icon_url";
    public static final String PIN_POSITION  = "pin_position";

    protected String pinTitle;
    protected String pinForegroundColor;
    protected String pinBackgroundColor;

    /**
     * Read from the JSON key "pin_icon_uri". The other pin fields carry no annotation, so Gson
     * matches them by field name unless the Gson instance sets a naming policy.
     */
    @SerializedName(value = "pin_icon_uri") protected String iconUrl;
    /**
     * Boxed, so a thread with no position gives null rather than zero.
     */
    protected Long pinPosition;


    public String getPinTitle() {
        return pinTitle;
    }

    public void setPinTitle(String pinTitle) {
        this.pinTitle = pinTitle;
    }

    public String getPinForegroundColor() {
        return pinForegroundColor;
    }

    public void setPinForegroundColor(String pinForegroundColor) {
        this.pinForegroundColor = pinForegroundColor;
    }

    public String getPinBackgroundColor() {
        return pinBackgroundColor;
    }

    public void setPinBackgroundColor(String pinBackgroundColor) {
        this.pinBackgroundColor = pinBackgroundColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Long getPinPosition() {
        return pinPosition;
    }

    public void setPinPosition(Long pinPosition) {
        this.pinPosition = pinPosition;
    }

    @Override
    public String toString() {
        return "PinnedThreadModel{" +
                "pinTitle='" + pinTitle + '\'' +
                ", pinForegroundColor='" + pinForegroundColor + '\'' +
                ", pinBackgroundColor='" + pinBackgroundColor + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", pinPosition=" + pinPosition +
                '}';
    }
}
