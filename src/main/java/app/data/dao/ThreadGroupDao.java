package app.data.dao;

import java.util.List;

/**
 * The links of threads to their groups (thread_groups), removed with their threads.
 */
public interface ThreadGroupDao {
    void deleteByThreadId(long threadId);

    void deleteByThreadIds(List<Long> threadIds);
}
