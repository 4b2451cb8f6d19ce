/*
 * Drives the user-mention suggestion popup of a rich text editor with two loaders on the host's
 * LoaderManager. The class is its own Cursor callback for loader_query_user, a prefix LIKE query
 * on the users table whose cursor goes into resultsAdapter. It is also a BaseTask helper for
 * loader_get_user, a BadgeSearchAction whose outcome only changes the empty-view text. Queries
 * arrive as handler_mention_changed messages on handler; each one is recorded in oldSearches and
 * starts or restarts the search action. bindViews must run before restoreLoaders, which wires the
 * back key, MentionWatcher, touch handling and the Handler to those views, and hideMentionPopup
 * tears the popup down.
 */
package app.post.thread;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.text.style.PepperUserMentionSpan;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.belnerex.pelando.R;

import adapters.UserSuggestionAdapter;
import app.action.request.BadgeSearchAction;
import app.database.ContentCursorLoader;
import app.forum.tasks.base.BaseTask;
import app.mention.MentionWatcher;
import app.richtext.span.SpanUtils;
import app.thread.viewholders.TextViewHolder;
import app.thread.viewholders.UserSuggestion;
import provider.ContentUris;

import java.util.ArrayList;

public class UserMentionLoaderCallbacks extends LoaderCallbacksBase
        implements LoaderManager.LoaderCallbacks<Cursor>, MentionWatcher.MentionHost, UserSuggestionAdapter.UserSuggestionListener, RichContentEditText.BackKeyListener, Handler.Callback {
    public final MentionHost host;
    public final int editTextId;
    public final int popupContainerId;
    public final int mentionListId;
    public final int emptyViewId;
    public final int overlayId;
    public final MentionPopupListener listener;
    /**
     * These view references stay null until bindViews resolves them from the ids given to the
     * constructor.
     */
    public RichContentEditText editText;
    public View popupContainer;
    public RecyclerView mentionList;
    public UserSuggestionAdapter resultsAdapter;
    public View overlay;
    public TextView emptyView;

    public Handler handler;
    /**
     * Holds each query handled by handleMessage, in order and with repeats. restoreLoaders reads
     * it back from "state:old_search" when a bundle is given.
     */
    public ArrayList<String> oldSearches;
    public MentionWatcher mentionHelper;

    public UserMentionLoaderCallbacks(MentionHost host, int editTextId, int popupContainerId,
                                      int mentionListId, int emptyViewId, int overlayId,
                                      MentionPopupListener listener) {
        this.host = host;
        this.editTextId = editTextId;
        this.popupContainerId = popupContainerId;
        this.mentionListId = mentionListId;
        this.emptyViewId = emptyViewId;
        this.overlayId = overlayId;
        this.listener = listener;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_user:
                // The new cursor replaces the old one in the adapter. Visibility is decided in
                // adapterObserver; this callback only sets the empty text when nothing matched.
                resultsAdapter.swapCursor(cursor);
                if (cursor == null || cursor.getCount() == 0) {
                    emptyView.setText(host.getContext().getString(R.string.empty_mention));
                }
                break;
            default:
                // Only loader_query_user is served by these Cursor callbacks, so any other id is
                // rejected at once.
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle params) {
        switch (id) {
            case R.id.loader_query_user:
                final String query = params.getString("arg:username");
                // Prefix match: a query of "an" becomes "an%", which matches "anna" and "andre"
                // but not "joan". Results are ordered by username ignoring case.
                return new ContentCursorLoader(host.getContext(), ContentUris.usersUri,
                        new String[]{"users_id", "users_username", "users_has_profile_user_type_banner", "users_icon_list_url", "users_user_type_icon_url"},
                        "users_username LIKE ?",
                        new String[]{query + '%'},
                        "users_username COLLATE NOCASE ASC");
            default:
                throw new IllegalArgumentException("Unknown loader id: " + id);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_user:
                resultsAdapter.swapCursor(null);
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public boolean onBackKey() {
        // Consumes the back key only while the popup is visible, so the next press falls through
        // to normal back handling.
        if (popupContainer.getVisibility() == View.VISIBLE) {
            hideMentionPopup();
            return true;
        }
        return false;
    }

    /* ********************************************************************************************
     * Lifecycle
     * ******************************************************************************************** */
    @Override
    public int[] getLoaderIds(int startPosition) {
        // Only loader_get_user is listed for the base helper, because loader_query_user goes
        // through the Cursor callbacks instead. For example, with startPosition 2 the array has
        // length 3 and only index 2 is set.
        int[] ids = new int[startPosition + 1];

        ids[startPosition] = R.id.loader_get_user;

        return ids;
    }

    @Override
    public LoaderManager getLoaderManager() {
        return host.getSupportLoaderManager();
    }

    @Override
    public void restoreLoaders(Bundle args) {
        // The base restore runs first, then the view wiring, which needs bindViews to have set
        // editText, mentionList and emptyView.
        super.restoreLoaders(args);

        mentionList.setItemAnimator(null);
        editText.backKeyListeners.add(this);

        // The watcher is given this object as its MentionWatcher.MentionHost.
        mentionHelper = new MentionWatcher(editText, this);

        // overlay is optional, because bindViews may find no view for overlayId.
        if (overlay != null) {
            overlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_UP closes the popup, so one tap closes it once. Returning true
                    // still keeps the whole gesture from reaching views underneath.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        hideMentionPopup();
                    }
                    return true;
                }
            });
        }

        // consume every touch on the empty view
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // A fresh start begins with an empty list, and a restored bundle supplies the saved list.
        if (args == null) {
            oldSearches = new ArrayList<>();
        } else {
            oldSearches = args.getStringArrayList("state:old_search");
        }
        // Created last; a Handler built with only a callback runs handleMessage on the current
        // thread's looper.
        handler = new Handler(this);
    }

    @Override
    public void onRetryClicked(View root, TextViewHolder holder) {

    }

    @Override
    public BaseTask onCreateLoaderFor(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_user:
                return new BadgeSearchAction(host.getContext(), args);
            default:
                return super.onCreateLoaderFor(id, args);
        }
    }

    @Override
    public void onLoadFinishedFor(int id, BaseTask task, int status, Bundle result) {
        switch (id) {
            case R.id.loader_get_user:
                // Status 1 leaves the text unchanged. Status 2 shows the no-match text, and any
                // other status shows the error text.
                if (status != 1) {
                    if (status == 2) {
                        emptyView.setText(host.getContext().getString(R.string.empty_mention));
                    } else {
                        emptyView.setText(host.getContext().getString(R.string.empty_mention_error));
                    }
                }
                break;
            default:
                super.onLoadFinishedFor(id, task, status, result);
                break;
        }
    }

    @Override
    public void onLoaderResetFor(int id, BaseTask task) {
        switch (id) {
            case R.id.loader_get_user:
                // Nothing is released for this id, but the case keeps it from reaching the
                // superclass.
                break;
            default:
                super.onLoaderResetFor(id, task);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.handler_mention_changed: {
                // msg.obj must be a String for this message, or the cast fails.
                final String query = (String) msg.obj;
                // Every query is appended, including repeats of earlier ones.
                oldSearches.add(query);

                emptyView.setText(host.getContext().getString(R.string.empty_mention_loading));

                // Each search asks for page 1 of usernames that start with the query, sorted by
                // username, without badges.
                final Bundle args = new Bundle(6);
                args.putString("arg:query", query);
                args.putBoolean("arg:username_must_start_with_query", true);
                args.putInt("arg:page", 1);
                args.putBoolean("arg:get_badges", false);
                args.putBoolean("arg:sort_by_username", true);
                args.putBoolean("arg:insert_in_list", false);

                final LoaderManager loaderManager = host.getSupportLoaderManager();

                // initLoader would keep an existing loader and ignore the new args, so once the
                // loader exists it must be restarted to pick up the new query.
                if (loaderManager.getLoader(R.id.loader_get_user) == null) {
                    loaderManager.initLoader(R.id.loader_get_user, args, loaderCallbacks);
                } else {
                    loaderManager.restartLoader(R.id.loader_get_user, args, loaderCallbacks);
                }
            }
            break;
        }

        // Reports every message as handled, including unknown what values.
        return true;
    }

    /* ********************************************************************************************
     * Interaction
     * ******************************************************************************************** */
    @Override
    public void onUserSuggestionClick(View view, UserSuggestion item) {
        MentionWatcher watcher = mentionHelper;
        long userId = item.userId;
        String username = item.username;
        // The helper combines the selection start and end into one position, with -1 meaning none.
        // Text is replaced only for a real position.
        int cursorPosition = SpanUtils.commonValueOrMinusOne(watcher.editor.getSelectionStart(), watcher.editor.getSelectionEnd());
        if (cursorPosition > -1) {
            Editable text = watcher.editor.getText();
            int mentionStart = SpanUtils.findMentionStart(text, cursorPosition);
            if (mentionStart > -1) {
                String mention = SpanUtils.mentionPrefix + username;
                // The typed part from mentionStart to the caret is replaced by the prefix, the
                // username and a space. For example, with mentionStart 3 and a 6-character
                // mention, the span covers 3 to 9 and the space sits at 9.
                text.replace(mentionStart, cursorPosition, mention + " ");
                int mentionEnd = mention.length() + mentionStart;
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text typed at either edge stays outside the
                // mention span.
                text.setSpan(new PepperUserMentionSpan(userId), mentionStart, mentionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The popup closes whether or not any text was inserted.
        hideMentionPopup();
    }

    public void hideMentionPopup() {
        final LoaderManager loaderManager = getLoaderManager();
        // Destroying the cursor loader drops the results of the current query, so the next popup
        // starts from a new query.
        loaderManager.destroyLoader(R.id.loader_query_user);
        popupContainer.setVisibility(View.GONE);
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        if (listener != null) {
            ((RichContentEditorDelegate) listener).bottomView.setVisibility(View.VISIBLE);
        }
    }

    /* ********************************************************************************************
     * Helpers
     * ******************************************************************************************** */
    public void bindViews(View view) {
        // Must run before restoreLoaders. overlay may be null, and both restoreLoaders and
        // hideMentionPopup check for that.
        editText = (RichContentEditText) view.findViewById(editTextId);
        popupContainer = view.findViewById(popupContainerId);
        mentionList = (RecyclerView) view.findViewById(mentionListId);
        overlay = view.findViewById(overlayId);
        emptyView = (TextView) view.findViewById(emptyViewId);
    }

    /* ********************************************************************************************
     * Classes
     * ******************************************************************************************** */
    public interface MentionPopupListener {
    }

    /**
     * Supplies the Context used for strings and loaders, and the LoaderManager that every loader
     * in this class runs on.
     */
    public interface MentionHost {
        Context getContext();

        LoaderManager getSupportLoaderManager();
    }

    public RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Shows the list only when the adapter exists and has rows. Otherwise the empty view
            // appears with whatever text was last set on it.
            if (resultsAdapter != null && resultsAdapter.getItemCount() > 0) {
                mentionList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                mentionList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);            }
        }
    };
}
