/*
 * Shows a single discussion thread from a cursor row and lets the user save or unsave it.
 * bindCursor copies the saved flag and main group id from the row into fields. onCreateOptionsMenu
 * uses those fields to pick which menu item to show. Menu picks and save clicks from the adapter
 * call saveThread or unsaveThread, which start one shared loader, R.id.loader_post_saved.
 * createLoader builds a ThreadOcularTask for that id, and onLoaderFinished passes its status to
 * handleSaveActionResult, which either logs analytics or shows an error.
 */
package app.threads.list;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.pelnono.apps.android.app.activity.PostDiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.ThreadGroupsActivity;
import com.belnerex.pelando.R;

import app.action.request.ThreadOcularTask;
import app.forum.tasks.base.BaseTask;
import adapters.BaseThreadsAdapter;
import adapters.DiscussionThreadAdapter;
import app.thread.viewholders.BaseEmptyHolder;
import app.thread.viewholders.BaseKeywordHolder;
import app.richtext.span.DefaultSmileyProvider;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.ErrorDisplay;
import app.domain.model.JsonPayload;
import app.util.ScreenArgs;
import com.bumptech.glide.Glide;

public class DiscussionThreadFragment extends ExpectedTypeFragment implements
        DiscussionThreadAdapter.ThreadCallbacks {

    /**
     * Set in bindCursor from threads_saved and false until a row is bound. It picks the visible
     * menu item and whether onSaveClick saves or unsaves.
     */
    public boolean threadSaved = false;
    /**
     * Read from threads_main_group_id in bindCursor and handed to the edit screen by
     * openPostThread. It is 0 until a row is bound.
     */
    public long threadMainGroupId;

    /**
     * Columns requested for the thread row. bindCursor looks up threads_saved and
     * threads_main_group_id by name, so those two must stay in this list.
     */
    @Override
    public String[] getProjection() {
        return new String[]{
                "threads_id",
                "threads_title",
                "rich_content_object_id",
                "rich_content_object_type",
                "rich_content_content",
                "rich_content_tags_info",
                "threads_submitted",
                "threads_deal_uri",
                "threads_shareable_link",
                "threads_editable",
                "threads_updated",
                "threads_type",
                "threads_comment_count",
                "threads_status",
                "threads_saved",
                "threads_saved_at",
                "threads_expired",
                "threads_event_count",
                "threads_group_count",
                "threads_main_group_id",
                "threads_origin",
                "threads_show_bumped_status",
                "threads_tracking_pixel_url",
                "threads_display_update_pending",
                "threads_has_suggestion_cards",
                "threads_has_suggested_keywords",
                "thread_metadata_subscribed",
                "thread_metadata_subscribable",
                "thread_metadata_top_comment_count",
                "thread_metadata_additional_info_count",
                "thread_metadata_update_count",
                "thread_metadata_can_add_info",
                "thread_metadata_can_add_update",
                "thread_metadata_is_locked",
                "thread_metadata_can_report_spam",
                "thread_metadata_can_report_duplicate",
                "thread_metadata_can_report_other",
                "thread_metadata_can_report_expired",
                "thread_metadata_can_report_unexpired",
                "thread_metadata_reported_spam",
                "thread_metadata_reported_duplicate",
                "thread_metadata_reported_other",
                "thread_metadata_reported_expired",
                "thread_metadata_reported_unexpired",
                "thread_metadata_can_toggle_expiry",
                "users_id",
                "users_username",
                "users_has_profile_user_type_banner",
                "users_icon_list_url",
                "users_followable",
                "users_followed",
                "users_user_type_icon_url",
                "users_flags",
                "badges_uri_large_small",
                "user_type_banners_banner_display_type",
                "user_type_banners_title",
                "user_type_banners_description",
                "user_type_banners_button_1_text",
                "user_type_banners_destination_1",
                "destinations_canonical_url",
                "destinations_destination_type",
                "destinations_tab",
                "destinations_section",
                "destinations_field_type",
                "destinations_field_name",
                "destinations_group_id",
                "destinations_group_name",
                "destinations_merchant_id",
                "destinations_event_id",
                "destinations_query",
                "destinations_thread_id",
                "destinations_thread_type_id",
                "destinations_comment_id",
                "destinations_additional_info_id",
                "destinations_update_id",
                "destinations_user_id",
                "destinations_username",
                "destinations_hash_code",
                "destinations_url",
                "destinations_bririnia_campaign_id",
                "destinations_bririnia_campaign_url",
                "destinations_recipient",
                "destinations_subject",
                "destinations_body",
                "destinations_append_debug_info_to_body",
                "exploration_definition_section",
                "top_display_title",
                "top_display_image_url",
                "top_display_template",
                "criteria_query",
                "criteria_tab",
                "criteria_group_id",
                "criteria_merchant_id",
                "criteria_event_id",
                "criteria_user_id"
        };
    }

    /* event callbacks */
    @Override
    public void onRowClick(View caller, BaseEmptyHolder holder) {
        // Uses the clicked holder's threadId, not this fragment's own threadId.
        ThreadGroupsActivity.start(requireActivity(), holder.threadId, 3L);
    }

    @Override
    public void openPostThread() {
        // Edits this fragment's thread, passing the group id last copied in bindCursor.
        PostDiscussionThreadActivity.startEditThread(requireActivity(), threadId, threadMainGroupId);
    }

    @Override
    public BaseThreadsAdapter createPresenter() {
        // Passing this fragment as the ThreadCallbacks routes row clicks, save clicks and
        // post-thread requests back to the methods below. Glide.with(this) ties image loading to
        // this fragment's lifecycle.
        return new DiscussionThreadAdapter(requireContext(), null,  this,
                Glide.with(this), new DefaultSmileyProvider());
    }

    /**
     * Turns the save loader's status into feedback. Statuses 1 and 4 log an analytics event. 61509
     * and 61510 switch the screen to an error state. Any other status shows an error snackbar.
     */
    public final void handleSaveActionResult(int status, Bundle data) {
        switch (status) {
            case 1:
            case 4: {

                // A result without arg:saved counts as true and is logged as save_thread. data
                // must not be null on this path.
                boolean saveActionSuccessful = data.getBoolean("arg:saved", true);

                if (saveActionSuccessful) {
                    AnalyticsEvents.logThreadRefEvent(requireContext(), "save_thread", this);
                } else {
                    AnalyticsEvents.logThreadRefEvent(requireContext(), "unsave_thread", this);
                }
                break;
            }
            // These two statuses use the full error state rather than a snackbar.
            case 61509:
            case 61510: {
                setLoading(true);
                ErrorDisplay.showErrorState(this, status, data, false);
                break;
            }

            default: {
                // Starts from this screen's analytics info (screen_name discussion, thread_id) and
                // adds action thread_saving before handing it to the snackbar.
                JsonPayload.Builder analyticsBuilder = getInformation();
                analyticsBuilder.put("action", "thread_saving");
                JsonPayload analyticsArgs = analyticsBuilder.build();

                ErrorDisplay.showErrorSnackbar(requireActivity(), status, data, analyticsArgs);
            }
        }
    }

    /**
     * Only the first call creates the loader with these arguments. If a loader with this id
     * already exists, initLoader reuses it and its earlier arguments, and delivers its result
     * again if it has finished.
     */
    public final void unsaveThread(){
        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
        if (loaderManager.getLoader(R.id.loader_post_saved) == null) {
            // Capacity 4 matches the four keys put below.
            Bundle bundle = new Bundle(4);
            bundle.putLong("arg:thread_id", threadId);
            bundle.putLong("arg:thread_type_id", threadTypeId);
            bundle.putBoolean("arg:save", false);
            bundle.putSerializable("arg:ocular_context", getDestination());
            loaderManager.initLoader(R.id.loader_post_saved, bundle, this.loaderCallbacks);
        } else {
            loaderManager.initLoader(R.id.loader_post_saved, null, this.loaderCallbacks);
        }
    }

    /**
     * Mirrors unsaveThread except for arg:save true. Both share R.id.loader_post_saved, so only
     * one save-or-unsave loader exists at a time.
     */
    public final void saveThread(){
        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
        if (loaderManager.getLoader(R.id.loader_post_saved) == null) {
            Bundle bundle = new Bundle(4);
            bundle.putLong("arg:thread_id", threadId);
            bundle.putLong("arg:thread_type_id", threadTypeId);
            bundle.putBoolean("arg:save", true);
            bundle.putSerializable("arg:ocular_context", getDestination());
            loaderManager.initLoader(R.id.loader_post_saved, bundle, this.loaderCallbacks);
        } else {
            loaderManager.initLoader(R.id.loader_post_saved, null, this.loaderCallbacks);
        }
    }

    /* analytics */
    @Override
    public JsonPayload.Builder getInformation() {
        // Base analytics payload for this screen. handleSaveActionResult extends it with an action
        // key.
        JsonPayload.Builder builder = ScreenArgs.builder("screen_name", "discussion");
        builder.put("thread_id", threadId);
        return builder;
    }

    @Override
    public void bindCursor(Cursor cursor) {
        super.bindCursor(cursor);

        // Only the value 1 counts as saved. For example, 0, or any other integer such as 2, leaves
        // threadSaved false.
        final int saved = cursor.getInt(cursor.getColumnIndex("threads_saved"));
        threadSaved = (1 == saved);
        threadMainGroupId = cursor.getLong(cursor.getColumnIndex("threads_main_group_id"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();

        // Reconnects the events query loader to this fragment only if it already exists. When it
        // is absent, it is not started here.
        if (loaderManager.getLoader(R.id.loader_query_events) != null) {
            loaderManager.initLoader(R.id.loader_query_events, null, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // No menu is added while the empty or error state is shown, so the save items cannot
        // appear there.
        if (!isEmptyStateShown()) {
            inflater.inflate(R.menu.fragment_deal_discussion_thread, menu);

            // When saving is enabled, exactly one of the two items is visible, chosen by
            // threadSaved. When it is disabled, both are hidden.
            if (this.saveEnabled) {
                if (threadSaved) { // already saved
                    menu.findItem(R.id.menu_save_for_later).setVisible(false);
                    menu.findItem(R.id.menu_remove_from_list).setVisible(true);
                } else {
                    menu.findItem(R.id.menu_save_for_later).setVisible(true);
                    menu.findItem(R.id.menu_remove_from_list).setVisible(false);
                }
            } else {
                menu.findItem(R.id.menu_save_for_later).setVisible(false);
                menu.findItem(R.id.menu_remove_from_list).setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two save items are consumed here by returning true. Every other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_save_for_later: {
                saveThread();
                return true;
            }
            case R.id.menu_remove_from_list: {
                unsaveThread();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /* LoaderCallbacks */
    @Override
    public int[] getLoaderIds(int nInitialSize) {
        // Asks the superclass for an array two slots larger, then fills the last two slots. For
        // example, with nInitialSize 3 the array has length 5, and indexes 3 and 4 get
        // loader_post_saved and loader_post_thread_expiry.
        int[] a = super.getLoaderIds(nInitialSize + 2);
        a[nInitialSize] = R.id.loader_post_saved;
        a[nInitialSize + 1] = R.id.loader_post_thread_expiry;
        return a;
    }

    @Override
    public void onLoaderFinished(int loaderId, BaseTask loader, int status, Bundle data) {
        // Only the save loader is handled here, and the cast matches the ThreadOcularTask built in
        // createLoader. All other ids go to the superclass.
        switch (loaderId) {
            case R.id.loader_post_saved: {
                final ThreadOcularTask saveTask = (ThreadOcularTask) loader;
                this.handleSaveActionResult(status, data);
                break;
            }
            default: {
                super.onLoaderFinished(loaderId, loader, status, data);
            }
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
            // The save loader holds nothing to release on reset.
            case R.id.loader_post_saved: {
                break;
            }
            default: {
                super.onLoaderReset(loaderId, loader);
            }
        }
    }

    @Override
    public BaseTask createLoader(int loaderId, Bundle args) {
        switch (loaderId) {
            case R.id.loader_post_saved: {
                // args is the bundle built in saveThread or unsaveThread when one of them created
                // the loader.
                return new ThreadOcularTask(requireContext(), args);
            }
            default: {
                return super.createLoader(loaderId, args);
            }
        }
    }

    /* callbacks */
    @Override
    public void onSaveClick(View caller, BaseKeywordHolder holder) {
        // Toggles based on the saved flag from the last bound row.
        if (threadSaved) {
            unsaveThread();
        } else {
            saveThread();
        }
    }
}
