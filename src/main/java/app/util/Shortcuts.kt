package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import com.belnerex.pelando.R
import com.pelnono.apps.android.app.activity.UserProfileActivity

/*
 * The app's dynamic shortcuts: the fixed ones that BaseApplication sets, and the signed-in user's
 * profile, which follows the account.
 */

private const val PROFILE_SHORTCUT_ID = "profile"

fun ShortcutManager.removeShortcuts(vararg ids: String) = removeDynamicShortcuts(ids.toList())

/** Adds, or replaces, the shortcut to the profile of the signed-in user. */
fun ShortcutManager.updateShortcutsWithId(context: Context, accountId: Long) {
    val intent = UserProfileActivity.createIntent(context, accountId, 0).setAction(Intent.ACTION_VIEW)
    val shortcut = ShortcutInfo.Builder(context, PROFILE_SHORTCUT_ID)
        .setShortLabel(context.getString(R.string.shortcuts_profile_label))
        .setLongLabel(context.getString(R.string.shortcuts_profile_long_label))
        .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_profile))
        .setIntent(intent)
        .build()
    addDynamicShortcuts(listOf(shortcut))
}

/** Takes the signed-in user's shortcut away once no one is signed in. */
fun ShortcutManager.clearShortcuts() = removeShortcuts(PROFILE_SHORTCUT_ID)
