/*
 * Lists the push notification sounds a user can pick. Each has a stored name, a display string
 * resource and an optional raw sound resource, and a stored name can be turned back into its
 * value.
 */
package com.belnerex.launchpad.core.models.utility;

import android.content.Context;
import android.net.Uri;

import com.belnerex.launchpad.core.R;

public enum PushSound {

    /**
     * OFF and SYSTEM use 0 for the sound resource, so getSoundUri returns null for them.
     */
    OFF("off", R.string.push_sound_off, 0),
    SYSTEM("system", R.string.push_sound_system, 0),
    CLANG("clang", R.string.push_sound_clang, R.raw.clang),
    PEWPEW("pewpew", R.string.push_sound_pew, R.raw.pewpew),
    SCHNAPPEN("schnappen", R.string.push_sound_schnappen, R.raw.schnappen);

    protected final String name;
    protected final int displayStringResourceId;
    protected final int soundResourceid;

    PushSound(String name,
              int displayStringResourceId,
              int soundResourceid) {
        this.name = name;
        this.displayStringResourceId = displayStringResourceId;
        this.soundResourceid = soundResourceid;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName(Context context) {
        return context.getString(displayStringResourceId);
    }

    public Uri getSoundUri(Context context) {
        // Builds an android.resource URI from the package name and resource id; an id of zero or
        // less gives null.
        if(soundResourceid > 0) {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + this.soundResourceid);
        }
        return null;
    }

    public Boolean isDefaultSound() {
        // Picks out SYSTEM by its display string resource rather than by comparing enum values.
        return displayStringResourceId == R.string.push_sound_system;
    }

    public static PushSound getPushSoundForName(String name) {

        PushSound sound = OFF;
        try {
            if (name != null) {
                // Upper-cases the name to match a constant, so "pewpew" gives PEWPEW; an unknown
                // name throws and falls back to OFF, and null also gives OFF.
                sound = PushSound.valueOf(name.toUpperCase());
            }
        } catch (IllegalArgumentException e) {
            sound = OFF;
        }

        return sound;
    }
}
