/*
 * Keeps the single feed-settings record in step between the local database and the REST API. The
 * stored record is the row with _id 0: saveFeedSettingsFlags edits it in place, and
 * loadFeedSettings delivers it first, then replaces it from the API when a refresh is due.
 * submitFeedSettings sends changes through a tagged callback and saves the returned record.
 * saveFeedSettings marks a settings object's enabled topics as enabled for the feed in the
 * thread-topic store, and deleteList passes each item through it.
 */
package com.belnerex.launchpad.core.repositories;

import android.util.Log;

import com.belnerex.launchpad.core.models.FeedSettings;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.FeedSettingsRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.TrackedWorkCallback;
import com.belnerex.launchpad.core.rest.callbacks.WorkCallback;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.List;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Select;
import ollie.query.Update;

import retrofit.client.Response;

/**
 * Manages accessing, storing and clearing Thread data relevant to the Feed.
 *
 */
public class FeedSettingsRepository extends ApiRepository<FeedSettings>
        implements FeedSettingsRepositoryContract
{
    /**
     * This tag is used for the log entry written when saveFeedSettingsFlags finds no stored
     * settings.
     */
    private static final String logTag = FeedSettingsRepository.class.getSimpleName();

    @Override
    public <S extends FeedSettings> void truncate(Class<S> model)
    {

    }

    /**
     * Creates the repository with a cache duration of one week.
     */
    public FeedSettingsRepository()
    {
        super(new RefreshStrategy<FeedSettings>(604800L));
    }

    /**
     * Marks the enabled topics of the FeedSettings as enabled for the feed and persists them.
     *
     * @param item  The settings whose topics should be handled
     * @param model The model type of the settings.
     * @param <S>   The type of model that is being handled.
     */
    public <S extends FeedSettings> void saveFeedSettings(S item, Class<S> model)
    {
        // Settings without enabled topics change nothing. The method only sets flags to true, so
        // topics missing from the list keep whatever flag they had.
        if (item.getEnabledTopics() != null) {
            for (ThreadTopic topic : item.getEnabledTopics()) {
                topic.setEnabledForFeed(true);
            }
            // Topics are saved with sync set to false, through the thread-topic repository rather
            // than this one.
            com.belnerex.launchpad.core.CoreController.getThreadTopicRepository().saveAll(
                    item.getEnabledTopics(),
                    false,
                    ThreadTopic.class
            );
            // The ALL_TOPIC_ID row is flagged as enabled for the feed whenever any thread topics
            // are stored, whether or not it was in the enabled list.
            if (com.belnerex.launchpad.core.CoreController.getThreadTopicRepository().hasThreadTopics()) {
                new Update(ThreadTopic.class).a("enabled_for_feed = ?", 1)
                        .a("_id = ?", ThreadTopic.ALL_TOPIC_ID).c();
                Ollie.b(ThreadTopic.class);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <S extends FeedSettings> void deleteList(List<S> items, Class<S> model)
    {
        // Each item goes through saveFeedSettings, so this method stores topic flags instead of
        // removing rows.
        for (S item : items) {
            saveFeedSettings(item, model);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delete(FeedSettings item, Class model)
    {
        // The call goes to onSettingsSaved, whose body is empty, so nothing happens in the
        // database.
        onSettingsSaved((FeedSettings) item, model);
    }

    /**
     * Called when the settings are persisted to the database; does nothing here.
     *
     * @param item  The model that was persisted
     * @param model The model type that was used to persist the model.
     * @param <S>   The type of model that is being handled.
     */
    public <S extends FeedSettings> void onSettingsSaved(S item, Class<S> model)
    {
        // No-op
    }

    // ----------------------- Fetch and map the feed settings   ------------------------- //

    /**
     * {@inheritDoc}
     */
    @Override
    public FeedSettings getStoredFeedSettings()
    {
        // Settings are kept as one row with _id 0. The result may be null when no settings have
        // been stored, and saveFeedSettingsFlags checks for that.
        return (FeedSettings) new Select().a(FeedSettings.class).a("_id = ?", 0l).g();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveFeedSettingsFlags(Boolean isMydealzEnabled, Boolean isDealsEnabled,
                                      Boolean isKeywordsEnabled, Integer minTemperature)
    {
        FeedSettings settings = getStoredFeedSettings();
        // Each null argument leaves its setting unchanged. For example, (true, null, null, 50)
        // updates only the mydealz flag and the minimum temperature.
        if (settings != null) {
            if (isMydealzEnabled != null) {
                settings.setIsMydealzEnabled(isMydealzEnabled);
            }

            if (isDealsEnabled != null) {
                settings.setIsDealsEnabled(isDealsEnabled);
            }

            if (isKeywordsEnabled != null) {
                settings.setIsKeywordsEnabled(isKeywordsEnabled);
            }

            if (minTemperature != null) {
                settings.setMinTemperature(minTemperature);
            }

            // The edited record is saved with sync set to false.
            saveModel(settings, false, FeedSettings.class);
        }
        else {
            // With no stored record nothing is created or saved, and the caller gets no signal
            // beyond this log entry.
            Log.e(
                    logTag,
                    "Feed settings don't exist in the database yet!"
            );
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadFeedSettings(Boolean forcedRefresh,
                                 String userId,
                                 String sourceId,
                                 final Repository.LoadModelCallback<FeedSettings> loadCallback)
    {
        FeedSettings settings = getStoredFeedSettings();
        boolean shouldRefresh = forcedRefresh ||
                getApi().isExpired(FeedSettings.class);
        // The stored settings, possibly null, are delivered first, with shouldRefresh telling the
        // caller whether a network value will follow. forcedRefresh must not be null because it is
        // unboxed.
        loadCallback.onLoaded(
                settings,
                null, null, shouldRefresh
        );
        if (shouldRefresh) {
            com.belnerex.launchpad.core.CoreController.getRestApi().getRestApiService().getFeedSettings(
                    userId,
                    sourceId,
                    new WorkCallback<SingleElementEnvelope<FeedSettings>, FeedSettings>()
                    {

                        @Override
                        public WorkStats<FeedSettings> doWork(
                                SingleElementEnvelope<FeedSettings> data, Response response)
                        {
                            WorkStats<FeedSettings> saved = null;
                            // A response without an element saves nothing, and null stats reach
                            // onComplete.
                            if (data.getElement() != null) {
                                // Thread topics are refreshed before the new settings are saved.
                                com.belnerex.launchpad.core.CoreController.getThreadTopicRepository()
                                        .refreshThreadTopics();
                                saved = saveModel(data.getElement(), true, FeedSettings.class);
                            }
                            return saved;
                        }

                        @Override
                        public void onFailure(
                                ArrayList<ErrorModel> errors, int responseCode)
                        {
                            loadCallback.onError(errors);
                        }

                        @Override
                        public void onComplete(WorkStats<FeedSettings> stats,
                                                SingleElementEnvelope<FeedSettings> envelope,
                                                Response response)
                        {
                            // The envelope's element is delivered, not the stored row, so a
                            // response with no element reaches the caller as null.
                            loadCallback.onLoaded(
                                    envelope.getElement(),
                                    stats,
                                    envelope.getMessages().getErrors(),
                                    false
                            );
                        }
                    }
            );
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void submitFeedSettings(
            String userId,
            String sourceId,
            Boolean isMydealzEnabled,
            Boolean isDealsEnabled,
            Boolean isKeywordsEnabled,
            List<ThreadTopic> topics,
            Integer minTemperature,
            final Repository.SubmitModelCallback<FeedSettings> submitCallback)
    {
        // Topic ids are joined with commas, and the trailing comma is cut off. Ids 3, 7 and 12
        // give "3,7,12". An empty list sends an empty string, while a null list sends null.
        String topicsString = null;
        if (topics != null) {
            topicsString = "";
            for (ThreadTopic topic : topics) {
                topicsString += topic.getId() + ",";
            }
            if (!topicsString.equals("")) {
                topicsString = topicsString.substring(0, topicsString.length() - 1);
            }
        }
        // The callback is tagged "feed/settings" and registered with the tagged callback manager
        // before the request is made.
        TrackedWorkCallback callback = new
                TrackedWorkCallback<SingleElementEnvelope<FeedSettings>, FeedSettings>("feed/settings")
                {
                    @Override
                    public WorkStats<FeedSettings> doWork(SingleElementEnvelope<FeedSettings> data, Response response)
                    {
                        // The settings returned by the server are saved with sync set to true,
                        // replacing the local copy.
                        return saveModel(data.getElement(), true, FeedSettings.class);
                    }

                    @Override
                    public void onComplete(WorkStats<FeedSettings> stats,
                                                        SingleElementEnvelope<FeedSettings> envelope,
                                                        Response response)
                    {
                        // The caller receives the returned settings along with the envelope's
                        // errors.
                        submitCallback.onSubmitted(
                                envelope.getElement(),
                                envelope.getMessages().getErrors()
                        );
                    }


                    @Override
                    public void onFailure(ArrayList<ErrorModel> errors, int responseCode)
                    {
                        // On failure nothing is saved locally, and only the errors go back to the
                        // caller.
                        submitCallback.onError(errors);
                    }
                };
        com.belnerex.launchpad.core.CoreController.getRestApi().getTaggedCallbackManager().addCallback(callback);
        com.belnerex.launchpad.core.CoreController.getRestApi().getRestApiService().updateFeedSettings(
                userId,
                sourceId,
                isMydealzEnabled,
                isDealsEnabled,
                isKeywordsEnabled,
                topicsString,
                minTemperature,
                callback
        );
    }
}
