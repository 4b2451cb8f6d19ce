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
import app.action.request.CommentLikeTask;
import app.action.request.CommentListAction;
import app.action.request.KeywordSearchAction;
import app.action.request.ThreadLikeTask;
import app.action.request.ThreadStatusTask;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.MultiLoaderFragment;
import app.di.providers.AppUtils;
import app.database.ContentCursorLoader;
import provider.ContentUris;
import app.domain.model.JsonPayload;
import app.feed.model.Destination;
import app.forum.tasks.base.BaseTask;
import app.notification.contract.Listing;
import app.thread.viewholders.CommentHolder;
import app.thread.viewholders.EventHolder;
import app.thread.viewholders.GapViewHolder;
import app.thread.viewholders.KeywordProgressViewHolder;
import app.thread.viewholders.TextViewHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.thread.viewholders.ThreadTagViewHolder;
import app.thread.viewholders.ThreadUpdateHolder;
import app.thread.viewholders.UserAdditionalInfoViewHolder;
import app.threads.menu.ContextMenuBottomSheet;
import app.ui.activity.base.CommentNavigator;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.app.activity.AdditionalInfoLikersActivity;
import com.pelnono.apps.android.app.activity.CommentLikersActivity;
import com.pelnono.apps.android.app.activity.EditKeywordActivity;
import com.pelnono.apps.android.app.activity.PostCommentActivity;
import com.pelnono.apps.android.app.activity.ThreadUpdatesActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.presentation.mssu.MssuActivity;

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

    /** The columns of a comment row that ThreadDetailAdapter binds; union_type 1 marks a comment, not a gap. */
    public static final String[] COMMENT_PROJECTION = {"comments_id", "comments_thread_id", "comments_posted",
            "comments_status", "comments_likes", "comments_liked", "comments_can_like", "comments_editable",
            "comments_origin", "comments_permalink", "users_id", "users_username", "users_icon_list_url",
            "users_ignored", "users_has_profile_user_type_banner", "users_user_type_icon_url", "badges_uri_large_small",
            "rich_content_object_id", "rich_content_object_type", "rich_content_content", "rich_content_tags_info",
            "'1' AS union_type"};

    /** An additional info's columns that the thread's adapter reads, with its poster's. */
    public static final String[] ADDITIONAL_INFO_PROJECTION = {"additional_info_id", "additional_info_user_id", "additional_info_created",
            "additional_info_likes", "additional_info_liked", "additional_info_can_like", "additional_info_can_edit", "users_username",
            "users_icon_list_url", "users_ignored", "users_has_profile_user_type_banner", "users_user_type_icon_url", "badges_uri_large_small",
            "rich_content_object_id", "rich_content_object_type", "rich_content_content", "rich_content_tags_info"};

    /** An update's columns, as the updates' screen reads them. */
    public static final String[] UPDATE_PROJECTION = {"updates_id", "updates_created", "updates_top_update", "updates_can_edit",
            "rich_content_object_id", "rich_content_object_type", "rich_content_content", "rich_content_tags_info"};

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
        boolean changed = threadId != this.threadId;
        if (changed) {
            clearEvents();
        }
        this.threadId = threadId;
        this.threadTypeId = threadTypeId;
        Bundle args = new Bundle(1);
        args.putLong("arg:thread_id", threadId);
        getLoaderManager().restartLoader(R.id.loader_query_thread, args, this);
        getLoaderManager().restartLoader(R.id.loader_query_thread_comments, args, this);
        getLoaderManager().restartLoader(R.id.loader_query_thread_additional_info, args, this);
        getLoaderManager().restartLoader(R.id.loader_query_thread_updates, args, this);
        getLoaderManager().restartLoader(R.id.loader_query_thread_top_comments, args, this);
        reload(changed);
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
            // The thread's comments, latest first, come with it (mode 0 of ThreadCommentsSyncable).
            Bundle commentArgs = new Bundle(2);
            commentArgs.putLong("arg:thread_id", threadId);
            commentArgs.putInt("arg:request_strategy", 0);
            loaderManager.restartLoader(R.id.loader_get_comments_after, commentArgs, loaderCallbacks);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == R.id.loader_query_thread) {
            return new ContentCursorLoader(getContext(), getContentUri(), getProjection(), "threads_id = ?",
                    new String[]{String.valueOf(args.getLong("arg:thread_id", -1L))}, null);
        } else if (id == R.id.loader_query_thread_comments) {
            // One row a comment (its poster may have several banners), oldest first; none is a gap.
            return new ContentCursorLoader(getContext(), ContentUris.commentsUri.buildUpon().appendQueryParameter("group_by", "comments_id").build(),
                    COMMENT_PROJECTION, "comments_thread_id = ?", new String[]{String.valueOf(args.getLong("arg:thread_id", -1L))},
                    "comments_posted ASC, comments_id ASC");
        } else if (id == R.id.loader_query_thread_additional_info) {
            return new ContentCursorLoader(getContext(), ContentUris.additionalInfoUri.buildUpon().appendQueryParameter("group_by", "additional_info_id").build(),
                    ADDITIONAL_INFO_PROJECTION, "additional_info_thread_id = ?", new String[]{String.valueOf(args.getLong("arg:thread_id", -1L))},
                    "additional_info_created ASC, additional_info_id ASC");
        } else if (id == R.id.loader_query_thread_updates) {
            // As on the updates' screen: the active ones, pinned top updates first, then the newest.
            return new ContentCursorLoader(getContext(), ContentUris.updatesUri, UPDATE_PROJECTION, "updates_thread_id = ? AND updates_status = ?",
                    new String[]{String.valueOf(args.getLong("arg:thread_id", -1L)), "active"}, "updates_top_update DESC, updates_created DESC");
        } else if (id == R.id.loader_query_thread_top_comments) {
            // The comments of the thread's top comments list (DealParser's top_comments, list "list1").
            return new ContentCursorLoader(getContext(), ContentUris.commentsUri.buildUpon().appendQueryParameter("group_by", "comments_id").build(),
                    COMMENT_PROJECTION, "comments_id IN (SELECT comment_lists_comment_id FROM comment_lists WHERE comment_lists_thread_id = ?"
                    + " AND comment_lists_list_id = ?)", new String[]{String.valueOf(args.getLong("arg:thread_id", -1L)), "list1"},
                    "comments_likes DESC, comments_id ASC");
        }
        return super.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == R.id.loader_query_thread_comments) {
            ((BaseThreadsAdapter) pageAdapter).swapCursor(cursor);
            return;
        }
        if (swapSection(loader.getId(), cursor)) {
            return;
        }
        if (loader.getId() != R.id.loader_query_thread) {
            super.onLoadFinished(loader, cursor);
            return;
        }
        // No row yet: the sync started in loadThread brings it, or its error shows.
        if (cursor != null && cursor.moveToFirst()) {
            title = cursor.getString(cursor.getColumnIndexOrThrow("threads_title"));
            expired = 1 == cursor.getInt(cursor.getColumnIndexOrThrow("threads_expired"));
            bindCursor(cursor);
            ((BaseThreadsAdapter) pageAdapter).swapThreadCursor(cursor);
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
                ((BaseThreadsAdapter) pageAdapter).swapThreadCursor(null);
            }
            return;
        }
        if (loader.getId() == R.id.loader_query_thread_comments) {
            if (pageAdapter != null) {
                ((BaseThreadsAdapter) pageAdapter).swapCursor(null);
            }
            return;
        }
        if (!swapSection(loader.getId(), null)) {
            super.onLoaderReset(loader);
        }
    }

    /** Hands the thread's additional infos, updates or top comments to their section of the adapter; false for another loader. */
    private boolean swapSection(int id, Cursor cursor) {
        if (id != R.id.loader_query_thread_additional_info && id != R.id.loader_query_thread_updates
                && id != R.id.loader_query_thread_top_comments) {
            return false;
        }
        BaseThreadsAdapter adapter = (BaseThreadsAdapter) pageAdapter;
        if (adapter != null) {
            if (id == R.id.loader_query_thread_additional_info) {
                adapter.additionalInfoCursor = cursor;
            } else if (id == R.id.loader_query_thread_updates) {
                adapter.updateCursor = cursor;
            } else {
                adapter.topCommentCursor = cursor;
            }
            adapter.updateItemCounts();
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public int[] getLoaderIds(int offset) {
        int[] ids = super.getLoaderIds(offset + 6);
        ids[offset] = R.id.loader_get_thread;
        ids[offset + 1] = R.id.loader_post_comment_like;
        ids[offset + 2] = R.id.loader_post_additional_info_like;
        ids[offset + 3] = R.id.loader_get_comments_before;
        ids[offset + 4] = R.id.loader_get_comments_after;
        ids[offset + 5] = R.id.loader_post_user_keyword;
        return ids;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        if (id == R.id.loader_get_thread) {
            return new ThreadStatusTask(getContext(), args);
        } else if (id == R.id.loader_post_comment_like) {
            return new CommentLikeTask(getContext(), args);
        } else if (id == R.id.loader_post_additional_info_like) {
            return new ThreadLikeTask(getContext(), args);
        } else if (id == R.id.loader_get_comments_before || id == R.id.loader_get_comments_after) {
            return new CommentListAction(getContext(), args);
        } else if (id == R.id.loader_post_user_keyword) {
            return new KeywordSearchAction(getContext(), args);
        }
        return super.createLoader(id, args);
    }

    /**
     * 24576 names the thread's new id, which is loaded in place of this one; 20480 to 20484 name
     * the type the thread has; the other codes but 1 show their error state.
     */
    @Override
    public void onLoaderFinished(int id, BaseTask loader, int resultCode, Bundle data) {
        if (id == R.id.loader_get_comments_before || id == R.id.loader_get_comments_after) {
            // The gap's row stays with its loading state until the comments come; a failed load
            // shows the gap's retry state.
            int gapPosition = data.getInt("arg:gap_position", -1);
            if (resultCode != 1 && gapPosition > -1) {
                ((BaseThreadsAdapter) pageAdapter).setGapTypeTwo(gapPosition);
                ErrorDisplay.showErrorSnackbar(requireActivity(), resultCode, data, getDestination());
            }
        } else if (id == R.id.loader_post_comment_like || id == R.id.loader_post_additional_info_like
                || id == R.id.loader_post_user_keyword) {
            // The like or the keyword is stored by the task, and the rows follow the database.
            if (resultCode != 1) {
                ErrorDisplay.showErrorSnackbar(requireActivity(), resultCode, data, getDestination());
            }
        } else if (id != R.id.loader_get_thread) {
            super.onLoaderFinished(id, loader, resultCode, data);
        } else if (resultCode == 24576) {
            loadThread(data.getLong("arg:thread_id", threadId), threadTypeId);
        } else if (resultCode >= 20480 && resultCode <= 20484) {
            handleLoaderError(resultCode);
        } else if (resultCode != 1) {
            BaseThreadsAdapter adapter = (BaseThreadsAdapter) pageAdapter;
            if (resultCode == 61510 || adapter.getBaseItemCount() == 0) {
                setLoading(true);
                ErrorDisplay.showErrorState(this, resultCode, data, true);
            } else {
                // As after a failed vote or save, a thread shown keeps its rows; its description's
                // placeholder shows the error with its retry.
                adapter.descriptionError = true;
                adapter.notifyDataSetChanged();
                ErrorDisplay.showErrorSnackbar(requireActivity(), resultCode, data, getDestination());
            }
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        if (id != R.id.loader_get_thread && id != R.id.loader_post_comment_like
                && id != R.id.loader_post_additional_info_like && id != R.id.loader_get_comments_before
                && id != R.id.loader_get_comments_after && id != R.id.loader_post_user_keyword) {
            super.onLoaderReset(id, loader);
        }
    }

    /** The user type banner's button opens its destination, as the list banners do. */
    public void onRightmostButtonClick(View view, Destination destination) {
        openDestination(destination, "user_type_banner");
    }

    /** The event banner opens the event's destination. */
    public void onEventClick(View view, EventHolder holder) {
        openDestination(holder.countdownTimer, "event");
    }

    public final void openDestination(Destination destination, String source) {
        Context context = requireContext();
        JsonPayload.Builder information = getInformation();
        information.put("destination_source", source);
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

    /** The retry button of the description placeholder syncs the thread again. */
    public void onDescriptionRetryClick(View view) {
        BaseThreadsAdapter adapter = (BaseThreadsAdapter) pageAdapter;
        adapter.descriptionError = false;
        adapter.notifyDataSetChanged();
        reload(true);
    }

    /** A suggested thread opens in its own screen. */
    public void onThreadClick(View view, ThreadBaseHolder holder) {
        CommentNavigator.startThread(requireActivity(), getDestination(), holder.threadId, holder.threadTypeId, null);
    }

    /** An update row opens the thread's updates. */
    public void onItemClick(View view, ThreadUpdateHolder holder) {
        ThreadUpdatesActivity.start(requireActivity(), threadId, threadTypeId);
    }

    public void onEditKeywordClick(View view, ThreadTagViewHolder holder) {
        EditKeywordActivity.startForEdit(this, holder.tagValue, holder.tagName, holder.tagIndex, holder.selected);
    }

    /** Subscribes to a keyword of the thread; a signed-out user is sent to sign up first. */
    public void onSubscribeClick(View view, KeywordProgressViewHolder holder) {
        JsonPayload.Builder information = getInformation();
        if (!android.text.TextUtils.isEmpty(holder.keywordText)) {
            information.put("subscription_type", holder.keywordText);
        }
        if (!AppUtils.isAccountLoggedIn(requireContext())) {
            information.put("action", "keyword_alert_subscribing");
            MssuActivity.startMssu(requireActivity(), information.build());
            return;
        }
        Bundle args = new Bundle(5);
        args.putString("arg:keyword_hash", holder.tagValue);
        args.putString("arg:keyword", holder.tagName);
        args.putInt("arg:temperature", holder.tagIndex);
        args.putBoolean("arg:instant_email", holder.selected);
        args.putSerializable("arg:ocular_context", information.build());
        holder.progressBar.setVisibility(View.VISIBLE);
        getLoaderManager().restartLoader(R.id.loader_post_user_keyword, args, loaderCallbacks);
    }

    /** The gap's upper button loads the comments above it, its lower button those below it. */
    public void onUpVote(View view, GapViewHolder holder) {
        loadGap(R.id.loader_get_comments_before, holder, "arg:before", "arg:not_before");
    }

    public void onDownVote(View view, GapViewHolder holder) {
        loadGap(R.id.loader_get_comments_after, holder, "arg:after", "arg:not_after");
    }

    public final void loadGap(int loaderId, GapViewHolder holder, String boundKey, String limitKey) {
        int position = holder.getAdapterPosition();
        BaseThreadsAdapter adapter = (BaseThreadsAdapter) pageAdapter;
        Bundle args = new Bundle(5);
        args.putLong("arg:thread_id", threadId);
        args.putLong(boundKey, adapter.getGapId(position + 1));
        args.putLong(limitKey, holder.gapId);
        args.putInt("arg:gap_position", adapter.toCursorPosition(position));
        getLoaderManager().restartLoader(loaderId, args, loaderCallbacks);
        adapter.setGapTypeOneAt(position);
    }

    public void onCommentMoreClick(View view, CommentHolder holder) {
        ContextMenuBottomSheet.showForThread(getChildFragmentManager(), holder);
    }

    /** An ignored user's hidden comment opens its menu, where it can be shown. */
    public void onIgnoredCommentClick(View view, CommentHolder holder) {
        ContextMenuBottomSheet.showForThread(getChildFragmentManager(), holder);
    }

    public void onCommentUserClick(View view, CommentHolder holder) {
        UserProfileActivity.startWithBanner(requireActivity(), holder.userId, holder.hasUserTypeBanner);
    }

    public void onCommentLikeCountClick(View view, CommentHolder holder) {
        CommentLikersActivity.start(requireActivity(), holder.commentId);
    }

    /** Likes the comment, or takes the like back when the reader already likes it. */
    public void onCommentLikeClick(View view, CommentHolder holder) {
        Cursor comment = findRow(((BaseThreadsAdapter) pageAdapter).cursor, "comments_id", holder.commentId);
        Bundle args = new Bundle(5);
        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:comment_id", holder.commentId);
        args.putBoolean("arg:like", comment == null || 1 != comment.getInt(comment.getColumnIndex("comments_liked")));
        args.putSerializable("arg:ocular_context", getDestination());
        getLoaderManager().restartLoader(R.id.loader_post_comment_like, args, loaderCallbacks);
    }

    /** Opens the comment form with the comment quoted. */
    public void onCommentQuoteClick(View view, CommentHolder holder) {
        Cursor comment = findRow(((BaseThreadsAdapter) pageAdapter).cursor, "comments_id", holder.commentId);
        if (comment != null) {
            PostCommentActivity.startQuoteReply(requireActivity(), new RichContentKey(comment),
                    holder.userName.getText().toString(), threadId, threadTypeId);
        }
    }

    public void onAdditionalInfoUserClick(View view, UserAdditionalInfoViewHolder holder) {
        UserProfileActivity.startWithBanner(requireActivity(), holder.userId, holder.hasUserTypeBanner);
    }

    public void onAdditionalInfoLikeCountClick(View view, UserAdditionalInfoViewHolder holder) {
        AdditionalInfoLikersActivity.start(requireActivity(), threadId, holder.additionalInfoId);
    }

    public void onAdditionalInfoMoreClick(View view, UserAdditionalInfoViewHolder holder) {
        ContextMenuBottomSheet.showForPost(getChildFragmentManager(), holder);
    }

    public void onAdditionalInfoLikeClick(View view, UserAdditionalInfoViewHolder holder) {
        Cursor info = findRow(((BaseThreadsAdapter) pageAdapter).additionalInfoCursor, "additional_info_id", holder.additionalInfoId);
        Bundle args = new Bundle(4);
        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:thread_type_id", threadTypeId);
        args.putLong("arg:thread_additional_info_id", holder.additionalInfoId);
        args.putBoolean("arg:like", info == null || 1 != info.getInt(info.getColumnIndex("additional_info_liked")));
        getLoaderManager().restartLoader(R.id.loader_post_additional_info_like, args, loaderCallbacks);
    }

    /** The cursor moved to the row whose idColumn holds id, or null when it has none. */
    public static Cursor findRow(Cursor cursor, String idColumn, long id) {
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (cursor.getLong(cursor.getColumnIndex(idColumn)) == id) {
                    return cursor;
                }
            } while (cursor.moveToNext());
        }
        return null;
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
