/*
 * Central thread contract that the pinned, draft and user thread contracts extend. Threads are
 * fetched asynchronously for a filter set of type, topic, merchant, user and sort order. Sync and
 * refresh calls keep them in step, and they can be read synchronously by id. They are changed
 * through submit callbacks for update, create, delete, vote and report. Subscription support comes
 * from the base contract, with SubscribedThreadModel as the subscribed form.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;
import android.database.Cursor;

import com.belnerex.launchpad.core.interactors.contracts.ThreadModelInteractorContract;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.temporary.HottestThreadModel;
import com.belnerex.launchpad.core.models.temporary.SearchResultThreadModel;
import com.belnerex.launchpad.core.models.temporary.SubscribedThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.base.SubscribeableRepositoryContract;

import java.util.ArrayList;
import java.util.Map;

import retrofit.mime.TypedOutput;

public interface ThreadModelRepositoryContract extends RepositoryContract<ThreadModel>, SubscribeableRepositoryContract<ThreadModel, SubscribedThreadModel> {

    /**
     * Paged by direction and the pagination Cursor, which is written out in full because
     * android.database.Cursor is the imported Cursor here. refreshCache and refreshFiltersCache
     * are separate flags.
     */
    void loadThreads(ThreadType type, ThreadTopic topic, Merchant merchant, User user, SortOrder sortOrder, Boolean compactSummary, Boolean refreshCache, ApiRepository.RequestDirection direction, com.belnerex.launchpad.core.models.utility.pagination.Cursor cursor, final Context context, final Boolean refreshFiltersCache, final Repository.CreateLoaderCallback<ThreadModel> loadThreadsCallback);

    /**
     * Unlike loadThreads, paging uses an Integer page number passed last, and results are typed
     * SearchResultThreadModel.
     */
    void loadSearchResultThreads(String query, ThreadType type, ThreadTopic topic, Merchant merchant, User user, SortOrder sortOrder, Boolean compactSummary, Boolean refreshCache, ApiRepository.RequestDirection direction, final Context context, final Boolean refreshFiltersCache, final Repository.CreateLoaderCallback<SearchResultThreadModel> loadThreadsCallback, Integer page);

    /**
     * Accepts an already-built ArrayList together with the filters it belongs to, without a sort
     * order.
     */
    void syncThreads(ArrayList<ThreadModel> threads, ThreadType type, ThreadTopic topic, Merchant merchant, User user, Boolean compactSummary, Boolean removeOlderItems, boolean refreshCache);

    void loadThread(final Context context, long threadId, boolean refreshCache, final Repository.CreateLoaderCallback<ThreadModel> loadDataCallback, boolean includeReplies);

    /**
     * Takes the same arguments as loadThread but answers through a LoadModelCallback instead of a
     * CreateLoaderCallback.
     */
    void loadThreadModel(final Context context, long threadId, boolean refreshCache, final Repository.LoadModelCallback<ThreadModel> loadDataCallback, boolean includeReplies);

    ThreadModel getThread(long threadId);

    <T extends ThreadModel> ThreadModel getThreadAs(long threadId, Class<T> typeClass);

    /**
     * Returns an android.database.Cursor, not the pagination Cursor, capped by an int limit.
     */
    Cursor queryThreadsCursor(String query, int limit);

    void updateThread(ThreadModel threadModel, Repository.SubmitCallback callback);

    /**
     * Fields are a map of names to Retrofit TypedOutput parts, the form used for multipart bodies.
     * createThread takes the same shape.
     */
    void postThreadUpdate(Long threadId, Map<String, TypedOutput> fields, Repository.SubmitModelCallback<ThreadModel> callback);

    void deleteThread(long threadId, Repository.SubmitCallback callback);

    void createThread(Map<String, TypedOutput> fields, Repository.SubmitModelCallback<ThreadModel> callback);

    void clearThreadCache();

    void voteThread(ThreadModel thread, boolean updateCount, Repository.SubmitModelCallback<ThreadModel> callback);

    /**
     * Loads a limited list of HottestThreadModel. Here limit is a boxed Integer, and blockThreads
     * and popularMode are boxed flags beside refreshCache.
     */
    void loadHottestThreads(final Integer limit, ThreadType type, final ThreadTopic topic, final Context context, Boolean blockThreads, Boolean refreshCache, Boolean popularMode, final Repository.CreateLoaderCallback<HottestThreadModel> loadDataCallback);

    void refreshThreads(ThreadType type, ThreadTopic topic, Merchant merchant, User user, Boolean compactSummary, Boolean removeOlderItems, boolean independentStack);

    void invalidateThreads();

    void reportThread(ThreadModel threadModel, ThreadModelInteractorContract.ReportType reportType, String text, Repository.SubmitCallback callback);

    void closeThreadStream();

}
