/*
 * Resynchronises one page of the inbox conversation list between two stored order bounds. It reads
 * the id and sync date of each conversation whose order lies in the range. If any rows qualify, it
 * runs a single partial sync from the after bound down to the lowest order read. arg:status
 * receives that run's status, or 2 when the query gave nothing usable. Orphan cleanup and the
 * message sync manager run in every case.
 */
package app.action.request;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.Placeholder;
import app.core.BaseApplication;
import app.data.dao.ConversationDaoImpl;
import app.data.dao.MessageSyncManager;
import app.sync.requests.ConversationPartialSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.util.ScreenArgs;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ConversationPagingTask extends BaseTask {

    /**
     * Borne supérieure de la plage à synchroniser (inclue).
     */
    public long after = 0;

    /**
     * Borne inférieure de la plage à synchroniser (exclue).
     */
    public long notAfter = 0;

    public ConversationPagingTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    /**
     * Returns the task's result bundle. Each path that produces no usable rows sets status 2
     * without running any sync.
     */
    @Override
    public Object buildResult() {
        int status;
        Context context = this.context;
        String[] projection;
        String[] args;
        String selection;
        String sortOrder;
        String table;
        Cursor cursor;
        StringBuilder buffer = new StringBuilder();

        /*
         * Synchronisation partielle des conversations comprises entre les deux bornes.
         */
        long requestTime = System.currentTimeMillis();
        projection = new String[]{"conversation_lists_conversation_id", "conversation_lists_order", "conversations_sync_date"};
        ScreenArgs.appendClause(buffer, 0, "(", "conversation_lists_list_id", " = ?");
        // after binds to the "<=" placeholder and notAfter to the ">=" one, so after must be the
        // larger bound. For example, 800 and 600 select orders 600 through 800.
        args = new String[]{"inboxConversations",
                String.valueOf(after), String.valueOf(notAfter)};

        ScreenArgs.appendClauseParts(buffer, ") AND ", "conversation_lists_order", " <= ? AND ",
                "conversation_lists_order");
        buffer.append(" >= ?");
        selection = buffer.toString();

        sortOrder = "conversation_lists_order DESC";
        table = ScreenArgs.buildSql(ActivitiesUri.CONVERSATION_LISTS, new Placeholder());
        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(table);
        queryBuilder.columns(projection);
        queryBuilder.selection(selection, args);
        queryBuilder.orderBy(sortOrder);
        cursor = BaseApplication.sharedDatabase.query(queryBuilder.create(), null);
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
                long order = 0;
                long identifer = 0;
                ArrayList<Long> conversationsIdentifiers = new ArrayList<>(count);
                while (cursor.moveToNext()) {
                    identifer = ScreenArgs.readRow(cursor, "conversation_lists_conversation_id", conversationsIdentifiers, "conversation_lists_order");
                    // order keeps only the first, highest row value, and below it is used only as
                    // a non-zero check. identifer ends as the last and lowest value.
                    if (order == 0) {
                        order = identifer;
                    }
                    // A sync date of 0 or less is skipped, so requestTime becomes the oldest
                    // positive date, or now if there is none.
                    long requestTimeOfObject = cursor.getLong(cursor.getColumnIndex("conversations_sync_date"));
                    if (requestTimeOfObject > 0) {
                        requestTime = Math.min(requestTime, requestTimeOfObject);
                    }
                }

                /*
                 * Crée une requête de synchro partielle.
                 */
                if ((order > 0) && (identifer > 0)) {
                    Bundle result = this.result;
                    List<Task> list = new ArrayList<>();
                    // The range starts at the after argument rather than at the first row read and
                    // ends at the lowest order found. The flag passed here is true, whereas the
                    // list task passes false.
                    Task persist = new ConversationPartialSyncable(context, buffer, "inboxConversations", after, identifer, requestTime, conversationsIdentifiers, true, false);
                    list.add(persist);
                    ValidationTaskRunner runner = new ValidationTaskRunner(context, list.toArray(new Task[list.size()]), result, null);
                    status = runner.run();
                } else {
                    // Reached when the first or the last row value is 0 or less.
                    status = 2;
                }
            } else {
                status = 2;
            }
            cursor.close();
        } else {
            // A null cursor is handled like an empty range.
            status = 2;
        }

        /*
         * Efface les conversations dans le vide.
         */
        ConversationDaoImpl conversationDao = (ConversationDaoImpl) BaseApplication.sharedDatabase.getConversationDao();
        // Orphan cleanup and the message sync run even when no partial sync was attempted.
        conversationDao.deleteOrphans();

        MessageSyncManager manager = (MessageSyncManager) BaseApplication.sharedDatabase.getMessageSyncManager();
        manager.sync();

        result.putInt("arg:status", status);
        return result;
    }

    @Override
    public void readArguments(Bundle bundle) {
        // A missing bound reads as 0.
        after = bundle.getLong("arg:after", 0);
        notAfter = bundle.getLong("arg:not_after", 0);
    }
}
