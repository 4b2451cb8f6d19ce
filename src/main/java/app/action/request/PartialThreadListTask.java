/*
 * Finds the stored ranges of a thread list and syncs each one with a PartialThreadsSync, all run
 * by one ValidationTaskRunner. execute first gets a list key from ThreadQueries and a base
 * selection from CoroutineUtils. It then queries the shared database for list rows bounded by the
 * after and notAfter fields. Walking the cursor, it groups thread rows into ranges, each closed by
 * a row whose union_type is 2 or by the end of the cursor, and each range becomes one sync.
 * readArguments supplies the filters and reads the include flags from SettingsPreferences only
 * when no user, merchant or event id is set.
 */
package app.action.request;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;

import app.messaging.query.ThreadQueries;
import app.core.BaseApplication;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.PartialThreadsSync;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.Placeholder;
import app.common.coroutine.QueryResult;
import app.preferences.SettingsPreferences;
import app.forum.tasks.base.BaseTask;
import app.util.ScreenArgs;

import java.util.ArrayList;

public class PartialThreadListTask extends BaseTask {

    public String threadFilter;
    public long groupId = -1, threadTypeId = 0, userId = -1;
    public boolean includeThreads = true
            , includeEvents = true
            , includeMerchants = true;
    public int orderBy = 0;
    public long after = 0, eventId = -1, merchantId = -1, notAfter = 0;

    public PartialThreadListTask(final Context context, final Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;
        // This single builder is passed to buildEventOrderKey and buildQueryResult. It is then
        // cleared, reused for the selection, and handed to every PartialThreadsSync.
        final StringBuilder sb = new StringBuilder();

        // oldest sync date seen in the current range, starts at "now"
        long lastValidOrderOnCurrentRange = System.currentTimeMillis();
        // coldestAge serves as the list key: it goes into the list URI and is also bound to
        // thread_lists_list_id.
        final String coldestAge = ThreadQueries.buildEventOrderKey(sb
                , orderBy
                , threadTypeId
                , groupId
                , userId
                , merchantId
                , eventId);

        final String[] defaultListsProjection = new String[]{
                "threads_id"
                , "thread_lists_order"
                , "threads_sync_date"
                , "union_type"};
        final QueryResult factory = CoroutineUtils.buildQueryResult(context, sb, orderBy,
                threadTypeId, groupId, userId, merchantId,
                eventId);

        // The builder is cleared so the selection does not begin with whatever the two calls above
        // left in it.
        sb.setLength(0);

        // The factory's selection is wrapped in parentheses so that any OR inside it cannot bind
        // to the AND clauses that follow. An empty selection leaves only the list clauses.
        if (!TextUtils.isEmpty(factory.selection)) {
            sb.append("(");
            sb.append(factory.selection);
            sb.append(") AND ");
        }
        ScreenArgs.appendClauses(sb, "thread_lists_list_id = ? AND thread_lists_query = ? AND ", "thread_lists_order", " <= ? AND ", "thread_lists_order", " >= ?");

        final String listUri = ScreenArgs.buildPlaceholderQuery(ThreadQueries.buildListUri(coldestAge), new Placeholder());

        final SupportSQLiteQueryBuilder qb = SupportSQLiteQueryBuilder.builder(listUri);

        qb.columns(defaultListsProjection);
        final String selection = sb.toString();
        // The factory's arguments come first, then the list's key and query, after and notAfter, in
        // the order their placeholders appear in the selection.
        final String[] selectionArgs = DatabaseUtils.appendSelectionArgs(factory.selectionArgs, new String[]{coldestAge, "NO_SEARCH_QUERY", String.valueOf(after), String.valueOf(notAfter)});
        qb.selection(selection, selectionArgs);

        // A null cursor leaves threadQueries null, and the status becomes 2 without running
        // anything.
        Cursor c = BaseApplication.sharedDatabase.query(qb.create(), null);
        ArrayList<PartialThreadsSync> threadQueries = null;

        if (c != null) {

            // An empty cursor also leaves threadQueries null, which again leads to status 2.
            final int count = c.getCount();

            if (count > 0) {

                threadQueries = new ArrayList<>();

                final ArrayList<Long> idsToSync;
                idsToSync = new ArrayList<>(count);

                // These locals shadow the after and notAfter fields, which were already bound into
                // the query. Here they describe the current range: notAfter holds
                // readThreadEntry's value for the range's first thread row, and after holds it for
                // the latest thread row.
                long notAfter = 0, after = 0;

                while (c.moveToNext()) {

                    // A row with union_type "2" closes the current range, which becomes a sync
                    // only if both ends are positive. A marker before any thread row, or two
                    // markers in a row, therefore queue nothing. For example, if readThreadEntry
                    // returns 50 and then 40, followed by a marker and then 30, one sync covering
                    // 50 to 40 is queued at the marker and one covering 30 to 30 is queued at the
                    // end.
                    if ("2".equals(c.getString(c.getColumnIndex("union_type")))) {

                        final boolean validRange = notAfter > 0 && after > 0;

                        if (validRange) {

                            // c.isLast() tells the sync whether this marker is the final row of
                            // the cursor.
                            threadQueries.add(new PartialThreadsSync(context, sb, threadTypeId, groupId, orderBy, userId
                                    , merchantId, eventId, includeThreads, includeMerchants, threadFilter, includeEvents
                                    , notAfter, after, lastValidOrderOnCurrentRange, idsToSync, c.isLast(), false, null));
                            // The next range starts again from the current time, so its oldest
                            // sync date reflects only its own rows.
                            lastValidOrderOnCurrentRange = System.currentTimeMillis();
                            notAfter = 0;
                            after = 0;
                        }
                    } else {

                        after = ScreenArgs.readThreadEntry(c, "threads_id", idsToSync, "thread_lists_order");

                        if (notAfter == 0) {

                            notAfter = after;
                        }

                        // Only positive sync dates can lower the range's oldest date. Rows with 0
                        // leave it at the time the range began.
                        final long sync_date = c.getLong(c.getColumnIndex("threads_sync_date"));

                        if (sync_date > 0) {

                            lastValidOrderOnCurrentRange = Math.min(lastValidOrderOnCurrentRange, sync_date);
                        }
                    }
                }

                // Thread rows after the last marker form a final range, which is passed true in
                // the place where c.isLast() is used above.
                final boolean validRange = notAfter > 0 && after > 0;

                if (validRange) {

                    threadQueries.add(new PartialThreadsSync(context, sb, threadTypeId, groupId, orderBy, userId, merchantId, eventId
                            , includeThreads, includeMerchants, threadFilter, includeEvents, notAfter, after, lastValidOrderOnCurrentRange, idsToSync
                            , true, false, null));
                }

            }

            c.close();
        }

        int status;
        if (threadQueries != null && !threadQueries.isEmpty()) {
            ArrayList<Task> tasks = new ArrayList<>();
            for (PartialThreadsSync query : threadQueries) {
                tasks.add(query);
            }
            // All range syncs run in a single runner call, which returns one status for all of
            // them.
            status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), this.arguments, null).runTasks();
        } else {
            status = 2;
        }

        this.arguments.putInt("arg:status", status);
        return this.arguments;
    }


    @Override
    public void readArguments(final Bundle bundle) {

        orderBy = bundle.getInt("arg:order_by", 0);

        groupId = bundle.getLong("arg:group_id", -1);

        threadTypeId = bundle.getLong("arg:thread_type_id", 0);

        userId = bundle.getLong("arg:user_id", -1);

        merchantId = bundle.getLong("arg:merchant_id", -1);

        eventId = bundle.getLong("arg:event_id", -1);

        after = bundle.getLong("arg:after", 0);

        notAfter = bundle.getLong("arg:not_after", 0);

        // groupId and threadTypeId do not affect this choice. If any of the user, merchant or
        // event ids is set, all three include flags turn on and the location filter is cleared.
        boolean isLocalCall = userId == -1
                && merchantId == -1
                && eventId == -1;

        if (isLocalCall) {

            final Context appContext = this.context;

            final SettingsPreferences settingsPreferences = new SettingsPreferences(appContext);

            includeThreads = settingsPreferences.includeExpiredDeals(appContext);

            includeEvents = settingsPreferences.includeExpiredDiscussions(appContext);

            includeMerchants = settingsPreferences.includeLocalDeals(appContext);

            threadFilter = settingsPreferences.getLocationFilter(appContext);
        } else {

            includeThreads = includeEvents = includeMerchants = true;

            threadFilter = null;
        }
    }
}
