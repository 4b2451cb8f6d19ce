/*
 * readArgs pulls the action, form id, thread ids and a parcelled RichContentHolder from the
 * bundle, and perform copies them into a ThreadInfoSyncable builder. After the runner returns 1,
 * perform compares the syncable's postId with the expected thread type id.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.common.coroutine.ErrorDisplay;
import app.forum.tasks.base.BaseTask;
import app.sync.requests.ThreadInfoSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import com.pelnono.apps.android.api.content.RichContentHolder;

import java.util.ArrayList;

/**
 * Sends a post built from the rich content through ThreadInfoSyncable and writes the resulting status
 * into extras under "arg:status".
 */
public class ComposePostTask extends BaseTask {
    public int action;
    public String formId;
    public long threadId = -1;
    public long threadTypeId = -1;
    public RichContentHolder richContentHolder;

    public ComposePostTask(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public void readArgs(Bundle bundle) {
        // getInt without a default yields 0 when "arg:action" is absent, and that value is passed
        // on as the builder's position.
        action = bundle.getInt("arg:action");
        formId = bundle.getString("arg:form_id");
        threadId = bundle.getLong("arg:thread_id", -1);
        threadTypeId = bundle.getLong("arg:thread_type_id", -1);

        richContentHolder = bundle.getParcelable("arg:rich_content_holder");
    }

    @Override
    public Object perform() {
        final Context context = this.context;
        final ThreadInfoSyncable.Builder builder = new ThreadInfoSyncable.Builder(context);
        builder.filter = formId;
        builder.threadId = threadId;
        // richContentHolder must be non-null here, because its key, content and mentions are read
        // without any null check.
        builder.replyId = richContentHolder.key.objectId;
        builder.content = richContentHolder.getContent();
        builder.mentions = richContentHolder.mentions;
        builder.position = action;

        ThreadInfoSyncable requestable = (ThreadInfoSyncable) builder.build();
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(requestable);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();

        // Only after a 1 is postId compared with threadTypeId. A postId of -1 or a matching value
        // keeps 1, while any other value, say 5 against an expected 3, becomes
        // ErrorDisplay.mapErrorCode(5).
        if(status == 1) {
            if(requestable.postId != -1 && threadTypeId != requestable.postId) {
                status = ErrorDisplay.mapErrorCode(requestable.postId);
            }
        }

        extras.putInt("arg:status", status);
        return extras;
    }
}
