package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A thread's place in a list (thread_lists).
 */
@Entity(tableName = "thread_lists", primaryKeys = {"thread_lists_thread_id", "thread_lists_list_id", "thread_lists_query"})
public class ThreadList {
    @ColumnInfo(name = "thread_lists_list_id") @NonNull
    public String listId;

    @ColumnInfo(name = "thread_lists_thread_id")
    public long threadId;

    @ColumnInfo(name = "thread_lists_flags")
    public int flags;

    @ColumnInfo(name = "thread_lists_order")
    public long order;

    /** The search that the list is of; a plain list's is NO_SEARCH_QUERY, as its readers ask. */
    @ColumnInfo(name = "thread_lists_query") @NonNull
    public String query = "NO_SEARCH_QUERY";
}
