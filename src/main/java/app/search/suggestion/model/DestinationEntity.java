/*
 * A Room entity for the destinations table, keyed by hash. One flat row carries the fields of
 * every kind of destination, with destinationType telling which kind it is. The id columns are
 * primitive longs, so an unset id reads as 0. The columns updateId and hashCode can also be
 * reached through the accessor pairs at the end of the class, under the names threadUpdateId and
 * hashCodeValue.
 */
package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of destinations.
 */
@Entity(tableName = "destinations", primaryKeys = {"destinations_hash"})
public class DestinationEntity {
    @ColumnInfo(name = "destinations_additional_info_id")
    public long additionalInfoId;

    @ColumnInfo(name = "destinations_comment_id")
    public long commentId;

    @ColumnInfo(name = "destinations_event_id")
    public long eventId;

    @ColumnInfo(name = "destinations_group_id")
    public long groupId;

    @ColumnInfo(name = "destinations_bririnia_campaign_id")
    public String bririniaCampaignId;

    @ColumnInfo(name = "destinations_merchant_id")
    public long merchantId;

    @ColumnInfo(name = "destinations_thread_id")
    public long threadId;

    // Stored as a number beside threadId.
    @ColumnInfo(name = "destinations_thread_type_id")
    public long threadTypeId;

    @ColumnInfo(name = "destinations_update_id")
    public long updateId;

    @ColumnInfo(name = "destinations_user_id")
    public long userId;

    @ColumnInfo(name = "destinations_append_debug_info_to_body")
    public boolean appendDebugInfoToBody;

    @ColumnInfo(name = "destinations_body")
    public String body;

    @ColumnInfo(name = "destinations_canonical_url")
    public String canonicalUrl;

    @ColumnInfo(name = "destinations_destination_type")
    public String destinationType;

    // Holds the hash of this destination's exploration definition.
    @ColumnInfo(name = "destinations_exploration_definition_hash")
    public String explorationDefinitionHash;

    @ColumnInfo(name = "destinations_field_name")
    public String fieldName;

    @ColumnInfo(name = "destinations_field_type")
    public String fieldType;

    @ColumnInfo(name = "destinations_group_name")
    public String groupName;

    // The primary key; it must be non-null, and a second row with the same hash replaces or
    // conflicts with the first.
    @ColumnInfo(name = "destinations_hash") @NonNull
    public String hash;

    // A field, not an override: it does not change Object.hashCode(), which stays inherited.
    @ColumnInfo(name = "destinations_hash_code")
    public String hashCode;

    @ColumnInfo(name = "destinations_bririnia_campaign_url")
    public String bririniaCampaignUrl;

    @ColumnInfo(name = "destinations_query")
    public String query;

    @ColumnInfo(name = "destinations_recipient")
    public String recipient;

    @ColumnInfo(name = "destinations_section")
    public String section;

    @ColumnInfo(name = "destinations_subject")
    public String subject;

    @ColumnInfo(name = "destinations_tab")
    public String tab;

    @ColumnInfo(name = "destinations_url")
    public String url;

    @ColumnInfo(name = "destinations_username")
    public String username;

    // The Kotlin mappers name these two columns threadUpdateId and hashCodeValue.
    public long getThreadUpdateId() {
        // Reads the same field as updateId, so both names refer to one column.
        return updateId;
    }

    public void setThreadUpdateId(long threadUpdateId) {
        // Writes updateId, so setting either name changes the stored value.
        updateId = threadUpdateId;
    }

    public String getHashCodeValue() {
        // Returns the hashCode field, not the Object.hashCode() result.
        return hashCode;
    }

    public void setHashCodeValue(String hashCodeValue) {
        // Writes the hashCode field.
        hashCode = hashCodeValue;
    }
}
