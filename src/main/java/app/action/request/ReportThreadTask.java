/*
 * Sends a report on a thread, then resyncs that thread to see whether it changed. The sync's
 * endCursor is compared with the known threadTypeId and its startCursor with threadId. A differing
 * start value is returned as arg:thread_id, and a differing end value selects one of several
 * statuses. The final status goes into arg:status.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.preferences.AppPreferences;
import app.sync.requests.ReportThreadSync;
import app.sync.requests.ThreadSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class ReportThreadTask extends BaseTask {

    /**
     * Identifiant du topic.
     */
    public long threadId = -1;

    /**
     * Identifiant du type de topic.
     */
    public long threadTypeId = -1;

    /**
     * Type du report.
     */
    public String reportType;

    /**
     * Raison du report.
     */
    public String reason;

    public ReportThreadTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void readArguments(Bundle bundle) {
        // Missing ids default to -1.
        threadId = bundle.getLong("arg:thread_id", -1);
        threadTypeId = bundle.getLong("arg:thread_type_id", -1);
        reportType = bundle.getString("arg:report_type");
        reason = bundle.getString("arg:reason");
    }

    /**
     * Returns the result bundle. Any status other than 1 from the report run is passed through
     * unchanged.
     */
    @Override
    public Object buildResult() {
        int status;

        /*
         * On lance la requête qui envoie le report.
         */
        ReportThreadSync report = new ReportThreadSync(context, threadId, reportType, reason, null);
        ValidationTaskRunner runner = new ValidationTaskRunner(context, new Task[]{
                report}, result, null);
        status = runner.run();

        // The thread resync runs only when the report run returned 1.
        if (status == 1) {
            /*
             * On relance une synchro du topic pour détecter un changement de type ou de topic.
             */
            ThreadSyncable synchro = new ThreadSyncable(context, new AppPreferences(context), threadId);
            runner = new ValidationTaskRunner(context, new Task[]{synchro}, result, null);
            status = runner.run();
            if (status == 1) {
                long endCursor = synchro.endCursor;
                // An endCursor of -1 or below counts as matching the known type.
                if (endCursor <= -1 || threadTypeId == endCursor) {
                    long startCursor = synchro.startCursor;
                    if (startCursor <= -1 || startCursor == threadId) {
                        status = 1;
                    } else {
                        // For example, with threadId 10 and startCursor 42, the result carries
                        // arg:thread_id 42 and status 24576.
                        result.putLong("arg:thread_id", startCursor);
                        status = 24576;
                    }
                } else {
                    // endCursor values 1 to 4 each map to their own status, and any other
                    // differing value gives 20483.
                    if (endCursor == 1) {
                        status = 20480;
                    } else if (endCursor == 2) {
                        status = 20484;
                    } else if (endCursor == 3) {
                        status = 20481;
                    } else if (endCursor == 4) {
                        status = 20482;
                    } else {
                        status = 20483;
                    }
                }
            }
        }

        result.putInt("arg:status", status);
        return result;
    }
}
