/*
 * Supplies the requests a PushTokenAction run executes: three keyword syncs, appended to the
 * builder's task list.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.sync.requests.GroupKeywordsSyncable;
import app.sync.requests.PopularKeywordsSyncable;
import app.sync.requests.KeywordSubscriptionsSync;
import app.tasks.base.ValidationTaskRunner;

public class DefaultSyncTask extends PushTokenAction {

    /**
     * Constructor
     */
    public DefaultSyncTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    /**
     * Appends the keyword subscriptions, popular keywords and group keywords syncs, in that order,
     * after any tasks already in builder.tasks, so the runner receives them in that sequence.
     */
    @Override
    public void addRequests(Context context, ValidationTaskRunner.ValidationRunnerBuilder builder) {

        KeywordSubscriptionsSync keywords = new KeywordSubscriptionsSync(context);
        builder.tasks.add(keywords);

        PopularKeywordsSyncable populars = new PopularKeywordsSyncable(context);
        builder.tasks.add(populars);

        GroupKeywordsSyncable groupKeywords = new GroupKeywordsSyncable(context);
        builder.tasks.add(groupKeywords);
    }
}
