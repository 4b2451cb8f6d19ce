package app.data.dao;

import app.search.suggestion.model.DestinationUrl;
import java.util.Collection;

/** The queries of DestinationUrlDao, as the DAO accessors and their callers name them. */
public interface DestinationUrlOps extends CriteriaDao {
    void insertAll(Collection<DestinationUrl> destinationUrls);
    int deleteBeforeSyncDate(long beforeSyncDate);
}

