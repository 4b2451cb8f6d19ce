/*
 * Room entity recording that a thread is pinned in a list, with its colors, title and position.
 * Its key of thread id, list id and query lets one thread be pinned once for each list and query.
 */
package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A thread pinned at the top of a list (pinned_threads).
 */
@Entity(tableName = "pinned_threads", primaryKeys = {"pinned_threads_thread_id", "pinned_threads_list_id", "pinned_threads_query"})
public class PinnedThread {
    @ColumnInfo(name = "pinned_threads_list_id") @NonNull
    public String listId;

    @ColumnInfo(name = "pinned_threads_thread_id")
    public long threadId;

    @ColumnInfo(name = "pinned_threads_background_color") @NonNull
    public String backgroundColor;

    @ColumnInfo(name = "pinned_threads_foreground_color") @NonNull
    public String foregroundColor;

    @ColumnInfo(name = "pinned_threads_position")
    public long position;

    @ColumnInfo(name = "pinned_threads_title") @NonNull
    public String title;

    // Non-null, because it is part of the composite primary key.
    @ColumnInfo(name = "pinned_threads_query") @NonNull
    public String query;
}
