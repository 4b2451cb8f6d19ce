/*
 * Applies the user's ringtone and vibration preferences to a NotificationCompat.Builder. Each
 * setter reads its own SettingsPreferences value through the given Context and leaves the builder
 * untouched when that value is empty or off. The two setters touch different builder properties,
 * so they can be called in either order.
 */
package app.common.coroutine;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import app.di.providers.AppUtils;
import app.preferences.SettingsPreferences;

import java.io.File;

/**
 * Holder for Notification Alerts (Sounds, Vibrations)
 */

public final class NotificationAlerts {

    public final NotificationImageLoader imageLoader;

    public NotificationAlerts(NotificationImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public final void setSound(NotificationCompat.Builder builder, SettingsPreferences preferences, Context context) {
        String notificationRingtone = preferences.getNotificationRingtone(context);
        // A null or empty ringtone string means no sound, so the method returns before any
        // parsing.
        if (TextUtils.isEmpty(notificationRingtone)) {
            return;
        }
        Uri soundUri = null;
        try {
            Uri parsedUri = Uri.parse(notificationRingtone);
            // The path only has to contain the external storage path, not start with it. A missing
            // file yields no sound, and any other scheme is used exactly as parsed.
            if ("file".equals(parsedUri.getScheme())
                    && parsedUri.getPath().contains(Environment.getExternalStorageDirectory().getPath())) {
                // Files on external storage are exposed through the FileProvider
                File file = new File(parsedUri.getPath());
                if (file.exists()) {
                    soundUri = FileProvider.getUriForFile(context, "com.belnerex.pelando.fileprovider", file);
                }
            } else {
                soundUri = parsedUri;
            }
        } catch (Exception e) {
            // Any parse or FileProvider failure is reported and leaves soundUri null, so no sound
            // is set and the exception does not escape.
            AppUtils.reportException(e);
        }

        if (soundUri != null) {
            // Sets the sound, the legacy stream type and, alongside it, the sonification audio
            // attributes.
            builder.setSound(soundUri, AudioManager.STREAM_NOTIFICATION);
        }
    }

    public final void setVibration(NotificationCompat.Builder builder, SettingsPreferences preferences, Context context) {
        if (preferences.isVibrateEnabled(context)) {
            // The pattern alternates off and on times in milliseconds: no delay, 125 on, 125 off,
            // 125 on, giving two short pulses.
            builder.setVibrate(new long[]{0, 125, 125, 125});
        }
    }
}
