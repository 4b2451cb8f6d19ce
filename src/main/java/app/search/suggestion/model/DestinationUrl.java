/*
 * A Room entity caching a URL for a destination hash. Its composite key of URL and hash lets one
 * URL be stored for several hashes.
 */
package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A URL cached for a destination (destination_urls).
 */
@Entity(tableName = "destination_urls", primaryKeys = {"destination_urls_url", "destination_urls_hash"})
public class DestinationUrl {
    @ColumnInfo(name = "destination_urls_hash") @NonNull
    public String hash;

    // When this pair was stored or refreshed.
    @ColumnInfo(name = "destination_urls_sync_date")
    public long syncDate;

    // Part of the primary key, so it must be non-null.
    @ColumnInfo(name = "destination_urls_url") @NonNull
    public String url;
}
