package app.data.dao;

import app.search.suggestion.model.PinnedThread;
import java.util.Collection;
import java.util.List;

/** The queries of PinnedThreadDao, as the DAO accessors and their callers name them. */
public interface PinnedThreadQueries extends SectionCleanupDao {
    void insertAll(Collection<PinnedThread> models);
    void deleteByThreadId(long pinnedId);
    void deleteByListAndQuery(String listId, String query);
    void deleteByThreadIds(List<Long> threadIds);
}

