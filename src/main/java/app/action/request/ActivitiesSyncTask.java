/*
 * Runs a full activities sync, an unseen-counts sync and a ResolveTask, optionally preceded by a
 * partial sync of a stored time window. Afterwards, if the activities sync asks for it, a separate
 * badge sync runs. When after is 0, the task first reads the newest stored activities_created
 * value, which both feeds ActivitiesSync and gates the partial step. Tasks are collected in one
 * list and run by a ValidationTaskRunner that shares the task bundle, and the badge step reuses
 * the cleared list with a second runner. Only the first runner's status is written to
 * "arg:status".
 */
package app.action.request;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import app.util.ScreenArgs;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.NotificationAlerts;
import app.common.coroutine.NotificationPoster;
import app.common.coroutine.NotificationImageLoader;
import app.common.coroutine.Placeholder;
import app.common.coroutine.NotificationChannelResolver;
import app.common.coroutine.PluralFormatter;
import app.core.BaseApplication;
import app.forum.tasks.base.BaseTask;
import app.preferences.PendingIntentPreferences;
import app.preferences.PepperPreferences;
import app.sync.requests.ActivitiesSync;
import app.sync.requests.InboxSyncable;
import app.sync.requests.UnseenCountsSyncable;
import app.sync.requests.PartialActivitiesSync;
import app.tasks.ResolveTask;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import provider.ContentUris;

public class ActivitiesSyncTask extends BaseTask {

    public long after = 0;
    public long partialAfter = 0;
    public long partialNotAfter = 0;

    @Override
    public Object execute() {
        Context context = this.context;

        Bundle bundle = this.bundle;

        List<Task> tasks = new ArrayList<>();

        PepperPreferences preferences = new PepperPreferences(context);

        // Stays 0 unless after is 0 and the newest row has a nonzero activities_created. The
        // partial block below requires this value to be positive, so any nonzero after skips the
        // partial sync.
        long maxActivitiesCreated = 0;

        // Stays null unless the partial query returns rows, and ActivitiesSync receives it either
        // way.
        ArrayList<Long> userActionsIds = null;

        StringBuilder selection = new StringBuilder();

        if (after == 0) {
            // The builder is cleared and borrowed for the sort text, and the same object is used
            // again later for the partial-window selection.
            selection.setLength(0);
            selection.append("activities_created");
            selection.append(" DESC");
            String sortBy = selection.toString();
            // The uri carries a limit query parameter of 1, and with the descending sort only the
            // first row is read in any case.
            Uri uri = ContentUris.activitiesUri.buildUpon().appendQueryParameter("limit", String.valueOf(1)).build();
            SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(
                    ScreenArgs.tableName(uri, new Placeholder()));
            queryBuilder.columns(new String[]{"activities_created"});
            queryBuilder.orderBy(sortBy);

            Cursor cursor = BaseApplication.sharedDatabase.query(queryBuilder.create(), null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    maxActivitiesCreated = cursor.getLong(cursor.getColumnIndex("activities_created"));
                }
                cursor.close();
            }
        }

        // All three values must be positive for the window to be queried. For example,
        // partialAfter 500, partialNotAfter 100 and a found newest time qualify, and anything else
        // queues no partial sync.
        if (partialAfter > 0 && partialNotAfter > 0 && maxActivitiesCreated > 0) {

            // Starts at the current time and drops to the smallest positive activities_sync_date
            // among the rows.
            long oldestTime = System.currentTimeMillis();
            String[] projection = {
                    "activities_id",
                    "activities_created",
                    "activities_sync_date"};

            ScreenArgs.appendClause(selection, 0, "activities_created", " <= ? AND ", "activities_created");
            selection.append(" >= ?");

            // The values bind in order: partialAfter, then partialNotAfter.
            String[] selectionArgs = {String.valueOf(partialAfter), String.valueOf(partialNotAfter)};
            SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(
                    ScreenArgs.tableName(ActivitiesUri.activitiesUri, new Placeholder()));
            queryBuilder.columns(projection);
            queryBuilder.selection(selection.toString(), selectionArgs);
            queryBuilder.orderBy("activities_created DESC, activities_id DESC");

            Cursor cursor = BaseApplication.sharedDatabase.query(queryBuilder.create(), null);
            if (cursor != null) {
                int cursorSize = cursor.getCount();
                if (cursorSize > 0) {
                    userActionsIds = new ArrayList<>(cursorSize);
                    // partialMin holds readRow's result for the first (newest) row and partialMax
                    // the result for the last. Both bounds are passed to the sync here.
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
                        // Added first, so it sits ahead of the full sync in the task array.
                        PartialActivitiesSync activitiesPartialSync = new PartialActivitiesSync(
                                context,
                                selection,
                                partialMin,
                                partialMax,
                                oldestTime,
                                userActionsIds,
                                false,
                                false,
                                null);
                        tasks.add(activitiesPartialSync);
                    }
                }
                cursor.close();
            }
        }

        // Receives maxActivitiesCreated and userActionsIds, which may still be 0 and null when the
        // earlier steps found nothing.
        ActivitiesSync activitiesSync = new ActivitiesSync(
                context,
                preferences,
                null,
                after,
                maxActivitiesCreated,
                userActionsIds,
                false,
                null);

        // Built anew on every execute from the context, the shared database's item DAO and Glide,
        // and then handed to the ResolveTask with "community".
        NotificationPoster notificationPoster = new NotificationPoster(
                androidx.core.app.NotificationManagerCompat.from(context),
                BaseApplication.sharedDatabase.getItemDao(),
                new NotificationAlerts(new NotificationImageLoader(com.bumptech.glide.Glide.with(context))),
                new NotificationChannelResolver(),
                new PluralFormatter(),
                new PendingIntentPreferences(context));

        ResolveTask resolveTask = new ResolveTask(notificationPoster, "community");

        UnseenCountsSyncable inboxSyncable2 = new UnseenCountsSyncable(context, null);

        // Added after any partial sync, so the array holds three or four tasks in this order.
        tasks.add(activitiesSync);
        tasks.add(inboxSyncable2);
        tasks.add(resolveTask);

        ValidationTaskRunner taskRunner =
                new ValidationTaskRunner(
                        context,
                        tasks.toArray(new Task[tasks.size()]),
                        bundle,
                        null);

        int status = taskRunner.run();

        // Read only after the first runner has returned, so it reflects the state that
        // ActivitiesSync was left in.
        if (activitiesSync.shouldSyncBadges) {
            InboxSyncable inboxSyncable = new InboxSyncable(context, null, true, false, null);
            // The list is cleared and reused so that the second runner gets only the inbox sync.
            tasks.clear();
            tasks.add(inboxSyncable);

            ValidationTaskRunner taskPger =
                    new ValidationTaskRunner(
                            context,
                            tasks.toArray(new Task[tasks.size()]),
                            bundle,
                            null);

            int badgeStatus = taskPger.run();
            // Any badge status other than 2 or 1 removes "last_date_sync_badges" from the
            // preferences. The badge status itself is never returned.
            if (badgeStatus != 2 && badgeStatus != 1) {
                PepperPreferences.PepperPreferencesEditor preferencesEditor = preferences.edit();
                preferencesEditor.editor.remove("last_date_sync_badges");
                preferencesEditor.editor.apply();
            }
        }

        bundle = this.bundle;
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void loadArgs(Bundle args) {
        // Each missing key defaults to 0. An after of 0 triggers the newest-row lookup, and zero
        // partial bounds leave the partial step off.
        after = args.getLong("arg:after", 0);
        partialAfter = args.getLong("arg:partial_after", 0);
        partialNotAfter = args.getLong("arg:partial_not_after", 0);
    }

    public ActivitiesSyncTask(Context context, Bundle args) {
        super(context, args);
    }
}
