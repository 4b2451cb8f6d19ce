package app.sync.requests;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.messaging.query.ThreadQueries;
import app.data.dao.SuggestionDao;
import app.data.dao.SuggestionDaoImpl;
import app.data.entity.UserSuggestion;
import app.http.ApiClient;
import app.sync.HeaderBuilder;
import app.core.BaseApplication;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ChangeApplier;
import app.banner.BookIndex;
import app.banner.UserProfileReader;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Follows or unfollows a user and mirrors the change in the local followed-users suggestion list.
 */
public class UserFollowSyncable extends Syncable {

	public final long userId;
	public final boolean follow;

	public long followId = -1;
	public String followToken;

	public UserFollowSyncable(Context context, long userId, boolean follow) {
		super(context);
		this.userId = userId;
		this.follow = follow;
	}

	@Override
	public int execute(ApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {

		BookIndex book = new BookIndex();
        UserProfileReader reader = new UserProfileReader(context, book, true, true);

        String query = ThreadQueries.followedUsersListKey();

		// The local suggestion change runs only after the request returns without throwing.
		if (follow) {
			if (!client.hasAuthToken()) {
				throw new AuthTokenRequiredSyncableException();
			}
			client.urlBuilder.setLength(0);
			StringBuilder url = client.urlBuilder;
			url.append("https://www.deals.example/rest_api/v2/").append("user").append('/');
			url.append(userId).append('/').append("follow");
			try {
				URL requestUrl = new URL(client.urlBuilder.toString());
				HeaderBuilder headerBuilder = new HeaderBuilder(client.urlBuilder);
				headerBuilder.add("user", "full");
				headerBuilder.add("badge", "user");
				headerBuilder.addDefaultOptions();
				client.post(requestUrl, reader, null, headerBuilder.buildArray());
			}
			catch (MalformedURLException e) {
				throw new ErrorSyncableException(e);
			}
			UserSuggestion suggestion = new UserSuggestion();
			suggestion.userId = userId;
			suggestion.listKey = query;
			// The row is keyed by the followed-users list key, the fixed marker query and order
			// -1; the delete below matches on the list key and user id.
			suggestion.searchQuery = "NO_SEARCH_QUERY";
			suggestion.order = -1;
			SuggestionDaoImpl suggestionDao = (SuggestionDaoImpl) BaseApplication.sharedDatabase.suggestionDao();
			suggestionDao.database.assertNotSuspendingTransaction();
			suggestionDao.database.beginTransaction();
			try {
				suggestionDao.suggestionInsertAdapter.insert(suggestion);
				suggestionDao.database.setTransactionSuccessful();
			}
			finally {
				suggestionDao.database.endTransaction();
			}
		}
		else {
			if (!client.hasAuthToken()) {
				throw new AuthTokenRequiredSyncableException();
			}
			client.urlBuilder.setLength(0);
			StringBuilder url = client.urlBuilder;
			url.append("https://www.deals.example/rest_api/v2/").append("user").append('/');
			url.append(userId).append('/').append("follow");
			try {
				URL requestUrl = new URL(client.urlBuilder.toString());
				HeaderBuilder headerBuilder = new HeaderBuilder(client.urlBuilder);
				headerBuilder.add("user", "full");
				headerBuilder.add("badge", "user");
				headerBuilder.addDefaultOptions();
				client.delete(requestUrl, reader, null, headerBuilder.buildArray());
			}
			catch (MalformedURLException e) {
				throw new ErrorSyncableException(e);
			}
			SuggestionDao dao = BaseApplication.sharedDatabase.suggestionDao();
			long removedUserId = this.userId;
			SuggestionDaoImpl suggestionDao = (SuggestionDaoImpl) dao;
			suggestionDao.database.assertNotSuspendingTransaction();
			// The pooled statement is released in finally, so it goes back to the pool even when
			// the delete fails. A null list key is bound as SQL NULL.
			SupportSQLiteStatement statement = suggestionDao.deleteSuggestionStatement.acquire();
			if (query == null) {
				statement.bindNull(1);
			}
			else {
				statement.bindString(1, query);
			}
			statement.bindLong(2, removedUserId);
			suggestionDao.database.beginTransaction();
			try {
				statement.executeUpdateDelete();
				suggestionDao.database.setTransactionSuccessful();
			}
			finally {
				suggestionDao.database.endTransaction();
				suggestionDao.deleteSuggestionStatement.release(statement);
			}
		}

		// The suggestion row has already been changed when an empty response returns 2.
		if (reader.depth == 0) {
			return 2;
		}

		ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, book);

        // The followed user's id and name are taken from the response, and only when it held a
        // profile.
        followId = reader.userId;
        followToken = reader.username;

		return 1;
	}

	@Override
	public int onHttpError(HttpStatusCodeSyncableException exception, int statusCode, ErrorCode code) {
		// Only 403 responses are mapped here. 20033 on follow sets the local following flag to
		// true, and 20032 on unfollow sets it to false, before returning.
		if (follow) {
			if (statusCode == 403) {
				if (code == ErrorCode.ERROR_CODE_20002) {
					return 61534;
				}
				else if (code == ErrorCode.ERROR_CODE_20033) {
					CoroutineUtils.setFollowing(userId, true);
					return 61444;
				}
				else if (code == ErrorCode.ERROR_CODE_20039) {
					return 61533;
				}
			}
		}
		else {
			if (statusCode == 403) {
				if (code == ErrorCode.ERROR_CODE_20002) {
					return 61534;
				}
				else if (code == ErrorCode.ERROR_CODE_20032) {
					CoroutineUtils.setFollowing(userId, false);
					return 61487;
				}
				else if (code == ErrorCode.ERROR_CODE_20039) {
					return 61533;
				}
			}
		}

		return super.onHttpError(exception, statusCode, code);
	}
}
