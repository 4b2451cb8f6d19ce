/*
 * Runs a CommentSyncable built for one comment id, with the fixed position value 40963, through a
 * ValidationTaskRunner. When the runner returns 1, it calls CoroutineUtils.onCommentDeleted with
 * the thread and comment ids. The status goes into extras under "arg:status".
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.common.coroutine.CoroutineUtils;
import app.forum.tasks.base.BaseTask;
import app.sync.model.ItemSyncable;
import app.sync.requests.CommentSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class CommentTask extends BaseTask {
    // Task arguments
    public long threadId = -1;
    /**
     * Both ids default to -1 when their keys are missing. threadId is not given to the sync; it
     * only reaches the callback after a result of 1.
     */
    public long commentId = -1;

    public CommentTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public Object execute() {
        Context context = this.context;
        // Define synchronization tasks
        CommentSyncable.Builder builder = new CommentSyncable.Builder(context);
        builder.commentId = commentId;
        builder.position = 40963;
        ItemSyncable syncable = builder.build();
        // Execute sync tasks
        Bundle extras = this.extras;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(syncable);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();
        if (status == 1) {
            CoroutineUtils.onCommentDeleted(threadId, commentId);
        }
        this.extras.putInt("arg:status", status);

        return this.extras;
    }

    @Override
    public void readArguments(Bundle args) {
        this.threadId = args.getLong("arg:thread_id", -1);
        this.commentId = args.getLong("arg:comment_id", -1);
    }

}
