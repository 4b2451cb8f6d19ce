/*
 * Keeps merchant follow state in the local Merchant table in step with the REST service. The
 * subscribed and subscribable columns hold that state. Loads mark fetched merchants as both, and
 * follow and unfollow change them on the model and save it before the request. A failed request
 * writes the earlier values back. A custom refresh strategy forces a reload of followed merchants
 * while none are stored, and merchant search runs through a tagged endpoint callback whose results
 * go to a separate SearchResultMerchant table.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.base.Envelope;
import com.belnerex.launchpad.core.models.temporary.SearchResultMerchant;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.MerchantRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.callbacks.EndpointCallback;
import com.belnerex.launchpad.core.rest.ReadState;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.ResultQuery;
import ollie.query.Select;
import ollie.query.Update;

import retrofit.client.Response;

public class MerchantRepository extends ApiRepository<Merchant> implements MerchantRepositoryContract {

    /**
     * Adds a rule to the base strategy: a refresh is due whenever no row has subscribed = 1,
     * however recent the last one was. Example: an empty table, or one where every merchant has
     * subscribed NULL, gives a count of 0.
     */
    protected static class SubscribedMerchantRefreshStrategy extends RefreshStrategy<Merchant> {
        public SubscribedMerchantRefreshStrategy(long refreshInterval) {
            super(refreshInterval);
        }

        @Override
        public boolean needsRefresh(Class<? extends Merchant> klass) {
            long subscribedCount = new Select("COUNT(*)").a(klass).a("subscribed = ?", 1).a(Long.class);

            // The count test comes first and short-circuits, so the base strategy is asked only
            // when followed rows exist.
            return (subscribedCount == 0) || super.needsRefresh(klass);
        }
    }

    /**
     * Only loadSubscriptions reads this field; findNewSubscriptions goes through getApi() instead.
     */
    SubscribedMerchantRefreshStrategy refreshStrategy;


    public MerchantRepository() {
        // Both strategies get the same interval. The base one goes to the superclass and the
        // subclass instance is kept in the field.
        super(new RefreshStrategy<Merchant>(3600L));
        this.refreshStrategy = new SubscribedMerchantRefreshStrategy(3600L);
    }

    @Override
    public void setSubscribed(boolean includeLocalChanges) {
        // Clears both flags on every merchant. Afterwards no row matches subscribed = 1, so the
        // next loadSubscriptions refreshes.
        new Update(Merchant.class).a("subscribed = NULL").c();

        new Update(Merchant.class).a("subscribable = NULL").c();

        if (includeLocalChanges) {
            Ollie.b(Merchant.class);
        }
    }

    @Override
    public void updateSubscriptions(boolean includeLocalChanges, ArrayList<Merchant> followedMerchants) {
        // Only the ids of the given merchants are used; their own flag values are not read.
        ArrayList<Long> merchantIds = new ArrayList<>();
        for (Merchant merchant : followedMerchants) {
            merchantIds.add(merchant.getId());
        }

        // Both flags become NULL for the listed ids only; other merchants keep their values.
        new Update(Merchant.class).a("subscribed = NULL").a("_id IN (" + StringHelpers.join(merchantIds, ", ", "") + ")").c();
        new Update(Merchant.class).a("subscribable = NULL").a("_id IN (" + StringHelpers.join(merchantIds, ", ", "") + ")").c();

        if (includeLocalChanges) {
            Ollie.b(Merchant.class);
        }
    }

    @Override
    public void loadSubscriptions(ApiRepository.RequestDirection direction, Cursor cursor, final Context context, Boolean forceRefresh, final Repository.CreateLoaderCallback<Merchant> callback) {
        boolean refresh;

        // Uses the field strategy rather than getApi(), so this check needs no API object and
        // forces a refresh while no followed merchant is stored. A null forceRefresh throws when
        // unboxed.
        if (!forceRefresh && !refreshStrategy.needsRefresh(Merchant.class)) {
            refresh = false;
        } else {
            refresh = true;
        }

        // Only rows with subscribed = 1 are listed, sorted by name. For that reason parse below
        // sets the flag on each fetched merchant.
        final ResultQuery query = new Select().a(Merchant.class).a("subscribed = ?", 1).b("name ASC");

        callback.onLoaded(context, query, null, null, null, direction, refresh, false, false);

        HashMap<String, String> params = new HashMap<>();

        if (cursor != null) {
            // The cursor's direction becomes the parameter name and its position the value.
            params.put(cursor.getDirection(), cursor.getCursor());
        }

        if (refresh) {
            CoreController.getRestApi().getRestApiService().getFollowedMerchants(params, new EnvelopeCallback<PaginatedListEnvelope<Merchant>, Merchant>() {
                @Override
                public WorkStats<Merchant> parse(PaginatedListEnvelope<Merchant> envelope, Response response) {
                    List<Merchant> merchants = envelope.getElements();

                    for (Merchant merchant : merchants) {
                        // Each followed merchant from the server is stored as subscribable and
                        // subscribed, so the query above includes it. Rows are added without
                        // clearing others.
                        merchant.setSubscribable(true);
                        merchant.setSubscribed(true);
                    }

                    return saveAll(merchants, true, Merchant.class);
                }

                @Override
                public void onError(ArrayList<ErrorModel> errors, int statusCode) {
                    callback.onError(errors, direction);
                }

                @Override
                public void onSuccess(WorkStats<Merchant> workStats, PaginatedListEnvelope<Merchant> envelope, Response response) {
                    callback.onLoaded(context, query, workStats, envelope.getMessages().getErrors(), envelope.getPagination(), direction, false, true, false);
                }
            });
        }
    }

    @Override
    public void unsubscribe(final Merchant merchant, final Repository.SubmitModelCallback<Merchant> callback) {
        // Update locally first; reverted if the request fails.
        merchant.setSubscribed(false);
        // subscribable stays null while the request is pending; onError sets it back to true.
        merchant.setSubscribable(null);

        // The save happens before the request, and its WorkStats are kept so parse can return
        // them.
        final WorkStats<Merchant> workStats = saveModel(merchant, true, Merchant.class);

        // The caller is told of success straight away with the updated model. A later onError
        // means the change was reverted.
        callback.onSubmitted(merchant, null);

        CoreController.getRestApi().getRestApiService().unfollowMerchant(merchant.id, new EnvelopeCallback<Envelope, Merchant>() {
            @Override
            public WorkStats<Merchant> parse(Envelope envelope, Response response) {
                // Nothing from the response is stored; the WorkStats from the earlier local save
                // are passed on instead.
                return workStats;
            }

            @Override
            public void onSuccess(WorkStats<Merchant> workStats, Envelope envelope, Response response) {
                // Do nothing.
            }

            @Override
            public void onError(ArrayList<ErrorModel> errors, int statusCode) {
                // Writes subscribed true and subscribable true back onto the same model and saves
                // it over the change made before the request.
                merchant.setSubscribed(true);
                merchant.setSubscribable(true);
                saveModel(merchant, true, Merchant.class);
                callback.onError(errors);
            }
        });
    }

    @Override
    public void submit(final Merchant merchant, final Repository.SubmitModelCallback<Merchant> callback) {
        // Update locally first; reverted if the request fails.
        merchant.setSubscribed(true);
        // The mirror of unsubscribe: subscribed becomes true, with subscribable null until the
        // server answers.
        merchant.setSubscribable(null);

        final WorkStats<Merchant> workStats = saveModel(merchant, true, Merchant.class);

        callback.onSubmitted(merchant, 	null);

        CoreController.getRestApi().getRestApiService().followMerchant(merchant.id, ReadState.NO_OPTIONS, new EnvelopeCallback<Envelope, Merchant>() {
            @Override
            public WorkStats<Merchant> parse(Envelope envelope, Response response) {
                return workStats;
            }

            @Override
            public void onSuccess(WorkStats<Merchant> workStats, Envelope envelope, Response response) {
                // Do nothing.
            }

            @Override
            public void onError(ArrayList<ErrorModel> errors, int statusCode) {
                // Sets the merchant back to not followed but subscribable, saves it, then reports
                // the errors.
                merchant.setSubscribed(false);
                merchant.setSubscribable(true);
                saveModel(merchant, true, Merchant.class);
                callback.onError(errors);
            }
        });
    }

    @Override
    public void submitById(long merchantId, final Repository.SubmitModelCallback<Merchant> callback) {
        // Lookup the merchant
        final Merchant merchant = findById(merchantId, Merchant.class);

        // A stored merchant goes through submit, so its row changes at once. An id with no stored
        // row has nothing to update, so only the server is asked.
        if (merchant != null) {
            submit(merchant, callback);
        } else {
            // Tell the UI that things in general succeeded
            callback.onSubmitted(null, null);

            // Follow the merchant on the server only
            CoreController.getRestApi().getRestApiService().followMerchant(merchantId, ReadState.NO_OPTIONS, new EnvelopeCallback<Envelope, Merchant>() {
                @Override
                public WorkStats<Merchant> parse(Envelope envelope, Response response) {
                    // Nothing is stored for a merchant missing locally, so there are no WorkStats.
                    return null;
                }

                @Override
                public void onSuccess(WorkStats<Merchant> workStats, Envelope envelope, Response response) {

                }

                @Override
                public void onError(ArrayList<ErrorModel> errors, int statusCode) {
                    // For this path the caller may receive onSubmitted(null, null) first and this
                    // onError later, for the same call.
                    callback.onError(errors);
                }
            });
        }
    }

    @Override
    public void unsubscribeById(long merchantId, final Repository.SubmitModelCallback<Merchant> callback) {
        // Lookup the merchant
        Merchant merchant = findById(merchantId, Merchant.class);

        // The same split as submitById: a stored merchant is unfollowed locally and on the server,
        // an unknown id only on the server.
        if (merchant != null) {
            unsubscribe(merchant, callback);
        } else {
            // Tell the UI that things in general succeeded
            callback.onSubmitted(null, null);

            // Unfollow the merchant on the server only
            CoreController.getRestApi().getRestApiService().unfollowMerchant(merchantId, new EnvelopeCallback<Envelope, Merchant>() {
                @Override
                public WorkStats<Merchant> parse(Envelope envelope, Response response) {
                    return null;
                }

                @Override
                public void onSuccess(WorkStats<Merchant> workStats, Envelope envelope, Response response) {

                }

                @Override
                public void onError(ArrayList<ErrorModel> errors, int statusCode) {
                    // As in submitById, an error here arrives after the earlier onSubmitted(null,
                    // null).
                    callback.onError(errors);
                }
            });
        }
    }

    @Override
    public void findNewSubscriptions(String query, ApiRepository.RequestDirection direction, Cursor cursor, final Context context, Boolean forceRefresh, final Repository.CreateLoaderCallback<SearchResultMerchant> callback) {
        boolean refresh;

        // When forceRefresh is false, getApi() is called with no null check, so it must return an
        // object here. A null forceRefresh throws when unboxed.
        if (!forceRefresh && !getApi().needsRefresh(SearchResultMerchant.class)) {
            refresh = false;
        } else {
            refresh = true;
        }

        // The local query does not use the search text; it lists every stored SearchResultMerchant
        // ordered by created_locally.
        final ResultQuery ollieQuery = new Select().a(SearchResultMerchant.class).b("created_locally ASC");

        callback.onLoaded(context, ollieQuery, null, null, null, direction, refresh, false, false);

        HashMap<String, String> params = new HashMap<>();

        if (cursor != null) {
            params.put(cursor.getDirection(), cursor.getCursor());
        }

        if (refresh) {
            // The endpoint callback carries the "search/merchant" tag and is the same object later
            // passed to searchMerchants.
            EndpointCallback<PaginatedListEnvelope<SearchResultMerchant>, SearchResultMerchant> endpoint = new EndpointCallback<PaginatedListEnvelope<SearchResultMerchant>, SearchResultMerchant>("search/merchant") {
                @Override
                public WorkStats<SearchResultMerchant> parse(PaginatedListEnvelope<SearchResultMerchant> payload, Response response) {
                    List<SearchResultMerchant> merchants = payload.getElements();

                    for (SearchResultMerchant merchant : merchants) {
                        // Each result is stored marked subscribable and subscribed, and results
                        // are added without clearing earlier ones.
                        merchant.setSubscribable(true);
                        merchant.setSubscribed(true);
                    }

                    return saveAll(merchants, true, SearchResultMerchant.class);
                }

                @Override
                public void onSuccess(WorkStats<SearchResultMerchant> workStats, PaginatedListEnvelope<SearchResultMerchant> payload, Response response) {
                    callback.onLoaded(context, ollieQuery, workStats, payload.getMessages().getErrors(), payload.getPagination(), direction, false, true, false);
                }

                @Override
                public void onError(ArrayList<ErrorModel> errors, int statusCode) {
                    callback.onError(errors, direction);
                }
            };

            // Registration comes before the request, so the tagged callback manager already holds
            // this callback when searchMerchants is called.
            CoreController.getRestApi().getTaggedCallbackManager().addCallback(endpoint);

            CoreController.getRestApi().getRestApiService().searchMerchants(query, params, endpoint);
        }
    }

    @Override
    public <S extends Merchant> void delete(S model, Class<S> klass) {
    }

    @Override
    public <S extends Merchant> void truncate(Class<S> klass) {
    }

    @Override
    public <S extends Merchant> void deleteList(List<S> models, Class<S> klass) {
    }
}
