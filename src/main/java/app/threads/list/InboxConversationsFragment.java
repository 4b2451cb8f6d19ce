/*
 * Shows the signed-in account's inbox conversations in a RecyclerView, reading rows from a local
 * content provider through a cursor loader and keeping them current with network tasks run through
 * the base fragment's task loaders. onActivityCreated picks the starting path from the login and
 * account flags: either a user sync through loadLoggedInUser, or straight to the cursor query
 * through loadConversations. The first non-null cursor seen while visible triggers a forced
 * refreshContent, which syncs the latest window of up to 25 rows. Scrolling pages in older rows
 * through the footer task and re-syncs visible ranges through the partial task. The account flags,
 * the pending-first-load flag and the saved-state flag are shared by the lifecycle callbacks and
 * decide which of these paths runs.
 */
package app.threads.list;

import app.util.ScreenArgs;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.app.activity.ConversationActivity;
import app.thread.viewholders.ConversationHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.ChooseMessageRecipientActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.VisibilityAwareFragment;
import app.database.ContentCursorLoader;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.action.request.ConversationListSyncTask;
import app.action.request.ConversationPagingTask;
import app.action.request.UserSyncTask;
import app.popover.AutoDismissPopover;
import app.thread.callback.ThreadCallback;
import app.thread.viewholders.TextViewHolder;
import app.ui.decoration.BaseDividerDecoration;
import adapters.ConversationCursorAdapter;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Acts as its own cursor LoaderManager callback for the local query and as the adapter's listener
 * for row, user and footer retry clicks; the task loaders report through onLoaderFinished.
 */
public class InboxConversationsFragment extends VisibilityAwareFragment<RecyclerView, ConversationCursorAdapter> implements
        ConversationCursorAdapter.ConversationAdapterListener {

    /**
     * Size of the window of rows re-synced at once; it caps the upper bound index when sync ranges
     * are computed.
     */
    private static final int LATEST_CONVERSATIONS_MAX_COUNT = 25;

    private static final String FRAGMENT_STATE_PREFIX = "state:";

    /**
     * Keys under this prefix hold the flags written by onSaveInstanceState and read back in
     * onActivityCreated; this key carries firstLoadPending.
     */
    private static final String STATE_FIRST_REQUEST_DONE = FRAGMENT_STATE_PREFIX +
            "first_request_done";

    private static final String STATE_CAN_ACCESS_INBOX = FRAGMENT_STATE_PREFIX +
            "can_access_inbox";

    private static final String STATE_CAN_SEND_MESSAGES = FRAGMENT_STATE_PREFIX +
            "can_send_messages";

    private static final String STATE_USER_LOGGED_IN = FRAGMENT_STATE_PREFIX + "user_logged_in";

    /**
     * Bundle keys read by onCreateLoader; loadConversations sets only the list id, so the unread
     * filter defaults to off.
     */
    private static final String LOADER_ARG_LIST_ID = "arg:list_id";

    private static final String LOADER_ARG_UNREAD_ONLY = "arg:unread";

    /**
     * Reused buffer for the query selection; it is created in onCreate, so it must exist before
     * any cursor loader is created.
     */
    public StringBuilder selectionBuilder;

    public String listId;

    /**
     * True between onSaveInstanceState and the next onResume; while it is set, the first forced
     * refresh is not started.
     */
    public boolean instanceStateSaved = false;

    public boolean canSendMessages = false;

    public boolean canAccessInbox = false;

    /**
     * Stays true until the first forced refresh has been started; it survives recreation through
     * the saved state.
     */
    public boolean firstLoadPending = true;

    /**
     * Records a visible hint received before the fragment was added, so onCreate can replay it.
     */
    public boolean visibleHintPending = false;

    public boolean userLoggedIn = false;

    /**
     * Builds the local query for the conversations loader id and passes other ids to the base
     * class. The selection matches one list id and, when the unread flag is set, also requires
     * conversations_read to equal "0". For list "inboxConversations" with unread set, the
     * selection is "conversation_lists_list_id = ? AND conversations_read = ?" with arguments
     * {"inboxConversations", "0"}. Rows come back sorted by list order, highest first.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        if (id == R.id.loader_query_conversations) {

            String listId = args.getString(LOADER_ARG_LIST_ID);
            boolean unreadOnly = args.getBoolean(LOADER_ARG_UNREAD_ONLY, false);

            // Clears the text left by a previous loader creation before the new selection is
            // built.
            selectionBuilder.setLength(0);
            selectionBuilder.append("conversation_lists_list_id").append(" = ?");

            String[] selectionArgs;

            if (unreadOnly) {

                selectionBuilder.append(" AND ").append("conversations_read").append(" = ?");
                selectionArgs = new String[]{listId, "0"};
            } else {

                selectionArgs = new String[]{listId};
            }

            String[] projection = new String[]{"conversations_id",
                    "conversations_updated",
                    "conversations_read", "users_id",
                    "users_username",
                    "users_icon_list_url",
                    "users_has_profile_user_type_banner",
                    "users_user_type_icon_url",
                    "rich_content_content",
                    "rich_content_tags_info",
                    "conversation_lists_order"};

            String orderBy = "conversation_lists_order DESC";

            String selection = selectionBuilder.toString();

            return new ContentCursorLoader(requireContext(),
                    ActivitiesUri.CONVERSATIONS_URI,
                    projection, selection, selectionArgs,
                    orderBy);
        } else {

            return super.onCreateLoader(id, args);
        }
    }

    /**
     * Routes the conversations cursor to onConversationsCursorLoaded and other loaders to the base
     * class.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor newCursor) {

        if (loader.getId() == R.id.loader_query_conversations) {

            onConversationsCursorLoaded(newCursor);
        } else {

            super.onLoadFinished(loader, newCursor);
        }
    }

    /**
     * Only other loaders are passed on; the conversations cursor is not released here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        if (loader.getId() != R.id.loader_query_conversations) {

            super.onLoaderReset(loader);
        }
    }

    /**
     * Captures, before the base class changes it, whether the empty state was on screen; the host
     * is notified only when the list replaces a shown empty state.
     */
    @Override
    public void showList() {

        boolean wasShowingEmptyState = !isEmptyStateShown();

        super.showList();

        if (!wasShowingEmptyState) {

            notifyHostActivity();
        }
    }

    /**
     * After the base retry, a host waiting on anything but the empty-inbox state is told that
     * loading ended; with the empty-inbox state it is told that loading started.
     */
    @Override
    public void onRetry() {

        super.onRetry();

        if (emptyView.getType() != EmptyView.Type.EMPTY_INBOX_CONVERSATIONS) {

            ((ThreadCallback)requireActivity()).onLoadEnd();
        } else {

            notifyHostActivity();
        }
    }

    /**
     * Always reports the internal-error type, whatever the fragment's state.
     */
    @Override
    public EmptyView.Type getCurrentType() {

        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Override
    public JsonPayload.Builder getInformation() {

        return ScreenArgs.builder("screen_name", "inbox");
    }

    /**
     * Skips everything, the base refresh included, until the user is known to be logged in. With
     * inbox access it syncs the latest window; without it, it fetches the logged-in user first,
     * and that result may then start the cursor query.
     */
    @Override
    public void refreshContent(boolean forceRefresh) {

        // We wait to see if the user is logged in
        if (!userLoggedIn) {

            return;
        }

        super.refreshContent(forceRefresh);

        if (canAccessInbox) {

            loadLatestConversations();
        } else {

            loadLoggedInUser();
        }
    }

    /**
     * Restores the account flags from the saved bundle or, on a fresh start, reads them from the
     * account helpers; a missing authenticated account sets both permission flags to false. The
     * adapter is installed before any load starts, because the cursor callback swaps its cursor.
     * Logged-out users only get the not-logged-in empty state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        Context context = requireContext();

        if (savedInstanceState == null) {

            userLoggedIn = AppUtils.isAccountLoggedIn(context);

            try {

                canAccessInbox = AppUtils.isAccountAuthenticated(context);
                canSendMessages = AppUtils.canSendMessage(context);
            } catch (AccountUtils.NoAuthAccountFoundException exception) {

                canAccessInbox = false;
                canSendMessages = false;
            }
        } else {

            userLoggedIn = savedInstanceState.getBoolean(STATE_USER_LOGGED_IN, false);

            canAccessInbox = savedInstanceState.getBoolean(STATE_CAN_ACCESS_INBOX, false);
            canSendMessages = savedInstanceState.getBoolean(STATE_CAN_SEND_MESSAGES, false);

            // Defaults to true, so a bundle without this key still allows the first forced
            // refresh.
            firstLoadPending = savedInstanceState.getBoolean(STATE_FIRST_REQUEST_DONE, true);
        }

        // Must be set before loadConversations, which puts it in the loader arguments.
        listId = "inboxConversations";

        pageAdapter = new ConversationCursorAdapter(context, null, this,
                com.bumptech.glide.Glide.with(this));

        setPageAdapter(pageAdapter);

        recyclerView.addItemDecoration(new BaseDividerDecoration(context, false));

        if (userLoggedIn) {

            if (canAccessInbox) {

                loadConversations();
            } else {

                loadLoggedInUser();
            }
        } else {

            emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
        }
    }

    /**
     * Creates the selection buffer, replays a visible hint that arrived before the fragment was
     * added, then enables the options menu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        selectionBuilder = new StringBuilder();

        if (visibleHintPending) {

            setUserVisibleHint(true);
            visibleHintPending = false;
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.fragment_inbox_conversations, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins,
                container, false);
    }

    /**
     * Starts recipient selection for a new conversation and consumes the event; other items go to
     * the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_start_new_conversation) {

            ChooseMessageRecipientActivity.start(requireActivity());
        } else {

            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * The new-conversation item is hidden while an empty state is shown; refreshAccountState
     * invalidates the menu so that this runs again.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        menu.findItem(R.id.menu_start_new_conversation).setVisible(!isEmptyStateShown());
    }

    @Override
    public void onResume() {

        super.onResume();

        instanceStateSaved = false;
    }

    /**
     * Stores the four flags under the prefixed keys and marks the state as saved, a mark that
     * onResume clears.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        outState.putBoolean(STATE_FIRST_REQUEST_DONE, firstLoadPending);
        outState.putBoolean(STATE_CAN_ACCESS_INBOX, canAccessInbox);
        outState.putBoolean(STATE_CAN_SEND_MESSAGES, canSendMessages);
        outState.putBoolean(STATE_USER_LOGGED_IN, userLoggedIn);

        instanceStateSaved = true;
    }

    /**
     * For request code 30773 with result 61454, shows an auto-dismissing popover at the top of the
     * activity's content view, but only if that view is found. For request code 49749 with
     * RESULT_OK, marks the user logged in and re-reads the account state, which may start the
     * cursor query. Other request codes go to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 30773) {

            if (resultCode == 61454) {

                ViewGroup container = requireActivity().findViewById(android.R.id.content);

                if (container != null) {

                    Context context = requireContext();

                    AutoDismissPopover popover = new AutoDismissPopover(
                            LayoutInflater.from(context),
                            AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
                            AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top));

                    popover.showAutoDismiss(container,
                            R.drawable.ic_mascot_thumbs_up_48dp,
                            R.string.popover_conversation_deletion_successful_title,
                            R.string.popover_conversation_deletion_successful_message,
                            androidx.core.content.ContextCompat.getColor(context,
                                    R.color.popover_conversation_deletion_successful_background),
                            Gravity.TOP);
                }
            }
        } else if (requestCode == 49749) {

            if (resultCode == Activity.RESULT_OK) {

                userLoggedIn = true;

                refreshAccountState();
            }
        } else {

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Adds four slots starting at maxId for this fragment's tasks. With maxId 3 the array has
     * length 7, and slots 3 to 6 hold the user, latest, footer and partial ids.
     */
    @Override
    public int[] createLoaderIds(int maxId) {

        int[] loaderIds = new int[maxId + 4];

        int offset = maxId + 1;

        loaderIds[maxId] = R.id.loader_get_user;
        loaderIds[offset] = R.id.loader_get_conversations_latest;
        loaderIds[offset + 1] = R.id.loader_get_conversations_footer;
        loaderIds[offset + 2] = R.id.loader_get_conversations_partial;

        return loaderIds;
    }

    /**
     * Sends each of the four task ids to its result handler and any other id to the base class.
     */
    @Override
    public void onLoaderFinished(int loaderId, BaseTask loader, int status, Bundle data) {

        if (loaderId == R.id.loader_get_user) {

            onUserLoaded(status, data);
        } else if (loaderId == R.id.loader_get_conversations_latest) {

            onLatestConversationsLoaded(status, data);
        } else if (loaderId == R.id.loader_get_conversations_footer) {

            onFooterConversationsResult(status, data);
        } else if (loaderId == R.id.loader_get_conversations_partial) {

            onPartialConversationsResult(status, data);
        } else {

            super.onLoaderFinished(loaderId, loader, status, data);
        }
    }

    /**
     * The four tasks hold nothing to release; other ids go to the base class.
     */
    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {

        if (loaderId == R.id.loader_get_user) {

            // Nothing to do
        } else if (loaderId == R.id.loader_get_conversations_latest) {

            // Nothing to do
        } else if (loaderId == R.id.loader_get_conversations_footer) {

            // Nothing to do
        } else if (loaderId == R.id.loader_get_conversations_partial) {

            // Nothing to do
        } else {

            super.onLoaderReset(loaderId, loader);
        }
    }

    /**
     * The latest and footer ids both build a list sync task and differ only in the arguments their
     * callers supply; the partial id builds a paging task.
     */
    @Override
    public BaseTask createLoader(int id, Bundle args) {

        if (id == R.id.loader_get_user) {

            return new UserSyncTask(requireContext(), args);
        } else if (id == R.id.loader_get_conversations_latest) {

            return new ConversationListSyncTask(requireContext(), args);
        } else if (id == R.id.loader_get_conversations_footer) {

            return new ConversationListSyncTask(requireContext(), args);
        } else if (id == R.id.loader_get_conversations_partial) {

            return new ConversationPagingTask(requireContext(), args);
        } else {

            return super.createLoader(id, args);
        }
    }

    /**
     * If the fragment is not yet added, the hint is kept for onCreate. Once the fragment is added
     * and resumed, the first forced refresh starts only when it is still pending, state is not
     * saved and the adapter already has a cursor; otherwise onConversationsCursorLoaded starts it
     * later. Every visible hint on an added fragment also re-checks login, then either re-reads
     * the account state or shows the not-logged-in state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            if (!isAdded()) {

                visibleHintPending = true;
            } else if (isResumed() && firstLoadPending) {

                if (!instanceStateSaved &&
                        ((ConversationCursorAdapter) pageAdapter).cursor != null) {

                    firstLoadPending = false;

                    refreshContent(true);
                }
            }
        }

        if (isVisibleToUser && isAdded()) {

            userLoggedIn = AppUtils.isAccountLoggedIn(requireContext());

            if (userLoggedIn) {

                refreshAccountState();
            } else {

                emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
            }
        }
    }

    @Override
    public EmptyView.Type getEmptyType() {

        return EmptyView.Type.EMPTY_INBOX_CONVERSATIONS;
    }

    /**
     * Scrolling to the end asks for rows older than the last one through the footer task.
     */
    @Override
    public void onLoadNextPage(RecyclerView recyclerView) {

        loadUpdatedConversations();
    }

    /**
     * Page 0 re-syncs the latest window unless that task is already registered. Any other page
     * re-syncs from the list order at its start position to at most 24 rows later, clamped to the
     * last cursor row: with start 25 and 40 rows, end index 49 becomes 39. The partial task is
     * restarted so that each call's bounds replace those of an earlier request. Nothing starts if
     * either order value is not positive.
     */
    @Override
    public void onPageIndexChanged(RecyclerView recyclerView, int pageIndex, int
            startPosition) {

        // The first page is refreshed as a whole, the others by range
        if (pageIndex == 0) {

            if (getLoaderManager().getLoader(R.id.loader_get_conversations_latest) == null) {

                loadLatestConversations();
            }
        } else {

            int itemCount = ((ConversationCursorAdapter) pageAdapter).getCursorCount();

            // We may not have the first page yet
            if (itemCount > 0) {

                int lowerBoundsIndex = ((ConversationCursorAdapter) pageAdapter).toCursorPosition
                        (startPosition);
                long lowerBounds = ((ConversationCursorAdapter) pageAdapter).getCursorLong
                        (lowerBoundsIndex, "conversation_lists_order");

                int upperBoundsIndex = startPosition + LATEST_CONVERSATIONS_MAX_COUNT - 1;

                if (upperBoundsIndex > itemCount - 1) {

                    upperBoundsIndex = itemCount - 1;
                }

                long upperBounds = ((ConversationCursorAdapter) pageAdapter).getLongAtPosition
                        (upperBoundsIndex, "conversation_lists_order");

                if (lowerBounds > 0 && upperBounds > 0) {

                    Bundle args = ScreenArgs.longArgs(2, "arg:after",
                            lowerBounds);

                    args.putLong("arg:not_after", upperBounds);

                    getLoaderManager().restartLoader
                            (R.id.loader_get_conversations_partial, args, loaderCallbacks);
                }
            }
        }
    }

    /**
     * Re-reads the permissions and refreshes the options menu. It then either shows loading and
     * starts the cursor query or shows the cannot-send-messages state. A missing authenticated
     * account counts as no access.
     */
    public final void refreshAccountState() {

        try {

            Context context = requireContext();

            canAccessInbox = AppUtils.isAccountAuthenticated(context);
            canSendMessages = AppUtils.canSendMessage(context);
        } catch (AccountUtils.NoAuthAccountFoundException exception) {

            canAccessInbox = false;
            canSendMessages = false;
        }

        requireActivity().invalidateOptionsMenu();

        if (canAccessInbox) {

            emptyView.setType(EmptyView.Type.LOADING);

            loadConversations();
        } else {

            emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
        }
    }

    /**
     * On status 1, takes both permission flags from the result; with inbox access it starts the
     * cursor query and tells the host that loading started. Statuses 5 and 61532 show an error
     * state, and any other status shows a snackbar.
     */
    public final void onUserLoaded(int status, Bundle data) {

        if (status == 1) {

            canAccessInbox = data.getBoolean("arg:can_access_inbox", false);
            canSendMessages = data.getBoolean("arg:can_messages", false);

            if (canAccessInbox) {

                loadConversations();

                notifyHostActivity();
            } else {

                emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
            }
        } else if (status == 5 || status == 61532) {

            ErrorDisplay.showErrorState(this, status, data, false);
        } else {

            ErrorDisplay.showErrorSnackbar(requireActivity(), status, data, getDestination());
        }
    }

    /**
     * initLoader keeps an existing conversations loader, so repeated calls do not restart the
     * query.
     */
    public void loadConversations() {

        LoaderManager loaderManager = getLoaderManager();

        Bundle args = new Bundle(1);
        args.putString(LOADER_ARG_LIST_ID, listId);

        loaderManager.initLoader(R.id.loader_query_conversations, args, this);
    }

    /**
     * Swaps in the cursor and signals the adapter observer before anything else. For a non-null
     * cursor, the first one seen while visible starts the forced refresh unless state is saved.
     * After that, an empty cursor shows the empty-inbox state when the inbox is accessible, and
     * otherwise the cannot-send-messages state. A null cursor only clears the adapter.
     */
    public final void onConversationsCursorLoaded(Cursor newCursor) {

        ((ConversationCursorAdapter) pageAdapter).swapCursor(newCursor);

        adapterObserver.onChanged();

        if (newCursor != null) {

            if (getUserVisibleHint() && firstLoadPending) {

                if (!instanceStateSaved) {

                    firstLoadPending = false;

                    refreshContent(true);
                }
            } else {

                if (newCursor.getCount() == 0) {

                    if (canAccessInbox) {

                        emptyView.setType(EmptyView.Type.EMPTY_INBOX_CONVERSATIONS);

                        notifyHostActivity();
                    } else {

                        emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                    }
                }
            }
        }
    }

    /**
     * Status 1 notifies the host, and status 2 shows an empty state chosen by inbox access.
     * Statuses 5 and 61532 show an error state, and others go to the fragment error handler.
     * Refreshing stops for every status.
     */
    public void onLatestConversationsLoaded(int status, Bundle data) {

        if (status == 1) {

            notifyHostActivity();
        } else if (status == 2) {

            if (canAccessInbox) {

                emptyView.setType(EmptyView.Type.EMPTY_INBOX_CONVERSATIONS);

                notifyHostActivity();
            } else {

                emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
            }
        } else if (status == 5 || status == 61532) {

            ErrorDisplay.showErrorState(this, status, data, false);
        } else {

            ErrorDisplay.handleFragmentError(this, status, data, getDestination());
        }

        stopRefreshing();
    }

    /**
     * Statuses 1 and 2 set tail type 2, and every other status except 5 and 61532 sets tail type
     * 1. Those two show an error state and leave the tail as loadUpdatedConversations set it.
     */
    public void onFooterConversationsResult(int status, Bundle data) {

        if (status == 1 || status == 2) {

            ((ConversationCursorAdapter) pageAdapter).setTailType(2);
        } else if (status == 5 || status == 61532) {

            ErrorDisplay.showErrorState(this, status, data, false);
        } else {

            ((ConversationCursorAdapter) pageAdapter).setTailType(1);
        }
    }

    /**
     * Retrying from the footer repeats the page request.
     */
    @Override
    public void onRetryClicked(View view, TextViewHolder footerViewHolder) {

        loadUpdatedConversations();
    }

    /** Opens the conversation of the row; its result comes back under request code 30773. */
    @Override
    public void onConversationClick(View view, ConversationHolder holder) {
        // The adapter position is read at click time, so the id matches the row now bound to this
        // holder.
        long conversationId = pageAdapter.getLongAtPosition(holder.getAdapterPosition(), "conversations_id");
        ConversationActivity.startConversationForResult(this, conversationId, holder.username.getText().toString());
    }

    /** Opens the profile of the row's user. */
    @Override
    public void onConversationUserClick(View view, ConversationHolder holder) {
        UserProfileActivity.startWithBanner(requireActivity(), holder.userId, holder.userHasBanner);
    }

    /**
     * Only statuses 5, 61532, 10, 12 and 61535 produce feedback; every other status is ignored.
     */
    public final void onPartialConversationsResult(int status, Bundle data) {

        if (status == 5 || status == 61532) {

            ErrorDisplay.showErrorState(this, status, data, false);
        } else if (status == 10 || status == 12) {

            ErrorDisplay.showErrorSnackbar(requireActivity(), status, data, getDestination());
        } else if (status == 61535) {

            ErrorDisplay.showErrorState(this, status, data, true);
        }
    }

    /**
     * Requests the logged-in user; its result arrives in onUserLoaded.
     */
    public final void loadLoggedInUser() {

        LoaderManager loaderManager = getLoaderManager();

        Bundle args = new Bundle(1);
        args.putBoolean("arg:logged_in_user", true);

        loaderManager.initLoader(R.id.loader_get_user, args, loaderCallbacks);
    }

    /**
     * Re-syncs the newest rows. With rows present, it sends the list orders of row 0 and of row 24
     * or the last row, whichever comes first: with 10 rows, end index 24 becomes 9. If either
     * order value is not positive, or the cursor is empty, the task runs without bounds.
     */
    public final void loadLatestConversations() {

        LoaderManager loaderManager = getLoaderManager();

        Bundle args = new Bundle(2);

        int itemCount = ((ConversationCursorAdapter) pageAdapter).getCursorCount();

        if (itemCount > 0) {

            long lowerBounds = ((ConversationCursorAdapter) pageAdapter).getLongAtPosition
                    (0, "conversation_lists_order");

            int upperBoundsIndex = LATEST_CONVERSATIONS_MAX_COUNT - 1;

            if (upperBoundsIndex > itemCount - 1) {

                upperBoundsIndex = itemCount - 1;
            }

            long upperBounds = ((ConversationCursorAdapter) pageAdapter).getLongAtPosition
                    (upperBoundsIndex, "conversation_lists_order");

            if (lowerBounds > 0 && upperBounds > 0) {

                args.putLong("arg:partial_after", lowerBounds);
                args.putLong("arg:partial_not_after", upperBounds);
            }
        }

        loaderManager.initLoader(R.id.loader_get_conversations_latest, args, loaderCallbacks);
    }

    public final void loadUpdatedConversations() {

        // The next page is requested after the last row's list order. A non-positive value starts
        // nothing and leaves the footer state unchanged.
        long lowerBounds = ((ConversationCursorAdapter) pageAdapter).getLastCursorLong
                ("conversation_lists_order");

        if (lowerBounds > 0) {

            Bundle args = ScreenArgs.longArgs(1, "arg:after",
                    lowerBounds);

            // Tail type 0 is set as the request starts; onFooterConversationsResult replaces it
            // when the result arrives.
            getLoaderManager().initLoader(R.id.loader_get_conversations_footer, args, loaderCallbacks);
            ((ConversationCursorAdapter) pageAdapter).setTailType(0);
        }
    }

    /**
     * The host activity must implement ThreadCallback, or this cast fails.
     */
    public final void notifyHostActivity() {

        ((ThreadCallback) requireActivity()).onLoadStart();
    }

}
