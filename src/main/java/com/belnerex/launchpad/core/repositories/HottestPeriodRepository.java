/*
 * Keeps a local table of HottestPeriod rows in step with the REST service and serves it to
 * loaders. loadHottestPeriods gives the caller a query over the cached rows at once. When a
 * refresh is due, it then fetches the full list, swaps the stored rows for it and calls the same
 * callback again with the same query. The other read methods work only on the local table, through
 * the query built by buildQuery.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.core.models.envelopes.ListEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.HottestPeriodRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.refresh.LongRefreshStrategy;

import java.util.ArrayList;
import java.util.List;

import ollie.WorkStats;
import ollie.query.ResultQuery;
import ollie.query.Select;

import retrofit.client.Response;

public class HottestPeriodRepository extends ApiRepository<HottestPeriod> implements HottestPeriodRepositoryContract {

    public HottestPeriodRepository() {
        super(new LongRefreshStrategy<>(1209600L, 0));
    }


    @Override
    public void loadHottestPeriods(boolean forceRefresh, final Context context, final Repository.CreateLoaderCallback<HottestPeriod> callback) {
        boolean refresh;

        // Refresh when forced, or when an API object exists and reports HottestPeriod as stale.
        // With no API object and no force, only cached data is shown.
        if (!forceRefresh && (getApi() == null || !getApi().needsRefresh(HottestPeriod.class))) {
            refresh = false;
        } else {
            refresh = true;
        }
        
        final ResultQuery query = buildQuery();
        
        // The first callback is immediate and carries the refresh flag, so the caller can show
        // cached rows while knowing whether a request follows. It uses REPLACE because each fetch
        // returns the whole list.
        callback.onLoaded(context, query, null, null, null, ApiRepository.RequestDirection.REPLACE, refresh, false, false);
        
        if (refresh) {
            // The request carries no cursor or parameters, so one response holds every period.
            CoreController.getRestApi().getRestApiService().getHottestPeriods(new EnvelopeCallback<ListEnvelope<HottestPeriod>, HottestPeriod>() {
                @Override
                public WorkStats<HottestPeriod> parse(ListEnvelope<HottestPeriod> envelope, Response response) {
                    // The cached rows are replaced only once the request has succeeded.
                    deleteAll(false, HottestPeriod.class);
                    return saveAll(envelope.getElements(), false, HottestPeriod.class);
                }

                @Override
                public void onError(ArrayList<ErrorModel> errors, int statusCode) {
                    // The error list is passed on with REPLACE, and the caller keeps the rows it
                    // got from the first callback.
                    callback.onError(errors, ApiRepository.RequestDirection.REPLACE);
                }

                @Override
                public void onSuccess(WorkStats<HottestPeriod> workStats, ListEnvelope<HottestPeriod> envelope, Response response) {

                    // The second callback reuses the first query, so the caller reads the rows
                    // parse just wrote. The refresh flag is now false and the following flag true,
                    // and no WorkStats, messages or pagination are passed.
                    callback.onLoaded(context, query, null, null, null, ApiRepository.RequestDirection.REPLACE, false, true, false);
                }
            });
        }
    }
    
    
    
    
    public List<HottestPeriod> getHottestPeriods(Context context) {
        // Reads through the same query as the loader, so the list order matches what loaders show.
        return buildQuery().f();
    }
    
    @Override
    public int countHottestPeriods(Context context, long hottestPeriodId) {
        // Yields the zero-based index of the first period whose id equals hottestPeriodId, in
        // buildQuery order. A null list or no match leaves 0, the same value as a match in the
        // first position. Example: ids [7, 3, 9] and id 9 give 2.
        int count = 0;
        
        List<HottestPeriod> hottestPeriods = getHottestPeriods(context);
        
        if (hottestPeriods != null) {
            for (int i = 0; i < hottestPeriods.size(); i++) {
                if (hottestPeriods.get(i).getId().equals(hottestPeriodId)) {
                    count = i;
                    break;
                }
            }
        }

        return count;
    }
    
    @Override
    public HottestPeriod findHottestPeriod(long id) {
        // The id is supplied separately from the "_id = ?" text rather than joined into it.
        return new Select().a(HottestPeriod.class).a("_id = ?", id).g();
    }
    
    protected ResultQuery buildQuery() {
        // Shared by the loader and getHottestPeriods, so both see rows in the "days ASC" order.
        return new Select().a(HottestPeriod.class).b("days ASC");
    }
    
    
    
    
    @Override
    public <S extends HottestPeriod> void truncate(Class<S> klass) {
    }
    
    @Override
    public <S extends HottestPeriod> void delete(S model, Class<S> klass) {
    }

    @Override
    public <S extends HottestPeriod> void deleteList(List<S> models, Class<S> klass) {
    }
}
