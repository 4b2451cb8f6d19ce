/*
 * Moves the database from version 30 to version 31. The base step runs first and empties the
 * tables that are not kept. Then banners and criteria_sponsored_thread are dropped and created
 * again with their current columns, so both start empty under the new schema.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration30To31 : DropUnlistedTablesMigration(startVersion = 30, endVersion = 31) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Must run first; the two tables rebuilt below are recreated empty either way.
        super.migrate(database)
        database.apply {
            // Dropping first ensures the following CREATE TABLE IF NOT EXISTS really applies the
            // new schema and does not silently keep an older table.
            execSQL("DROP TABLE IF EXISTS `banners`")
            // Keyed by banners_hash; only the hash and the display type are required. Colors, the
            // countdown date and the frequency are INTEGER, and the rest is nullable TEXT.
            execSQL("""
                CREATE TABLE IF NOT EXISTS `banners` (
                `banners_hash` TEXT NOT NULL,
                `banners_destination_hash` TEXT,
                `banners_display_type` TEXT NOT NULL,
                `banners_background_image_smartphone_url` TEXT,
                `banners_background_image_tablet_url` TEXT,
                `banners_foreground_image_smartphone_url` TEXT,
                `banners_foreground_image_tablet_url` TEXT,
                `banners_icon_url` TEXT,
                `banners_background_color` INTEGER,
                `banners_title` TEXT,
                `banners_title_color` INTEGER,
                `banners_countdown_date` INTEGER,
                `banners_frequency` INTEGER,
                `banners_ad_unit_id` TEXT,
                `banners_native_ad_format_id` TEXT,
                `banners_custom_targeting_values` TEXT,
                `banners_information_button_destination_hash` TEXT,
                PRIMARY KEY(`banners_hash`))
                """.trimIndent())
            // Same drop-then-create pattern. The table is keyed by its own id column. The criteria
            // and banner hashes are plain required columns with no declared foreign keys.
            execSQL("DROP TABLE IF EXISTS `criteria_sponsored_thread`")
            // Only the custom targeting values, the thread id and the thread utm may be null;
            // every other column is NOT NULL.
            execSQL("""
                CREATE TABLE IF NOT EXISTS `criteria_sponsored_thread` (
                `criteria_sponsored_thread_criteria_hash` TEXT NOT NULL,
                `criteria_sponsored_thread_banner_hash` TEXT NOT NULL,
                `criteria_sponsored_thread_position` INTEGER NOT NULL,
                `criteria_sponsored_thread_id` TEXT NOT NULL,
                `criteria_sponsored_thread_ad_unit_id` TEXT NOT NULL,
                `criteria_sponsored_thread_native_ad_format_id` TEXT NOT NULL,
                `criteria_sponsored_thread_custom_targeting_values` TEXT,
                `criteria_sponsored_thread_title` TEXT NOT NULL,
                `criteria_sponsored_thread_information_button_destination_hash` TEXT NOT NULL,
                `criteria_sponsored_thread_thread_id` INTEGER,
                `criteria_sponsored_thread_thread_utm` TEXT,
                PRIMARY KEY(`criteria_sponsored_thread_id`))
                """.trimIndent())
        }
    }
}
