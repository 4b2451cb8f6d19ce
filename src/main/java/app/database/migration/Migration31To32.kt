/*
 * Moves the database from version 31 to version 32. The base step runs first and empties every
 * table outside the keep set. Then the threads table is dropped and created again with its current
 * column set. Its two indexes are recreated afterwards, because dropping a table also drops its
 * indexes. The table therefore starts empty, and its shape must match what Room expects for the
 * threads entity after migration.
 */
package app.database.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class Migration31To32 : DropUnlistedTablesMigration(startVersion = 31, endVersion = 32) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Runs before the rebuild; threads is not in the keep set, so it is emptied here and then
        // replaced anyway.
        super.migrate(database)
        database.apply {
            // Dropping first makes the CREATE below take effect even if an older threads table
            // exists.
            execSQL("DROP TABLE IF EXISTS `threads`")
            // Keyed by threads_id. Flag-like columns such as threads_is_hot and threads_saved, and
            // date columns such as threads_expiration_date, are INTEGER NOT NULL. Prices,
            // discounts, URIs and titles are nullable TEXT.
            execSQL("""
                CREATE TABLE IF NOT EXISTS `threads` (
                `threads_id` INTEGER NOT NULL,
                `threads_main_group_id` INTEGER NOT NULL,
                `threads_merchant_id` INTEGER NOT NULL,
                `threads_type` INTEGER NOT NULL,
                `threads_user_id` INTEGER NOT NULL,
                `threads_is_shipping_free` INTEGER NOT NULL,
                `threads_can_vote` INTEGER NOT NULL,
                `threads_clearance` INTEGER NOT NULL,
                `threads_code` TEXT,
                `threads_comment_count` INTEGER NOT NULL,
                `threads_deal_uri` TEXT,
                `threads_discount` TEXT,
                `threads_display_price_as_free` INTEGER NOT NULL,
                `threads_display_update_pending` INTEGER NOT NULL,
                `threads_editable` INTEGER NOT NULL,
                `threads_event_count` INTEGER NOT NULL,
                `threads_expiration_date` INTEGER NOT NULL,
                `threads_expired` INTEGER NOT NULL,
                `threads_featured` INTEGER NOT NULL,
                `threads_feed_item_date` INTEGER NOT NULL,
                `threads_group_count` INTEGER NOT NULL,
                `threads_group_display_summary` TEXT,
                `threads_has_suggested_keywords` INTEGER NOT NULL,
                `threads_has_suggestion_cards` INTEGER NOT NULL,
                `threads_hot_date` INTEGER NOT NULL,
                `threads_icon_detail_url` TEXT,
                `threads_icon_list_url` TEXT,
                `threads_is_free_shipping_voucher` INTEGER NOT NULL,
                `threads_is_hot` INTEGER NOT NULL,
                `threads_is_nsfw` INTEGER NOT NULL,
                `threads_is_super_hot` INTEGER NOT NULL,
                `threads_is_trending` INTEGER NOT NULL,
                `threads_last_commented` INTEGER NOT NULL,
                `threads_link_uri` TEXT,
                `threads_local` INTEGER NOT NULL,
                `threads_next_best_price` TEXT,
                `threads_origin` TEXT,
                `threads_percentage_off` TEXT,
                `threads_previous_vote` INTEGER NOT NULL,
                `threads_price` TEXT,
                `threads_price_discount` TEXT,
                `threads_price_off` TEXT,
                `threads_saved` INTEGER NOT NULL,
                `threads_saved_at` INTEGER NOT NULL,
                `threads_shareable_link` TEXT,
                `threads_shipping_price` TEXT,
                `threads_show_bumped_status` INTEGER NOT NULL,
                `threads_start_date` INTEGER NOT NULL,
                `threads_status` TEXT,
                `threads_submitted` INTEGER NOT NULL,
                `threads_sync_date` INTEGER NOT NULL,
                `threads_temperature_level` TEXT,
                `threads_temperature_rating` INTEGER NOT NULL,
                `threads_title` TEXT,
                `threads_title_prefix_tag` TEXT,
                `threads_tracking_pixel_url` TEXT,
                `threads_updated` INTEGER NOT NULL,
                `threads_visit_uri` TEXT,
                PRIMARY KEY(`threads_id`))
                """.trimIndent())
            // The name follows Room's default index_<table>_<column> pattern, so the index on
            // threads_merchant_id becomes index_threads_threads_merchant_id.
            execSQL("""
                CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id`
                ON `threads` (`threads_merchant_id`)
                """.trimIndent())
            // Recreated because dropping the table removed it; it indexes threads by the user id
            // column.
            execSQL("""
                CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id`
                ON `threads` (`threads_user_id`)
                """.trimIndent())
        }
    }
}
