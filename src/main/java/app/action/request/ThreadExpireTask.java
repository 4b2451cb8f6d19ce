/*
 * Sets or clears expiry on a thread through a ThreadExpirySyncable and turns the outcome into a
 * status code. After a status-1 run, a postId that differs from threadTypeId maps to one of five
 * codes. Otherwise, an expiryValue that differs from threadId is returned as a new "arg:thread_id"
 * with status 24576. Every other outcome keeps the runner's status.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.ThreadExpirySyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class ThreadExpireTask extends BaseTask {

    public long threadId = -1;
    public long threadTypeId = -1;
    public boolean expire;

    @Override
    public Object execute() {
        Context context = this.context;
        ThreadExpirySyncable.Builder builder = new ThreadExpirySyncable.Builder(context);
        builder.threadId = threadId;
        // A true expire selects 40961 and false selects 40963, and expire defaults to true in
        // loadArgs.
        builder.position = expire ? 40961 : 40963;
        ThreadExpirySyncable threadExpirySyncable = (ThreadExpirySyncable) builder.build();

        Bundle bundle = this.bundle;

        List<Task> tasks = new ArrayList<>();
        tasks.add(threadExpirySyncable);

        ValidationTaskRunner taskRunner =
                new ValidationTaskRunner(
                        context,
                        tasks.toArray(new Task[tasks.size()]),
                        bundle,
                        null);

        int status = taskRunner.run();
        if (status == 1) {
            long expiredPostId = threadExpirySyncable.postId;
            // A postId of -1 or lower, or one equal to threadTypeId, falls through to the expiry
            // check. For example, threadTypeId 1 with postId 3 gives status 20481, and postId 7
            // gives 20483.
            if (expiredPostId > -1 && threadTypeId != expiredPostId) {
                if (expiredPostId == 1) {
                    status = 20480;
                } else if (expiredPostId == 2) {
                    status = 20484;
                } else if (expiredPostId == 3) {
                    status = 20481;
                } else if (expiredPostId == 4) {
                    status = 20482;
                } else {
                    status = 20483;
                }
            } else {
                long expiryValue = threadExpirySyncable.expiryValue;
                // With threadId 10 and expiryValue 12, the bundle gets 12 and status 24576. An
                // expiryValue of 10 or -1 leaves status at 1.
                if (expiryValue > -1 && expiryValue != threadId) {
                    bundle = this.bundle;
                    bundle.putLong("arg:thread_id", expiryValue);
                    status = 24576;
                }
            }
        }
        bundle = this.bundle;
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void loadArgs(Bundle args) {
        // Both ids default to -1 when their keys are absent.
        threadId = args.getLong("arg:thread_id", -1);
        threadTypeId = args.getLong("arg:thread_type_id", -1);
        expire = args.getBoolean("arg:expire", true);
    }

    public ThreadExpireTask(Context context, Bundle args) {
        super(context, args);
    }
}
