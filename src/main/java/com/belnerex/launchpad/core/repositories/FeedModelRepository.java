/*
 * Keeps the user's feed in step with the REST API: it loads paged feed items into the local
 * FeedModel table, tracks an unread count and marks the whole feed read. Two shared-preference
 * values link the methods. "feed_unread_count" holds the last known unread count, and
 * "feed_most_recently_checked" holds the time of the last check, which decides whether
 * countNewFeedItems calls the API. markFeedRead and deleteAll both reset that timestamp to now, so
 * a count check right after them is served from preferences. Each load first delivers the stored
 * data and then, if a refresh is due, the network result through the same callback.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.google.gson.JsonObject;
import com.inkapplications.preferences.IntPreference;
import com.inkapplications.preferences.LongPreference;
import com.belnerex.launchpad.core.models.FeedModel;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.WhereClauseAndParameters;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.FeedModelRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.ResponseCallback;
import com.belnerex.launchpad.core.rest.callbacks.WorkCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.ResultQuery;
import ollie.query.Select;
import ollie.query.Update;

import retrofit.client.Response;

/**
 * Manages accessing, storing and clearing Thread data relevant to the Feed category.
 *
 */
public class FeedModelRepository extends ThreadModelRepository implements FeedModelRepositoryContract
{
    /**
     * {@inheritDoc}
     */
    @Override
    public Date getLastFeedDate()
    {
        // When no check has ever been stored, the current time is the fallback, so a first run
        // reports "now" rather than the epoch that countNewFeedItems falls back to for the same
        // key.
        long preferenceTime = new LongPreference(
                com.belnerex.launchpad.core.CoreController.getSharedPreferences(),
                "feed_most_recently_checked", new Date().getTime()
        ).e();
        return new Date(preferenceTime);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void countNewFeedItems(String userId, String sourceId, boolean forceRefresh,
                                  final Repository.LoadDataCallback<Integer> loadCallback)
    {
        // A refresh is due when it is forced or when the last check is more than 60000 ms (one
        // minute) old. Checked 30 s ago, now − 60000 is still earlier than the stored time, so
        // there is no refresh; checked 90 s ago, there is one. The fallback of 0 makes a first run
        // always refresh.
        boolean shouldRefresh = forceRefresh ||
                new Date().getTime() - 60000 > new LongPreference(
                        com.belnerex.launchpad.core.CoreController.getSharedPreferences(), "feed_most_recently_checked",
                        0l).e();
        // The stored unread count, 0 if none was saved, is delivered at once, with shouldRefresh
        // telling the caller whether a network value will follow.
        loadCallback.onLoaded(
                new IntPreference(
                        com.belnerex.launchpad.core.CoreController.getSharedPreferences(), "feed_unread_count", 0
                ).e(),
                null,
                shouldRefresh
        );

        if (shouldRefresh) {
            com.belnerex.launchpad.core.CoreController.getRestApi().getRestApiService().getFeedUnreadCount(
                    userId,
                    sourceId,
                    new ResponseCallback()
                    {
                        @Override
                        public void success(Object data, Response response)
                        {
                            handleResponse((SingleElementEnvelope<JsonObject>) data, response);
                        }

                        public void handleResponse(SingleElementEnvelope<JsonObject> data,
                                            Response response)
                        {
                            // The check time is recorded on every successful response, which
                            // starts the next one-minute window of countNewFeedItems.
                            new LongPreference(
                                    com.belnerex.launchpad.core.CoreController.getSharedPreferences(),
                                    "feed_most_recently_checked").a(new Date().getTime());
                            // A response without an "unread_count" field is counted as zero, and
                            // that zero is also written to preferences.
                            int count = 0;
                            if (data.getElement().has("unread_count")) {
                                count = data.getElement().get("unread_count").getAsInt();
                            }
                            new IntPreference(
                                    com.belnerex.launchpad.core.CoreController.getSharedPreferences(),
                                    "feed_unread_count").a(count);
                            // The fresh count comes with the envelope's errors and a false refresh
                            // flag, ending this load.
                            loadCallback.onLoaded(
                                    count, data.getMessages().getErrors(), false);
                        }

                        @Override
                        public void onFailure(
                                ArrayList errors, int responseCode)
                        {
                            // On failure neither the stored count nor the check time is changed,
                            // so the next call refreshes again.
                            loadCallback.onError(errors);
                        }
                    });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void markFeedRead(String userId, String sourceId,
                             final Repository.SubmitCallback submitCallback)
    {
        com.belnerex.launchpad.core.CoreController.getRestApi().getRestApiService().markAllFeedItemsRead(
                userId,
                sourceId,
                new ResponseCallback()
                {
                    @Override
                    public void success(Object data, Response response)
                    {
                        // This endpoint's success value is cast to a Response rather than to an
                        // envelope, so no errors are read from a body.
                        handleResponse((Response) data, response);
                    }

                    @Override
                    public void onFailure(
                            ArrayList errors,
                            int responseCode)
                    {
                        submitCallback.onError(errors);
                    }

                    public void handleResponse(Response data, Response response)
                    {
                        // Preferences are reset first: unread count to 0 and check time to now.
                        // countNewFeedItems then returns 0 without a network call for the next
                        // minute.
                        new IntPreference(com.belnerex.launchpad.core.CoreController.getSharedPreferences(),
                                "feed_unread_count").a(0);
                        new LongPreference(com.belnerex.launchpad.core.CoreController.getSharedPreferences(),
                                "feed_most_recently_checked").a(new Date().getTime());
                        // An Update on FeedModel with read = 1 brings the stored items in line
                        // with the server, so no reload is needed.
                        new Update(FeedModel.class).a("read = ?", 1).c();
                        Ollie.b(FeedModel.class);
                        // onSuccess receives null; callers get no data back, only the completion
                        // signal.
                        submitCallback.onSuccess(null);
                    }
                }
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadFeed(String userId,
                         String sourceId,
                         Boolean hasBeenRead,
                         final ApiRepository.RequestDirection direction,
                         final Cursor cursor,
                         final Context context,
                         Boolean forceRefresh,
                         final Repository.CreateLoaderCallback<FeedModel> loadCallback)
    {
        // Cursor params only affect the network request. The local query always covers every
        // stored item matching the clause.
        HashMap<String, String> params = new HashMap<>();
        if (cursor != null) {
            params.put(cursor.getDirection(), cursor.getCursor());
        }
        // hasBeenRead goes into the slot that the event repository uses for its active flag. All
        // other filters are null, so only the read state narrows the items.
        final WhereClauseAndParameters clause = buildWhereClause(FeedModel.class, null, null, null, null,
                hasBeenRead, null, true);
        // Items are ordered by feed_item_id, highest first.
        final ResultQuery resultQuery = selectThreadQuery(FeedModel.class).a(
                        clause.getClauses(),
                        clause.getParameters()
                ).b("feed_item_id DESC");
        // The refresh rule matches loadEventThreads: a forced refresh, ten or fewer matching
        // stored items, or an expired FeedModel cache. For example, 4 stored unread items always
        // trigger a fetch. forceRefresh is unboxed, so it must not be null.
        long storedCount = new Select("COUNT(*)")
                .a(FeedModel.class)
                .a(
                        clause.getClauses(),
                        clause.getParameters()
                ).a(Long.class);
        boolean shouldRefresh = forceRefresh || storedCount <= 10 ||
                getApi().isExpired(FeedModel.class);
        // The stored data is always delivered with REPLACE, whatever direction the caller asked
        // for. The caller's direction is used only with the network result.
        loadCallback.onLoaded(
                context,
                resultQuery,
                null,
                null,
                null,
                ApiRepository.RequestDirection.REPLACE,
                shouldRefresh,
                false,
                false
        );

        if (shouldRefresh) {
            com.belnerex.launchpad.core.CoreController.getRestApi().getRestApiService().getFeed(
                    userId,
                    sourceId,
                    params,
                    new WorkCallback<PaginatedListEnvelope<FeedModel>, FeedModel>()
                    {
                        @Override
                        public WorkStats<FeedModel> doWork(
                                PaginatedListEnvelope<FeedModel> data,
                                Response response)
                        {
                            // The fetched page is saved with sync set to true, and its stats are
                            // passed to onComplete.
                            return saveAll(data.getElements(), true, FeedModel.class);
                        }

                        @Override
                        public void onComplete(
                                WorkStats<FeedModel> stats,
                                PaginatedListEnvelope<FeedModel> envelope,
                                Response response)
                        {
                            // The same query is delivered again with stats, errors, pagination and
                            // the caller's direction. The refresh flag is now false.
                            loadCallback.onLoaded(
                                    context,
                                    resultQuery,
                                    stats,
                                    envelope.getMessages().getErrors(),
                                    envelope.getPagination(),
                                    direction,
                                    false,
                                    true,
                                    false
                            );
                        }

                        @Override
                        public void onFailure(
                                ArrayList<ErrorModel> errors, int responseCode)
                        {
                            // Failures carry the caller's direction so the caller can tell which
                            // page request failed.
                            loadCallback.onError(errors, direction);
                        }
                    }
            );
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public <S extends ThreadModel> boolean deleteAll(boolean sync, Class<S> model)
    {
        // Clearing the feed also sets the check time to now. countNewFeedItems therefore serves
        // the stored count for the next minute instead of calling the API straight away.
        new LongPreference(com.belnerex.launchpad.core.CoreController.getSharedPreferences(),
                "feed_most_recently_checked").a(new Date().getTime());
        return super.deleteAll(sync, model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void syncThreads(
            ArrayList<ThreadModel> threads,
            ThreadType type,
            ThreadTopic topic,
            Merchant merchant,
            User moderator,
            Boolean active,
            Boolean accepted,
            boolean isAdmin)
    {
        // Normalization matches the event repository, so the delete targets rows in the same way.
        final ThreadType normalizedType = normalizeType(type);
        final ThreadTopic normalizedTopic = normalizeTopic(topic);
        // The inherited buildDeleteQuery narrows a delete on the FeedModel table by the given
        // threads and filters, and the query is run immediately.
        buildDeleteQuery(
                new Delete().a(FeedModel.class),
                threads,
                FeedModel.class,
                normalizedType,
                normalizedTopic,
                merchant,
                moderator,
                active,
                accepted).c();
        // Admin syncs take an extra Ollie.b call on FeedModel.
        if (isAdmin) {
            Ollie.b(FeedModel.class);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshThreads(
            ThreadType type,
            ThreadTopic topic,
            Merchant merchant,
            User moderator,
            Boolean active,
            Boolean accepted,
            boolean isAdmin)
    {
        // This is syncThreads with a null thread list; the cast types the null literal as
        // ArrayList<ThreadModel>.
        syncThreads((ArrayList<ThreadModel>) null, type, topic, merchant, moderator, active,
                accepted, isAdmin);
    }
}
