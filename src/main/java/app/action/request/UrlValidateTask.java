/*
 * Validates a URL for a thread through one ThreadUrlValidateSyncable run by a ValidationTaskRunner
 * and returns the results in the arguments bundle. readArguments sets urlToValidate from
 * arg:url_to_validate and threadId from arg:thread_id, which defaults to -1.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.ThreadUrlValidateSyncable;
import app.forum.tasks.base.BaseTask;

import java.util.ArrayList;

public class UrlValidateTask extends BaseTask {

    public String urlToValidate;
    public long threadId = -1;

    public UrlValidateTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;

        String url = this.urlToValidate;
        long threadIdBackUp = this.threadId;

        // A null URL, for example when arg:url_to_validate was absent, stops execute with an
        // IllegalArgumentException before any sync is built.
        if (url == null) {
            throw new IllegalArgumentException("you need to call urlToVerify with a non null param before");
        }

        final ThreadUrlValidateSyncable thread = new ThreadUrlValidateSyncable(context, url, threadIdBackUp);

        Bundle args = this.arguments;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(thread);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), args, null).runTasks();

        // The three res: values are copied whatever the status, so after a failed run they hold
        // whatever the sync's fields contain at that point.
        this.arguments.putInt("arg:status", status);
        this.arguments.putBoolean("res:can_be_submitted", thread.valid);
        this.arguments.putString("res:display_type", thread.validatedTitle);
        this.arguments.putString("res:text", thread.validatedDescription);
        return this.arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        urlToValidate = arguments.getString("arg:url_to_validate");
        threadId = arguments.getLong("arg:thread_id", -1);
    }
}
