package app.data.dao;

import app.search.suggestion.model.ThreadEntity;
import java.util.Collection;
import java.util.List;

/** The queries of ThreadDaoImpl, as the DAO accessors and their callers name them. */
public interface ThreadDao {
    void insertAll(Collection<ThreadEntity> value);
    void updateAll(Collection<ThreadEntity> value);
    int updateFlags(boolean editable, int vote, boolean saved, boolean canVote, boolean displayUpdatePending);
    int deleteOrphaned();
    int deleteById(long threadId);
    void decrementCommentCount(long threadId);
    void deleteByIds(List<Long> threadIds);
    ThreadEntity findById(long threadId);
}

