/*
 * Runs the feed settings screen: three toggles, two summary lines with a settings icon, a push
 * settings cell and pull-to-refresh. User changes go to a presenter, which calls back through the
 * view contract setters. onViewCreated builds the device interactor and presenter, loads the
 * device to decide whether the push cell shows, attaches the toggle and refresh listeners, then
 * asks for a first load without refresh. Tapping a summary row opens a detail screen, and
 * onActivityResult reloads or resets settings when it returns.
 */
package com.belnerex.launchpad.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.DeviceInteractor;
import com.belnerex.launchpad.core.interactors.FeedSettingsInteractor;
import com.belnerex.launchpad.core.interactors.user_activity.SubscribedKeywordsUserActivitySettingsDetailsInteractor;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.base.BaseFragment;
import com.belnerex.launchpad.ui.presenters.FeedSettingsPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.FeedSettingsPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.cells.PushSettingsCell;
import com.belnerex.launchpad.ui.views.contracts.FeedSettingsViewContract;
import com.belnerex.launchpad.ui.views.widgets.misc.PaddedIconDrawable;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IconifyUtils;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.launchpad.utils.IntentResultCode;
import com.belnerex.pelando.R;

import java.util.List;

import ollie.WorkStats;

public class FeedSettingsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, FeedSettingsViewContract {

    // Components
    DeviceInteractor deviceInteractor;
    /**
     * Created in createPresenter during onViewCreated; every toggle listener and loadSettings call
     * uses it, so none of them may run before then.
     */
    FeedSettingsPresenterContract presenter;

    // Views
    @Bind(R.id.refresh_container)               com.belnerex.launchpad.ui.views.refresh_layouts.SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The toggles feed applyFeedSettings by position: this one is the first argument,
     * matchingDealsToggle the second, matchingKeywordAlertsToggle the third.
     */
    @Bind(R.id.switch_mydealz_posts)            CompoundButton mydealzPostsToggle;
    @Bind(R.id.switch_matching_deals)           CompoundButton matchingDealsToggle;
    @Bind(R.id.matching_deals_settings_preview) TextView matchingDealsSettingsPreview;
    @Bind(R.id.switch_matching_keyword_alerts)  CompoundButton matchingKeywordAlertsToggle;
    @Bind(R.id.keywords_preview)                TextView keywordsPreview;
    @Bind(R.id.push_settings_cell)              PushSettingsCell pushSettingsCell;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_feed_settings, container, false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes true; the first load in onViewCreated passes false.
        loadSettings(true);
    }

    protected void loadSettings(boolean refresh) {
        presenter.setAutoRefresh(refresh);
    }

    @Override
    public void setPlatformFeedEnabled(boolean asNew) {
        // setChecked fires the attached listener, which would call applyFeedSettings and log an
        // analytics event. Removing it first and reattaching after keeps a presenter-driven update
        // from being sent back as a user change.
        mydealzPostsToggle.setOnCheckedChangeListener(null);
        mydealzPostsToggle.setChecked(asNew);
        setupMydealzPostsListener();
    }

    @Override
    public void setDealsEnabled(boolean autoplay) {
        // Same detach, set, reattach order as setPlatformFeedEnabled, so only user changes reach
        // the presenter.
        matchingDealsToggle.setOnCheckedChangeListener(null);
        matchingDealsToggle.setChecked(autoplay);
        setupMatchingDealsListener();
    }

    @Override
    public void setKeywordsEnabled(boolean privacy) {
        matchingKeywordAlertsToggle.setOnCheckedChangeListener(null);
        matchingKeywordAlertsToggle.setChecked(privacy);
        setupKeywordAlertsListener();
    }

    @Override
    public void setKeywordsSummary(String title, boolean availableSettings) {
        // getContext and getResources need the fragment attached, so a summary that arrives after
        // detach is dropped.
        if (isAdded()) {
            // The icon starts in the message_post_button_text color, sized in pixels to the
            // preview's text size, with a right margin of -1dp converted for the screen density.
            PaddedIconDrawable icon = new PaddedIconDrawable(getContext(), FontIcons.icon_settings)
                    .color(getResources().getColor(R.color.message_post_button_text))
                    .sizePx((int) keywordsPreview.getTextSize())
                    .margins(0, 0, (int) DimensionHelpers.dipToPx(-1, getContext()), 0);

            // When settings are available, the icon takes the text's own default color instead, so
            // its color tells the two cases apart.
            if (availableSettings) {
                icon.color(keywordsPreview.getTextColors().getDefaultColor());
            }
            keywordsPreview.setText(IconifyUtils.prependIcon(title, icon));
        }
    }

    @Override
    public void setDealsSummary(String title, boolean availableSettings) {
        // Same guard and icon rules as setKeywordsSummary, applied to the deals preview.
        if (isAdded()) {
            PaddedIconDrawable icon = new PaddedIconDrawable(getContext(), FontIcons.icon_settings)
                    .color(getResources().getColor(R.color.message_post_button_text))
                    .sizePx((int) matchingDealsSettingsPreview.getTextSize())
                    .margins(0, 0, (int) DimensionHelpers.dipToPx(-1, getContext()), 0);

            if (availableSettings) {
                icon.color(matchingDealsSettingsPreview.getTextColors().getDefaultColor());
            }
            matchingDealsSettingsPreview.setText(IconifyUtils.prependIcon(title, icon));
        }
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    protected void setupKeywordAlertsListener() {
        matchingKeywordAlertsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the third argument is set and the other four are null. Analytics logs
                // "enable" or "disable" from the new checked state.
                presenter.applyFeedSettings(null, null, isChecked, null, null);

                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.FEED_SETTINGS, "keywords", isChecked ? "enable" : "disable");
            }
        });
    }

    protected void setupMatchingDealsListener() {
        matchingDealsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Here the deals setting is the second argument.
                presenter.applyFeedSettings(null, isChecked, null, null, null);

                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.FEED_SETTINGS, "deals", isChecked ? "enable" : "disable");
            }
        });
    }

    protected void setupMydealzPostsListener() {
        mydealzPostsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Here the platform feed setting is the first argument.
                presenter.applyFeedSettings(isChecked, null, null, null, null);

                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.FEED_SETTINGS, "mydealz", isChecked ? "enable" : "disable");
            }
        });
    }

    @OnClick(R.id.matching_deals_container)
    public void openMatchingDealsSettings() {
        AppRouter.openFeedSettingsMatchingDeals(getContext(), this);
    }

    @OnClick(R.id.matching_keyword_alerts_container)
    public void openKeywordAlertSettings() {
        // Keyword alert settings are those of the "keyword_activities" user activity group
        UserActivityGroup subscribedKeywords = CoreController.getUserActivityGroupRepository().getActivityGroup("keyword_activities");

        // The group can be missing from the repository. Then nothing opens and only a generic
        // error snackbar appears.
        if (subscribedKeywords != null) {
            AppRouter.openActivitySettingsDetails(getActivity(), subscribedKeywords.getId(), true, null, this);
        } else {
            FlashMessage.showSnackbar(getActivity(), FlashMessage.Style.ERROR, getString(R.string.unknown_error), false, FlashMessage.Action.ACKNOWLEDGE, 0, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match, so a return without USER_ACTIVITY_SETTINGS_UPDATED triggers no
        // reload.
        if (requestCode == IntentRequestCode.ADJUST_ACTIVITY_SETTINGS.getCode() &&
            resultCode == IntentResultCode.USER_ACTIVITY_SETTINGS_UPDATED.getCode()) {
            // We changed the group/keyword settings, so we should reload
            presenter.setAutoRefresh(true);
        }

        // This is a separate check with no result-code test, so any return for
        // ADJUST_FEED_SETTINGS resets the feed settings.
        if (requestCode == IntentRequestCode.ADJUST_FEED_SETTINGS.getCode()) {
            presenter.resetFeedSettings();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the interactor must exist before createPresenter wraps it in
        // FeedSettingsInteractor and before loadDevice uses it. The presenter must exist before
        // listeners can fire and before loadSettings.
        deviceInteractor = new DeviceInteractor();
        createPresenter();
        loadDevice();
        setupToggles();
        setupRefresh();

        loadSettings(false);
    }

    protected void createPresenter() {
        // The fragment is passed as the view, so the presenter's results come back through the
        // setters above.
        presenter = new FeedSettingsPresenter(getContext(), this, new FeedSettingsInteractor(deviceInteractor), new SubscribedKeywordsUserActivitySettingsDetailsInteractor());
    }

    protected void loadDevice() {
        deviceInteractor.loadDevice(new Repository.LoadModelCallback<Device>() {
            @Override
            public void onLoaded(Device device, WorkStats<Device> stats, List<ErrorModel> errors, boolean remotelyErrored) {
                // The push cell shows only for a loaded device that supports push; a null device
                // hides it as well.
                if (device != null && device.supportsPush()) {
                    pushSettingsCell.setVisibility(View.VISIBLE);
                    // The cell gets the FEED context and shares this fragment's deviceInteractor.
                    pushSettingsCell.bindDevice(PushSettingsCell.SettingsContext.FEED, device, deviceInteractor);
                } else {
                    pushSettingsCell.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                // Load errors show as ERROR-style flash messages, and the push cell keeps its
                // layout visibility.
                showErrors(errors, FlashMessage.Style.ERROR);
            }
        });
    }

    protected void setupToggles() {
        // Listeners attach before the first load; the presenter's setters detach and reattach them
        // around each update anyway.
        setupMydealzPostsListener();
        setupMatchingDealsListener();
        setupKeywordAlertsListener();
    }

    protected void setupRefresh() {
        // The fragment itself is the listener, so a pull calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void showErrors(List<ErrorModel> errorModels, FlashMessage.Style style) {
        FlashMessage.showMessages(getActivity(), style, errorModels, false, FlashMessage.Action.NONE, 0, null);
    }

    @Override
    public void clearMessages() {
        // This also dismisses the error snackbar shown by openKeywordAlertSettings.
        FlashMessage.dismissSnackbar();
    }

}
