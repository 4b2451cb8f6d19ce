/*
 * Upgrades the schema from 27 to 28 by running the base migration and then replacing four tables:
 * users, criteria_thread_list, threads and thread_metadata. Each is dropped with IF EXISTS and
 * created again, so every row in them is discarded and the new tables start empty. The two indexes
 * on threads are created after its table, because dropping threads also drops its indexes. The
 * statements run in a fixed order on the same database, and each CREATE depends only on the DROP
 * just before it.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration27To28 : DropUnlistedTablesMigration(
    startVersion = 27,
    endVersion = 28
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Runs the base class's migrate before any statement here; the DROPs below use IF EXISTS,
        // so they succeed whether or not a table is present at that point.
        super.migrate(database)

        with(database) {

            // Modify
            execSQL("DROP TABLE IF EXISTS `users`")
            // Only users_id and users_username are required with no default. Every other INTEGER
            // or REAL column is NOT NULL with a DEFAULT, so an INSERT that leaves one out stores
            // the default, for example -1 for users_best_badge and 0 for users_comment_count. The
            // TEXT columns other than users_username allow NULL. The primary key on users_id means
            // a second row with the same id conflicts.
            execSQL(
                "CREATE TABLE IF NOT EXISTS `users` (" +
                        "`users_id` INTEGER NOT NULL, " +
                        "`users_best_badge` INTEGER NOT NULL DEFAULT -1, " +
                        "`users_active_thread_count` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_can_ignore` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_comment_count` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_comments_per_day` REAL NOT NULL DEFAULT 0, " +
                        "`users_description` TEXT, " +
                        "`users_flags` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_followable` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_followed` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_has_profile_user_type_banner` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_has_thread_user_type_banner` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_icon_detail_url` TEXT, " +
                        "`users_icon_list_url` TEXT, " +
                        "`users_ignored` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_joined` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_likes_received` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_messageable` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_pepper_url` TEXT, " +
                        "`users_status` TEXT, " +
                        "`users_thread_count` INTEGER NOT NULL DEFAULT 0, " +
                        "`users_title` TEXT, " +
                        "`users_user_type_icon_url` TEXT, " +
                        "`users_username` TEXT NOT NULL, " +
                        "PRIMARY KEY(`users_id`))"
            )

            execSQL("DROP TABLE IF EXISTS `criteria_thread_list`")
            // The key is the pair of criteria hash and thread id, so one thread can be listed
            // under many hashes but only once per hash. For example, hash A with thread 5 twice
            // conflicts, while A with 5 and B with 5 are both stored. Both columns are required.
            execSQL(
                "CREATE TABLE IF NOT EXISTS `criteria_thread_list` (" +
                        "`criteria_thread_list_criteria_hash` TEXT NOT NULL, " +
                        "`criteria_thread_list_thread_id` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`criteria_thread_list_criteria_hash`, `criteria_thread_list_thread_id`))"
            )

            execSQL("DROP TABLE IF EXISTS `threads`")
            // Unlike users, no column here has a DEFAULT. Every NOT NULL column, all of them
            // INTEGER, must be supplied on each INSERT or the INSERT fails. Only the TEXT columns,
            // all of which are nullable, may be left out and read as NULL. Prices, discounts and
            // percentages are kept as TEXT, not numbers.
            execSQL(
                "CREATE TABLE IF NOT EXISTS `threads` (" +
                        "`threads_id` INTEGER NOT NULL, " +
                        "`_main_group_id` INTEGER NOT NULL, " +
                        "`threads_merchant_id` INTEGER NOT NULL, " +
                        "`threads_type` INTEGER NOT NULL, " +
                        "`threads_user_id` INTEGER NOT NULL, " +
                        "`threads_is_shipping_free` INTEGER NOT NULL, " +
                        "`threads_can_vote` INTEGER NOT NULL, " +
                        "`threads_clearance` INTEGER NOT NULL, " +
                        "`threads_code` TEXT, " +
                        "`threads_comment_count` INTEGER NOT NULL, " +
                        "`threads_deal_uri` TEXT, " +
                        "`threads_discount` TEXT, " +
                        "`threads_display_price_as_free` INTEGER NOT NULL, " +
                        "`threads_display_update_pending` INTEGER NOT NULL, " +
                        "`threads_editable` INTEGER NOT NULL, " +
                        "`threads_event_count` INTEGER NOT NULL, " +
                        "`threads_expiration_date` INTEGER NOT NULL, " +
                        "`threads_expired` INTEGER NOT NULL, " +
                        "`threads_featured` INTEGER NOT NULL, " +
                        "`threads_feed_item_date` INTEGER NOT NULL, " +
                        "`threads_group_count` INTEGER NOT NULL, " +
                        "`threads_group_display_summary` TEXT, " +
                        "`threads_has_suggested_keywords` INTEGER NOT NULL, " +
                        "`threads_has_suggestion_cards` INTEGER NOT NULL, " +
                        "`threads_hot_date` INTEGER NOT NULL, " +
                        "`threads_icon_detail_url` TEXT, " +
                        "`threads_icon_list_url` TEXT, " +
                        "`threads_is_free_shipping_voucher` INTEGER NOT NULL, " +
                        "`threads_is_hot` INTEGER NOT NULL, " +
                        "`threads_is_nsfw` INTEGER NOT NULL, " +
                        "`threads_is_super_hot` INTEGER NOT NULL, " +
                        "`threads_is_trending` INTEGER NOT NULL, " +
                        "`threads_last_commented` INTEGER NOT NULL, " +
                        "`threads_link_uri` TEXT, " +
                        "`threads_local` INTEGER NOT NULL, " +
                        "`threads_next_best_price` TEXT, " +
                        "`threads_origin` TEXT, " +
                        "`threads_percentage_off` TEXT, " +
                        "`threads_previous_vote` INTEGER NOT NULL, " +
                        "`threads_price` TEXT, " +
                        "`threads_price_discount` TEXT, " +
                        "`threads_price_off` TEXT, " +
                        "`threads_saved` INTEGER NOT NULL, " +
                        "`threads_saved_at` INTEGER NOT NULL, " +
                        "`threads_shipping_price` TEXT, " +
                        "`threads_show_bumped_status` INTEGER NOT NULL, " +
                        "`threads_start_date` INTEGER NOT NULL, " +
                        "`threads_status` TEXT, " +
                        "`threads_submitted` INTEGER NOT NULL, " +
                        "`threads_sync_date` INTEGER NOT NULL, " +
                        "`threads_temperature_level` TEXT, " +
                        "`threads_temperature_rating` INTEGER NOT NULL, " +
                        "`threads_title` TEXT, " +
                        "`threads_tracking_pixel_url` TEXT, " +
                        "`threads_updated` INTEGER NOT NULL, "+
                        "`threads_visit_uri` TEXT, " +
                        "PRIMARY KEY(`threads_id`))"
            )

            // These come after the CREATE of threads because an index needs its table, and they
            // are needed again because the DROP above removed any indexes on the old table. Each
            // one serves queries that filter or join threads by merchant id or user id. The names
            // follow an index_<table>_<column> pattern, and IF NOT EXISTS skips a name that
            // already exists.
            execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)")

            execSQL("DROP TABLE IF EXISTS `thread_metadata`")
            // trimMargin removes each line's leading whitespace up to and including the |, leaving
            // one column definition per line. The first line has no | and is kept as is, and
            // SQLite treats the newlines as ordinary whitespace. Every column except the four TEXT
            // ones (claimed code, dispatched from, location display and location ids) is a
            // required INTEGER with no default.
            execSQL(
                """CREATE TABLE IF NOT EXISTS `thread_metadata` (
                   |`thread_metadata_id` INTEGER NOT NULL,
                   |`thread_metadata_additional_info_count` INTEGER NOT NULL,
                   |`thread_metadata_can_add_info` INTEGER NOT NULL,
                   |`thread_metadata_can_add_update` INTEGER NOT NULL,
                   |`thread_metadata_can_claim_code` INTEGER NOT NULL,
                   |`thread_metadata_can_report_duplicate` INTEGER NOT NULL,
                   |`thread_metadata_can_report_expired` INTEGER NOT NULL,
                   |`thread_metadata_can_report_other` INTEGER NOT NULL,
                   |`thread_metadata_can_report_spam` INTEGER NOT NULL,
                   |`thread_metadata_can_report_unexpired` INTEGER NOT NULL,
                   |`thread_metadata_can_toggle_expiry` INTEGER NOT NULL,
                   |`thread_metadata_claimed_code` TEXT,
                   |`thread_metadata_dispatched_from` TEXT,
                   |`thread_metadata_is_locked` INTEGER NOT NULL,
                   |`thread_metadata_location_display` TEXT,
                   |`thread_metadata_location_ids` TEXT,
                   |`thread_metadata_locations_count` INTEGER NOT NULL,
                   |`thread_metadata_must_user_be_logged_in_to_claim_code` INTEGER NOT NULL,
                   |`thread_metadata_reported_duplicate` INTEGER NOT NULL,
                   |`thread_metadata_reported_expired` INTEGER NOT NULL,
                   |`thread_metadata_reported_other` INTEGER NOT NULL,
                   |`thread_metadata_reported_spam` INTEGER NOT NULL,
                   |`thread_metadata_reported_unexpired` INTEGER NOT NULL,
                   |`thread_metadata_should_claim_code_be_displayed` INTEGER NOT NULL,
                   |`thread_metadata_subscribable` INTEGER NOT NULL,
                   |`thread_metadata_subscribed` INTEGER NOT NULL,
                   |`thread_metadata_top_comment_count` INTEGER NOT NULL,
                   |`thread_metadata_update_count` INTEGER NOT NULL,
                   |PRIMARY KEY(`thread_metadata_id`))""".trimMargin()
            )
        }
    }
}
