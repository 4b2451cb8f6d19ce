package app.data.dao;

import app.core.data.entity.SuggestionEntity;
import app.search.suggestion.model.NotificationEntity;

import java.util.List;

/**
 * Suggestion rows, looked up or deleted either by name or by key.
 */
public interface ItemDao {
    int countByName(String name);

    void deleteByKey(String key);

    void deleteByName(String name);

    List<SuggestionEntity> getAll();

    SuggestionEntity getByName(String name);

    List<SuggestionEntity> getListByKey(String key);

    List<SuggestionEntity> getListByName(String name);

    void update(SuggestionEntity suggestionEntity);

    /** Stores a received push message, replacing one of the same unique id. */
    void insert(NotificationEntity notification);
}
