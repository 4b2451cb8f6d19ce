/*
 * Declares operations on stored ThreadModel records: bulk insertion, several counts, lookup by id,
 * hiding, read-marking and updating by id lists, and deletion by one id, a list of ids or a user
 * id.
 */
package app.data.dao;

import app.data.db.model.ThreadModel;
import java.util.Collection;
import java.util.List;

public interface ThreadModelDao {

    void insertThreads(Collection<ThreadModel> threads);

    int countThreads();

    int countByName(String title);

    int countFiltered(boolean isTrending, boolean hidden, boolean isFreeShippingVoucher);

    ThreadModel findThread(long id);

    void hideThread(long id);

    void deleteThread(long id);

    void markThreadsRead(List<Long> ids);

    void updateThreads(List<Long> ids);

    void deleteByThreadId(long threadId);

    void deleteByThreadIds(List<Long> threadIds);

    void deleteByUserId(long userId);
}
