/*
 * Extends a search results list with two extra sections read from the content provider through
 * cursor loaders: pinned threads for the current query and list banners that are visible right
 * now, both filtered by the list id that the subclass builds in buildSearchQuery.
 * onActivityCreated adds the pinned section and starts the banner loader, startSearchLoader
 * reloads the pinned threads for each new search, and onLoadFinished sends each cursor to its
 * section in pageAdapter. Votes, saves, shares and banner hiding come from row and menu callbacks
 * and run as tasks: voteOnThread hands work to DealThreadVoteDelegate, createLoader builds a
 * VoteTask, and onLoaderFinished routes the result to handleVoteResult. A result from the filter
 * screen in onActivityResult replaces the filter fields and restarts the search. The save and vote
 * delegates are written to the instance state and read back on recreation.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.fragment.delegate.DealThreadVoteDelegate;
import com.belnerex.pelando.R;

import app.action.request.VoteTask;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.database.ContentCursorLoader;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.feed.delegates.ListBannerAdapter;
import app.feed.delegates.PinnedThreadsAdapter;
import app.feed.model.Destination;
import app.forum.tasks.ListBannerVisibilityTask;
import app.forum.tasks.base.BaseTask;
import app.list.cursor.TailCursorAdapter;
import app.post.thread.SavedThreadLoader;
import app.thread.deal.adapters.ListBannerViewHolderManager;
import app.thread.viewholders.BaseDealThreadViewHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.ui.activity.base.CommentNavigator;
import app.ui.contextmenu.ItemDetailContextInfo;
import app.util.ScreenArgs;
import adapters.MixedCursorAdapter;
import com.bumptech.glide.Glide;

// Search results list that also shows pinned threads and list banners.
public abstract class ThreadSearchResultsFragment<A extends MixedCursorAdapter> extends SearchResultsFragment<A>
        implements PinnedThreadsAdapter.PinnedThreadsCallbacks, ListBannerViewHolderManager.BannerListener {
    // Savable loader delegates
    public DealThreadVoteDelegate dealThreadVoteDelegate;
    /**
     * Created lazily on the first save or remove action, or rebuilt from saved state in onCreate;
     * once it exists, onSaveInstanceState writes its state so the loaders can be restored.
     */
    public SavedThreadLoader savableThreadSaveDelegate;
    public StringBuilder queryBuilder;

    /**
     * Section holding the list banner rows. It stays null while no banner cursor with rows is
     * bound, and bindBannerCursor both creates it and removes it.
     */
    public ListBannerAdapter threadCursorAdapter;
    /**
     * Section holding the pinned thread rows. It is created in onActivityCreated with no cursor
     * and is then fed by the pinned results loader.
     */
    public PinnedThreadsAdapter bannerListAdapter;

    @NonNull
    @Override
    public JsonPayload.Builder getInformation() {
        // Screen payload shared by the analytics and error calls below; each caller adds its own
        // key, such as "action" or "destination_source", before building it.
        final JsonPayload.Builder info = ScreenArgs.of("screen_name", "search_results_old");
        info.put("search_filter", query);
        return info;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryBuilder = new StringBuilder();
        // Without this flag the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // called, and the filter icon would never be set.
        setHasOptionsMenu(true);
        // The save delegate is restored only when its key is present; the vote delegate, null when
        // none was saved, whenever there is saved state.
        if (savedInstanceState != null && savedInstanceState.containsKey("state:savable_thread_save_delegate_state")) {
            savableThreadSaveDelegate = new SavedThreadLoader(
                    this, savedInstanceState.getBundle("state:savable_thread_save_delegate_state"));
        }
        if (savedInstanceState != null) {
            dealThreadVoteDelegate =
                    savedInstanceState.getParcelable("state:deal_thread_vote_delegate");
        }
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savableThreadSaveDelegate != null) {
            // Runs after onCreate has rebuilt the delegate from its bundle, so its loaders can
            // reattach; savedInstanceState may be null here.
            savableThreadSaveDelegate.restoreLoaders(savedInstanceState);
        }
        // Created with a null cursor; rows appear only once the pinned results loader delivers a
        // cursor in onLoadFinished.
        bannerListAdapter = new PinnedThreadsAdapter(
                getContext(),
                null,
                this,
                Glide.with(this),
                false,
                false);

        bannerListAdapter.capped = true;
        pageAdapter.addSection(bannerListAdapter);

        // Passes this as the callbacks, so onCreateLoader builds the banner query. That method
        // ignores the args given here and rebuilds them itself.
        getLoaderManager().initLoader(
                R.id.loader_query_list_banners, buildInitialLoaderArgs(), this);

    }

    /**
     * Supplies the list id that both the pinned and the banner selections match against, alongside
     * the plain query text.
     */
    public abstract String buildSearchQuery(Bundle data);

    public abstract String[] getSearchProjection();

    public abstract Uri getSearchContentUri();

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_threads_search_results, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull final MenuItem item) {
        // Built before the switch, so the share and go-to-comment cases also build it even though
        // only the save case uses it.
        final JsonPayload.Builder dict = getInformation();
        dict.put("action", "thread_saving");
        final JsonPayload information = dict.build();

        switch (item.getItemId()) {

            case R.id.menu_save_for_later:
            // Both menu ids take the same path. The third argument to saveThread is the negation
            // of the row's pinned flag, so which menu id was picked does not change the call.
            case R.id.menu_remove_from_list: {
                final ItemDetailContextInfo info = (ItemDetailContextInfo) item.getMenuInfo();
                if (savableThreadSaveDelegate == null) {
                    savableThreadSaveDelegate = new SavedThreadLoader<>(this);
                }
                savableThreadSaveDelegate.saveThread(
                        info.id,
                        info.createdAt,
                        !info.pinned,
                        information);

                return true;
            }
            case R.id.menu_share: {
                final ItemDetailContextInfo info = (ItemDetailContextInfo) item.getMenuInfo();
                // Sharing needs both a label and a URL. When either is empty nothing is shared,
                // but the item still counts as handled because true is returned.
                if (!TextUtils.isEmpty(info.label) && !TextUtils.isEmpty(info.url)) {
                    CoroutineUtils.shareItem(
                            requireActivity(),
                            requireContext(),
                            info.label,
                            info.url,
                            info.id,
                            info.createdAt,
                            getDestination());
                }
                return true;
            }
            case R.id.menu_go_to_last_comment: {
                final ItemDetailContextInfo info = (ItemDetailContextInfo) item.getMenuInfo();
                CommentNavigator.openThread(getActivity(), getDestination(), info.id,
                        info.createdAt, true, null);
                return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        final MenuItem item = menu.findItem(R.id.menu_filter_results);
        if (item != null) {
            // The active icon is shown when defaultSearch is true. defaultSearch is recomputed in
            // onActivityResult after the filters change.
            final Drawable filterIcon = CoroutineUtils.getTintedDrawable(getContext(),
                    defaultSearch ? R.drawable.ic_filter_active_24dp : R.drawable.ic_filter_inactive_24dp
            );
            item.setIcon(filterIcon);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (savableThreadSaveDelegate != null) {
            // The keys must match the ones onCreate reads back, or the delegates are silently lost
            // on recreation.
            outState.putBundle("state:savable_thread_save_delegate_state",
                    savableThreadSaveDelegate.saveState());
        }

        if (dealThreadVoteDelegate != null) {
            outState.putParcelable("state:deal_thread_vote_delegate", dealThreadVoteDelegate);
        }
    }

    @Override
    public Bundle buildLoaderArgs() {
        // Holds the same eight filters as buildInitialLoaderArgs plus page 1, which is nine
        // entries and so matches the bundle's capacity hint.
        final Bundle args = new Bundle(9);
        args.putString("arg:query", query);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", PepperGroup.getGroupId(group));
        args.putLong("arg:merchant_id", merchantId);
        args.putBoolean("arg:show_expired", showExpired);
        args.putBoolean("arg:show_local", showLocal);
        args.putBoolean("arg:show_clearance", showClearance);
        args.putInt("arg:page", 1);
        return args;
    }

    @Override
    public Bundle buildInitialLoaderArgs() {
        // Holds the current filter fields without a page number. onCreateLoader also rebuilds this
        // bundle for both cursor loaders and ignores the args it is handed.
        final Bundle args = new Bundle(8);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putString("arg:query", query);
        args.putLong("arg:group_id", PepperGroup.getGroupId(group));
        args.putLong("arg:merchant_id", merchantId);
        args.putBoolean("arg:show_expired", showExpired);
        args.putBoolean("arg:show_local", showLocal);
        args.putBoolean("arg:show_clearance", showClearance);
        return args;
    }

    /**
     * Called from the thread row's up control; like onDownvote, it goes through voteOnThread and
     * the task loader path.
     */
    public void onUpvote(final View anchor, final BaseDealThreadViewHolder holderThread) {
        // The holder's thread type is passed as the second argument; 1 marks an up vote.
        voteOnThread(holderThread.threadId, holderThread.threadTypeId, 1);
    }

    public abstract void onThreadOpen(BaseDealThreadViewHolder holderThread);

    // vote loaders and the banner loader come first, the two search loaders last
    @Override
    public int[] createLoaderIds(int offset) {
        // The length is offset plus 13: ten vote loaders, one banner-hide loader and two search
        // loaders. For example, offset 3 gives a length of 16, with vote ids at 3 to 12, the hide
        // id at 13 and the search ids at 14 and 15.
        final int[] ids = new int[offset + 2 + 9 + 2];
        // The two search ids are written first, while offset still has its passed value, because
        // the post-increments below move it forward.
        ids[offset + 11] = R.id.loader_get_search_results;
        ids[offset + 12] = R.id.loader_get_search_results_before;
        ids[offset++] = R.id.loader_post_vote_0;
        ids[offset++] = R.id.loader_post_vote_1;
        ids[offset++] = R.id.loader_post_vote_2;
        ids[offset++] = R.id.loader_post_vote_3;
        ids[offset++] = R.id.loader_post_vote_4;
        ids[offset++] = R.id.loader_post_vote_5;
        ids[offset++] = R.id.loader_post_vote_6;
        ids[offset++] = R.id.loader_post_vote_7;
        ids[offset++] = R.id.loader_post_vote_8;
        ids[offset++] = R.id.loader_post_vote_9;
        ids[offset++] = R.id.loader_hide_list_banner;
        return ids;
    }

    @Override
    public void startSearchLoader() {
        if (bannerListAdapter != null) {
            // Drops the previous search's pinned rows so they are not shown while the new ones
            // load. The null check covers a call made before onActivityCreated has created the
            // adapter.
            bannerListAdapter.swapCursor(null);
        }

        pageAdapter.notifyDataSetChanged();

        super.startSearchLoader();

        // initLoader reuses an existing loader with this id instead of creating one from the new
        // args, so restartLoader queries the pinned threads of the new search.
        getLoaderManager().restartLoader(
                R.id.loader_query_search_pinned_results,
                buildLoaderArgs(),
                this);
    }

    /**
     * Vote value 1 is sent by onUpvote and 2 by onDownvote. The result comes back through
     * loaderCallbacks to onLoaderFinished for one of the vote loader ids.
     */
    public final void voteOnThread(final long threadId, final long threadTypeId, final int vote) {
        // Created lazily here or restored in onCreate; handleVoteResult and onLoaderReset rely on
        // it already existing when a vote task reports back.
        if (dealThreadVoteDelegate == null) dealThreadVoteDelegate = new DealThreadVoteDelegate();


        // The delegate picks a vote loader id and starts the task; createLoader then builds a
        // VoteTask from the bundle it passes.
        dealThreadVoteDelegate.loadPostVote(
                getLoaderManager(), loaderCallbacks, threadId, threadTypeId, vote, getDestination());
    }

    public final void handleVoteResult(final int resultCode, final Bundle data) {
        // Defaults to -1 when the result carries no thread id. The delegate's loaderIds entry for
        // that thread is removed before any branch runs, so every result code frees the thread's
        // entry.
        final long threadId = data.getLong("arg:thread_id", -1);
        dealThreadVoteDelegate.loaderIds.remove(threadId);
        switch (resultCode) {
            case 1:
            case 2:
            case 4:
            case 24576: {
                // The thread type id is read into commentId and passed on as the fourth logVote
                // argument. The vote string defaults to "hot", and the flag logged is true only
                // for "hot".
                final long commentId = data.getLong("arg:thread_type_id", 0);
                final String vote = data.getString("arg:vote", "hot");
                AnalyticsEvents.logVote(requireContext(), this, threadId, commentId, "hot".equals(vote));
                break;
            }
            case 61510: {
                // This code shows a snackbar with the screen's destination, while the default
                // branch passes a payload tagged "thread_voting" instead.
                ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, data, getDestination());
                break;
            }
            case 20480:
            case 20481:
            case 20482:
            case 20483:
            case 20484:
                // these codes show no error
                break;
            default: {
                // Every code not listed above ends here and shows an error snackbar.
                final JsonPayload.Builder dict = getInformation();
                dict.put("action", "thread_voting");
                final JsonPayload information = dict.build();
                ErrorDisplay.showErrorSnackbar(requireActivity(), resultCode, data, information);
                break;
            }
        }
    }

    public void onDownvote(final View anchor, final BaseDealThreadViewHolder holderThread) {
        // Value 2 is the counterpart of the 1 that onUpvote sends.
        voteOnThread(holderThread.threadId, holderThread.threadTypeId, 2);
    }

    // opens the deal link; the visit is logged (onThreadOpen) only when it opened
    @Override
    public void onVisitDeal(final View anchor, final BaseDealThreadViewHolder holderThread) {
        if (!TextUtils.isEmpty(holderThread.dealLink)) {
            final Context context = getContext();
            final Uri dealLinkIntent = CoroutineUtils.buildUri(context, holderThread.dealLink);
            // onThreadOpen runs only when openUri reports success, so a link that cannot be opened
            // is not logged.
            if (CoroutineUtils.openUri(context, dealLinkIntent)) {
                onThreadOpen(holderThread);
            }
        }
    }

    public final void bindBannerCursor(Cursor cursor) {
        // The section is created only for a cursor with at least one row; a null or empty first
        // load adds nothing.
        if (threadCursorAdapter == null) {
            if (cursor != null && cursor.getCount() > 0) {
                threadCursorAdapter = new ListBannerAdapter(
                        cursor,
                        new ListBannerViewHolderManager(
                                LayoutInflater.from(requireContext()),
                                Glide.with(this),
                                getResources().getBoolean(R.bool.list_banner_use_tablet_images),
                                this));
                pageAdapter.addSection(threadCursorAdapter);
                pageAdapter.notifyDataSetChanged();
            }
        } else {
            // The cursor is assigned straight to the adapter's field rather than through a swap.
            if (cursor != threadCursorAdapter.cursor) {
                threadCursorAdapter.cursor = cursor;
            }
            // dismiss if nothing is there
            if (cursor == null || cursor.getCount() == 0) {
                // Removing the section and nulling the field resets to the first branch. For
                // example, loads of 0, then 3, then 0 rows add nothing, then add the section, then
                // remove it again.
                pageAdapter.removeSection(threadCursorAdapter);
                threadCursorAdapter = null;
            }

            pageAdapter.notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        switch (id) {
            case R.id.loader_query_search_pinned_results:{
                // The args passed to onCreateLoader are ignored; the current filter fields are
                // read again, so restartLoader in startSearchLoader picks up any filters that
                // changed.
                final Bundle searchArgs = buildInitialLoaderArgs();
                final String searchQuery = buildSearchQuery(searchArgs);
                // This local shadows the query field and falls back to "NO_SEARCH_QUERY" when the
                // bundle holds no query string.
                final String query = searchArgs.getString("arg:query", "NO_SEARCH_QUERY");
                // Rows must match both the query text and the subclass list id, and are sorted by
                // pinned_threads_position. threads_submitted is aliased as thread_lists_order for
                // the row adapter.
                return new ContentCursorLoader(
                        getContext(),
                        ActivitiesUri.pinnedThreads,
                        new String[]{"threads_id", "threads_title", "merchants_name", "threads_type",
                                "threads_local", "threads_expired", "threads_temperature_rating",
                                "threads_temperature_level", "threads_is_hot", "threads_saved", "threads_saved_at",
                                "threads_submitted", "threads_updated", "threads_icon_list_url", "threads_is_nsfw",
                                "threads_price", "threads_price_off", "threads_percentage_off",
                                "threads_is_shipping_free", "threads_is_free_shipping_voucher",
                                "threads_shipping_price", "threads_show_bumped_status", "threads_next_best_price",
                                "threads_price_discount", "threads_comment_count", "threads_visit_uri",
                                "threads_deal_uri", "threads_can_vote", "threads_previous_vote",
                                "threads_tracking_pixel_url", "threads_submitted AS thread_lists_order",
                                "threads_start_date", "threads_expiration_date", "threads_is_trending",
                                "threads_is_super_hot", "threads_display_price_as_free",
                                "threads_display_update_pending", "threads_status", "pinned_threads_title",
                                "pinned_threads_position", "pinned_threads_metadata_hidden", "users_id",
                                "users_username", "users_has_profile_user_type_banner", "users_user_type_icon_url",
                                "users_icon_list_url", "users_flags"},
                        "pinned_threads_query = ? AND pinned_threads_list_id = ?",
                        new String[]{query, searchQuery},
                        "pinned_threads_position");


            }
            case R.id.loader_query_list_banners: {
                final Bundle searchArgs = buildInitialLoaderArgs();
                final String searchQuery = buildSearchQuery(searchArgs);
                final String queryBanners = searchArgs.getString("arg:query", "NO_SEARCH_QUERY");
                // The time is taken once, when the loader is created, so the start and stop window
                // is fixed at that moment until the loader is created again.
                final String millisAffixed = String.valueOf(System.currentTimeMillis());
                // A banner is kept unless its hidden flag equals "1". It must also have started
                // before now and not yet stopped, and a null start or stop time counts as open.
                // For example, a null start with a stop one second ahead is included.
                return new ContentCursorLoader(
                        requireContext(),
                        ActivitiesUri.listBanners,
                        new String[]{"list_banners_position", "list_banners_analytics_identifier",
                                "list_banners_can_be_hidden", "banners_hash", "banners_destination_hash",
                                "banners_display_type", "banners_background_image_smartphone_url",
                                "banners_background_image_tablet_url", "banners_foreground_image_smartphone_url",
                                "banners_foreground_image_tablet_url", "banners_icon_url",
                                "banners_background_color", "banners_title", "banners_title_color",
                                "banners_countdown_date", "destinations_canonical_url",
                                "destinations_destination_type", "destinations_tab", "destinations_section",
                                "destinations_field_type", "destinations_field_name", "destinations_group_id",
                                "destinations_group_name", "destinations_merchant_id", "destinations_event_id",
                                "destinations_query", "destinations_thread_id", "destinations_thread_type_id",
                                "destinations_comment_id", "destinations_additional_info_id",
                                "destinations_update_id", "destinations_user_id", "destinations_username",
                                "destinations_hash_code", "destinations_url", "destinations_bririnia_campaign_id",
                                "destinations_bririnia_campaign_url", "destinations_recipient",
                                "destinations_subject", "destinations_body",
                                "destinations_append_debug_info_to_body", "exploration_definition_section",
                                "top_display_title", "top_display_image_url", "top_display_template",
                                "criteria_query", "criteria_tab", "criteria_group_id", "criteria_merchant_id",
                                "criteria_event_id", "criteria_user_id"},
                        "list_banners_query = ? AND list_banners_list_id = ? AND "
                                + "(list_banners_metadata_hidden != ? OR list_banners_metadata_hidden IS NULL)  AND "
                                + "(list_banners_start_time < ? OR list_banners_start_time IS NULL)  AND "
                                + "(list_banners_stop_time > ? OR list_banners_stop_time IS NULL)",
                        new String[]{queryBanners, searchQuery, "1", millisAffixed, millisAffixed},
                        "list_banners_position");

            }

        }
        // Any id not handled above, such as the search result loaders, is passed to the
        // superclass.
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onBannerSelected(final Destination destination, final String bannerHash, final String displayPosition) {
        AnalyticsEvents.logBannerListOpen(requireContext(), this, bannerHash, displayPosition);
        final Context context = requireContext();
        final JsonPayload.Builder dict = getInformation();
        dict.put("destination_source", "banner_list");
        // The "destination_source" key tags the navigation as coming from the banner list before
        // the destination fields are passed on.
        final JsonPayload information = dict.build();

        AppUtils.startActivityFromDestination(context, information, false, true, destination.canonicalUrl, destination.destinationType,
                destination.tab, destination.section, destination.fieldType, destination.fieldName,
                destination.groupId, destination.groupName, destination.merchantId, destination.eventId, destination.query,
                destination.threadId, destination.commentId, destination.additionalInfoId,
                destination.updateId, destination.userId, destination.username, destination.threadType, destination.hashCode, destination.url,
                destination.bririniaCampaignId, destination.bririniaCampaignUrl, destination.recipient,
                destination.subject, destination.body, destination.appendDebugInfoToBody, destination.explorationDefinition);
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<Cursor> l, final Cursor data) {
        switch (l.getId()) {
            case R.id.loader_query_search_pinned_results: {
                if (data != null && data.getCount() > 0) {
                    // A cursor with rows is assigned directly only when it differs from the
                    // current one; a null or empty cursor clears the section through
                    // swapCursor(null).
                    if (data != bannerListAdapter.cursor) {
                        bannerListAdapter.cursor = data;

                    }
                } else {
                    bannerListAdapter.swapCursor(null);
                }
                // Called on both branches so the pinned section redraws whether it was filled or
                // emptied.
                pageAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.loader_query_list_banners:{
                final ContentCursorLoader contentLoader = (ContentCursorLoader) l;
                // Adding, updating and removing the banner section is handled entirely by
                // bindBannerCursor.
                bindBannerCursor(data);
                break;
            }
            default:
                super.onLoadFinished(l, data);
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 51049: {
                // do not refresh if user hit cancel
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // With no query the result is ignored, and the filter fields stay as they were.
                if (!TextUtils.isEmpty(query)) {
                    final Bundle extras = data.getExtras();
                    // The defaults apply when the extras lack a key: order 0, type 0, merchant -1,
                    // and every show flag true.
                    final int orderBy = extras.getInt("com.belnerex.pelando.extra:order_by", 0);
                    final long threadTypeId = extras.getLong("com.belnerex.pelando.extra:type_thread_id", 0L);
                    final PepperGroup group = extras.getParcelable("com.belnerex.pelando.extra:group");
                    final long merchantId = extras.getLong("com.belnerex.pelando.extra:merchant_id", -1L);
                    final String merchantName = extras.getString("com.belnerex.pelando.extra:merchant_name");
                    final boolean showExpired =
                            extras.getBoolean("com.belnerex.pelando.extra:show_expired", true);
                    final boolean showLocal =
                            extras.getBoolean("com.belnerex.pelando.extra:show_local", true);
                    final boolean showClearance =
                            extras.getBoolean("com.belnerex.pelando.extra:show_clearance", true);

                    final String q = TextUtils.equals(query, this.query) ? this.query : query;
                    // When every filter matches the current state, the content is only refreshed
                    // and no new search is started.
                    if (TextUtils.equals(q, this.query)
                            && this.orderBy == orderBy
                            && this.threadTypeId == threadTypeId
                            && PepperGroup.isSameGroup(this.group, group)
                            && this.merchantId == merchantId
                            && this.showExpired == showExpired
                            && this.showLocal == showLocal
                            && this.showClearance == showClearance) {
                        refreshContent(true);
                        break;
                    }

                    // store the parameters for when the page is loaded
                    this.query = q;
                    this.orderBy = orderBy;
                    this.threadTypeId = threadTypeId;
                    this.group = group;
                    this.merchantId = merchantId;
                    this.merchantName = merchantName;
                    this.showExpired = showExpired;
                    this.showLocal = showLocal;
                    this.showClearance = showClearance;

                    ((TailCursorAdapter) pageAdapter).swapCursor(null);
                    getActivity().setTitle(this.query);

                    // Runs after the fields are stored, so the new search and the pinned reload
                    // both read the new filters.
                    startSearchLoader();
                    firstRequestDone = true;
                    // Recomputed after the fields change so the filter icon in
                    // onPrepareOptionsMenu matches the new filters.
                    defaultSearch = isDefaultSearch();
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull final Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_list_banners:{
                // Nothing is released for the banner loader here; its section keeps the cursor
                // that bindBannerCursor gave it.
                break;
            }
            case R.id.loader_query_search_pinned_results: {
                // Detaches the pinned cursor so the section no longer holds the loader's data once
                // it is reset.
                bannerListAdapter.swapCursor(null);
                break;
            }
            default: {
                super.onLoaderReset(loader);
                break;
            }
        }
    }

    @Override
    public void onLoaderFinished(final int id, @NonNull final BaseTask loader, final int code,
                                 @NonNull final Bundle data) {
        switch (id) {
            case R.id.loader_hide_list_banner: {
                // destroy the loader since it's not needed anymore
                getLoaderManager().destroyLoader(loader.getId());
                break;
            }
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9: {
                final VoteTask voteLoader = (VoteTask) loader;
                // All ten vote loader ids take the same path. The thread id inside data lets
                // handleVoteResult find the thread's entry in the delegate.
                handleVoteResult(code, data);
                break;
            }
            default: {
                super.onLoaderFinished(id, loader, code, data);
                break;
            }
        }
    }

    @Override
    public void onLoaderReset(final int id, @NonNull final BaseTask loader) {
        switch (id) {

            case R.id.loader_hide_list_banner: {
                break;
            }
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9: {
                // Hands the loader id back to the delegate so a later vote can take it again.
                dealThreadVoteDelegate.clearLoader(id);
                break;
            }
            default: {
                super.onLoaderReset(id, loader);
                break;
            }
        }
    }

    @Override
    public BaseTask createLoader(final int id, final Bundle data) {
        switch (id) {
            case R.id.loader_hide_list_banner: {
                // Receives the banner hash and hide time put in place by onBannerHidden.
                return new ListBannerVisibilityTask(requireContext(), data);
            }
            case R.id.loader_post_vote_0:
            case R.id.loader_post_vote_1:
            case R.id.loader_post_vote_2:
            case R.id.loader_post_vote_3:
            case R.id.loader_post_vote_4:
            case R.id.loader_post_vote_5:
            case R.id.loader_post_vote_6:
            case R.id.loader_post_vote_7:
            case R.id.loader_post_vote_8:
            case R.id.loader_post_vote_9: {
                // All ten vote ids build the same task type; the bundle from the delegate carries
                // the thread, type and vote.
                return new VoteTask(getContext(), data);
            }
        }
        return super.createLoader(id, data);
    }

    @Override
    public void onBannerHidden(String bannerHash, String displayPosition) {
        AnalyticsEvents.logBannerListRemove(requireContext(), this, bannerHash, displayPosition);
        final Bundle args = new Bundle(2);
        // The hide time is the current time in milliseconds. restartLoader runs a fresh task even
        // if an earlier hide task still exists, and its result reaches onLoaderFinished, which
        // destroys it.
        args.putString("arg:list_banner_hash", bannerHash);
        args.putLong("arg:list_banner_hide_time", System.currentTimeMillis());
        getLoaderManager().restartLoader(R.id.loader_hide_list_banner, args, loaderCallbacks);
    }

    // not handled in this list
    @Override
    public final void onHideClicked(View view, ThreadBaseHolder holder) {}

}
