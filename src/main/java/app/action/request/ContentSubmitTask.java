/*
 * Submits rich content for a thread as one ThreadUpdatesSync run by a ValidationTaskRunner, then
 * folds the sync's resultId into the status it returns. readArguments fills the public fields from
 * the bundle. execute copies those fields onto a ThreadUpdatesSync.Builder and runs the built
 * sync. It then writes arg:status into the same arguments bundle, which it returns.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.ThreadUpdatesSync;
import app.common.coroutine.ErrorDisplay;
import app.forum.tasks.base.BaseTask;

import com.pelnono.apps.android.api.content.RichContentHolder;

import java.util.ArrayList;

public class ContentSubmitTask extends BaseTask {

    public int action;
    public String formId;
    public RichContentHolder richContent;
    public boolean moveAbove = false;
    public boolean priorityUpdate = false;
    public long threadId = -1;
    public long threadTypeId = -1;

    public ContentSubmitTask(final Context context, final Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;
        final ThreadUpdatesSync.Builder builder = new ThreadUpdatesSync.Builder(context);
        builder.query = formId;
        builder.threadId = threadId;
        builder.content = richContent.getContent();
        builder.userTags = richContent.mentions;
        builder.isPriorityUpdate = priorityUpdate;
        builder.isOnTop = moveAbove;
        builder.updateId = richContent.key.objectId;
        builder.position = action;
        // The result of build() is cast to ThreadUpdatesSync so that resultId can be read after
        // the run.
        final ThreadUpdatesSync thread = (ThreadUpdatesSync) builder.build();

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(thread);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), this.arguments, null).runTasks();

        // resultId is examined only when the runner returns 1. A resultId of -1, or one equal to
        // threadTypeId, leaves the status at 1; any other value replaces it with
        // ErrorDisplay.mapErrorCode(resultId). For example, with threadTypeId 3, a resultId of 3
        // keeps 1 and a resultId of 5 yields mapErrorCode(5).
        if (status == 1) {
            if (thread.resultId != -1) {
                if (threadTypeId == thread.resultId) {
                    //treat it as no error
                } else {
                    status = ErrorDisplay.mapErrorCode(thread.resultId);
                }
            }
        }

        this.arguments.putInt("arg:status", status);
        return this.arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        action = arguments.getInt("arg:action");
        formId = arguments.getString("arg:form_id");
        // Missing ids default to -1. With threadTypeId at -1, every resultId other than -1 is
        // mapped to an error code.
        threadId = arguments.getLong("arg:thread_id", -1);
        threadTypeId = arguments.getLong("arg:thread_type_id", -1);
        richContent = arguments.getParcelable("arg:rich_content_holder");
        priorityUpdate = arguments.getBoolean("arg:priority_update", false);
        moveAbove = arguments.getBoolean("arg:move_above_content", false);
    }
}
