package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A group's place in a list of groups for a query (group_lists).
 */
@Entity(tableName = "group_lists", primaryKeys = {"group_lists_group_id", "group_lists_list_id", "group_lists_query"})
public class GroupList {
    @ColumnInfo(name = "group_lists_group_id")
    public long groupId;

    @ColumnInfo(name = "group_lists_list_id") @NonNull
    public String listId;

    @ColumnInfo(name = "group_lists_order")
    public long order;

    @ColumnInfo(name = "group_lists_query") @NonNull
    public String query = "";
}
