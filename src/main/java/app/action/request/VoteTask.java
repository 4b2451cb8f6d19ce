/*
 * Casts a hot or cold vote on a thread through a ThreadVote run by a ValidationTaskRunner, may
 * follow it with a ThreadSyncable, and turns the results into the status and thread id it returns.
 * readArguments maps the integer arg:vote to the vote string and reads the ids and the ocular
 * context. execute always writes arg:thread_type_id, arg:vote and arg:status. It writes
 * arg:thread_id either as the given id or, with status 24576, as a different id taken from a sync.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.ThreadSyncable;
import app.sync.requests.ThreadVote;
import app.common.coroutine.ErrorDisplay;
import app.preferences.AppPreferences;
import app.forum.tasks.base.BaseTask;
import app.domain.model.JsonPayload;

import java.util.ArrayList;

public class VoteTask extends BaseTask {
    public JsonPayload ocularContext;
    public String vote;
    public long threadId = -1;
    public long threadTypeId = -1;

    public VoteTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;
        // resolver stays null unless the follow-up sync runs. Whether it is null later decides
        // which object supplies the id checked below.
        ThreadSyncable resolver = null;
        final ThreadVote thread = new ThreadVote(context, threadId, vote, ocularContext);
        Bundle args = this.arguments;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(thread);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), args, null).runTasks();

        // Either of these two statuses triggers a thread sync, and its status replaces the vote
        // status.
        if ((status == 61456 || status == 61518)) {
            resolver = new ThreadSyncable(context, new AppPreferences(context), threadId);
            ArrayList<Task> resolveTasks = new ArrayList<>();
            resolveTasks.add(resolver);
            status = new ValidationTaskRunner(context, resolveTasks.toArray(new Task[resolveTasks.size()]), this.arguments, null).runTasks();
        }

        // On status 1, the id to compare comes from resolver.startCursor if the thread sync ran,
        // and otherwise from thread.voteCount. An id that is neither -1 nor threadId is stored as
        // arg:thread_id and sets status 24576; for example, threadId 10 with an id of 12 gives
        // 24576 and arg:thread_id 12. Otherwise voteScore is checked: -1 or a value equal to
        // threadTypeId keeps 1, and any other value becomes mapErrorCode(voteScore).
        if (status == 1) {

            final long errorId = resolver != null ? resolver.startCursor : thread.voteCount;

            if (errorId != -1 && errorId != threadId) {
                this.arguments.putLong("arg:thread_id", errorId);
                status = 24576;
            } else {
                final long voteError = thread.voteScore;
                if (voteError != -1) {

                    if (threadTypeId == voteError) {
                        //treat it as no error
                    } else {
                        status = ErrorDisplay.mapErrorCode(voteError);
                    }
                }
            }
        }

        // 24576 keeps the thread's new id put above.
        if (status != 24576) {
            this.arguments.putLong("arg:thread_id", threadId);
        }
        this.arguments.putLong("arg:thread_type_id", threadTypeId);
        this.arguments.putString("arg:vote", this.vote);
        this.arguments.putInt("arg:status", status);
        return this.arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        threadId = arguments.getLong("arg:thread_id", -1);
        threadTypeId = arguments.getLong("arg:thread_type_id", -1);
        ocularContext = (JsonPayload) arguments.getSerializable("arg:ocular_context");

        final int vote = arguments.getInt("arg:vote", -1);
        // Only 2 gives cold. A value of 1, a missing value (-1) and any other number all give hot.
        switch (vote) {
            case 1:
                this.vote = "hot";
                break;
            case 2:
                this.vote = "cold";
                break;
            default:
                this.vote = "hot";
                break;
        }
    }
}
