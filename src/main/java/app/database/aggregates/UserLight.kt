/*
 * Slim user projection that Room reads from users_-prefixed columns. The thread aggregates embed
 * it under the prefix user_, so username is read from user_users_username. The title and all three
 * icon URLs may be null. The joined value is a Long.
 */
package app.database.aggregates

import androidx.room.ColumnInfo

data class UserLight(
        @ColumnInfo(name = "users_id")
        val id: Long,
        @ColumnInfo(name = "users_username")
        val username: String,
        @ColumnInfo(name = "users_title")
        val title: String?,
        @ColumnInfo(name = "users_followable")
        val followable: Boolean,
        @ColumnInfo(name = "users_status")
        val status: String,
        @ColumnInfo(name = "users_icon_list_url")
        val iconListUrl: String?,
        @ColumnInfo(name = "users_icon_detail_url")
        val iconDetailUrl: String?,
        @ColumnInfo(name = "users_joined")
        val joined: Long,
        @ColumnInfo(name = "users_user_type_icon_url")
        val userTypeIconUrl: String?
)
