/*
 * Submits one report as a ReportSync carrying the thread id, comment id, report type and reason.
 * It runs the sync through a ValidationTaskRunner and returns extras with the status under
 * "arg:status".
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.ReportSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class ReportTask extends BaseTask {
    // Task arguments
    public long threadId = -1;
    public long commentId = -1;
    public String reportType;
    public String reason;

    public ReportTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public Object execute() {
        Context context = this.context;
        // Report synchronization
        ReportSync reportSync = new ReportSync(context, this.threadId, this.commentId, this.reportType, this.reason, null);
        // Execute sync tasks
        Bundle extras = this.extras;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(reportSync);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();
        this.extras.putInt("arg:status", status);
        return this.extras;
    }

    @Override
    public void readArguments(Bundle args) {
        // Missing ids fall back to -1 and missing strings to null. These values reach ReportSync
        // as read, with no check here.
        this.threadId = args.getLong("arg:thread_id", -1);
        this.commentId = args.getLong("arg:comment_id", -1);
        this.reportType = args.getString("arg:report_type");
        this.reason = args.getString("arg:reason");
    }

}
