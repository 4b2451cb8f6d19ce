/*
 * Stores the event list from the REST service in the local database, serves it ordered by
 * created_locally, and finds the events linked to a thread through ThreadEvent rows. loadEvents
 * reports the stored events at once. When a refresh is forced or the cache policy says the events
 * are due, it fetches the list, replaces the stored events and reports again with a fresh run of
 * the same query.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.ThreadEvent;
import com.belnerex.launchpad.core.models.envelopes.ListEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.EventModelRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.cache.CacheTimePolicy;

import java.util.ArrayList;
import java.util.List;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.ResultQuery;
import ollie.query.Select;

import retrofit.client.Response;

public class EventModelRepository extends ApiRepository<EventModel> implements EventModelRepositoryContract {


    public EventModelRepository(){
        // The cache policy gets two spans, 60 * 60 * 12 = 43200 and 60 * 60 * 72 = 259200, the
        // second six times the first.
        super(new CacheTimePolicy<>(60 * 60 * 12L, 60 * 60 * 72L));
    }

    @Override
    public void loadEvents(Context context, Boolean refresh, final Repository.LoadModelListCallback<EventModel> callback) {
        final ResultQuery<EventModel> query = new Select().a(EventModel.class).b("created_locally ASC");
        // True when refresh is set or the policy says the events are due; it decides whether the
        // request below is sent.
        final boolean requestSuccessful = refresh || getApi().shouldRefresh(EventModel.class);
        // Stored events go out first, ordered by created_locally ascending, with the flag telling
        // the caller whether a fetch is under way.
        callback.onLoaded(query.f(), null, null, requestSuccessful);

        if (requestSuccessful) {
            CoreController.getRestApi().getRestApiService().getEvents(new EnvelopeCallback<ListEnvelope<EventModel>, EventModel>() {
                @Override
                public void onSuccess(WorkStats<EventModel> workStats, ListEnvelope<EventModel> envelope, Response response) {
                    //Get fresh results from the query
                    List<EventModel> models = query.f();
                    callback.onLoaded(models, workStats, envelope.getMessages().getErrors(), false);
                }

                @Override
                public void onFailure(ArrayList<ErrorModel> errors, int rawStatus) {
                    callback.onError(errors);
                }

                @Override
                public WorkStats<EventModel> processData(ListEnvelope<EventModel> data, Response response) {
                    // The stored events are replaced only once the request has succeeded.
                    deleteAll(false, EventModel.class);
                    // deleteAll passes false for useTransaction while saveAll passes true, so the
                    // delete and the save are two separate steps.
                    return saveAll(data.getElements(), true, EventModel.class);
                }
            });
        }
    }

    @Override
    public List<EventModel> findByEventId(long threadId) {
        // Joins EventModel to ThreadEvent where the link row's event column equals the event's _id
        // and its thread column equals threadId. threadId is a long concatenated into the SQL; for
        // example, thread 7 adds "thread = 7".
        List<EventModel> models = new Select(Ollie.a(EventModel.class) + ".*")
                .a(EventModel.class)
                .d(ThreadEvent.class)
                .a(Ollie.a(EventModel.class) + "._id = " + Ollie.a(ThreadEvent.class) + ".event AND " + Ollie.a(ThreadEvent.class) + ".thread = " + threadId)
                .f();

        return models;
    }

    /**
     * Deleting events touches nothing else: this hook and the two below are empty.
     */
    @Override
    public <S extends EventModel> void delete(S deletedModel, Class<S> modelClass) {

    }

    @Override
    public <S extends EventModel> void deleteList(List<S> models, Class<S> modelClass) {

    }

    @Override
    public <S extends EventModel> void truncate(Class<S> modelClass) {

    }

}
