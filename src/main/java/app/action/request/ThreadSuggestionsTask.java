/*
 * Fetches suggestions for one thread. readArgs sets threadId from the task bundle. perform then
 * runs a single ThreadSuggestionsSyncable through a ValidationTaskRunner that is also handed the
 * extras bundle. It stores the status in that same bundle and returns it.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.ThreadSuggestionsSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

/**
 * Runs a single ThreadSuggestionsSyncable for "arg:thread_id", which is -1 when absent, and
 * reports the runner's status under "arg:status" without any mapping.
 */
public class ThreadSuggestionsTask extends BaseTask {
    public long threadId = -1;

    public ThreadSuggestionsTask(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public void readArgs(Bundle bundle) {
        threadId = bundle.getLong("arg:thread_id", -1);
    }

    @Override
    public Object perform() {
        final Context context = this.context;
        final long threadId = this.threadId;

        ThreadSuggestionsSyncable requestable = new ThreadSuggestionsSyncable(context, threadId, null);
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(requestable);
        // The same extras bundle goes to the runner and is then returned. The caller gets whatever
        // the runner added, plus arg:status.
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();

        extras.putInt("arg:status", status);
        return extras;
    }
}
