/*
 * A Room link table joining threads to locations. Its composite key allows each thread and
 * location pair only once.
 */
package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Links a thread to one of its locations (thread_locations).
 */
@Entity(tableName = "thread_locations", primaryKeys = {"thread_locations_thread_id", "thread_locations_location_id"})
public class LocationLink {
    // Refers to locations_id in the locations table.
    @ColumnInfo(name = "thread_locations_location_id")
    public long locationId;

    // The first column of the composite key.
    @ColumnInfo(name = "thread_locations_thread_id")
    public long threadId;
}
