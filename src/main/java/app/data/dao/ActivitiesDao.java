package app.data.dao;

import java.util.Collection;
import java.util.List;

import app.core.domain.entity.ActivityEntity;

/**
 * A DAO type of PepperDatabase; its queries are reached through the class that implements it.
 */
public interface ActivitiesDao {

    void deleteByThreadId(long threadId);

    void deleteByThreadIds(List<Long> threadIds);

    void deleteAll();

    ActivityEntity getActivity(long activityId);

    void deleteById(long activityId);

    void insertAll(Collection<ActivityEntity> activities);
}
