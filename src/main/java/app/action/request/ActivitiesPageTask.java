/*
 * Reads the stored activities in a created-time window taken from the arguments and collects their
 * ids and the oldest positive sync date. These go to a single PartialActivitiesSync, which a
 * ValidationTaskRunner runs. loadArgs must run before execute so that the window bounds are set.
 * The task's own bundle is handed to the runner and then returned with "arg:status" set either to
 * the runner's result or to 2 when there is nothing to sync.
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
import app.sync.requests.PartialActivitiesSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class ActivitiesPageTask extends BaseTask {

    public long after = 0;
    public long notAfter = 0;

    @Override
    public Object execute() {
        Context context = this.context;

        int status;
        StringBuilder selection = new StringBuilder();
        // Starts at the current time and only moves down. With now at 1000 and sync dates 0, 900
        // and 800, it ends at 800. Rows whose sync date is zero or negative are ignored, and if
        // none is positive it stays at now.
        long oldestTime = System.currentTimeMillis();
        ArrayList<Long> userActionsIds;

        String[] projection = {
                "activities_id",
                "activities_created",
                "activities_sync_date"};

        ScreenArgs.appendClause(selection, 0, "activities_created", " <= ? AND ", "activities_created");
        selection.append(" >= ?");

        // The two values bind in order to the selection's two placeholders: after first, then
        // notAfter.
        String[] selectionArgs = {String.valueOf(after), String.valueOf(notAfter)};
        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(
                ScreenArgs.tableName(ActivitiesUri.activitiesUri, new Placeholder()));
        queryBuilder.columns(projection);
        queryBuilder.selection(selection.toString(), selectionArgs);
        queryBuilder.orderBy("activities_created DESC, activities_id DESC");

        Cursor cursor = BaseApplication.sharedDatabase.query(queryBuilder.create(), null);

        // A null cursor, an empty cursor, or rows whose bounds are not both positive all end in
        // status 2, and no sync runs.
        if (cursor != null) {
            int cursorSize = cursor.getCount();
            if (cursorSize > 0) {
                userActionsIds = new ArrayList<>(cursorSize);
                // partialMin keeps the value readRow returned for the first row in newest-first
                // order, and partialMax keeps the value for the last row. If readRow returns 300,
                // 200 and 100, they end at 300 and 100. A zero from readRow leaves partialMin free
                // to take a later value.
                long partialMin = 0;
                long partialMax = 0;
                while (cursor.moveToNext()) {
                    partialMax = ScreenArgs.readRow(cursor, "activities_id", userActionsIds, "activities_created");
                    if (partialMin == 0) {
                        partialMin = partialMax;
                    }
                    long actionSyncDate = cursor.getLong(cursor.getColumnIndex("activities_sync_date"));
                    if (actionSyncDate > 0) {
                        oldestTime = Math.min(oldestTime, actionSyncDate);
                    }
                }
                if (partialMin > 0 && partialMax > 0) {
                    Bundle bundle = this.bundle;

                    // Receives the same selection builder the query used, with after and
                    // partialMax as its bounds. partialMin serves only in the positivity check
                    // above.
                    PartialActivitiesSync activitiesPartialSync = new PartialActivitiesSync(
                            context,
                            selection,
                            after,
                            partialMax,
                            oldestTime,
                            userActionsIds,
                            true,
                            false,
                            null);

                    List<Task> tasks = new ArrayList<>();
                    tasks.add(activitiesPartialSync);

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
        // Both bounds default to 0 when their keys are absent.
        after = args.getLong("arg:after", 0);
        notAfter = args.getLong("arg:not_after", 0);
    }

    public ActivitiesPageTask(Context context, Bundle args) {
        super(context, args);
    }
}
