/*
 * Deletes one conversation by id through a single ConversationDeleteSync run by a
 * ValidationTaskRunner. It returns the task bundle with the runner's status under "arg:status".
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.ConversationDeleteSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class ConversationTask extends BaseTask {

    public long conversationId;

    @Override
    public Object execute() {
        Context context = this.context;


        ConversationDeleteSync conversationDeleteSync = new ConversationDeleteSync(context, conversationId, null);

        Bundle bundle = this.bundle;

        List<Task> tasks = new ArrayList<>();
        tasks.add(conversationDeleteSync);

        ValidationTaskRunner taskRunner =
                new ValidationTaskRunner(
                        context,
                        tasks.toArray(new Task[tasks.size()]),
                        bundle,
                        null);

        // The runner's result is passed through unchanged as the task status.
        int status = taskRunner.run();
        bundle = this.bundle;
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void loadArgs(Bundle args) {
        // No default is given, so a missing key yields 0 and the delete runs for conversation id
        // 0.
        conversationId = args.getLong("arg:conversation_id");
    }

    public ConversationTask(Context context, Bundle args) {
        super(context, args);
    }
}
