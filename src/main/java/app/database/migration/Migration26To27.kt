/*
 * Upgrades the schema from 26 to 27 by running the base migration, then rebuilding search_section
 * with three required text columns keyed by id.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration26To27 : DropUnlistedTablesMigration(
    startVersion = 26,
    endVersion = 27
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        with(database) {

            // Modify
            execSQL("DROP TABLE IF EXISTS `search_section`")
            // Created right after the drop, so the table always starts empty and no earlier
            // search_section rows survive.
            execSQL(
                "CREATE TABLE IF NOT EXISTS `search_section` (" +
                        "`search_section_id` TEXT NOT NULL, " +
                        "`search_section_title` TEXT NOT NULL, " +
                        "`search_section_analytics_id` TEXT NOT NULL, " +
                        "PRIMARY KEY(`search_section_id`))"
            )
        }
    }
}
