/*
 * Builds the two pages of an event's discussion tabs and keeps the event id across state saves.
 * Each page is a new EventDiscussionFragment whose arguments carry the event id, a sort order
 * chosen by position and a thread type id fixed at 0. saveState writes the event id beside
 * everything the group adapter writes, and onRestoreState lets the parent read its keys before
 * reading the event id back.
 */
package app.profile.tabs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.threads.list.EventDiscussionFragment;
import app.content.editor.BaseSwipeRefreshFragment;
import app.content.editor.IdCallback;

/**
 * Page adapter for event threads
 */
public class EventPagerAdapter<F extends BaseSwipeRefreshFragment & IdCallback> extends GroupPagerAdapter<F> {

    public long eventId;

    public EventPagerAdapter(FragmentManager fm, String[] tabTitles, long eventId) {
        // No group and a thread type id of 0 are passed up, so the inherited fields hold those
        // values until a restore replaces them.
        super(fm, tabTitles, 0, null);
        this.eventId = eventId;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle(4);
        // Extra key read back by onRestoreState; the other keys match those
        // GroupPagerAdapter.saveState writes.
        bundle.putLong("state:event_id", eventId);
        bundle.putParcelable("state:group", group);
        bundle.putLong("state:thread_type_id", threadTypeId);
        if (savedStates.size() > 0) {
            Fragment.SavedState[] states = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(states);
            bundle.putParcelableArray("state:states", states);
        }
        for (int i = 0; i < fragments.size(); ++i) {
            Fragment f = fragments.get(i);
            if (f != null) {
                fragmentManager.putFragment(bundle, "state:f" + i, f);
            }
        }
        return bundle;
    }

    @Override
    public F getItem(int position) {
        int orderBy;
        // Position 0 maps to order 1 and position 1 to order 0; any other position throws, so only
        // two pages can be built.
        switch (position) {
            case 0:
                orderBy = 1;
                break;
            case 1:
                orderBy = 0;
                break;
            default:
                throw new IllegalArgumentException("Unknown item, position = " + position);
        }
        long id = eventId;
        Fragment fragment = new EventDiscussionFragment();
        Bundle args = new Bundle(3);
        args.putLong("arg:event_id", id);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", 0L);
        fragment.setArguments(args);
        return (F) fragment;
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        // Runs first so the group and thread type id are restored; a bundle with no event id then
        // leaves -1.
        super.onRestoreState(savedState);
        this.eventId = savedState.getLong("state:event_id", -1);
    }
}
