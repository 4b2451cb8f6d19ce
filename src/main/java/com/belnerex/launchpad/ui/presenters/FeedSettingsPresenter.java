/*
 * Backs the feed settings screen. setAutoRefresh loads the stored feed settings and the subscribed
 * keywords. displayFeedSettings turns the settings into toggle states and a deals summary, and
 * applyFeedSettings saves changes and then redisplays the model returned by the save.
 * resetFeedSettings resubmits the stored topics and minimum temperature through the same save
 * path. The topic names in the summary come from the topic repository, not from the settings
 * object.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;

import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.FeedSettingsInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.SubscribedKeywordsUserActivitySettingsDetailsInteractorContract;
import com.belnerex.launchpad.core.models.FeedSettings;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.temporary.SubscribedKeyword;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.contracts.FeedSettingsPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.FeedSettingsViewContract;
import com.belnerex.pelando.R;

import java.util.ArrayList;
import java.util.List;

import ollie.WorkStats;

public class FeedSettingsPresenter implements FeedSettingsPresenterContract {

  /* UI */
  Context context;
  FeedSettingsViewContract view;
  /* Interactors */
  FeedSettingsInteractorContract feedSettingsInteractor;
  SubscribedKeywordsUserActivitySettingsDetailsInteractorContract keywordsInteractor;

  public FeedSettingsPresenter(Context context, FeedSettingsViewContract view,
                               FeedSettingsInteractorContract feedSettingsInteractor,
                               SubscribedKeywordsUserActivitySettingsDetailsInteractorContract keywordsInteractor) {
    this.context = context;
    this.view = view;
    this.feedSettingsInteractor = feedSettingsInteractor;
    this.keywordsInteractor = keywordsInteractor;
  }

  @Override
  public void setAutoRefresh(boolean force) {
    // Load the feed settings in preparation for the user to edit them.
    feedSettingsInteractor.loadFeedSettings(
        force,
        new Repository.LoadModelCallback<FeedSettings>() {
          @Override
          public void onLoaded(FeedSettings model, WorkStats<FeedSettings> workStats, List<ErrorModel> errors, boolean isCachedData) {
            // Both cached and fresh results are displayed.
            displayFeedSettings(model);

            // Only hide the loading state once non-cached data has arrived.
            if (!isCachedData) {
              view.hideLoading();
            }
          }

          @Override
          public void onError(List<ErrorModel> errors) {
            // Show the error message.
            view.showErrors(errors, FlashMessage.Style.ERROR);

            // Regardless of whether the data is from a cache or not, we should drop the refresh animation
            // if we've got errors.
            view.hideLoading();
          }
        }
    );

    // Called once the settings request has been issued, whatever that request's outcome.
    loadKeywords(force);
  }

  protected void loadKeywords(boolean force) {
    // Requests the full keyword list with REPLACE and no cursor. An error is shown as a flash
    // message and leaves the keyword summary unchanged.
    keywordsInteractor.loadSubscribedKeywords(
        ApiRepository.RequestDirection.REPLACE,
        null,
        context,
        force,
        new Repository.LoadModelListCallback<SubscribedKeyword>() {
          @Override
          public void onLoaded(
              List<SubscribedKeyword> models,
              WorkStats<SubscribedKeyword> workStats,
              List<ErrorModel> errors,
              boolean isFromCache) {
            // Keyword processing.
            // Null entries are skipped. The summary is marked as set only when at least one
            // keyword came back; otherwise a tap hint is shown with false.
            List<String> strings = new ArrayList<>();
            if (models != null) {
              for (SubscribedKeyword model : models) {
                 if (model != null) {
                   strings.add(model.getKeyword());
                 }
              }
            }

            if (strings.size() > 0) {
              view.setKeywordsSummary(
                StringHelpers.join(strings.toArray(new String[strings.size()]), ", ", ", " + context.getString(R.string.and) + " ", "."),
                true
              );
            } else {
              view.setKeywordsSummary(
                  context.getString(R.string.tap_to_add_keywords),
                  false
              );
            }
          }

          @Override
          public void onError(List<ErrorModel> errors) {
            // Show the error message.
            view.showErrors(errors, FlashMessage.Style.ERROR);
          }
        });
  }

  /**
   * A null list produces an empty list for join. Each entry must be non-null, because getName is
   * called on every topic.
   */
  protected String joinTopicNames(List<ThreadTopic> topics) {
    List<String> topicString = new ArrayList<>(topics != null ? topics.size() : 0);

    if (topics != null) {
      for (ThreadTopic topic : topics) {
        topicString.add(topic.getName());
      }
    }

    return StringHelpers.join(topicString, ", ");
  }


  /**
   * Toggles are set only when settings are present. The deals summary is always set and falls back
   * to the tap hint when there are no settings or no stored topics.
   */
  public void displayFeedSettings(FeedSettings feedSettings) {
    if (feedSettings != null) {
      view.setDealsEnabled(feedSettings.isDealsEnabled());

      view.setPlatformFeedEnabled(feedSettings.isMydealzEnabled());

      view.setKeywordsEnabled(feedSettings.isKeywordsEnabled());

      List<ThreadTopic> threadTopics = CoreController.getThreadTopicRepository().getThreadTopics();

      // Try to show the supplemental information.
      if (threadTopics != null && threadTopics.size() > 0) {
        // Phrase requires the string resource to contain exactly the temperature and topics keys:
        // put on an unknown key or format with an unfilled key throws IllegalArgumentException.
        String description = Phrase.from(context, R.string.matching_deals_preview_text)
            .put("temperature", String.valueOf(feedSettings.getMinTemperature()))
            .put("topics", joinTopicNames(CoreController.getThreadTopicRepository().getThreadTopics()))
            .format()
            .toString();
        view.setDealsSummary(description, true);

      // There is nothing selected.
      } else {
        // The user can tap to select.
        view.setDealsSummary(context.getString(R.string.tap_to_configure), false);
      }

    // We don't have a feed settings object.
    } else {
      // Tap to configure.
      view.setDealsSummary(context.getString(R.string.tap_to_configure), false);
    }
  }

  @Override
  public void applyFeedSettings(Boolean deals, Boolean platformDeals, Boolean keywords, List<ThreadTopic> topicList, Integer temperature) {
    // Arguments are passed through as given, nulls included. On success the returned model is
    // displayed, and a null model shows the tap hint.
    feedSettingsInteractor.saveFeedSettings(
        deals,
        platformDeals,
        keywords,
        topicList,
        temperature,
        new Repository.SubmitModelCallback<FeedSettings>() {
          @Override
          public void onSubmitted(FeedSettings model, List<ErrorModel> errors) {
            displayFeedSettings(model);
          }

          @Override
          public void onError(List<ErrorModel> errors) {
            // Show the error message.
            view.showErrors(errors, FlashMessage.Style.ERROR);
          }
        }
    );
  }

  @Override
  public void resetFeedSettings() {
    // Resubmit the selected topics together with the current minimum temperature.
    FeedSettings feedSettings = CoreController.getFeedSettingsRepository().getStoredFeedSettings();

    // The deals, platform and keyword flags are sent as null. The temperature is null when no feed
    // settings are stored.
    applyFeedSettings(null, null, null, CoreController.getThreadTopicRepository().getThreadTopics(), feedSettings != null ? feedSettings.getMinTemperature() : null);
  }
}
