package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Links a thread to one of its groups (thread_groups).
 */
@Entity(tableName = "thread_groups", primaryKeys = {"thread_groups_thread_id", "thread_groups_group_id"})
public class GroupLink {
    @ColumnInfo(name = "thread_groups_group_id")
    public long groupId;

    @ColumnInfo(name = "thread_groups_thread_id")
    public long threadId;
}
