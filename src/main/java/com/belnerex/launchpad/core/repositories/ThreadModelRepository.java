/*
 * Keeps locally stored threads in step with the REST API and gives them to callers as database
 * queries. Each load method builds a query over a stored thread table and passes it to the
 * callback at once, with a refresh flag. When the flag is set, it fetches from the server, saves
 * the result inside processResponse, and calls the callback again with the save stats. One thread
 * can be stored in nine tables (main, hottest, pinned, subscribed, search result, user, event,
 * feed and hottest event), so votes, deletions and field resets are repeated across them.
 * Subscribing and unsubscribing write and report the expected result first, then write it back if
 * the server fails.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.ThreadDeletedEvent;
import com.belnerex.launchpad.core.events.UserDeletedThreadEvent;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelInteractorContract;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.FeedModel;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadEvent;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadPhoto;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.UserAvatar;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.envelopes.ListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.envelopes.base.Envelope;
import com.belnerex.launchpad.core.models.temporary.EventThreadModel;
import com.belnerex.launchpad.core.models.temporary.HottestEventThreadModel;
import com.belnerex.launchpad.core.models.temporary.HottestThreadModel;
import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;
import com.belnerex.launchpad.core.models.temporary.SearchResultThreadModel;
import com.belnerex.launchpad.core.models.temporary.SubscribedThreadModel;
import com.belnerex.launchpad.core.models.temporary.UserThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.Vote;
import com.belnerex.launchpad.core.models.utility.WhereClauseAndParameters;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.ThreadModelRepositoryContract;
import com.belnerex.launchpad.core.rest.ReadState;
import com.belnerex.launchpad.core.rest.callbacks.EndpointCallback;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.callbacks.ResponseCallback;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.ExecutableQuery;
import ollie.query.ResultQuery;
import ollie.query.Select;
import ollie.query.Update;

import retrofit.client.Response;
import retrofit.mime.TypedOutput;

/**
 * Repository for thread rows, built on ApiRepository<ThreadModel>. The raw SQL strings below use
 * the same column names (_id, image, topic, type, merchant, poster, subscribed, saved,
 * previous_vote and the report columns) on each thread table they touch.
 */
public class ThreadModelRepository
    extends ApiRepository<ThreadModel>
    implements ThreadModelRepositoryContract {

  /**
   * Contract entry that subscribes the given thread through subscribeThread. The callback arrives
   * as a raw Repository.SubmitModelCallback and is passed on unchecked.
   */
  @Override
  public void submit(ThreadModel model, Repository.SubmitModelCallback callback) {
    subscribeThread((ThreadModel) model, callback);
  }

  /**
   * Removes only the thread's photo and thread-event links through deleteAssociations. The thread
   * rows themselves are not deleted here, and classType is a raw Class passed on as the model
   * class.
   */
  @Override
  public void delete(ThreadModel model, Class classType) {
    deleteAssociations((ThreadModel) model, classType);
  }

  /**
   * Unsubscribes through unsubscribeThread, which changes the local tables before the server
   * answers.
   */
  @Override
  public void unsubscribe(SubscribedThreadModel model, Repository.SubmitModelCallback callback) {
    unsubscribeThread((SubscribedThreadModel) model, callback);
  }

  // ------------------------------------------------


  SubscribedThreadModelRefreshStrategy subscribedRefreshStrategy =
      new SubscribedThreadModelRefreshStrategy(60);

  /**
   * Hottest lists go stale after 24 * 60 * 60 = 86400 seconds, which is one day. The subscribed
   * strategy declared just above uses 60 seconds and also asks for a refresh whenever no
   * subscribed rows are stored.
   */
  RefreshStrategy<HottestThreadModel> hottestRefreshStrategy =
      new RefreshStrategy<>(24 * 60 * 60);

  /**
   * Judges staleness per row from detailsUpdatedLocally, with a 60 second limit. loadThread and
   * loadThreadModel consult it before fetching a single thread.
   */
  IndividualThreadModelRefreshStrategy individualRefreshStrategy =
      new IndividualThreadModelRefreshStrategy(60);


  /**
   * Hands the base class a 60 second strategy for ThreadModel. loadThreads and
   * loadSearchResultThreads ask getApi().needsRefresh rather than the fields above.
   */
  public ThreadModelRepository() {
    super(new RefreshStrategy<ThreadModel>(60));
  }

  /**
   * Loads the main thread list for the given filters. The local query is handed over first. A
   * server fetch follows only when forced, when at most ten matching threads are stored, or when
   * getApi().needsRefresh reports the table stale. Server results are saved with saveAll and
   * reported by a second onLoaded call. Failures go to onError with the same direction.
   */
  @Override
  public void loadThreads(ThreadType type,
                          ThreadTopic topic,
                          Merchant merchant,
                          User poster,
                          SortOrder order,
                          Boolean includeExpired,
                          Boolean includeLocalThreads,
                          final ApiRepository.RequestDirection direction,
                          Cursor cursor,
                          final Context context,
                          Boolean forceRefresh,
                          final Repository.CreateLoaderCallback<ThreadModel> callback) {
    Class<ThreadModel> modelClass = ThreadModel.class;
    // An ALL type or topic becomes null here. It then adds no local filter clause, and the server
    // receives a null id for it.
    type = normalizeType(type);
    topic = normalizeTopic(topic);

    // The last argument, true, lets buildWhereClause restrict an unset type to the configured type
    // ids.
    WhereClauseAndParameters clauseAndParameters = buildWhereClause(modelClass,
        type,
        topic,
        merchant,
        poster,
        includeExpired,
        includeLocalThreads,
        true);

    // Counted before the pinned-thread clause is added, so pinned threads that match the filter
    // still count toward the threshold of ten below.
    long numStoredThreads = new Select("COUNT(*)")
        .a(ThreadModel.class)
        .a(clauseAndParameters.getClauses(), clauseAndParameters.getParameters())
        .a(Long.class);

    // Works together with the _id match against the pinned-thread table in the query below. This
    // IS NULL clause keeps threads that also have a pinned row out of the main list.
    clauseAndParameters.addClause(Ollie.a(PinnedThreadModel.class) + "._id IS NULL");

    // Rows are ordered by the column the SortOrder names, with _id descending as the tie-break.
    // This gives rows with equal sort values a fixed order.
    ResultQuery query = selectThreadQuery(ThreadModel.class)
        .c(PinnedThreadModel.class)
        .a(Ollie.a(ThreadModel.class) + "._id = " + Ollie.a(PinnedThreadModel.class) + "._id")
        .a(clauseAndParameters.getClauses(), clauseAndParameters.getParameters())
        .b(Ollie.a(ThreadModel.class) + "." + order.getDatabaseColumnName() + " DESC, " + Ollie
            .a(ThreadModel
                .class) + "._id DESC");


    // Example: with 10 matching rows stored, the list is refetched whatever its age. With 11, the
    // fetch depends on forceRefresh and the table's staleness.
    boolean shouldRefresh = forceRefresh || numStoredThreads <= 10 || getApi().needsRefresh(modelClass);

    // The first report carries no stats, errors or pagination, so stored rows can be shown before
    // the network answers. shouldRefresh tells the caller whether a second report will follow.
    callback.onLoaded(context, query, null, null, null, direction, shouldRefresh, false, false);

    // Without a refresh, the request below is never sent and the cursor is ignored.
    if (!shouldRefresh) {
      return;

    }

    // The cursor becomes a single query option, keyed by its direction and valued by its cursor
    // string. With no cursor the map stays empty.
    HashMap<String, String> options = new HashMap<String, String>();
    if (cursor != null) {
      options.put(cursor.getDirection(), cursor.getCursor());
    }

    final ApiRepository.RequestDirection finalDirection = direction;

    // Sends ids or null for type, topic, merchant and poster. order.getApiName() names the sort
    // for the server, while the local query used getDatabaseColumnName() for the same order.
    CoreController.getRestApi().getRestApiService().getThreads(type == null ? null : type.id,
        topic == null ? null : topic.id,
        merchant == null ? null : merchant.id,
        poster == null ? null : poster.id,
        order.getApiName(),
        true,
        true,
        options,
        new EnvelopeCallback<PaginatedListEnvelope<ThreadModel>, ThreadModel>() {
          // Its WorkStats result is what onSuccess receives as stats. The rows are therefore
          // already stored when the second report reaches the caller.
          @Override
          public WorkStats<ThreadModel> processResponse(PaginatedListEnvelope<ThreadModel> envelope, Response response) {
            return saveAll(envelope.getElements(), true, ThreadModel.class);
          }

          @Override
          public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
            callback.onError(errors, finalDirection);
          }

          @Override
          public void onSuccess(WorkStats<ThreadModel> stats,
                                PaginatedListEnvelope<ThreadModel> envelope,
                                Response response) {
            // Second report: the same query, now with save stats, server messages and the
            // envelope's pagination. The refresh flag is false because no further fetch follows.
            callback.onLoaded(context,
                query,
                stats,
                envelope.getMessages().getErrors(),
                envelope.getPagination(),
                finalDirection,
                false,
                true,
                false);
          }
        });
  }


  /**
   * Loads the hottest list for a type and topic, ordered by temperature. The local query goes to
   * the callback first, with a null direction. The server is asked only when forced or when the
   * one-day hottest strategy says the table is stale. The limit is sent only to the server.
   */
  @Override
  public void loadHottestThreads(final Integer limit,
                                 ThreadType type,
                                 ThreadTopic topic,
                                 final Context context,
                                 Boolean forceRefresh,
                                 Boolean includeExpired,
                                 Boolean includeLocal,
                                 final Repository.CreateLoaderCallback<HottestThreadModel> callback) {
    Class<HottestThreadModel> modelClass = HottestThreadModel.class;
    type = normalizeType(type);
    topic = normalizeTopic(topic);

    // Final because processResponse reuses this clause to delete the stored rows it replaces.
    // Merchant and poster are always null for this list.
    final WhereClauseAndParameters whereClauseAndParameters = buildWhereClause(modelClass,
        type,
        topic,
        null,
        null,
        includeExpired,
        includeLocal,
        true);

    // Highest temperature first, with higher _id first among equal temperatures.
    ResultQuery query = selectThreadQuery(HottestThreadModel.class)
        .a(whereClauseAndParameters.getClauses(), whereClauseAndParameters.getParameters())
        .b("temperature DESC, _id DESC");

    // Uses the one-day hottest strategy, not getApi(), and has no stored-count rule.
    boolean shouldRefresh = forceRefresh || hottestRefreshStrategy.needsRefresh(HottestThreadModel.class);

    // Unlike the main list, this report and the later one pass null for both pagination and
    // direction.
    callback.onLoaded(context, query, null, null, null, null, shouldRefresh, false, false);

    if (!shouldRefresh) {
      return;
    }

    CoreController.getRestApi().getRestApiService().getHottestThreads(limit,
        type == null ? null : type.id,
        topic == null ? null : topic.id,
        true,
        true,
        new EnvelopeCallback<ListEnvelope<HottestThreadModel>, HottestThreadModel>() {
          @Override
          public WorkStats<HottestThreadModel> processResponse(ListEnvelope<HottestThreadModel> envelope, Response response) {
            // Replace the stored hottest threads that match the filter.
            new Delete().a(HottestThreadModel.class)
                .a(whereClauseAndParameters.getClauses(), whereClauseAndParameters.getParameters())
                .c();

            // An empty or null element list finds the filter's rows already deleted above. The
            // stored hottest list for that filter then ends up empty.
            if (envelope.getElements() == null || envelope.getElements().size() == 0) {
              Ollie.b(HottestThreadModel.class);

            }
            return saveAll(envelope.getElements(), true, HottestThreadModel.class);
          }

          @Override
          public void onSuccess(WorkStats<HottestThreadModel> stats,
                                ListEnvelope<HottestThreadModel> envelope,
                                Response response) {
            callback.onLoaded(context,
                query,
                stats,
                envelope.getMessages().getErrors(),
                null, null, false, true, false);
          }

          @Override
          public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
            callback.onError(errors, null);
          }
        });
  }

  /**
   * Runs a thread search. The local query covers stored search results for the type and topic
   * only. The text query, merchant, poster, order and limit go only to the server request.
   */
  @Override
  public void loadSearchResultThreads(String query,
                                      ThreadType type,
                                      ThreadTopic topic,
                                      Merchant merchant,
                                      User poster,
                                      SortOrder order,
                                      Boolean includeExpired,
                                      Boolean includeLocal,
                                      final ApiRepository.RequestDirection direction,
                                      final Context context,
                                      Boolean forceRefresh,
                                      final Repository.CreateLoaderCallback<SearchResultThreadModel> callback,
                                      final Integer limit) {
    Class<SearchResultThreadModel> modelClass = SearchResultThreadModel.class;
    type = normalizeType(type);
    topic = normalizeTopic(topic);

    // Merchant and poster are passed as null here even when given, so the local search filter
    // never narrows by them.
    WhereClauseAndParameters clauseAndParameters = buildWhereClause(modelClass,
        type,
        topic,
        null,
        null,
        includeExpired,
        includeLocal,
        true);

    // Search rows are listed in ascending created_locally order, then ascending _id, whatever
    // SortOrder is given.
    ResultQuery resultQuery = selectThreadQuery(SearchResultThreadModel.class)
        .a(clauseAndParameters.getClauses(), clauseAndParameters.getParameters())
        .b("created_locally ASC, _id ASC");

    // Unlike loadThreads there is no stored-count rule here. Only forceRefresh or the table's
    // staleness triggers a fetch.
    boolean shouldRefresh = forceRefresh || getApi().needsRefresh(modelClass);

    callback.onLoaded(context, resultQuery, null, null, null, direction, shouldRefresh, false, false);

    if (!shouldRefresh) {
      return;
    }

    // The callback is built as an EndpointCallback tagged with the search path, so it can be
    // registered with the tagged callback manager before use.
    EndpointCallback<PaginatedListEnvelope<SearchResultThreadModel>, SearchResultThreadModel> normalCallback =
        new EndpointCallback<PaginatedListEnvelope<SearchResultThreadModel>, SearchResultThreadModel>("search/thread") {
          @Override
          public WorkStats<SearchResultThreadModel> processResponse(PaginatedListEnvelope<SearchResultThreadModel> envelope,
                                                                    Response response) {
            return saveAll(envelope.getElements(), true, SearchResultThreadModel.class);
          }

          @Override
          public void onSuccess(WorkStats<SearchResultThreadModel> stats,
                                PaginatedListEnvelope<SearchResultThreadModel> envelope,
                                Response response) {
            // Pagination is built from limit and direction by getFakeTraditionalPagination rather
            // than read from the envelope.
            callback.onLoaded(context,
                resultQuery,
                stats,
                envelope.getMessages().getErrors(),
                Pagination.getFakeTraditionalPagination(limit, direction),
                direction,
                false,
                true,
                false);
          }

          @Override
          public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
            callback.onError(errors, direction);
          }
        };

    // Added to the tagged callback manager before the request that uses it is made.
    CoreController.getRestApi().getTaggedCallbackManager().addCallback(normalCallback);

    CoreController.getRestApi().getRestApiService().searchThreads(query,
        type == null ? null : type.id,
        topic == null ? null : topic.id,
        merchant == null ? null : merchant.id,
        poster == null ? null : poster.id,
        order.getApiName(),
        true, true,
        limit,
        normalCallback);
  }

  /**
   * Returns a raw Android cursor with search suggestion columns. suggest_text_1 and
   * suggest_intent_query both carry the title, and _id is included. Only rows with subscribed = 1
   * whose title contains the query text anywhere are returned, hottest first, at most limit rows.
   * The query text is bound as a parameter between the two percent signs.
   */
  @Override
  public android.database.Cursor queryThreadsCursor(String query, int limit) {
    // Search suggestion columns for subscribed threads whose title matches.
    return new Select(
        "0 AS suggest_format, 'android.resource://system/17301591' AS suggest_icon_1, title AS suggest_text_1, title AS suggest_intent_query, _id")
        .a(ThreadModel.class)
        .a("title LIKE ? AND subscribed = ?",
            "%" + query + "%",
            1)
        .b("temperature DESC")
        .a(limit + "")
        .h();


  }


  /**
   * Reads one stored thread with the joined poster, avatar, merchant, photo, type, topic and
   * pinned event columns. _id is prefixed because the joined tables have their own _id columns.
   */
  @Override
  public ThreadModel getThread(long threadId) {
    ResultQuery resultQuery = selectThreadQuery(ThreadModel.class)
        .a(Ollie.a(ThreadModel.class) + "._id = ?", threadId);

    ThreadModel thread = (ThreadModel) resultQuery.g();
    return thread;
  }


  /**
   * Same lookup against the table for modelClass, for reading a thread from one of the variant
   * tables. The result is returned typed as ThreadModel.
   */
  @Override
  public <T extends ThreadModel> ThreadModel getThreadAs(long threadId, Class<T> modelClass) {
    return (ThreadModel) selectThreadQuery(modelClass)
        .a(Ollie.a(modelClass) + "._id = ?", threadId)
        .g();
  }

  /**
   * Loads one thread as a query, always with REPLACE direction. A server fetch follows when
   * forced, or when the stored row is missing, has no local update time, or is older than 60
   * seconds. On failure, a 404 also removes the thread from local storage unless skipDeletion is
   * set.
   */
  @Override
  public void loadThread(final Context context,
                         final long threadId,
                         final boolean forceRefresh,
                         final Repository.CreateLoaderCallback<ThreadModel> callback,
                         final boolean skipDeletion) {
    // The per-row strategy is used here, so a fresh copy of one thread does not depend on the
    // whole table's age.
    boolean shouldRefresh = forceRefresh || individualRefreshStrategy.isStale(ThreadModel.class,
        threadId);

    // Final so that onSuccess can hand back the same query when the server keeps the requested id.
    final ResultQuery baseQuery = selectThreadQuery(ThreadModel.class)
        .a(Ollie.a(ThreadModel.class) + "._id = ?", threadId);

    callback.onLoaded(context,
        baseQuery,
        null,
        null,
        null,
        ApiRepository.RequestDirection.REPLACE,
        shouldRefresh,
        false, false);

    if (!shouldRefresh) {
      return;
    }

    CoreController.getRestApi().getRestApiService().getThreadById(
        threadId, new EnvelopeCallback<SingleElementEnvelope<ThreadModel>, ThreadModel>()
        {
          @Override
          public WorkStats<ThreadModel> processResponse(SingleElementEnvelope<ThreadModel> envelope,
                                                        Response response)
          {
            // If the returned thread has another id, drop the one stored under the requested id.
            ThreadModel thread = envelope.getElement();
            if (thread != null) {
              // Stamps the fetch time that IndividualThreadModelRefreshStrategy.isStale reads.
              // Calls in the next 60 seconds then skip the network.
              thread.setDetailsUpdatedLocally(new Date());

              // A Long compared with a long is compared by value after unboxing. Example: asking
              // for 15 and receiving 22 deletes row 15 before row 22 is saved.
              if (thread.getId() != null && thread.getId() != threadId) {
                deleteById(threadId, true, ThreadModel.class);
              }
            }
            return saveModel(envelope.getElement(), true, ThreadModel.class, true);
          }

          @Override
          public void onSuccess(WorkStats<ThreadModel> stats,
                                SingleElementEnvelope<ThreadModel> envelope,
                                Response response) {

            // When the id changed, a new query for the returned id replaces baseQuery, so the
            // caller follows the row that now exists. In the 15 to 22 example it selects _id 22.
            ResultQuery resultQuery = baseQuery;
            if (envelope.getElement() != null && envelope.getElement().getId() != null &&
                envelope.getElement().getId() != threadId) {
              resultQuery = selectThreadQuery(ThreadModel.class)
                  .a(Ollie.a(ThreadModel.class) + "._id = ?",
                      envelope.getElement().getId());
            }

            callback.onLoaded(context,
                resultQuery,
                stats,
                envelope.getMessages().getErrors(),
                null, ApiRepository.RequestDirection.REPLACE, false, true, false);
          }

          @Override
          public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
            // The error is reported first. purgeDeletedThread then changes local data only for a
            // 404.
            callback.onError(errors, ApiRepository.RequestDirection.REPLACE);
            purgeDeletedThread(statusCode,
                threadId,
                ThreadModel.class,
                errors, skipDeletion);
          }
        });
  }

  /**
   * Removes every stored copy of a thread the server no longer has. It acts only for status 404
   * with skipDeletion false; any other status leaves local data alone. Rows with the id go from
   * all nine thread tables, the thread's event links are deleted through the thread event
   * repository, and a ThreadDeletedEvent is posted.
   */
  protected void purgeDeletedThread(int statusCode,
                                    long threadId,
                                    Class<? extends ThreadModel> modelClass,
                                    List<ErrorModel> errors,
                                    boolean skipDeletion) {
    if (statusCode == 404 && !skipDeletion) {

      // Delete from individual tables first.
      new Delete().a(ThreadModel.class).a("_id = ?", threadId).c();
      new Delete().a(EventThreadModel.class).a("_id = ?", threadId).c();
      new Delete().a(HottestThreadModel.class).a("_id = ?", threadId).c();
      new Delete().a(HottestEventThreadModel.class).a("_id = ?", threadId).c();
      new Delete().a(PinnedThreadModel.class).a("_id = ?", threadId).c();
      new Delete().a(SearchResultThreadModel.class).a("_id = ?", threadId).c();
      new Delete().a(SubscribedThreadModel.class).a("_id = ?", threadId).c();
      new Delete().a(UserThreadModel.class).a("_id = ?", threadId).c();
      new Delete().a(FeedModel.class).a("_id = ?", threadId).c();

      Ollie.b(ThreadModel.class);
      Ollie.b(EventThreadModel.class);
      Ollie.b(HottestThreadModel.class);
      Ollie.b(HottestEventThreadModel.class);
      Ollie.b(PinnedThreadModel.class);
      Ollie.b(SearchResultThreadModel.class);
      Ollie.b(SubscribedThreadModel.class);
      Ollie.b(UserThreadModel.class);
      Ollie.b(FeedModel.class);

      // Event links are removed after the nine thread tables have been handled.
      CoreController.getThreadEventRepository().deleteThreadEvent(threadId);

      // A null error list is replaced by the unknown-error list, so the posted event always
      // carries a list.
      CoreController.getBus().post(
          new ThreadDeletedEvent(threadId,
              errors == null ? CoreController.getUnknownErrors() :
                  errors));
    }
  }

  /**
   * Same fetch rules as loadThread, but the callback receives the ThreadModel objects themselves
   * rather than a query. It gets the stored copy first and later the server's element.
   */
  @Override
  public void loadThreadModel(final Context context,
                              final long threadId,
                              final boolean forceRefresh,
                              final Repository.LoadModelCallback<ThreadModel> callback,
                              final boolean skipDeletion) {
    // Try to retrieve from the DB if available, and update.

    boolean shouldRefresh = forceRefresh || individualRefreshStrategy.isStale(ThreadModel.class,
        threadId);

    // Read before any fetch, so the caller can show a stored copy at once. The refresh flag says
    // whether a server copy will follow.
    ThreadModel threadModel = (ThreadModel) selectThreadQuery(ThreadModel.class)
        .a(Ollie.a(ThreadModel.class) + "._id = ?", threadId)
        .g();

    callback.onLoaded(threadModel, null, null, shouldRefresh);

    if (!shouldRefresh) {
      return;
    }

    CoreController.getRestApi().getRestApiService().getThreadById(
        threadId, new EnvelopeCallback<SingleElementEnvelope<ThreadModel>, ThreadModel>()
        {
          @Override
          public WorkStats<ThreadModel> processResponse(SingleElementEnvelope<ThreadModel> envelope,
                                                        Response response)
          {
            // If the returned thread has another id, drop the one stored under the requested id.
            ThreadModel thread = envelope.getElement();
            if (thread != null) {
              thread.setDetailsUpdatedLocally(new Date());

              if (thread.getId() != null && thread.getId() != threadId) {
                deleteById(threadId, true, ThreadModel.class);
              }
            }
            return saveModel(envelope.getElement(), true, ThreadModel.class, true);
          }

          @Override
          public void onSuccess(WorkStats<ThreadModel> stats,
                                SingleElementEnvelope<ThreadModel> envelope,
                                Response response) {
            // Passes the server element, not a reread row, with false as the refresh flag. There
            // is no query to swap when the id changes; only the delete in processResponse handles
            // that case.
            callback.onLoaded(envelope.getElement(), stats, envelope.getMessages().getErrors(), false);
          }

          @Override
          public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
            callback.onError(errors);
            purgeDeletedThread(statusCode,
                threadId,
                ThreadModel.class,
                errors, skipDeletion);
          }
        }
    );
  }

  /**
   * Votes a thread hot or cold. Logged-out users get the not-logged-in errors and no request is
   * sent. The vote amount is the current user's hot or cold power. Once the server accepts it, the
   * amount is added to the temperature and stored as previousVote, both in the given object and in
   * each stored copy.
   */
  @Override
  public void voteThread(final ThreadModel thread,
                         final boolean hot, final Repository.SubmitModelCallback<ThreadModel> callback) {
    final CurrentUser user = CoreController.getCurrentUserRepository().getCurrentUser();
    if (CoreController.getCurrentUserRepository().isLoggedIn()) {
      // Read once when the vote starts, so processResponse applies this amount even if the user's
      // powers change before the reply.
      final Double vote = hot ? user.getVoteHotPower() : user.getVoteColdPower();

      CoreController.getRestApi().getRestApiService().voteThread(thread.id,
          hot ? "hot" : "cold",
          new EnvelopeCallback<SingleElementEnvelope<Vote>, ThreadModel>() {
            @Override
            public WorkStats<ThreadModel> processResponse(SingleElementEnvelope<Vote> envelope, Response response) {
              thread.setPreviousVote(vote);

              // A null temperature becomes the vote itself. Example: temperature 40.0 and a hot
              // power of 2.5 give 42.5.
              thread.setTemperature(thread.getTemperature() == null ? vote :
                  thread.getTemperature() + vote);

              // Apply these to the other versions of this thread (if there are any).
              applyVote(thread.getId(), vote, HottestThreadModel.class);
              applyVote(thread.getId(), vote, SubscribedThreadModel.class);
              applyVote(thread.getId(), vote, SearchResultThreadModel.class);
              applyVote(thread.getId(), vote, UserThreadModel.class);
              applyVote(thread.getId(), vote, EventThreadModel.class);
              applyVote(thread.getId(), vote, FeedModel.class);
              // Records on the current user that a vote was made in the app.
              CoreController.getCurrentUserRepository().getCurrentUser().setHasUserVotedOnThreadInApp(true);

              // The main table's save stats become the result. Any table that holds no copy is
              // skipped, because applyVote returns null without saving.
              return applyVote(thread.getId(), vote, ThreadModel.class);
            }

            @Override
            public void onSuccess(WorkStats<ThreadModel> stats,
                                  SingleElementEnvelope<Vote> envelope,
                                  Response response) {
              // Reports the in-memory thread, which processResponse has already updated, together
              // with any server messages.
              callback.onSubmitted(thread, envelope.getMessages().getErrors());
            }

            @Override
            public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
              callback.onError(errors);
            }
          });
    } else {
      callback.onError(CoreController.getNotLoggedInErrors());
    }
  }

  /**
   * Sends a report of the given type. A null thread or id gets the unknown errors; otherwise a
   * logged-out user gets the not-logged-in errors. Neither case sends a request. On success the
   * matching reported flag is set on the object, the thread is saved, and onSuccess receives null.
   */
  @Override
  public void reportThread(final ThreadModel thread,
                           final ThreadModelInteractorContract.ReportType reportType,
                           String message,
                           final Repository.SubmitCallback callback) {
    if (thread != null && thread.getId() != null) {
      if (CoreController.getCurrentUserRepository().isLoggedIn()) {
        CoreController.getRestApi().getRestApiService().reportThread(thread.getId(), reportType.getLabel(), message, new ResponseCallback() {
          @Override
          public void success(Object o, Response response) {
            // Report types outside these four cases change no flag but still reach the save below.
            switch (reportType) {
              case EXPIRED:
                // An expired report marks the thread expired at once, not only reported.
                thread.setExpired(true);
                thread.setReportedExpired(true);
                break;
              case SPAM:
                thread.setReportedSpam(true);
                break;
              case DUPE:
                thread.setReportedDuplicate(true);
                break;
              case OTHER:
                thread.setReportedOther(true);
                break;
            }

            thread.saveIgnoringNulls();
            callback.onSuccess(null);
          }

          @Override
          public void onFailure(ArrayList errors, int statusCode) {
            callback.onError(errors);
          }
        });
      } else {
        callback.onError(CoreController.getNotLoggedInErrors());
      }
    } else {
      callback.onError(CoreController.getUnknownErrors());
    }

  }

  /**
   * Deletes a thread on the server, then removes it from all nine local thread tables along with
   * its thread-event links. There is no login check here, and nothing local changes until the
   * server succeeds.
   */
  @Override
  public void deleteThread(final long threadId, final Repository.SubmitCallback callback) {
    // Perform web requests and force deletions from local table.
    CoreController.getRestApi().getRestApiService().deleteThread(threadId, new ResponseCallback() {
      @Override
      public void success(Object o, Response response) {
        deleteById(threadId, true, ThreadModel.class);
        deleteById(threadId, true, EventThreadModel.class);
        deleteById(threadId, true, HottestEventThreadModel.class);
        deleteById(threadId, true, HottestThreadModel.class);
        deleteById(threadId, true, PinnedThreadModel.class);
        deleteById(threadId, true, SearchResultThreadModel.class);
        deleteById(threadId, true, SubscribedThreadModel.class);
        deleteById(threadId, true, UserThreadModel.class);
        deleteById(threadId, true, FeedModel.class);
        CoreController.getThreadEventRepository().deleteThreadEvent(threadId);

        // onSuccess is called before UserDeletedThreadEvent is posted.
        callback.onSuccess(null);

        CoreController.getBus().post(new UserDeletedThreadEvent());
      }

      @Override
      public void onFailure(ArrayList errors, int statusCode) {
        callback.onError(errors);
      }
    });
  }

  /**
   * Removes stored main-table threads that match the filter but are absent from models, using
   * buildDeleteQuery. A null list adds no id exclusion, so every matching row goes. The clause is
   * built with useEnabledTypes false, so an unset type is not narrowed to the configured types.
   */
  @Override
  public void syncThreads(ArrayList<ThreadModel> models,
                          ThreadType type,
                          ThreadTopic topic,
                          Merchant merchant,
                          User poster,
                          Boolean includeExpired,
                          Boolean includeLocalThreads,
                          boolean isNonPaginatedResponse) {
    // ALL type and topic become null so they add no clause, which makes the delete span every type
    // or topic.
    type = normalizeType(type);
    topic = normalizeTopic(topic);

    // Delete stored threads matching the filter that are not in the given list.
    ExecutableQuery query = buildDeleteQuery(new Delete().a(ThreadModel.class),
        models,
        ThreadModel.class,
        type,
        topic,
        merchant,
        poster,
        includeExpired,
        includeLocalThreads);

    query.c();

    if (isNonPaginatedResponse) {
      Ollie.b(ThreadModel.class);
    }

  }

  /**
   * Deletes every stored main-table thread matching the filter, by calling syncThreads with a null
   * list.
   */
  @Override
  public void refreshThreads(ThreadType type,
                             ThreadTopic topic,
                             Merchant merchant,
                             User poster,
                             Boolean includeExpired,
                             Boolean includeLocalThreads,
                             boolean isNonPaginatedResponse) {
    syncThreads(null, type, topic, merchant, poster, includeExpired, includeLocalThreads, isNonPaginatedResponse);
  }

  /**
   * Sets previous_vote to NULL in all nine thread tables. The locally stored vote amounts are
   * dropped while temperatures keep their stored values.
   */
  @Override
  public void clearThreadCache() {
    new Update(ThreadModel.class).a("previous_vote = NULL").c();
    new Update(HottestThreadModel.class).a("previous_vote = NULL").c();
    new Update(SubscribedThreadModel.class).a("previous_vote = NULL").c();

    new Update(PinnedThreadModel.class).a("previous_vote = NULL").c();
    new Update(UserThreadModel.class).a("previous_vote = NULL").c();
    new Update(SearchResultThreadModel.class).a("previous_vote = NULL").c();
    new Update(EventThreadModel.class).a("previous_vote = NULL").c();
    new Update(FeedModel.class).a("previous_vote = NULL").c();
    new Update(HottestEventThreadModel.class).a("previous_vote = NULL").c();

    Ollie.b(ThreadModel.class);

  }

  /**
   * Sets the reported and can-report columns for expired, other, spam and duplicate to NULL in all
   * nine thread tables. Each statement repeats the same eight-column list, so a new report column
   * has to be added to all nine.
   */
  @Override
  public void invalidateThreads() {
    new Update(ThreadModel.class).a(
        "reported_expired = NULL, " +
            "can_report_expired = NULL, " +
            "reported_other = NULL, " +
            "can_report_other = NULL, " +
            "reported_spam = NULL, " +
            "can_report_spam = NULL, " +
            "reported_duplicate = NULL, " +
            "can_report_duplicate = NULL").c();

    new Update(SubscribedThreadModel.class).a(
        "reported_expired = NULL, " +
            "can_report_expired = NULL, " +
            "reported_other = NULL, " +
            "can_report_other = NULL, " +
            "reported_spam = NULL, " +
            "can_report_spam = NULL, " +
            "reported_duplicate = NULL, " +
            "can_report_duplicate = NULL").c();

    new Update(PinnedThreadModel.class).a(
        "reported_expired = NULL, " +
            "can_report_expired = NULL, " +
            "reported_other = NULL, " +
            "can_report_other = NULL, " +
            "reported_spam = NULL, " +
            "can_report_spam = NULL, " +
            "reported_duplicate = NULL, " +
            "can_report_duplicate = NULL").c();

    new Update(HottestThreadModel.class).a(
        "reported_expired = NULL, " +
            "can_report_expired = NULL, " +
            "reported_other = NULL, " +
            "can_report_other = NULL, " +
            "reported_spam = NULL, " +
            "can_report_spam = NULL, " +
            "reported_duplicate = NULL, " +
            "can_report_duplicate = NULL").c();

    new Update(UserThreadModel.class).a(
        "reported_expired = NULL, " +
            "can_report_expired = NULL, " +
            "reported_other = NULL, " +
            "can_report_other = NULL, " +
            "reported_spam = NULL, " +
            "can_report_spam = NULL, " +
            "reported_duplicate = NULL, " +
            "can_report_duplicate = NULL").c();

    new Update(SearchResultThreadModel.class).a(
        "reported_expired = NULL, " +
            "can_report_expired = NULL, " +
            "reported_other = NULL, " +
            "can_report_other = NULL, " +
            "reported_spam = NULL, " +
            "can_report_spam = NULL, " +
            "reported_duplicate = NULL, " +
            "can_report_duplicate = NULL").c();

    new Update(EventThreadModel.class).a(
        "reported_expired = NULL, " +
            "can_report_expired = NULL, " +
            "reported_other = NULL, " +
            "can_report_other = NULL, " +
            "reported_spam = NULL, " +
            "can_report_spam = NULL, " +
            "reported_duplicate = NULL, " +
            "can_report_duplicate = NULL").c();

    new Update(FeedModel.class).a(
        "reported_expired = NULL, " +
            "can_report_expired = NULL, " +
            "reported_other = NULL, " +
            "can_report_other = NULL, " +
            "reported_spam = NULL, " +
            "can_report_spam = NULL, " +
            "reported_duplicate = NULL, " +
            "can_report_duplicate = NULL").c();

    new Update(HottestEventThreadModel.class).a(
        "reported_expired = NULL, " +
            "can_report_expired = NULL, " +
            "reported_other = NULL, " +
            "can_report_other = NULL, " +
            "reported_spam = NULL, " +
            "can_report_spam = NULL, " +
            "reported_duplicate = NULL, " +
            "can_report_duplicate = NULL").c();

    Ollie.b(ThreadModel.class);

  }

  /**
   * Resets subscription state and saved flags together, passing true to both. setSubscribed clears
   * subscribed and subscribable on every main-table row and empties the subscribed table;
   * clearSaved then clears saved.
   */
  @Override
  public void closeThreadStream() {
    setSubscribed(true);

    clearSaved(true);
  }

  /**
   * Posts a new thread built from multipart parts. Logged-out users get the not-logged-in errors
   * and no request is sent. The returned thread is saved with the false flag and passed to
   * onSubmitted with any server messages.
   */
  @Override
  public void createThread(final Map<String, TypedOutput> parts,
                           final Repository.SubmitModelCallback<ThreadModel> callback) {
    if (CoreController.getCurrentUserRepository().isLoggedIn()) {
      CoreController.getRestApi().getRestApiService().submitThread(parts,
          new EnvelopeCallback<SingleElementEnvelope<ThreadModel>, ThreadModel>() {
            @Override
            public WorkStats<ThreadModel> processResponse(SingleElementEnvelope<ThreadModel> envelope,
                                                          Response response) {
              return saveModel(envelope.getElement(), false, ThreadModel.class);
            }

            @Override
            public void onSuccess(WorkStats<ThreadModel> stats,
                                  SingleElementEnvelope<ThreadModel> envelope,
                                  Response response) {
              callback.onSubmitted(envelope.getElement(), envelope.getMessages().getErrors());
            }

            @Override
            public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
              callback.onError(errors);
            }
          });
    } else {
      callback.onError(CoreController.getNotLoggedInErrors());
    }
  }

  /**
   * Edits a thread from multipart parts, with the same login check as createThread. The returned
   * thread is saved through the four-argument saveModel before onSubmitted runs.
   */
  @Override
  public void postThreadUpdate(final Long threadId, final Map<String, TypedOutput> parts,
                               final Repository.SubmitModelCallback<ThreadModel> callback) {
    if (CoreController.getCurrentUserRepository().isLoggedIn()) {
      CoreController.getRestApi().getRestApiService().editThread(threadId, parts,
          new EnvelopeCallback<SingleElementEnvelope<ThreadModel>, ThreadModel>() {
            @Override
            public WorkStats<ThreadModel> processResponse(SingleElementEnvelope<ThreadModel> envelope,
                                                          Response response) {
              return saveModel(envelope.getElement(), false, ThreadModel.class, true);
            }

            @Override
            public void onSuccess(WorkStats<ThreadModel> stats,
                                  SingleElementEnvelope<ThreadModel> envelope,
                                  Response response) {
              callback.onSubmitted(envelope.getElement(), envelope.getMessages().getErrors());
            }

            @Override
            public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
              callback.onError(errors);
            }
          });
    } else {
      callback.onError(CoreController.getNotLoggedInErrors());
    }
  }

  /**
   * Clears saved on every main-table row. The other thread tables keep their saved values.
   */
  public void clearSaved(boolean forceTableBust) {
    new Update(ThreadModel.class).a("saved = NULL").c();

    if (forceTableBust) {
      Ollie.b(ThreadModel.class);

    }
  }

  /**
   * Marks a thread saved on the server, with no login check. Nothing local changes until the
   * server answers. processResponse then sets saved true and stores the thread, while onFailure
   * sets saved false and stores it, so a failure also clears an earlier saved flag on this object.
   */
  @Override
  public void updateThread(final ThreadModel thread,
                           final Repository.SubmitCallback callback) {
    CoreController.getRestApi().getRestApiService().saveThread(thread.getId(),
        ReadState.NO_OPTIONS,
        new EnvelopeCallback<Response, ThreadModel>() {
          @Override
          public WorkStats<ThreadModel> processResponse(Response responseEnvelope, Response response) {
            thread.setSaved(true);
            return saveModel(thread, true, ThreadModel.class);
          }

          @Override
          public void onSuccess(WorkStats<ThreadModel> stats, Response responseEnvelope, Response response) {
            callback.onSuccess(null);
          }

          @Override
          public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
            thread.setSaved(false);
            saveModel(thread, true, ThreadModel.class);

            callback.onError(errors);
          }
        });
  }

  /**
   * Resets all subscription state: subscribed and subscribable become NULL on every main-table
   * row, and every subscribed row is deleted.
   */
  @Override
  public void setSubscribed(boolean forceFlush) {
    new Update(ThreadModel.class).a("subscribed = NULL").c();
    new Update(ThreadModel.class).a("subscribable = NULL").c();
    new Delete().a(SubscribedThreadModel.class).c();

    if (forceFlush) {
      Ollie.b(ThreadModel.class);
      Ollie.b(SubscribedThreadModel.class);

    }
  }

  /**
   * Performs the same resets as setSubscribed, limited to the ids of the given models, which are
   * joined with ", " into an _id IN clause.
   */
  @Override
  public void updateSubscriptions(boolean forceFlush, ArrayList<SubscribedThreadModel> models) {
    ArrayList<Long> ids = new ArrayList<>();
    for (SubscribedThreadModel model : models) {
      ids.add(model.getId());
    }

    new Update(ThreadModel.class).a("subscribed = NULL").a("_id IN (" + StringHelpers.join(ids,
        ", ",
        "") + ")").c();
    new Update(ThreadModel.class).a("subscribable = NULL").a("_id IN (" + StringHelpers.join(ids,
        ", ",
        "") + ")").c();
    new Delete().a(SubscribedThreadModel.class).a("_id IN (" + StringHelpers.join(ids,
        ", ",
        "") + ")").c();

    if (forceFlush) {
      Ollie.b(ThreadModel.class);
      Ollie.b(SubscribedThreadModel.class);

    }
  }

  /**
   * Loads the subscribed list. The local query reads rows with subscribed = 1 from the subscribed
   * table, joined only to the photo table, newest _id first. A fetch follows when forced, or when
   * SubscribedThreadModelRefreshStrategy finds no subscribed rows or finds the data stale.
   */
  @Override
  public void loadSubscriptions(final ApiRepository.RequestDirection direction,
                                Cursor cursor,
                                Context context,
                                Boolean forceRefresh,
                                final Repository.CreateLoaderCallback<SubscribedThreadModel> callback) {
    boolean shouldRefresh = forceRefresh || subscribedRefreshStrategy.needsRefresh(SubscribedThreadModel.class);

    final ResultQuery query = new Select(
        Ollie.a(SubscribedThreadModel.class) + ".*, " +
            ThreadPhoto.getJoinColumnNames())
        .a(SubscribedThreadModel.class)
        .c(ThreadPhoto.class)
        .a(Ollie.a(SubscribedThreadModel.class) + ".image = " + Ollie.a(
            ThreadPhoto.class) + "._id")
        .a("subscribed = ?", 1)
        .b("_id DESC");

    callback.onLoaded(context,
        query,
        null,
        null,
        null,
        direction,
        shouldRefresh,
        false,
        false);

    // Built before the refresh check, but used only by the request below.
    HashMap<String, String> options = new HashMap<String, String>();
    if (cursor != null) {
      options.put(cursor.getDirection(), cursor.getCursor());
    }

    if (!shouldRefresh) {
      return;
    }

    CoreController.getRestApi().getRestApiService().getSubscribedThreads(options,
        new EnvelopeCallback<PaginatedListEnvelope<SubscribedThreadModel>, SubscribedThreadModel>() {
          @Override
          public WorkStats<SubscribedThreadModel> processResponse(PaginatedListEnvelope<SubscribedThreadModel> envelope, Response response) {

            List<SubscribedThreadModel> models = envelope.getElements();

            // Mark the threads as subscribed and collect their ids.
            ArrayList<Long> ids = new ArrayList<Long>();
            // Each returned thread is flagged subscribable and subscribed before saving, so the
            // local query's subscribed = 1 filter matches it.
            for (SubscribedThreadModel model : models) {
              model.setSubscribable(true);
              model.setSubscribed(true);

              ids.add(model.getId());
            }
            // The same ids then get subscribed and subscribable set to NULL in the main table.
            // saveAll afterwards writes only to the subscribed table.
            new Update(ThreadModel.class).a("subscribed = NULL").a("_id IN (" + StringHelpers
                .join(ids,
                    ", ",
                    "") + ")").c();
            new Update(ThreadModel.class).a("subscribable = NULL").a("_id IN (" + StringHelpers
                .join(ids,
                    ", ",
                    "") + ")").c();

            // Element ids are read in the loop above, so the elements must be set before this
            // save.
            return saveAll(models, true, SubscribedThreadModel.class);
          }

          @Override
          public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
            callback.onError(errors, direction);
          }

          @Override
          public void onSuccess(WorkStats<SubscribedThreadModel> stats,
                                PaginatedListEnvelope<SubscribedThreadModel> envelope,
                                Response response) {
            // Reports with the envelope's pagination and the query built before the fetch.
            callback.onLoaded(context,
                query,
                stats,
                envelope.getMessages().getErrors(),
                envelope.getPagination(),
                direction,
                false,
                true,
                false);
          }
        });
  }

  /**
   * Unsubscribes ahead of the server. The thread is written to the main table as unsubscribed, its
   * subscribed row is deleted, and onSubmitted runs before the request is sent. On failure both
   * tables get the thread back as subscribed and subscribable, followed by onError. A caller can
   * therefore receive onSubmitted and later onError for one call.
   */
  public void unsubscribeThread(final SubscribedThreadModel thread,
                                final Repository.SubmitModelCallback<SubscribedThreadModel> callback) {
    // Assume the eventual stats object given the thread input object.
    thread.setSubscribed(false);
    thread.setSubscribable(null);
    // Stats from this early save are returned by processResponse, since the server reply carries
    // no thread.
    final WorkStats<ThreadModel> stats = saveModel(thread, true, ThreadModel.class);

    // Assume success, and restore the data in the error condition.
    new Delete().a(SubscribedThreadModel.class).a("_id = ?", thread.getId()).c();
    Ollie.c(thread, SubscribedThreadModel.class);

    // Runs before the request, so callers see the unsubscribed state at once.
    callback.onSubmitted(thread, null);

    CoreController.getRestApi().getRestApiService().unsubscribeFromThread(thread.id,
        new EnvelopeCallback<Envelope, ThreadModel>() {
          @Override
          public WorkStats<ThreadModel> processResponse(Envelope envelope,
                                                        Response response) {
            return stats;
          }

          @Override
          public void onSuccess(WorkStats<ThreadModel> stats,
                                Envelope envelope,
                                Response response) {

          }

          @Override
          public void onFailure(ArrayList<ErrorModel> errors,
                                int statusCode) {
            // Attempt to restore data to successful pre-request state.
            thread.setSubscribed(true);
            thread.setSubscribable(true);
            // Restores the thread into both tables with subscribable true, not the value it held
            // before the call.
            saveModel(thread, true, ThreadModel.class);
            saveModel(thread, true, SubscribedThreadModel.class);
            Ollie.c(thread, SubscribedThreadModel.class);

            callback.onError(errors);
          }
        });
  }


  /**
   * Subscribes ahead of the server. The thread is flagged subscribed and subscribable, copied into
   * the subscribed table, and reported through onSubmitted before the request. On failure it is
   * flagged subscribed false and subscribable true, the main table is written, and the subscribed
   * row is deleted before onError.
   */
  public void subscribeThread(final ThreadModel thread,
                              final Repository.SubmitModelCallback<SubscribedThreadModel> callback) {
    thread.setSubscribed(true);
    thread.setSubscribable(true);

    // The main table is written only when it already holds this id, so subscribing from another
    // list does not add a main-table row at this point.
    long count = new Select("COUNT(*)")
        .a(ThreadModel.class)
        .a("_id=?", thread.id)
        .a(Long.class).longValue();
    if (count > 0) {
      saveModel(thread, true, ThreadModel.class);
    }

    // Copies the thread into the subscribed table. processResponse later returns these stats.
    final WorkStats<SubscribedThreadModel> stats = saveModelAs(thread,
        true,
        ThreadModel.class,
        SubscribedThreadModel.class);

    // Reread through selectThreadQuery so the caller gets the stored subscribed copy with its
    // joined columns, not the input object.
    final SubscribedThreadModel subscribedModel = findThread(thread.id,
        SubscribedThreadModel.class);

    callback.onSubmitted(subscribedModel, null);

    CoreController.getRestApi().getRestApiService().subscribeToThread(thread.id,
        ReadState.NO_OPTIONS,
        new EnvelopeCallback<Envelope, SubscribedThreadModel>() {
          @Override
          public WorkStats<SubscribedThreadModel> processResponse(Envelope envelope,
                                                                  Response response) {
            // Returns the stats from the early save, since the server reply holds no thread to
            // store.
            return stats;
          }

          @Override
          public void onSuccess(WorkStats<SubscribedThreadModel> stats,
                                Envelope envelope,
                                Response response) {
            // Records on the current user, when there is one, that a subscription was made in the
            // app.
            CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
            if (currentUser != null) {
              currentUser.setHasUserSubscribedToThreadInApp(true);
            }
          }

          @Override
          public void onFailure(ArrayList<ErrorModel> errors,
                                int statusCode) {
            thread.setSubscribed(false);
            thread.setSubscribable(true);
            saveModel(thread, true, ThreadModel.class);

            // The main-table save just above runs whether or not the earlier count check found a
            // row.
            new Delete().a(SubscribedThreadModel.class).a("_id = ?", thread.getId()).c();
            Ollie.c(subscribedModel, SubscribedThreadModel.class);

            callback.onError(errors);
          }
        });
  }

  /**
   * Subscribes by id. When the main table holds the thread, this is the same as subscribeThread.
   * Otherwise onSubmitted(null, null) is called before the request and processResponse stores
   * nothing. On failure, any thread found is written back as unsubscribed but subscribable.
   */
  @Override
  public void submitById(final long threadId, final Repository.SubmitModelCallback<SubscribedThreadModel> callback) {
    ThreadModel thread = findThread(threadId, ThreadModel.class);
    if (thread != null) {
      subscribeThread(thread, callback);
    } else {
      thread = findThread(threadId, ThreadModel.class);

      ThreadModel saveThread = thread;
      if (thread != null) {
        thread.setSubscribed(true);
        thread.setSubscribable(true);
        saveModel(thread, true, ThreadModel.class);
      }

      callback.onSubmitted(null, null);

      CoreController.getRestApi().getRestApiService().subscribeToThread(threadId,
          ReadState.NO_OPTIONS,
          new EnvelopeCallback<Envelope, SubscribedThreadModel>() {
            @Override
            public WorkStats<SubscribedThreadModel> processResponse(Envelope envelope,
                                                                    Response response) {
              // Nothing is stored from the reply on this path, so there are no stats to pass to
              // onSuccess.
              return null;
            }

            @Override
            public void onSuccess(WorkStats<SubscribedThreadModel> stats,
                                  Envelope envelope,
                                  Response response) {
              CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
              if (currentUser != null) {
                currentUser.setHasUserSubscribedToThreadInApp(true);
              }
            }

            @Override
            public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
              if (saveThread != null) {
                saveThread.setSubscribed(false);
                saveThread.setSubscribable(true);
                saveModel(saveThread, true, ThreadModel.class);
              }
              callback.onError(errors);
            }
          });
    }
  }

  /**
   * Unsubscribes by id. A stored subscribed copy goes through unsubscribeThread. Otherwise any
   * main-table row is written as unsubscribed, and onSubmitted(null, null) runs before the
   * request. On failure that row is written back as subscribed and subscribable before onError.
   */
  @Override
  public void unsubscribeById(final long threadId, final Repository.SubmitModelCallback<SubscribedThreadModel> callback) {
    SubscribedThreadModel subscribedThread = findThread(threadId,
        SubscribedThreadModel.class);

    if (subscribedThread != null) {
      unsubscribeThread(subscribedThread, callback);
    } else {
      ThreadModel thread = findThread(threadId,
          ThreadModel.class);

      WorkStats<ThreadModel> unsubscribeStats = null;
      if (thread != null) {
        thread.setSubscribed(false);
        thread.setSubscribable(null);
        unsubscribeStats = saveModel(thread, true, ThreadModel.class);
      }

      // Final copies so the anonymous callback can read values that were set conditionally above.
      final WorkStats<ThreadModel> unsubscribeStats2 = unsubscribeStats;
      final ThreadModel thread2 = thread;

      callback.onSubmitted(null, null);

      CoreController.getRestApi().getRestApiService().unsubscribeFromThread(threadId,
          new EnvelopeCallback<Envelope, ThreadModel>() {
            @Override
            public WorkStats<ThreadModel> processResponse(Envelope envelope, Response response) {
              return unsubscribeStats2;
            }

            @Override
            public void onSuccess(WorkStats<ThreadModel> stats,
                                  Envelope envelope,
                                  Response response) {
            }

            @Override
            public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {
              // Only a row that existed at call time is restored; with none stored, only onError
              // runs.
              if (thread2 != null) {
                thread2.setSubscribed(true);
                thread2.setSubscribable(true);
                saveModel(thread2, true, ThreadModel.class);
              }

              callback.onError(errors);
            }
          });
    }
  }

  // ------------------- Helper Methods ---------------------

  protected ExecutableQuery buildDeleteQuery(Delete.From deleteFrom,
                                             ArrayList<ThreadModel> models,
                                             Class<? extends Model> modelClass,
                                             ThreadType type,
                                             ThreadTopic topic,
                                             Merchant merchant,
                                             User poster,
                                             Boolean includeExpired,
                                             Boolean includeLocalThreads) {
    // Adds the filter clauses to the given delete, built with useEnabledTypes false. When models
    // is not null, an _id NOT IN clause with their ids joined by ", " keeps those rows. A null
    // list deletes every matching row.
    WhereClauseAndParameters clauseAndParameters =
        buildWhereClause(modelClass, type, topic, merchant, poster, includeExpired, includeLocalThreads, false);

    if (models != null) {
      ArrayList<Object> validSaveIds = new ArrayList<>();
      for (ThreadModel model : models) {
        validSaveIds.add(model.id);
      }
      clauseAndParameters.addClause("_id NOT IN (" + StringHelpers.join(validSaveIds,
          ", ",
          "") + ")");
    }

    return deleteFrom.a(clauseAndParameters.getClauses(), clauseAndParameters.getParameters());
  }

  /**
   * Adds a vote to one stored copy of a thread. The row of modelClass with that id is read,
   * previousVote is set, and the temperature grows by the vote, with a null temperature becoming
   * the vote. Returns the save stats, or null when findThread returns null. Example: stored
   * temperature 12.0 and a vote of 3.0 give 15.0.
   */
  private <T extends ThreadModel> WorkStats<T> applyVote(Long threadId, Double vote, Class<T> modelClass) {
    WorkStats<T> stats = null;

    ThreadModel hotThread = findThread(threadId, modelClass);
    if (hotThread != null) {
      hotThread.setPreviousVote(vote);
      hotThread.setTemperature(hotThread.getTemperature() == null ? vote :
          hotThread.getTemperature() + vote);

      // modelClass.cast checks the row's class at run time before the typed save.
      stats = saveModel(modelClass.cast(hotThread), true, modelClass);
    }

    return stats;
  }

  /**
   * Reads one stored thread of modelClass with selectThreadQuery's joins. The unchecked cast
   * assumes the row is of that class; callers such as applyVote treat null as not stored.
   */
  public <S extends ThreadModel> S findThread(long threadId,
                                              Class<S> modelClass) {
    ResultQuery resultQuery = selectThreadQuery(modelClass)
        .a(Ollie.a(modelClass) + "._id = ?", threadId);

    S thread = (S) resultQuery.g();

    return thread;
  }

  /**
   * Maps the ALL type to null. The ids are compared as long values because == on two Long objects
   * would compare references. Any other type, or null, is returned unchanged.
   */
  protected ThreadType normalizeType(ThreadType type) {
    if (type != null && type.id.longValue() == ThreadType.ALL_TYPE_ID.longValue()) {
      type = null;
    }
    return type;
  }

  /**
   * Same rule for topics, compared against ALL_TOPIC_ID.
   */
  protected ThreadTopic normalizeTopic(ThreadTopic topic) {
    if (topic != null && topic.id.longValue() == ThreadTopic.ALL_TOPIC_ID.longValue()) {
      topic = null;
    }
    return topic;
  }

  /**
   * Builds the shared where clause from whichever filters are set, with each column prefixed so it
   * stays unambiguous beside the joined tables. Example: type null, topic 3, includeExpired false
   * and includeLocalThreads true give a topic clause bound to 3 and an expired clause bound to 0.
   * When useEnabledTypes is true and types are configured, a type IN list is added as well.
   */
  protected WhereClauseAndParameters buildWhereClause(Class<? extends Model> modelClass,
                                                      ThreadType type,
                                                      ThreadTopic topic,
                                                      Merchant merchant,
                                                      User poster,
                                                      Boolean includeExpired,
                                                      Boolean includeLocalThreads,
                                                      boolean useEnabledTypes) {
    WhereClauseAndParameters clauseAndParameters = new WhereClauseAndParameters();

    // Base query parameters on all non-null input in.
    String tableName = Ollie.a(modelClass);

    if (type != null) {
      // A type whose universal id is "inside" filters on the topic column with INSIDE_ID, not on
      // the type column.
      if (type.getUniversalTypeId() != null && type.getUniversalTypeId()
          .equals("inside")) {
        clauseAndParameters.addClause(tableName + ".topic = ?", ThreadTopic.INSIDE_ID);
      } else {
        clauseAndParameters.addClause(tableName + ".type = ?", type.id);
      }
    } else if (useEnabledTypes && StringHelpers.isNotEmpty(CoreController.getConfigurationRepository().getAllTypeIds())) {
      clauseAndParameters.addClause(tableName + ".type IN (" + CoreController.getConfigurationRepository().getAllTypeIds() + ")");
    }

    if (topic != null) {
      clauseAndParameters.addClause(tableName + ".topic = ?", topic.id);
    }

    if (merchant != null) {
      clauseAndParameters.addClause(tableName + ".merchant = ?", merchant.id);
    }

    if (poster != null) {
      clauseAndParameters.addClause(tableName + ".poster = ?", poster.id);
    }

    // Null means no restriction. Only an explicit false keeps local threads out, by requiring
    // local = 0.
    if (includeLocalThreads != null && !includeLocalThreads) {
      clauseAndParameters.addClause(tableName + ".local = ?", 0);
    }

    // The same rule applies to expired: null or true allows expired threads, while false requires
    // expired = 0.
    if (includeExpired != null && !includeExpired) {
      clauseAndParameters.addClause(tableName + ".expired = ?", 0);
    }

    return clauseAndParameters;
  }

  /**
   * Starts a select of every column of modelClass plus the join columns of the poster, avatar,
   * merchant, photo, type, topic and pinned event. Each join matches a column of modelClass
   * (image, topic, type, merchant, pinned_event, poster) to the other table's _id. The avatar is
   * matched through the User table's avatar column.
   */
  protected Select.From selectThreadQuery(Class<? extends Model> modelClass) {
    return new Select(
        Ollie.a(modelClass) + ".*, " +
            User.getJoinColumnNames() + ", " +
            UserAvatar.getJoinColumnNames() + ", " +
            Merchant.getJoinColumnNames() + ", " +
            ThreadPhoto.getJoinColumnNames() + ", " +
            ThreadType.getJoinColumnNames() + ", " +
            ThreadTopic.getJoinColumnNames() + ", " +
            EventModel.getJoinColumnNames()
    )
        .a(modelClass)
        .c(ThreadPhoto.class)
        .a(Ollie.a(modelClass) + ".image = " + Ollie.a(ThreadPhoto.class) + "._id")
        .c(ThreadTopic.class)
        .a(Ollie.a(modelClass) + ".topic = " + Ollie.a(ThreadTopic.class) + "._id")
        .b(ThreadType.class)
        .a(Ollie.a(modelClass) + ".type = " + Ollie.a(ThreadType.class) + "._id")
        .c(Merchant.class)
        .a(Ollie.a(modelClass) + ".merchant = " + Ollie.a(Merchant.class) + "._id")
        .c(EventModel.class)
        .a(Ollie.a(modelClass) + ".pinned_event = " + Ollie.a(EventModel.class) + "._id")
        .b(User.class)
        .a(Ollie.a(modelClass) + ".poster = " + Ollie.a(User.class) + "._id")
        .c(UserAvatar.class)
        .a(Ollie.a(User.class) + ".avatar = " + Ollie.a(UserAvatar.class) + "._id");
  }


  /**
   * Utility class to determine if thread model data are stale.
   */
  public static class IndividualThreadModelRefreshStrategy {
    /**
     * Age limit in seconds. isStale multiplies it by 1000 to compare it with millisecond times.
     */
    protected final long maxAgeSeconds;

    /**
     * @param maxAgeSeconds The max age of thread details in seconds before they count as stale.
     */
    public IndividualThreadModelRefreshStrategy(long maxAgeSeconds) {
      this.maxAgeSeconds = maxAgeSeconds;
    }


    /**
     * Stale when the row is missing, has no detailsUpdatedLocally, or was updated more than
     * maxAgeSeconds ago. Example: with 60 seconds and a stamp at 1000 ms, the row stays fresh up
     * to now = 61000 ms and is stale from 61001 ms, because the comparison is strictly less-than.
     */
    public boolean isStale(Class<? extends ThreadModel> modelClass, long threadId) {
      Date now = new Date();

      ThreadModel thread = (ThreadModel) new Select()
          .a(modelClass)
          .a("_id = ?", threadId)
          .a(true);

      boolean isStale = thread == null ||
          thread.getDetailsUpdatedLocally() == null ||
          thread.getDetailsUpdatedLocally().getTime() + maxAgeSeconds * 1000 < now.getTime();

      return isStale;
    }
  }

  /**
   * Refresh rule for the subscribed list: refresh when no row with subscribed = 1 is stored,
   * otherwise fall back to the base age rule.
   */
  protected static class SubscribedThreadModelRefreshStrategy
      extends RefreshStrategy<SubscribedThreadModel> {

    public SubscribedThreadModelRefreshStrategy(long maxAgeSeconds) {
      super(maxAgeSeconds);
    }

    @Override
    public boolean needsRefresh(Class<? extends SubscribedThreadModel> modelClass) {
      return new Select("COUNT(*)")
          .a(modelClass)
          .a("subscribed = ?", 1)
          .a(Long.class) == 0 ||
          super.needsRefresh(modelClass);
    }
  }


  /**
   * Deletes the photo rows whose _id appears in the image column of modelClass's table. The thread
   * rows are left in place by this method.
   */
  @Override
  public <S extends ThreadModel> void truncate(Class<S> modelClass) {
    // Clean images.

    String threadTable = Ollie.a(modelClass);

    Delete images = new Delete()
        .a(ThreadPhoto.class)
        .a("_id IN (SELECT image FROM " + threadTable + ")");

    images.c();
  }

  /**
   * Collects the objects that a list of threads refers to and passes each kind to its own
   * repository's saveAll with false. Posters, photos, merchants, types, topics and pinned events
   * are keyed by id, so a shared object is passed once, with the last one seen winning on equal
   * ids. Thread events get a new ThreadEvent for every thread and event pair, without
   * deduplication.
   */
  @Override
  public <S extends ThreadModel> void deleteList(List<S> models, Class<S> modelClass) {
    HashMap<Long, User> users = new HashMap<>();
    HashMap<Long, ThreadPhoto> images = new HashMap<>();
    HashMap<Long, Merchant> merchants = new HashMap<>();
    HashMap<Long, ThreadType> types = new HashMap<>();
    HashMap<Long, ThreadTopic> topics = new HashMap<>();
    ArrayList<ThreadEvent> events = new ArrayList<>();

    HashMap<Long, EventModel> pinnedEvents = new HashMap<>();

    for (S thread : models) {
      if (thread.getPoster() != null) {
        users.put(thread.getPoster().getId(), thread.getPoster());
      }

      if (thread.getImage() != null) {
        // A photo without its own id takes the thread's id, so it can still be keyed in the map.
        if (thread.getImage().getId() == null) {
          thread.getImage().setId(thread.getId());
        }
        images.put(thread.getImage().getId(), thread.getImage());
      }

      if (thread.getMerchant() != null) {
        merchants.put(thread.getMerchant().getId(), thread.getMerchant());
      }

      if (thread.getType() != null) {
        types.put(thread.getType().getId(), thread.getType());
      }

      if (thread.getTopic() != null) {
        topics.put(thread.getTopic().getId(), thread.getTopic());
      }

      if (thread.getPinnedEvent() != null) {
        pinnedEvents.put(thread.getPinnedEvent().getId(), thread.getPinnedEvent());
      }

      // Example: two threads with three events each add six ThreadEvent objects.
      if (thread.getEvents() != null) {
        for (EventModel event : thread.getEvents()) {
          ThreadEvent threadEvent = new ThreadEvent();
          threadEvent.setEvent(event);
          threadEvent.setThread(thread);

          events.add(threadEvent);
        }
      }
    }

    // Each repository receives a new list copied from the map values.
    CoreController.getUserRepository().saveAll(new ArrayList<>(users.values()), false, User.class);
    Ollie.b(new ArrayList(images.values()), ThreadPhoto.class, false);
    CoreController.getMerchantRepository().saveAll(new ArrayList<>(merchants.values()), false, Merchant.class);
    CoreController.getThreadTypeRepository().saveAll(new ArrayList<>(types.values()), false, ThreadType.class);
    CoreController.getThreadTopicRepository().saveAll(new ArrayList<>(topics.values()), false, ThreadTopic.class);
    CoreController.getEventModelRepository().saveAll(new ArrayList<>(pinnedEvents.values()), false, EventModel.class);
    CoreController.getThreadEventRepository().saveAll(events, false, ThreadEvent.class);
  }

  /**
   * Deletes the thread's photo through its own delete method. When the thread has an events list,
   * it also removes all thread-event links for the thread's id, even if that list is empty. The
   * thread row itself is not touched here.
   */
  public <S extends ThreadModel> void deleteAssociations(S model, Class<S> modelClass) {
    // Delete associations as needed.
    if (model.getImage() != null) {
      model.getImage().delete();
    }

    if (model.getEvents() != null) {
      CoreController.getThreadEventRepository().deleteThreadEvent(model.getId().longValue());
    }
  }
}
