package app.threads.list;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import java.util.HashMap;
import java.util.Map;

import adapters.BaseThreadsAdapter;
import app.action.request.ThreadStatusTask;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.MultiLoaderFragment;
import app.di.providers.AppUtils;
import app.database.ContentCursorLoader;
import app.domain.model.JsonPayload;
import app.feed.model.Destination2;
import app.forum.tasks.base.BaseTask;
import app.notification.contract.Listing;
import app.thread.viewholders.TextViewHolder;

/**
 * Base of the thread screens (deal, discussion, feedback). It shows the thread "arg:thread_id" of
 * type "arg:thread_type_id" as the rows of the subclass's adapter, read from getContentUri with
 * getProjection, and syncs it from the server with ThreadStatusTask. Action loaders go through
 * MultiLoaderFragment's loaderCallbacks, createLoader, onLoaderFinished and onLoaderReset.
 */
public abstract class BaseLoaderFragment<A extends BaseThreadsAdapter> extends MultiLoaderFragment<RecyclerView, A>
        implements Listing {
    public long threadId = -1;
    public long threadTypeId = -1;
    /** "arg:go_to_bottom": the list scrolls to its last row once the thread shows. */
    public boolean goToBottom;
    /** "arg:go_to_comment": the comment that the screen was opened for, or -1. */
    public long goToCommentId = -1;
    /** Title and expiry of the thread, read from the last cursor. */
    public String title;
    public boolean expired;
    /** True while a logged-in user may save the thread. */
    public boolean saveEnabled;
    /** The "arg:thread_utm" query string as key-value pairs, added to the links opened. */
    public Map<String, String> trackingParams;

    public abstract String[] getProjection();

    public abstract Uri getContentUri();

    public abstract BaseThreadsAdapter createPresenter();

    /** Called with the thread's row before the adapter gets the cursor. */
    public void bindCursor(Cursor cursor) {
    }

    /**
     * Gets the expected-type codes 20480 to 20484 of a sync whose thread has another type. Returns
     * true when the screen may show the thread anyway; the default shows the thread not found state.
     */
    public boolean handleLoaderError(int errorCode) {
        emptyView.setType(com.pelnono.apps.android.widget.EmptyView.Type.THREAD_NOT_FOUND);
        setLoading(false);
        return false;
    }

    /** Gives the adapter the sections that depend on the user's consent; none by default. */
    public void applyAdConsent(A adapter) {
    }

    /** Shows the adapter's rows; a subclass's setPageAdapter is not called from here. */
    public void attachPresenter(A adapter) {
        this.pageAdapter = adapter;
        super.setPageAdapter(adapter);
    }

    /** Drops the event rows of the thread shown; called before another thread is loaded. */
    public void clearEvents() {
    }

    /**
     * Puts the empty view, whose type the caller sets, in place of the thread rows and redraws the
     * options menu, which has no thread actions while the empty view shows.
     */
    public void setLoading(boolean loading) {
        onRetry();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public long getThreadId() {
        return threadId;
    }

    public long getThreadTypeId() {
        return threadTypeId;
    }

    @Override
    public long getExpiry() {
        return threadId;
    }

    @Override
    public long getMainGroupId() {
        return threadTypeId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        threadId = args.getLong("arg:thread_id", -1L);
        threadTypeId = args.getLong("arg:thread_type_id", -1L);
        goToCommentId = getArguments().getLong("arg:go_to_comment", -1L);
        goToBottom = savedInstanceState == null && getArguments().getBoolean("arg:go_to_bottom", false);
        String utm = getArguments().getString("arg:thread_utm");
        if (utm != null) {
            trackingParams = new HashMap<>();
            Uri query = Uri.parse("?" + utm);
            for (String key : query.getQueryParameterNames()) {
                trackingParams.put(key, query.getQueryParameter(key));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_with_margins, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        saveEnabled = AppUtils.isAccountLoggedIn(requireContext());
        A adapter = (A) createPresenter();
        applyAdConsent(adapter);
        attachPresenter(adapter);
        loadThread(threadId, threadTypeId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("arg:thread_id", threadId);
        outState.putLong("arg:thread_type_id", threadTypeId);
    }

    /** Shows the thread threadId: queries its row and syncs it from the server. */
    public void loadThread(long threadId, long threadTypeId) {
        if (threadId != this.threadId) {
            clearEvents();
        }
        this.threadId = threadId;
        this.threadTypeId = threadTypeId;
        Bundle args = new Bundle(1);
        args.putLong("arg:thread_id", threadId);
        getLoaderManager().restartLoader(R.id.loader_query_thread, args, this);
        reload(false);
    }

    /** Shows another thread, opened for commentId, at its last row when goToBottom is set. */
    public void loadThread(long threadId, long threadTypeId, long commentId, boolean goToBottom) {
        this.goToCommentId = commentId;
        this.goToBottom = goToBottom;
        loadThread(threadId, threadTypeId);
    }

    /** Syncs the thread again, as after a change that the host made. */
    public void refresh() {
        reload(true);
    }

    /** Syncs the thread again with its comments, after the host posted one. */
    public void refreshComments(int reason) {
        reload(true);
    }

    /** Syncs the thread from the server; force restarts a sync that is running. */
    public void reload(boolean force) {
        LoaderManager loaderManager = getLoaderManager();
        if (force || loaderManager.getLoader(R.id.loader_get_thread) == null) {
            Bundle args = new Bundle(2);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            loaderManager.restartLoader(R.id.loader_get_thread, args, loaderCallbacks);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == R.id.loader_query_thread) {
            return new ContentCursorLoader(getContext(), getContentUri(), getProjection(), "threads_id = ?",
                    new String[]{String.valueOf(args.getLong("arg:thread_id", -1L))}, null);
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() != R.id.loader_query_thread) {
            super.onLoadFinished(loader, cursor);
            return;
        }
        // No row yet: the sync started in loadThread brings it, or its error shows.
        if (cursor != null && cursor.moveToFirst()) {
            title = cursor.getString(cursor.getColumnIndexOrThrow("threads_title"));
            expired = 1 == cursor.getInt(cursor.getColumnIndexOrThrow("threads_expired"));
            bindCursor(cursor);
            ((BaseThreadsAdapter) pageAdapter).swapCursor(cursor);
            showList();
            if (goToBottom) {
                goToBottom = false;
                scrollToLastItem(false);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == R.id.loader_query_thread) {
            if (pageAdapter != null) {
                ((BaseThreadsAdapter) pageAdapter).swapCursor(null);
            }
            return;
        }
        super.onLoaderReset(loader);
    }

    @Override
    public int[] getLoaderIds(int offset) {
        int[] ids = super.getLoaderIds(offset + 1);
        ids[offset] = R.id.loader_get_thread;
        return ids;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        if (id == R.id.loader_get_thread) {
            return new ThreadStatusTask(getContext(), args);
        }
        return super.createLoader(id, args);
    }

    /**
     * 24576 names the thread's new id, which is loaded in place of this one; 20480 to 20484 name
     * the type the thread has; the other codes but 1 show their error state.
     */
    @Override
    public void onLoaderFinished(int id, BaseTask loader, int resultCode, Bundle data) {
        if (id != R.id.loader_get_thread) {
            super.onLoaderFinished(id, loader, resultCode, data);
        } else if (resultCode == 24576) {
            loadThread(data.getLong("arg:thread_id", threadId), threadTypeId);
        } else if (resultCode >= 20480 && resultCode <= 20484) {
            handleLoaderError(resultCode);
        } else if (resultCode != 1) {
            setLoading(true);
            ErrorDisplay.showErrorState(this, resultCode, data, true);
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        if (id != R.id.loader_get_thread) {
            super.onLoaderReset(id, loader);
        }
    }

    /** The user type banner's button opens its destination, as the list banners do. */
    public void onRightmostButtonClick(View view, Destination2 destination) {
        Context context = requireContext();
        JsonPayload.Builder information = getInformation();
        information.put("destination_source", "user_type_banner");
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

    /** The retry row of the adapter's failed tail syncs the thread again. */
    public void onRetryClicked(View view, TextViewHolder holder) {
        reload(true);
    }

    @Override
    public void onLoadNextPage(RecyclerView recyclerView) {
    }

    @Override
    public void onPageIndexChanged(RecyclerView recyclerView, int pageIndex, int scrollOffset) {
    }
}
