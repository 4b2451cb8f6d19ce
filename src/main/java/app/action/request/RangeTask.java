/*
 * Syncs a feed range bounded by after and before, both read from the bundle with a default of 0,
 * and passes on an id that the sync reports. It overrides PushTokenAction's hooks. addRequests
 * adds a FeedSync to the runner builder's task list, and afterExecute hands that same FeedSync to
 * addRequest.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.FeedSync;
import app.preferences.AppPreferences;

public class RangeTask extends PushTokenAction {

    public FeedSync rangeQuery;
    public long after = 0, before = 0;

    public RangeTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(final Bundle arguments) {
        before = arguments.getLong("arg:before", 0);
        after = arguments.getLong("arg:after", 0);
    }

    @Override
    public void addRequests(final Context context, final ValidationTaskRunner.ValidationRunnerBuilder runnerBuilder){

        // The sync is kept in rangeQuery so afterExecute can reach it. If addRequests never ran,
        // rangeQuery is null and addRequest does nothing.
        rangeQuery = new FeedSync(context, new AppPreferences(context), after, before);
        runnerBuilder.tasks.add(rangeQuery);
    }

    @Override
    public void afterExecute() {
        addRequest(rangeQuery);
    }

    /**
     * Hands the mascot prize that the feed's answer named to the screen, whose loader callbacks
     * open it from arg:prize_identifier.
     */
    public void addRequest(FeedSync feedSync) {
        // Ids of -1 or lower are skipped, so arg:prize_identifier is written only for ids of 0 or
        // more.
        if (feedSync != null && feedSync.bririniaId > -1) {
            bundle.putLong("arg:prize_identifier", feedSync.bririniaId);
        }
    }
}
