/*
 * Sends a save or unsave request for a thread, with its serialised context, through one
 * ThreadSavedSync. The result then carries the runner's status together with the request's thread
 * id, type id, save flag and context, so it names the request that finished. The inputs are echoed
 * whatever the status.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.domain.model.JsonPayload;
import app.sync.requests.ThreadSavedSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;
import java.util.List;

public class ThreadOcularTask extends BaseTask {

    public long threadId = -1;

    /**
     * Identifiant du type de topic.
     */
    public long threadTypeId = 0;

    /**
     * Demande de sauvegarde du topic.
     */
    public boolean save = true;

    /**
     * Contexte de la sauvegarde.
     */
    public JsonPayload ocularContext;

    public ThreadOcularTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void readArguments(Bundle bundle) {
        threadId = bundle.getLong("arg:thread_id", -1);
        // A missing type id reads as -1 here, even though the field starts at 0.
        threadTypeId = bundle.getLong("arg:thread_type_id", -1);
        save = bundle.getBoolean("arg:save", true);
        // getSerializable returns null for a missing key, and the cast fails with
        // ClassCastException if the stored object is not a JsonPayload.
        ocularContext = (JsonPayload) bundle.getSerializable("arg:ocular_context");
    }

    @Override
    public Object buildResult() {
        Context context = this.context;
        ThreadSavedSync task = new ThreadSavedSync(context, threadId, save, ocularContext, null);

        Bundle result = this.result;
        List<Task> list = new ArrayList<>();
        list.add(task);
        ValidationTaskRunner runner = new ValidationTaskRunner(context, list.toArray(new Task[list.size()]), result, null);
        int status = runner.run();

        result.putInt("arg:status", status);
        result.putLong("arg:thread_id", threadId);
        result.putLong("arg:thread_type_id", threadTypeId);
        result.putBoolean("arg:saved", save);
        result.putSerializable("arg:ocular_context", ocularContext);
        return result;
    }
}
