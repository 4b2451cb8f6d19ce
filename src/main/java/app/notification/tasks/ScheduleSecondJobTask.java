/*
 * Builds one ActivityMarkReadSync from the context and a thread id given as the first Long
 * argument, then runs it through a TaskRunner in the background. The context is held weakly and
 * cleared in onPostExecute.
 */
package app.notification.tasks;

import android.content.Context;
import android.os.AsyncTask;

import app.sync.requests.ActivityMarkReadSync;
import app.tasks.base.Task;
import app.tasks.base.TaskRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScheduleSecondJobTask extends AsyncTask<Long, Void, Boolean> {

    public final WeakReference<Context> contextRef;

    public ScheduleSecondJobTask(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    @Override
    public Boolean doInBackground(Long... voids) {
        Context context = this.contextRef.get();

        // A collected context or missing argument skips the sync.
        if(context != null && voids != null && voids.length > 0) {
            // A null boxed argument throws NullPointerException when unboxed.
            long threadId = voids[0];

            //
            // create sync task
            //
            Task sync = new ActivityMarkReadSync(
                    context,
                    threadId,
                    null
            );

            //
            // delegate & trigger sync
            //
            ArrayList<Task> tasks = new ArrayList<>();

            tasks.add(sync);

            TaskRunner runner = new TaskRunner(context, tasks.toArray(new Task[tasks.size()]));
            runner.runTasks();
        }

        // Returned on every path, including the skipped one.
        return Boolean.TRUE;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // clear weak ref, explicit null reference
        this.contextRef.clear();

        super.onPostExecute(result);
    }
}
