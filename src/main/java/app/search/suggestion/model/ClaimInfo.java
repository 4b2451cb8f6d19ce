/*
 * A Room entity for the thread_metadata table, one row per thread_metadata_id. It holds pairs of
 * flags for the report kinds duplicate, expired, other, spam and unexpired: a "can report" flag
 * and a "reported" flag for each. It also holds claim-code fields, location fields and counts. The
 * primitive fields default to 0 or false when a row is built without them.
 */
package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of thread_metadata.
 */
@Entity(tableName = "thread_metadata", primaryKeys = {"thread_metadata_id"})
public class ClaimInfo {
    // The primary key. Queries refer to the column names given in ColumnInfo, so renaming a Java
    // field here leaves the schema unchanged, but changing a name string changes it.
    @ColumnInfo(name = "thread_metadata_id")
    public long id;

    @ColumnInfo(name = "thread_metadata_additional_info_count")
    public long additionalInfoCount;

    @ColumnInfo(name = "thread_metadata_can_add_info")
    public boolean canAddInfo;

    @ColumnInfo(name = "thread_metadata_can_add_update")
    public boolean canAddUpdate;

    @ColumnInfo(name = "thread_metadata_can_claim_code")
    public boolean canClaimCode;

    @ColumnInfo(name = "thread_metadata_can_report_duplicate")
    public boolean canReportDuplicate;

    // Pairs with reportedExpired below; canReportUnexpired and reportedUnexpired form the opposite
    // pair.
    @ColumnInfo(name = "thread_metadata_can_report_expired")
    public boolean canReportExpired;

    @ColumnInfo(name = "thread_metadata_can_report_other")
    public boolean canReportOther;

    @ColumnInfo(name = "thread_metadata_can_report_spam")
    public boolean canReportSpam;

    @ColumnInfo(name = "thread_metadata_can_report_unexpired")
    public boolean canReportUnexpired;

    @ColumnInfo(name = "thread_metadata_can_toggle_expiry")
    public boolean canToggleExpiry;

    // The claimed code is stored as text and may be null when there is none.
    @ColumnInfo(name = "thread_metadata_claimed_code")
    public String claimedCode;

    @ColumnInfo(name = "thread_metadata_dispatched_from")
    public String dispatchedFrom;

    @ColumnInfo(name = "thread_metadata_is_locked")
    public boolean isLocked;

    @ColumnInfo(name = "thread_metadata_location_display")
    public String locationDisplay;

    // The location ids are kept in a single text column, beside the separate locationsCount.
    @ColumnInfo(name = "thread_metadata_location_ids")
    public String locationIds;

    // Stored on its own; nothing in this class keeps it in step with locationIds.
    @ColumnInfo(name = "thread_metadata_locations_count")
    public long locationsCount;

    // This flag and shouldClaimCodeBeDisplayed work together with canClaimCode and claimedCode
    // above.
    @ColumnInfo(name = "thread_metadata_must_user_be_logged_in_to_claim_code")
    public boolean mustUserBeLoggedInToClaimCode;

    @ColumnInfo(name = "thread_metadata_reported_duplicate")
    public boolean reportedDuplicate;

    @ColumnInfo(name = "thread_metadata_reported_expired")
    public boolean reportedExpired;

    @ColumnInfo(name = "thread_metadata_reported_other")
    public boolean reportedOther;

    @ColumnInfo(name = "thread_metadata_reported_spam")
    public boolean reportedSpam;

    @ColumnInfo(name = "thread_metadata_reported_unexpired")
    public boolean reportedUnexpired;

    @ColumnInfo(name = "thread_metadata_should_claim_code_be_displayed")
    public boolean shouldClaimCodeBeDisplayed;

    @ColumnInfo(name = "thread_metadata_subscribable")
    public boolean subscribable;

    @ColumnInfo(name = "thread_metadata_subscribed")
    public boolean subscribed;

    @ColumnInfo(name = "thread_metadata_top_comment_count")
    public long topCommentCount;

    @ColumnInfo(name = "thread_metadata_update_count")
    public long updateCount;
}
