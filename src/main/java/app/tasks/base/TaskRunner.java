/*
 * Runs a fixed array of tasks in order, sharing one ApiClient obtained from the context. A task
 * that is also a Syncable is given that client before it runs. Results 1 and 2 let the run
 * continue; any other result stops it, calls onTaskFinished with that task and becomes the return
 * value. RunnerBuilder only collects a context and a task list for subclasses.
 */
package app.tasks.base;

import android.content.Context;

import com.pelnono.apps.android.api.sync.base.Syncable;

import app.http.ApiClient;

import java.util.ArrayList;

public class TaskRunner {
    public final ApiClient appState;
    public final Task[] tasks;

    public TaskRunner(Context context, Task... paramArrayOfTask) {
        appState = ApiClient.getInstance(context);
        this.tasks = paramArrayOfTask;
    }

    // Runs the tasks in order; stops at the first result other than 1 or 2 and reports that task.
    public int runTasks() {
        // An empty array returns 0. Otherwise the last result is returned; for example, results 1
        // then 2 return 2.
        int result = 0;
        for (int i = 0; i < this.tasks.length; i++) {
            Task task = this.tasks[i];
            if (task instanceof Syncable) {
                Syncable localSyncable = (Syncable) task;
                // The client is set before execute, so the task can use it while it runs.
                localSyncable.apiClient = this.appState;
            }
            result = task.execute();
            if (result != 1 && result != 2) {
                onTaskFinished(task);
                return result;
            }
        }
        return result;
    }

    /**
     * Does nothing here; subclasses override it to read state from the task that stopped the run.
     */
    public void onTaskFinished(Task task) {
    }

    public static class RunnerBuilder<B extends RunnerBuilder<B>> {
        public final Context context;
        public final ArrayList<Task> tasks;

        public RunnerBuilder(Context context) {
            this.context = context;
            this.tasks = new ArrayList<>();
        }
    }
}
