/*
 * A Room entity for one node of a location tree. Each row points to its parent through parentId
 * and records its depth, its child count and its order among siblings.
 */
package app.search.suggestion.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A location of the location tree (locations).
 */
@Entity(tableName = "locations", primaryKeys = {"locations_id"})
public class Location {
    @ColumnInfo(name = "locations_id")
    public long id;

    // The parent's id; a primitive long, so 0 when unset.
    @ColumnInfo(name = "locations_parent_id")
    public long parentId;

    // Stored as given, not counted from the other rows.
    @ColumnInfo(name = "locations_children_count")
    public int childrenCount;

    @ColumnInfo(name = "locations_depth")
    public int depth;

    @ColumnInfo(name = "locations_name")
    public String name;

    @ColumnInfo(name = "locations_order")
    public int order;
}
