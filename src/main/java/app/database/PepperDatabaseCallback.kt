/*
 * On each database open, compares the Room version recorded in application preferences with the
 * opened database's version. When the stored one is lower, it runs the upgrade handler against the
 * pepper preferences and then records the new version, so the handler fires once per version
 * increase.
 */
package app.database

import timber.log.Timber
import app.common.coroutine.CoroutineUtils
import app.common.coroutine.DatabaseUpgradeHandler
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.preferences.ApplicationPreferences
import app.preferences.PepperPreferences

class PepperDatabaseCallback(private val applicationSharedPreferencesWrapper: ApplicationPreferences,
                             private val pepperSharedPreferencesWrapper: PepperPreferences) : RoomDatabase.Callback() {

    companion object {

        private const val TAG = "PepperDatabaseCallback"
        private const val PREFERENCE_NAME_ROOM_DATABASE_VERSION = "room_database_version"
    }

    override fun onOpen(db: SupportSQLiteDatabase) {

        // The default of 0 makes a first open count as an upgrade: with a database at version 3, 0
        // < 3 runs the handler.
        val roomDatabaseVersion = applicationSharedPreferencesWrapper.preferences.getInt(PREFERENCE_NAME_ROOM_DATABASE_VERSION, 0)
        // Only acts when the stored version is older than the opened database
        if (roomDatabaseVersion < db.version) {

            CoroutineUtils.log(Timber.asTree(), TAG, "onOpen() database has been upgraded from version $roomDatabaseVersion to version ${db.version}")

            DatabaseUpgradeHandler.onDatabaseUpgraded(pepperSharedPreferencesWrapper)

            // The version is written only after the handler returns; apply saves asynchronously,
            // so a crash right after may leave the old value and rerun the handler on the next
            // open.
            val editor = applicationSharedPreferencesWrapper.edit()
            editor.editor.putInt(PREFERENCE_NAME_ROOM_DATABASE_VERSION, db.version)
            editor.editor.apply()
            CoroutineUtils.log(Timber.asTree(), TAG, "onOpen() Room database version ${db.version} has been saved in ApplicationSharedPreferencesWrapper")
        }
    }
}
