/*
 * Looks up an account by hash code through an AccountSyncable run by a ValidationTaskRunner and
 * copies the account's details into the returned arguments bundle. readArguments takes hashCode
 * from arg:hash_code, which is null when absent.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.AccountSyncable;
import app.forum.tasks.base.BaseTask;

import java.util.ArrayList;

public class HashCodeTask extends BaseTask {
    public String hashCode;

    public HashCodeTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;
        // The constructor receives 40961 as its second argument and hashCode as its thirteenth of
        // fifteen; every other argument after the context is null or false.
        final AccountSyncable account = new AccountSyncable(context, 40961, null, null, null, null, false, null, null, null, null, null, hashCode, null, null);
        Bundle args = this.arguments;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(account);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), args, null).runTasks();

        // Only on status 1 are userId, username, accountImage and accountAlias copied out, with
        // accountAlias stored under arg:user_type_icon_url. Any other status adds nothing but
        // arg:status.
        if (status == 1) {
            this.arguments.putLong("arg:user_id", account.userId);
            this.arguments.putString("arg:username", account.username);
            this.arguments.putString("arg:image_path", account.accountImage);
            this.arguments.putString("arg:user_type_icon_url", account.accountAlias);
        }

        this.arguments.putInt("arg:status", status);
        return this.arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        hashCode = arguments.getString("arg:hash_code");
    }
}
