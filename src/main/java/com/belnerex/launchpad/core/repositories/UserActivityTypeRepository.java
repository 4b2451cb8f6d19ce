/*
 * Keeps activity types in the local database in step with the REST service and sends the current
 * user's enable and disable choices back to it. Both load methods report the stored rows at once
 * and, when a refresh is due, replace rows from the server response and report again using the
 * same query. saveActivityTypes splits types by their enabled state into two comma-separated id
 * lists and sends up to two requests. After each request succeeds it writes the matching enabled
 * value locally, and shared atomic values merge the two outcomes into one callback.
 * setActivityTypesVisible clears the enabled column, which TypeCachePolicy treats as a reason to
 * refresh for a logged-in user.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.envelopes.ListEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.UserActivityTypeRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.callbacks.ResponseCallback;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.ResultQuery;
import ollie.query.Select;
import ollie.query.Update;

import retrofit.client.Response;

public class UserActivityTypeRepository extends ApiRepository<UserActivityType> implements UserActivityTypeRepositoryContract
{
	public UserActivityTypeRepository()
	{
		super(new TypeCachePolicy(1209600));
	}

	@Override
	public void loadActivityTypes(
		Context context,
		boolean updateFromRest,
		final Repository.LoadDataCallback<List<UserActivityType>> callback
	) {
		boolean loadInstalledApps = updateFromRest || getApi().needsRefresh(UserActivityType.class);

		// Lists types whose is_configurable is 1 or unset, so a stored 0 hides a type from this
		// list. The query is final so the callback can run it again.
		final ResultQuery activityTypeQuery = new Select()
			.a(UserActivityType.class)
			.a("is_configurable =1 or is_configurable IS NULL")
			.b("name ASC")
		;

		List<UserActivityType> groups = activityTypeQuery.f();
		callback.onLoaded(groups, null, loadInstalledApps);

		if (loadInstalledApps) {
			CoreController.getRestApi().getRestApiService()
				.getActivityTypes(new EnvelopeCallback<ListEnvelope<UserActivityType>, UserActivityType>() {
					@Override
					public WorkStats<UserActivityType> processResponse(ListEnvelope<UserActivityType> responseModel, Response response) {
						// All stored types are removed first, so the server list fully replaces
						// the local one.
						deleteAll(false, UserActivityType.class);

						return saveAll(responseModel.getElements(), true, UserActivityType.class);
					}

					@Override
					public void onFailure(ArrayList<ErrorModel> errors, int responseCode) {
						callback.onError(errors);
					}

					@Override
					public void onResponseProcessed(WorkStats<UserActivityType> userActivityGroupWorkStats, ListEnvelope<UserActivityType> groupListEnvelope, Response response) {
						List<UserActivityType> groups = activityTypeQuery.f();
						callback.onLoaded(groups, groupListEnvelope.getMessages().getErrors(), false);
					}
				})
			;
		}
	}

	@Override
	public void loadActivityTypesForUser(final long activityGroupId, Context context, final Repository.LoadDataCallback<List<UserActivityType>> callback)
	{
		boolean loadActivityTypes = getApi().needsRefresh(UserActivityType.class);

		final ResultQuery activityTypeQuery = new Select()
			.a(UserActivityType.class)
			.a("activity_group = ? and (is_configurable =1 or is_configurable IS NULL)", activityGroupId)
			.b("name ASC")
		;

		List<UserActivityType> groups = activityTypeQuery.f();
		callback.onLoaded(groups, null, loadActivityTypes);

		if (loadActivityTypes) {
			CoreController.getRestApi().getRestApiService()
				.getActivityTypes(new EnvelopeCallback<ListEnvelope<UserActivityType>, UserActivityType>() {
					@Override
					public WorkStats<UserActivityType> processResponse(ListEnvelope<UserActivityType> responseModel, Response response) {
						// Only rows of this activity group are removed, and then every type in the
						// response is saved.
						new Delete().a(UserActivityType.class).a("activity_group = ?", activityGroupId).c();

						return saveAll(responseModel.getElements(), true, UserActivityType.class);
					}

					@Override
					public void onFailure(ArrayList<ErrorModel> errors, int responseCode) {
						callback.onError(errors);
					}

					@Override
					public void onResponseProcessed(WorkStats<UserActivityType> userActivityGroupWorkStats, ListEnvelope<UserActivityType> groupListEnvelope, Response response) {
						List<UserActivityType> types = activityTypeQuery.f();
						callback.onLoaded(types, groupListEnvelope.getMessages().getErrors(), false);
					}
				})
			;
		}
	}

	@Override
	public void saveActivityTypes(List<UserActivityType> activityTypes, Context context, final Repository.SubmitCallback callback) {
		// A null or empty list returns without invoking any callback.
		if (activityTypes==null||activityTypes.size()==0){
			return;
		}

		String enabledIds = "";
		String disabledIds = "";

		// Types whose enabled state is null are skipped, and every other id goes into one of the
		// two lists followed by a comma. For example, ids 3 and 5 enabled and 8 disabled give
		// "3,5," and "8,".
		for (final UserActivityType activityType : activityTypes) {
			if (activityType.isEnabledForCurrentUser()!=null){
				if (activityType.isEnabledForCurrentUser()){
					enabledIds +=activityType.getId()+",";
				} else {
					disabledIds += activityType.getId() + ",";
				}
			}
		}

		// Counts the requests about to be sent, which is 0, 1 or 2; in the example above it is 2.
		// If every type was skipped the count is 0, no request is sent and the callback is never
		// invoked.
		final AtomicInteger pendingRequests = new AtomicInteger((enabledIds.equals("") ? 0 : 1) + (disabledIds.equals("") ? 0 : 1));
		final AtomicBoolean requestFailed = new AtomicBoolean(false);

		if (!enabledIds.equals("")) {
			// Drops the trailing comma, so "3,5," becomes "3,5", which is both sent to the server
			// and placed inside the local IN clause.
			final String enabledIdsTrimmed = enabledIds.substring(0, enabledIds.length() - 1);

			CoreController.getRestApi().getRestApiService().enableUserActivities(enabledIdsTrimmed, new ResponseCallback<Response>() {
				@Override
				public void success(Response body, Response response) {
					// The local enabled column changes only after the server has accepted the
					// request.
					new Update(UserActivityType.class)
						.a("enabled = 1")
						.a("_id IN (" + enabledIdsTrimmed + ")")
						.c();
					Ollie.b(UserActivityType.class);

					// onSuccess fires once, from whichever response brings the count to zero, and
					// only if no request has failed. A failure does not decrement the count.
					if (pendingRequests.decrementAndGet() == 0 && !requestFailed.get()) {
						callback.onSuccess(null);
					}
				}

				@Override
				public void onFailure(ArrayList<ErrorModel> errors, int responseCode) {
					// compareAndSet lets only the first failure reach onError. After that, a
					// failure or success of the other request produces no further callback.
					if (requestFailed.compareAndSet(false, true)) {
						callback.onError(errors);
					}
				}
			});
		}

		if (!disabledIds.equals("")){
			final String disabledIdsTrimmed = disabledIds.substring(0, disabledIds.length() - 1);

			CoreController.getRestApi().getRestApiService().disableUserActivities(disabledIdsTrimmed, new ResponseCallback<Response>() {
				@Override
				public void success(Response body, Response response) {
					new Update(UserActivityType.class)
						.a("enabled = 0")
						.a("_id IN (" + disabledIdsTrimmed + ")")
						.c();
					Ollie.b(UserActivityType.class);

					if (pendingRequests.decrementAndGet() == 0 && !requestFailed.get()) {
						callback.onSuccess(null);
					}
				}

				@Override
				public void onFailure(ArrayList<ErrorModel> errors, int responseCode) {
					if (requestFailed.compareAndSet(false, true)) {
						callback.onError(errors);
					}
				}
			});
		}
	}

	@Override
	public void setActivityTypesVisible(boolean tellthebridge) {
		new Update(UserActivityType.class)
			.a("enabled = NULL")
			.c();

		if (tellthebridge) {
			Ollie.b(UserActivityType.class);
		}
	}

	@Override
	public <S extends UserActivityType> void truncate(Class<S> type) {

	}

	@Override
	public <S extends UserActivityType> void deleteList(List<S> itemsToDelete, Class<S> type) {
		// Gathers the parent groups of the given types, keyed by group id so a group shared by
		// several types is saved only once. Types without a group are skipped. The groups are
		// saved through the group repository with false as the second argument.
		Map<Long, UserActivityGroup> groups = new HashMap<Long, UserActivityGroup>();

		for (UserActivityType activityType : itemsToDelete) {
			if (activityType.getGroup() != null) {
				groups.put(activityType.getGroup().getId(), activityType.getGroup());
			}
		}

		CoreController.getUserActivityGroupRepository().saveAll(new ArrayList<UserActivityGroup>(groups.values()), false, UserActivityGroup.class);
	}

	@Override
	public <S extends UserActivityType> void delete(S savedModel, Class<S> type) {

	}

	private static class TypeCachePolicy extends RefreshStrategy<UserActivityType>
	{
		private TypeCachePolicy(long refreshIntervalSeconds)
		{
			super(refreshIntervalSeconds);
		}

		/**
		 * Refreshes when there are no local records, a record without a name (incomplete),
		 * or, for a logged-in user, a record without an enabled state.
		 * @see com.belnerex.launchpad.core.rest.refresh.RefreshStrategy#needsRefresh(Class)
		 */
		@Override
		public boolean needsRefresh(Class<? extends UserActivityType> structureClass) {
			// The checks run in order and stop at the first true one: an empty table, then an
			// unnamed row, then, for a logged-in user, a row with a null enabled value, and only
			// then the inherited interval check. isLoggedIn runs before its count query, so that
			// query is skipped when nobody is logged in.
			return new Select("COUNT(*)").a(structureClass).a(Long.class) == 0
				|| new Select("COUNT(*)").a(structureClass).a("name IS NULL").a(Long.class) != 0
				|| (CoreController.getCurrentUserRepository().isLoggedIn() && new Select("COUNT(*)").a(structureClass).a("enabled IS NULL").a(Long.class) != 0)
				|| super.needsRefresh(structureClass)
			;
		}
	}
}
