/*
 * Fetches information for one thread, with an optional additional-info id, through a single
 * ThreadInfoSyncable run by a ValidationTaskRunner. It returns the task bundle with the runner's
 * status.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.common.coroutine.CoroutineUtils;
import app.forum.tasks.base.BaseTask;
import app.sync.requests.ThreadInfoSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class ThreadInfoTask extends BaseTask {

    public long threadId = -1;
    public long threadAdditionalInfoId = -1;

    @Override
    public Object execute() {
        Context context = this.context;
        ThreadInfoSyncable.Builder builder = new ThreadInfoSyncable.Builder(context);
        builder.threadId = threadId;
        // threadAdditionalInfoId is passed on as replyId and stays -1 when the argument is absent.
        // The position is set to 40963 on every call.
        builder.replyId = threadAdditionalInfoId;
        builder.position = 40963;
        ThreadInfoSyncable threadSyncable = (ThreadInfoSyncable) builder.build();

        Bundle bundle = this.bundle;

        List<Task> tasks = new ArrayList<>();
        tasks.add(threadSyncable);

        ValidationTaskRunner taskRunner =
                new ValidationTaskRunner(
                        context,
                        tasks.toArray(new Task[tasks.size()]),
                        bundle,
                        null);

        int status = taskRunner.run();
        // The thread refresh happens only after status 1 and is keyed by threadId.
        if (status == 1) {
            CoroutineUtils.refreshThread(threadId);
        }
        bundle = this.bundle;
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void loadArgs(Bundle args) {
        // Both ids default to -1, so a missing thread id reaches the syncable as -1.
        threadId = args.getLong("arg:thread_id", -1);
        threadAdditionalInfoId = args.getLong("arg:thread_additional_info_id", -1);
    }

    public ThreadInfoTask(Context context, Bundle args) {
        super(context, args);
    }
}
