package app.database

import app.common.coroutine.CoroutineUtils
import app.common.coroutine.DatabaseUpgradeHandler
import app.preferences.ApplicationSharedPreferencesWrapper
import app.preferences.PepperSharedPreferencesWrapper
import q.z.k

/**
 * Records the database version last seen in application preferences, so upgrade handling runs once
 * each time that version goes up.
 */
class PepperDatabaseCallback(private val applicationSharedPreferencesWrapper: ApplicationSharedPreferencesWrapper,
                             private val pepperSharedPreferencesWrapper: PepperSharedPreferencesWrapper) : k.b() {

    companion object {

        private const val TAG = "PepperDatabaseCallback"
        private const val PREFERENCE_NAME_ROOM_DATABASE_VERSION = "room_database_version"
    }

    override fun a(db: q.b0.a.b) {

        // Defaults to 0, so a first open with no stored version also counts as an upgrade and runs
        // the handler.
        val roomDatabaseVersion = applicationSharedPreferencesWrapper.sharedPreferences.getInt(PREFERENCE_NAME_ROOM_DATABASE_VERSION, 0)
        // Only acts when the stored version is older than the opened database
        if (roomDatabaseVersion < (db as q.b0.a.g.a).b()) {

            CoroutineUtils.log(a0.a.a.c, TAG, "onOpen() database has been upgraded from version $roomDatabaseVersion to version ${db.b()}")

            DatabaseUpgradeHandler.onDatabaseUpgraded(pepperSharedPreferencesWrapper)

            // The version is saved only after the handler returns, so if the handler throws, the
            // next open runs it again.
            val editor = applicationSharedPreferencesWrapper.edit()
            editor.preferencesEditor.putInt(PREFERENCE_NAME_ROOM_DATABASE_VERSION, db.b())
            editor.preferencesEditor.apply()
            CoroutineUtils.log(a0.a.a.c, TAG, "onOpen() Room database version ${db.b()} has been saved in ApplicationSharedPreferencesWrapper")
        }
    }
}
