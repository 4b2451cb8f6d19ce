/*
 * A Room entity for the conversations table, keyed by conversations_id. It holds the read and
 * reply state, a count, and times of one conversation.
 */
package app.search.suggestion.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A conversation with another user (conversations).
 */
@Entity(tableName = "conversations", primaryKeys = {"conversations_id"})
public class Conversation {
    @ColumnInfo(name = "conversations_id")
    public long id;

    @ColumnInfo(name = "conversations_can_reply")
    public boolean canReply;

    @ColumnInfo(name = "conversations_count")
    public int count;

    @ColumnInfo(name = "conversations_infraction")
    public boolean infraction;

    @ColumnInfo(name = "conversations_read")
    public boolean read;

    @ColumnInfo(name = "conversations_recent_message")
    public long recentMessage;

    // When this row was last synced; it is stored as given.
    @ColumnInfo(name = "conversations_sync_date")
    public long syncDate;

    @ColumnInfo(name = "conversations_updated")
    public long updated;

    // The user id of the other party, stored as a plain id with no link to a users table.
    @ColumnInfo(name = "conversations_with")
    public long withId;
}
