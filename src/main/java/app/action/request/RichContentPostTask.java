/*
 * Posts rich comment content. The holder, form id, ids and context read from the Bundle fill a
 * CommentSyncable builder, with the action argument passed straight through as the builder's
 * position. The built sync runs through a ValidationTaskRunner. Afterwards its result fields can
 * replace the status and always set a moderation flag in extras.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.common.coroutine.ErrorDisplay;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.sync.requests.CommentSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import com.pelnono.apps.android.api.content.RichContentHolder;

import java.util.ArrayList;

public class RichContentPostTask extends BaseTask {
    // Task arguments
    public int action;
    public String formId;
    public long threadId = -1;
    public long threadTypeId = -1;
    public RichContentHolder richContent;
    public JsonPayload ocularContext;

    public RichContentPostTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public Object execute() {
        Context context = this.context;
        // Define synchronization tasks
        CommentSyncable.Builder builder = new CommentSyncable.Builder(context);
        builder.sourceId = formId;
        builder.threadId = threadId;
        // The comment id comes from the holder's key, so richContent must be present in the
        // arguments before execute runs.
        builder.commentId = richContent.key.objectId;
        builder.content = richContent.getContent();
        builder.mentions = richContent.mentions;
        builder.position = action;
        builder.ocularContext = ocularContext;
        // The cast relies on the builder returning a CommentSyncable, whose resultCommentId and
        // hasMore are read after the run.
        CommentSyncable syncable = (CommentSyncable) builder.build();
        // Execute sync tasks
        Bundle extras = this.extras;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(syncable);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();
        // A status of 1 is replaced with ErrorDisplay.mapErrorCode(resultCommentId) when
        // resultCommentId is not -1 and differs from threadTypeId. For example, threadTypeId 5 and
        // resultCommentId 7 store the mapped code instead of 1.
        if (status == 1 && syncable.resultCommentId != -1 && threadTypeId != syncable.resultCommentId) {
            status = ErrorDisplay.mapErrorCode(syncable.resultCommentId);
        }
        this.extras.putInt("arg:status", status);
        this.extras.putBoolean("arg:display_moderation", syncable.hasMore);
        return this.extras;
    }

    @Override
    public void readArguments(Bundle args) {
        action = args.getInt("arg:action");
        formId = args.getString("arg:form_id");
        threadId = args.getLong("arg:thread_id", -1);
        threadTypeId = args.getLong("arg:thread_type_id", -1);
        richContent = (RichContentHolder) args.getParcelable("arg:rich_content_holder");
        ocularContext = (JsonPayload) args.getSerializable("arg:ocular_context");
    }

}
