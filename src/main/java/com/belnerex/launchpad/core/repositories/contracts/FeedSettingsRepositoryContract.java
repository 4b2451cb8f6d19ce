/*
 * Declares feed settings storage. Load and submit report through callbacks for a given feed type
 * and id, while saving the display flags and reading the stored settings are synchronous.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.FeedSettings;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.List;

public interface FeedSettingsRepositoryContract extends RepositoryContract<FeedSettings> {
    void loadFeedSettings(Boolean clearCache, String feedType, String feedId, final Repository.LoadModelCallback<FeedSettings> callback);

    /**
     * Sends content flags, excluded topics and a page size; the boxed parameters accept null.
     */
    void submitFeedSettings(String feedType, String feedId, Boolean adult, Boolean mature, Boolean moderated, List<ThreadTopic> excludedTopics, Integer defaultPerPage, final Repository.SubmitModelCallback<FeedSettings> callback);

    void saveFeedSettingsFlags(Boolean showImages, Boolean showAvatars, Boolean showTimestamps, Integer totalFeeds);

    FeedSettings getStoredFeedSettings();
}
