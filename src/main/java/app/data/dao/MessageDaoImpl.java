package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.client.entity.comment.CommentItem;
import app.search.suggestion.model.MessageEntity;

/**
 * The MessageDao of PepperDatabase, built on first request by its accessor.
 */
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase database;
    /** The messages of one conversation, whose id is the other user's. */
    public final SharedSQLiteStatement deleteByIdStatement;
    /** The local placeholder of an outgoing message. */
    public final EntityInsertionAdapter<MessageEntity> insertAdapter;
    /** One local message, by its buffer id. */
    public final SharedSQLiteStatement deleteByMessageIdStatement;
    /** Sets a local message's flag and error text, by its buffer id. */
    public final SharedSQLiteStatement updateStatusStatement;

    public MessageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE messages_conversation_id = ?";
            }
        };
        this.insertAdapter = new EntityInsertionAdapter<MessageEntity>(database) {
            // A local message is found by its buffer id (the id it is given here) and takes the
            // sort order as its message id; the type is the flag that the message list shows (6
            // while sending).
            @Override
            public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
                stmt.bindLong(1, value.sortOrder);
                stmt.bindLong(2, value.id);
                stmt.bindLong(3, value.conversationId);
                if (value.username == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.username);
                }
                stmt.bindLong(5, value.type);
                stmt.bindLong(6, value.local ? 1 : 0);
                stmt.bindLong(7, value.referenceId);
                stmt.bindLong(8, value.userId);
                stmt.bindLong(9, value.outgoing ? 1 : 0);
                stmt.bindLong(10, value.createdAt);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `messages` (`messages_id`,`messages_buffer_id`,`messages_conversation_id`,`messages_conversation_name`,`messages_flag`,`messages_read`,`messages_recipient`,`messages_sender`,`messages_sender_connected_user`,`messages_sent`,`messages_can_reply`,`messages_infraction`,`messages_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?,0,0,0)";
            }
        };
        this.deleteByMessageIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE messages_buffer_id = ?";
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE messages SET messages_flag = ?, messages_error = ? WHERE messages_buffer_id = ?";
            }
        };
    }

    public void insert(MessageEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** A message staged by PostCommentTask, stored as the same local row. */
    public void insert(CommentItem item) {
        MessageEntity entity = new MessageEntity();
        entity.id = item.threadId;
        entity.conversationId = item.parentId;
        entity.username = item.title;
        entity.userId = item.userId;
        entity.referenceId = item.categoryId;
        entity.local = item.isLocal;
        entity.createdAt = item.createdAt;
        entity.type = item.type;
        entity.sortOrder = item.sortKey;
        entity.outgoing = item.isPending;
        insert(entity);
    }

    public void deleteById(long messageId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteByMessageIdStatement.acquire();
        stmt.bindLong(1, messageId);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByMessageIdStatement.release(stmt);
        }
    }
}
