/*
 * Lets the user pick a private-message recipient by typing a username. Every text change runs a
 * cursor query over the users content URI. Queries of at least three characters are also debounced
 * through a Handler and sent as a remote search loader managed by MultiLoaderFragment. Each query
 * is queued for remote search at most once, tracked in searchHistory. That history survives
 * restore together with the logged-in user name, which keeps the user's own account out of the
 * suggestions. Tapping a suggestion opens a conversation with that user and closes the host
 * activity.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.action.request.BadgeSearchAction;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.MultiLoaderFragment;
import app.database.ContentCursorLoader;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.thread.viewholders.TextViewHolder;
import app.thread.viewholders.UserSuggestion;
import app.util.ScreenArgs;
import app.ui.decoration.BaseDividerDecoration;
import adapters.UserSuggestionAdapter;
import com.bumptech.glide.Glide;
import provider.ContentUris;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.app.activity.ConversationActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import java.util.ArrayList;

public class MessageRecipientFragment extends MultiLoaderFragment<RecyclerView, UserSuggestionAdapter>
        implements androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor>, UserSuggestionAdapter.UserSuggestionListener,
        Handler.Callback {

    /**
     * Trimmed text shorter than this is queried only locally and never searched remotely.
     */
    private static final int MIN_QUERY_LENGTH = 3;
    /**
     * Sent as the limit of the remote search, which always asks for page 1.
     */
    private static final int SEARCH_RESULT_LIMIT = 10;
    /**
     * Debounce delay, in milliseconds, between the last qualifying change and the remote search.
     */
    private static final long QUERY_DELAY = 500L;

    public TextView recipientView;
    /**
     * Records every query ever queued, including ones superseded before their delay ran out. It is
     * restored from saved state, so repeated queries stay suppressed after recreation.
     */
    public ArrayList<String> searchHistory;
    /**
     * Stays null when no account is found, because the lookup exception is swallowed in
     * onActivityCreated.
     */
    public String loggedInUserName;
    /**
     * Created in onCreate with this fragment as its callback, so delayed messages arrive at
     * handleMessage on the thread that created it.
     */
    public Handler handler;

    /**
     * Empty text clears the rows and puts the empty view back to waiting for input. Otherwise
     * restartLoader replaces any running suggestion query with one for the new text.
     */
    public static void updateSuggestionQuery(MessageRecipientFragment fragment, String query) {
        if (TextUtils.isEmpty(query)) {
            fragment.pageAdapter.swapCursor(null);
            // the empty page view needs to be set back to the "waiting for input" type
            fragment.emptyView.setType(EmptyView.Type.WAITING_FOR_INPUT);
        } else {
            Bundle args = new Bundle(1);
            args.putString("arg:username", query);
            fragment.getLoaderManager().restartLoader(R.id.loader_query_user_suggestions, args, fragment);
        }
    }

    /**
     * Removing the pending message before posting the new one keeps only the latest query: typing
     * "anna" and then "annab" within 500 ms searches only "annab". Each query enters searchHistory
     * at once, so "anna" is never queued again even though it was never sent.
     */
    public void queueSearch(String query) {
        // Make sure we don't re-query an empty string or a request that's already been done
        if (!TextUtils.isEmpty(query) && !searchHistory.contains(query)) {
            Message msg = Message.obtain();
            msg.what = R.id.handler_recipient_changed;
            msg.obj = query;
            handler.removeMessages(R.id.handler_recipient_changed);
            handler.sendMessageDelayed(msg, QUERY_DELAY);
            searchHistory.add(query);
        }
    }

    // region Overrides

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_USER_SUGGESTIONS;
    }

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.create("screen_name", "private_message_recipient");
    }

    @Override
    public void onUserSuggestionClick(View v, UserSuggestion ch) {
        // The activity finishes right after the conversation starts, so leaving the conversation
        // does not return here.
        Activity activity = getActivity();
        ConversationActivity.startConversation(
                activity,
                ch.username,
                ch.userId
        );
        activity.finish();
    }

    /*
     * Lifecycle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            searchHistory = savedInstanceState.getStringArrayList("state:search_history");
        } else {
            searchHistory = new ArrayList<>();
        }
        handler = new Handler(this);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        recipientView = (TextView) rootView.findViewById(R.id.recipient_username);
        recipientView.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
                // Trimmed so that surrounding spaces neither change the query nor count toward the
                // three-character minimum.
                String query = editable.toString().trim();
                updateSuggestionQuery(MessageRecipientFragment.this, query);
                if (query.length() >= MIN_QUERY_LENGTH) {
                    queueSearch(query);
                }
            }
        });
        recipientView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                CoroutineUtils.hideKeyboard(MessageRecipientFragment.this);
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_message_recipient, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Context context = getContext();
        UserSuggestionAdapter adapter = new UserSuggestionAdapter(
                context,
                null,
                this,
                Glide.with(this),
                0
        );
        // Kept in the field as well as set through setPageAdapter; later cursor swaps go through
        // pageAdapter.
        pageAdapter = adapter;
        setPageAdapter(adapter);

        recyclerView.addItemDecoration(new BaseDividerDecoration(context, false));

        emptyView.setType(EmptyView.Type.WAITING_FOR_INPUT);

        // A fresh start reads the account name; a restore reuses the saved one.
        if (savedInstanceState == null) {
            try {
                loggedInUserName = AppUtils.getAccountName(context);
            } catch (AccountUtils.NoAuthAccountFoundException ignored) {
            }
        } else {
            loggedInUserName = savedInstanceState.getString("state:logged_in_user_name");
        }

        // Queues whatever text the field already holds, without the three-character check the
        // watcher applies. Empty or already queued text is dropped by queueSearch.
        queueSearch(recipientView.getText().toString());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state:logged_in_user_name", loggedInUserName);
        outState.putStringArrayList("state:search_history", searchHistory);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending search, so no loader restart fires after the fragment is destroyed.
        handler.removeMessages(R.id.handler_recipient_changed);
    }

    /*
     * LoaderCallbacks
     */

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == R.id.loader_query_user_suggestions) {
            String username = args.getString("arg:username");
            String[] projection = new String[]{
                    "users_id",
                    "users_username",
                    "users_has_profile_user_type_banner",
                    "users_icon_list_url",
                    "users_user_type_icon_url"
            };
            // The order must match the three placeholders in the selection: the messageable flag,
            // a substring pattern, and the user to exclude. For example, "ann" becomes "%ann%" and
            // matches any username containing it.
            String[] selectionArgs = new String[]{
                    "1", // messageable
                    "%" + username + "%",
                    loggedInUserName
            };
            String selection = "users_messageable = ? AND users_username LIKE ? AND users_username != ?";
            // Rows are sorted by username, ignoring case.
            return new ContentCursorLoader(
                    getContext(),
                    ContentUris.usersUri,
                    projection,
                    selection,
                    selectionArgs,
                    "users_username COLLATE NOCASE ASC"
            );
        } else {
            return super.onCreateLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == R.id.loader_query_user_suggestions) {
            pageAdapter.swapCursor(data);

            // A null or empty result switches the empty view from waiting for input to no
            // suggestions. A non-empty result leaves the empty view type as it is.
            if (data == null || data.getCount() == 0) {
                emptyView.setType(EmptyView.Type.EMPTY_USER_SUGGESTIONS);
            }
        } else {
            super.onLoadFinished(loader, data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == R.id.loader_query_user_suggestions) {
            pageAdapter.swapCursor(null);
        } else {
            super.onLoaderReset(loader);
        }
    }

    // endregion

    // region Handler.Callback
    @Override
    public boolean handleMessage(Message msg) {
        // Builds the remote search: usernames must start with the query, first page only, at most
        // SEARCH_RESULT_LIMIT results. restartLoader discards any search still held for an earlier
        // query.
        if (msg.what == R.id.handler_recipient_changed) {
            String query = (String) msg.obj;
            Bundle args = new Bundle(4);
            args.putString("arg:query", query);
            args.putBoolean("arg:username_must_start_with_query", true);
            args.putInt("arg:page", 1);
            args.putInt("arg:limit", SEARCH_RESULT_LIMIT);
            getLoaderManager().restartLoader(R.id.loader_get_search_results, args, loaderCallbacks);
        }
        // Returns true for every message, including ones with other what values.
        return true;
    }
    // endregion

    // region MultiLoaderFragment

    @Override
    public int[] getLoaderIds(int loaderIdStartOffset) {
        // Only the last slot is filled; slots below loaderIdStartOffset keep zero here.
        int[] loaderIds = new int[loaderIdStartOffset + 1];
        loaderIds[loaderIdStartOffset] = R.id.loader_get_search_results;

        return loaderIds;
    }

    @Override
    public void onLoaderFinished(int loaderId, BaseTask task, int responseCode, Bundle data) {
        if (loaderId == R.id.loader_get_search_results) {
            handleSearchLoaderResult(responseCode, data);
        } else {
            super.onLoaderFinished(loaderId, task, responseCode, data);
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask task) {
        // A reset of the search loader needs no cleanup here; other ids go to the superclass.
        if (loaderId != R.id.loader_get_search_results) {
            super.onLoaderReset(loaderId, task);
        }
    }

    @Override
    public BaseTask createLoader(int loaderId, Bundle args) {
        if (loaderId == R.id.loader_get_search_results) {
            return new BadgeSearchAction(getContext(), args);
        } else {
            return super.createLoader(loaderId, args);
        }
    }

    // endregion

    // region Loader Result Handling

    public void handleSearchLoaderResult(int responseCode, Bundle data) {
        // Only these four codes give feedback, as a snackbar. Success and every other code are
        // silent here.
        switch (responseCode) {
            case 5:
            case 6:
            case 10:
            case 12:
                ErrorDisplay.showErrorSnackbar(getActivity(), responseCode, data, getDestination());
                break;
        }
    }

    // endregion

    // region Unused callbacks

    @Override
    public void onLoadNextPage(RecyclerView recyclerView) {
        // do nothing, we don't care
    }

    @Override
    public void onPageIndexChanged(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem) {
        // do nothing, we don't care
    }

    @Override
    public void onRetryClicked(View v, TextViewHolder holder) {
        // do nothing, we don't care
    }

    // endregion
}
