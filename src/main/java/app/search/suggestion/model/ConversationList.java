/*
 * A Room entity placing one conversation in one named list. The composite key lets a conversation
 * appear in several lists, but only once in each.
 */
package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A conversation's place in a list of conversations (conversation_lists).
 */
@Entity(tableName = "conversation_lists", primaryKeys = {"conversation_lists_conversation_id", "conversation_lists_list_id"})
public class ConversationList {
    @ColumnInfo(name = "conversation_lists_conversation_id")
    public long conversationId;

    // Marked NonNull because it is part of the primary key.
    @ColumnInfo(name = "conversation_lists_list_id") @NonNull
    public String listId;

    @ColumnInfo(name = "conversation_lists_flags")
    public int flags;

    // The sort position within the list.
    @ColumnInfo(name = "conversation_lists_order")
    public long order;
}
