/*
 * Supplies PushTokenAction with one request, a KeywordAlertRemoveSyncable for the keyword hash
 * read from the arguments.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.sync.requests.KeywordAlertRemoveSyncable;
import app.tasks.base.ValidationTaskRunner;

public class KeywordTask extends PushTokenAction {

    public String keywordHash;

    @Override
    public void loadArgs(Bundle args) {
        keywordHash = args.getString("arg:keyword_hash");
    }

    /**
     * Adds the removal to the builder's task list. The hash is null if loadArgs found no
     * "arg:keyword_hash" key.
     */
    @Override
    public void addRequests(Context context, ValidationTaskRunner.ValidationRunnerBuilder builder) {
        KeywordAlertRemoveSyncable declineAlertSyncable = new KeywordAlertRemoveSyncable(context, keywordHash, null);
        builder.tasks.add(declineAlertSyncable);
    }

    public KeywordTask(Context context, Bundle args) {
        super(context, args);
    }
}
