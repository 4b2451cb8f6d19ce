/*
 * Serves activity groups from the local Ollie database first, then replaces them with the list
 * from the REST service when asked to or when a refresh is due, and reports the result a second
 * time. loadActivityGroups and hasActivityGroup apply the same optional require_user filter to the
 * activity types linked to each group. getActivityGroup looks a group up by its universal id
 * alone. The nested GroupCachePolicy is handed to the base class and adds checks for incomplete
 * local rows to the interval check it inherits.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.envelopes.ListEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.WhereClauseAndParameters;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.UserActivityGroupRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.List;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.ResultQuery;
import ollie.query.Select;

import retrofit.client.Response;

public class UserActivityGroupRepository extends ApiRepository<UserActivityGroup> implements UserActivityGroupRepositoryContract
{
	public UserActivityGroupRepository()
	{
		// Each repository instance gets its own GroupCachePolicy, and the value is passed on as
		// the refresh interval in seconds.
		super(new GroupCachePolicy(1209600));
	}

	/**
	 * When a refresh is due the callback fires twice: first at once with the rows already stored
	 * and a true flag saying more data follows, then, after the server list is saved, with the
	 * re-queried rows, the envelope's errors and false. With no refresh there is only the first
	 * call, and its flag is false. A failed request ends in onError instead of the second
	 * onLoaded.
	 */
	@Override
	public void loadActivityGroups(
		Context context,
		boolean updateFromRest,
		boolean includeGroupsNotRequiringUser,
		boolean includeGroupsRequiringUser,
		final Repository.LoadDataCallback<List<UserActivityGroup>> callback
	) {
		// A refresh runs either when the caller forces it or when getApi().needsRefresh reports
		// one is due, and the same flag is passed to the first onLoaded.
		boolean loadInstalledApps = updateFromRest || getApi().needsRefresh(UserActivityGroup.class);
		WhereClauseAndParameters clauseParams = new WhereClauseAndParameters();

		// The require_user filter is added only when exactly one of the two flags is set. With
		// both true or both false no clause is added and groups of every kind are returned.
		if (includeGroupsNotRequiringUser && !includeGroupsRequiringUser) {
			clauseParams.addClause(Ollie.a(UserActivityType.class) + ".require_user = ?", 0);
		}

		if (includeGroupsRequiringUser && !includeGroupsNotRequiringUser) {
			clauseParams.addClause(Ollie.a(UserActivityType.class) + ".require_user = ?", 1);
		}

		// Only the group's own columns are selected, and the condition string ties each group's
		// _id to the activity_group column of its types so that the require_user clause can filter
		// groups by their types. The query is kept final so the REST callback can run the
		// identical query again.
		final ResultQuery activityGroupQuery = new Select(Ollie.a(UserActivityGroup.class) + ".*")
			.a(UserActivityGroup.class)
			.b(UserActivityType.class)
				.a(Ollie.a(UserActivityGroup.class) + "._id = " + Ollie.a(UserActivityType.class) + ".activity_group")
			.a(clauseParams.getClauses(), clauseParams.getParameters())
			.a(Ollie.a(UserActivityGroup.class) + "._id")
			.a("name ASC")
		;

		List<UserActivityGroup> activityGroups = activityGroupQuery.f();
		callback.onLoaded(activityGroups, null, loadInstalledApps);

		if (loadInstalledApps) {
			CoreController.getRestApi().getRestApiService()
				.getActivityGroups(new EnvelopeCallback<ListEnvelope<UserActivityGroup>, UserActivityGroup>() {
					@Override
					public WorkStats<UserActivityGroup> processResponse(ListEnvelope<UserActivityGroup> responseModel, Response response) {
						// Every stored group is removed before saving, so groups missing from the
						// server response do not linger; only the save passes true as the second
						// argument.
						deleteAll(false, UserActivityGroup.class);

						return saveAll(responseModel.getElements(), true, UserActivityGroup.class);
					}

					@Override
					public void onFailure(ArrayList<ErrorModel> errors, int responseCode) {
						callback.onError(errors);
					}

					@Override
					public void onResponseProcessed(WorkStats<UserActivityGroup> userActivityGroupWorkStats, ListEnvelope<UserActivityGroup> groupListEnvelope, Response response) {
						// Re-reads through the same query, so the second result has the same
						// filter and order as the first.
						List<UserActivityGroup> groups = activityGroupQuery.f();
						callback.onLoaded(groups, groupListEnvelope.getMessages().getErrors(), false);
					}
				})
			;
		}
	}

	@Override
	public UserActivityGroup getActivityGroup(String universalGroupId) {
		return new Select()
			.a(UserActivityGroup.class)
			.a("universal_group_id = ?", universalGroupId)
			.g()
		;
	}

	@Override
	public boolean hasActivityGroup(Context context, String universalGroupId, boolean includeWhenNoUserRequired, boolean includeWhenUserRequired) {
		WhereClauseAndParameters clauseParams = new WhereClauseAndParameters();

		if (includeWhenNoUserRequired && !includeWhenUserRequired) {
			clauseParams.addClause(Ollie.a(UserActivityType.class) + ".require_user = ?", 0);
		}

		if (includeWhenUserRequired && !includeWhenNoUserRequired) {
			clauseParams.addClause(Ollie.a(UserActivityType.class) + ".require_user = ?", 1);
		}

		clauseParams.addClause(
			Ollie.a(UserActivityGroup.class) + ".universal_group_id = ?",
			universalGroupId
		);

		return new Select("COUNT (*)")
			.a(UserActivityGroup.class)
			.b(UserActivityType.class)
				.a(Ollie.a(UserActivityGroup.class) + "._id = " + Ollie.a(UserActivityType.class) + ".activity_group")
			.a(clauseParams.getClauses(), clauseParams.getParameters())
		.a(Long.class) >= 1;
	}

	@Override
	public <S extends UserActivityGroup> void truncate(Class<S> type) {

	}

	@Override
	public <S extends UserActivityGroup> void deleteList(List<S> itemsToDelete, Class<S> type) {

	}

	@Override
	public <S extends UserActivityGroup> void delete(S savedModel, Class<S> type) {

	}

	private static class GroupCachePolicy extends RefreshStrategy<UserActivityGroup>
	{
		private GroupCachePolicy(long refreshIntervalSeconds)
		{
			super(refreshIntervalSeconds);
		}

		/**
		 * Checks if there are any undefined UserActivityGroups. If so forces a reload.
		 * @see com.belnerex.launchpad.core.rest.refresh.RefreshStrategy#needsRefresh(Class)
		 */
		@Override
		public boolean needsRefresh(Class<? extends UserActivityGroup> structureClass) {
			// The scan stops at the first group whose universal id is empty, so one incomplete row
			// is enough to force a reload.
			boolean hasIncompleteGroup = false;

			for (UserActivityGroup group : new Select().a(UserActivityGroup.class).f()) {
				if (group != null && StringHelpers.isEmpty(group.getUniversalUserActivityGroupId())) {
					hasIncompleteGroup = true;
					break;
				}
			}

			// Any group with a null name, any incomplete group found above, or the inherited
			// interval check each forces a refresh. The scan above runs on every call, even when
			// the name check or the inherited check would decide on its own.
			return new Select("COUNT(*)").a(structureClass).a("name IS NULL").a(Long.class) != 0 || super.needsRefresh(structureClass) || hasIncompleteGroup;
		}
	}
}
