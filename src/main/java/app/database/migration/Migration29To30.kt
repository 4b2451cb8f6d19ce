/*
 * Upgrades the schema from 29 to 30. After the base migration, it drops and recreates
 * criteria_thread_list, criteria_pinned_thread, threads, banners and criteria_sponsored_thread,
 * which therefore start empty. It extends criteria in place with new nullable columns, so existing
 * criteria rows are kept. The two threads indexes are rebuilt after threads because the DROP
 * removes them. The raw strings are indented with tabs, and trimMargin strips tabs as well as
 * spaces before each |.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration29To30 : DropUnlistedTablesMigration(
    startVersion = 29,
    endVersion = 30
) {

    /**
     * Recreates the thread list, pinned thread, thread, banner and sponsored thread tables
     * and adds the filter columns to `criteria`.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Runs the base class's migrate first; the IF EXISTS drops below work whether or not a
        // table is still there afterwards.
        super.migrate(database)

        with(database) {

            // ThreadList
            execSQL("DROP TABLE IF EXISTS `criteria_thread_list`")
            // COLLATE UNICODE makes comparisons and ORDER BY on the sort value use the UNICODE
            // collation that Android's SQLite registers, instead of plain binary order. The utm
            // column is the only one that may be NULL.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `criteria_thread_list` (
					|`criteria_thread_list_criteria_hash` TEXT NOT NULL,
					|`criteria_thread_list_thread_id` INTEGER NOT NULL,
					|`criteria_thread_list_sort_value` TEXT NOT NULL COLLATE UNICODE,
					|`criteria_thread_list_display_date_in_milliseconds` INTEGER NOT NULL,
					|`criteria_thread_list_thread_utm` TEXT,
					|PRIMARY KEY(`criteria_thread_list_criteria_hash`, `criteria_thread_list_thread_id`))""".trimMargin()
            )

            // PinnedThreads
            execSQL("DROP TABLE IF EXISTS `criteria_pinned_thread`")
            // Keyed by criteria hash and thread id like the thread list, so a thread is pinned at
            // most once per hash. Position and title are required, and only the utm column may be
            // NULL.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `criteria_pinned_thread` (
					|`criteria_pinned_thread_criteria_hash` TEXT NOT NULL,
					|`criteria_pinned_thread_thread_id` INTEGER NOT NULL,
					|`criteria_pinned_thread_position` INTEGER NOT NULL,
					|`criteria_pinned_thread_display_date_in_milliseconds` INTEGER NOT NULL,
					|`criteria_pinned_thread_title` TEXT NOT NULL,
					|`criteria_pinned_thread_thread_utm` TEXT,
					|PRIMARY KEY(`criteria_pinned_thread_criteria_hash`, `criteria_pinned_thread_thread_id`))""".trimMargin()
            )

            // DealInfoFilter
            execSQL("ALTER TABLE `criteria` ADD COLUMN `criteria_only_discussions` INTEGER")
            // The ADD COLUMN statements here give criteria nullable columns without a default, so
            // every existing row reads NULL in each of them until written. Unlike the statements
            // around them, they have no IF NOT EXISTS guard, and SQLite rejects adding a column
            // whose name is already on the table.
            execSQL("ALTER TABLE `criteria` ADD COLUMN `criteria_only_vouchers` INTEGER")
            execSQL("ALTER TABLE `criteria` ADD COLUMN `criteria_only_feedback` INTEGER")
            execSQL("ALTER TABLE `criteria` ADD COLUMN `criteria_only_non_expired` INTEGER")
            execSQL("ALTER TABLE `criteria` ADD COLUMN `criteria_only_online` INTEGER")
            execSQL("ALTER TABLE `criteria` ADD COLUMN `criteria_location_ids` TEXT")
            execSQL("ALTER TABLE `criteria` ADD COLUMN `criteria_show_clearance` INTEGER")
            execSQL("ALTER TABLE `criteria` ADD COLUMN `criteria_min_price` INTEGER")
            execSQL("ALTER TABLE `criteria` ADD COLUMN `criteria_max_price` INTEGER")
            execSQL("ALTER TABLE `criteria` ADD COLUMN `criteria_whereabouts` TEXT")

            // ThreadInfo
            execSQL("DROP TABLE IF EXISTS 'threads'")
            // Differs from the table Migration27To28 builds in two ways: the main group column is
            // named threads_main_group_id, and a nullable threads_title_prefix_tag is added. All
            // other columns keep their types and NOT NULL rules, still with no defaults.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `threads` (
					|`threads_id` INTEGER NOT NULL,
					|`threads_main_group_id` INTEGER NOT NULL,
					|`threads_merchant_id` INTEGER NOT NULL,
					|`threads_type` INTEGER NOT NULL,
					|`threads_user_id` INTEGER NOT NULL,
					|`threads_is_shipping_free` INTEGER NOT NULL,
					|`threads_can_vote` INTEGER NOT NULL,
					|`threads_clearance` INTEGER NOT NULL,
					|`threads_code` TEXT,
					|`threads_comment_count` INTEGER NOT NULL,
					|`threads_deal_uri` TEXT,
					|`threads_discount` TEXT,
					|`threads_display_price_as_free` INTEGER NOT NULL,
					|`threads_display_update_pending` INTEGER NOT NULL,
					|`threads_editable` INTEGER NOT NULL,
					|`threads_event_count` INTEGER NOT NULL,
					|`threads_expiration_date` INTEGER NOT NULL,
					|`threads_expired` INTEGER NOT NULL,
					|`threads_featured` INTEGER NOT NULL,
					|`threads_feed_item_date` INTEGER NOT NULL,
					|`threads_group_count` INTEGER NOT NULL,
					|`threads_group_display_summary` TEXT,
					|`threads_has_suggested_keywords` INTEGER NOT NULL,
					|`threads_has_suggestion_cards` INTEGER NOT NULL,
					|`threads_hot_date` INTEGER NOT NULL,
					|`threads_icon_detail_url` TEXT,
					|`threads_icon_list_url` TEXT,
					|`threads_is_free_shipping_voucher` INTEGER NOT NULL,
					|`threads_is_hot` INTEGER NOT NULL,
					|`threads_is_nsfw` INTEGER NOT NULL,
					|`threads_is_super_hot` INTEGER NOT NULL,
					|`threads_is_trending` INTEGER NOT NULL,
					|`threads_last_commented` INTEGER NOT NULL,
					|`threads_link_uri` TEXT,
					|`threads_local` INTEGER NOT NULL,
					|`threads_next_best_price` TEXT,
					|`threads_origin` TEXT,
					|`threads_percentage_off` TEXT,
					|`threads_previous_vote` INTEGER NOT NULL,
					|`threads_price` TEXT,
					|`threads_price_discount` TEXT,
					|`threads_price_off` TEXT,
					|`threads_saved` INTEGER NOT NULL,
					|`threads_saved_at` INTEGER NOT NULL,
					|`threads_shipping_price` TEXT,
					|`threads_show_bumped_status` INTEGER NOT NULL,
					|`threads_start_date` INTEGER NOT NULL,
					|`threads_status` TEXT,
					|`threads_submitted` INTEGER NOT NULL,
					|`threads_sync_date` INTEGER NOT NULL,
					|`threads_temperature_level` TEXT,
					|`threads_temperature_rating` INTEGER NOT NULL,
					|`threads_title` TEXT,
					|`threads_title_prefix_tag` TEXT,
					|`threads_tracking_pixel_url` TEXT,
					|`threads_updated` INTEGER NOT NULL,
					|`threads_visit_uri` TEXT,
					|PRIMARY KEY(`threads_id`))""".trimMargin()
            )
            // Recreated because dropping threads removed its indexes. The names match the ones
            // Migration27To28 creates, and IF NOT EXISTS leaves an index of the same name alone.
            execSQL(
                "CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)"
            )
            execSQL(
                "CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)"
            )

            // Banner
            execSQL("DROP TABLE IF EXISTS `banners`")
            // Only the hash key and display type are required. Colors, countdown date and
            // frequency are nullable INTEGER columns, and every URL or id column is nullable TEXT,
            // so a row can omit them.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `banners` (
					|`banners_hash` TEXT NOT NULL,
					|`banners_destination_hash` TEXT,
					|`banners_display_type` TEXT NOT NULL,
					|`banners_background_image_smartphone_url` TEXT,
					|`banners_background_image_tablet_url` TEXT,
					|`banners_foreground_image_smartphone_url` TEXT,
					|`banners_foreground_image_tablet_url` TEXT,
					|`banners_icon_url` TEXT,
					|`banners_background_color` INTEGER,
					|`banners_title` TEXT,
					|`banners_title_color` INTEGER,
					|`banners_countdown_date` INTEGER,
					|`banners_frequency` INTEGER,
					|`banners_ad_unit_id` TEXT,
					|`banners_native_ad_format_id` TEXT,
					|`banners_information_button_destination_hash` TEXT,
					|PRIMARY KEY(`banners_hash`))""".trimMargin()
            )

            // SponsoredThread
            execSQL("DROP TABLE IF EXISTS `criteria_sponsored_thread`")
            // The key is the sponsored entry's own id, not the criteria hash, so the same id
            // cannot be stored under two hashes; the thread id and utm may be NULL. The closing
            // line holds only whitespace before the quotes, which trimMargin drops as a blank last
            // line, and SQLite ignores the trailing spaces after the key.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `criteria_sponsored_thread` (
					|`criteria_sponsored_thread_criteria_hash` TEXT NOT NULL,
					|`criteria_sponsored_thread_banner_hash` TEXT NOT NULL,
					|`criteria_sponsored_thread_position` INTEGER NOT NULL,
					|`criteria_sponsored_thread_id` TEXT NOT NULL,
					|`criteria_sponsored_thread_ad_unit_id` TEXT NOT NULL,
					|`criteria_sponsored_thread_native_ad_format_id` TEXT NOT NULL,
					|`criteria_sponsored_thread_title` TEXT NOT NULL,
					|`criteria_sponsored_thread_information_button_destination_hash` TEXT NOT NULL,
					|`criteria_sponsored_thread_thread_id` INTEGER,
					|`criteria_sponsored_thread_thread_utm` TEXT,
					|PRIMARY KEY(`criteria_sponsored_thread_id`))                    
				""".trimMargin()
            )
        }
    }
}
