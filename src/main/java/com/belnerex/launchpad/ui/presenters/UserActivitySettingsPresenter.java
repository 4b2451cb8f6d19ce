/*
 * Loads activity groups into a settings view, showing a loading indicator and flash-message
 * errors. A logged-in user gets one load. Otherwise loadActivityGroupsWithFallback is called with
 * two callbacks: the first updates the groups and shows warnings, the second hands off to
 * showSettings. showSettings and showErrors are the only places that hide the loading indicator.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.UserActivitySettingsInteractorContract;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.contracts.UserActivitySettingsPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.UserActivitySettingsViewContract;

import java.util.List;

public class UserActivitySettingsPresenter implements UserActivitySettingsPresenterContract {
  UserActivitySettingsViewContract settingsView;
  UserActivitySettingsInteractorContract settingsInteractor;
  Context appContext;

  public UserActivitySettingsPresenter(Context appContext,
                                       UserActivitySettingsViewContract settingsView,
                                       UserActivitySettingsInteractorContract settingsInteractor) {
    this.appContext = appContext;
    this.settingsView = settingsView;
    this.settingsInteractor = settingsInteractor;
  }

  @Override
  public void onRefresh() {
    // Current settings are saved before the reload replaces what the view shows.
    settingsView.saveSettings();

    reloadActivitySettings();
  }

  @Override
  public void reloadActivitySettings() {
    // The indicator stays until showSettings receives non-cached data or showErrors runs.
    settingsView.showLoading();

    if (CoreController.getCurrentUserRepository().isLoggedIn()) {
      settingsInteractor.loadActivityGroups(appContext, new Repository.LoadDataCallback<List<UserActivityGroup>>() {
        @Override
        public void onLoaded(List<UserActivityGroup> sourceData, List<ErrorModel> errors, boolean usedCache) {
          // The logged-in path passes null to updateActivityGroups and sends the full list to
          // showSettings.
          settingsView.updateActivityGroups(null);

          showSettings(sourceData, errors, usedCache);
        }

        @Override
        public void onError(List<ErrorModel> errors) {
          showErrors(errors);
        }
      });
    } else {
      settingsInteractor.loadActivityGroupsWithFallback(appContext, new Repository.LoadDataCallback<List<UserActivityGroup>>() {
        @Override
        public void onLoaded(List<UserActivityGroup> sourceData, List<ErrorModel> errors, boolean usedCache) {
          // This callback never hides the loading indicator; its data goes to
          // updateActivityGroups, with errors shown as warnings.
          settingsView.updateActivityGroups(sourceData);

          settingsView.showErrors(errors, FlashMessage.Style.WARNING);
        }

        @Override
        public void onError(List<ErrorModel> errors) {
          settingsView.showErrors(errors, FlashMessage.Style.ERROR);
        }
      }, new Repository.LoadDataCallback<List<UserActivityGroup>>() {
        @Override
        public void onLoaded(List<UserActivityGroup> sourceData, List<ErrorModel> errors, boolean usedCache) {
          // The second callback takes the same route as the logged-in load.
          showSettings(sourceData, errors, usedCache);
        }

        @Override
        public void onError(List<ErrorModel> errors) {
          showErrors(errors);
        }
      });
    }
  }

  protected void showSettings(List<UserActivityGroup> sourceData, List<ErrorModel> errors, boolean usedCache) {
    settingsView.showActivityGroups(sourceData);

    // Only hide the loading indicator once data that isn't from the cache has arrived
    if(!usedCache) { settingsView.hideLoading(); }

    // Errors that arrive with loaded data are shown as warnings, while showErrors uses the error
    // style for a failed load.
    settingsView.showErrors(errors, FlashMessage.Style.WARNING);
  }

  protected void showErrors(List<ErrorModel> errors) {
    // A failed load always ends the loading state, even if cached data was shown earlier.
    settingsView.hideLoading();
    settingsView.showErrors(errors, FlashMessage.Style.ERROR);
  }
}
