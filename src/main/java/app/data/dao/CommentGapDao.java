package app.data.dao;

import app.data.entity.CommentGapEntity;
import java.util.Collection;
import java.util.List;

/** The queries of CommentGapDaoImpl, as the DAO accessors and their callers name them. */
public interface CommentGapDao {
    void deleteByThreadId(final long threadId);
    void insertAll(final Collection<CommentGapEntity> gaps);
    void deleteByThreadIds(final List<Long> threadIds);
    int deleteOrphaned();
    void deleteRange(final long threadId, final String listId, final long minPosted, final long maxPosted, final long commentId);
    void deleteByCommentId(final long commentId);
    void deleteByCommentIds(final List<Long> commentIds);

    /** The gaps that follow the comments of one user. */
    void deleteByUserId(long userId);
}
