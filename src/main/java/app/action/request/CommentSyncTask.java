/*
 * Splits the comments of one list and thread into posted-date ranges and syncs each range as its
 * own CommentsPartialSync job. perform queries CostFilterDatabase with a posted-date condition
 * bounded by afterDate and notAfterDate and walks the rows in cursor order. It closes a range at
 * each union_type "2" row and again at the end of the cursor. It then runs every job through one
 * ValidationTaskRunner and stores that runner's status in extras.
 */
package app.action.request;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.common.coroutine.Placeholder;
import app.data.CostFilterDatabase;
import app.forum.tasks.base.BaseTask;
import app.messaging.query.ThreadQueries;
import app.sync.requests.CommentsPartialSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.util.Renderers;

import java.util.ArrayList;

public class CommentSyncTask extends BaseTask {
    public long commentListId = -1;
    public long threadId = -1;
    public long afterDate = 0;
    public long notAfterDate = 0;

    public CommentSyncTask(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public void readArgs(Bundle bundle) {
        commentListId = bundle.getLong("arg:comment_list", -1);
        threadId = bundle.getLong("arg:thread_id", -1);
        afterDate = bundle.getLong("arg:after", 0);
        notAfterDate = bundle.getLong("arg:not_after", 0);
    }

    @Override
    public Object perform() {
        final Context context = this.context;
        final StringBuilder keyBuilder = new StringBuilder();
        // syncDate starts at the current time and can only drop within a range, to the smallest
        // positive comments_sync_date read. For example, a start of 5000 with row values 3000, 0
        // and 4000 ends at 3000, because 0 is skipped.
        long syncDate = System.currentTimeMillis();
        final long afterDate = this.afterDate;
        final long notAfterDate = this.notAfterDate;
        final long commentListId = this.commentListId;
        final long threadId = this.threadId;

        ArrayList<Task> jobs = null;

        // The status stays 2 when the cursor is null, holds no rows, or yields no range with both
        // dates set, because the runner is then never called.
        int status = 2;

        String uri = ThreadQueries.buildThreadListUri(keyBuilder, commentListId);
        uri = Renderers.withPlaceholder(ThreadQueries.applyPlaceholder(uri, threadId), new Placeholder());

        String[] selection = new String[] {
                String.valueOf(afterDate),
                String.valueOf(notAfterDate)
        };
        String[] columns = new String[] {
                "comments_id",
                "comments_posted",
                "comments_sync_date",
                "union_type"
        };

        q.b0.a.f queryBuilder = new q.b0.a.f(uri);
        queryBuilder.c = columns;
        queryBuilder.d = "comments_posted >= ? AND comments_posted <= ?";
        queryBuilder.e = selection;
        Cursor cursor = CostFilterDatabase.instance.query(queryBuilder.b(), null);

        if(cursor != null) {
            int count = cursor.getCount();
            if(count > 0) {
                jobs = new ArrayList<>();

                long fromDate = 0;
                long toDate = 0;

                // Every job is given this same list instance, which the loop keeps appending to
                // across ranges.
                ArrayList<String> commentIds = new ArrayList<>(count);

                while(cursor.moveToNext()) {
                    // A row of union type 2 closes the current range of comments
                    if("2".equals(cursor.getString(cursor.getColumnIndex("union_type")))) {
                        if(fromDate > 0 && toDate > 0) {
                            // cursor.isLast() passes true only when this closing row is also the
                            // final row of the cursor.
                            Task job = new CommentsPartialSync(context, keyBuilder, commentListId, threadId, fromDate, toDate, syncDate, commentIds, cursor.isLast(), null);
                            jobs.add(job);

                            // Resetting both dates opens a fresh range, and syncDate restarts from
                            // the current time so the next range takes its own minimum.
                            syncDate = System.currentTimeMillis();
                            fromDate = 0;
                            toDate = 0;
                        }
                    }

                    else {
                        // Whatever readCommentRow returns becomes the range end. With returns of
                        // 100 and then 200, fromDate is set to 100 on the first row and toDate
                        // ends at 200.
                        toDate = Renderers.readCommentRow(cursor, "comments_id", commentIds, "comments_posted");

                        if(fromDate == 0) {
                            fromDate = toDate;
                        }

                        long modifiedDate = cursor.getLong(cursor.getColumnIndex("comments_sync_date"));
                        syncDate = modifiedDate > 0 ? Math.min(syncDate, modifiedDate) : syncDate;
                    }
                }

                // Rows after the last union-type-2 row still form a range, which is flushed here
                // with true as the flag.
                if(fromDate > 0 && toDate > 0) {
                    Task job = new CommentsPartialSync(context, keyBuilder, commentListId, threadId, fromDate, toDate, syncDate, commentIds, true, null);
                    jobs.add(job);
                }
            }
            cursor.close();
        }

        if(!(jobs == null || jobs.isEmpty())) {
            status = new ValidationTaskRunner(context, jobs.toArray(new Task[jobs.size()]), extras, null).runTasks();
        }

        extras.putInt("arg:status", status);
        return extras;
    }
}
