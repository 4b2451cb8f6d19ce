package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.sync.requests.KeywordSubscriptionsSync;
import app.sync.requests.PopularKeywordsSyncable;
import app.tasks.base.ValidationTaskRunner;

/**
 * The keyword alerts screen's remote fetch: the user's subscribed keywords and the popular ones,
 * stored for the screen's queries. Its status goes to arg:status.
 */
public class KeywordsLoadTask extends PushTokenAction {

    public KeywordsLoadTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public void addRequests(Context context, ValidationTaskRunner.ValidationRunnerBuilder builder) {
        builder.tasks.add(new KeywordSubscriptionsSync(context));
        builder.tasks.add(new PopularKeywordsSyncable(context));
    }
}
