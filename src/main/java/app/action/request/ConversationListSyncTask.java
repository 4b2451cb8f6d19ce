/*
 * Synchronises the inbox conversation list. When loading from the top it first reads the highest
 * stored order as an anchor, and it may queue a partial resync of a stored order range. It then
 * runs that partial resync and a full list sync through one ValidationTaskRunner. Afterwards it
 * deletes orphaned conversations, triggers the message sync manager and stores the runner's status
 * under arg:status in the shared result bundle. readArguments fills after, partialAfter and
 * partialNotAfter. anchorOrder is recomputed on every buildResult call and feeds both the
 * partial-range test and the list sync.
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
import app.preferences.AppPreferences;
import app.sync.requests.ConversationPartialSyncable;
import app.sync.requests.ConversationSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.util.ScreenArgs;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ConversationListSyncTask extends BaseTask {

    /**
     * Borne supérieure de conversation à charger (inclue).
     */
    public long after = 0;

    /**
     * Ordre du chargement.
     */
    public long anchorOrder = 0;

    /**
     * Borne inférieure de la plage à synchroniser (inclue).
     */
    public long partialAfter = 0;

    /**
     * Borne supérieure de la plage à synchroniser (exclue).
     */
    public long partialNotAfter = 0;

    public ConversationListSyncTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    /**
     * Returns the task's result bundle. Its arg:status is the ValidationTaskRunner's return value,
     * and the orphan cleanup and message sync run whatever that value is.
     */
    @Override
    public Object buildResult() {
        long order;
        int status;
        Context context = this.context;
        String[] args;
        String selection;
        String sortOrder;
        String table;
        SupportSQLiteQueryBuilder queryBuilder;
        StringBuilder buffer = new StringBuilder();
        Cursor cursor;
        Bundle result = this.result;
        List<Task> list = new ArrayList<>();
        Task persist;
        AppPreferences preferences = new AppPreferences(context);

        /*
         * Charge à partir du début.
         * On calcule la borne supérieure (l'ordre de la première conversation).
         */
        anchorOrder = 0;
        // Only a load from the top (after == 0) looks up an anchor. Otherwise anchorOrder stays 0,
        // which also turns off the partial resync below because that needs anchorOrder > 0.
        if (after == 0) {
            ScreenArgs.appendClause(buffer, 0, "conversation_lists_list_id", " = ?", " AND (");
            ScreenArgs.appendClauseParts(buffer, "conversation_lists_flags", " = ? OR ",
                    "conversation_lists_flags", " = ?)");

            // The three args bind in order to the list id placeholder and then to the two accepted
            // flag values, 0 and 6.
            args = new String[]{
                    "inboxConversations",
                    String.valueOf(0),
                    String.valueOf(6)
            };

            selection = buffer.toString();
            buffer.setLength(0);
            // With a descending sort, the first row read is the largest stored order.
            buffer.append("conversation_lists_order").append(" DESC");
            sortOrder = buffer.toString();

            // The conversation-list URI carries limit=1, so together with the descending sort only
            // the top row is asked for.
            table = ScreenArgs.buildSql(ActivitiesUri.CONVERSATION_LISTS.buildUpon()
                    .appendQueryParameter("limit", String.valueOf(1)).build(), new Placeholder());
            queryBuilder = SupportSQLiteQueryBuilder.builder(table);
            queryBuilder.columns(new String[]{"conversation_lists_order"});
            queryBuilder.selection(selection, args);
            queryBuilder.orderBy(sortOrder);
            cursor = BaseApplication.sharedDatabase.query(queryBuilder.create(), null);
            // A null cursor and an empty result both leave the anchor at 0.
            if (cursor != null) {
                order = 0;
                if (cursor.moveToNext()) {
                    order = cursor.getLong(cursor.getColumnIndex("conversation_lists_order"));
                }
                cursor.close();
            } else {
                order = 0;
            }
            anchorOrder = order;
        }

        /*
         * Synchronisation partielle : récupère l'identifiant de chaque conversation de la plage
         * ainsi que la date de synchro la plus ancienne.
         */
        ArrayList<Long> conversationsIdentifiers = null;
        long requestTime = 0;
        // Needs both range bounds and a non-zero anchor, so this block is skipped whenever after
        // is non-zero.
        if ((partialAfter > 0) && (partialNotAfter > 0) && (anchorOrder > 0)) {
            // requestTime starts at now and can only decrease, down to the oldest positive sync
            // date in the range.
            requestTime = System.currentTimeMillis();

            String[] projection = {"conversation_lists_conversation_id", "conversation_lists_order", "conversations_sync_date"};
            ScreenArgs.appendClause(buffer, 0, "(", "conversation_lists_list_id", " = ?");
            // partialAfter binds to the "<=" placeholder and partialNotAfter to the ">=" one, so
            // partialAfter is the upper bound. For example, 500 and 300 select orders 300 through
            // 500 inclusive.
            args = new String[]{"inboxConversations",
                    String.valueOf(partialAfter), String.valueOf(partialNotAfter)};

            ScreenArgs.appendClauseParts(buffer, ") AND ", "conversation_lists_order", " <= ? AND ",
                    "conversation_lists_order");
            buffer.append(" >= ?");

            table = ScreenArgs.buildSql(ActivitiesUri.CONVERSATION_LISTS, new Placeholder());
            queryBuilder = SupportSQLiteQueryBuilder.builder(table);
            queryBuilder.columns(projection);
            queryBuilder.selection(buffer.toString(), args);
            queryBuilder.orderBy("conversation_lists_order DESC");
            SupportSQLiteQuery query = queryBuilder.create();


            cursor = BaseApplication.sharedDatabase.query(query, null);

            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    order = 0;
                    long identifer = 0;
                    conversationsIdentifiers = new ArrayList<>(count);
                    while (cursor.moveToNext()) {
                        identifer = ScreenArgs.readRow(cursor, "conversation_lists_conversation_id", conversationsIdentifiers, "conversation_lists_order");
                        // Rows arrive in descending order. order keeps the first value not above
                        // the anchor, while identifer ends as the last row's value, the lowest.
                        // For example, rows 500, 450 and 300 with anchor 480 give order 450 and
                        // identifer 300.
                        if ((order == 0) && ((anchorOrder == 0) || (identifer <= anchorOrder))) {
                            order = identifer;
                        }
                        // A sync date of 0 or less is ignored, so a conversation that was never
                        // synced cannot pull requestTime down to zero.
                        long requestTimeOfConversation = cursor.getLong(cursor.getColumnIndex("conversations_sync_date"));
                        if (requestTimeOfConversation > 0) {
                            requestTime = Math.min(requestTime, requestTimeOfConversation);
                        }
                    }

                    /*
                     * Ajoute la synchro partielle si besoin.
                     */
                    if ((order > 0) && (identifer > 0)) {
                        // The partial sync covers order down to identifer, with the collected ids
                        // and the oldest sync date. It is queued ahead of the list sync.
                        persist = new ConversationPartialSyncable(context, buffer, "inboxConversations", order, identifer, requestTime, conversationsIdentifiers, false, false);
                        list.add(persist);
                    }
                }
                cursor.close();
            }

        }

        /*
         * Synchronise la liste des conversations.
         */
        persist = new ConversationSync(context, null, buffer, "inboxConversations", preferences, after, anchorOrder, conversationsIdentifiers, false, null);
        // The list sync is always queued. conversationsIdentifiers is still null when no partial
        // range was read.
        list.add(persist);

        ValidationTaskRunner runner = new ValidationTaskRunner(context, list.toArray(new Task[list.size()]), result, null);
        status = runner.run();

        /*
         * Efface les conversations dans le vide.
         */
        ConversationDaoImpl conversationDao = (ConversationDaoImpl) BaseApplication.sharedDatabase.getConversationDao();
        // Orphan cleanup runs after the runner whatever status it returned.
        conversationDao.deleteOrphans();

        MessageSyncManager manager = (MessageSyncManager) BaseApplication.sharedDatabase.getMessageSyncManager();
        manager.sync();

        result.putInt("arg:status", status);
        return result;
    }

    @Override
    public void readArguments(Bundle bundle) {
        // A missing key reads as 0. after 0 means a load from the top, and a zero partial bound
        // turns off the partial resync.
        after = bundle.getLong("arg:after", 0);
        partialAfter = bundle.getLong("arg:partial_after", 0);
        partialNotAfter = bundle.getLong("arg:partial_not_after", 0);
    }
}
