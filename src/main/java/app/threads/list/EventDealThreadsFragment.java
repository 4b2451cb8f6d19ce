/*
 * Shows a pager of tabs for one event's deal threads, built by an EventPagerAdapter that receives
 * the event id and a string array of tab titles. The id is restored from saved state when the
 * fragment is recreated, otherwise read from the arguments, and is saved again on each
 * onSaveInstanceState; onEventIdChanged copies the current id back into the arguments.
 */
package app.threads.list;

import android.os.Bundle;

import com.belnerex.pelando.R;

import app.content.editor.BaseSwipeRefreshFragment;
import app.content.editor.IdCallback;
import app.profile.tabs.EventPagerAdapter;

public class EventDealThreadsFragment<F extends BaseSwipeRefreshFragment & IdCallback>
        extends GroupPagerFragment<F, EventPagerAdapter<F>> {

    /**
     * -1 is the fallback for both bundle reads when no id was stored.
     */
    public long eventId = -1;

    @Override
    public EventPagerAdapter<F> createAdapter() {
        return new EventPagerAdapter(getChildFragmentManager(), getResources()
                .getStringArray(R.array.tab_titles_event_deal_threads), eventId);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if(savedInstanceState != null) {
            eventId = savedInstanceState.getLong("state:event_id", -1);
        } else {
            eventId = getArguments().getLong("arg:event_id", -1);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("state:event_id", eventId);
    }

    /**
     * Keeps the arguments on the event id that the activity switched to, so that they agree with
     * eventId.
     */
    public void onEventIdChanged() {
        getArguments().putLong("arg:event_id", eventId);
    }

    @Override
    public int getDefaultTab() {
        return 0;
    }
}
