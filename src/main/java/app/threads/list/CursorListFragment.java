/*
 * Shows a list of users read from a local content query and keeps it current through two
 * background requests whose details subclasses supply. A cursor loader over the user lists content
 * URI uses the subclass's projection and selection arguments, and each cursor it returns goes to
 * applyCursor, which swaps it into the adapter. The first cursor after creation triggers
 * refreshContent, which starts the second request; retry and next-page actions start the first
 * request through reloadData. Request results come back through onLoaderFinished and are routed by
 * loader id to the subclass callbacks, and firstRequestDone is saved so a restored screen does not
 * start that refresh again.
 */
package app.threads.list;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.belnerex.pelando.R;

import adapters.BaseUserAdapter;
import app.common.coroutine.ActivitiesUri;
import app.content.editor.DecoratedListFragment;
import app.database.ContentCursorLoader;
import app.forum.tasks.base.BaseTask;
import app.thread.deal.adapters.UserAdapterBase;
import app.thread.viewholders.BaseFollowHolder;
import app.thread.viewholders.TextViewHolder;
import app.ui.decoration.BaseDividerDecoration;

import androidx.loader.content.Loader;

/**
 * @param <T> {@link BaseTask} type of the first and second requests.
 * @param <A> {@link BaseUserAdapter} providing the list views.
 */
public abstract class CursorListFragment<T extends BaseTask, A extends BaseUserAdapter>
        extends DecoratedListFragment<RecyclerView, A>
        implements UserAdapterBase.Listener {

    /**
     * False after the first request is done.
     */
    public boolean firstRequestDone = true;

    // Methods to override in child classes
    public abstract T createRequest(Bundle args);
    /**
     * The two request ids must differ from each other and from ids the superclass handles; if both
     * are equal, results always go to onSecondRequestResult because that id is checked first
     * everywhere.
     */
    public abstract int getFirstRequestId();
    public abstract Bundle getFirstRequestArguments();
    public abstract int getSecondRequestId();
    public abstract Bundle getSecondRequestArguments();
    public abstract void onFirstRequestResult(T task, int statusCode, Bundle resultData);
    public abstract void onSecondRequestResult(T task, int statusCode, Bundle resultData);
    public abstract void loadOnStart();
    public abstract void setupViews();
    /**
     * Id of the cursor loader built in onCreateLoader; only cursors from this id reach
     * applyCursor.
     */
    public abstract int getCursorLoaderId();
    public abstract String[] getProjection();
    /**
     * Receives the loader's argument bundle and fills the placeholder in the selection clause.
     */
    public abstract String[] getSelectionArgs(Bundle arguments);

    /**
     * Optional: implement this method to pass variables from arguments
     * to subclasses.
     * @param args Some bundle arriving from {@link #getArguments()}.
     */
    public void readArguments(Bundle args) {}

    /**
     * The default clause has one placeholder, so getSelectionArgs must return exactly one value
     * unless a subclass also overrides this method.
     */
    public String getSelection() {
        return "user_lists_list_id = ?";
    }

    public abstract A createAdapter();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before setupViews and before any loader result, since applyCursor
        // and reloadData cast pageAdapter to BaseUserAdapter.
        pageAdapter = createAdapter();
        setPageAdapter(pageAdapter);
        recyclerView.addItemDecoration(new BaseDividerDecoration(getContext(), false));
        if (savedInstanceState != null) {
            // A missing key falls back to true, so the next cursor will still start the refresh.
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the superclass's paging flag; onLoadNextPage below only reruns the first
        // request.
        pagingEnabled = false;
        final Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_swipe_refresh_layout_with_landscape_margins,
                container,
                false
        );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state:first_request_done", firstRequestDone);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, not only the first, so whatever the subclass loads here is
        // requested again after each return to the foreground.
        loadOnStart();
    }

    @Override
    public void refreshContent(boolean requestHome) {
        super.refreshContent(requestHome);
        // initLoader keeps an existing loader with this id and its last result instead of creating
        // a new one; the arguments are used only when none exists yet.
        getLoaderManager().initLoader(getSecondRequestId(), getSecondRequestArguments(), loaderCallbacks);
    }

    @Override
    public void onLoaderFinished(int loaderId, BaseTask loader, int statusCode, Bundle resultData) {
        // The unchecked casts rely on createRequest having built every loader that carries one of
        // the two request ids.
        if (loaderId == getSecondRequestId()) {
            onSecondRequestResult((T) loader, statusCode, resultData);
        } else if (loaderId == getFirstRequestId()) {
            onFirstRequestResult((T) loader, statusCode, resultData);
        } else {
            super.onLoaderFinished(loaderId, loader, statusCode, resultData);
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        // The request loaders need no cleanup here; only other ids reach the superclass.
        if (loaderId != getSecondRequestId() && loaderId != getFirstRequestId()) {
            super.onLoaderReset(loaderId, loader);
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        if (id == getSecondRequestId() || id == getFirstRequestId()) {
            // Both requests share one factory; only the bundle from getFirstRequestArguments or
            // getSecondRequestArguments tells them apart.
            return createRequest(args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void onRetryClicked(View view, TextViewHolder holder) {
        reloadData();
    }

    /**
     * Requests new data.
     */
    @Override
    public void onLoadNextPage(RecyclerView view) {
        reloadData();
    }

    public void reloadData() {
        ((BaseUserAdapter) pageAdapter).setTailType(0);
        // Sets the adapter's tail type to 0 first, then starts the first request; as in
        // refreshContent, initLoader reuses a live loader for this id.
        getLoaderManager().initLoader(getFirstRequestId(), getFirstRequestArguments(), loaderCallbacks);
    }

    @Override
    public void onUserClick(View view, BaseFollowHolder holder) {
        // Opens the profile using the id and banner flag stored in the clicked holder.
        UserProfileActivity.startWithBanner(getActivity(), holder.userId, holder.hasUserTypeBanner);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int loaderId = loader.getId();
        if (loaderId == getCursorLoaderId()) {
            applyCursor(cursor);
        } else {
            super.onLoadFinished(loader, cursor);
        }
    }

    public void applyCursor(Cursor cursor) {
        ((BaseUserAdapter) pageAdapter).swapCursor(cursor);
        // Signals the change through the superclass's adapter observer after the swap.
        adapterObserver.onChanged();
        // On the first cursor after creation the flag flips and refreshContent(true) starts the
        // second request, leaving the empty view alone even for an empty cursor; on later cursors,
        // null or zero rows set the empty view to getEmptyType and rows leave it as is.
        if (firstRequestDone) {
            firstRequestDone = false;
            refreshContent(true);
        } else if (cursor == null || cursor.getCount() == 0) {
            emptyView.setType(getEmptyType());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        if (loaderId == getCursorLoaderId()) {
            // Rows are filtered by getSelection and sorted by the user_lists_order column.
            return new ContentCursorLoader(
                    getContext(),
                    ActivitiesUri.USER_LISTS_URI,
                    getProjection(),
                    getSelection(),
                    getSelectionArgs(args),
                    "user_lists_order"
            );
        }
        return super.onCreateLoader(loaderId, args);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int loaderId = loader.getId();
        // Releases the adapter's cursor reference when the loader discards its data.
        if (loaderId == getCursorLoaderId()) {
            ((BaseUserAdapter) pageAdapter).swapCursor(null);
        } else {
            super.onLoaderReset(loader);
        }
    }
}
