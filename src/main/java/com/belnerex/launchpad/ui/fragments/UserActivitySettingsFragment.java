/*
 * Displays a user's activity settings. onViewCreated builds a UserActivitySettingsPresenter and
 * asks it to reload, and the presenter answers through the view-contract methods below. Two
 * DataFillers, built in onCreateView, turn lists of UserActivityGroup into ActivityGroupCell rows
 * in the supported and unsupported LinearLayouts. The fillers differ only in the flag passed to
 * each cell. Reloads also happen on each resume, on swipe-to-refresh, and on login or logout
 * events from the bus. The connect button text is made with Phrase from a string holding an
 * app_name placeholder, and an updated-settings result from the settings screen is passed on to
 * the host activity.
 */
package com.belnerex.launchpad.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.UserLoggedInEvent;
import com.belnerex.launchpad.core.events.UserLoggedOutEvent;
import com.belnerex.launchpad.core.interactors.UserActivitySettingsInteractor;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.fragments.base.BaseFragment;
import com.belnerex.launchpad.ui.presenters.UserActivitySettingsPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.UserActivitySettingsPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.cells.ActivityGroupCell;
import com.belnerex.launchpad.ui.views.cells.PushSettingsCell;
import com.belnerex.launchpad.ui.views.contracts.UserActivitySettingsViewContract;
import com.belnerex.launchpad.ui.views.refresh_layouts.SwipeRefreshLayout;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.ui.views.widgets.progress_indicator.SmoothProgressBar;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.launchpad.utils.IntentResultCode;
import com.belnerex.pelando.R;

import java.util.List;

public class UserActivitySettingsFragment extends BaseFragment implements UserActivitySettingsViewContract {

  // Contracts
  UserActivitySettingsPresenterContract presenter;

  // Fillers
  ViewHelpers.DataFiller<UserActivityGroup> supportedActivitiesFiller;
  /**
   * Both fillers stay null until onCreateView runs; they differ only in the fourth argument to
   * bindActivityGroup, which is true for the supported list and false for the unsupported one.
   */
  ViewHelpers.DataFiller<UserActivityGroup> unsupportedActivitiesFiller;

  // Views
  @Bind(R.id.supported_activities_list_header_container)
  LinearLayout supportedActivitiesListHeaderContainer;
  @Bind(R.id.supported_activities_list)
  LinearLayout supportedActivitiesList;
  @Bind(R.id.user_activity_push_settings_cell)
  PushSettingsCell pushSettingsCell;
  @Bind(R.id.unsupported_activities_list)
  LinearLayout unsupportedActivitiesList;
  @Bind(R.id.unsupported_activities_container)
  LinearLayout unsupportedActivitiesContainer;
  @Bind(R.id.scroll_view)
  ScrollView scrollView;
  @Bind(R.id.loading_indicator)
  SmoothProgressBar loadingIndicator;
  @Bind(R.id.refresh_container)
  SwipeRefreshLayout swipeRefreshLayout;
  @Bind(R.id.connect_with_app)
  Button connectWithAppButton;

  /**
   * The fillers are built before the view exists, so they are ready before any presenter callback,
   * since the presenter is only created in onViewCreated.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Supported activity fillers
    supportedActivitiesFiller = new ViewHelpers.DataFiller<UserActivityGroup>() {

      @Override
      public boolean canReuse(View view, UserActivityGroup data) {
        // Any ActivityGroupCell is accepted, whatever group it currently shows, because bindView
        // rebinds it with the new data.
        return (view instanceof ActivityGroupCell);
      }

      @Override
      public View createView(UserActivityGroup data, int position) {
        ActivityGroupCell result = new ActivityGroupCell(getActivity());

        // Layout params
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) result.getLayoutParams();
        // A newly built cell normally has no layout params, so each row gets full width and the
        // height it needs.
        if (params == null) {
          params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        result.setLayoutParams(params);

        bindView(result, data, position);
        return result;
      }

      @Override
      public void bindView(View view, UserActivityGroup data, int position) {
        if (view instanceof ActivityGroupCell) {
          ActivityGroupCell cell = (ActivityGroupCell) view;
          // First and last come from the position: if getCount() is 3, position 0 is first and
          // position 2 is last, and with one item position 0 is both. The true flag marks the
          // supported list.
          cell.bindActivityGroup(data,
                                 position == 0,
                                 position == getCount() - 1,
                                 true,
                                 UserActivitySettingsFragment.this);
        }
      }
    };

    // Unsupported activity fillers
    unsupportedActivitiesFiller = new ViewHelpers.DataFiller<UserActivityGroup>() {

      @Override
      public boolean canReuse(View view, UserActivityGroup data) {
        return (view instanceof ActivityGroupCell);
      }

      @Override
      public View createView(UserActivityGroup data, int position) {
        ActivityGroupCell result = new ActivityGroupCell(getActivity());

        // Layout params
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) result.getLayoutParams();
        if (params == null) {
          params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        result.setLayoutParams(params);

        bindView(result, data, position);
        return result;
      }

      @Override
      public void bindView(View view, UserActivityGroup data, int position) {
        if (view instanceof ActivityGroupCell) {
          ActivityGroupCell cell = (ActivityGroupCell) view;
          // Same as the supported filler, except that false marks these cells as unsupported.
          cell.bindActivityGroup(data,
                                 position == 0,
                                 position == getCount() - 1,
                                 false,
                                 UserActivitySettingsFragment.this);
        }
      }
    };

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.fragment_user_activity_settings, parent, false);
  }

  @Override
  public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
    FlashMessage.showMessages(getActivity(), style, errors, false, FlashMessage.Action.NONE, 0, null);
  }

  @Override
  public void clearMessages() {
    FlashMessage.dismissSnackbar();
  }

  @Override
  public void showActivityGroups(List<UserActivityGroup> activityGroups) {
    // If the fragment is no longer attached, the update is dropped instead of touching views or
    // the activity.
    if (isAdded()) {
      // Null and empty lists are treated the same: the header and the list are hidden together, so
      // no empty section with only a header is left.
      if (activityGroups != null && activityGroups.size() > 0) {
        supportedActivitiesFiller.fill(supportedActivitiesList, activityGroups);
        supportedActivitiesListHeaderContainer.setVisibility(View.VISIBLE);
        supportedActivitiesList.setVisibility(View.VISIBLE);
      } else {
        supportedActivitiesListHeaderContainer.setVisibility(View.GONE);
        supportedActivitiesList.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void updateActivityGroups(List<UserActivityGroup> activityGroups) {
    if (isAdded()) {
      // Only the container's visibility changes; the list inside keeps its own, so the whole
      // unsupported section shows or hides as one.
      if (activityGroups != null && activityGroups.size() > 0) {
        unsupportedActivitiesFiller.fill(unsupportedActivitiesList, activityGroups);
        unsupportedActivitiesContainer.setVisibility(View.VISIBLE);
      } else {
        unsupportedActivitiesContainer.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void showLoading() {
    // Made visible before starting, because hideLoading only stops the progress and never hides
    // the bar.
    loadingIndicator.setVisibility(View.VISIBLE);
    loadingIndicator.progressiveStart();
  }

  @Override
  public void hideLoading() {
    loadingIndicator.progressiveStop();
  }

  @Override
  public void saveSettings() {
    // Only ends the swipe-refresh spinner; the presenter is the refresh listener, so this closes a
    // pull the user started.
    swipeRefreshLayout.setRefreshing(false);
  }

  @OnClick(R.id.connect_with_app)
  public void clickConnectWithApp() {
    // Opens the login splash in its default style, with this fragment as the target of the result.
    LoginSplashFragment.showForResult(this, LoginSplashWidget.SplashStyle.DEFAULT, null);
  }

  @Subscribe
  public void onUserLoggedIn(UserLoggedInEvent event) {
    // Reloads on both login and logout, so the lists follow the current account state.
    presenter.reloadActivitySettings();
  }

  @Subscribe
  public void onUserLoggedOut(UserLoggedOutEvent event) {
    presenter.reloadActivitySettings();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other request codes are ignored. The host result is set only when both the request and the
    // result code match, and no data intent goes with it.
    if (requestCode == IntentRequestCode.ADJUST_ACTIVITY_SETTINGS.getCode()) {
      // Pass the settings update on to the hosting activity
      if (resultCode == IntentResultCode.USER_ACTIVITY_SETTINGS_UPDATED.getCode()) {
        getActivity().setResult(IntentResultCode.USER_ACTIVITY_SETTINGS_UPDATED.getCode());
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The presenter is created here, after the views are bound, because its callbacks write to
    // them. The refresh listener is attached next because the presenter itself handles refreshes.
    presenter = new UserActivitySettingsPresenter(getActivity(), this, new UserActivitySettingsInteractor());
    presenter.reloadActivitySettings();
    swipeRefreshLayout.setOnRefreshListener(presenter);

    // Setup connect with app button
    connectWithAppButton.setText(Phrase.from(getString(R.string.connect_to_see_more_activites_button))
                                     .put("app_name", getString(R.string.app_name_short))
                                     .format());

    // Show push settings cell
    if (!CoreController.getConfigurationRepository().isPushDisabled()
        && StringHelpers.isNotEmpty(getString(R.string.pushwoosh_app_id))) {
      // Reached only when push is not disabled in the configuration and the push app id string is
      // not empty; otherwise the cell keeps the visibility set in the layout.
      pushSettingsCell.bindPushWoosh(PushSettingsCell.SettingsContext.HOT_DEALS);
      pushSettingsCell.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads each time the fragment comes back to the front, so changes made on other screens
    // show up.
    presenter.reloadActivitySettings();
    // Paired with getBus().unregister(this) in onPause. Events are handled only while the fragment is
    // between onResume and onPause.
    ApplicationController.getBus().register(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    ApplicationController.getBus().unregister(this);
  }
}
