/*
 * Shows a private-message conversation with one user and lets the signed-in account reply, retry
 * or delete unsent messages. Messages are read from local storage through a cursor loader keyed by
 * conversation id, or by username while the id is still -1, and network tasks started through the
 * same LoaderManager fetch the latest and earlier pages, post messages and delete the
 * conversation; their results arrive in onLoaderFinished, which routes them by loader id to a
 * handler. onCreate sets or restores the ids and permission flags, onViewCreated wires the input
 * row, and onActivityCreated builds the adapter, starts the smiley loaders and picks the first
 * step from the login and inbox flags. The first cursor result triggers one latest-messages fetch,
 * and handlers that learn a conversation id destroy and rebuild the cursor loader so the query
 * switches from username to id. The isPostingMessage flag, applied through updateSendState, keeps
 * the input and send button disabled while a post is in flight.
 */
package app.threads.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.confirm.ConfirmationDialogFragment.ConfirmationDialogListener;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.popover.AutoDismissPopover;
import app.richtext.span.DefaultSmileyProvider;
import app.forum.tasks.base.BaseTask;
import e.a.d.a.h.a.groups.BufferLoader;
import app.forum.tasks.ConversationMessagesTask;
import app.forum.tasks.SmileyLoadTask;
import app.action.request.ConversationCreateAction;
import app.action.request.ConversationLoader;
import app.action.request.ConversationTask;
import app.action.request.FormMessageTask;
import app.action.request.UserSyncTask;
import app.core.Refreshable;
import app.content.editor.MultiLoaderFragment;
import app.post.thread.SmileysPanelController;
import app.ui.contextmenu.ItemContextInfo;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.notification.contract.BannerContract;
import app.notification.contract.Titled;
import adapters.MessageCursorAdapter;
import app.thread.viewholders.MessageTextHolder;
import app.thread.viewholders.TextViewHolder;

/**
 * Acts as its own listener for several roles: the adapter's message callbacks, the ActionMode
 * callback for a selected message, the confirmation dialog that deletes the conversation, and the
 * empty-view type changes through onTypeChanged. As Titled it reports conversationId, which is -1
 * until the conversation is known.
 */
public class ConversationFragment extends MultiLoaderFragment<RecyclerView, MessageCursorAdapter> implements MessageCursorAdapter.MessageAdapterListener, Titled, Refreshable, ActionMode.Callback, ConfirmationDialogListener, BannerContract {

    /**
     * Keys for onSaveInstanceState; onCreate reads the same keys back when a saved state exists,
     * so each key must stay paired between the two methods.
     */
    private static final String STATE_INSERT_CONVERSATION = "state:insert_conversation";
    private static final String STATE_FORM_ID            = "state:form_id";
    private static final String STATE_CONVERSATION_ID       = "state:conversation_id";
    private static final String STATE_USERNAME           = "state:username";
    private static final String STATE_DO_FIRST_REQUEST   = "state:do_first_request";
    private static final String STATE_USER_LOGGED_IN     = "state:user_logged_in";
    private static final String STATE_CAN_ACCESS_INBOX   = "state:can_access_inbox";
    private static final String STATE_CAN_MESSAGE        = "state:can_message";
    private static final String STATE_IS_POSTING_MESSAGE = "state:is_posting_message";
    private static final String STATE_RECIPIENT_ID       = "state:recipient_id";

    /**
     * Argument keys read in onCreate. ARG_CONVERSATION_ID and ARG_USERNAME have the same values as
     * the literal "arg:conversation_id" and "arg:username" strings that loadMessages puts into the
     * query bundle, and onCreateLoader tests the constants, so the literals and constants must
     * stay equal.
     */
    public static final String ARG_USERNAME        = "arg:username";
    public static final String ARG_CONVERSATION_ID   = "arg:conversation_id";
    public static final String ARG_RECIPIENT_ID       = "arg:recipient_id";

    /**
     * Stays true until the first non-null cursor from the message query; onLoadFinished then
     * clears it and calls onRefresh once, so the network fetch follows the first local read.
     * resetConversation sets it back to true for a newly chosen user.
     */
    boolean doFirstRequest = true;

    /**
     * Set in onCreate and again after a successful login in onActivityResult; it stays true even
     * when the account checks that follow fail.
     */
    private boolean userLoggedIn;
    /**
     * Decides whether messages are queried directly or the user task runs first; the user task
     * result can also set it.
     */
    private boolean canAccessInbox;
    /**
     * Read when the latest fetch returns result 61478: true shows the list, false shows the
     * cannot-send state.
     */
    private boolean canMessage;

    /**
     * Sent with every post and retry. It is renewed only after results 1, 2 or 4, so a post that
     * ends with any other result sends the same id on the next attempt. It is kept in the saved
     * state so a recreated screen reuses it.
     */
    private String formId;
    /**
     * -1 means not known yet; while it is -1, refreshes, paging and the message query fall back to
     * username. It is filled from the latest-fetch result, a post result or the first row of the
     * cursor.
     */
    public long conversationId        = -1;
    public String username;
    /**
     * -1 until known; taken from the arguments, from any fetch result that carries
     * "arg:recipient_id", or from the messages_recipient column of the first cursor row.
     */
    long recipientId         = -1;
    /**
     * Read from the arguments on first creation and passed to every latest-messages fetch as
     * "arg:insert_conversation".
     */
    public boolean insertConversation = false;
    /** When ConversationActivity last switched this screen to another user. */
    public long loadTimestamp;
    /** True from onViewCreated to onDestroyView; before that a switch only changes the fields. */
    public boolean viewCreated;
    /** Set while the messages of a newly chosen user load: the empty view shows the loading state. */
    public boolean loading;

    /**
     * True from the moment a post task is started until its result or its loader reset; while
     * true, updateSendState disables both the input and the send button.
     */
    private boolean isPostingMessage = false;

    /**
     * Assigned in onViewCreated and null before it; updateSendState, showList, onRetry and
     * onTypeChanged dereference these views.
     */
    View postContainer;
    EditText messageInput;
    ImageButton sendButton;
    /**
     * Non-null only while a message is selected; onMessageSelected creates it and
     * onDestroyActionMode clears it.
     */
    public ActionMode actionMode;
    public SmileysPanelController<ConversationFragment> smileysPanelController;

    @Override
    public long getTitleId() {
        return conversationId;
    }

    /**
     * Handles the latest-messages fetch. Results 1, 2 and 61478 each pick up the recipient id when
     * the bundle carries one; every other result goes to the fragment-level error handling.
     */
    void onMessagesLatestResult(final int result, final Bundle data) {
        switch (result) {
            case 1: {
                if (data.containsKey("arg:recipient_id")) {
                    recipientId = data.getLong("arg:recipient_id");
                }
                // Only a conversation opened by username reaches this branch. Example: the screen
                // started with a username only, the fetch returns id 42, the query loader is
                // destroyed and loadMessages builds a new one that selects
                // messages_conversation_id = 42.
                if (conversationId == -1) {
                    // First time creating this conversation
                    conversationId = data.getLong("arg:conversation_id", -1);
                    // The bundle may lack the id, in which case the default -1 keeps the
                    // username-based query running unchanged.
                    if (conversationId > -1) {
                        // Get all messages
                        destroyMessagesLoader();
                        loadMessages();
                    }
                }
                break;
            }
            case 2: {
                if (data.containsKey("arg:recipient_id")) {
                    recipientId = data.getLong("arg:recipient_id");
                }
                showList();
                break;
            }
            case 61478: {
                if (data.containsKey("arg:recipient_id")) {
                    recipientId = data.getLong("arg:recipient_id");
                }
                // When sending is not allowed the list stays hidden behind the cannot-send empty
                // state.
                if (canMessage) {
                    showList();
                } else {
                    emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                }
                break;
            }
            default: {
                ErrorDisplay.handleFragmentError(this, result, data, getDestination());
                break;
            }
        }
    }

    /**
     * Sets the adapter's tail type after an earlier-page fetch; onLoadNextPage sets it to 0 when
     * the fetch starts. Results 1, 2 and 61478 set 2, result 4 sets 1, the listed error results
     * set 1 and show a snackbar, and any other result leaves the tail at 0.
     */
    void onMessagesPreviousResult(final int result, final Bundle data) {
        switch (result) {
            case 1:
            case 2:
            case 61478: {
                getMessagesCursorAdapter().setTailType(2);
                break;
            }
            case 4: {
                getMessagesCursorAdapter().setTailType(1);
                break;
            }
            case 0:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 61534:
            case 61535: {
                getMessagesCursorAdapter().setTailType(1);
                ErrorDisplay.showErrorSnackbar(getActivity(), result, data, getDestination());
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * After the superclass retry, the post row is hidden unless the empty view ended up as
     * EMPTY_NONE, so the input is not shown over a loading or error state.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        if (emptyView.getType() != EmptyView.Type.EMPTY_NONE) {
            postContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public void showList() {
        // The post row is shown whenever the list is shown, in addition to the onTypeChanged rule.
        super.showList();
        postContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Override
    public void onScrollIdle(final RecyclerView view) {

    }

    @Override
    public void onPageIndexChanged(final RecyclerView view, final int previousIndex, final int newIndex) {

    }

    /**
     * Requests the newest messages, keyed by conversation id when it is known and by username
     * otherwise, and always asks for them to be marked as read. initLoader reuses a loader that
     * already exists under this id and then ignores these arguments.
     */
    @Override
    public void onRefresh() {
        final Bundle args = new Bundle(3);
        if (conversationId > -1) {
            args.putLong("arg:conversation_id", conversationId);
        } else {
            args.putString("arg:username", username);
        }
        args.putBoolean("arg:mark_as_read", true);
        args.putBoolean("arg:insert_conversation", insertConversation);
        getLoaderManager().initLoader(R.id.loader_get_messages_latest, args, loaderCallbacks);
    }

    /**
     * Pages backwards from the adapter's last value of the messages_sent column. Only a positive
     * value starts a fetch; for 0 or below nothing is requested and the tail type is left as it
     * was.
     */
    @Override
    public void onLoadNextPage(final RecyclerView view) {
        final long lastCursorLong = getMessagesCursorAdapter().getLastCursorLong("messages_sent");
        if (lastCursorLong > 0) {
            final Bundle args = new Bundle(3);
            if (conversationId > -1) {
                args.putLong("arg:conversation_id", conversationId);
            } else {
                args.putString("arg:username", username);
            }
            args.putBoolean("arg:mark_as_read", true);
            // Marks where the earlier page begins: the fetch asks for messages after the last sent
            // value shown.
            args.putLong("arg:after", lastCursorLong);
            getLoaderManager().initLoader(R.id.loader_get_messages_previous, args, loaderCallbacks);
            // Tail type 0 while the page loads; onMessagesPreviousResult replaces it when the
            // fetch ends.
            getMessagesCursorAdapter().setTailType(0);
        }
    }

    /**
     * Result of the user task started from onActivityCreated when the account cannot read the
     * inbox directly. Result 1 replaces both flags, missing keys count as false, and the messages
     * query starts only if inbox access was granted; any other result shows a snackbar and leaves
     * the flags unchanged.
     */
    void onUserLoadedResult(final int result, final Bundle data) {
        switch (result) {
            case 1: {
                canAccessInbox = data.getBoolean("arg:can_access_inbox", false);
                canMessage = data.getBoolean("arg:can_messages", false);
                if (canAccessInbox) {
                    loadMessages();
                } else {
                    emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                }
                break;
            }
            default: {
                ErrorDisplay.showErrorSnackbar(getActivity(), result, data, getDestination());
                break;
            }
        }
    }

    /**
     * Replaces the smiley resolver of the message list with the loaded one. Before this result the
     * adapter uses the DefaultSmileyProvider it was built with; other results keep that provider.
     */
    void onSmileysLoaded(final SmileyLoadTask loader, final int result) {
        switch (result) {
            case 1: {
                if (pageAdapter != null) {
                    final MessageCursorAdapter adapter = (MessageCursorAdapter) pageAdapter;
                    adapter.setResolver(loader.result);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Replaces the DefaultSmileyProvider that onCreate gave the editor panel; other results keep
     * it.
     */
    void onSmileysEditorLoaded(final SmileyLoadTask loader, final int result) {
        switch (result) {
            case 1: {
                smileysPanelController.setSmileyManager(loader.result);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Starts or reattaches the local message query. When the loader already exists, initLoader
     * with null arguments only reattaches it, so the old selection stays; to switch from username
     * to conversation id, callers destroy the loader first, as onMessagesLatestResult,
     * onPostMessageResult and resetConversation do.
     */
    private void loadMessages() {
        final LoaderManager loaderManager = getLoaderManager();
        final Loader<Cursor> loader = loaderManager.getLoader(R.id.loader_query_messages);
        if (loader != null) {
            loaderManager.initLoader(R.id.loader_query_messages, null, this);
        } else {
            // Keyed by conversation id when known, otherwise by username; onCreateLoader depends
            // on exactly one of the two keys being present.
            final Bundle args = new Bundle(1);
            if (conversationId > -1) {
                args.putLong("arg:conversation_id", conversationId);
            } else {
                args.putString("arg:username", username);
            }
            loaderManager.initLoader(R.id.loader_query_messages, args, this);
        }
    }

    /**
     * Saves every field that onCreate restores. loadTimestamp, loading and viewCreated are not
     * saved.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_DO_FIRST_REQUEST, doFirstRequest);
        outState.putBoolean(STATE_USER_LOGGED_IN, userLoggedIn);
        outState.putBoolean(STATE_CAN_ACCESS_INBOX, canAccessInbox);
        outState.putBoolean(STATE_CAN_MESSAGE, canMessage);
        outState.putBoolean(STATE_IS_POSTING_MESSAGE, isPostingMessage);
        outState.putLong(STATE_CONVERSATION_ID, conversationId);
        outState.putLong(STATE_RECIPIENT_ID, recipientId);
        outState.putString(STATE_USERNAME, username);
        outState.putBoolean(STATE_INSERT_CONVERSATION, insertConversation);
        outState.putString(STATE_FORM_ID, formId);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // Created on every onCreate, whether or not a saved state exists; the editor panel starts
        // with the default smileys until the editor smiley loader delivers its set.
        smileysPanelController = new SmileysPanelController<>(this, com.batch.android.R.id.text, com.batch.android.R.id.text, R.id.smileys_container);
        smileysPanelController.setSmileyManager(new DefaultSmileyProvider());
        // First creation: getArguments() must be non-null here, because the arguments are read
        // without a check.
        if (savedInstanceState == null) {
            conversationId = args.getLong(ARG_CONVERSATION_ID, -1);
            username = args.getString(ARG_USERNAME);
            recipientId = args.getLong(ARG_RECIPIENT_ID, -1);
            // If no authenticated account is found, all three flags become false. Without the
            // exception userLoggedIn is true even when inbox access or messaging is denied.
            try {
                final Context context = getContext();
                this.canAccessInbox = AppUtils.isAccountAuthenticated(context);
                this.canMessage = AppUtils.canSendMessage(context);
                this.userLoggedIn = true;
            } catch (final AccountUtils.NoAuthAccountFoundException exception) {
                this.userLoggedIn = false;
                this.canMessage = false;
                this.canAccessInbox = false;
            }
            this.insertConversation = args.getBoolean("arg:insert_conversation", false);
            // A fresh form id for the first post of this screen.
            this.formId = AppUtils.generateUniqueId();
        } else {
            // Each boolean falls back to the field's current value if the key is missing from the
            // saved state.
            doFirstRequest = savedInstanceState.getBoolean(STATE_DO_FIRST_REQUEST, doFirstRequest);
            userLoggedIn = savedInstanceState.getBoolean(STATE_USER_LOGGED_IN, userLoggedIn);
            canAccessInbox = savedInstanceState.getBoolean(STATE_CAN_ACCESS_INBOX, canAccessInbox);
            canMessage = savedInstanceState.getBoolean(STATE_CAN_MESSAGE, canMessage);
            isPostingMessage = savedInstanceState.getBoolean(STATE_IS_POSTING_MESSAGE, isPostingMessage);
            username = savedInstanceState.getString(STATE_USERNAME);
            conversationId = savedInstanceState.getLong(STATE_CONVERSATION_ID, -1);
            recipientId = savedInstanceState.getLong(STATE_RECIPIENT_ID, -1);
            insertConversation = savedInstanceState.getBoolean(STATE_INSERT_CONVERSATION, false);
            this.formId = savedInstanceState.getString(STATE_FORM_ID);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflates the layout that contains the list, the post_message_container row and the
        // submit button.
        return inflater.inflate(R.layout.fragment_conversation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // The panel controller is prepared with the view before the fragment's own view lookups.
        super.onViewCreated(view, savedInstanceState);
        smileysPanelController.onPrepareContentView(view, savedInstanceState);
        viewCreated = true;

        ((LinearLayoutManager) layoutManager).setStackFromEnd(true);
        postContainer = view.findViewById(R.id.post_message_container);
        messageInput = (EditText) view.findViewById(com.batch.android.R.id.text);
        sendButton = (ImageButton) view.findViewById(R.id.submit);
        final Context context = getContext();

        // The send icon is tinted with a color state list, so its color follows the button's
        // enabled state; if the drawable cannot be loaded the button keeps its layout image.
        final Drawable drawable = CoroutineUtils.loadDrawable(context, R.drawable.ic_send_24dp);
        if (drawable != null) {
            drawable.setTintList(ContextCompat.getColorStateList(context, R.color.ic_send));
            sendButton.setImageDrawable(drawable);
        }
        // Focusing the input ends any message selection so the contextual bar and typing don't
        // overlap.
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    finishActionMode();
                }
            }
        });
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Every edit recomputes the send state, which is how the button becomes enabled
                // once non-blank text is typed.
                updateSendState();
            }
        });
        // Disabled until the first text change: an empty input cannot be sent.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finishActionMode();
                final String content = messageInput.getText().toString();
                // Empty text shows an error on the input instead of posting.
                if (TextUtils.isEmpty(content)) {
                    messageInput.setError(getString(R.string.post_textual_content_error_text_empty));
                } else {
                    final FragmentActivity activity = getActivity();
                    if (activity != null) {
                        CoroutineUtils.hideKeyboard(activity);
                    }
                    final LoaderManager loaderManager = getLoaderManager();
                    // Only one post runs at a time: while a post loader exists, another tap does
                    // nothing.
                    final Loader<Object> loader = loaderManager.getLoader(R.id.loader_post_message);
                    if (loader == null) {
                        // The conversation id may still be -1 and the username may be null; both
                        // are passed as they are. The content was read before initLoader, which
                        // matters because createLoader clears the input when it builds the post
                        // task.
                        final Bundle args = new Bundle(7);
                        args.putString("arg:form_id", formId);
                        args.putLong("arg:conversation_id", conversationId);
                        args.putString("arg:username", username);
                        args.putString("arg:content", content);
                        args.putLong("arg:recipient_id", recipientId);
                        args.putLong("arg:user_id", AppUtils.getAccountIdOrMinusOne(getContext()));
                        args.putSerializable("arg:ocular_context", getDestination());
                        loaderManager.initLoader(R.id.loader_post_message, args, loaderCallbacks);
                        // Set after initLoader so updateSendState disables the input and button
                        // until the result or reset clears the flag.
                        isPostingMessage = true;
                        updateSendState();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The panel controller is told that the activity is created, with the same saved state.
        smileysPanelController.onActivityCreated(savedInstanceState);

        final Context context = getContext();
        // The adapter starts without a cursor; onLoadFinished swaps in the query result later.
        final MessageCursorAdapter adapter = new MessageCursorAdapter(
                getResources(),
                null,
                this,
                Glide.with(this),
                new DefaultSmileyProvider(),
                ContextCompat.getColor(context, R.color.message_date_time),
                context.getColor(R.color.message_error)
        );
        pageAdapter = adapter;

        // A new loader gets the list of smiley sizes; an existing one is reattached with null
        // arguments, which initLoader ignores for a loader that is already there.
        if (getLoaderManager().getLoader(R.id.loader_query_smileys) == null) {
            final Bundle args = new Bundle(1);
            args.putStringArray("arg:sizes", new String[]{"__smiley_16dp", "__smiley_18dp", "__smiley_24dp"});
            getLoaderManager().initLoader(R.id.loader_query_smileys, args, loaderCallbacks);
        } else {
            getLoaderManager().initLoader(R.id.loader_query_smileys, null, loaderCallbacks);
        }

        // Same pattern for the editor smileys, which are restricted to those available in the
        // editor.
        if (getLoaderManager().getLoader(R.id.loader_query_smileys_editor) == null) {
            final Bundle args = new Bundle(2);
            args.putStringArray("arg:sizes", new String[]{"__smiley_16dp", "__smiley_18dp", "__smiley_24dp"});
            args.putBoolean("arg:only_available_in_editor", true);
            getLoaderManager().initLoader(R.id.loader_query_smileys_editor, args, loaderCallbacks);
        } else {
            getLoaderManager().initLoader(R.id.loader_query_smileys_editor, null, loaderCallbacks);
        }

        setPageAdapter(pageAdapter);

        // Picks the first step: logged in with inbox access queries messages, logged in without it
        // fetches the current user first, and not logged in shows the NOT_LOGGED_IN state.
        if (userLoggedIn) {
            if (canAccessInbox) {
                loadMessages();
            } else {
                final Bundle args = new Bundle(1);
                args.putBoolean("arg:logged_in_user", true);
                getLoaderManager().initLoader(R.id.loader_get_user, args, loaderCallbacks);
            }
        } else {
            emptyView.setType(EmptyView.Type.NOT_LOGGED_IN);
        }
    }

    /**
     * For request code 49749 with RESULT_OK the login state is re-read: userLoggedIn becomes true,
     * the two permission flags are recomputed (false if no authenticated account is found), and
     * then either the loading state and message query or the cannot-send state follows. Other
     * request codes and result codes change nothing.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 49749: {
                if (resultCode == Activity.RESULT_OK) {
                    userLoggedIn = true;
                    try {
                        final Context context = getContext();
                        this.canAccessInbox = AppUtils.isAccountAuthenticated(context);
                        this.canMessage = AppUtils.canSendMessage(context);
                    } catch (final AccountUtils.NoAuthAccountFoundException exception) {
                        this.canMessage = false;
                        this.canAccessInbox = false;
                    }
                    if (canAccessInbox) {
                        emptyView.setType(EmptyView.Type.LOADING);
                        loadMessages();
                    } else {
                        emptyView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES);
                    }
                    // Rebuilds the options menu so it reflects the new login state.
                    getActivity().invalidateOptionsMenu();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The first selection starts the contextual action mode; later selections only move the
     * adapter's selection to the holder's updatedTime and position.
     */
    public void onMessageSelected(final MessageTextHolder holder) {
        if (actionMode == null) {
            actionMode = getActivity().startActionMode(this);
        }
        getMessagesCursorAdapter().selectMessage(holder.updatedTime, holder.getAdapterPosition());
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        final MenuInflater inflater = mode.getMenuInflater();
        // Fills the contextual bar with the copy, information and share items handled in
        // onActionItemClicked.
        inflater.inflate(R.menu.fragment_conversation_context_menu_message, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }

    /**
     * Each item, including unknown ones, ends with mode.finish(), which leads to
     * onDestroyActionMode and clears the selection.
     */
    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_copy: {
                final Context context = getContext();
                final ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    // Copies the selected message's rich content as plain text; the snackbar only
                    // appears when a clipboard service exists.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, getMessagesCursorAdapter().getRichContentContent()));
                    CoroutineUtils.showSnackbar(getActivity(), -1, R.string.snackbar_message_copied);
                }
                break;
            }
            case R.id.menu_information: {
                // Own messages show only the sent time; received messages also show the sender's
                // username.
                final boolean mine = getMessagesCursorAdapter().isSelectedMine();
                final String sent = getMessagesCursorAdapter().getSelectedTime();
                final String sender = getMessagesCursorAdapter().getSenderUsername();
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_text_title_information)
                        .setMessage(mine ? getString(R.string.dialog_text_message_information_sent, sent) : getString(R.string.dialog_text_message_information_receive, sent, sender))
                        .create()
                        .show();
                break;
            }
            case R.id.menu_share: {
                // Shares the selected message as text/plain through an ACTION_SEND intent.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getMessagesCursorAdapter().getRichContentContent());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            }
            default:
                break;
        }
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        actionMode = null;
        // -1L and -1 clear the adapter's selection.
        getMessagesCursorAdapter().selectMessage(-1L, -1);
    }

    public void finishActionMode() {
        // No-op when no selection is active.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass tears down the view.
        viewCreated = false;
        smileysPanelController.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Returns count + 9 slots with this fragment's nine task loader ids at positions count to
     * count + 8; the first count entries are left at 0 here. Example: count 2 gives a length of 11
     * with the ids at positions 2 to 10. Adding a loader id requires growing the 9 and the array.
     */
    @Override
    public int[] getLoaderIds(final int count) {
        final int[] ids = new int[count + 9];
        int index = count;
        ids[index++] = R.id.loader_get_user;
        ids[index++] = R.id.loader_query_smileys;
        ids[index++] = R.id.loader_query_smileys_editor;
        ids[index++] = R.id.loader_get_messages_latest;
        ids[index++] = R.id.loader_get_messages_previous;
        ids[index++] = R.id.loader_post_message;
        ids[index++] = R.id.loader_post_message_again;
        ids[index++] = R.id.loader_delete_buffer_message;
        ids[index] = R.id.loader_delete_conversation;
        return ids;
    }

    /**
     * Builds the message query. With a conversation id it selects that conversation's rows and
     * records the id on the loader; otherwise the username is matched against the sender, the
     * recipient and the conversation name columns. args must be non-null here; loadMessages passes
     * them whenever it creates the loader.
     */
    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        switch (id) {
            case R.id.loader_query_messages: {
                final ConversationMessagesTask loader;
                if (args.containsKey(ARG_CONVERSATION_ID)) {
                    final Context context = getContext();
                    final long conversationId = args.getLong(ARG_CONVERSATION_ID);
                    final String selection = "messages_conversation_id = ?";
                    final String[] selectionArgs = new String[]{String.valueOf(conversationId)};
                    loader = new ConversationMessagesTask(context, selection, selectionArgs);
                    loader.conversationId = conversationId;
                } else {
                    final String username = args.getString(ARG_USERNAME);
                    final Context context = getContext();
                    final String selection = "users_sender_username = ? OR users_recipient_username = ? OR messages_conversation_name = ?";
                    final String[] selectionArgs = new String[]{username, username, username};
                    loader = new ConversationMessagesTask(context, selection, selectionArgs);
                }
                return loader;
            }
            default: {
                return super.onCreateLoader(id, args);
            }
        }
    }

    @Override
    public BaseTask createLoader(final int id, final Bundle args) {
        switch (id) {
            case R.id.loader_delete_buffer_message: {
                return new BufferLoader(getContext(), args);
            }
            case R.id.loader_delete_conversation: {
                return new ConversationTask(getContext(), args);
            }
            case R.id.loader_get_messages_latest:
            case R.id.loader_get_messages_previous: {
                return new ConversationLoader(getContext(), args);
            }
            case R.id.loader_get_user: {
                return new UserSyncTask(getContext(), args);
            }
            case R.id.loader_post_message: {
                // The input is cleared when the post task is created; the click handler already
                // copied the text into the arguments.
                if (messageInput != null) {
                    messageInput.setText(null);
                }
                return new ConversationCreateAction(getContext(), args);
            }
            case R.id.loader_post_message_again: {
                return new FormMessageTask(getContext(), args);
            }
            case R.id.loader_query_smileys:
            case R.id.loader_query_smileys_editor: {
                return new SmileyLoadTask(getContext(), args);
            }
            default: {
                return super.createLoader(id, args);
            }
        }
    }

    /**
     * Handles the local message query; other cursor loaders go to the superclass.
     */
    @Override
    public void onLoadFinished(final Loader<Cursor> cursorLoader, final Cursor cursor) {
        switch (cursorLoader.getId()) {
            case R.id.loader_query_messages: {
                final ConversationMessagesTask loader = (ConversationMessagesTask) cursorLoader;
                // Row count before the swap, used below to detect a single new row.
                final int countBefore = getMessagesCursorAdapter().getCursorCount();
                final boolean hasData = cursor != null;
                if (hasData) {
                    // The loader's canReply decides the input row. When replying is allowed the
                    // smiley toggle, send button and normal hint are shown; otherwise they are
                    // hidden, the text is cleared, a lock icon and a disabled hint are set, and
                    // the container is disabled, which keeps the input disabled through
                    // updateSendState.
                    if (loader.canReply) {
                        smileysPanelController.setSmileysToggleVisibility(View.VISIBLE);
                        postContainer.setEnabled(true);
                        sendButton.setVisibility(View.VISIBLE);
                        messageInput.setHint(R.string.conversation_hint_post_message);
                        messageInput.setHintTextColor(ContextCompat.getColor(getContext(), R.color.conversation_hint_post_message));
                        messageInput.setCompoundDrawables(null, null, null, null);
                    } else {
                        smileysPanelController.setSmileysToggleVisibility(View.GONE);
                        postContainer.setEnabled(false);
                        sendButton.setVisibility(View.GONE);
                        messageInput.setText(null);
                        messageInput.setHint(R.string.conversation_hint_cannot_reply);
                        final Context context = getContext();
                        messageInput.setHintTextColor(ContextCompat.getColor(context, R.color.conversation_post_message_disabled));
                        CoroutineUtils.setStartDrawable(context, messageInput, R.drawable.ic_lock_24dp, 0, 0, 0);
                    }
                    // When no username is known, it is derived from the first row. Example: if
                    // messages_sender_connected_user is 1, the row was sent by the current account
                    // and the recipient's username is used; otherwise the sender's username is
                    // used. The activity title then shows it.
                    if (TextUtils.isEmpty(username) && cursor.moveToFirst()) {
                        final int senderConnected = cursor.getInt(cursor.getColumnIndex("messages_sender_connected_user"));
                        if (senderConnected == 1) {
                            // Sent by me, so my recipient
                            username = cursor.getString(cursor.getColumnIndex("users_recipient_username"));
                        } else {
                            // Sent by them
                            username = cursor.getString(cursor.getColumnIndex("users_sender_username"));
                        }
                        getActivity().setTitle(username);
                    }
                }
                getMessagesCursorAdapter().swapCursor(cursor);
                // The saved scroll position is restored before the new-row check, which may
                // override it.
                restoreSavedScroll();
                // Exactly one more row than before, for example 10 before and 11 after, scrolls to
                // the last item so a new message comes into view; larger jumps keep the restored
                // position.
                if (countBefore + 1 == getMessagesCursorAdapter().getCursorCount()) {
                    scrollToLastItem(true);
                }
                if (hasData) {
                    final int count = cursor.getCount();
                    // Missing ids are filled from the first row, each one only while it is still
                    // unknown.
                    if (count > 0 && conversationId == -1 && cursor.moveToFirst()) {
                        conversationId = cursor.getLong(cursor.getColumnIndex("messages_conversation_id"));
                    }
                    if (count > 0 && TextUtils.isEmpty(username) && cursor.moveToFirst()) {
                        username = cursor.getString(cursor.getColumnIndex("users_recipient_username"));
                    }
                    if (count > 0 && recipientId == -1 && cursor.moveToFirst()) {
                        recipientId = cursor.getLong(cursor.getColumnIndex("messages_recipient"));
                    }
                    // After the first non-null cursor a latest-messages fetch starts once; later
                    // results with no rows switch to EMPTY_NONE.
                    if (doFirstRequest) {
                        doFirstRequest = false;
                        onRefresh();
                    } else if (count == 0) {
                        emptyView.setType(EmptyView.Type.EMPTY_NONE);
                    }
                }
                break;
            }
            default: {
                super.onLoadFinished(cursorLoader, cursor);
            }
        }

    }

    @Override
    public void onLoaderReset(final Loader<Cursor> cursorLoader) {
        switch (cursorLoader.getId()) {
            // A reset of the message query is absorbed here and not passed to the superclass.
            case R.id.loader_query_messages: {
                break;
            }
            default: {
                super.onLoaderReset(cursorLoader);
            }
        }
    }

    @Override
    public void onLoaderFinished(final int id, final BaseTask loader, final int result, final Bundle extras) {
        switch (id) {
            case R.id.loader_get_user: {
                onUserLoadedResult(result, extras);
                break;
            }
            case R.id.loader_get_messages_latest: {
                onMessagesLatestResult(result, extras);
                break;
            }
            case R.id.loader_get_messages_previous: {
                onMessagesPreviousResult(result, extras);
                break;
            }
            case R.id.loader_post_message: {
                onPostMessageResult(result, extras);
                break;
            }
            case R.id.loader_post_message_again: {
                onPostMessageAgainResult(result, extras);
                break;
            }
            case R.id.loader_query_smileys: {
                onSmileysLoaded((SmileyLoadTask) loader, result);
                break;
            }
            case R.id.loader_query_smileys_editor: {
                onSmileysEditorLoaded((SmileyLoadTask) loader, result);
                break;
            }
            case R.id.loader_delete_buffer_message: {
                onDeleteBufferMessageResult(result, extras);
                break;
            }
            case R.id.loader_delete_conversation: {
                showErrorPopover(result, extras);
                break;
            }
            default: {
                super.onLoaderFinished(id, loader, result, extras);
            }
        }
    }

    /**
     * Handles the conversation-delete result. Results 1 and 2 finish the activity with result code
     * 61454; the listed error codes show a popover at the top of the activity content; any other
     * code does nothing. The requireActivity and requireContext calls throw IllegalStateException
     * when the fragment is not attached.
     */
    private void showErrorPopover(final int resultCode, final Bundle data) {
        switch (resultCode) {
            case 1:
            case 2: {
                // Finish the screen with a result for the caller
                final Activity activity = requireActivity();
                activity.setResult(61454);
                activity.finish();
                return;
            }
            case 0:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 61534:
            case 61535:
                break;
            default:
                return;
        }
        final ViewGroup container = requireActivity().findViewById(android.R.id.content);
        if (container != null) {
            final Context context = requireContext();
            // Falls back to the generic unknown-error text when the result bundle carries no
            // message.
            String message = ErrorDisplay.getErrorMessage(data);
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.snackbar_error_unknown);
            }
            final AutoDismissPopover popover = new AutoDismissPopover(
                    LayoutInflater.from(context),
                    AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
                    AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top)
            );
            final View view = popover.createWithIcon(
                    container,
                    R.drawable.ic_error_outline_24dp_white,
                    getString(R.string.popover_error),
                    message,
                    ContextCompat.getColor(context, R.color.popover_error),
                    Gravity.TOP
            );
            // Shows the popover with its slide-in and slide-out animations and lets it dismiss
            // itself on the activity content.
            popover.bindDismiss(container, view);
        }
    }

    /**
     * The posting flag is cleared before the result is checked, so the input is re-enabled
     * whatever the outcome; success needs no further action.
     */
    void onDeleteBufferMessageResult(final int result, final Bundle data) {
        isPostingMessage = false;
        updateSendState();
        switch (result) {
            case 1: {
                break;
            }
            default: {
                ErrorDisplay.showErrorSnackbar(getActivity(), result, data, getDestination());
                break;
            }
        }
    }

    /**
     * Result 1 with an unknown conversation id takes the id from the result and rebuilds the
     * message query so it selects by that id. Results 1, 2 and 4 renew the form id; the listed
     * codes end quietly; other codes show a snackbar. Every path clears the posting flag.
     */
    void onPostMessageResult(final int result, final Bundle data) {
        switch (result) {
            case 1: {
                if (conversationId == -1) {
                    // First time creating this conversation
                    conversationId = data.getLong("arg:conversation_id", -1);
                    // Get all messages
                    destroyMessagesLoader();
                    loadMessages();
                }
                formId = AppUtils.generateUniqueId();
                break;
            }
            case 2:
            case 4: {
                formId = AppUtils.generateUniqueId();
                break;
            }
            case 61451:
            case 61455:
            case 61477:
            case 61479:
            case 61480:
            case 61488:
            case 61527:
            case 61534:
                break;

            default: {
                ErrorDisplay.showErrorSnackbar(getActivity(), result, data, getDestination());
                break;
            }
        }
        isPostingMessage = false;
        updateSendState();
    }

    /**
     * Called when the post loader is reset, so the input does not stay disabled if no result was
     * delivered.
     */
    void onPostMessageFinished() {
        isPostingMessage = false;
        updateSendState();
    }

    /**
     * Unlike onPostMessageResult, result 1 only records the conversation id and does not rebuild
     * the message query.
     */
    void onPostMessageAgainResult(final int result, final Bundle data) {
        switch (result) {
            case 1: {
                if (conversationId == -1) {
                    // First time creating this conversation
                    conversationId = data.getLong("arg:conversation_id", -1);
                }
                formId = AppUtils.generateUniqueId();
                break;
            }
            case 2:
            case 4: {
                formId = AppUtils.generateUniqueId();
                // falls through: the error is still shown
            }
            default: {
                ErrorDisplay.showErrorSnackbar(getActivity(), result, data, getDestination());
                break;
            }
        }
        // Reached on every result, so a retry never leaves the input disabled.
        isPostingMessage = false;
        updateSendState();
    }

    /**
     * Called when the retry loader is reset.
     */
    void onPostMessageAgainFinished() {
        isPostingMessage = false;
        updateSendState();
    }

    private void destroyMessagesLoader() {
        // After this, loadMessages builds a new query from the current conversationId or username.
        getLoaderManager().destroyLoader(R.id.loader_query_messages);
    }

    /** Drops the messages of the user shown before, so that the next query reads the new one. */
    public void resetConversation() {
        destroyMessagesLoader();
        // The next cursor result of the new query will again trigger one latest-messages fetch.
        doFirstRequest = true;
    }

    /** Queries the messages of the user now set. */
    public void loadConversation() {
        // While a newly chosen user's messages load, the empty view shows LOADING, and onRetry
        // then hides the post row unless the type is EMPTY_NONE.
        if (loading) {
            emptyView.setType(EmptyView.Type.LOADING);
            onRetry();
        }
        loadMessages();
    }

    private void updateSendState() {
        // The input is enabled only when no post is in flight and the container allows replies (it
        // is disabled when canReply is false).
        messageInput.setEnabled(!isPostingMessage && postContainer.isEnabled());
        // The button also needs non-blank text: for example, an input of three spaces trims to
        // empty and keeps the button disabled.
        sendButton.setEnabled(!isPostingMessage && !TextUtils.isEmpty(messageInput.getText().toString().trim()));
    }

    private MessageCursorAdapter getMessagesCursorAdapter() {
        // Null until onActivityCreated assigns the adapter.
        return (MessageCursorAdapter) pageAdapter;
    }

    @Override
    public void onRetryClicked(final View itemView, final TextViewHolder holder) {

    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The menu info must be an ItemContextInfo; its id is the unsent message's buffer id.
        final ItemContextInfo info = (ItemContextInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.menu_retry_send_message: {
                final long bufferId = info.id;
                final LoaderManager loaderManager = getLoaderManager();
                final Loader<Object> loader = loaderManager.getLoader(R.id.loader_post_message_again);
                // A retry starts only when no retry loader exists; otherwise the selection is
                // consumed without action.
                if (loader == null) {
                    final Bundle args = new Bundle(5);
                    args.putLong("arg:buffer_id", bufferId);
                    args.putString("arg:username", username);
                    args.putString("arg:form_id", formId);
                    args.putLong("arg:recipient_id", recipientId);
                    args.putSerializable("arg:ocular_context", getDestination());
                    loaderManager.initLoader(R.id.loader_post_message_again, args, loaderCallbacks);
                }
                return true;
            }
            case R.id.menu_delete_unsent_message: {
                final long bufferId = info.id;
                final LoaderManager loaderManager = getLoaderManager();
                final Loader<Object> loader = loaderManager.getLoader(R.id.loader_delete_buffer_message);
                // Deletion of the unsent message likewise starts only when no delete loader
                // exists; its result is handled in onDeleteBufferMessageResult.
                if (loader == null) {
                    final Bundle args = new Bundle();
                    args.putLong("arg:buffer_id", bufferId);
                    loaderManager.initLoader(R.id.loader_delete_buffer_message, args, loaderCallbacks);
                }
                return true;
            }
            default: {
                break;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Every context menu opened here is the unsent-message menu, whichever view was long-pressed.
     */
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        final Activity activity = getActivity();

        final MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.fragment_conversation_context_menu_unsent_message, menu);

        menu.setHeaderTitle(R.string.bottom_sheet_context_menu_title_message_not_sent);
    }

    @Override
    public void onLoaderReset(final int id, final BaseTask loader) {
        switch (id) {
            case R.id.loader_post_message: {
                onPostMessageFinished();
                break;
            }
            case R.id.loader_post_message_again: {
                onPostMessageAgainFinished();
                break;
            }
            case R.id.loader_get_user:
            case R.id.loader_get_messages_latest:
            case R.id.loader_get_messages_previous:
            case R.id.loader_delete_buffer_message: {
                break;
            }
            default: {
                super.onLoaderReset(id, loader);
            }
        }
    }

    @Override
    public void onConfirm(final int type) {
        switch (type) {
            case 1: {
                emptyView.setType(EmptyView.Type.LOADING);
                final LoaderManager loaderManager = getLoaderManager();
                final Loader<Object> loader = loaderManager.getLoader(R.id.loader_delete_conversation);
                if (loader == null) {
                    final Bundle args = new Bundle(1);
                    args.putLong("arg:conversation_id", conversationId);
                    loaderManager.initLoader(R.id.loader_delete_conversation, args, loaderCallbacks);
                }
                break;
            }
            default: {
                throw new IllegalArgumentException("Invalid ConfirmationDialogFragment type: " + type);
            }
        }
    }

    @Override
    public void onTypeChanged(final EmptyView emptyView, final EmptyView.Type type) {
        // The post row is visible only for EMPTY_NONE, so every loading, error or cannot-send
        // state hides it.
        AppUtils.setEmptyViewButton(this, type);
        postContainer.setVisibility(type == EmptyView.Type.EMPTY_NONE ? View.VISIBLE : View.GONE);
    }

    @Override
    public JsonPayload.Builder getInformation() {
        final JsonPayload.Builder builder = new JsonPayload.Builder();
        builder.put("screen_name", "private_message_conversation");
        return builder;
    }
}
