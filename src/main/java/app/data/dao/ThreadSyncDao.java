package app.data.dao;

import app.search.suggestion.model.LocationLink;

import java.util.Collection;
import java.util.List;

/**
 * Methods take thread ids or LocationLink rows. Only countThreadLists returns a value.
 */
public interface ThreadSyncDao {
    void deleteThreadById(long threadId);

    void insertThreadRows(Collection<LocationLink> collection);

    void deleteThreadsByIds(List<Long> list);

    int countThreadLists();

    /** Removes the rows whose thread is gone; returns how many went. */
    int deleteOrphans();
}
