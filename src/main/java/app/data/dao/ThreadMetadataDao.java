/*
 * Declares insert, table-wide update and delete operations on ClaimInfo metadata. updateAll and
 * deleteOrphans return the number of rows their statement changed.
 */
package app.data.dao;

import app.search.suggestion.model.ClaimInfo;
import java.util.Collection;
import java.util.List;

/** The queries of ThreadMetadataDaoImpl, as the DAO accessors and their callers name them. */
public interface ThreadMetadataDao {
    void insertAll(Collection<ClaimInfo> models);
    /**
     * Fourteen booleans, then claimedCode, then two more booleans. The implementation stores each
     * boolean as 1 or 0, in exactly this order.
     */
    int updateAll(boolean subscribable, boolean subscribed, boolean canAddInfo, boolean canAddUpdate, boolean canReportDuplicate, boolean canReportExpired, boolean canToggleExpiry, boolean canReportOther, boolean canReportSpam, boolean reportedDuplicate, boolean reportedExpired, boolean reportedOther, boolean reportedSpam, boolean canClaimCode, String claimedCode, boolean mustUserBeLoggedInToClaimCode, boolean shouldClaimCodeBeDisplayed);
    void deleteById(long id);
    void deleteByIds(List<Long> ids);
    int deleteOrphans();
}

