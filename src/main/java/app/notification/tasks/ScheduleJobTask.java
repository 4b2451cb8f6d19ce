/*
 * Builds one SessionSyncable from the context and the first Long argument, then runs it through a
 * TaskRunner on the background thread. The context is held weakly and cleared after the task
 * finishes.
 */
package app.notification.tasks;

import android.content.Context;
import android.os.AsyncTask;

import app.sync.requests.SessionSyncable;
import app.tasks.base.Task;
import app.tasks.base.TaskRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScheduleJobTask extends AsyncTask<Long, Void, Boolean> {

    public final WeakReference<Context> contextRef;

    public ScheduleJobTask(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    @Override
    public Boolean doInBackground(Long... voids) {
        Context context = this.contextRef.get();

        // Nothing runs if the context was collected or no argument was passed.
        if(context != null && voids != null && voids.length > 0) {
            // Unboxing a null first argument throws NullPointerException.
            long offset = voids[0];

            //
            // create sync task
            //
            Task sync = new SessionSyncable(
                    context,
                    offset,
                    null
            );

            //
            // delegate & trigger sync
            //
            ArrayList<Task> tasks = new ArrayList<>();

            tasks.add(sync);

            // The list is converted to a Task array sized to its one element for TaskRunner.
            TaskRunner runner = new TaskRunner(context, tasks.toArray(new Task[tasks.size()]));
            runner.runTasks();
        }

        // TRUE is returned whether or not the sync ran, so the result cannot report a skip.
        return Boolean.TRUE;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // clear weak ref, explicit null reference
        this.contextRef.clear();

        super.onPostExecute(result);
    }
}
