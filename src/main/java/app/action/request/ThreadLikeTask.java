/*
 * Likes or unlikes one piece of additional thread information through a single AddInfoLikeSync and
 * reports the outcome in the Bundle, echoing back the additional-info id.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.common.coroutine.ErrorDisplay;
import app.forum.tasks.base.BaseTask;
import app.sync.requests.AddInfoLikeSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class ThreadLikeTask extends BaseTask {

    public long threadId = -1;
    public long threadTypeId = -1;
    public long additionalInfoId = -1;
    public boolean like = true;

    public ThreadLikeTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object run() {
        Context context = this.context;
        AddInfoLikeSync syncable = new AddInfoLikeSync(context, threadId, threadTypeId, additionalInfoId, like, null);

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(syncable);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null).run();

        // A status of 1 is rechecked against extraId: -1 or a value equal to threadTypeId keeps 1,
        // and anything else is converted, so extraId 4 with threadTypeId 2 gives
        // ErrorDisplay.mapErrorCode(4).
        if(status == 1) {
            long errorCode = syncable.extraId;
            if(errorCode == -1 || threadTypeId == errorCode)
                status = 1;
            else status = ErrorDisplay.mapErrorCode(errorCode);
        }
        bundle.putInt("arg:status", status);
        // return additional ID parameter
        bundle.putLong("arg:thread_additional_info_id", additionalInfoId);

        return bundle;
    }

    @Override
    public void readArgs(Bundle args) {
        threadId = args.getLong("arg:thread_id", -1);
        threadTypeId = args.getLong("arg:thread_type_id", -1);
        additionalInfoId = args.getLong("arg:thread_additional_info_id", -1);
        // Without an "arg:like" entry getBoolean returns false, so the field's initial true does
        // not survive readArgs.
        like = args.getBoolean("arg:like");
    }
}
