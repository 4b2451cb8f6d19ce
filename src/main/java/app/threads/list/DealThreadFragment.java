/*
 * Shows one deal or voucher thread as a list and keeps the host DealThreadActivity's header in
 * step with it: title, deal image, visit link, expiry onboarding and content visibility. Rows come
 * from the threads content URI with the projection below, and bindCursor copies the visit link,
 * saved state and claim-code flags into fields. User actions (save, vote, claim code) start
 * loaders under fixed ids. createLoader builds the matching task, and onLoaderFinished routes each
 * result code to onSaveResult, onVoteResult or onClaimCodeResult. The host must be a
 * DealThreadActivity, because bindCursor and attachDealPresenter cast to it.
 */
package app.threads.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.MerchantActivity;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.pelnono.apps.android.app.activity.ThreadGroupsActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.presentation.mssu.MssuActivity;
import com.belnerex.pelando.R;

import adapters.BaseThreadsAdapter;
import adapters.EventBannerThreadAdapter;
import app.action.request.ThreadOcularTask;
import app.action.request.ThreadResolveTask;
import app.action.request.VoteTask;
import app.util.ScreenArgs;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.list.cursor.PositionAdapter;
import app.popover.DismissablePopover;
import app.preferences.OnboardingPreferences;
import app.richtext.span.DefaultSmileyProvider;
import app.thread.viewholders.BaseEmptyHolder;
import app.thread.viewholders.BaseKeywordHolder;
import app.thread.viewholders.DealDetailViewHolder;
import app.ui.deal.glide.target.DealImageTarget;

import com.bumptech.glide.Glide;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class DealThreadFragment extends ConsentAwareFragment implements EventBannerThreadAdapter.EventBannerCallbacks {
    // Shows the activity's deal content once the adapter has rows and hides it again when it is empty.
    public static class EmptyObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Host whose content visibility is toggled; it is set once in the constructor.
         */
        public final DealThreadActivity activity;
        /**
         * Read on every change to reach the RecyclerView's current adapter, not the adapter that
         * raised the event.
         */
        public final DealThreadFragment fragment;
        /**
         * True while the content has been made visible, despite the name. setContentVisibility is
         * only called when this flips, so repeated changes with the same emptiness cause no extra
         * calls.
         */
        public boolean emptyShown = false;

        public EmptyObserver(DealThreadActivity dealThreadActivity, DealThreadFragment dealThreadFragment) {
            this.activity = dealThreadActivity;
            this.fragment = dealThreadFragment;
        }

        /**
         * Trace: item count goes 0 to 3, so the content is shown (0 is View.VISIBLE) and the flag
         * is set. Count 3 to 5 makes no call. Count 5 to 0 hides it (8 is View.GONE) and clears
         * the flag. A null adapter counts as empty.
         */
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = this.fragment.recyclerView.getAdapter();
            if (adapter == null || adapter.getItemCount() <= 0) {
                if (emptyShown) {
                    this.activity.setContentVisibility(8);
                    this.emptyShown = false;
                    return;
                }
                return;
            }
            if (!this.emptyShown) {
                this.activity.setContentVisibility(0);
                this.emptyShown = true;
            }
        }
    }

    /**
     * Created lazily in attachDealPresenter and reused for every adapter, so the same instance can
     * be unregistered later.
     */
    public EmptyObserver emptyObserver;
    /**
     * Copied from the cursor in bindCursor. When true, onGetDealClicked sends logged-out users to
     * MssuActivity instead of claiming.
     */
    public boolean mustLoginToClaim;
    /**
     * True when the thread allows claiming or login is required to claim. When false, the deal
     * button opens visitUri instead.
     */
    public boolean canClaimCode;
    /**
     * Last saved state from the cursor. It picks which menu item is visible and whether
     * onSaveClick saves or unsaves.
     */
    public boolean saved = false;
    /**
     * Resolved and decorated visit link, or null when the cursor has no usable value. Only the
     * branch of onGetDealClicked that does not claim a code uses it.
     */
    public Uri visitUri;

    /**
     * Columns requested for the thread query. bindCursor reads several of them by name with
     * getColumnIndex, so removing one it reads would break that lookup.
     */
    @Override
    public String[] getProjection() {
        return new String[]{"threads_id", "threads_title", "threads_title_prefix_tag", "threads_temperature_rating", "threads_temperature_level", "threads_icon_detail_url", "threads_visit_uri", "threads_deal_uri", "threads_shareable_link", "threads_local", "threads_expired", "threads_previous_vote", "threads_can_vote", "threads_editable", "threads_price", "threads_price_discount", "threads_next_best_price", "threads_shipping_price", "threads_is_shipping_free", "threads_is_free_shipping_voucher", "threads_price_off", "threads_percentage_off", "threads_code", "threads_submitted", "threads_start_date", "threads_expiration_date", "threads_show_bumped_status", "threads_origin", "threads_hot_date", "threads_updated", "threads_type", "threads_comment_count", "threads_status", "threads_saved", "threads_saved_at", "threads_clearance", "threads_event_count", "threads_group_count", "threads_is_super_hot", "threads_is_trending", "threads_tracking_pixel_url", "threads_display_price_as_free", "threads_display_update_pending", "threads_has_suggestion_cards", "threads_has_suggested_keywords", "rich_content_object_id", "rich_content_object_type", "rich_content_content", "rich_content_tags_info", "thread_metadata_subscribable", "thread_metadata_subscribed", "thread_metadata_top_comment_count", "thread_metadata_additional_info_count", "thread_metadata_update_count", "thread_metadata_can_add_info", "thread_metadata_can_add_update", "thread_metadata_is_locked", "thread_metadata_can_report_spam", "thread_metadata_can_report_duplicate", "thread_metadata_can_report_other", "thread_metadata_can_report_expired", "thread_metadata_can_report_unexpired", "thread_metadata_reported_spam", "thread_metadata_reported_duplicate", "thread_metadata_reported_other", "thread_metadata_reported_expired", "thread_metadata_reported_unexpired", "thread_metadata_can_toggle_expiry", "thread_metadata_dispatched_from", "thread_metadata_location_display", "thread_metadata_can_claim_code", "thread_metadata_claimed_code", "thread_metadata_must_user_be_logged_in_to_claim_code", "thread_metadata_should_claim_code_be_displayed", "countries_name", "merchants_id", "merchants_name", "merchants_url_name", "merchants_icon_list_uri", "users_id", "users_username", "users_icon_list_url", "users_has_profile_user_type_banner", "users_followable", "users_followed", "users_user_type_icon_url", "users_flags", "badges_uri_large_small", "user_type_banners_banner_display_type", "user_type_banners_title", "user_type_banners_description", "user_type_banners_button_1_text", "user_type_banners_destination_1", "destinations_canonical_url", "destinations_destination_type", "destinations_tab", "destinations_section", "destinations_field_type", "destinations_field_name", "destinations_group_id", "destinations_group_name", "destinations_merchant_id", "destinations_event_id", "destinations_query", "destinations_thread_id", "destinations_thread_type_id", "destinations_comment_id", "destinations_additional_info_id", "destinations_update_id", "destinations_user_id", "destinations_username", "destinations_hash_code", "destinations_url", "destinations_bririnia_campaign_id", "destinations_bririnia_campaign_url", "destinations_recipient", "destinations_subject", "destinations_body", "destinations_append_debug_info_to_body", "exploration_definition_section", "top_display_title", "top_display_image_url", "top_display_template", "criteria_query", "criteria_tab", "criteria_group_id", "criteria_merchant_id", "criteria_event_id", "criteria_user_id"};
    }

    /**
     * Thread content URI with a group_by=threads_id query parameter appended.
     */
    @Override
    public Uri getContentUri() {
        return ActivitiesUri.threadsUri.buildUpon().appendQueryParameter("group_by", "threads_id").build();
    }

    /**
     * Drops the events loader before the base class clears its own events.
     */
    @Override
    public void clearEvents() {
        getLoaderManager().destroyLoader(R.id.loader_query_events);
        super.clearEvents();
    }

    /**
     * Opens the groups screen for the tapped row's thread, keeping this fragment's thread type.
     */
    @Override
    public void onRowClick(View view, BaseEmptyHolder baseEmptyHolder) {
        ThreadGroupsActivity.start(requireActivity(), baseEmptyHolder.threadId, this.threadTypeId);
    }

    @Override
    public void startPostThread() {
        PostDealThreadActivity.startThread(requireActivity(), this.threadId, this.threadTypeId);
    }

    @Override
    public void attachPresenter(BaseThreadsAdapter pageAdapter) {
        attachDealPresenter((EventBannerThreadAdapter) pageAdapter);
    }

    /**
     * Starts with a null cursor and uses this fragment as the adapter's callbacks, with Glide
     * bound to the fragment's lifecycle.
     */
    @Override
    public BaseThreadsAdapter createPresenter() {
        return new EventBannerThreadAdapter(requireContext(), null, this, Glide.with(this), new DefaultSmileyProvider());
    }

    /**
     * Vote values are 1 from upvoteClicked and 2 from onDownvoteClicked. Only the first call
     * builds arguments. If a vote loader already exists, initLoader reconnects to it and ignores
     * new arguments, so a second tap while one is active starts no new vote.
     */
    public final void startVoteLoader(int vote) {
        LoaderManager loaderManager = getLoaderManager();
        Loader loader = loaderManager.getLoader(R.id.loader_post_vote);
        if (loader == null) {
            Bundle bundle = new Bundle(4);
            bundle.putLong("arg:thread_id", this.threadId);
            bundle.putLong("arg:thread_type_id", this.threadTypeId);
            bundle.putInt("arg:vote", vote);
            bundle.putSerializable("arg:ocular_context", getDestination());
            loaderManager.initLoader(R.id.loader_post_vote, bundle, this.loaderCallbacks);
            return;
        }
        loaderManager.initLoader(R.id.loader_post_vote, null, this.loaderCallbacks);
    }

    /**
     * The claiming flag is cleared and row 0 is redrawn before any branch, so the spinner stops
     * whatever the result. Codes 1, 2 and 4 stop there. 61544, 61545 and 61547 also stop silently.
     * 61546 opens MssuActivity and 61510 shows the full error state. Codes 20480 to 20484 go
     * through handleLoaderError. Any other code gets a snackbar. Code 27135, and error codes that
     * handleLoaderError accepts, fall through to the thread-id check.
     */
    public final void onClaimCodeResult(int resultCode, Bundle bundle) {
        EventBannerThreadAdapter eventBannerThreadAdapter = (EventBannerThreadAdapter) this.pageAdapter;
        eventBannerThreadAdapter.threadHelper.claimingCode = false;
        eventBannerThreadAdapter.notifyItemRangeChanged(0, 1, null);
        if (resultCode != 1 && resultCode != 2 && resultCode != 4) {
            if (resultCode != 27135) {
                if (resultCode == 61510) {
                    setLoading(true);
                    ErrorDisplay.showErrorState(this, resultCode, bundle, false);
                    return;
                } else if (resultCode != 20480 && resultCode != 20481 && resultCode != 20482 && resultCode != 20483 && resultCode != 20484) {
                    if (resultCode != 61544 && resultCode != 61545 && resultCode != 61547) {
                        if (resultCode != 61546) {
                            ErrorDisplay.showErrorSnackbar(requireActivity(), resultCode, bundle, getInformation().build());
                            return;
                        }
                        MssuActivity.startMssu(requireActivity(), getInformation().build());
                        return;
                    }
                    return;
                } else if (!handleLoaderError(resultCode)) {
                    return;
                }
            }
            // If the result names a different thread id, that thread is loaded with the current
            // type. A matching id changes nothing.
            if (bundle.containsKey("arg:thread_id")) {
                long newThreadId = bundle.getLong("arg:thread_id");
                if (this.threadId != newThreadId) {
                    loadThread(newThreadId, this.threadTypeId);
                }
            }
        }
    }

    /**
     * Codes 1 and 4 only log analytics, and the saved flag defaults to true when the bundle lacks
     * it. Codes 61509 and 61510 switch to the loading/error state. Any other code gets a snackbar
     * tagged with action thread_saving.
     */
    public final void onSaveResult(int resultCode, Bundle bundle) {
        if (resultCode == 1 || resultCode == 4) {
            if (bundle.getBoolean("arg:saved", true)) {
                AnalyticsEvents.logThreadRefEvent(requireContext(), "save_thread", this);
            } else {
                AnalyticsEvents.logThreadRefEvent(requireContext(), "unsave_thread", this);
            }
        } else if (resultCode == 61509 || resultCode == 61510) {
            setLoading(true);
            ErrorDisplay.showErrorState(this, resultCode, bundle, false);
        } else {
            JsonPayload.Builder ocularBuilder = getInformation();
            ocularBuilder.put("action", "thread_saving");
            ErrorDisplay.showErrorSnackbar(requireActivity(), resultCode, bundle, ocularBuilder.build());
        }
    }

    /**
     * Codes 1, 2 and 4 go straight to logging. 24576 and any error code 20480 to 20484 accepted by
     * handleLoaderError go through the thread-id check and then logging. 61510, rejected error
     * codes and other codes return early, and other codes also get a snackbar tagged
     * thread_voting.
     */
    public final void onVoteResult(int resultCode, Bundle bundle) {
        if (resultCode != 1 && resultCode != 2 && resultCode != 4) {
            if (resultCode != 24576) {
                if (resultCode == 61510) {
                    setLoading(true);
                    ErrorDisplay.showErrorState(this, resultCode, bundle, false);
                    return;
                } else if (resultCode == 20480 || resultCode == 20481 || resultCode == 20482 || resultCode == 20483 || resultCode == 20484) {
                    if (!handleLoaderError(resultCode)) {
                        return;
                    }
                } else {
                    JsonPayload.Builder ocularBuilder = getInformation();
                    ocularBuilder.put("action", "thread_voting");
                    ErrorDisplay.showErrorSnackbar(requireActivity(), resultCode, bundle, ocularBuilder.build());
                    return;
                }
            }
            if (bundle.containsKey("arg:thread_id")) {
                long newThreadId = bundle.getLong("arg:thread_id");
                if (this.threadId != newThreadId) {
                    loadThread(newThreadId, this.threadTypeId);
                }
            }
        }
        // Reads the vote as a string from the result bundle, defaulting to "hot". "hot" logs
        // vote_up and any other value logs vote_down.
        String str = bundle.getString("arg:vote", "hot");
        AnalyticsEvents.logThreadRefEvent(requireContext(), "hot".equals(str) ? "vote_up" : "vote_down", this);
    }

    /**
     * Returns true for 20480 and 20484, letting callers go on to their thread-id check. Other
     * codes pick an empty-view type (discussion for 20481, feedback for 20482, unknown otherwise),
     * turn loading off and return false, so callers stop.
     */
    @Override
    public boolean handleLoaderError(int errorCode) {
        if (errorCode == 20480 || errorCode == 20484) {
            return true;
        }
        if (errorCode == 20481) {
            this.emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_DISCUSSION);
        } else if (errorCode == 20482) {
            this.emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_FEEDBACK);
        } else {
            this.emptyView.setType(EmptyView.Type.EXPECTED_THREAD_TYPE_UNKNOWN);
        }
        setLoading(false);
        return false;
    }

    /**
     * Same reuse rule as startVoteLoader, and it shares the saved loader id with saveThread. If a
     * save is still pending, an unsave only reconnects to it and does not reverse it.
     */
    public final void unsaveThread() {
        LoaderManager loaderManager = getLoaderManager();
        Loader loader = loaderManager.getLoader(R.id.loader_post_saved);
        if (loader == null) {
            Bundle bundle = new Bundle(4);
            bundle.putLong("arg:thread_id", this.threadId);
            bundle.putLong("arg:thread_type_id", this.threadTypeId);
            // false asks ThreadOcularTask to remove the thread from the saved list.
            bundle.putBoolean("arg:save", false);
            bundle.putSerializable("arg:ocular_context", getDestination());
            loaderManager.initLoader(R.id.loader_post_saved, bundle, this.loaderCallbacks);
            return;
        }
        loaderManager.initLoader(R.id.loader_post_saved, null, this.loaderCallbacks);
    }

    public final void saveThread() {
        LoaderManager loaderManager = getLoaderManager();
        Loader loader = loaderManager.getLoader(R.id.loader_post_saved);
        if (loader == null) {
            Bundle bundle = new Bundle(4);
            bundle.putLong("arg:thread_id", this.threadId);
            bundle.putLong("arg:thread_type_id", this.threadTypeId);
            // true marks this request as a save for the shared loader.
            bundle.putBoolean("arg:save", true);
            bundle.putSerializable("arg:ocular_context", getDestination());
            loaderManager.initLoader(R.id.loader_post_saved, bundle, this.loaderCallbacks);
            return;
        }
        loaderManager.initLoader(R.id.loader_post_saved, null, this.loaderCallbacks);
    }

    /**
     * The observer moves from the RecyclerView's current adapter to the new one before the base
     * attach runs, so it is never left listening to two adapters. A null adapter just unregisters.
     * The final onChanged syncs header visibility at once instead of waiting for the next data
     * change.
     */
    public void attachDealPresenter(EventBannerThreadAdapter eventBannerThreadAdapter) {
        if (this.emptyObserver == null) {
            this.emptyObserver = new EmptyObserver((DealThreadActivity) requireActivity(), this);
        }
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(this.emptyObserver);
        }
        if (eventBannerThreadAdapter != null) {
            eventBannerThreadAdapter.registerAdapterDataObserver(this.emptyObserver);
        }
        super.attachPresenter(eventBannerThreadAdapter);
        if (eventBannerThreadAdapter != null) {
            this.emptyObserver.onChanged();
        }
    }

    /**
     * Screen context ("deal" plus thread id) sent with error snackbars, MSSU launches and the
     * save/vote failure payloads.
     */
    @Override
    public JsonPayload.Builder getInformation() {
        JsonPayload.Builder builder = ScreenArgs.builder("screen_name", "deal");
        builder.put("thread_id", this.threadId);
        return builder;
    }

    @Override
    public void upvoteClicked(View view, DealDetailViewHolder dealDetailViewHolder) {
        startVoteLoader(1);
    }

    /**
     * Routed through attachDealPresenter so the visibility observer follows every adapter swap.
     */
    @Override
    public void setPageAdapter(PositionAdapter positionAdapter) {
        attachDealPresenter((EventBannerThreadAdapter) positionAdapter);
    }

    /**
     * With claiming enabled, logged-in users (or any user when login isn't required) start the
     * claim-code loader. The first row is then redrawn with the claiming flag, which
     * onClaimCodeResult clears. Logged-out users who must log in are sent to MssuActivity.
     */
    @Override
    public void onGetDealClicked(View view, DealDetailViewHolder dealDetailViewHolder) {
        if (this.canClaimCode) {
            if (!this.mustLoginToClaim || AppUtils.isAccountLoggedIn(requireContext())) {
                Bundle bundle = new Bundle(2);
                bundle.putLong("arg:thread_id", this.threadId);
                bundle.putLong("arg:thread_type_id", this.threadTypeId);
                getLoaderManager().initLoader(R.id.loader_post_thread_claim_code, bundle, this.loaderCallbacks);
                EventBannerThreadAdapter eventBannerThreadAdapter = (EventBannerThreadAdapter) this.pageAdapter;
                eventBannerThreadAdapter.threadHelper.claimingCode = true;
                eventBannerThreadAdapter.notifyItemRangeChanged(0, 1, null);
                AnalyticsEvents.logThreadRefEvent(requireContext(), "claim_code", this);
                return;
            }
            MssuActivity.startMssu(requireActivity(), getInformation().build());
        } else if (CoroutineUtils.openUri(requireContext(), this.visitUri)) {
            AnalyticsEvents.logThreadRefEvent(requireContext(), "visit_uri", this);
        }
    }

    /**
     * The holder's endTime is used as the merchant id. Analytics gets merchant_id only when it is
     * above -1. The second argument to startMerchant is 1 unless the holder's startTime equals 1,
     * in which case it is 0.
     */
    @Override
    public void onMerchantClicked(View view, DealDetailViewHolder dealDetailViewHolder) {
        Context requireContext = requireContext();
        long merchantId = dealDetailViewHolder.endTime;
        Bundle bundle = new Bundle(4);
        if (merchantId > -1) {
            bundle.putString("merchant_id", String.valueOf(merchantId));
        }
        AnalyticsEvents.putThreadIds(bundle, getThreadId(), getThreadTypeId());
        AnalyticsEvents.logEvent(requireContext, "open_merchant", bundle);
        MerchantActivity.startMerchant(requireActivity(), dealDetailViewHolder.endTime, dealDetailViewHolder.startTime != 1 ? 1 : 0);
    }

    @Override
    public void onDownvoteClicked(View view, DealDetailViewHolder dealDetailViewHolder) {
        startVoteLoader(2);
    }

    /**
     * Runs only while attached to an activity. Type 1 gets the deal title and every other type the
     * voucher title.
     */
    @Override
    public void bindCursor(Cursor cursor) {
        DealThreadActivity dealThreadActivity = (DealThreadActivity) getActivity();
        if (dealThreadActivity != null) {
            if (this.threadTypeId == 1) {
                dealThreadActivity.setTitle(R.string.activity_title_deal_thread_deal);
            } else {
                dealThreadActivity.setTitle(R.string.activity_title_deal_thread_voucher);
            }
            String string = cursor.getString(cursor.getColumnIndex("threads_visit_uri"));
            // A non-empty raw link is resolved first. If resolution returns null, the string
            // becomes null and visitUri ends up null.
            if (!TextUtils.isEmpty(string)) {
                Uri resolved = CoroutineUtils.resolveVisitUrl(requireContext(), string);
                string = resolved != null ? resolved.toString() : null;
            }
            this.visitUri = TextUtils.isEmpty(string) ? null : CoroutineUtils.decorateUri(Uri.parse(string), this.trackingParams);
            this.saved = 1 == cursor.getInt(cursor.getColumnIndex("threads_saved"));
            this.mustLoginToClaim = 1 == cursor.getInt(cursor.getColumnIndex("thread_metadata_must_user_be_logged_in_to_claim_code"));
            // A required login also counts as claimable, so the button still offers claiming and
            // onGetDealClicked can route the user to login.
            this.canClaimCode = 1 == cursor.getInt(cursor.getColumnIndex("thread_metadata_can_claim_code")) || this.mustLoginToClaim;
            long typeId = this.threadTypeId;
            String iconUrl = cursor.getString(cursor.getColumnIndex("threads_icon_detail_url"));
            Uri uri = this.visitUri;
            // Expired comes from the inherited field, not the cursor, so it reflects whatever
            // state the base class last set.
            boolean expired = this.expired;
            boolean local = 1 == cursor.getInt(cursor.getColumnIndex("threads_local"));
            dealThreadActivity.iconUrl = iconUrl;
            // The activity gets the fragment's already decorated link, decorated again with the
            // activity's own tracking parameters.
            dealThreadActivity.visitUri = CoroutineUtils.decorateUri(uri, dealThreadActivity.trackingParams);
            dealThreadActivity.local = local;
            // Type 2 uses the voucher placeholder and any other type the deal placeholder. It is
            // set as the background so it shows behind or instead of the loaded image.
            dealThreadActivity.dealImage.setBackgroundResource(typeId == 2 ? R.drawable.ic_placeholder_voucher_thread_image : R.drawable.ic_placeholder_deal_thread_image);
            // An empty icon URL clears the image so a previous thread's picture isn't left
            // showing. Expired threads load with the activity's expired image options.
            if (TextUtils.isEmpty(dealThreadActivity.iconUrl)) {
                dealThreadActivity.dealImage.setImageDrawable(null);
            } else if (expired) {
                Glide.with(dealThreadActivity).load(iconUrl).apply(dealThreadActivity.expiredImageOptions).into(new DealImageTarget(typeId, dealThreadActivity.dealImage));
            } else {
                Glide.with(dealThreadActivity).load(iconUrl).into(new DealImageTarget(typeId, dealThreadActivity.dealImage));
            }
            if (expired) {
                dealThreadActivity.onboardingPreferences = new OnboardingPreferences(dealThreadActivity);
                // The expired onboarding popover appears only until the preference flag is set.
                // The flag is read here on every bind of an expired thread.
                if (!dealThreadActivity.onboardingPreferences.preferences.getBoolean("has_already_shown_expired_but_not_dead_onboarding", false)) {
                    new DismissablePopover(dealThreadActivity.getLayoutInflater(), null, null).showDismissable((ViewGroup) dealThreadActivity.findViewById(R.id.coordinator_layout), 2131231519, R.string.onboarding_expired_but_not_dead_title, R.string.onboarding_expired_but_not_dead_description, androidx.core.content.ContextCompat.getColor(dealThreadActivity.getBaseContext(), R.color.expired_but_not_dead_popover_card_background), R.string.onboarding_expired_but_not_dead_button, clickedView -> dealThreadActivity.onExpiredOnboardingDismissed(clickedView), 80);
                }
            }
        }
    }

    /**
     * After recreation the events loader is reconnected only if it already exists, so a fresh
     * start does not trigger the events query here.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        LoaderManager loaderManager = getLoaderManager();
        if (loaderManager.getLoader(R.id.loader_query_events) != null) {
            loaderManager.initLoader(R.id.loader_query_events, null, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // No menu in the empty state. With saving disabled both save items are hidden; otherwise
        // exactly one shows, chosen by the saved field.
        if (!isEmptyStateShown()) {
            menuInflater.inflate(R.menu.fragment_deal_discussion_thread, menu);
            if (this.saveEnabled) {
                if (this.saved) {
                    menu.findItem(R.id.menu_save_for_later).setVisible(false);
                    menu.findItem(R.id.menu_remove_from_list).setVisible(true);
                    return;
                }
                menu.findItem(R.id.menu_save_for_later).setVisible(true);
                menu.findItem(R.id.menu_remove_from_list).setVisible(false);
                return;
            }
            menu.findItem(R.id.menu_save_for_later).setVisible(false);
            menu.findItem(R.id.menu_remove_from_list).setVisible(false);
        }
    }

    /**
     * Unregisters the observer before the base teardown, while the RecyclerView and its adapter
     * are still reachable.
     */
    @Override
    public void onDestroyView() {
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(this.emptyObserver);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != R.id.menu_remove_from_list) {
            if (itemId != R.id.menu_save_for_later) {
                return super.onOptionsItemSelected(menuItem);
            }
            saveThread();
            return true;
        }
        unsaveThread();
        return true;
    }

    /**
     * Reserves six slots from offset and passes offset + 6 to the base class, which fills the
     * rest. Offset 0 gives claim code at 0, vote 1, saved 2, expiry 3 and the follow loader at
     * both 4 and 5.
     */
    @Override
    public int[] getLoaderIds(int offset) {
        int[] ids = super.getLoaderIds(offset + 6);
        int voteIndex = offset + 1;
        ids[offset] = R.id.loader_post_thread_claim_code;
        int savedIndex = voteIndex + 1;
        ids[voteIndex] = R.id.loader_post_vote;
        int expiryIndex = savedIndex + 1;
        ids[savedIndex] = R.id.loader_post_saved;
        int followIndex = expiryIndex + 1;
        ids[expiryIndex] = R.id.loader_post_thread_expiry;
        int followLoaderId = R.id.loader_post_user_follow;
        ids[followIndex] = followLoaderId;
        ids[followIndex + 1] = followLoaderId;
        return ids;
    }

    /**
     * Dispatch by loader id: saved, claim-code and vote results go to their handlers, and every
     * other id goes to the base class.
     */
    @Override
    public void onLoaderFinished(int loaderId, BaseTask baseTask, int resultCode, Bundle bundle) {
        if (loaderId == R.id.loader_post_saved) {
            ThreadOcularTask threadOcularTask = (ThreadOcularTask) baseTask;
            onSaveResult(resultCode, bundle);
        } else if (loaderId == R.id.loader_post_thread_claim_code) {
            ThreadResolveTask threadResolveTask = (ThreadResolveTask) baseTask;
            onClaimCodeResult(resultCode, bundle);
        } else if (loaderId != R.id.loader_post_vote) {
            super.onLoaderFinished(loaderId, baseTask, resultCode, bundle);
        } else {
            VoteTask voteTask = (VoteTask) baseTask;
            onVoteResult(resultCode, bundle);
        }
    }

    /**
     * Reset of the saved, claim-code and vote loaders is ignored here. All other ids are passed to
     * the base class.
     */
    @Override
    public void onLoaderReset(int loaderId, BaseTask baseTask) {
        if (loaderId != R.id.loader_post_saved && loaderId != R.id.loader_post_thread_claim_code) {
            if (loaderId != R.id.loader_post_vote) {
                super.onLoaderReset(loaderId, baseTask);
            }
        }
    }

    /**
     * Maps each of the three action loader ids to its task. Every other id, including the expiry
     * and follow loaders, is created by the base class.
     */
    @Override
    public BaseTask createLoader(int loaderId, Bundle bundle) {
        if (loaderId == R.id.loader_post_saved) {
            return new ThreadOcularTask(requireContext(), bundle);
        }
        if (loaderId == R.id.loader_post_thread_claim_code) {
            return new ThreadResolveTask(requireContext(), bundle);
        }
        if (loaderId != R.id.loader_post_vote) {
            return super.createLoader(loaderId, bundle);
        }
        return new VoteTask(requireContext(), bundle);
    }

    /**
     * Copies the voucher code shown in the holder. The confirmation snackbar appears only when the
     * clipboard service is available.
     */
    @Override
    public void onCodeClicked(View view, DealDetailViewHolder dealDetailViewHolder) {
        ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService("clipboard");
        if (clipboardManager != null) {
            ClipData newPlainText = ClipData.newPlainText(getString(R.string.clipboard_voucher), dealDetailViewHolder.voucherCode.getText());
            clipboardManager.setPrimaryClip(newPlainText);
            CoroutineUtils.showSnackbar(requireActivity(), -1, R.string.snackbar_voucher_to_clipboard);
        }
    }

    /**
     * Destroys the events loader first, so a switch to loading or error state does not leave the
     * events query bound.
     */
    @Override
    public void setLoading(boolean loading) {
        getLoaderManager().destroyLoader(R.id.loader_query_events);
        super.setLoading(loading);
    }

    /**
     * Toggles using the saved value from the last bindCursor, not any local change from a save
     * still running.
     */
    @Override
    public void onSaveClick(View view, BaseKeywordHolder baseKeywordHolder) {
        if (this.saved) {
            unsaveThread();
        } else {
            saveThread();
        }
    }
}
