/*
 * Lists keyword alerts from three chained cursor loaders and reacts to taps on keywords, the add
 * button and the tutorial card. On first creation onActivityCreated starts loader_get_keywords
 * through prizeLoaderCallbacks; a restored fragment goes straight to the subscribed-keywords
 * query. Each cursor result starts the next query: the subscribed loader feeds the adapter's
 * subscribedCursor and starts the popular list, the popular loader feeds popularCursor and starts
 * the group list, and the group loader swaps the adapter's main cursor. onKeywordsLoaded restarts
 * that chain for status 1, 2 or 4, and prefs must be set in onViewCreated before the tutorial card
 * can be toggled.
 */
package app.threads.list;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.EditKeywordActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.belnerex.pelando.R;

import adapters.KeywordsAdapter;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.ErrorDisplay;
import app.common.coroutine.ResultHelper;
import app.content.editor.CursorLoaderFragment;
import app.core.Refreshable;
import app.database.ContentCursorLoader;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.post.thread.SuggestedKeywordLoaderCallbacks;
import app.preferences.ApplicationPreferences;
import app.thread.deal.adapters.NewKeywordDelegate;
import app.thread.viewholders.CardHolder;
import app.thread.viewholders.KeywordInputHolder;
import app.thread.viewholders.KeywordProgressViewHolder;
import app.thread.viewholders.ThreadTagViewHolder;
import app.ui.decoration.GroupHeaderDividerDecoration;
import app.ui.decoration.GroupHeaderTopSpacingDecoration;
import provider.ContentUris;

public class KeywordAlertsFragment
        extends
        CursorLoaderFragment<RecyclerView,KeywordsAdapter>
        implements
        KeywordsAdapter.Listener,
        Refreshable {

    /**
     * Created lazily on the first result from the keyword editor, since it needs the layout
     * inflater.
     */
    public ResultHelper resultHelper;

    public ApplicationPreferences prefs;
    public SuggestedKeywordLoaderCallbacks<KeywordAlertsFragment> presenter;
    /**
     * True means this fragment has not yet started the keyword request; it is flipped to false
     * when the request starts and is saved in state, so recreation does not repeat the request.
     */
    public boolean firstRequestDone = true;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is rebuilt from the saved bundle on recreation; firstRequestDone falls
        // back to true when its key is missing.
        if (savedInstanceState == null) {
            this.presenter = new SuggestedKeywordLoaderCallbacks<>(this);
        } else {
            this.presenter = new SuggestedKeywordLoaderCallbacks<>(this, savedInstanceState);
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }
        // Only the first creation starts loader_get_keywords; afterwards the chain resumes from
        // the subscribed query.
        if (firstRequestDone) {
            firstRequestDone = false;
            LoaderManager loaderManager = getLoaderManager();
            loaderManager.initLoader(R.id.loader_get_keywords, null, prizeLoaderCallbacks);
        } else {
            restartSubscribedLoader();
        }
    }


    @Override
    public void onEditKeywordClick(View view, @NonNull ThreadTagViewHolder holder) {
        // Passes the tapped holder's tag value, name, index and selection, so the editor opens on
        // that keyword.
        EditKeywordActivity.startForEdit(this, holder.tagValue, holder.tagName,
                holder.tagIndex, holder.selected);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the keyword editor are shown, in the fragment's root view, which must
        // be a ViewGroup; every request code still reaches super.
        if (requestCode == EditKeywordActivity.REQUEST_CODE) {
            if (resultHelper == null)
                this.resultHelper = new ResultHelper(getLayoutInflater());
            resultHelper.showResult(resultCode, (ViewGroup) getView());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void restartSubscribedLoader() {
        LoaderManager loaderManager = getLoaderManager();
        Loader<Cursor> subscribedKeywordsLoader = loaderManager.getLoader(R.id.loader_query_subscribed_keywords);
        // Both branches call initLoader, which creates the loader on first use and otherwise
        // reattaches to the existing one, redelivering its last cursor.
        if (subscribedKeywordsLoader == null)
            loaderManager.initLoader(R.id.loader_query_subscribed_keywords, null, this);
        else
            loaderManager.initLoader(R.id.loader_query_subscribed_keywords, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_keywords_debug, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_keywords, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_debug_show_tutorial) {
            setTutorialCardVisible(true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the empty-view flag, firstRequestDone and the presenter's own state are written;
        // the presenter, prefs and adapter are rebuilt in onActivityCreated and onViewCreated.
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateShown());
        outState.putBoolean("state:first_request_done", firstRequestDone);
        presenter.saveState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        prefs = new ApplicationPreferences(context);
        // The tutorial card defaults to visible until setTutorialCardVisible stores false under
        // the same key.
        boolean tutorialCardVisible = prefs.preferences.getBoolean("show_keywords_tutorial_card", true);
        // The adapter starts with no cursor; the loaders fill it later through swapCursor and the
        // popular and subscribed cursor fields.
        pageAdapter = new KeywordsAdapter(context, null, this, tutorialCardVisible);

        GroupHeaderDividerDecoration groupHeaderDividerDecoration = new GroupHeaderDividerDecoration(context);
        recyclerView.addItemDecoration(groupHeaderDividerDecoration);

        GroupHeaderTopSpacingDecoration groupHeaderTopSpacingDecoration = new GroupHeaderTopSpacingDecoration(context);
        recyclerView.addItemDecoration(groupHeaderTopSpacingDecoration);
        setPageAdapter(pageAdapter);
    }

    public final void setTutorialCardVisible(boolean show) {
        KeywordsAdapter adapter = (KeywordsAdapter) pageAdapter;
        NewKeywordDelegate newKeywordDelegate = adapter.newKeywordDelegate;
        // The first adapter item is refreshed only when the flag actually changes, but the
        // preference is written on every call.
        if (show != newKeywordDelegate.showTutorial) {
            newKeywordDelegate.showTutorial = show;
            adapter.updateItemAt(0);
        }
        ApplicationPreferences.ApplicationPreferencesEditor editor = prefs.edit();
        editor.editor.putBoolean("show_keywords_tutorial_card", show);
        editor.editor.apply();
    }

    @Override
    public void onAddCustomKeywordClick(View view, @NonNull KeywordInputHolder holder) {
        // Logged-out users are sent to MssuActivity with a payload marking a custom subscription
        // instead of opening the keyword editor.
        if (AppUtils.isAccountLoggedIn(requireContext()))
            EditKeywordActivity.start(this);
        else {
            FragmentActivity activity = requireActivity();

            JsonPayload.Builder data = getInformation();
            data.put("subscription_type", "custom");
            data.put("action", "keyword_alert_subscribing");
            MssuActivity.startMssu(activity, data.build());
        }
    }

    @Override
    public void onSubscribeClick(View view, @NonNull KeywordProgressViewHolder holder) {
        JsonPayload.Builder data = getInformation();
        // An empty keyword text leaves subscription_type out of the payload.
        if (!TextUtils.isEmpty(holder.keywordText))
            data.put("subscription_type", holder.keywordText);
        // Logged-in users subscribe through the presenter with the holder's item id and tag
        // fields; only the logged-out path adds the action key before opening MssuActivity.
        if (AppUtils.isAccountLoggedIn(requireContext())) {
            presenter.loadSuggestedKeywords(holder.getItemId(),
                    holder.tagValue, holder.tagName, holder.tagIndex, holder.selected,
                    data.build());

        } else {
            FragmentActivity activity = requireActivity();


            data.put("action", "keyword_alert_subscribing");
            MssuActivity.startMssu(activity, data.build());
        }
    }

    @Override
    public JsonPayload.Builder getInformation() {
        // A fresh builder on each call, so keys added by one click handler do not carry over into
        // the next payload.
        JsonPayload.Builder information = new JsonPayload.Builder();
        information.put("screen_name", "keyword_alerts_list");
        return information;
    }

    public final Loader<Cursor> createSubscribedLoader() {
        final String[] projection = new String[]{
                "subscribed_keywords_id",
                "subscribed_keywords_hash",
                "subscribed_keywords_label",
                "subscribed_keywords_temperature",
                "subscribed_keywords_instant_email",
        };

        final Uri uri = ContentUris.subscribedKeywordsUri;
        // No selection is given: every subscribed keyword row is returned, sorted by label with
        // the UNICODE collation ascending.
        return new ContentCursorLoader(getContext(), uri, projection, null,
                null, "subscribed_keywords_label COLLATE UNICODE ASC");
    }

    /**
     * Expects args holding the list id and subscription type as written by startKeywordLoader. For
     * example, "populars" gives the type "popular", which reaches the projection as "popular" AS
     * keywords_subscription_type.
     */
    public final Loader<Cursor> createKeywordListLoader(@NonNull Bundle args) {
        final String listId = args.getString("arg:keyword_list_id");
        final String[] projection;


        // the subscription type is exposed as a constant column of the result
        projection = new String[]{
                "keyword_lists_keyword_hash",
                "keyword_lists_order",
                "keywords_hash",
                "keywords_label",
                "keywords_temperature",
                "keywords_instant_email",
                "keywords_flag",
                '"' + args.getString("arg:subscription_type") + "\" AS " +
                        "keywords_subscription_type"
        };
        final Uri uri = ActivitiesUri.keywordListsUri;
        // Only rows of the given list with no subscribed_keywords_id are kept, ordered by
        // keyword_lists_order.
        final String where = "subscribed_keywords_id IS NULL AND keyword_lists_list_id = ?";
        final String order = "keyword_lists_order";

        final String[] selectionArgs = new String[]{
                listId
        };

        return new ContentCursorLoader(getContext(), uri, projection, where,
                selectionArgs, order);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Group and popular ids share one query shape and differ only by args; args is non-null
        // here because startKeywordLoader passes null only when the loader already exists, and
        // then this method is not called.
        switch (id) {
            case R.id.loader_query_group_keywords: {
                return createKeywordListLoader(args);
            }
            case R.id.loader_query_popular_keywords: {
                return createKeywordListLoader(args);
            }
            case R.id.loader_query_subscribed_keywords: {
                return createSubscribedLoader();
            }
            default:
                throw new IllegalArgumentException("Unknown loader id: " + id);

        }
    }

    @Override
    public void onHideTutorialClick(View view, @NonNull CardHolder holder) {
        setTutorialCardVisible(false);
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<Cursor> loader, final Cursor data) {

        // The cursors fill the adapter in chain order: subscribed first, then popular, then group,
        // with each bind starting the next loader.
        switch (loader.getId()) {
            case R.id.loader_query_group_keywords:
                bindGroupKeywords(data);
                break;
            case R.id.loader_query_popular_keywords:
                bindGroupsCursor(data);
                break;
            case R.id.loader_query_subscribed_keywords:
                bindPopularsCursor(data);
                break;
            default:
                super.onLoadFinished(loader, data);
                break;
        }
    }

    public final void onKeywordsLoaded(final int status, final Bundle resultData) {

        switch (status) {
            // Statuses 1, 2 and 4 re-run the subscribed query chain; every other status goes to
            // ErrorDisplay to show an error state.
            case 1:
            case 2:
            case 4: {
                restartSubscribedLoader();
                break;
            }
            default: {
                ErrorDisplay.showErrorState(this, status, resultData, true);
            }
        }
    }

    public final void bindGroupKeywords(@Nullable Cursor data) {
        final KeywordsAdapter searchAdapter = (KeywordsAdapter) pageAdapter;

        searchAdapter.swapCursor(data);
    }

    public final void bindGroupsCursor(@Nullable Cursor data) {
        final KeywordsAdapter searchAdapter = (KeywordsAdapter) pageAdapter;

        // Offsets are recomputed and the list redrawn only for a new cursor, yet the group loader
        // is started on every delivery.
        if (data != searchAdapter.popularCursor) {
            searchAdapter.popularCursor = data;
            searchAdapter.recomputeOffsets();
            searchAdapter.notifyDataSetChanged();
        }

        startKeywordLoader("groups");
    }

    public final void bindPopularsCursor(@Nullable Cursor data) {
        KeywordsAdapter adapter = (KeywordsAdapter) pageAdapter;

        // A changed subscribed cursor recomputes the section offsets before the redraw; the
        // popular list loader is then started whether or not the cursor changed.
        if (data != adapter.subscribedCursor) {
            adapter.subscribedCursor = data;
            adapter.recomputeOffsets();
            adapter.notifyDataSetChanged();
        }
        startKeywordLoader("populars");
    }

    @Override
    public void onLoaderReset(@NonNull final Loader<Cursor> loader) {

        // The three keyword ids do nothing on reset, so the adapter's cursor fields are not
        // cleared here.
        switch (loader.getId()) {
            case R.id.loader_query_group_keywords:
                break;
            case R.id.loader_query_popular_keywords:
                break;
            case R.id.loader_query_subscribed_keywords:
                break;
            default:
                super.onLoaderReset(loader);
                break;
        }
    }

    public final void startKeywordLoader(@NonNull String id) {

        final LoaderManager manager = getLoaderManager();

        // The id string picks the loader: "populars" maps to the popular loader and anything else
        // to the group loader.
        final Loader<?> loader = manager.getLoader("populars".equals(id)
                ? R.id.loader_query_popular_keywords : R.id.loader_query_group_keywords);

        // arguments are only needed when the loader is created for the first time
        final Bundle args;
        if (loader == null) {
            args = new Bundle(2);
            args.putString("arg:keyword_list_id", id);

            // For example "groups" gives list id "groups" and type "group"; an id other than these
            // two gets a list id but no type.
            if (id.equals("groups"))
                args.putString("arg:subscription_type", "group");
            else if (id.equals("populars"))
                args.putString("arg:subscription_type", "popular");
        } else
            args = null;

        manager.initLoader("populars".equals(id)
                ? R.id.loader_query_popular_keywords : R.id.loader_query_group_keywords, args, this);
    }

    @Override
    public void onRefresh() {
        LoaderManager loaderManager = getLoaderManager();
        // initLoader attaches to an existing loader_get_keywords instead of creating a new one.
        loaderManager.initLoader(R.id.loader_get_keywords, null, prizeLoaderCallbacks);
    }
}
