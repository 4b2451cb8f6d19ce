/*
 * Upgrades the schema from 28 to 29 by running the base migration and then dropping and recreating
 * criteria_thread_list, criteria_thread_list_order, user_type_banners and criteria_list_banners,
 * so their rows are discarded. Each CREATE follows the DROP of the same table.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration28To29 : DropUnlistedTablesMigration(
    startVersion = 28,
    endVersion = 29
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        super.migrate(database)

        with(database) {
            execSQL("DROP TABLE IF EXISTS `criteria_thread_list`")
            // Compared with the table Migration27To28 builds, two required columns are added,
            // display date and sort value. The key is still the pair of criteria hash and thread
            // id.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `criteria_thread_list` (
                   |`criteria_thread_list_criteria_hash` TEXT NOT NULL,
                   |`criteria_thread_list_thread_id` INTEGER NOT NULL,
                   |`criteria_thread_list_display_date` INTEGER NOT NULL,
                   |`criteria_thread_list_sort_value` TEXT NOT NULL,
                   |PRIMARY KEY(`criteria_thread_list_criteria_hash`, `criteria_thread_list_thread_id`))""".trimMargin()
            )

            execSQL("DROP TABLE IF EXISTS `criteria_thread_list_order`")
            // Keyed by criteria hash alone, so each hash has at most one row holding its sort
            // order and sync time.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `criteria_thread_list_order` (
                   |`criteria_thread_list_order_criteria_hash` TEXT NOT NULL,
                   |`criteria_thread_list_order_sort_order` TEXT NOT NULL,
                   |`criteria_thread_list_order_sync_date_in_milliseconds` INTEGER NOT NULL,
                   |PRIMARY KEY(`criteria_thread_list_order_criteria_hash`))""".trimMargin()
            )

            execSQL("DROP TABLE IF EXISTS `user_type_banners`")
            // Some margin lines have a space after the |, which trimMargin keeps; it is only extra
            // whitespace inside the SQL. The key pairs user id with banner type, so one user holds
            // at most one banner of each type.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `user_type_banners` (
                   |`user_type_banners_user_id` INTEGER NOT NULL,
                   |`user_type_banners_banner_display_type` TEXT NOT NULL,
                   | `user_type_banners_banner_type` INTEGER NOT NULL,
                   |`user_type_banners_button_1_text` TEXT,
                   | `user_type_banners_button_2_text` TEXT,
                   | `user_type_banners_description` TEXT NOT NULL,
                   |`user_type_banners_destination_1` TEXT,
                   | `user_type_banners_destination_2` TEXT,
                   |`user_type_banners_title` TEXT NOT NULL,
                   |PRIMARY KEY(`user_type_banners_user_id`, `user_type_banners_banner_type`))""".trimMargin()
            )

            execSQL("DROP TABLE IF EXISTS `criteria_list_banners`")
            // Only the two INTEGER times and the analytics identifier may be NULL. The key allows
            // one row per pair of criteria hash and banner hash.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `criteria_list_banners` (
                   |`criteria_list_banners_criteria_hash` TEXT NOT NULL,
                   |`criteria_list_banners_banner_hash` TEXT NOT NULL,
                   |`criteria_list_banners_position` INTEGER NOT NULL,
                   |`criteria_list_banners_start_time_in_milliseconds` INTEGER,
                   |`criteria_list_banners_stop_time_in_milliseconds` INTEGER,
                   |`criteria_list_banners_analytics_identifier` TEXT,
                   |`criteria_list_banners_can_be_hidden` INTEGER NOT NULL,
                   |PRIMARY KEY(`criteria_list_banners_criteria_hash`, `criteria_list_banners_banner_hash`))""".trimMargin()
            )
        }
    }
}
