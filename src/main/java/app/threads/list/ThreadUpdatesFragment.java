/*
 * Displays one thread's updates as a list backed by a local content query, and runs background
 * tasks to poll updates from the server, load smileys and delete an update. onViewCreated builds
 * the shared StringBuilder and the UpdatesAdapter; onActivityCreated then starts the cursor query
 * and the smiley load, and each cursor delivery is swapped into the adapter. The first delivery
 * also starts one poll, and the refresh menu and refreshContent start further ones. A row's
 * context menu copies its text, opens the editor or deletes it, with edit and delete offered only
 * to logged-in users on editable rows.
 */
package app.threads.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.app.activity.PostThreadUpdateActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.ThreadDetailAdapter.UpdatesAdapter;
import app.action.request.ThreadPollTask;
import app.action.request.ThreadUpdateAction;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.LoaderListFragment;
import app.database.ContentCursorLoader;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.forum.tasks.SmileyLoadTask;
import app.forum.tasks.base.BaseTask;
import app.richtext.span.DefaultSmileyProvider;
import app.richtext.span.SmileyResolver;
import app.thread.viewholders.ThreadUpdateBasicHolder;
import app.thread.viewholders.ThreadUpdateHolder;
import app.threads.menu.ContextMenuBottomSheet;
import app.ui.contextmenu.ItemContextInfo;
import androidx.loader.content.Loader;

public class ThreadUpdatesFragment extends LoaderListFragment
        implements UpdatesAdapter.ThreadDetailCallbacks {

    public long threadId = -1;
    public long threadTypeId = -1;
    /**
     * True means the next cursor delivery must start a poll; onUpdatesLoaded clears it, and it is
     * saved and restored so a recreated fragment does not poll a second time on its first
     * delivery.
     */
    public boolean firstRequestDone = true;
    /**
     * Refreshed from the login state in every onResume and checked when the context menu is built.
     */
    public boolean canEditThread = false;

    /**
     * Shared with UpdatesAdapter and reused by onCreateLoader to build SQL fragments, so it is
     * cleared before each use and holds meaningful text only right after being built; it is null
     * until onViewCreated.
     */
    public StringBuilder queryBuilder;

    @Override
    public void refreshContent(final boolean force) {
        super.refreshContent(force);

        // Besides the superclass refresh, this also starts a server poll.
        loadThreadUpdates();
    }

    /**
     * Left empty because onCreate turns paging off and the whole list comes from one cursor.
     */
    @Override
    public void onLoadNextPage(final RecyclerView recyclerView) {

    }

    @Override
    public void onPageIndexChanged(final RecyclerView recyclerView, final int oldIndex, final int
            newIndex) {

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The default of true makes a missing key behave like a fresh start.
        if (savedInstanceState != null) {
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }

        final androidx.loader.app.LoaderManager loaderManager = getLoaderManager();

        Bundle arguments = null;

        // initLoader ignores the arguments when a loader with this id already exists, so the
        // bundle is built only when a new query loader will be created and null is passed
        // otherwise.
        if (loaderManager.getLoader(R.id.loader_query_updates) == null) {
            arguments = new Bundle(1);
            arguments.putLong("arg:thread_id", threadId);
        }

        loaderManager.initLoader(R.id.loader_query_updates, arguments, this);
        // Cleared so that the thread-id bundle is not handed to the smiley loader when that loader
        // already exists.
        arguments = null;

        if (getLoaderManager().getLoader(R.id.loader_query_smileys) == null) {
            arguments = new Bundle(1);
            arguments.putStringArray("arg:sizes", new String[]{"__smiley_16dp"});
        }

        getLoaderManager().initLoader(R.id.loader_query_smileys, arguments, loaderCallbacks);
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_THREAD_UPDATES;
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        switch (id) {
            case R.id.loader_query_updates:
                // Reads the id from the loader arguments rather than the field, which this local
                // shadows; -1 if absent.
                final long threadId = args.getLong("arg:thread_id", -1);
                final String[] projection = {
                        "updates_id",
                        "rich_content_object_id",
                        "rich_content_object_type",
                        "rich_content_content",
                        "rich_content_tags_info",
                        "updates_created",
                        "updates_top_update",
                        "updates_can_edit"
                };

                // The shared builder may still hold earlier text, so it is emptied before each
                // string is built.
                queryBuilder.setLength(0);
                final String selection = queryBuilder.append("updates_thread_id")
                        .append(" = ? AND ")
                        .append("updates_status")
                        .append(" = ?")
                        .toString();

                queryBuilder.setLength(0);
                // Top updates come first, each group newest first; for example a top update from
                // last week sorts above a normal update from today.
                final String sortOrder = queryBuilder.append("updates_top_update")
                        .append(" DESC, ")
                        .append("updates_created")
                        .append(" DESC")
                        .toString();
                // Bound in order to the two placeholders: the thread id and the status "active".
                final String[] selectionArgs = {String.valueOf(threadId), "active"};

                return new ContentCursorLoader(getContext(), ActivitiesUri.threadUpdatesUri,
                        projection, selection, selectionArgs, sortOrder);
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override
    public JsonPayload.Builder getInformation() {
        final JsonPayload.Builder builder = new JsonPayload.Builder();
        builder.put("screen_name", "thread_updates");
        return builder;
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        // Resetting the updates query needs no action here; other ids go to the superclass.
        switch (loader.getId()) {
            case R.id.loader_query_updates:
                break;
            default:
                super.onLoaderReset(loader);
        }
    }

    @Override
    public void onItemClick(final View view, final ThreadUpdateHolder holder) {
        // A tap opens the bottom-sheet menu for the holder's position and its timeMillis; the cast
        // requires holders reaching this callback to be ThreadUpdateBasicHolder instances.
        showUpdateMenu((ThreadUpdateBasicHolder) holder);
    }

    public void showUpdateMenu(ThreadUpdateBasicHolder basicHolder) {
        ContextMenuBottomSheet.showForPosition(getChildFragmentManager(), basicHolder.getPosition(), basicHolder.timeMillis);
    }

    @Override
    public void onLoadFinished(final Loader loader, final Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_updates:
                final ContentCursorLoader contentLoader = (ContentCursorLoader) loader;

                this.onUpdatesLoaded(cursor);
                break;
            default:
                super.onLoadFinished(loader, cursor);
        }
    }

    /**
     * Swaps the new cursor into the adapter and notifies the page observer. The first delivery
     * shows the local rows and starts a poll exactly once; a later delivery that is null or has no
     * rows switches the empty view to the no-updates type. For example, a first delivery with 0
     * rows starts the poll without showing the empty state, and a second delivery with 0 rows
     * shows it.
     */
    public final void onUpdatesLoaded(final Cursor cursor) {

        ((UpdatesAdapter) pageAdapter).swapCursor(cursor);
        adapterObserver.onChanged();

        if (firstRequestDone) {
            firstRequestDone = false;
            loadThreadUpdates();
        } else if ((cursor == null || cursor.getCount() == 0)) {
            emptyView.setType(EmptyView.Type.EMPTY_THREAD_UPDATES);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        if (item == null) {
            return super.onContextItemSelected(item);
        }

        final ItemContextInfo menuInfo = (ItemContextInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case R.id.menu_copy:
                String postContent = null;
                final Cursor contentCursor = ((UpdatesAdapter) pageAdapter).cursor;
                // If the position is no longer valid, postContent stays null and nothing is
                // copied, though the item still counts as handled.
                if (contentCursor.moveToPosition(menuInfo.position)) {
                    postContent = contentCursor.getString(contentCursor.getColumnIndex("rich_content_content"));
                }
                if (!TextUtils.isEmpty(postContent)) {
                    final ClipboardManager clipboard = (ClipboardManager) getActivity()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // getSystemService can return null, in which case the copy and the snackbar
                    // are skipped.
                    if (clipboard != null) {
                        final ClipData clip = ClipData.newPlainText(getString(R.string
                                .thread_clipboard_label_copied), postContent);
                        clipboard.setPrimaryClip(clip);
                        CoroutineUtils.showSnackbar(getActivity(), -1,
                                R.string.snackbar_content_copied);
                    }
                }
                return true;
            case R.id.menu_delete:
                // The adapter's id for that position identifies the update to delete. Since
                // initLoader keeps an existing loader for this id, these arguments take effect
                // only when no delete loader is alive.
                final long threadUpdateId = ((UpdatesAdapter) pageAdapter).getItemId(menuInfo.position);
                final Bundle arguments = new Bundle(2);
                arguments.putLong("arg:thread_id", threadId);
                arguments.putLong("arg:thread_update_id", threadUpdateId);
                getLoaderManager().initLoader(R.id.loader_delete_thread_update, arguments, loaderCallbacks);
                return true;
            case R.id.menu_edit:
                RichContentKey key = null;
                final Cursor updateCursor = ((UpdatesAdapter) pageAdapter).cursor;

                // Without a cursor or a valid position the key stays null and the editor is
                // started with null.
                if (updateCursor != null && updateCursor.moveToPosition(menuInfo.position)) {

                    key = new RichContentKey(updateCursor);
                }
                PostThreadUpdateActivity.start(this, key, threadId, threadTypeId);
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both flags are turned off so the list is fed only by the cursor query, which is why the
        // paging callbacks are empty.
        loadEnabled = false;
        pagingEnabled = false;
        threadId = getArguments().getLong("arg:thread_id", -1);
        threadTypeId = getArguments().getLong("arg:thread_type_id", -1);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View view,
                                    final ContextMenu.ContextMenuInfo menuInto) {

        // Without item info there is no row to act on, so no menu is inflated.
        if (menuInto == null) {
            return;
        }

        final ItemContextInfo menuInfo = (ItemContextInfo) menuInto;

        getActivity().getMenuInflater().inflate(R.menu.fragment_thread_context_menu_thread_update, menu);

        menu.setHeaderTitle(R.string.bottom_sheet_context_menu_title_update);

        boolean isEnabled = false;
        // Edit and delete are shown only when the user is logged in, the adapter is showing cursor
        // items and the row's updates_can_edit column equals 1; for a row holding 0 both stay
        // hidden.
        if (canEditThread && ((UpdatesAdapter) pageAdapter).getBaseViewType() == R.id.view_type_cursor_item) {
            final Cursor cursor = ((UpdatesAdapter) pageAdapter).cursor;
            isEnabled = cursor != null && cursor.moveToPosition(menuInfo.position)
                    && cursor.getInt(cursor.getColumnIndex("updates_can_edit")) == 1;
            menu.findItem(R.id.menu_edit).setVisible(isEnabled);
            menu.findItem(R.id.menu_delete).setVisible(isEnabled);
        } else {
            menu.findItem(R.id.menu_edit).setVisible(false);
            menu.findItem(R.id.menu_delete).setVisible(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_thread_updates, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_thread_updates, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // Starts a poll and shows the spinner, which handleGetUpdatesResult stops when the
                // poll reports back.
                loadThreadUpdates();

                swipeRefreshLayout.setRefreshing(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume so that logging in or out on another screen changes the context
        // menu on return.
        canEditThread = AppUtils.isAccountLoggedIn(getContext());
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("state:first_request_done", firstRequestDone);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before the adapter and before onActivityCreated starts the updates query, whose
        // onCreateLoader appends to it.
        queryBuilder = new StringBuilder();

        // Starts with no cursor and a default smiley provider; handleSmileysLoaded later replaces
        // the resolver.
        pageAdapter = new UpdatesAdapter(getContext(), null, this, new DefaultSmileyProvider(),
                com.bumptech.glide.Glide.with(this), queryBuilder);
        setPageAdapter(pageAdapter);
    }

    @Override
    public int[] createLoaderIds(final int baseFragmentLoaders) {
        // Appends three slots at the end for the poll, smiley and delete tasks; with
        // baseFragmentLoaders 2 the array has length 5 and the task ids fill indices 2, 3 and 4.
        final int[] loaderIds = new int[baseFragmentLoaders + 3];

        loaderIds[loaderIds.length - 3] = R.id.loader_get_thread_updates;
        loaderIds[loaderIds.length - 2] = R.id.loader_query_smileys;
        loaderIds[loaderIds.length - 1] = R.id.loader_delete_thread_update;

        return loaderIds;
    }

    @Override
    public void onLoaderFinished(final int id, final BaseTask loader, final int status,
                                 final Bundle result) {

        if (id == R.id.loader_get_thread_updates) {
            final ThreadPollTask task = (ThreadPollTask) loader;
            handleGetUpdatesResult(status, result);
        } else if (id == R.id.loader_query_smileys) {
            handleSmileysLoaded((SmileyLoadTask) loader, status);
        } else if (id == R.id.loader_delete_thread_update) {
            final ThreadUpdateAction task = (ThreadUpdateAction) loader;
            handleDeleteResult(status, result);
        } else {
            super.onLoaderFinished(id, loader, status, result);
        }
    }

    @Override
    public void onLoaderReset(final int id, final BaseTask loader) {

        if (id == R.id.loader_get_thread_updates) {

        } else if (id == R.id.loader_query_smileys) {

        } else if (id == R.id.loader_delete_thread_update) {

        } else {
            super.onLoaderReset(id, loader);
        }
    }

    @Override
    public BaseTask createLoader(final int id, final Bundle args) {

        if (id == R.id.loader_get_thread_updates) {
            return new ThreadPollTask(getContext(), args);
        } else if (id == R.id.loader_query_smileys) {
            return new SmileyLoadTask(getContext(), args);
        } else if (id == R.id.loader_delete_thread_update) {
            return new ThreadUpdateAction(getContext(), args);
        } else {
            return super.createLoader(id, args);
        }
    }

    public final void loadThreadUpdates() {
        // The poll needs only the thread id. initLoader keeps an existing poll loader, so a call
        // while one is alive does not create a new task with these arguments.
        final Bundle arguments = new Bundle(1);
        arguments.putLong("arg:thread_id", threadId);
        getLoaderManager().initLoader(R.id.loader_get_thread_updates, arguments, loaderCallbacks);
    }

    /**
     * Statuses 1, 2 and 4 finish silently; every other status is reported in an error snackbar.
     */
    public final void handleDeleteResult(int status, Bundle result) {
        switch (status) {
            case 1:
            case 2:
            case 4:
                break;
            default:
                ErrorDisplay.showErrorSnackbar(getActivity(), status, result, getDestination());
                break;
        }
    }

    public final void handleGetUpdatesResult(final int status, final Bundle result) {
        // The spinner is stopped for every result before the listed statuses are handed to the
        // fragment error handler; any other status is ignored.
        stopRefreshing();
        switch (status) {
            case 0:
            case 61510:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                ErrorDisplay.handleFragmentError(this, status, result, getDestination());
                break;
            default:
                break;
        }
    }

    public final void handleSmileysLoaded(final SmileyLoadTask loader, final int status) {

        // Only status 1 installs the loaded resolver into the adapter's helper and rebinds every
        // row so smileys render; any other status keeps the previous resolver.
        switch (status) {
            case 1:
                final UpdatesAdapter updatesAdapter = (UpdatesAdapter) pageAdapter;
                final SmileyResolver smileyResolver = loader.result;
                updatesAdapter.detailHelper.smileyResolver = smileyResolver;
                updatesAdapter.notifyDataSetChanged();
                break;
        }
    }
}
