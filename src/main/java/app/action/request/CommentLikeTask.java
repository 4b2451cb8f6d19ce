/*
 * Sends a like or unlike for one comment through a single CommentLikeSync run by a
 * ValidationTaskRunner, then reports the outcome in the same Bundle it was given. readArgs must
 * fill the ids and flags first, since run reads only those fields.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.common.coroutine.ErrorDisplay;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.sync.requests.CommentLikeSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class CommentLikeTask extends BaseTask {

    public long threadId = -1;
    public long commentId = -1;
    public long threadTypeId = -1;
    public boolean like = true;
    /**
     * Passed to the sync as is; stays null when the arguments carry no "arg:ocular_context" entry.
     */
    public JsonPayload ocularContext;

    public CommentLikeTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object run() {
        Context context = this.context;

        CommentLikeSync syncable = new CommentLikeSync(context, threadId, commentId, like, ocularContext);

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(syncable);

        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null).run();

        // Only a runner status of 1 is rechecked, using the id the sync reports. For example,
        // likeId 7 with threadTypeId -1 is neither -1 nor equal, so status becomes
        // ErrorDisplay.mapErrorCode(7), while likeId -1 keeps 1.
        if (status == 1) {
            long likeRowId = syncable.likeId;
            if (likeRowId == -1 || threadTypeId == likeRowId)
                status = 1;
            else status = ErrorDisplay.mapErrorCode(likeRowId);
        }
        bundle.putInt("arg:status", status);
        // return comment ID parameter
        bundle.putLong("arg:comment_id", commentId);

        return bundle;
    }

    @Override
    public void readArgs(Bundle args) {
        threadId = args.getLong("arg:thread_id", -1);
        threadTypeId = args.getLong("arg:thread_type_id", -1);
        commentId = args.getLong("arg:comment_id", -1);
        like = args.getBoolean("arg:like", true);
        ocularContext = (JsonPayload) args.getSerializable("arg:ocular_context");
    }
}
