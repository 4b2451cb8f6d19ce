/*
 * Reads one user's stored actions whose updated time falls in the window from the arguments and
 * collects their ids and the oldest positive sync date. It then runs a single PartialActionsSync
 * on them through a ValidationTaskRunner. loadArgs must run first to set the user id and the
 * bounds. The returned bundle is the task's own, with "arg:status" set to the runner's result or
 * to 2 when nothing was found.
 */
package app.action.request;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import app.util.ScreenArgs;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.Placeholder;
import app.core.BaseApplication;
import app.forum.tasks.base.BaseTask;
import app.sync.requests.PartialActionsSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class PartialActionsSyncTask extends BaseTask {

    public long userId = -1;
    public long after = 0;
    public long notAfter = 0;

    @Override
    public Object execute() {
        Context context = this.context;

        int status;
        StringBuilder selection = new StringBuilder();
        // Starts at the current time and only moves down. With sync dates 0, 700 and 650 it ends
        // at 650, and it stays at now when no date is positive.
        long oldestTime = System.currentTimeMillis();
        ArrayList<Long> userActionsIds;

        String[] projection = {
                "actions_id",
                "actions_updated",
                "actions_sync_date"};

        ScreenArgs.appendClause(selection, 0, "actions_user_id", " = ? AND ", "actions_updated");
        ScreenArgs.appendClauseParts(selection, " <= ? AND ", "actions_updated", " >= ?");

        // The values bind in order: userId, then after, then notAfter, matching the three ?
        // markers in the clause pieces passed above.
        String[] selectionArgs = {String.valueOf(userId), String.valueOf(after), String.valueOf(notAfter)};
        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(
                ScreenArgs.tableName(ActivitiesUri.actionsUri, new Placeholder()));
        queryBuilder.columns(projection);
        queryBuilder.selection(selection.toString(), selectionArgs);
        queryBuilder.orderBy("actions_updated DESC");

        Cursor cursor = BaseApplication.sharedDatabase.query(queryBuilder.create(), null);

        // A null cursor, an empty cursor, or bounds that are not both positive all end in status
        // 2, and no sync runs.
        if (cursor != null) {
            int cursorSize = cursor.getCount();
            if (cursorSize > 0) {
                userActionsIds = new ArrayList<>(cursorSize);
                // partialAfter keeps readRow's result for the first (most recently updated) row,
                // and partialNotAfter the result for the last. If readRow returns 900, 800 and
                // 700, they end at 900 and 700. A zero from readRow leaves partialAfter open to a
                // later value.
                long partialAfter = 0;
                long partialNotAfter = 0;
                while (cursor.moveToNext()) {
                    partialNotAfter = ScreenArgs.readRow(cursor, "actions_id", userActionsIds, "actions_updated");
                    if (partialAfter == 0) {
                        partialAfter = partialNotAfter;
                    }
                    long actionSyncDate = cursor.getLong(cursor.getColumnIndex("actions_sync_date"));
                    if (actionSyncDate > 0) {
                        oldestTime = Math.min(oldestTime, actionSyncDate);
                    }
                }
                if (partialAfter > 0 && partialNotAfter > 0) {
                    Bundle bundle = this.bundle;

                    // Receives after and partialNotAfter as its bounds, plus the same selection
                    // builder the query used.
                    PartialActionsSync actionsPartialSync = new PartialActionsSync(
                            context,
                            selection,
                            userId,
                            after,
                            partialNotAfter,
                            oldestTime,
                            userActionsIds,
                            true,
                            null);

                    List<Task> tasks = new ArrayList<>();
                    tasks.add(actionsPartialSync);

                    ValidationTaskRunner taskRunner =
                            new ValidationTaskRunner(
                                    context,
                                    tasks.toArray(new Task[tasks.size()]),
                                    bundle,
                                    null);

                    status = taskRunner.run();
                } else {
                    status = 2;
                }
            } else {
                status = 2;
            }
            cursor.close();
        } else {
            status = 2;
        }

        Bundle bundle = this.bundle;
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void loadArgs(Bundle args) {
        // userId defaults to -1 and both bounds default to 0 when their keys are absent.
        userId = args.getLong("arg:user_id", -1);
        after = args.getLong("arg:after", 0);
        notAfter = args.getLong("arg:not_after", 0);
    }

    public PartialActionsSyncTask(Context context, Bundle args) {
        super(context, args);
    }
}
