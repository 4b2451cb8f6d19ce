/*
 * Loads pinned threads for a combination of filters and keeps the stored pinned threads tied to
 * one filter combination at a time. A key built from the event, type, topic, merchant and sort
 * order is compared with the key the repository last stored. When it differs, the new key is
 * saved, the stored pinned threads are deleted and the cache is bypassed. The repository's list
 * callback is then adapted to the caller's data callback.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.PinnedThreadsInteractorContract;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

import ollie.WorkStats;

public class PinnedThreadsInteractor implements PinnedThreadsInteractorContract {

    @Override
    public void loadPinnedThreads(Long eventId, ThreadType type, ThreadTopic topic, Merchant merchant, SortOrder order, Context context, boolean disableCache, final Repository.LoadDataCallback<List<PinnedThreadModel>> callback) {
        String key = buildCacheKey(eventId, type, topic, merchant, order);
        // Stored pinned threads belong to other filters: drop them and bypass the cache
        if (!ObjectHelpers.objectsEqual(CoreController.getPinnedThreadModelRepository().getPinnedKey(), key)) {
            CoreController.getPinnedThreadModelRepository().pinThread(key);
            CoreController.getPinnedThreadModelRepository().deleteAll(false, PinnedThreadModel.class);
            disableCache = true;
        }

        CoreController.getPinnedThreadModelRepository().loadPinnedThreads(eventId, type, topic, merchant, order, context, disableCache, new Repository.LoadModelListCallback<PinnedThreadModel>() {
            @Override
            public void onLoaded(List<PinnedThreadModel> payload, WorkStats<PinnedThreadModel> result, List<ErrorModel> errors, boolean usedCache) {
                // The WorkStats argument is dropped; the list, the errors and the cache flag pass
                // through.
                callback.onLoaded(payload, errors, usedCache);
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                callback.onError(errors);
            }
        });
    }

    /**
     * The fields are joined with '-' and the key ends with '|'; a null event, type, topic or
     * merchant, or a null id, gives an empty segment. For example, event 12, a type with id 3, no
     * topic and a merchant with id 7 give "12-3--7-" followed by the order's API name and "|".
     * sortOrder must not be null, since its getApiName is called.
     */
    public String buildCacheKey(Long eventId, ThreadType type, ThreadTopic topic,
                                Merchant merchant, SortOrder sortOrder) {
        return toStringOrEmpty(eventId) + "-" +
                (type == null ? "" : toStringOrEmpty(type.getId()) ) + "-" +
                (topic == null ? "" : toStringOrEmpty(topic.getId()) ) + "-" +
                (merchant == null ? "" : toStringOrEmpty(merchant.getId()) ) + "-" +
                sortOrder.getApiName() + "|";

    }

    protected String toStringOrEmpty(Object object) {
        return (object == null ? "" : object.toString() );
    }
}
