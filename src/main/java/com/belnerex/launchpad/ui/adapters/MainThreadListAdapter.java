/*
 * Extends the thread list adapter with banner and hottest-thread rows above the threads and with
 * its own advertisement slots. Header rows run in a fixed order: an optional competition banner,
 * then one banner per event, then the hottest-threads row. getHeaderViewType and
 * bindHeaderViewHolder both derive that order from the competition and events fields, and each
 * setter recomputes the header count and redraws. Ads go at position 0 only in grid mode, and at
 * every fifteenth position up to a cap in list mode.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.Competition;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.ui.presenters.HottestThreadsListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.CompetitionListPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.EventsListPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.HottestThreadsListPresenterContract;
import com.belnerex.launchpad.ui.util.InlinePeriodicPrompt;
import com.belnerex.launchpad.ui.views.cells.CompetitionBannerCell;
import com.belnerex.launchpad.ui.views.cells.EventBannerCell;
import com.belnerex.launchpad.ui.views.cells.HottestThreadsListCell;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;

import java.util.List;

/**
 * T only restricts the model class passed to the base adapter.
 */
public class MainThreadListAdapter<T extends ThreadModel> extends ThreadAdapter {

    private static final String TAG = MainThreadListAdapter.class.getSimpleName();

    LoaderManager loaderManager;
    PaginatedListViewContract listView;
    boolean showHottestThreads = false;
    HottestThreadsListPresenterContract hottestPresenter;
    CompetitionListPresenterContract competitionPresenter;
    EventsListPresenterContract eventsPresenter;
    Competition competition;
    /**
     * Null means no event banners; an empty list adds none either.
     */
    List<EventModel> events;

    public MainThreadListAdapter(AppRouter.Screens screen,
                                 LoaderManager loaderManager,
                                 PaginatedListViewContract listView,
                                 boolean showHottestThreads,
                                 HottestThreadsListPresenterContract hottestPresenter,
                                 CompetitionListPresenterContract competitionPresenter,
                                 EventsListPresenterContract eventsPresenter,
                                 boolean adsEnabled, boolean animateAds,
                                 InlinePeriodicPrompt inlinePeriodicPrompt,
                                 AppPreferencesRepository.DisplayType displayType, Class<T> mClass, ConsumeThreadButton.OnThreadConsumedListener threadConsumedListener) {
        super(screen, displayType, adsEnabled, animateAds, inlinePeriodicPrompt, mClass, threadConsumedListener);
        this.showHottestThreads = showHottestThreads;
        this.loaderManager = loaderManager;
        this.listView = listView;
        this.hottestPresenter = hottestPresenter;
        this.competitionPresenter = competitionPresenter;
        this.eventsPresenter = eventsPresenter;
        // Competition and events are still null here, so only the hottest row can add to the base
        // count.
        setHeaderCount(getHeaderCount());
    }

    @Override
    public int getHeaderCount() {
        int headerCount  = super.getHeaderCount();
        // Adds one row for the hottest threads when they are shown and there is a hottest
        // presenter. Example: hottest shown, 2 events and a competition add 4 to the base count.
        if (showHottestThreads && hottestPresenter != null) {
            headerCount++;
        }
        if (events != null) {
            headerCount += events.size();
        }
        if (competition != null) {
            headerCount++;
        }
        return headerCount;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        CustomViewHolder viewHolder = null;
        switch (viewType) {
            case 0: {
                // The cell is wired to the presenter and starts loading at once, so this row fills
                // itself; bindHeaderViewHolder never binds it. The presenter must be a
                // HottestThreadsListPresenter or the cast fails.
                HottestThreadsListCell cell = new HottestThreadsListCell(parent.getContext(), loaderManager, hottestPresenter, listView, threadConsumedListener);
                ((HottestThreadsListPresenter) hottestPresenter).setView(cell);
                cell.reloadThreads(false);
                viewHolder = new CustomViewHolder<>(cell);
                break;
            }
            case 1: {
                EventBannerCell cell = new EventBannerCell(parent.getContext(), AppRouter.Screens.THREADS_LIST);
                viewHolder = new CustomViewHolder<>(cell);
                break;
            }
            case 2: {
                CompetitionBannerCell cell = new CompetitionBannerCell(parent.getContext());
                viewHolder = new CustomViewHolder<>(cell);
                break;
            }
            default: {
                // An unknown type gets no holder, and the method returns null.
                Log.w(TAG, "Missing ViewHolder at position " + viewType);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Follows the same layout as getHeaderViewType: with a competition, position 0 is its
        // banner and events start at 1, so position 2 shows events.get(1).
        if (competition != null && position == 0) {
            CompetitionBannerCell cell = ((CustomViewHolder<CompetitionBannerCell>) holder).getView();
            cell.bindCompetition(competition);
        } else {
            if (events != null && position < events.size() + (competition != null ? 1 : 0)) {
                EventBannerCell cell = ((CustomViewHolder<EventBannerCell>) holder).getView();
                cell.setEvent(events.get(position - (competition != null ? 1 : 0)));
            }
        }
    }

    @Override
    public int getHeaderViewType(int position) {
        // Example with a competition and 2 events: position 0 gives 2, positions 1 and 2 give 1,
        // and position 3 onward gives 0 for the hottest row. Without a competition, the events
        // take positions 0 and 1.
        int contentPosition = position;
        if (competition != null) {
            if (contentPosition == 0) {
                return 2;
            }
        }
        if (events != null) {
            if (contentPosition < events.size() + (competition != null ? 1 : 0)) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public boolean isHeaderFullSpan(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Every known header type spans the full width.
            case 0: case 1: case 2: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean isAdvertisementPosition(int position) {
        if (!adsEnabled) {
            return false;
        }
        // In grid mode only position 0 is an ad slot.
        if (displayType == AppPreferencesRepository.DisplayType.GRID) {
            if (position == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            // List mode puts an ad at 0, 15, 30 and so on while the count of slots up to that
            // position stays under 100. Position 1470 gives 99 and is a slot, but 1485 gives 100,
            // so 1470 is the last of 99 slots.
            int advertisementsPosition = getAdvertisementCount(position);
            if (advertisementsPosition < 100) {
                if (position % 15 == 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean isLeadAdvertisement(int position) {
        if (!adsEnabled) {
            return false;
        }
        // Position 0 is the lead ad in both modes when ads are on.
        if (position == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getAdvertisementCount(int position) {
        if (!adsEnabled) {
            return 0;
        } else if (displayType == AppPreferencesRepository.DisplayType.GRID) {
            return 1;
        } else {
            // Counts list-mode slots at or before the position: position 14 gives 1 (slot 0),
            // position 15 gives 2, capped at 100.
            return Math.min(100, position / 15 + 1);
        }
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
        // The header count is updated before notifying, so the redraw sees the new number of
        // header rows; setEvents below does the same.
        setHeaderCount(getHeaderCount());
        notifyDataSetChanged();
    }

    public void setEvents(List<EventModel> events) {
        this.events = events;
        setHeaderCount(getHeaderCount());
        notifyDataSetChanged();
    }

    /**
     * Counts only banners, leaving out the hottest row that getHeaderCount also adds.
     */
    public int getBannerCount() {
        int result = 0;
        if (competition != null) {
            result++;
        }
        if (events != null) {
            result += events.size();
        }
        return result;
    }

    public void setShowHottestThreads(boolean showHottestThreads) {
        // Skips the recount and redraw when the value does not change.
        if (this.showHottestThreads != showHottestThreads) {
            this.showHottestThreads = showHottestThreads;
            setHeaderCount(getHeaderCount());
            notifyDataSetChanged();
        }
    }

    /** The header view type of the hottest-threads row (see getHeaderViewType). */
    public int getHottestThreadsHeaderType() {
        return 0;
    }

    public boolean getShowHottestThreads() {
        return showHottestThreads;
    }

}
