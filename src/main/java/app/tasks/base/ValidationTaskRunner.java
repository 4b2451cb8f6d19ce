/*
 * TaskRunner that records in a Bundle the caller supplies why a run stopped. When a Syncable task
 * ends the run, its validation field list is stored if it is not empty; otherwise its error
 * message is stored if that is not empty. The caller reads these back under the arg: keys. The
 * builder turns its collected list into an array and runs a new runner over the same Bundle.
 */
package app.tasks.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.sync.base.Syncable;

public class ValidationTaskRunner extends TaskRunner {
    /**
     * The Bundle is changed in place, so the caller must keep a reference to it to see the
     * results. It must not be null when a Syncable task stops the run.
     */
    public final Bundle extras;

    public ValidationTaskRunner(Context context, Task[] tasks, Bundle bundle) {
        super(context, tasks);
        extras = bundle;
    }

    /** The form the actions call; the last argument is always null there and is not read. */
    public ValidationTaskRunner(Context context, Task[] tasks, Bundle bundle, Object unused) {
        this(context, tasks, bundle);
    }

    public int run() {
        return runTasks();
    }

    @Override
    public void onTaskFinished(Task task) {
        if (task instanceof Syncable) {
            Syncable syncable = (Syncable) task;
            // Validation fields take priority, and a single call never writes both keys.
            if (syncable.validationFields != null && syncable.validationFields.size() > 0) {
                extras.putStringArrayList("arg:validation_fields", syncable.validationFields);
            } else if (!TextUtils.isEmpty(syncable.errorMessage)) {
                extras.putString("arg:error_message", syncable.errorMessage);
            }
        }
    }

    public static class ValidationRunnerBuilder extends RunnerBuilder<ValidationRunnerBuilder> {
        public final Bundle extras;

        public ValidationRunnerBuilder(Context context, Bundle bundle) {
            super(context);
            extras = bundle;
        }

        /**
         * The list is copied to an array at this point, so tasks added after the call are not part
         * of the run.
         */
        public int run() {
            return new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras).runTasks();
        }
    }
}
