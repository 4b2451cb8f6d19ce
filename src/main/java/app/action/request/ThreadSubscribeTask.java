/*
 * Subscribes or unsubscribes the user from a thread through one ThreadSubscriptionSync, then
 * checks the subscriptionId the sync reports against the thread type the caller knew. When the run
 * returns 1 and that value is neither -1 nor equal to threadTypeId, the status is replaced by
 * ErrorDisplay.mapErrorCode of that value. The subscribe flag and the final status go into the
 * result.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.common.coroutine.ErrorDisplay;
import app.sync.requests.ThreadSubscriptionSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;
import java.util.List;

public class ThreadSubscribeTask extends BaseTask {

    /**
     * Identifiant du topic.
     */
    public long threadId = -1;

    /**
     * Identifiant du type de topic.
     */
    public long threadTypeId = -1;

    /**
     * Défini la requête de suppression ou d'ajout de l'abonnement.
     */
    public boolean subscribe = true;

    public ThreadSubscribeTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void readArguments(Bundle bundle) {
        // Missing ids default to -1, and a missing flag means subscribe.
        threadId = bundle.getLong("arg:thread_id", -1);
        subscribe = bundle.getBoolean("arg:subscribe", true);
        threadTypeId = bundle.getLong("arg:thread_type_id", -1);
    }

    @Override
    public Object buildResult() {
        int status;
        Context context = this.context;

        /*
         * Tente d'abonner ou de désabonner l'utilisateur du topic.
         */
        ThreadSubscriptionSync task = new ThreadSubscriptionSync(context, threadId, subscribe, null);

        Bundle result = this.result;
        List<Task> list = new ArrayList<>();
        list.add(task);
        ValidationTaskRunner runner = new ValidationTaskRunner(context, list.toArray(new Task[list.size()]), result, null);
        status = runner.run();
        if (status == 1) {
            long subscriptionId = task.subscriptionId;
            // For example, threadTypeId 2 with a reported value of 5 sets status to
            // mapErrorCode(5). A reported value of -1 or 2 keeps status 1.
            if ((subscriptionId != -1) && (threadTypeId != subscriptionId)) {
                status = ErrorDisplay.mapErrorCode(subscriptionId);
            }
        }

        result.putBoolean("arg:subscribe", subscribe);
        result.putInt("arg:status", status);
        return result;
    }
}
