/*
 * Sends one comment change to the server and writes the reply into the local database. groupId
 * picks the path: 40963 deletes comment commentId, 40961 posts content to thread threadId, and any
 * other value sends content as an update to comment commentId with a localized reason. The post
 * and update paths parse the response through a reader into a BookIndex. That book is applied in
 * one transaction and read back into hasMore and resultCommentId. onHttpError maps server error
 * codes per path, and instances come only from Builder.create because the constructor is private.
 */
package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.belnerex.pelando.R;

import app.messaging.query.ThreadQueries;
import app.domain.model.JsonPayload;
import app.http.ApiClient;
import app.sync.HeaderBuilder;
import app.core.BaseApplication;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ChangeApplier;
import app.http.HttpRequest.Header;
import app.banner.BookIndex;
import app.banner.CommentReader;
import app.banner.ListPageReader;
import app.sync.model.ItemSyncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class CommentSyncable extends ItemSyncable {

    public final long commentId;
    public final long threadId;
    public final String sourceId;
    public final String content;
    public final JsonPayload ocularContext;

	/**
	 * hasMore and resultCommentId are outputs of execute, set only after a response that left
	 * reader depth nonzero; until then they keep false and -1.
	 */
	public boolean hasMore = false;
    public long resultCommentId = -1;

    /**
     * Never null when built through Builder, which substitutes an empty list.
     */
    public ArrayList<String> mentions;

    private CommentSyncable(Context context, int groupId, String sourceId, long threadId, long commentId, String content, ArrayList mentions, JsonPayload jsonPayload) {
        super(context, groupId);
        this.sourceId = sourceId;
        this.threadId = threadId;
        this.commentId = commentId;
        this.content = content;
        this.mentions = mentions;
        this.ocularContext = jsonPayload;
    }

	@Override
	public int execute(ApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {

		// The delete path uses no reader: it returns 1 once deleteResource returns and writes
		// nothing locally.
		if (groupId == 40963) {
			long commentId = this.commentId;
			if (!client.hasAuthToken()) {
				throw new AuthTokenRequiredSyncableException();
			}
			// urlBuilder belongs to the client and is reused across requests, so it is cleared
			// before each URL; the URL string is taken before the same builder is handed to
			// HeaderBuilder, so header building cannot change the request URL.
			client.urlBuilder.setLength(0);
			StringBuilder url = client.urlBuilder;
			url.append("https://www.deals.example/rest_api/v2/").append("comment").append('/');
			url.append(commentId);
			try {
				URL requestUrl = new URL(client.urlBuilder.toString());
				HeaderBuilder headerBuilder = new HeaderBuilder(client.urlBuilder);
				headerBuilder.addDefaultOptions();
				client.deleteResource(requestUrl, headerBuilder.buildArray());
				return 1;
			}
			catch (MalformedURLException e) {
				throw new ErrorSyncableException(e);
			}
		}

		BookIndex book = new BookIndex();
		CommentReader reader;

		// Posting uses a ListPageReader with the list key ThreadQueries builds for 0, and sends a
		// SourceHeader carrying sourceId next to the default header.
		if (groupId == 40961) {
			reader = new ListPageReader(context, book, ThreadQueries.buildListIdKey(new StringBuilder(), 0), null, true, true, true);
			if (!client.hasAuthToken()) {
				throw new AuthTokenRequiredSyncableException();
			}
			client.urlBuilder.setLength(0);
			StringBuilder url = client.urlBuilder;
			url.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
			url.append(threadId).append('/').append("comments");
			oauth.signpost.http.HttpParameters params = new oauth.signpost.http.HttpParameters();
			params.put("content", content, false);
			client.appendMentions(params, mentions);
			// ocularContext must be set on the Builder for both the post and update paths, because
			// getJson is called on it unconditionally.
			params.put("ocular_context", ocularContext.getJson(), false);
			try {
				client.postContent(new URL(client.urlBuilder.toString()), reader, params,
						new Header[]{new ApiClient.SourceHeader(sourceId), ApiClient.defaultHeader(client.urlBuilder)}, null);
			}
			catch (MalformedURLException e) {
				throw new ErrorSyncableException(e);
			}
		}
		else {
			// Every groupId other than 40961 and 40963 lands here and edits comment commentId;
			// unlike the post path it sends only the default headers.
			reader = new CommentReader(context, book, null, true, false, true);
			// The reason comes from a string resource and is sent only when non-empty, so a blank
			// resource drops the parameter.
			String reason = context.getString(R.string.post_comment_update_reason);
			if (!client.hasAuthToken()) {
				throw new AuthTokenRequiredSyncableException();
			}
			client.urlBuilder.setLength(0);
			StringBuilder url = client.urlBuilder;
			url.append("https://www.deals.example/rest_api/v2/").append("comment").append('/');
			url.append(commentId);
			oauth.signpost.http.HttpParameters params = new oauth.signpost.http.HttpParameters();
			params.put("content", content, false);
			if (!TextUtils.isEmpty(reason)) {
				params.put("reason", reason, false);
			}
			client.appendMentions(params, mentions);
			params.put("ocular_context", ocularContext.getJson(), false);
			try {
				client.postContent(new URL(client.urlBuilder.toString()), reader, params, ApiClient.defaultHeaders(client.urlBuilder), null);
			}
			catch (MalformedURLException e) {
				throw new ErrorSyncableException(e);
			}
		}

		// With reader depth 0 the method returns 2 before touching the database, so hasMore and
		// resultCommentId keep their previous values.
		if (reader.depth == 0) {
			return 2;
		}

		hasMore = reader.moderated;

		// Taken from the reader's threadReader; stays -1 when that reader is absent.
		resultCommentId = reader.threadReader != null ? reader.threadReader.threadId : -1;

		ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, book);

		// Analytics and the user property are recorded only for new posts, and only after the book
		// was applied.
		if (groupId == 40961) {
			AnalyticsEvents.logThreadEvent(context, "comment_post", threadId, resultCommentId);
			AnalyticsEvents.setUserProperty(context, "comment_poster", true);
		}

		return 1;
	}

	@Override
	public int onHttpError(HttpStatusCodeSyncableException exception, int statusCode, ErrorCode code) {

		// Codes are matched per path; anything unmatched, including other status codes, falls
		// through to the superclass. For posts with status 400, codes 20001 and 20013 also mark
		// the thread removed locally before returning 61510.
		if (groupId == 40961) {
			if (statusCode == 400) {
				if (code == ErrorCode.ERROR_CODE_20001 || code == ErrorCode.ERROR_CODE_20013) {
					CoroutineUtils.handleThreadRemoved(threadId);
					return 61510;
				}
				else if (code == ErrorCode.ERROR_CODE_20006) {
					return 61440;
				}
				else if (code == ErrorCode.ERROR_CODE_20007) {
					return 61503;
				}
				else if (code == ErrorCode.ERROR_CODE_20008) {
					return 61529;
				}
				else if (code == ErrorCode.ERROR_CODE_20012) {
					return 61452;
				}
				else if (code == ErrorCode.ERROR_CODE_20014) {
					return 61454;
				}
			}
			else if (statusCode == 413) {
				return 61462;
			}
		}
		else if (groupId == 40962) {
			// Under groupId 40962 these codes are matched whatever the status code; 20009 also
			// removes the comment locally before returning.
			if (code == ErrorCode.ERROR_CODE_20008) {
				return 61529;
			}
			else if (code == ErrorCode.ERROR_CODE_20009) {
				CoroutineUtils.handleCommentRemoved(threadId, commentId);
				return 61505;
			}
			else if (code == ErrorCode.ERROR_CODE_20010) {
				return 61530;
			}
			else if (code == ErrorCode.ERROR_CODE_20011) {
				return 61489;
			}
		}
		else if (groupId == 40963) {
			// Delete errors are mapped only for status 400; 20009 likewise removes the comment
			// locally.
			if (statusCode == 400) {
				if (code == ErrorCode.ERROR_CODE_20004) {
					return 61504;
				}
				else if (code == ErrorCode.ERROR_CODE_20005) {
					return 61535;
				}
				else if (code == ErrorCode.ERROR_CODE_20009) {
					CoroutineUtils.handleCommentRemoved(threadId, commentId);
					return 61505;
				}
			}
		}

		return super.onHttpError(exception, statusCode, code);
	}

	public static class Builder extends ItemSyncable.Builder {

        public String sourceId;
        public long threadId = -1;
        public long commentId = -1;
        public String content;
        public ArrayList<String> mentions;
        public JsonPayload ocularContext;

		public Builder(Context context) {
			super(context);
		}

		@Override
		public ItemSyncable create(int groupId) {
			// A null mentions list becomes an empty one; threadId and commentId default to -1 when
			// left unset.
			return new CommentSyncable(context, groupId, sourceId, threadId, commentId, content, mentions == null ? new ArrayList<>() : mentions, ocularContext);
		}
	}

}
