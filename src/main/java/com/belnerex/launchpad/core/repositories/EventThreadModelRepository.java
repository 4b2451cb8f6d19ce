/*
 * Loads event threads and "hottest" event threads for a search. It first hands the caller a query
 * over the locally stored rows, then, when a refresh is due, fetches from the REST API, saves the
 * response and calls the same loader callback again. Both load methods build a where clause from
 * the normalized type and topic, and the same clause both filters the local query and, for hottest
 * threads, scopes the delete before saving. The active search id lives in a field backed by shared
 * preferences. loadEventThreads compares the incoming id with it, and changes it, to decide
 * whether stored threads belong to another search; loadHottestEventThreads only compares.
 * syncThreads and refreshThreads remove stored event threads through the inherited delete-query
 * builder.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.inkapplications.preferences.LongPreference;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.envelopes.ListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.temporary.EventThreadModel;
import com.belnerex.launchpad.core.models.temporary.HottestEventThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.WhereClauseAndParameters;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.EventThreadModelRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.WorkCallback;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.ResultQuery;
import ollie.query.Select;

import retrofit.client.Response;

/**
 * Manages accessing, storing and clearing Thread data relevant to the Event category.
 *
 */
public class EventThreadModelRepository extends ThreadModelRepository
        implements EventThreadModelRepositoryContract
{
    /**
     * Cache controller for the Hottest Event Thread cache calls
     */
    RefreshStrategy<HottestEventThreadModel> hottestCache = new RefreshStrategy<>(86400L);

    /**
     * The name of the key for accessing the preference
     * that stores the active search in shared preferences.
     */
    public static final String activeSearchKey =
            EventThreadModelRepository.class.getSimpleName() + ".activeSearch";

    /**
     * Variable to hold the id of the currently active search.
     * <p/>
     * This value should be accessed through the getter and setter of the same name,
     * however for performance the value is cached in memory but also persisted to
     * shared preferences which is used to restore the application state between sessions.
     */
    Long activeSearchId;

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadEventThreads(final long searchId,
                                 ThreadType type,
                                 final ThreadTopic topic,
                                 final SortOrder sortOrder,
                                 final Boolean isActive,
                                 final Boolean isAccepted,
                                 final ApiRepository.RequestDirection direction,
                                 final Cursor cursor,
                                 final Context context,
                                 Boolean forcedRefresh,
                                 final Repository.CreateLoaderCallback<EventThreadModel> loadCallback)
    {
        // Type and topic are normalized once, and the results are used both for the local where
        // clause and for the ids sent to the API, so the cached query and the network request
        // filter the same way.
        final ThreadType normalizedType = normalizeType(type);
        final ThreadTopic normalizedTopic = normalizeTopic(topic);
        // The cursor only feeds the network request, under the cursor's own direction name as the
        // key. It has no effect on the local query, which always covers every stored row matching
        // the clause.
        final HashMap<String, String> params = new HashMap<>();
        if (cursor != null) {
            params.put(cursor.getDirection(), cursor.getCursor());
        }
        // The stored id is compared before it is overwritten on the next line; setting it first
        // would make the ids always match and the table would never be cleared. A null stored id,
        // as on a first run, also clears the table. Switching from search 5 to search 8 therefore
        // drops every stored EventThreadModel row before search 8 is loaded.
        if (getActiveSearchId() == null || !getActiveSearchId().equals(searchId)) {
            deleteAll(true, EventThreadModel.class);
        }
        // The new id is saved both in memory and in preferences, so a later call with the same id
        // keeps the stored rows, even after a restart.
        setActiveSearchId(searchId);
        // The two null arguments take the slots that syncThreads fills with merchant and
        // moderator, so event loads never filter on those.
        final WhereClauseAndParameters clause = buildWhereClause(EventThreadModel.class,
                normalizedType,
                normalizedTopic,
                null,
                null,
                isActive,
                isAccepted,
                true);
        // The caller's sort column is the main order, and _id DESC breaks ties so rows with equal
        // sort values keep a stable order between reloads.
        final ResultQuery resultQuery = selectThreadQuery(EventThreadModel.class).a(
                        clause.getClauses(),
                        clause.getParameters()
                ).b(
                        sortOrder.getDatabaseColumnName() + " DESC, _id DESC"
                );
        // The count uses the same clause as the displayed query, so it measures how many rows this
        // particular filter would show, not the size of the whole table.
        long storedCount = new Select("COUNT(*)")
                .a(EventThreadModel.class)
                .a(
                        clause.getClauses(),
                        clause.getParameters()
                ).a(Long.class);
        // A refresh happens when it is forced, when ten or fewer matching rows are stored, or when
        // the API cache for EventThreadModel has expired. For example, 10 stored rows always
        // refresh, while 11 rows with an unexpired cache and no forced refresh do not.
        // forcedRefresh is unboxed here, so callers must pass a non-null value.
        boolean shouldRefresh = forcedRefresh || storedCount <= 10 ||
                getApi().isExpired(EventThreadModel.class);
        // The first delivery carries no stats, errors or pagination and tells the caller through
        // shouldRefresh whether a network result will follow. Stored rows can therefore be shown
        // immediately.
        loadCallback.onLoaded(
                context,
                resultQuery,
                null,
                null,
                null,
                direction,
                shouldRefresh,
                false,
                false
        );

        if (shouldRefresh) {
            // A null normalized type or topic is sent as a null id, leaving that filter out of the
            // request. searchId and the cursor params go to the API unchanged.
            com.belnerex.launchpad.core.CoreController.getRestApi()
                    .getRestApiService().getEventThreads(
                    searchId,
                    (normalizedType == null) ? null : normalizedType.id,
                    (normalizedTopic == null) ? null : normalizedTopic.id,
                    sortOrder.getApiName(),
                    true,
                    true,
                    params,
                    new WorkCallback<PaginatedListEnvelope<EventThreadModel>, EventThreadModel>()
                    {

                        @Override
                        public WorkStats<EventThreadModel> doWork(
                                PaginatedListEnvelope<EventThreadModel> data, Response response)
                        {
                            // The response elements are saved with sync set to true, and the
                            // returned stats are handed on to onComplete below.
                            return saveAll(data.getElements(), true, EventThreadModel.class);
                        }


                        @Override
                        public void onFailure(
                                ArrayList<ErrorModel> errors, int responseCode)
                        {
                            // Errors are reported together with the caller's direction, so the
                            // caller can tell which paging request failed.
                            loadCallback.onError(errors, direction);
                        }

                        @Override
                        public void onComplete(WorkStats<EventThreadModel> stats,
                                                PaginatedListEnvelope<EventThreadModel> envelope,
                                                Response response)
                        {
                            // The second delivery reuses the same resultQuery with the save stats,
                            // the envelope's errors and pagination. The refresh flag is now false
                            // and the next flag true, unlike the first call.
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
                    }
            );
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadHottestEventThreads(final long searchId,
                                        Integer count,
                                        ThreadType type,
                                        final ThreadTopic topic,
                                        final Boolean active,
                                        final Boolean accepted,
                                        final Context context,
                                        Boolean forcedRefresh,
                                        final Repository.CreateLoaderCallback<HottestEventThreadModel> loadCallback)
    {
        final ThreadType normalizedType = normalizeType(type);
        final ThreadTopic normalizedTopic = normalizeTopic(topic);
        // Here the search id takes no part in the where clause. Rows are kept apart by search only
        // through the clearing step below.
        final WhereClauseAndParameters clause = buildWhereClause(HottestEventThreadModel.class,
                normalizedType,
                normalizedTopic,
                null,
                null,
                active,
                accepted,
                true);
        // This method compares with the stored active search id but never stores searchId itself.
        // The id that counts is the one loadEventThreads last set, so repeated hottest loads for a
        // search that loadEventThreads has not recorded clear this table on every call.
        if (getActiveSearchId() == null || !getActiveSearchId().equals(searchId)) {
            deleteAll(true, HottestEventThreadModel.class);
        }

        // Hottest threads are always ordered by temperature, highest first, with _id DESC as the
        // tie-breaker. The caller has no sort choice here.
        final ResultQuery resultQuery = selectThreadQuery(HottestEventThreadModel.class).a(
                        clause.getClauses(),
                        clause.getParameters()
                ).b("temperature DESC, _id DESC");
        // Unlike loadEventThreads there is no stored-count threshold. The refresh depends only on
        // a forced refresh or on this class's own hottestCache, which is separate from the
        // strategy returned by getApi().
        boolean shouldRefresh = forcedRefresh || hottestCache.isExpired(HottestEventThreadModel.class)
                ;
        // There is no paging for hottest threads, so the direction argument is null here and in
        // the later callbacks.
        loadCallback.onLoaded(context, resultQuery, null, null, null, null, shouldRefresh,
                false, false);

        if (shouldRefresh) {
            // The request takes count, the type and topic ids (null when not set) and the search
            // id. No cursor is sent.
            com.belnerex.launchpad.core.CoreController.getRestApi().getRestApiService()
                    .getHottestEventThreads(
                            count,
                            (normalizedType == null) ? null : normalizedType.id,
                            (normalizedTopic == null) ? null : normalizedTopic.id,
                            searchId,
                            true,
                            true,
                            new WorkCallback<ListEnvelope<HottestEventThreadModel>, HottestEventThreadModel>()
                            {

                                @Override
                                public WorkStats<HottestEventThreadModel> doWork(
                                        ListEnvelope<HottestEventThreadModel> data,
                                        Response response)
                                {
                                    // Rows matching the same clause are deleted before the
                                    // response is saved, so the stored list is replaced rather
                                    // than merged. Threads that are no longer hot disappear, and
                                    // an empty response leaves no matching rows.
                                    new Delete().a(HottestEventThreadModel.class)
                                            .a(clause.getClauses(), clause.getParameters())
                                            .c();

                                    // A response with a null or empty element list takes an extra
                                    // Ollie.b call on HottestEventThreadModel before saveAll runs.
                                    if (data.getElements() == null || data.getElements().size() == 0) {
                                        Ollie.b(HottestEventThreadModel.class);
                                    }

                                    return saveAll(
                                            data.getElements(), true,
                                            HottestEventThreadModel.class);
                                }

                                @Override
                                public void onComplete(WorkStats<HottestEventThreadModel> stats,
                                                        ListEnvelope<HottestEventThreadModel> envelope,
                                                        Response response)
                                {
                                    // As in loadEventThreads, the same query is delivered again
                                    // with the save stats and envelope errors. Pagination and
                                    // direction stay null.
                                    loadCallback.onLoaded(
                                            context,
                                            resultQuery,
                                            stats,
                                            envelope.getMessages().getErrors(),
                                            null, null, false, true, false
                                    );
                                }

                                @Override
                                public void onFailure(
                                        ArrayList<ErrorModel> errors, int responseCode)
                                {
                                    // Failures are forwarded with a null direction to match the
                                    // non-paged deliveries above.
                                    loadCallback.onError(errors, null);
                                }
                            }
                    );
        }
    }

    /**
     * Stores the id of the active search in memory and in shared preferences.
     */
    public void setActiveSearchId(Long id)
    {
        activeSearchId = id;
        // The value is written to shared preferences under activeSearchKey as well, so
        // getActiveSearchId can restore it in a later session when the field starts out null.
        new LongPreference(com.belnerex.launchpad.core.CoreController.getSharedPreferences(),
                activeSearchKey).a(id);
    }

    /**
     * Returns the id of the active search, restoring it from shared preferences if needed.
     */
    public Long getActiveSearchId()
    {
        // The field works as an in-memory cache. Preferences are consulted only while it is null,
        // after which the restored value is kept in the field.
        if (activeSearchId == null) {
            activeSearchId = new LongPreference(com.belnerex.launchpad.core.CoreController.getSharedPreferences(),
                    activeSearchKey).e();
        }
        return activeSearchId;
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
        // Type and topic are normalized the same way as in the load methods, so the delete removes
        // the same rows those loads would show.
        final ThreadType normalizedType = normalizeType(type);
        final ThreadTopic normalizedTopic = normalizeTopic(topic);
        // The inherited buildDeleteQuery narrows a delete on the EventThreadModel table by the
        // given threads and by every filter argument, and the built query is then run at once.
        buildDeleteQuery(
                new Delete().a(EventThreadModel.class),
                threads,
                EventThreadModel.class,
                normalizedType,
                normalizedTopic,
                merchant,
                moderator,
                active,
                accepted).c();
        // Only admin syncs take an additional Ollie.b call, and it is made on the ThreadModel
        // class rather than on EventThreadModel.
        if (isAdmin) {
            Ollie.b(ThreadModel.class);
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
        // This is syncThreads with a null thread list. The cast gives the null literal the
        // ArrayList<ThreadModel> type that syncThreads declares.
        syncThreads((ArrayList<ThreadModel>) null, type, topic, merchant, moderator, active,
                accepted, isAdmin);
    }
}
