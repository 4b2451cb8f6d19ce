/*
 * Shows one feedback thread in detail, using the inherited threadId. DetailAdapter renders the
 * rows and calls openFeedbackThread through FeedbackCallbacks, which opens the edit screen for the
 * same threadId. The projection gives the adapter thread, rich content, metadata, author, badge,
 * banner, destination, exploration and criteria columns. The options menu adds this screen's items
 * after the parent's.
 */
package app.threads.list;

import android.view.Menu;
import android.view.MenuInflater;

import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity;
import com.belnerex.pelando.R;

import app.richtext.span.DefaultSmileyProvider;
import adapters.BaseThreadsAdapter;
import adapters.FeedbackThreadAdapter.DetailAdapter;
import app.domain.model.JsonPayload;
import com.bumptech.glide.Glide;
import app.util.ScreenArgs;

public class FeedbackThreadFragment extends ExpectedTypeFragment
    implements DetailAdapter.FeedbackCallbacks {
  @Override
  public void openFeedbackThread() {
    // Passes the current threadId, so the edit screen opens the thread shown here.
    PostFeedbackThreadActivity.startEditFeedback(requireActivity(), threadId);
  }

  @Override
  public BaseThreadsAdapter createPresenter() {
    // Starts with no cursor and registers this fragment as the feedback callbacks, with a new
    // DefaultSmileyProvider for the rich content.
    return new DetailAdapter(requireContext(), null, this,
        Glide.with(this), new DefaultSmileyProvider());
  }

  @Override
  public JsonPayload.Builder getInformation() {
    JsonPayload.Builder information = ScreenArgs.of("screen_name", "feedback");
    // Adds the thread id to the feedback screen name, so every payload built from this one carries
    // it.
    information.put("thread_id", threadId);
    return information;
  }

  @Override
  public String[] getProjection() {
    // The names are unaliased, so the cursor columns are exactly these strings; the adapter can
    // only read columns listed here.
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
        "threads_expired",
        "threads_event_count",
        "threads_origin",
        "threads_show_bumped_status",
        "threads_tracking_pixel_url",
        "threads_display_update_pending",
        "threads_has_suggestion_cards",
        "threads_has_suggested_keywords",

        "thread_metadata_subscribable",
        "thread_metadata_subscribed",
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

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // The parent inflates first, so its items are in the menu before this screen's are merged in.
    inflater.inflate(R.menu.fragment_feedback_thread, menu);
  }
}
