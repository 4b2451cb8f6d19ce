/*
 * A startup step that configures Batch push notifications. It sets the small icon, the accent
 * color and a default channel override. Below Android O it also builds the notification type set
 * from the stored ringtone, vibration and light settings. The step's name is the Batch
 * installation ID, which may be null.
 */
package com.dalrelia.apps.android.app.util

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.batch.android.Batch
import com.batch.android.PushNotificationType
import app.preferences.SettingsPreferences
import e.a.d.a.sync.pagination.StartupStep
import com.belnerex.pelando.R
import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ThirdPartyNotificationHandlerImpl : StartupStep {

    override fun attach(context: Context) {
        // The scope is created per call and not kept, so attach returns before the settings are
        // applied, and nothing cancels the launched job.
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            Batch.Push.setSmallIconResourceId(R.drawable.ic_android_notification_small_24dp)
            Batch.Push.setNotificationsColor(ContextCompat.getColor(context, R.color.colorAccent))

            Batch.Push.getChannelsManager().setChannelIdOverride("notification_channel_default")

            // Below Android O the notification behaviour is taken from the user's settings
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // ALERT is always present. For example, an empty ringtone with vibrate on and
                // lights off gives ALERT and VIBRATE.
                val types = EnumSet.of(PushNotificationType.ALERT)
                val preferences = SettingsPreferences(context)

                val ringtonePath: String = preferences.getNotificationRingtone(context)

                // TextUtils.isEmpty treats null and "" alike, so no sound URI is set in either
                // case.
                if (!TextUtils.isEmpty(ringtonePath)) {
                    Batch.Push.setSound(Uri.parse(ringtonePath))
                    types.add(PushNotificationType.SOUND)
                }
                if (preferences.isVibrateEnabled(context)) {
                    types.add(PushNotificationType.VIBRATE)
                }
                if (preferences.isNotificationLightEnabled(context)) {
                    types.add(PushNotificationType.LIGHTS)
                }

                Batch.Push.setNotificationsType(types)
            }
        }
    }

    override val name: String?
        get() = Batch.User.getInstallationID()
}
