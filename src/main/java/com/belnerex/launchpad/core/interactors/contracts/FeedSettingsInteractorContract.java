/*
 * Contract for reading and saving FeedSettings, with both calls going through repository callbacks
 * typed to FeedSettings.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import com.belnerex.launchpad.core.models.FeedSettings;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public interface FeedSettingsInteractorContract {

    void loadFeedSettings(Boolean force, Repository.LoadModelCallback<FeedSettings> callback);

    /**
     * Every argument is an object type, so any may be passed as null.
     */
    void saveFeedSettings(Boolean pushEnabled, Boolean soundEnabled, Boolean vibrateEnabled, List<ThreadTopic> followedTopic, Integer feedItemLimit, Repository.SubmitModelCallback<FeedSettings> callback);

}
