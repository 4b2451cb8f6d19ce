/*
 * Loads pinned threads in two steps. First it hands the callback whatever pinned threads are
 * already stored locally. Then, if a refresh is forced or the cache policy reports the table
 * expired, it clears those rows and fetches fresh ones from the REST service. The envelope
 * callback saves the fetched list before the server result, its save stats and its errors go to
 * the same callback. A separate getter and setter pair reads and writes one string preference
 * under a fixed key.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.inkapplications.preferences.StringPreference;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.envelopes.ListEnvelope;
import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.PinnedThreadModelRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.cache.CacheTimePolicy;

import java.util.ArrayList;

import ollie.WorkStats;
import ollie.query.ResultQuery;

import retrofit.client.Response;

/**
 * Repository for Fetching PinnedThreadModels from the API.
 */
public class PinnedThreadModelRepository extends ThreadModelRepository implements PinnedThreadModelRepositoryContract
{
	/**
	 * Consulted by loadPinnedThreads to decide whether a network refresh is due; the flag the
	 * caller receives first is derived from it.
	 */
	CacheTimePolicy<PinnedThreadModel> pinnedThreadCache = new CacheTimePolicy<>(60L, 86400L);

	@Override
	public void loadPinnedThreads(
		Long merchantId,
		ThreadType type,
		ThreadTopic topic,
		Merchant merchant,
		SortOrder sort,
		Context context,
		Boolean forceRefresh,
		final Repository.LoadModelListCallback<PinnedThreadModel> callback
	) {

		// Both values are normalized before use, but either may still be null, which is why the
		// request below null-checks them before reading their ids.
		type = normalizeType(type);
		topic = normalizeTopic(topic);

		ResultQuery fetchPinnedThreads = selectThreadQuery(PinnedThreadModel.class)
				.b("pin_position ASC, _id DESC")
		;

		// Computed before the first callback so the caller learns from the local delivery whether
		// a network load is about to follow.
		final boolean needsUpdate = forceRefresh || pinnedThreadCache.isExpired(PinnedThreadModel.class);

		// The local rows are delivered with null stats and errors, and needsUpdate tells the
		// caller whether a second delivery or an error should be expected.
		callback.onLoaded(fetchPinnedThreads.f(), null, null, needsUpdate);

		if (needsUpdate) {
			// Clears the stored pinned threads only after the local list has been handed out, so
			// the server's list replaces them rather than mixing with old pins.
			deleteAll(false, PinnedThreadModel.class);

			// This id is taken from the Merchant object and sent separately from the merchantId
			// argument; it is null when no merchant is given.
			final Long merchantId4 = merchant != null ? merchant.getId() : null;
			// sort is only read on this path, so it must be non-null whenever an update is needed.
			final String sortBy = sort.getApiName();

			CoreController.getRestApi().getRestApiService().getPinnedThreads(merchantId, type == null ? null : type.getId(), topic == null ? null : topic.getId(), merchantId4, sortBy, new EnvelopeCallback<ListEnvelope<PinnedThreadModel>, PinnedThreadModel>()
			{
				@Override
				public WorkStats<PinnedThreadModel> saveEnvelope(ListEnvelope<PinnedThreadModel> envelope, Response response)
				{
					// Persists the fetched elements into the PinnedThreadModel table that was
					// emptied above.
					return saveAll(envelope.getElements(), true, PinnedThreadModel.class);
				}

				@Override
				public void onSuccess(WorkStats<PinnedThreadModel> workStats, ListEnvelope<PinnedThreadModel> envelope, Response response)
				{
					// The second delivery carries the server's elements with the envelope's
					// errors, and passes false because no further load follows.
					callback.onLoaded(envelope.getElements(), workStats, envelope.getMessages().getErrors(), false);
				}

				@Override
				public void onError(ArrayList<ErrorModel> errorModels, int status)
				{
					callback.onError(errorModels);
				}
			});
		}
	}

	@Override
	public String getPinnedKey()
	{
		// Reads the same preference key that pinThread writes, with null as the default when
		// nothing has been stored yet.
		return new StringPreference(CoreController.getSharedPreferences(), "last_pinned_thread_fetched_hash", null).e();
	}

	@Override
	public void pinThread(String key)
	{
		// Only records the given string under the preference that getPinnedKey reads; no thread
		// rows are touched.
		new StringPreference(CoreController.getSharedPreferences(), "last_pinned_thread_fetched_hash").a(key);
	}
}
