/*
 * Gives read-only local access to competition periods with no server calls. loadPeriods hands the
 * caller a query ordered by display_order ascending, with REPLACE direction and no stats,
 * pagination or refresh. findByName matches on the period column, and the delete hooks do nothing.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.launchpad.core.models.CompetitionPeriod;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.CompetitionPeriodRepositoryContract;

import java.util.List;

import ollie.query.ResultQuery;
import ollie.query.Select;

public class CompetitionPeriodRepository extends Repository<CompetitionPeriod> implements CompetitionPeriodRepositoryContract
{

	@Override
	public void loadPeriods(Context context, CreateLoaderCallback<CompetitionPeriod> callback)
	{
		ResultQuery query = new Select().a(CompetitionPeriod.class).b("display_order ASC");
		callback.onLoaded(context, query, null, null, null, ApiRepository.RequestDirection.REPLACE, false, false, false);
	}

	@Override
	public CompetitionPeriod findByName(String name)
	{
		return (CompetitionPeriod) new Select()
			.a(CompetitionPeriod.class)
			.a("period = ?", name)
			.g();
	}

	/**
	 * truncate, deleteList and delete are all empty, so stored periods are never removed through
	 * this repository.
	 */
	@Override
	public <S extends CompetitionPeriod> void truncate(Class<S> type)
	{
	}

	@Override
	public <S extends CompetitionPeriod> void deleteList(List<S> list, Class<S> type)
	{

	}

	@Override
	public <S extends CompetitionPeriod> void delete(S model, Class<S> type)
	{

	}
}
