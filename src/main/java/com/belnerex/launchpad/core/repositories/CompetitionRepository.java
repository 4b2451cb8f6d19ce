/*
 * Serves the stored Competition through a static in-memory copy, and refreshes it from the server
 * when forced or when the API reports the Competition data expired. Other competition state lives
 * in shared preferences: a banned flag and two period timestamps, each -1 until set. Prizes are
 * checked and claimed straight through the REST service with no local storage, and the delete
 * hooks do nothing.
 */
package com.belnerex.launchpad.core.repositories;

import com.inkapplications.preferences.BooleanPreference;
import com.inkapplications.preferences.LongPreference;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.ClaimedPrize;
import com.belnerex.launchpad.core.models.Competition;
import com.belnerex.launchpad.core.models.Prize;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.contracts.CompetitionRepositoryContract;
import com.belnerex.launchpad.core.rest.cache.CacheTimePolicy;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.callbacks.ResponseCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ollie.WorkStats;
import ollie.query.ResultQuery;
import ollie.query.Select;

import retrofit.client.Response;

public class CompetitionRepository extends ApiRepository<Competition> implements CompetitionRepositoryContract
{
	/**
	 * Static, so every instance shares it; each constructor call resets it to null, and the next
	 * loadCompetition fills it again from the query.
	 */
	static Competition cachedCompetition;

	public CompetitionRepository()
	{
		super(new CacheTimePolicy<>(900L, 86400L));
		cachedCompetition = null;
	}

	@Override
	public void loadCompetition(boolean force, final LoadModelStatusCodeCallback<Competition> callback)
	{
		// Computed once so both reports agree; the first report tells the caller whether a refresh
		// is still coming.
		final boolean shouldFetch = force || getApi().isExpired(Competition.class);
		final ResultQuery query = new Select().a(Competition.class);

		// Only an empty cache is filled from query; otherwise the held object is reported as is.
		// Either way the caller hears back before any network request.
		if (cachedCompetition == null) {
			cachedCompetition = (Competition) query.g();
			callback.onLoaded(cachedCompetition, null, null, shouldFetch);
		}
		else {
			callback.onLoaded(cachedCompetition, null, null, shouldFetch);
		}

		if (shouldFetch) {
			// The stored competition is removed only once a response arrives, just before the new
			// one is saved.
			CoreController.getRestApi().getRestApiService().getCompetition(new EnvelopeCallback<SingleElementEnvelope<Competition>, Competition>() {
				@Override
				public WorkStats<Competition> onEnvelope(SingleElementEnvelope<Competition> data, Response response)
				{
					// Existing Competition rows are cleared right before saving, so only the
					// server's competition remains.
					deleteAll(false, Competition.class);
					return saveModel(data.getElement(), true, Competition.class);
				}

				@Override
				public void onSuccess(WorkStats<Competition> result, SingleElementEnvelope<Competition> envelope, Response response)
				{
					// The cache is refilled from query after the save, and the second report
					// passes false because no further fetch follows.
					cachedCompetition = (Competition) query.g();
					callback.onLoaded(cachedCompetition, result, envelope.getMessages().getErrors(), false);
				}

				@Override
				public void onError(ArrayList<ErrorModel> errors, int statusCode)
				{
					callback.onError(errors, statusCode);
				}
			});
		}
	}

	@Override
	public boolean isActive()
	{
		// Returns the "_competition_is_banned" flag, which defaults to false; clearCompetition
		// sets this same key to true.
		return new BooleanPreference(CoreController.getSharedPreferences(), "_competition_is_banned", false).e();
	}

	@Override
	public void clearCompetition()
	{
		// Passes true to the same "_competition_is_banned" key that isActive reads.
		new BooleanPreference(CoreController.getSharedPreferences(), "_competition_is_banned").a(true);
	}

	@Override
	public Date getStartDate()
	{
		// Computed on each call and never stored: two hours, or 2 × 60 × 60 × 1000 = 7,200,000 ms,
		// before now.
		return new Date(new Date().getTime() - (2 * 60 * 60 * 1000));
	}

	@Override
	public Date getEndDate()
	{
		// One minute, or 60,000 ms, before now; together with getStartDate this gives a span of
		// 7,140,000 ms ending just before the current time.
		return new Date(new Date().getTime() - 60 * 1000);
	}

	@Override
	public Date getPeriodStartDate()
	{
		long startTime = new LongPreference(CoreController.getSharedPreferences(), "_competition_last_prize_claimed_time", -1L).e();
		// -1 marks an unset key and maps to null; refreshCompetition stores the current time under
		// this key.
		return startTime == -1 ? null : new Date(startTime);
	}

	@Override
	public Date getPeriodEndDate()
	{
		long endTime = new LongPreference(CoreController.getSharedPreferences(), "_competition_last_prize_checked_time", -1L).e();
		// Paired with resetCompetition, which stores the current time under this key; -1 means
		// unset and gives null.
		return endTime == -1 ? null : new Date(endTime);
	}

	@Override
	public void refreshCompetition()
	{
		new LongPreference(CoreController.getSharedPreferences(), "_competition_last_prize_claimed_time").a(new Date().getTime());
	}

	@Override
	public void resetCompetition()
	{
		new LongPreference(CoreController.getSharedPreferences(), "_competition_last_prize_checked_time").a(new Date().getTime());
	}

	@Override
	public void loadPrizes(final LoadDataStatusCodeCallback<Prize> callback)
	{
		// Passes the prize and its errors straight to the caller without saving, and hands errors
		// on with their status code.
		CoreController.getRestApi().getRestApiService().checkForPrize(new ResponseCallback<SingleElementEnvelope<Prize>>() {

			@Override
			public void success(SingleElementEnvelope<Prize> data, Response response)
			{
				callback.onLoaded(data.getElement(), data.getMessages().getErrors(), false);
			}

			@Override
			public void onError(ArrayList errors, int statusCode)
			{
				callback.onError(errors, statusCode);
			}
		});
	}

	@Override
	public void claimPrize(Prize prize, final LoadDataStatusCodeCallback<ClaimedPrize> callback)
	{
		// Claims by the prize's id and reports the resulting ClaimedPrize without storing it
		// locally.
		CoreController.getRestApi().getRestApiService().claimPrize(prize.getId(), new ResponseCallback<SingleElementEnvelope<ClaimedPrize>>() {

			@Override
			public void onError(ArrayList errors, int statusCode)
			{
				callback.onError(errors, statusCode);
			}

			@Override
			public void success(SingleElementEnvelope<ClaimedPrize> data, Response response)
			{
				callback.onLoaded(data.getElement(), data.getMessages().getErrors(), false);
			}
		});
	}

	@Override
	public <S extends Competition> void truncate(Class<S> type)
	{

	}

	@Override
	public <S extends Competition> void deleteList(List<S> list, Class<S> type)
	{

	}

	@Override
	public <S extends Competition> void delete(S model, Class<S> type)
	{

	}
}
