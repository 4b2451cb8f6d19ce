/*
 * Keeps locally stored users in step with the REST API. Loaders hand the caller a local query
 * first. When forceRefresh or a staleness rule calls for it, they then call the matching endpoint,
 * save the response and notify the caller a second time. Staleness is judged per user by a
 * five-minute age on detailsUpdatedLocally, for the followed list by a one-week age or an empty
 * followed set, and for search results by getApi().isStale. Follow and unfollow write local state
 * and notify the caller before the request, and rewrite it on error. Other methods reset follow or
 * ignore columns in bulk and clean up avatar, background, badge and comment-liker rows tied to
 * users.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Badge;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.UserAvatar;
import com.belnerex.launchpad.core.models.UserAvatarBackground;
import com.belnerex.launchpad.core.models.UserBadge;
import com.belnerex.launchpad.core.models.UserCommentLiker;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.envelopes.base.Envelope;
import com.belnerex.launchpad.core.models.temporary.SearchResultUser;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.contracts.UserRepositoryContract;
import com.belnerex.launchpad.core.rest.ReadState;
import com.belnerex.launchpad.core.rest.callbacks.EndpointCallback;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.callbacks.ResponseCallback;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.FetchedResultCallback;
import ollie.query.ResultQuery;
import ollie.query.Select;
import ollie.query.Update;

import retrofit.client.Response;

/**
 * Handles operations around the {@link User} models so that it can be passed around to the views
 * and other areas of the application.
 */
public class UserRepository extends ApiRepository<User> implements UserRepositoryContract {

	/**
	 * Judges one stored user by its own detailsUpdatedLocally stamp, so a single profile can be
	 * refetched on its own age.
	 */
	public static class IndividualUserRefreshStrategy {

		/**
		 * Age limit in seconds; it is multiplied by 1000 before being compared with Date
		 * millisecond times.
		 */
		protected final long maxAgeSeconds;

		public IndividualUserRefreshStrategy(long maxAgeSeconds) {
			this.maxAgeSeconds = maxAgeSeconds;
		}

		/**
		 * A user is stale when no row has that _id, when the row was never stamped, or when stamp
		 * plus maxAgeSeconds*1000 is before now.
		 */
		public boolean isStaleById(Class<? extends User> modelClass, long id) {
			Date now = new Date();

			User firstModel = new Select()
					.a(modelClass)
					.a("_id = ?", id)
					.a(true);

			// With maxAgeSeconds 300 and a stamp at t ms, the user is stale once now passes t +
			// 300000.
			return firstModel == null
					|| firstModel.getDetailsUpdatedLocally() == null
					|| firstModel.getDetailsUpdatedLocally().getTime() + (maxAgeSeconds * 1000) < now.getTime();
		}

		/**
		 * Same rule as isStaleById, but the row is found by an exact username match.
		 */
		public boolean isStaleByUsername(Class<? extends User> modelClass, String username) {
			Date now = new Date();

			User firstModel = new Select()
					.a(modelClass)
					.a("username = ?", username)
					.a(true);

			return firstModel == null
					|| firstModel.getDetailsUpdatedLocally() == null
					|| firstModel.getDetailsUpdatedLocally().getTime() + (maxAgeSeconds * 1000) < now.getTime();
		}
	}

	/**
	 * Staleness rule for the followed-users list, adding an emptiness check in front of the
	 * inherited age check.
	 */
	protected static class FollowedUserRefreshStrategy extends RefreshStrategy<User> {

		public FollowedUserRefreshStrategy(long maxAgeSeconds) {
			super(maxAgeSeconds);
		}

		@Override
		public boolean isStale(Class<? extends User> modelClass) {
			// Counts stored rows of the class with following = 1; a count of 0 forces a fetch
			// whatever the inherited check says.
			Long count = new Select("COUNT(*)")
					.a(modelClass)
					.a("following = ?", 1)
					.a(Long.class);

			// No followed users stored yet, so they have to be fetched
			return count == 0 || super.isStale(modelClass);
		}
	}

	/**
	 * Five-minute rule used by loadUserModel, loadUserByName and loadUser.
	 */
	IndividualUserRefreshStrategy individualRefreshStrategy;
	/**
	 * One-week rule used only by loadSubscriptions.
	 */
	FollowedUserRefreshStrategy followedRefreshStrategy;

	public UserRepository() {
		// The 1l keeps the product in long arithmetic; 60*60*24*7 is 604800 seconds, one week, as
		// the repository-wide RefreshStrategy age.
		super(new RefreshStrategy<User>(1l * 60 * 60 * 24 * 7));
		// 60 * 5 = 300 seconds for single profiles.
		individualRefreshStrategy = new IndividualUserRefreshStrategy(60 * 5);
		followedRefreshStrategy = new FollowedUserRefreshStrategy(60 * 60 * 24 * 7);
	}

	@Override
	public void loadUserModel(final String username, Context context, boolean forceRefresh, final LoadModelCallback<User> callback) {
		// Staleness is decided before the local query runs, so the first callback can already tell
		// the caller whether a network result will follow.
		final boolean refresh = forceRefresh || individualRefreshStrategy.isStaleByUsername(User.class, username);

		queryByUsername(username).a(User.class, new FetchedResultCallback<User>() {

			@Override
			public void a(User user) {
				// The stored user is delivered first with the refresh flag; the fetched copy, if
				// any, arrives in a second onLoaded with false.
				callback.onLoaded(user, null, null, refresh);

				if (refresh) {
					CoreController.getRestApi().getRestApiService().getUserByUsername(username, new EnvelopeCallback<SingleElementEnvelope<User>, User>() {

						@Override
						public WorkStats<User> convert(SingleElementEnvelope<User> response, Response r) {
							// The response user is stamped before saving, so the five-minute check
							// treats it as fresh from now on.
							return saveModel(stampDetailsUpdated(response), true, User.class);
						}

						@Override
						public void onSuccess(WorkStats<User> workStats, SingleElementEnvelope<User> envelope, Response response) {
							callback.onLoaded(envelope.getElement(), workStats, null, false);
						}

						@Override
						public void onError(ArrayList<ErrorModel> errors, int statusCode) {
							callback.onError(errors);
						}
					});
				}
			}
		});
	}


	/**
	 * UPPER on both sides makes the match case-insensitive: a request for "Alice" finds a stored
	 * "alice".
	 */
	private ResultQuery queryByUsername(String username) {
		return selectUserWithAssociations(User.class)
				.a("UPPER(" + Ollie.a(User.class) + ".username) = UPPER(?)", username);
	}

	/**
	 * Sets detailsUpdatedLocally to the current time on the envelope's user and returns that same
	 * user for saving.
	 */
	private User stampDetailsUpdated(SingleElementEnvelope<User> envelope) {
		User user = envelope.getElement();
		user.setDetailsUpdatedLocally(new Date());
		return user;
	}

	/**
	 * Selects every column of the given user class plus the avatar and background join columns,
	 * linking user.avatar and user.background_image to the _id of those tables.
	 */
	protected Select.From selectUserWithAssociations(Class<? extends User> clazz) {
		return new Select(Ollie.a(clazz) + ".*, "
				+ UserAvatar.getJoinColumnNames() + ", "
				+ UserAvatarBackground.getJoinColumnNames())
				.a(clazz)
				.c(UserAvatar.class)
				.a(Ollie.a(clazz) + ".avatar = " + Ollie.a(UserAvatar.class) + "._id")
				.c(UserAvatarBackground.class).
						a(Ollie.a(clazz) + ".background_image = " + Ollie.a(UserAvatarBackground.class) + "._id");
	}

	@Override
	public void loadUserByName(final String username, final Context context, boolean forceRefresh, final CreateLoaderCallback<User> callback) {
		boolean refresh = forceRefresh || individualRefreshStrategy.isStaleByUsername(User.class, username);
		final ResultQuery query = queryByUsername(username);

		// The caller gets the query at once to show stored data; after a successful fetch it gets
		// the same query again with the save's WorkStats.
		callback.onLoaded(context, query,  null, null, null, RequestDirection.REPLACE, refresh, false, false);

		if (refresh) {
			CoreController.getRestApi().getRestApiService().getUserByUsername(username, new EnvelopeCallback<SingleElementEnvelope<User>, User>() {
				@Override
				public WorkStats<User> convert(SingleElementEnvelope<User> singleElementEnvelope, Response r) {
					return saveModel(stampDetailsUpdated(singleElementEnvelope), true, User.class);
				}

				@Override
				public void onSuccess(WorkStats<User> workStats, SingleElementEnvelope<User> envelope, Response response) {
					// Message errors from a successful envelope are still passed to the caller.
					callback.onLoaded(context, query, workStats, envelope.getMessages().getErrors(), null, RequestDirection.REPLACE, false, true, false);
				}

				@Override
				public void onError(ArrayList<ErrorModel> errors, int statusCode) {
					callback.onError(errors, RequestDirection.REPLACE);
				}
			});
		}
	}

	@Override
	public void loadUser(final Long userId, final Context context, boolean forceRefresh, final CreateLoaderCallback<User> callback) {
		boolean refresh = forceRefresh || individualRefreshStrategy.isStaleById(User.class, userId);
		// Same flow as loadUserByName, but the row and the request are keyed by _id.
		final ResultQuery query = selectUserWithAssociations(User.class)
				.a(Ollie.a(User.class) + "._id = ?", userId);

		callback.onLoaded(context, query,  null, null, null, RequestDirection.REPLACE, refresh, false, false);

		if (refresh) {
			CoreController.getRestApi().getRestApiService().getUserById(userId, new EnvelopeCallback<SingleElementEnvelope<User>, User>() {
				@Override
				public WorkStats<User> convert(SingleElementEnvelope<User> singleElementEnvelope, Response r) {
					return saveModel(stampDetailsUpdated(singleElementEnvelope), true, User.class);
				}

				@Override
				public void onSuccess(WorkStats<User> workStats, SingleElementEnvelope<User> envelope, Response response) {
					callback.onLoaded(context, query, workStats, envelope.getMessages().getErrors(), null, RequestDirection.REPLACE, false, true, false);
				}

				@Override
				public void onError(ArrayList<ErrorModel> errors, int statusCode) {
					callback.onError(errors, RequestDirection.REPLACE);
				}
			});
		}
	}

	/**
	 * Marks every stored user as not ignored.
	 */
	@Override
	public void clearUsers() {
		// Only the is_ignored column changes; no rows are removed.
		new Update(User.class)
				.a("is_ignored = 0")
				.c();
	}

	/**
	 * Marks every stored user as not followed.
	 */
	@Override
	public void refreshUsers() {
		// Only following is written, as 0; followable is left as it is, unlike setSubscribed.
		new Update(User.class)
				.a("following = 0")
				.c();
	}

	/**
	 * Ignores a user specifically so that we don't receive data or activity from them.
	 */
	@Override
	public void deleteUser(final Long userId, final SubmitCallback callback) {
		// The local flag is set only after the server accepts the ignore. A user that is not
		// stored is skipped, yet the caller still gets onSuccess.
		CoreController.getRestApi().getRestApiService().ignoreUser(userId, ReadState.NO_OPTIONS, new ResponseCallback<Response>() {
			@Override
			public void success(Response result, Response response) {
				User user = findById(userId, User.class);
				if (user != null) {
					user.setIsIgnored(true);
					user.saveIgnoringNulls();
				}

				callback.onSuccess(null);
			}

			@Override
			public void onError(ArrayList errors, int statusCode) {
				callback.onError(errors);
			}
		});
	}

	/**
	 * Stops ignoring a previously ignored user.
	 */
	@Override
	public void unblockUser(final Long userId, final SubmitCallback callback) {
		// Mirror of deleteUser: the ignore flag is cleared locally only after the server accepts
		// the request.
		CoreController.getRestApi().getRestApiService().unignoreUser(userId, new ResponseCallback<Response>() {
			@Override
			public void success(Response result, Response response) {
				User user = findById(userId, User.class);
				if (user != null) {
					user.setIsIgnored(false);
					user.saveIgnoringNulls();
				}

				callback.onSuccess(null);
			}

			@Override
			public void onError(ArrayList errors, int statusCode) {
				callback.onError(errors);
			}
		});
	}

	@Override
	public void submitUserName(String name, final SubmitCallback callback) {
		// The caller hears of success before the app preference and the current user's newsletter
		// flag are written.
		CoreController.getRestApi().getRestApiService().newsletterSubscribe(name, new ResponseCallback<Response>() {
			@Override
			public void success(Response result, Response response) {
				callback.onSuccess(null);
				CoreController.getAppPreferencesRepository().markInlineNewsletterSubscribed();
				CurrentUser user = CoreController.getCurrentUserRepository().getCurrentUser();
				// With no current user, only the app preference is marked.
				if (user != null) {
					user.setNewsletterSubscribed(true);
					user.save();
				}
			}

			@Override
			public void onError(ArrayList errors, int statusCode) {
				callback.onError(errors);
			}
		});
	}

	@Override
	public void setSubscribed(boolean subscribed) {
		// Sets following and then followable to NULL on every stored user; refreshUsers instead
		// writes following = 0.
		new Update(User.class)
				.a("following = NULL")
				.c();

		new Update(User.class)
				.a("followable = NULL")
				.c();

		if (subscribed) {
			// User.class is passed to Ollie.b only when subscribed is true.
			Ollie.b(User.class);
		}
	}

	@Override
	public void updateSubscriptions(boolean subscribed, ArrayList<User> users) {
		// Collects the ids of the given users for the IN clauses below.
		ArrayList<Long> ids = new ArrayList<>();
		for (User user: users) {
			ids.add(user.getId());
		}
		// For users with ids 3 and 7 the clause reads "_id IN (3, 7)", so only those rows have
		// following and followable set to NULL.
		new Update(User.class)
				.a("following = NULL")
				.a("_id IN (" + StringHelpers.join(ids, ", ", "") + ")")
				.c();

		new Update(User.class)
				.a("followable = NULL")
				.a("_id IN (" + StringHelpers.join(ids, ", ", "") + ")")
				.c();

		if (subscribed) {
			Ollie.b(User.class);
		}
	}

	@Override
	public void loadSubscriptions(final RequestDirection direction, Cursor c, Context context, Boolean forceRefresh, final CreateLoaderCallback<User> callback) {
		// The local view is every stored user with following = 1, sorted by username.
		final ResultQuery query = selectUserWithAssociations(User.class)
				.a("following = ?", 1)
				.b("username ASC");

		boolean refresh = forceRefresh || followedRefreshStrategy.isStale(User.class);

		callback.onLoaded(context, query,  null, null, null, direction, refresh, false, false);

		// A cursor adds one option keyed by its direction; with no cursor the request goes out
		// with no options.
		HashMap<String, String> options = new HashMap<>();
		if (c != null) {
			options.put(c.getDirection(), c.getCursor());
		}

		if (refresh) {
			CoreController.getRestApi().getRestApiService().getFollowedUsers(options, new EnvelopeCallback<PaginatedListEnvelope<User>, User>() {

				@Override
				public WorkStats<User> convert(PaginatedListEnvelope<User> response, Response r) {
					List<User> models = response.getElements();
					// Every fetched user is marked following and followable before saving, so each
					// one matches the following = 1 clause of the local query.
					for (User user: models) {
						user.setFollowable(true);
						user.setFollowing(true);
					}
					return saveAll(models, true, User.class);
				}

				@Override
				public void onSuccess(WorkStats<User> workStats, PaginatedListEnvelope<User> envelope, Response response) {
					// Success passes the envelope's pagination and the caller's direction, not
					// REPLACE.
					callback.onLoaded(context, query, workStats, envelope.getMessages().getErrors(), envelope.getPagination(), direction, false, true, false);
				}

				@Override
				public void onError(ArrayList<ErrorModel> errors, int statusCode) {
					callback.onError(errors, direction);
				}
			});
		}
	}

	@Override
	public <S extends User> void truncate(Class<S> modelClass) {
		// The subselects read the avatar and background_image columns of the user table, so they
		// only catch image rows still referenced by a stored user.
		new Delete().a(UserAvatar.class)
			.a("_id IN (SELECT avatar FROM " + Ollie.a(User.class) + ")")
			.c();

		new Delete().a(UserAvatarBackground.class)
			.a("_id IN (SELECT background_image FROM " + Ollie.a(User.class) + ")")
			.c();

		// All user badges and comment likers are then removed through their own repositories; user
		// rows are not deleted here.
		CoreController.getUserBadgeRepository().deleteAll(false, UserBadge.class);

		CoreController.getUserCommentLikerRepository().deleteAll(false, UserCommentLiker.class);
	}

	@Override
	public <S extends User> void deleteList(List<S> users, Class<S> modelClass) {
		// Maps keyed by id collapse duplicates: two users sharing avatar id 5 yield one entry.
		Map<Long, UserAvatar> avatars = new HashMap<>();
		Map<Long, UserAvatarBackground> backgrounds = new HashMap<>();
		List<UserBadge> badges = new ArrayList<>();

		for (S user: users) {
			if (user.getAvatar() != null) {
				// An avatar without an id takes its user's id, so it has a key in the map.
				if (user.getAvatar().getId() == null) {
					user.getAvatar().setId(user.getId());
				}
				avatars.put(user.getAvatar().getId(), user.getAvatar());
			}

			if (user.getBackgroundImage() != null) {
				if (user.getBackgroundImage().getId() == null) {
					user.getBackgroundImage().setId(user.getId());
				}
				backgrounds.put(user.getBackgroundImage().getId(), user.getBackgroundImage());
			}

			// Builds one UserBadge per badge, pairing it with this user.
			if (user.getBadges() != null) {
				for (Badge badge: user.getBadges()) {
					UserBadge userBadge = new UserBadge();
					userBadge.setBadge(badge);
					userBadge.setUser(user);
					badges.add(userBadge);
				}
			}
		}

		// Passes the distinct avatars and backgrounds, each with false, to Ollie.b.
		Ollie.b(new ArrayList<>(avatars.values()), UserAvatar.class, false);
		Ollie.b(new ArrayList<>(backgrounds.values()), UserAvatarBackground.class, false);

		// The badge pairings are handed to the user badge repository's saveAll.
		CoreController.getUserBadgeRepository().saveAll(badges, false, UserBadge.class);
	}

	@Override
	public <S extends User> void delete(S user, Class<S> modelClass) {
		// Deletes the user's own avatar and background rows when present.
		if (user.getAvatar() != null) {
			user.getAvatar().delete();
		}

		if (user.getBackgroundImage() != null) {
			user.getBackgroundImage().delete();
		}

		// markBadgeViewed is called only when the user has a badge list; deleteCommentLike is
		// called for every user.
		if (user.getBadges() != null) {
			CoreController.getUserBadgeRepository().markBadgeViewed(user.id);
		}

		CoreController.getUserCommentLikerRepository().deleteCommentLike(user.id);
	}

	@Override
	public void unsubscribe(final User user, final SubmitModelCallback<User> callback) {
		// The follow flags change locally before the request is sent.
		user.setFollowing(false);
		user.setFollowable(null);
		// The save result is computed now and returned by convert, so the response does not
		// trigger a second save.
		final WorkStats<User> result = saveModel(user, true, User.class);

		// The caller is notified before the request; on failure it gets onError after that earlier
		// onSubmitted.
		callback.onSubmitted(user, null);
		CoreController.getRestApi().getRestApiService().unfollowUser(user.id, new EnvelopeCallback<Envelope, User>() {

			@Override
			public WorkStats<User> convert(Envelope response, Response r) {
				return result;
			}

			@Override
			public void onSuccess(WorkStats<User> workStats, Envelope envelope, Response response) {
				// Local state was already updated before the request
			}

			@Override
			public void onError(ArrayList<ErrorModel> errors, int statusCode) {
				// Failure restores following and followable to true and saves again.
				user.setFollowing(true);
				user.setFollowable(true);
				saveModel(user, true, User.class);
				callback.onError(errors);
			}
		});
	}

	@Override
	public void submit(final User user, final SubmitModelCallback<User> callback) {
		// Mirror of unsubscribe: following is set to true locally and the caller is notified
		// before the request.
		user.setFollowing(true);
		user.setFollowable(null);
		final WorkStats<User> result = saveModel(user, true, User.class);

		callback.onSubmitted(user, null);
		CoreController.getRestApi().getRestApiService().followUser(user.id, ReadState.NO_OPTIONS, new EnvelopeCallback<Envelope, User>() {
			@Override
			public WorkStats<User> convert(Envelope response, Response r) {
				return result;
			}

			@Override
			public void onSuccess(WorkStats<User> workStats, Envelope envelope, Response response) {
				// Local state was already updated before the request
			}

			@Override
			public void onError(ArrayList<ErrorModel> errors, int statusCode) {
				// Failure sets following to false and followable to true and saves again.
				user.setFollowing(false);
				user.setFollowable(true);
				saveModel(user, true, User.class);
				callback.onError(errors);
			}
		});
	}

	@Override
	public void submitById(final long userId, final SubmitModelCallback<User> callback) {
		// A stored user goes through submit; otherwise the request is sent directly and the caller
		// waits for the server.
		User user = findById(userId, User.class);
		if (user != null) {
			submit(user, callback);
		} else {
			CoreController.getRestApi().getRestApiService().followUser(userId, ReadState.NO_OPTIONS, new EnvelopeCallback<Envelope, User>() {
				@Override
				public WorkStats<User> convert(Envelope response, Response r) {
					// With no stored user there is nothing to save, so convert returns null.
					return null;
				}

				@Override
				public void onSuccess(WorkStats<User> workStats, Envelope envelope, Response response) {
					// Here the caller is told only after the server succeeds, with the envelope's
					// message errors.
					callback.onSubmitted(null, envelope.getMessages().getErrors());
				}

				@Override
				public void onError(ArrayList<ErrorModel> errors, int statusCode) {
					callback.onError(errors);
				}
			});
		}
	}

	@Override
	public void unsubscribeById(final long userId, final SubmitModelCallback<User> callback) {
		User user = findById(userId, User.class);
		if (user != null) {
			unsubscribe(user, callback);
		} else {
			// Unlike submitById, the caller is told of success before the request, so a failure
			// arrives later through onError.
			callback.onSubmitted(null, null);
			CoreController.getRestApi().getRestApiService().unfollowUser(userId, new EnvelopeCallback<Envelope, User>() {
				@Override
				public WorkStats<User> convert(Envelope response, Response r) {
					return null;
				}

				@Override
				public void onSuccess(WorkStats<User> workStats, Envelope envelope, Response response) {
					// Nothing stored locally to update
				}

				@Override
				public void onError(ArrayList<ErrorModel> errors, int statusCode) {
					callback.onError(errors);
				}
			});
		}
	}

	@Override
	public void findNewSubscriptions(String query, final RequestDirection direction, Cursor c, Context context, Boolean forceRefresh, final CreateLoaderCallback<SearchResultUser> callback) {
		// Lists stored SearchResultUser rows in the order they were stored; the query text is not
		// part of the local filter.
		final ResultQuery resultQuery = selectUserWithAssociations(SearchResultUser.class)
				.b("created_locally ASC");

		// Staleness for search results comes from getApi(), not from the user strategies.
		boolean refresh = forceRefresh || getApi().isStale(SearchResultUser.class);

		callback.onLoaded(context, resultQuery,  null, null, null, direction, refresh, false, false);

		HashMap<String, String> options = new HashMap<>();
		if (c != null) {
			options.put(c.getDirection(), c.getCursor());
		}

		if (refresh) {
			// The callback carries the tag "search/user" and is registered with the tagged
			// callback manager before the request that uses it is sent.
			EndpointCallback<PaginatedListEnvelope<SearchResultUser>, SearchResultUser> execution = new EndpointCallback<PaginatedListEnvelope<SearchResultUser>, SearchResultUser>("search/user") {
				@Override
				public WorkStats<SearchResultUser> convert(PaginatedListEnvelope<SearchResultUser> response, Response r) {

					List<SearchResultUser> models = response.getElements();
					for (SearchResultUser user: models) {
						// "followed" stays as the server sent it for the signed-in reader.
						user.setFollowable(true);
					}
					// The marked results are saved as SearchResultUser rows, which the local query
					// reads.
					return saveAll(models, true, SearchResultUser.class);
				}

				@Override
				public void onSuccess(WorkStats<SearchResultUser> workStats, PaginatedListEnvelope<SearchResultUser> envelope, Response response) {
					callback.onLoaded(context, resultQuery, workStats, envelope.getMessages().getErrors(), envelope.getPagination(), direction, false, true, false);
				}

				@Override
				public void onError(ArrayList<ErrorModel> errors, int statusCode) {
					callback.onError(errors, direction);
				}
			};

			CoreController.getRestApi().getTaggedCallbackManager().addCallback(execution);
			CoreController.getRestApi().getRestApiService().searchUsers(query, options, execution);
		}
	}
}
