package app.data.dao;

import app.data.entity.ThreadGapEntity;
import java.util.List;

/** The queries of ThreadGapDaoImpl, as the DAO accessors and their callers name them. */
public interface ThreadGapDao {
    void deleteByThreadId(final long threadId);
    void deleteThreadType012();
    void deleteByThreadIds(final List<Long> threadIds);
    void deleteThreadType4();
    void deleteThreadType3();
    ThreadGapEntity[] getAll();
    int deleteBeforeFirstThread(final String listId, final String query);
}

