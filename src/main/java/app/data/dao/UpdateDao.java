package app.data.dao;

import androidx.annotation.NonNull;
import app.core.data.entity.UpdateEntity;
import java.util.Collection;
import java.util.List;

/** The queries of UpdatesDao, as the DAO accessors and their callers name them. */
public interface UpdateDao {
    void insertAll(@NonNull Collection<UpdateEntity> entities);
    void deleteById(long id);
    void deleteByThreadId(long threadId);
    int deleteOrphaned();
    int updateCanEdit(boolean canEdit);
    void deleteByThreadIds(@NonNull List<Long> threadIds);
}

