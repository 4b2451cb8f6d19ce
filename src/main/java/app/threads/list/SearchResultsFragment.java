/*
 * Runs a thread search in two layers: a local cursor query over thread_lists rows and SearchAction
 * tasks that fetch the first and later pages. Filter state is read in onCreate from arguments or
 * saved state, onActivityCreated builds the adapter and starts the local query, and the first
 * cursor delivered while visible triggers refreshContent, which starts the first-page task through
 * loaderCallbacks. Scrolling to the end or tapping retry calls loadNextPage, whose outcome sets
 * the adapter's tail type in onPagingLoaded. Subclasses supply the adapter and loader arguments,
 * and the local query casts this to ThreadSearchResultsFragment.
 */
package app.threads.list;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.MixedCursorAdapter;
import app.action.request.SearchAction;
import app.content.editor.DecoratedListFragment;
import app.database.ContentCursorLoader;
import app.forum.tasks.base.BaseTask;
import app.common.coroutine.ErrorDisplay;
import app.list.cursor.TailCursorAdapter;
import app.notification.contract.DealItem;
import app.thread.viewholders.TextViewHolder;

public abstract class SearchResultsFragment<A extends TailCursorAdapter>
        extends
        DecoratedListFragment<RecyclerView,A>
        implements
        TailCursorAdapter.TailCallbacks,
        DealItem {

    public String query;
    /**
     * -1 and 0 are the defaults isDefaultSearch compares against; threadTypeId 3 also counts as
     * default there.
     */
    public long merchantId = -1, threadTypeId = 0;
    public int orderBy = 0;
    public String merchantName;
    /**
     * True until the automatic first refresh is started; saved in state so recreation does not
     * repeat it.
     */
    public boolean firstRequestDone = true;
    public PepperGroup group = null;
    public boolean showExpired = true, showLocal = true, showClearance = true;
    /**
     * Set when setUserVisibleHint(true) arrives before the fragment is added; onCreate replays the
     * hint and clears the flag.
     */
    public boolean pendingVisibleHint = false;
    public boolean defaultSearch = false;
    /**
     * False from onResume until onSaveInstanceState sets it; while true, the automatic first
     * refresh is skipped.
     */
    public boolean resumed = false;
    public boolean isFirstCreate = true;

    public abstract A createAdapter();

    public abstract Bundle buildLoaderArgs();

    public abstract Bundle buildInitialLoaderArgs();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            this.firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", this.firstRequestDone);
        }

        // Requires an attached activity; the query restored in onCreate becomes its title.
        getActivity().setTitle(query);

        this.pageAdapter = createAdapter();

        this.setPageAdapter(pageAdapter);

        // restartLoader discards any previous local query, so it runs with the current initial
        // args.
        startSearchLoader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingVisibleHint) {
            this.setUserVisibleHint(true);
            pendingVisibleHint = false;
        }

        // getArguments must be non-null; only a fresh start reads filters from it, while a restore
        // reads the matching state: keys written by onSaveInstanceState, with the same defaults.
        final Bundle args = getArguments();
        args.getLong("arg:search_type", 0L);
        if (savedInstanceState == null) {
            query = args.getString("arg:query");
            orderBy = args.getInt("arg:order_by", 0);
            threadTypeId = args.getLong("arg:thread_type_id", 0L);
            group = args.getParcelable("arg:group");

                merchantId = args.getLong("arg:merchant_id", -1);
                merchantName = args.getString("arg:merchant_name");

            showExpired = args.getBoolean("arg:show_expired", true);
            showLocal = args.getBoolean("arg:show_local", true);
            showClearance = args.getBoolean("arg:show_clearance", true);
        } else {
            query = savedInstanceState.getString("state:query");
            orderBy = savedInstanceState.getInt("state:order_by", 0);
            threadTypeId = savedInstanceState.getLong("state:thread_type_id", 0L);
            group = savedInstanceState.getParcelable("state:group");

                merchantId = savedInstanceState.getLong("state:merchant_id", -1);
                merchantName = savedInstanceState.getString("state:merchant_name");

            showExpired = savedInstanceState.getBoolean("state:show_expired", true);
            showLocal = savedInstanceState.getBoolean("state:show_local", true);
            showClearance = savedInstanceState.getBoolean("state:show_clearance", true);
        }
        // Computed after the fields are set, from whichever source was used.
        defaultSearch = isDefaultSearch();
        setHasOptionsMenu(true);
        isFirstCreate = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View result = inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins, container, false);

        return result;
    }



    @Override
    public void onResume() {
        super.onResume();
        resumed = false;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state:first_request_done", firstRequestDone);

        outState.putString("state:query", query);
        outState.putInt("state:order_by", orderBy);
        outState.putLong("state:thread_type_id", threadTypeId);
        outState.putParcelable("state:group", group);
        outState.putLong("state:merchant_id", merchantId);
        outState.putString("state:merchant_name", merchantName);
        outState.putBoolean("state:show_expired", showExpired);
        outState.putBoolean("state:show_local", showLocal);
        outState.putBoolean("state:show_clearance", showClearance);
        resumed = true;
    }

    /**
     * These DealItem getters report search filters: getPrice gives merchantId and getKind gives
     * orderBy.
     */
    @Override
    public long getPrice() {
        return merchantId;
    }

    @Override
    public int getKind() {
        return orderBy;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a visible hint acts. A hint before the fragment is added is deferred to onCreate;
        // once resumed, the first refresh runs here only if the local cursor has already arrived,
        // otherwise onLoadFinished starts it.
        if (isVisibleToUser) {
            if (!isAdded()) {
                pendingVisibleHint = true;
                return;
            }
            if (isResumed()) {
                if (firstRequestDone) {
                    if (resumed)
                        return;
                    if (this.pageAdapter.cursor != null) {
                        firstRequestDone = false;
                        refreshContent(true);
                    }
                }
            }
        }
    }

    @Override
    public void onPageIndexChanged(@NonNull RecyclerView view, int index, int itemCount) {

    }

    @Override
    public void onLoadNextPage(RecyclerView recyclerView) {
        loadNextPage();
    }

    @Override
    public void onRetryClicked(View view, TextViewHolder holder) {
        loadNextPage();
    }

    @Override
    public long getMainGroupId() {
        return threadTypeId;
    }

    @Override
    public long getDealId() {
        return -1;
    }

    public final boolean isDefaultSearch() {
        // True when any filter leaves its default: for example orderBy 0, threadTypeId 3, no
        // group, merchant -1 and all show flags true gives false, while threadTypeId 5 alone gives
        // true.
        return orderBy != 0
                || (threadTypeId != 3 && threadTypeId != 0)
                || group != null
                || merchantId != -1
                || !showExpired
                || !showLocal
                || !showClearance;
    }

    @Override
    public int[] createLoaderIds(int requestId) {
        // Sized so both task ids land at requestId and requestId + 1; for requestId 3 the array
        // has length 5 and slots 0 to 2 stay 0.
        final int[] ids = new int[requestId + 2];
        ids[requestId] = R.id.loader_get_search_results;
        ids[++requestId] = R.id.loader_get_search_results_before;

        return ids;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @NonNull Bundle args) {
        switch (id) {
            case R.id.loader_query_search_results: {
                // This branch requires the instance to be a ThreadSearchResultsFragment, which
                // supplies the list id, URI, projection and the shared queryBuilder.
                final ThreadSearchResultsFragment fragment = (ThreadSearchResultsFragment) this;
                final String query = fragment.buildSearchQuery(args);
                final int keyCount = 2;
                // Without arg:query the literal NO_SEARCH_QUERY is matched instead.
                final String searchQ = args.getString("arg:query", "NO_SEARCH_QUERY");
                final String[] selectionArgs = new String[keyCount];
                selectionArgs[0] = query;
                selectionArgs[1] = searchQ;

                // queryBuilder is shared, so it is emptied before the WHERE clause is built.
                fragment.queryBuilder.setLength(0);
                fragment.queryBuilder.append("thread_lists_list_id").append(" = ? AND ")
                        .append("thread_lists_query").append(" = ?");
                String where = fragment.queryBuilder.toString();

                final String order = "thread_lists_order DESC";

                return new ContentCursorLoader(fragment.getContext(), fragment.getSearchContentUri(), fragment.getSearchProjection(),
                        where, selectionArgs, order);
            }
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public BaseTask createLoader(int id, @NonNull final Bundle args) {
        switch (id) {
            case R.id.loader_get_search_results:
            case R.id.loader_get_search_results_before: {
                // First page and next page use the same task; only the args from buildLoaderArgs
                // or loadNextPage differ.
                return new SearchAction(getContext(), args);
            }
            default:
                return super.createLoader(id, args);
        }
    }

    public void startSearchLoader() {
        final Bundle args = buildInitialLoaderArgs();
        getLoaderManager().restartLoader(R.id.loader_query_search_results, args, this);
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<Cursor> loader, final Cursor data) {
        switch (loader.getId()) {
            case R.id.loader_query_search_results: {
                pageAdapter.swapCursor(data);
                // With no rows the adapter's observer keeps the empty view, where a search that
                // finds nothing (status 2) shows so rather than as an error.
                if (pageAdapter.getItemCount() > 0) {
                    showList();
                }

                // A null cursor changes nothing further. When visible with the first request
                // pending, a refresh starts unless state was saved since the last resume; in other
                // cases an empty cursor sets the subclass's empty type.
                if (data != null) {
                    if (getUserVisibleHint() && firstRequestDone) {
                        if (!resumed) {
                            firstRequestDone = false;
                            refreshContent(true);
                        }
                    } else if (data.getCount() == 0) {
                        emptyView.setType(getEmptyType());
                    }
                }
                break;
            }
            default:
                super.onLoadFinished(loader, data);
                break;
        }
    }

    @Override
    public void onLoaderFinished(int id, BaseTask task, int resultCode, @NonNull Bundle args) {
        switch (id) {
            case R.id.loader_get_search_results:
                onSearchResultsLoaded(resultCode, args);
                break;
            case R.id.loader_get_search_results_before:
                onPagingLoaded(resultCode, args);
                break;
            default:
                super.onLoaderFinished(id, task, resultCode, args);
                break;
        }
    }

    @Override
    public void onLoaderReset(@NonNull final Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_search_results: {
                // The adapter drops its cursor here, so after a reset it holds none until the next
                // onLoadFinished.
                pageAdapter.swapCursor(null);
                break;
            }
            default:
                super.onLoaderReset(loader);
                break;
        }
    }

    @Override
    public void onLoaderReset(final int id, final BaseTask task) {
        switch (id) {
            // Resetting the first-page task needs no work here; the paging task and other ids go
            // to super.
            case R.id.loader_get_search_results:
                break;
            default:
                super.onLoaderReset(id, task);
                break;
        }
    }

    public void onPagingLoaded(int errorCode, Bundle args) {
        // Codes 1 and 2 set tail type 2; codes 5, 10 and 12 show a snackbar first, and they and
        // every other code end with tail type 1.
        switch (errorCode) {
            case 1:
            case 2:
                pageAdapter.setTailType(2);
                break;
            case 5:
            case 10:
            case 12:
                ErrorDisplay.showErrorSnackbar(this.getActivity(),
                        errorCode, args, getDestination());
                // falls through: the retry tail is shown after the error
            default:
                pageAdapter.setTailType(1);
                break;
        }
    }

    public void onSearchResultsLoaded(int errorCode, Bundle args) {
        // Only code 1 skips error handling; refreshing stops whatever the code.
        if (errorCode != 1)
            ErrorDisplay.handleFragmentError(this, errorCode, args, getDestination());
        stopRefreshing();
    }

    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Override
    public void refreshContent(final boolean useCache) {
        super.refreshContent(useCache);
        final Bundle args = buildLoaderArgs();
        // initLoader keeps an existing first-page task, so a repeated refresh reattaches to it
        // rather than creating a second one.
        getLoaderManager().initLoader(R.id.loader_get_search_results, args, loaderCallbacks);
    }

    public void loadNextPage() {
        // The adapter must be a MixedCursorAdapter. The page number assumes 25 rows per page: 0
        // rows gives page 1, 50 rows gives page 3, and 60 rows also gives page 3 by integer
        // division.
        final int pageIndex = ((MixedCursorAdapter) pageAdapter).getCursorCount() / 25 + 1;

        final Bundle args = new Bundle(9);
        args.putString("arg:query", query);
        args.putInt("arg:order_by", orderBy);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:group_id", PepperGroup.idOf(group));

            args.putLong("arg:merchant_id", merchantId);

            args.putBoolean("arg:show_expired", showExpired);
            args.putBoolean("arg:show_local", showLocal);
            args.putBoolean("arg:show_clearance", showClearance);
        args.putInt("arg:page", pageIndex);

        // Tail type 0 is set before the request, and onPagingLoaded replaces it with 2 or 1 when
        // the task finishes.
        pageAdapter.setTailType(0);

        final LoaderManager loaderManager = getLoaderManager();
        loaderManager.initLoader(R.id.loader_get_search_results_before, args, loaderCallbacks);
    }

    @Override
    public long getTitleId() {
        return -1;
    }

    @Override
    public long getGroupId() {
        return -1;
    }
}
