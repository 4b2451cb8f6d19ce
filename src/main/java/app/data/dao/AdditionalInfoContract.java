/*
 * Declares the writes on stored additional-info rows: bulk insert, deletion by id, thread id,
 * thread-id list or orphan status, and one table-wide flag update.
 */
package app.data.dao;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;

import app.core.data.entity.AdditionalInfoEntity;

public interface AdditionalInfoContract {
    void deleteByThreadId(long threadId);

    void insertAll(@NonNull Collection<AdditionalInfoEntity> collection);

    void deleteByThreadIds(@NonNull List<Long> threadIds);

    int deleteOrphaned();

    void deleteById(long id);

    int updateFlags(boolean canEdit, boolean canLike, boolean liked);
}
