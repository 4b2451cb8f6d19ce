package app.data.dao;

import java.util.List;

/**
 * A DAO type of PepperDatabase; its queries are reached through the class that implements it.
 */
public interface ActivitiesDao {

    void deleteByThreadId(long threadId);

    void deleteByThreadIds(List<Long> threadIds);

    void deleteAll();
}
