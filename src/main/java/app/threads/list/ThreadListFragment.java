/*
 * Shows a list of threads in a RecyclerView fed by a local content query, and keeps it current by
 * starting background request tasks. Two cursor loaders, one for the threads of the current listId
 * and one for its list banners, deliver rows to updateThreads and updateBanners. The request tasks
 * (latest, gap fills, footer page, partial range, banner hide) are built in createLoader. They
 * report only a result code and bundle, which onLoaderFinished routes to the handle*Result
 * methods. Subclasses supply the list id, request bundles, projection, query parameters, adapter
 * and thread task, and the doFirstRequest, firstRequestFinished and stateSaved flags decide when
 * the first forced refresh starts.
 */
package app.threads.list;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.belnerex.pelando.R;

import app.database.ContentCursorLoader;
import app.ui.contextmenu.ItemDetailContextInfo;
import app.feed.model.Destination;
import app.di.providers.AppUtils;
import app.forum.tasks.ListBannerVisibilityTask;
import app.forum.tasks.base.BaseTask;
import app.action.request.PartialThreadListTask;
import app.ui.activity.base.CommentNavigator;
import app.content.editor.VisibilityAwareFragment;
import app.post.thread.SavedThreadLoader;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.common.coroutine.QueryResult;
import app.notification.contract.DealItem;
import adapters.MixedCursorAdapter;
import app.thread.viewholders.GapViewHolder;
import app.thread.viewholders.TextViewHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.thread.deal.adapters.ListBannerViewHolderManager;
import app.feed.delegates.ListBannerAdapter;
import app.domain.model.JsonPayload;
import app.messaging.query.ThreadQueries;

import androidx.loader.content.Loader;

/**
 * Generic over the adapter so createPresenter can return a subclass adapter; the inherited
 * pageAdapter holds it and is cast to MixedCursorAdapter where the gap-state methods are called.
 */
public abstract class ThreadListFragment<A extends MixedCursorAdapter>
        extends VisibilityAwareFragment<RecyclerView, A>
        implements MixedCursorAdapter.Callbacks, DealItem, ListBannerViewHolderManager.BannerListener {

    /**
     * Keys for onSaveInstanceState; onCreate reads them back with the same defaults as the field
     * initialisers, so a missing key behaves like a fresh fragment.
     */
    private static final String STATE_DO_FIRST_REQUEST = "state:do_first_request";
    private static final String STATE_FIRST_REQUEST_FINISHED_ONCE = "state:first_request_finished_once";
    private static final String STATE_POSITION_TO_RESTORE_AFTER_CLICK = "state:position_to_restore_after_bottom_gap_click";
    private static final String STATE_SAVABLE_THREAD_SAVE_DELEGATE_STATE = "state:savable_thread_save_delegate_state";

    /**
     * Set by generateListId in onActivityCreated and reloadThreads, and passed as "arg:list_id" to
     * both cursor loaders so threads and banners are queried for the same list.
     */
    public String listId;

    /**
     * Stays true until updateThreads or setUserVisibleHint starts the first forced refresh;
     * reloadThreads sets it back to true.
     */
    public boolean doFirstRequest = true;
    /**
     * Set once the latest-threads task reports any result; until then an empty cursor does not
     * switch the empty view type.
     */
    public boolean firstRequestFinished = false;

    /**
     * True from onSaveInstanceState until the next onResume; while true the first refresh is not
     * started.
     */
    public boolean stateSaved = false;

    /**
     * -1 means nothing to restore; onUpVote sets it to the adapter position below a gap and
     * updateThreads consumes it on the next cursor.
     */
    public int positionToRestore = -1;
    /**
     * Pixel offset from the top used with positionToRestore; updateThreads resets it to 0 after
     * scrolling.
     */
    public int restoreOffset = 0;
    public StringBuilder textBuilder;
    /**
     * Records a visibility hint that arrived before the fragment was added, so onCreate can replay
     * it.
     */
    public boolean visibleHintPending = false;

    /**
     * Created lazily by the save or remove menu action, or rebuilt from saved state in onCreate;
     * onActivityCreated reattaches its loaders.
     */
    public SavedThreadLoader threadSaveDelegate;
    /**
     * Null exactly when no banner section is in the page adapter; updateBanners adds and removes
     * it together with this field.
     */
    public ListBannerAdapter listBannerAdapter;

    public abstract String generateListId();

    /**
     * Arguments for the threads cursor query; callers add "arg:list_id", and createQueryParams
     * later reads the resulting bundle.
     */
    public abstract Bundle createBaseBundle(int pageSize);

    /**
     * Arguments for the partial range task; onPageIndexChanged calls it with 2 and adds the order
     * range.
     */
    public abstract Bundle createPartialBundle(int pagerSize);

    /**
     * Arguments for the thread request tasks; callers pass 1, 3 or 5 and then add their own range
     * or flag keys.
     */
    public abstract Bundle createRequestBundle(int pagerSize);

    /**
     * Handles only the two cursor loaders; every other id goes to the superclass.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == R.id.loader_query_threads) {
            String listId = args.getString("arg:list_id");
            QueryResult query = createQueryParams(args);
            // Threads are read from the URI of the current list, with the subclass projection,
            // selection and sort order.
            return new ContentCursorLoader(getContext(), ThreadQueries.buildListUri(listId), getProjection(), query.selection, query.selectionArgs, getSortOrder());
        } else if (id == R.id.loader_query_list_banners) {
            String listId = args.getString("arg:list_id");
            // The time is taken once when the loader is created, so the start and stop window is
            // only re-evaluated when the banner loader restarts, as it does in onActivityCreated.
            String now = String.valueOf(System.currentTimeMillis());
            // Keeps banners of this list whose query is the fixed "NO_SEARCH_QUERY" value, whose
            // hidden flag is not "1", and whose start lies before and stop after now; a null in
            // any of these columns passes, so a banner with no start and no stop time is always
            // shown. Rows are ordered by list_banners_position.
            return new ContentCursorLoader(
                    requireContext(),
                    ActivitiesUri.LIST_BANNERS,
                    getBannerColumns(),
                    "list_banners_list_id = ? AND list_banners_query = ? AND (list_banners_metadata_hidden != ? OR list_banners_metadata_hidden IS NULL)  AND (list_banners_start_time < ? OR list_banners_start_time IS NULL)  AND (list_banners_stop_time > ? OR list_banners_stop_time IS NULL)",
                    new String[]{listId, "NO_SEARCH_QUERY", "1", now, now}, "list_banners_position");
        }

        // Loader ids other than the two cursor queries are created by the superclass.
        return super.onCreateLoader(id, args);
    }

    /**
     * Projection for the banner query: list-banner placement fields, banner appearance,
     * destination fields, the exploration section, top display fields and criteria fields.
     */
    private String[] getBannerColumns() {
        return new String[]{
                "list_banners_position",
                "list_banners_analytics_identifier",
                "list_banners_can_be_hidden",

                "banners_hash",
                "banners_destination_hash",
                "banners_display_type",
                "banners_background_image_smartphone_url",
                "banners_background_image_tablet_url",
                "banners_foreground_image_smartphone_url",
                "banners_foreground_image_tablet_url",
                "banners_icon_url",
                "banners_background_color",
                "banners_title",
                "banners_title_color",
                "banners_countdown_date",

                "destinations_canonical_url",
                "destinations_destination_type",
                "destinations_tab",
                "destinations_section",
                "destinations_field_type",
                "destinations_field_name",
                "destinations_group_id",
                "destinations_group_name",
                "destinations_merchant_id",
                "destinations_event_id",
                "destinations_query",
                "destinations_thread_id",
                "destinations_thread_type_id",
                "destinations_comment_id",
                "destinations_additional_info_id",
                "destinations_update_id",
                "destinations_user_id",
                "destinations_username",
                "destinations_hash_code",
                "destinations_url",
                "destinations_bririnia_campaign_id",
                "destinations_bririnia_campaign_url",
                "destinations_recipient",
                "destinations_subject",
                "destinations_body",
                "destinations_append_debug_info_to_body",
                "exploration_definition_section",

                "top_display_title",
                "top_display_image_url",
                "top_display_template",

                "criteria_query",
                "criteria_tab",
                "criteria_group_id",
                "criteria_merchant_id",
                "criteria_event_id",
                "criteria_user_id"
        };
    }

    /**
     * Three cases: no adapter and a non-empty cursor builds the banner section; an existing
     * adapter takes the new cursor and is dropped when that cursor is null or empty; no adapter
     * and an empty cursor changes nothing.
     */
    public final void updateBanners(Cursor banners) {
        if (listBannerAdapter == null) {
            if (banners != null && banners.getCount() > 0) {
                listBannerAdapter = new ListBannerAdapter(
                        banners,
                        new ListBannerViewHolderManager(
                                LayoutInflater.from(requireContext()),
                                com.bumptech.glide.Glide.with(this),
                                getResources().getBoolean(R.bool.list_banner_use_tablet_images),
                                this
                        )
                );
                // Adding a section shifts every following adapter position, so the whole adapter
                // is notified rather than a range.
                pageAdapter.addSection(listBannerAdapter);
                pageAdapter.notifyDataSetChanged();
            }
        } else {
            if (banners != listBannerAdapter.cursor) {
                listBannerAdapter.cursor = banners;
            }

            // The cursor is assigned before this check, and clearing the field means the next
            // non-empty load builds a fresh adapter and section.
            if (banners == null || banners.getCount() == 0) {
                pageAdapter.removeSection(listBannerAdapter);
                listBannerAdapter = null;
            }

            // Runs in both sub-cases, after a cursor change or after removal.
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the new threads cursor into the page adapter, keeps the row below a filled gap in
     * place, and decides whether to start the first refresh or show the empty state.
     */
    public void updateThreads(ContentCursorLoader loader, Cursor data) {
        if (getActivity().isFinishing()) {
            loader.toString();
            // While the activity finishes, the adapter is emptied and no scrolling or refresh is
            // attempted.
            pageAdapter.swapCursor(null);
            return;
        }

        // shift the position to restore by the number of newly inserted items
        int restorePosition = -1;
        if (positionToRestore > -1) {
            int cursorCount = pageAdapter.getCursorCount();

            // Only a grown, previously non-empty list shifts the position. Example: 40 rows
            // before, 43 now, positionToRestore 12 gives restorePosition 15. Otherwise
            // restorePosition stays -1 and the saved scroll is restored instead.
            if (cursorCount > 0 && data != null && data.getCount() > cursorCount) {
                int diff = data.getCount() - cursorCount;
                restorePosition = positionToRestore + diff;
            }
            // Consumed on this delivery whether or not it was used, so a later unrelated reload
            // does not jump to it.
            positionToRestore = -1;
        }

        // The cursor is swapped before scrolling so the layout manager positions against the new
        // rows.
        pageAdapter.swapCursor(data);

        if (restorePosition > -1) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(restorePosition, restoreOffset);
            // The offset belongs to this one restore only.
            restoreOffset = 0;
        } else {
            // Inherited scroll restore, used whenever there is no gap position to keep in place.
            restoreSavedScroll();
        }

        if (data != null) {
            // The first forced refresh starts from the first cursor delivered while the fragment
            // is visible; if it is not visible yet, setUserVisibleHint starts it later.
            if (getUserVisibleHint() && doFirstRequest) {
                // While state is saved, doFirstRequest stays true, so the refresh is retried on a
                // later delivery or visibility change.
                if (!stateSaved) {
                    doFirstRequest = false;
                    refreshContent(true);
                }
            } else if (data.getCount() == 0 && firstRequestFinished) {
                // Only after the latest request has reported once, so an empty local cache before
                // the first response does not show the empty state. This is skipped in the same
                // pass that starts the first refresh.
                emptyView.setType(getEmptyType());
            }
        }
    }

    /**
     * Starts the threads query only when none is registered; an existing loader keeps its original
     * list id.
     */
    public void initThreadsLoader() {
        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
        Loader loader = loaderManager.getLoader(R.id.loader_query_threads);
        if (loader == null) {
            Bundle args = createBaseBundle(1);
            args.putString("arg:list_id", listId);
            loaderManager.initLoader(R.id.loader_query_threads, args, this);
        }
    }

    /**
     * Requests the page after the last loaded row; a last order of 0 or less, as when no row has
     * that value, requests nothing.
     */
    public void loadFooterThreads() {
        long maxOrder = pageAdapter.getLastCursorLong("thread_lists_order");
        if (maxOrder > 0) {
            Bundle args = createRequestBundle(1);
            args.putLong("arg:after", maxOrder);
            // initLoader reuses a footer loader still registered under this id and then ignores
            // these args; reloadThreads destroys it.
            getLoaderManager().initLoader(R.id.loader_get_threads_footer, args, loaderCallbacks);
            // Tail type 0 is set while the request runs; handleFooterResult changes it to 2 after
            // results 1 and 2, or to 1 after errors.
            pageAdapter.setTailType(0);
        }
    }

    /**
     * Requests the newest threads and, if rows are already shown, asks for the leading range of
     * loaded rows to be refreshed in the same request.
     */
    public void loadLatestThreads() {
        int cursorCount = pageAdapter.getItemCount();

        Bundle args = createRequestBundle(5);
        args.putBoolean("arg:is_latest_thread_request", true);
        args.putBoolean("arg:multi_insert_management", true);
        args.putBoolean("arg:clean_thread", true);

        // the already loaded first items (at most 25) are refreshed as a partial range
        if (cursorCount > 0) {
            long fromOrder = pageAdapter.findCursorItem(0, "thread_lists_order", true);
            // Example: with 10 items, partialSize becomes 9, so the range runs from index 0 to
            // index 9.
            int partialSize = 24;
            if (partialSize > cursorCount - 1) {
                partialSize = cursorCount - 1;
            }
            long toOrder = pageAdapter.findCursorItem(partialSize, "thread_lists_order", false);

            // The range is sent only when both ends have a positive order; otherwise the request
            // goes without a partial range.
            if (fromOrder > 0 && toOrder > 0) {
                args.putLong("arg:partial_after", fromOrder);
                args.putLong("arg:partial_not_after", toOrder);
            }
        }

        // onPageIndexChanged checks for a registered latest loader before calling this, because
        // initLoader would otherwise reuse it with its old args.
        getLoaderManager().initLoader(R.id.loader_get_threads_latest, args, loaderCallbacks);
    }

    /**
     * Full reset for a new list id: the flags return to their initial values so the next cursor
     * delivery starts the first refresh again.
     */
    public void reloadThreads() {
        doFirstRequest = true;
        firstRequestFinished = false;
        listId = generateListId();

        Bundle bundle = createBaseBundle(1);
        bundle.putString("arg:list_id", listId);

        // we will do a complete reset, drop the current loaders
        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
        // Destroying the request tasks keeps results for the old list id from reaching the result
        // handlers.
        loaderManager.destroyLoader(R.id.loader_get_threads_latest);
        loaderManager.destroyLoader(R.id.loader_get_threads_before);
        loaderManager.destroyLoader(R.id.loader_get_threads_after);
        loaderManager.destroyLoader(R.id.loader_get_threads_footer);
        loaderManager.destroyLoader(R.id.loader_get_threads_partial);

        // restartLoader, unlike initLoader, replaces the existing query so the new list id takes
        // effect.
        loaderManager.restartLoader(R.id.loader_query_threads, bundle, this);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int loaderId = loader.getId();
        if (loaderId != R.id.loader_query_list_banners && loaderId != R.id.loader_query_threads) {
            super.onLoaderReset(loader);
        }
    }

    /**
     * Fills a gap from the side of the row below it. Example: a gap at position 7 sends row 8's
     * gap id as "arg:before" and the gap's own id as "arg:not_before".
     */
    @Override
    public void onUpVote(View view, GapViewHolder viewHolder) {
        int position = viewHolder.getPosition();
        long beforeOrder = pageAdapter.getGapId(position + 1);
        long gapId = viewHolder.gapId;
        int gapPosition = viewHolder.getPosition();

        Bundle args = createRequestBundle(3);
        args.putLong("arg:before", beforeOrder);
        args.putLong("arg:not_before", gapId);
        args.putInt("arg:gap_position", gapPosition);

        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
        // Runs under the after loader id; handleBeforeAfterResult treats the after and before ids
        // alike.
        loaderManager.initLoader(R.id.loader_get_threads_after, args, loaderCallbacks);

        ((MixedCursorAdapter) pageAdapter).setGapTypeOneAt(viewHolder.getPosition());

        // remember where the item below the gap is, to keep it in place after the load
        positionToRestore = position + 1;
        // If the row below is on screen, its top is kept. Otherwise the gap's bottom edge stands
        // in, which is where that row begins.
        View gapItemView = ((LinearLayoutManager) layoutManager).findViewByPosition(positionToRestore);
        if (gapItemView != null) {
            restoreOffset = gapItemView.getTop();
        } else {
            restoreOffset = viewHolder.itemView.getBottom();
        }
    }

    /**
     * Fills a gap from its top side: "arg:after" is the gap id and "arg:not_after" is the next
     * row's gap id. No restore position is set, so updateThreads falls back to the saved scroll.
     */
    @Override
    public void onDownVote(View view, GapViewHolder viewHolder) {
        int position = viewHolder.getPosition();
        long gapId = viewHolder.gapId;
        long afterOrder = pageAdapter.getGapId(position + 1);

        Bundle args = createRequestBundle(3);
        args.putLong("arg:after", gapId);
        args.putLong("arg:not_after", afterOrder);
        args.putInt("arg:gap_position", position);

        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
        // Uses the before loader id; like the other gap request, initLoader reuses a loader still
        // registered under this id.
        loaderManager.initLoader(R.id.loader_get_threads_before, args, loaderCallbacks);

        ((MixedCursorAdapter) pageAdapter).setGapTypeOneAt(viewHolder.getPosition());
    }

    @Override
    public void onLoadNextPage(RecyclerView recyclerView) {
        // Paging at the end of the list and the retry row both request the footer page.
        loadFooterThreads();
    }

    @Override
    public void onRetryClicked(View v, TextViewHolder viewHolder) {
        loadFooterThreads();
    }

    /**
     * Page 0 requests the newest threads. Any other page refreshes up to 25 rows starting at the
     * given position.
     */
    @Override
    public void onPageIndexChanged(RecyclerView recyclerView, int pageIndex, int position) {
        if (pageIndex == 0) {
            Loader loader = getLoaderManager().getLoader(R.id.loader_get_threads_latest);
            if (loader == null) {
                loadLatestThreads();
            }
        } else {
            int cursorCount = pageAdapter.getItemCount();
            if (cursorCount > 0) {
                long fromOrder = pageAdapter.findCursorItem(position, "thread_lists_order", true);
                // Example: position 50 with 200 items gives rows 50 to 74; with 60 items the end
                // is capped at index 59.
                int partialSize = position + 25 - 1;
                if (partialSize > cursorCount - 1) {
                    partialSize = cursorCount - 1;
                }
                long toOrder = pageAdapter.findCursorItem(partialSize, "thread_lists_order", false);

                // Skipped when either end has no positive order.
                if (fromOrder > 0 && toOrder > 0) {
                    Bundle args = createPartialBundle(2);
                    args.putLong("arg:after", fromOrder);
                    args.putLong("arg:not_after", toOrder);

                    androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
                    // If a partial loader is still registered under this id, initLoader reuses it
                    // and these args are not used.
                    loaderManager.initLoader(R.id.loader_get_threads_partial, args, loaderCallbacks);
                }
            }
        }
    }

    /**
     * Result code 1 leaves the list as is, and code 2 shows the error state. Three codes tell a
     * matching host activity, empty the list and show the error state, and all other codes go to
     * the shared fragment error handling.
     */
    public void handleLatestResult(int resultCode, Bundle bundle) {
        switch (resultCode) {
            case 1:
                break;
            case 2:
                ErrorDisplay.showErrorState(this, resultCode, bundle, false);
                break;
            case 61476:
                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity instanceof MerchantActivity) {
                    ((MerchantActivity) activity).showMerchantNotFound();
                }
                // The rows are dropped before the error state is shown.
                pageAdapter.swapCursor(null);
                ErrorDisplay.showErrorState(this, resultCode, bundle, false);
                break;
            case 61534:
                androidx.fragment.app.FragmentActivity activity2 = getActivity();
                if (activity2 instanceof UserProfileActivity) {
                    ((UserProfileActivity) activity2).showUserNotFound();
                }
                pageAdapter.swapCursor(null);
                ErrorDisplay.showErrorState(this, resultCode, bundle, false);
                break;
            case 61520:
                androidx.fragment.app.FragmentActivity activity3 = getActivity();
                if (activity3 instanceof UserProfileActivity) {
                    ((UserProfileActivity) activity3).showUserDeleted();
                }
                pageAdapter.swapCursor(null);
                ErrorDisplay.showErrorState(this, resultCode, bundle, false);
                break;
            default:
                ErrorDisplay.handleFragmentError(this, resultCode, bundle, getDestination());
                break;
        }

        // Runs for every result code, so the refresh indicator never stays on after this task.
        stopRefreshing();
    }

    /**
     * Updates the gap row after a gap request. Codes 1 and 2 clear its type; the listed codes show
     * a snackbar and set type two; the three activity codes only notify a matching host; any other
     * code sets type two silently.
     */
    public void handleBeforeAfterResult(int resultCode, Bundle bundle) {
        // Defaults to -1 when the result bundle carries no gap position.
        int gapPosition = bundle.getInt("arg:gap_position", -1);

        switch (resultCode) {
            case 1:
            case 2:
                MixedCursorAdapter mixedPageAdapterA = pageAdapter;
                // On results 1 and 2 the gap row loses its state. gapPosition is an adapter position,
                // so it is converted to a cursor position first.
                mixedPageAdapterA.clearGapType(mixedPageAdapterA.toCursorPosition(gapPosition));
                break;
            case 5:
            case 10:
            case 12:
            case 61502:
            case 61519:
                ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, bundle, getDestination());
                ((MixedCursorAdapter) pageAdapter).setGapTypeTwoAt(gapPosition);
                break;
            case 61476:
                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity instanceof MerchantActivity) {
                    ((MerchantActivity) activity).showMerchantNotFound();
                }
                break;
            case 61534:
                androidx.fragment.app.FragmentActivity activity2 = getActivity();
                if (activity2 instanceof UserProfileActivity) {
                    ((UserProfileActivity) activity2).showUserNotFound();
                }
                break;
            case 61520:
                androidx.fragment.app.FragmentActivity activity3 = getActivity();
                if (activity3 instanceof UserProfileActivity) {
                    ((UserProfileActivity) activity3).showUserDeleted();
                }
                break;
            default:
                ((MixedCursorAdapter) pageAdapter).setGapTypeTwoAt(gapPosition);
                break;
        }
    }

    /**
     * Sets the list tail after a footer request. The three activity codes only notify a matching
     * host, so the tail keeps type 0 from loadFooterThreads.
     */
    public void handleFooterResult(int resultCode, Bundle bundle) {
        switch (resultCode) {
            case 1:
                pageAdapter.setTailType(2);
                break;
            case 2:
                pageAdapter.setTailType(2);
                break;
            case 5:
            case 10:
            case 12:
            case 61502:
            case 61519:
                ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, bundle, getDestination());
                pageAdapter.setTailType(1);
                break;
            case 61476:
                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity instanceof MerchantActivity) {
                    ((MerchantActivity) activity).showMerchantNotFound();
                }
                break;
            case 61534:
                androidx.fragment.app.FragmentActivity activity2 = getActivity();
                if (activity2 instanceof UserProfileActivity) {
                    ((UserProfileActivity) activity2).showUserNotFound();
                }
                break;
            case 61520:
                androidx.fragment.app.FragmentActivity activity3 = getActivity();
                if (activity3 instanceof UserProfileActivity) {
                    ((UserProfileActivity) activity3).showUserDeleted();
                }
                break;
            default:
                pageAdapter.setTailType(1);
                break;
        }
    }

    /**
     * Changes no adapter state. Codes 10 and 12 show a snackbar, 61519 goes to the shared error
     * handling, and three codes notify a matching host; all other codes, including 1 and 2, are
     * ignored.
     */
    public final void handlePartialResult(int resultCode, Bundle bundle) {
        switch (resultCode) {
            case 10:
            case 12:
                ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, bundle, getDestination());
                break;
            case 61476:
                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity instanceof MerchantActivity) {
                    ((MerchantActivity) activity).showMerchantNotFound();
                }
                break;
            case 61519:
                ErrorDisplay.handleFragmentError(this, resultCode, bundle, getDestination());
                break;
            case 61534:
                androidx.fragment.app.FragmentActivity activity2 = getActivity();
                if (activity2 instanceof UserProfileActivity) {
                    ((UserProfileActivity) activity2).showUserNotFound();
                }
                break;
            case 61520:
                androidx.fragment.app.FragmentActivity activity3 = getActivity();
                if (activity3 instanceof UserProfileActivity) {
                    ((UserProfileActivity) activity3).showUserDeleted();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onThreadOverflow(View anchorView, ThreadBaseHolder baseHolder) {
        // Opens the user profile with the holder's lastUpdateId and banner flag.
        UserProfileActivity.startWithBanner(getActivity(), baseHolder.lastUpdateId, baseHolder.hasProfileUserTypeBanner);
    }

    @Override
    public void onBannerSelected(Destination destination, String bannerHash, String analyticsIdentifier) {
        // The open is logged before navigation starts.
        AnalyticsEvents.logBannerListOpen(requireContext(), this, bannerHash, analyticsIdentifier);

        Context context = requireContext();
        JsonPayload.Builder information = getInformation();
        // Marks the navigation payload as coming from the banner list.
        information.put("destination_source", "banner_list");
        // Arguments are positional; threadType is passed after username, not in the order of the
        // banner columns.
        AppUtils.startActivityFromDestination(
                context,
                information.build(),
                false,
                true,
                destination.canonicalUrl,
                destination.destinationType,
                destination.tab,
                destination.section,
                destination.fieldType,
                destination.fieldName,
                destination.groupId,
                destination.groupName,
                destination.merchantId,
                destination.eventId,
                destination.query,
                destination.threadId,
                destination.commentId,
                destination.additionalInfoId,
                destination.updateId,
                destination.userId,
                destination.username,
                destination.threadType,
                destination.hashCode,
                destination.url,
                destination.bririniaCampaignId,
                destination.bririniaCampaignUrl,
                destination.recipient,
                destination.subject,
                destination.body,
                destination.appendDebugInfoToBody,
                destination.explorationDefinition
        );
    }

    @Override
    public void onBannerHidden(String bannerHash, String analyticsIdentifier) {
        // The hide is logged before the task is started.
        AnalyticsEvents.logBannerListRemove(requireContext(), this, bannerHash, analyticsIdentifier);

        Bundle args = new Bundle(2);
        args.putString("arg:list_banner_hash", bannerHash);
        args.putLong("arg:list_banner_hide_time", System.currentTimeMillis());
        // onLoaderFinished destroys this loader after any result, so a later hide starts a fresh
        // loader instead of reusing this one with its old banner hash.
        getLoaderManager().initLoader(R.id.loader_hide_list_banner, args, loaderCallbacks);
    }

    /**
     * Columns for the threads cursor query.
     */
    public abstract String[] getProjection();

    /**
     * Sort order for the threads query; null passes none.
     */
    public String getSortOrder() {
        return null;
    }

    /**
     * Passed to SavedThreadLoader when the context menu creates the delegate.
     */
    public boolean isSavableList() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new list id is generated each time, so a threads loader reconnected below keeps the
        // args it was first given.
        listId = generateListId();
        // The adapter must exist before loaders reconnect, because a reconnected loader can
        // deliver its cursor straight away to updateThreads, which uses pageAdapter.
        setPageAdapter(pageAdapter = createPresenter());

        // reconnect to a threads query that is already running
        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
        // Only reconnects a running query; starting a new one is left to initThreadsLoader.
        if (loaderManager.getLoader(R.id.loader_query_threads) != null) {
            loaderManager.initLoader(R.id.loader_query_threads, null, this);
        }

        if (threadSaveDelegate != null) {
            threadSaveDelegate.restoreLoaders(savedInstanceState);
        }

        Bundle bannerArgs = new Bundle(1);
        bannerArgs.putString("arg:list_id", listId);
        // Restarted every time so the banner time window is computed anew.
        getLoaderManager().restartLoader(R.id.loader_query_list_banners, bannerArgs, this);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The payload is built for every item but used only by the save and remove actions.
        JsonPayload.Builder information = getInformation();
        information.put("action", "thread_saving");
        JsonPayload payload = information.build();
        switch (item.getItemId()) {
            case R.id.menu_go_to_last_comment:
                // The context menu info must be an ItemDetailContextInfo for this cast to succeed.
                ItemDetailContextInfo baseItemContextInfo = (ItemDetailContextInfo) item.getMenuInfo();
                CommentNavigator.startThreadWithExtra(getActivity(), getDestination(), baseItemContextInfo.id, baseItemContextInfo.createdAt, true, null);
                return true;
            case R.id.menu_share:
                ItemDetailContextInfo share = (ItemDetailContextInfo) item.getMenuInfo();
                // Sharing needs both a label and a URL; without them the item is still consumed.
                if (!TextUtils.isEmpty(share.label) && !TextUtils.isEmpty(share.url)) {
                    CoroutineUtils.shareItem(requireActivity(), requireContext(), share.label, share.url, share.id, share.createdAt, getDestination());
                }

                return true;
            case R.id.menu_save_for_later:
            case R.id.menu_remove_from_list:
                ItemDetailContextInfo baseSavablePage = (ItemDetailContextInfo) item.getMenuInfo();
                if (threadSaveDelegate == null) {
                    threadSaveDelegate = new SavedThreadLoader<>(this, isSavableList());
                }

                // Passes the inverse of the row's pinned flag, so one call serves both the save
                // and the remove item.
                threadSaveDelegate.saveThread(baseSavablePage.id, baseSavablePage.createdAt, !baseSavablePage.pinned, payload);
                return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        textBuilder = new StringBuilder();

        // A hint recorded before the fragment was added is replayed here, so the first-refresh
        // check runs.
        if (visibleHintPending) {
            setUserVisibleHint(true);
            visibleHintPending = false;
        }

        if (savedInstanceState != null) {
            doFirstRequest = savedInstanceState.getBoolean(STATE_DO_FIRST_REQUEST, true);
            firstRequestFinished = savedInstanceState.getBoolean(STATE_FIRST_REQUEST_FINISHED_ONCE, false);
            positionToRestore = savedInstanceState.getInt(STATE_POSITION_TO_RESTORE_AFTER_CLICK, -1);

            // The delegate is rebuilt only if one existed when state was saved.
            if (savedInstanceState.containsKey(STATE_SAVABLE_THREAD_SAVE_DELEGATE_STATE)) {
                Bundle delegateState = savedInstanceState.getBundle(STATE_SAVABLE_THREAD_SAVE_DELEGATE_STATE);
                threadSaveDelegate = new SavedThreadLoader<>(this, delegateState);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaving the saved-state window allows the first refresh again.
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_DO_FIRST_REQUEST, doFirstRequest);
        outState.putBoolean(STATE_FIRST_REQUEST_FINISHED_ONCE, firstRequestFinished);
        outState.putInt(STATE_POSITION_TO_RESTORE_AFTER_CLICK, positionToRestore);

        if (threadSaveDelegate != null) {
            outState.putBundle(STATE_SAVABLE_THREAD_SAVE_DELEGATE_STATE, threadSaveDelegate.saveState());
        }
        // Set after all state is written; updateThreads and setUserVisibleHint then hold back the
        // first refresh until onResume.
        stateSaved = true;
    }

    /**
     * Builds the adapter that onActivityCreated stores in pageAdapter.
     */
    public abstract A createPresenter();

    /**
     * Builds the selection and selection args for the threads query from the loader bundle, which
     * comes from createBaseBundle plus the list id.
     */
    public abstract QueryResult createQueryParams(Bundle args);

    @Override
    public void refreshContent(boolean bypassCache) {
        super.refreshContent(bypassCache);
        // Every refresh also requests the newest threads.
        loadLatestThreads();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before the fragment is added the hint is only recorded, and onCreate replays it.
            if (!isAdded()) {
                visibleHintPending = true;
                return;
            }

            // make sure we get the first refresh once the threads are shown
            if (isResumed() && doFirstRequest && !stateSaved && pageAdapter.cursor != null) {
                // Requires a delivered cursor, so a hint that arrives before the first cursor
                // leaves the refresh to updateThreads.
                doFirstRequest = false;
                refreshContent(true);
            }
        }
    }

    @Override
    public int[] createLoaderIds(int step) {
        // the ids of this class follow the first step slots
        int[] loaderIds = new int[step + 6];

        // Example: with step 3 the array holds 9 ids, and this class fills slots 3 to 8.
        loaderIds[step + 0] = R.id.loader_get_threads_latest;
        loaderIds[step + 1] = R.id.loader_get_threads_before;
        loaderIds[step + 2] = R.id.loader_get_threads_after;
        loaderIds[step + 3] = R.id.loader_get_threads_footer;
        loaderIds[step + 4] = R.id.loader_get_threads_partial;
        loaderIds[step + 5] = R.id.loader_hide_list_banner;

        return loaderIds;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        // The thread requests come from the subclass hook, while the partial refresh always uses
        // PartialThreadListTask.
        switch (id) {
            case R.id.loader_get_threads_after:
            case R.id.loader_get_threads_before:
            case R.id.loader_get_threads_footer:
            case R.id.loader_get_threads_latest:
                return createThreadsLoader(args);
            case R.id.loader_get_threads_partial:
                return new PartialThreadListTask(getContext(), args);
            case R.id.loader_hide_list_banner:
                return new ListBannerVisibilityTask(requireContext(), args);
        }

        // Ids not listed here are created by the superclass.
        return super.createLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Routes the two cursor loaders; task loaders and others go to the superclass.
        int loaderId = loader.getId();

        if (loaderId == R.id.loader_query_list_banners) {
            ContentCursorLoader bannerLoader = (ContentCursorLoader) loader;
            updateBanners(cursor);
        } else if (loaderId == R.id.loader_query_threads) {
            updateThreads((ContentCursorLoader) loader, cursor);
        } else {
            super.onLoadFinished(loader, cursor);
        }
    }

    /**
     * Builds the task for the latest, before, after and footer requests from the bundle its
     * callers filled.
     */
    public abstract BaseTask createThreadsLoader(Bundle args);

    @Override
    public void onLoaderFinished(int loaderId, BaseTask loader, int resultCode, Bundle bundle) {
        switch (loaderId) {
            case R.id.loader_get_threads_latest:
                // Set before handling and for every result code, so after a failed first request
                // an empty list still shows the empty state.
                firstRequestFinished = true;

                handleLatestResult(resultCode, bundle);

                break;
            case R.id.loader_get_threads_after:
            case R.id.loader_get_threads_before:
                handleBeforeAfterResult(resultCode, bundle);
                break;
            case R.id.loader_get_threads_footer:
                handleFooterResult(resultCode, bundle);
                break;
            case R.id.loader_get_threads_partial:
                PartialThreadListTask partial = (PartialThreadListTask) loader;
                handlePartialResult(resultCode, bundle);
                break;
            case R.id.loader_hide_list_banner:
                // Only the hide loader is destroyed once done; the other request loaders stay
                // registered under their ids.
                getLoaderManager().destroyLoader(loader.getId());
                break;
            default:
                super.onLoaderFinished(loaderId, loader, resultCode, bundle);
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        // Resets of this class's task loaders need no action; other ids go to the superclass.
        switch (loaderId) {
            case R.id.loader_get_threads_after:
            case R.id.loader_get_threads_before:
            case R.id.loader_get_threads_footer:
            case R.id.loader_get_threads_latest:
            case R.id.loader_get_threads_partial:
            case R.id.loader_hide_list_banner:
                break;
            default:
                super.onLoaderReset(loaderId, loader);
        }
    }

    @Override
    public long getDealId() {
        return -1L;
    }

    /**
     * The title of a thread list is its user's, as DealItem.getUserId gives it.
     */
    @Override
    public long getTitleId() {
        return getUserId();
    }
}
