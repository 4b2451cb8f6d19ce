package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.google.gson.JsonObject;
import com.inkapplications.preferences.IntPreference;
import com.inkapplications.preferences.LongPreference;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.UserActivityRepositoryContract;
import com.belnerex.launchpad.core.rest.ReadState;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.callbacks.ResponseCallback;
import com.belnerex.launchpad.core.rest.refresh.LongRefreshStrategy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.ResultQuery;
import ollie.query.Select;
import ollie.query.Update;

import retrofit.client.Response;

public class UserActivityRepository extends ApiRepository<UserActivity> implements UserActivityRepositoryContract
{
	public UserActivityRepository()
	{
		super(new LongRefreshStrategy<UserActivity>(300,3));
	}


	@Override
	public void loadUserActivities(
		String userId,
		final String cursor,
		final Integer perPage,
		final RequestDirection requestDirection,
		Boolean updateFromRest,
		final Context context,
		final Repository.CreateLoaderCallback<UserActivity> callback
	) {
		boolean loadInstalledApps = updateFromRest || getApi().needsRefresh(UserActivity.class);

		final ResultQuery userActivityQuery = new Select(Ollie.a(UserActivity.class) + ".*, " +
				UserActivityType.getJoinColumnNames() + ", " +
				UserActivityGroup.getJoinColumnNames()
			)
			.a(UserActivity.class)
			.b(UserActivityType.class)
				.a(Ollie.a(UserActivity.class) + ".activity_type = " + Ollie.a(UserActivityType.class) + "._id")
			.b(UserActivityGroup.class)
				.a(Ollie.a(UserActivity.class) + ".activity_group = " + Ollie.a(UserActivityGroup.class) + "._id")
			.b("updated_date DESC, created_date DESC");

		callback.onLoaded(context, userActivityQuery, null, null, null, RequestDirection.REPLACE, loadInstalledApps, false, false);

		if (loadInstalledApps) {
			EnvelopeCallback<PaginatedListEnvelope<UserActivity>, UserActivity> envelopeCallback = new EnvelopeCallback<PaginatedListEnvelope<UserActivity>, UserActivity>()
			{
				@Override
				public WorkStats<UserActivity> processResponse(PaginatedListEnvelope<UserActivity> body, Response response)
				{
					if (body != null) {
						return saveAll(body.getElements(), true, UserActivity.class);
					}

					return null;
				}

				@Override
				public void onResponseProcessed(WorkStats<UserActivity> responseModel, PaginatedListEnvelope<UserActivity> body, Response response)
				{
					List<ErrorModel> errors = body == null || body.getMessages() == null ? CoreController.getUnknownErrors() : body.getMessages().getErrors();

					callback.onLoaded(context, userActivityQuery, responseModel, errors, Pagination.getFakeTraditionalPagination(
						perPage,
						requestDirection
					), requestDirection, false, true, false);
				}

				@Override
				public void onFailure(ArrayList<ErrorModel> errors, int responseCode)
				{
					callback.onError(errors, requestDirection);
				}
			};

			CoreController.getRestApi().getRestApiService().getActivity(userId, cursor, perPage, envelopeCallback);
		}
	}

	@Override
	public void loadActivityCount(boolean checkServer, boolean force, final Repository.LoadDataCallback<Integer> callback)
	{
		LongPreference mostRecentlyChecked = new LongPreference(CoreController.getSharedPreferences(),
			"activity_most_recently_checked",
			0
		);

		// Throttle checking for new activity to updating once every 5 minutes as necessary.
		boolean loadActivity = checkServer && (force || new Date().getTime() - 1000*60*5 > mostRecentlyChecked.e());

		IntPreference unreadActivityCount = new IntPreference(CoreController.getSharedPreferences(), "activity_unread_count", 0);
		callback.onLoaded(unreadActivityCount.e(), null, loadActivity);

		if (loadActivity) {
			ResponseCallback<SingleElementEnvelope<JsonObject>> responseCallback = new ResponseCallback<SingleElementEnvelope<JsonObject>>() {

				@Override
				public void success(SingleElementEnvelope<JsonObject> unreadCountResponse, Response response) {
					new LongPreference(CoreController.getSharedPreferences(), "activity_most_recently_checked").a(new Date().getTime());

					int newUnreadCount = 0;

					if (unreadCountResponse.getElement().has("unread_count")) {
						newUnreadCount = unreadCountResponse.getElement().get("unread_count").getAsInt();
					}

					IntPreference unreadActivityCount = new IntPreference(CoreController.getSharedPreferences(), "activity_unread_count");
					unreadActivityCount.a(newUnreadCount);

					callback.onLoaded(newUnreadCount, unreadCountResponse.getMessages().getErrors(), false);
				}

				@Override
				public void onFailure(ArrayList<ErrorModel> errors, int responseCode) {
					callback.onError(errors);
				}
			};

			CoreController.getRestApi().getRestApiService().getActivityUnreadCount(responseCallback);
		}
	}

	@Override
	public void markActivitiesRead(boolean sendToServer, final Repository.SubmitCallback callback)
	{
		if (sendToServer) {
			CoreController.getRestApi().getRestApiService().markAllActivityRead(ReadState.NO_OPTIONS, new ResponseCallback<Response>()
			{
				@Override
				public void success(Response body, Response response)
				{
					new IntPreference(CoreController.getSharedPreferences(), "activity_unread_count").a(0);

					new LongPreference(CoreController.getSharedPreferences(),
						"activity_most_recently_checked"
					).a(new Date().getTime());

					new Update(UserActivity.class)
						.a("read = ?", 1)
						.c();

					Ollie.b(UserActivity.class);

					callback.onSuccess(null);
				}

				@Override
				public void onFailure(ArrayList<ErrorModel> errors, int responseCode)
				{
					callback.onError(errors);
				}
			});
		} else {
			new IntPreference(
				CoreController.getSharedPreferences(),
				"activity_unread_count"
			).a(0);

			new LongPreference(CoreController.getSharedPreferences(),
				"activity_most_recently_checked"
			).a(new Date().getTime());

			new Update(UserActivity.class)
				.a("read = ?", 1)
				.c();

			Ollie.b(UserActivity.class);

			callback.onSuccess(null);
		}
	}

	@Override
	public Date getLastActivityDate()
	{
		Long date = new LongPreference(CoreController.getSharedPreferences(), "activity_most_recently_checked", new Date().getTime()).e();

		return new Date(date);
	}

	@Override
	public void updateActivityTypes(List<UserActivityType> activityTypes, boolean tellthebridge) {
		List<Long> deleteIds = new ArrayList<Long>();

		for (UserActivityType activityType : activityTypes) {
			deleteIds.add(activityType.getId());
		}

		new Delete()
			.a(UserActivity.class)
			.a("activity_type IN (" + StringHelpers.join(deleteIds, ", ", "") + ")")
			.c()
		;

		if (tellthebridge) {
			Ollie.b(UserActivity.class);
		}
	}

	@Override
	public <S extends UserActivity> boolean deleteAll(boolean updateTheBridge, Class<S> type)
	{
		// Reset the stored unread count and check time along with the activities.
		new IntPreference(CoreController.getSharedPreferences(), "activity_unread_count").a(0);
		new LongPreference(CoreController.getSharedPreferences(), "activity_most_recently_checked").a(new Date().getTime());

		return super.deleteAll(updateTheBridge, type);
	}

	@Override
	public <S extends UserActivity> void truncate(Class<S> type) {

	}

	@Override
	public <S extends UserActivity> void deleteList(List<S> itemsToDelete, Class<S> type) {
		Map<Long, UserActivityType> activityTypes = new HashMap<Long, UserActivityType>();
		Map<Long, UserActivityGroup> activityGroups = new HashMap<Long, UserActivityGroup>();

		for (UserActivity activityItem : itemsToDelete) {
			if (activityItem.getUserActivityType() != null) {
				activityTypes.put(activityItem.getUserActivityType().getId(), activityItem.getUserActivityType());
			}

			if (activityItem.getUserActivityGroup() != null) {
				activityGroups.put(activityItem.getUserActivityGroup().getId(), activityItem.getUserActivityGroup());
			}
		}

		CoreController.getUserActivityGroupRepository().saveAll(new ArrayList<UserActivityGroup>(activityGroups.values()), false, UserActivityGroup.class);
		CoreController.getUserActivityTypeRepository().saveAll(new ArrayList<UserActivityType>(activityTypes.values()), false, UserActivityType.class);
	}

	@Override
	public <S extends UserActivity> void delete(S savedModel, Class<S> type) {

	}
}
