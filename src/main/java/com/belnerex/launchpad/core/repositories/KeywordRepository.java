/*
 * Mirrors keyword subscriptions and keyword suggestions between the REST service and local tables.
 * Subscription calls identify the device by its id and the "android" platform string. Load methods
 * first report what is cached, then, when a refresh is forced or due, fetch from the server, store
 * the result and report again. Unsubscribing removes the local row before the request and puts it
 * back if the request fails. Subscribing writes locally only after the server returns the new
 * subscription. The by-id variants send nothing and only report an error.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Keyword;
import com.belnerex.launchpad.core.models.envelopes.ListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.envelopes.base.Envelope;
import com.belnerex.launchpad.core.models.temporary.SubscribedKeyword;
import com.belnerex.launchpad.core.models.temporary.SuggestedKeyword;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.KeywordRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.ReadState;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.ResultQuery;
import ollie.query.Select;

import retrofit.client.Response;

public class KeywordRepository extends ApiRepository<Keyword> implements KeywordRepositoryContract {
    
    private static final String TAG = KeywordRepository.class.getSimpleName();


    public KeywordRepository() {
        super(new RefreshStrategy<Keyword>(3600L));
    }
    
    
    @Override
    public <S extends Keyword> void delete(S model, Class<S> klass) {
    }
    
    @Override
    public <S extends Keyword> void truncate(Class<S> klass) {
    }

    @Override
    public <S extends Keyword> void deleteList(List<S> models, Class<S> klass) {
    }
    
    
    @Override
    public void setSubscribed(boolean includeLocalChanges) {
        // Every SubscribedKeyword row is deleted whatever includeLocalChanges holds.
        deleteAll(true, SubscribedKeyword.class);
    }

    @Override
    public void updateSubscriptions(boolean includeLocalChanges, ArrayList<SubscribedKeyword> subscribedKeywords) {
        // Stores the given subscriptions without clearing existing rows first, so stored rows
        // missing from the list stay.
        saveList(subscribedKeywords, true, SubscribedKeyword.class);
    }

    @Override
    public void loadSubscriptions(ApiRepository.RequestDirection direction, Cursor cursor, final Context context, Boolean forceRefresh, final Repository.CreateLoaderCallback<SubscribedKeyword> callback) {
        boolean refresh;

        // forceRefresh is unboxed here, so a null value throws NullPointerException. Otherwise a
        // refresh happens when forced, or when an API object exists and reports SubscribedKeyword
        // as stale.
        if (!forceRefresh && (getApi() == null || !getApi().needsRefresh(SubscribedKeyword.class))) {
            refresh = false;
        } else {
            refresh = true;
        }
        
        final ResultQuery query = new Select().a(SubscribedKeyword.class).b("keyword ASC");
        
        // Callers get the cached query straight away, tagged with the requested direction and the
        // refresh flag.
        callback.onLoaded(context, query, null, null, null, direction, refresh, false, false);
                
        HashMap<String, String> params = new HashMap<>();
        
        // A cursor adds one parameter, named by its direction and holding its position. Without a
        // cursor the request carries no paging parameter.
        if (cursor != null) {
            params.put(cursor.getDirection(), cursor.getCursor());
        }
        
        if (refresh) {
            CoreController.getRestApi().getRestApiService().getKeywordSubscriptions(DeviceHelpers.getDeviceId(CoreController.getContext()), "android", params, new EnvelopeCallback<PaginatedListEnvelope<SubscribedKeyword>, SubscribedKeyword>() {
                @Override
                public WorkStats<SubscribedKeyword> parse(PaginatedListEnvelope<SubscribedKeyword> envelope, Response response) {
                    // Rows are added without deleting old ones, so paging through the list grows
                    // the table page by page.
                    return saveAll(envelope.getElements(), true, SubscribedKeyword.class);
                }

                @Override
                public void onError(ArrayList<ErrorModel> errors, int statusCode) {
                    callback.onError(errors, direction);
                }

                @Override
                public void onSuccess(WorkStats<SubscribedKeyword> workStats, PaginatedListEnvelope<SubscribedKeyword> envelope, Response response) {
                    // Unlike the first callback, this one passes the WorkStats, the envelope's
                    // error messages and its pagination, with the refresh flag false and the
                    // following flag true.
                    callback.onLoaded(context, query, workStats, envelope.getMessages().getErrors(), envelope.getPagination(), direction, false, true, false);
                }        
            });
        }
    }
    
    
    @Override
    public void unsubscribe(final SubscribedKeyword subscription, final Repository.SubmitModelCallback<SubscribedKeyword> callback) {
        // Remove locally first; restored if the request fails.
        deleteModel(subscription, true, SubscribedKeyword.class);
        
        // The caller is told of success before the server answers, with no errors. A later onError
        // means the removal was undone.
        callback.onSubmitted(subscription, null);

        CoreController.getRestApi().getRestApiService().unsubscribeFromKeyword(DeviceHelpers.getDeviceId(CoreController.getContext()), "android", subscription.getKeyword(), new EnvelopeCallback<Envelope, SubscribedKeyword>() {
            @Override
            public WorkStats<SubscribedKeyword> parse(Envelope envelope, Response response) {
                // Nothing is written on success, so there are no WorkStats to report.
                return null;
            }

            @Override
            public void onSuccess(WorkStats<SubscribedKeyword> workStats, Envelope envelope, Response response) {
                // Do nothing.
            }

            @Override
            public void onError(ArrayList<ErrorModel> errors, int statusCode) {
                // Saving the captured subscription object again brings back the row deleted at the
                // start, before the caller hears of the failure.
                saveModel(subscription, true, SubscribedKeyword.class);
                callback.onError(errors);
            }
        });
    }

    @Override
    public void submit(final Keyword keyword, final Repository.SubmitModelCallback<SubscribedKeyword> callback) {
        // No local change happens before the request. The subscription is stored only from the
        // server's response, and the caller receives that returned element rather than the keyword
        // passed in.
        CoreController.getRestApi().getRestApiService().subscribeToKeyword(DeviceHelpers.getDeviceId(CoreController.getContext()), "android", keyword.getKeyword(), ReadState.NO_OPTIONS, new EnvelopeCallback<SingleElementEnvelope<SubscribedKeyword>, SubscribedKeyword>() {
            @Override
            public WorkStats<SubscribedKeyword> parse(SingleElementEnvelope<SubscribedKeyword> envelope, Response response) {
                return saveModel(envelope.getElement(), true, SubscribedKeyword.class);
            }

            @Override
            public void onSuccess(WorkStats<SubscribedKeyword> workStats, SingleElementEnvelope<SubscribedKeyword> envelope, Response response) {
                callback.onSubmitted(envelope.getElement(), envelope.getMessages().getErrors());
            }

            @Override
            public void onError(ArrayList<ErrorModel> errors, int statusCode) {
                callback.onError(errors);
            }
        });
    }

    @Override
    public void submitById(long keywordId, final Repository.SubmitModelCallback<SubscribedKeyword> callback) {
        // Fails at once with the unknown error as a single-element list and sends no request.
        // unsubscribeById behaves the same way.
        callback.onError(Collections.singletonList(CoreController.getUnknownError()));
    }

    @Override
    public void unsubscribeById(long keywordId, final Repository.SubmitModelCallback<SubscribedKeyword> callback) {
        callback.onError(Collections.singletonList(CoreController.getUnknownError()));
    }
    
    
    @Override
    public void loadSuggestedKeywords(Context context, Boolean forceRefresh, final Repository.LoadDataCallback<List<SuggestedKeyword>> callback) {
        boolean refresh = false;

        // Suggestions the user is not already subscribed to.
        final ResultQuery query = new Select(Ollie.a(SuggestedKeyword.class) + ".*").a(SuggestedKeyword.class).c(SubscribedKeyword.class)
                .a(Ollie.a(SuggestedKeyword.class) + "._id = " + Ollie.a(SubscribedKeyword.class) + "._id")
                .a(Ollie.a(SubscribedKeyword.class) + "._id IS NULL").b("keyword ASC");
        
        // The same rule as the other loaders, written positively: refresh when forced, or when an
        // API object exists and reports SuggestedKeyword as stale. A null forceRefresh throws here
        // too.
        if (forceRefresh || (getApi() != null && getApi().needsRefresh(SuggestedKeyword.class))) {
            refresh = true;
        }
        
        // The join matches the two tables on _id, so a suggestion is hidden only when a subscribed
        // row has the same _id. The cached list is delivered before any request is made.
        callback.onLoaded(query.f(), null, refresh);

        if (refresh) {
            CoreController.getRestApi().getRestApiService().getSuggestedKeywords(new EnvelopeCallback<ListEnvelope<SuggestedKeyword>, SuggestedKeyword>() {
                @Override
                public WorkStats<SuggestedKeyword> parse(ListEnvelope<SuggestedKeyword> envelope, Response response) {
                    // The whole suggestion table is replaced on each fetch, since the request
                    // carries no paging.
                    deleteAll(false, SuggestedKeyword.class);
                    
                    return saveAll(envelope.getElements(), true, SuggestedKeyword.class);
                }

                @Override
                public void onSuccess(WorkStats<SuggestedKeyword> workStats, ListEnvelope<SuggestedKeyword> envelope, Response response) {
                    // The list comes from the same query as the first callback, after parse has
                    // replaced the stored suggestions, and the refresh flag is now false.
                    callback.onLoaded(query.f(), envelope.getMessages().getErrors(), false);
                }

                @Override
                public void onError(ArrayList<ErrorModel> errors, int statusCode) {
                    callback.onError(errors);
                }
            });
        }
    }

    @Override
    public void loadSubscribedKeywords(ApiRepository.RequestDirection direction, Cursor cursor, Context context, Boolean forceRefresh, final Repository.LoadModelListCallback<SubscribedKeyword> callback) {
        boolean refresh;

        if (!forceRefresh && (getApi() == null || !getApi().needsRefresh(SubscribedKeyword.class))) {
            refresh = false;
        } else {
            refresh = true;
        }
        
        // Unlike loadSubscriptions, this variant gives the caller a ready list instead of a query,
        // with no WorkStats or errors, along with the refresh flag.
        callback.onLoaded(new Select().a(SubscribedKeyword.class).b("keyword ASC").f(), null, null, refresh);
        
        
        HashMap<String, String> params = new HashMap<>();
        
        if (cursor != null) {
            params.put(cursor.getDirection(), cursor.getCursor());
        }
        
        
        if (refresh) {
            CoreController.getRestApi().getRestApiService().getKeywordSubscriptions(DeviceHelpers.getDeviceId(CoreController.getContext()), "android", params, new EnvelopeCallback<PaginatedListEnvelope<SubscribedKeyword>, SubscribedKeyword>() {
                @Override
                public WorkStats<SubscribedKeyword> parse(PaginatedListEnvelope<SubscribedKeyword> envelope, Response response) {
                    // As in loadSubscriptions, pages are added to the table without clearing it.
                    return saveAll(envelope.getElements(), true, SubscribedKeyword.class);
                }

                @Override
                public void onError(ArrayList<ErrorModel> errors, int statusCode) {
                    callback.onError(errors);
                }

                @Override
                public void onSuccess(WorkStats<SubscribedKeyword> workStats, PaginatedListEnvelope<SubscribedKeyword> envelope, Response response) {
                    // The second callback gets only this response's elements, not the whole table,
                    // along with the WorkStats and error messages. No pagination is passed on
                    // here.
                    callback.onLoaded(envelope.getElements(), workStats, envelope.getMessages().getErrors(), false);
                }        
            });
        }
    }
}
