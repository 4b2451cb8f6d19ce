/*
 * A Room entity for the keywords table, keyed by hash. Each row pairs a label with a temperature,
 * a flag and an instant email switch.
 */
package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of keywords.
 */
@Entity(tableName = "keywords", primaryKeys = {"keywords_hash"})
public class Keyword {
    @ColumnInfo(name = "keywords_flag")
    public long flag;

    // The primary key, so it must be non-null.
    @ColumnInfo(name = "keywords_hash") @NonNull
    public String hash;

    @ColumnInfo(name = "keywords_instant_email")
    public boolean instantEmail;

    // Also NonNull; a keyword row needs a label.
    @ColumnInfo(name = "keywords_label") @NonNull
    public String label;

    @ColumnInfo(name = "keywords_temperature")
    public long temperature;
}
