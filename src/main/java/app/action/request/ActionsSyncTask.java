/*
 * Builds and runs the sync work for one user's actions. When "arg:after" is 0, it first reads the
 * user's newest actions_updated value from the local database. If that timestamp and both partial
 * bounds are set, it collects the stored actions inside the bounds and queues a PartialActionsSync
 * for them ahead of the ActionsSync, which is always queued. Both syncs receive the single
 * StringBuilder used to compose the SQL, and the runner's status lands in extras under
 * "arg:status".
 */
package app.action.request;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.Placeholder;
import app.core.BaseApplication;
import app.forum.tasks.base.BaseTask;
import provider.ContentUris;
import app.sync.requests.ActionsSync;
import app.sync.requests.PartialActionsSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import app.util.ScreenArgs;

import java.util.ArrayList;

public class ActionsSyncTask extends BaseTask {

    public long userId = -1;
    public long partialAfter = 0;
    public long partialNotAfter = 0;
    public long after = 0;

    public ActionsSyncTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public Object execute() {
        Context context = this.context;

        final Bundle extras = this.extras;
        final ArrayList<Task> tasks = new ArrayList<>();

        // Timestamp of the last logged action, 0 if none
        long checkTimestamp = 0;

        // One builder is reused for every SQL fragment. Each use starts with setLength(0), so no
        // text is left over from the previous clause.
        StringBuilder sql = new StringBuilder();
        // Find last logged actions timestamp
        if (after == 0) {
            long userId = this.userId;
            sql.setLength(0);
            sql.append("actions_user_id");
            sql.append(" = ?");
            String selection = sql.toString();

            sql.setLength(0);
            final String orderBy = ScreenArgs.concatBuilder(sql, "actions_updated", " DESC").toString();

            // The URI asks for limit=1, and only the first row is read, which the DESC order makes
            // the newest. No row, or a null cursor, leaves checkTimestamp at 0.
            String stmtPlaceholders = ScreenArgs.formatUri(ContentUris.actionsUri.buildUpon().appendQueryParameter("limit", String.valueOf(1)).build(), new Placeholder());
            SupportSQLiteQueryBuilder query = SupportSQLiteQueryBuilder.builder(stmtPlaceholders);
            query.columns(new String[]{"actions_updated"});
            query.selection(selection, new String[]{String.valueOf(userId)});
            query.orderBy(orderBy);
            Cursor c = BaseApplication.sharedDatabase.query(query.create(), null);
            if (c != null) {
                if (c.moveToNext()) {
                    checkTimestamp = c.getLong(c.getColumnIndex("actions_updated"));
                }
                c.close();
            }
        }

        ArrayList<Long> actionIds = null;
        // Find if we have to update anything
        if (partialAfter > 0 && partialNotAfter > 0 && checkTimestamp > 0) {
            // now starts at the wall clock and is lowered to the smallest positive
            // actions_sync_date among the rows. For example, with the clock at 1000 and sync dates
            // 700, 0 and 900, now ends as 700.
            long now = System.currentTimeMillis();
            long startDate = 0;
            long endDate = 0;

            sql.setLength(0);
            sql.append("actions_user_id").append(" = ? AND ").append("actions_updated");
            ScreenArgs.appendAll(sql, " <= ? AND ", "actions_updated", " >= ?");
            // These values are bound to the selection's three placeholders in this order: user id,
            // partialAfter, partialNotAfter.
            String selectionArgs[] = new String[]{String.valueOf(userId), String.valueOf(partialAfter), String.valueOf(partialNotAfter)};

            SupportSQLiteQueryBuilder query = SupportSQLiteQueryBuilder.builder(ScreenArgs.formatUri(ActivitiesUri.uri, new Placeholder()));
            query.columns(new String[]{"actions_id", "actions_updated", "actions_sync_date"});
            query.selection(sql.toString(), selectionArgs);
            query.orderBy("actions_updated DESC");
            Cursor c = BaseApplication.sharedDatabase.query(query.create(), null);
            if (c != null) {
                final int count = c.getCount();
                if (count > 0) {
                    actionIds = new ArrayList<>(count);
                    while (c.moveToNext()) {
                        // readLongColumns receives the id column, the id list and the timestamp
                        // column. Its return value overwrites endDate on every row, while
                        // startDate keeps the first nonzero value. After the loop they therefore
                        // hold the first nonzero value and the value from the last row of the DESC
                        // order.
                        endDate = ScreenArgs.readLongColumns(c, "actions_id", actionIds, "actions_updated");
                        if (startDate == 0) {
                            startDate = endDate;
                        }
                        long synchronized_ = c.getLong(c.getColumnIndex("actions_sync_date"));
                        if (synchronized_ > 0) {
                            now = Math.min(now, synchronized_);
                        }
                    }
                    // If no nonzero value ever came back, or the last row returned 0, no partial
                    // sync is queued even though actionIds was filled.
                    if (startDate > 0 && endDate > 0) {
                        PartialActionsSync partialActionsSync = new PartialActionsSync(context, sql, userId, startDate, endDate, now, actionIds, false, null);
                        tasks.add(partialActionsSync);
                    }
                }
                c.close();
            }
        }

        // actionIds is still null here when the partial query did not run or matched no rows.
        ActionsSync actionsSync = new ActionsSync(context, sql, this.userId, this.after, checkTimestamp, actionIds, null);
        tasks.add(actionsSync);

        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();
        this.extras.putInt("arg:status", status);
        return this.extras;
    }

    @Override
    public void readArguments(Bundle args) {
        this.userId = args.getLong("arg:user_id", -1);
        this.after = args.getLong("arg:after", 0);
        this.partialAfter = args.getLong("arg:partial_after", 0);
        this.partialNotAfter = args.getLong("arg:partial_not_after", 0);
    }

}
