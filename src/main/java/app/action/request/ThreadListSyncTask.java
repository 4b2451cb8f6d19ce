/*
 * Builds and runs, in one ValidationTaskRunner pass, the requests that refresh a cached thread
 * list: an optional group list, one PartialThreadsSync for each run of cached rows inside the
 * partial bounds, and last the ThreadListSyncable for the list itself. The local maximum order and
 * the collected thread ids feed that last request, so the database scan must finish before it is
 * built. One StringBuilder is shared by the query helpers and every syncable.
 */
package app.action.request;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import app.util.ScreenArgs;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.Placeholder;
import app.common.coroutine.QueryResult;
import app.core.BaseApplication;
import app.messaging.query.ThreadQueries;
import app.preferences.AppPreferences;
import app.preferences.PepperPreferences;
import app.sync.requests.GroupListSyncable;
import app.sync.requests.PartialThreadsSync;
import app.sync.requests.ThreadListSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class ThreadListSyncTask extends ThreadListTask {
    public long userId = -1;

    public ThreadListSyncTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void readArgs(Bundle arguments) {
        // Set before the parent's readArgs runs, so a value the parent assigns would take
        // precedence.
        initialLoad = false;
        super.readArgs(arguments);
        userId = arguments.getLong("arg:user_id", -1);
    }

    @Override
    public Bundle run() {

        StringBuilder sb = new StringBuilder();
        Context context = this.context;
        ArrayList<Task> tasks = new ArrayList<>();

        // Stays 0 unless after, before, notAfter and notBefore are all 0, in which case the stored
        // order for this list is read; a 0 here also skips the partial scan below.
        long maxOrder = 0;

        // Type 3 adds a group list sync ahead of the thread requests.
        if (threadTypeId == 3) {
            GroupListSyncable.Builder groupListBuilder = GroupListSyncable.builder(context);
            groupListBuilder.type = 0;
            groupListBuilder.section = 2;
            GroupListSyncable groupListSyncable = groupListBuilder.build();
            tasks.add(groupListSyncable);
        }

        // determine max order (for incremental loading)
        if(after == 0 && before == 0 && notAfter == 0 && notBefore == 0)
            maxOrder = ThreadQueries.getThreadListOrder(context, sb, orderBy, threadTypeId, groupId, userId);

        // determine syncable partial threads
        long partialAfter = this.partialAfter;
        long partialNotAfter = this.partialNotAfter;
        ArrayList<Long> threadIds = null;

        // All three must be positive for the cached rows to be scanned; otherwise threadIds stays
        // null.
        if(partialAfter > 0 && partialNotAfter > 0 && maxOrder > 0) {

            // Starts at now and is lowered to the oldest positive sync date seen, so rows with
            // 5000 and 3000 give 3000.
            long syncDate = System.currentTimeMillis();
            String listKey = ThreadQueries.buildEventOrderKey(sb, orderBy, threadTypeId, groupId, userId, -1, -1);
            QueryResult qr2 = CoroutineUtils.buildQueryResult(context, sb, orderBy, threadTypeId, groupId, userId, -1, -1);
            // Cleared after the list key and query result are built, because the same builder now
            // assembles the selection.
            sb.setLength(0);
            // The list's own selection is parenthesised before the AND so any OR inside it cannot
            // bind with the list-id and order conditions.
            if (!TextUtils.isEmpty(qr2.selection)) {
                sb.append("(");
                sb.append(qr2.selection);
                sb.append(") AND ");
            }
            ScreenArgs.appendClauseParts(sb, "thread_lists_list_id = ? AND thread_lists_query = ? AND ", "thread_lists_order", " <= ? AND ", "thread_lists_order", " >= ?");

            String table = ScreenArgs.tableName(ThreadQueries.buildListUri(listKey), new Placeholder());
            SupportSQLiteQueryBuilder qb = SupportSQLiteQueryBuilder.builder(table);

            // columns
            qb.columns(new String[]{"threads_id", "thread_lists_order", "threads_sync_date", "union_type"});

            // selection
            // The list's key and query, then partialAfter and partialNotAfter, are appended after the
            // list's own args and must match the order of the '?' in the selection.
            qb.selection(sb.toString(), DatabaseUtils.appendSelectionArgs(qr2.selectionArgs, new String[]{listKey, "NO_SEARCH_QUERY", String.valueOf(partialAfter), String.valueOf(partialNotAfter)}));
            Cursor c = BaseApplication.sharedDatabase.query(qb.create(), null);

            if (c != null) {
                int count = c.getCount();

                if (count > 0) {
                    threadIds = new ArrayList<>(count);
                    long minPartialOrder = 0, maxPartialOrder = 0;
                    while (c.moveToNext()) {
                        // a union row closes the current partial range
                        if ("2".equals(c.getString(c.getColumnIndex("union_type")))) {
                            // A range is emitted only when both bounds were set; after emitting,
                            // syncDate restarts from now so each range carries its own oldest
                            // date.
                            if (minPartialOrder > 0 && maxPartialOrder > 0) {
                                tasks.add(new PartialThreadsSync(context, sb, threadTypeId, groupId, orderBy, userId, -1, -1, soundEnabled, ledEnabled, null, vibrateEnabled, minPartialOrder, maxPartialOrder, syncDate, threadIds, false, false, null));
                                syncDate = System.currentTimeMillis();
                                minPartialOrder = 0;
                                maxPartialOrder = 0;
                            }
                            continue;
                        }

                        // read thread sort order
                        maxPartialOrder = ScreenArgs.readRow(c, "threads_id", threadIds, "thread_lists_order");
                        // The lower bound comes from the first row whose order is at most
                        // maxOrder; with maxOrder 100 and returned orders 120, 90, 80,
                        // minPartialOrder becomes 90 and maxPartialOrder ends at 80.
                        if(minPartialOrder == 0 && (maxOrder == 0 || maxPartialOrder <= maxOrder))
                            minPartialOrder = maxPartialOrder;
                        // read last sync date
                        long lastSync = c.getLong(c.getColumnIndex("threads_sync_date"));
                        syncDate = lastSync > 0 ? Math.min(syncDate, lastSync) : syncDate;
                    }

                    // Rows after the last union row form the final range.
                    if (minPartialOrder > 0 && maxPartialOrder > 0) {
                        tasks.add(new PartialThreadsSync(context, sb, threadTypeId, groupId, orderBy, userId, -1, -1, soundEnabled, ledEnabled, null, vibrateEnabled, minPartialOrder, maxPartialOrder, syncDate, threadIds, false, false, null));
                    }
                }
                c.close();
            }

        }

        // Unlike the partial requests this one is built with group -1 and receives ringtone;
        // threadIds is the same list instance every PartialThreadsSync got, or null when no rows
        // were scanned.
        tasks.add(new ThreadListSyncable(context, null, new AppPreferences(context), sb, threadTypeId, -1, 0, null, userId, -1, -1, soundEnabled, ledEnabled, ringtone, vibrateEnabled, true, 0, after, before, notAfter, notBefore, maxOrder, false, false, 0, threadIds, false, false, null));


        // The array keeps the order the tasks were added: group list, partial ranges, then the
        // list sync.
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null).run();

        bundle.putInt("arg:status", status);
        return bundle;
    }
}
