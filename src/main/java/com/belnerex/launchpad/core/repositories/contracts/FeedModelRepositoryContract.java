/*
 * Extends the thread model contract with feed operations addressed by a feed type and feed id
 * pair: a paged load, marking the feed read, counting new items and reading the last feed date.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.FeedModel;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.Date;

public interface FeedModelRepositoryContract extends ThreadModelRepositoryContract {
    void loadFeed(String feedType, String feedId, Boolean includeRead, ApiRepository.RequestDirection direction, Cursor cursor, Context context,
                  Boolean showLoadingIndicator, final Repository.CreateLoaderCallback<FeedModel> callback);

    void markFeedRead(String feedType, String feedId, final Repository.SubmitCallback callback);

    /**
     * The count arrives as an Integer through LoadDataCallback.
     */
    void countNewFeedItems(final String feedType, final String feedId, boolean includeRead, Repository.LoadDataCallback<Integer> callback);

    Date getLastFeedDate();
}
