/*
 * Keeps locally stored comments in step with the REST service. Each server call goes through an
 * EnvelopeCallback: its onEnvelope may store or change Comment rows, and its onSuccess or onError
 * reports to the caller's callback. Reads build on createCommentQuery, and loadComments hands that
 * query to the caller at once, before any refresh. Likes, votes, edits and deletions change local
 * rows only in those callback steps, while stale threads are purged on a background task. Liker
 * rows and poster users live in other repositories reached through CoreController.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.UserAvatar;
import com.belnerex.launchpad.core.models.UserCommentLiker;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.contracts.CommentRepositoryContract;
import com.belnerex.launchpad.core.rest.ReadState;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.ResultQuery;
import ollie.query.Select;
import ollie.query.Update;

import org.apache.commons.io.IOUtils;

import retrofit.client.Response;

public class CommentRepository extends ApiRepository<Comment> implements CommentRepositoryContract
{
	/**
	 * Passes null to the base class where CompetitionRepository passes a CacheTimePolicy, so
	 * comments get no cache time policy.
	 */
	public CommentRepository()
	{
		super(null);
	}

	@Override
	public <S extends Comment> void truncate(Class<S> type)
	{
		// No Comment rows are removed here: the call empties the UserCommentLiker rows through
		// their own repository, passing false to deleteAll.
		CoreController.getUserCommentLikerRepository().deleteAll(false, UserCommentLiker.class);
	}

	@Override
	public <S extends Comment> void deleteList(List<S> list, Class<S> type)
	{
		// Gathers the posters of the listed comments, keyed by user id, so a user who posted
		// several comments is saved once. Comments without a poster are skipped and the comments
		// themselves stay untouched; an empty list saves an empty user list.
		HashMap<Long, User> users = new HashMap<>();
		for (S comment : list) {
			if (comment.getPoster() != null) {
				users.put(comment.getPoster().getId(), comment.getPoster());
			}
		}
		CoreController.getUserRepository().saveList(new ArrayList<>(users.values()), false, User.class);
	}

	@Override
	public <S extends Comment> void delete(S model, Class<S> type)
	{
		// Records a like for the model's id in the liker repository rather than removing the
		// comment.
		CoreController.getUserCommentLikerRepository().addCommentLike(model.getId());
	}

	@Override
	public Comment findById(long id)
	{
		// Narrows the joined comment query to the row whose _id equals id.
		return (Comment) createCommentQuery()
			.a(Ollie.a(Comment.class) + "._id=?", id)
			.g();
	}

	@Override
	public void loadComment(Context context, long commentId, final LoadModelCallback<Comment> callback)
	{
		// Fetches one comment by id from the server with no local read first. onEnvelope saves the
		// returned element, and onSuccess passes that element, the save stats and the envelope's
		// errors to the caller, with false as the last argument.
		CoreController.getRestApi().getRestApiService().getCommentById(commentId, new EnvelopeCallback<SingleElementEnvelope<Comment>, Comment>() {
			@Override
			public WorkStats<Comment> onEnvelope(SingleElementEnvelope<Comment> data, Response response)
			{
				return saveModel(data.getElement(), true, Comment.class);
			}

			@Override
			public void onSuccess(WorkStats<Comment> result, SingleElementEnvelope<Comment> envelope, Response response)
			{
				callback.onLoaded(envelope.getElement(), result, envelope.getMessages().getErrors(), false);
			}

			@Override
			public void onError(ArrayList<ErrorModel> errors, int statusCode)
			{
				callback.onError(errors);
			}
		});
	}

	@Override
	public void loadComments(final Context context, final long threadId, final RequestDirection direction, boolean forceRefresh, final Cursor cursor, final Integer page, final CreateLoaderCallback<Comment> callback)
	{
		// Local rows for the thread, with the earliest posted first.
		final ResultQuery query = createCommentQuery()
				.a(Ollie.a(Comment.class) + ".thread_id=?", threadId)
				.b(Ollie.a(Comment.class) + ".posted ASC");

		// The caller gets the local query at once, with no stats or pagination, so stored comments
		// can be shown before or without a refresh. Without forceRefresh this is the only
		// callback.
		callback.onLoaded(context, query, null, null, null, direction, forceRefresh, false, false);

		if (forceRefresh) {
			HashMap<String, String> bodyParams = new HashMap<>();
			// A cursor takes precedence: its direction becomes the parameter name and its value
			// the parameter value. page is sent only when there is no cursor, and with neither the
			// request carries no paging parameter.
			if (cursor != null) {
				bodyParams.put(cursor.getDirection(), cursor.getCursor());
			}
			else if (page != null) {
				bodyParams.put("page", String.valueOf(page));
			}

			CoreController.getRestApi().getRestApiService().getCommentsForThreadId(threadId, bodyParams, new EnvelopeCallback<PaginatedListEnvelope<Comment>, Comment>() {
				@Override
				public WorkStats<Comment> onEnvelope(PaginatedListEnvelope<Comment> data, Response response)
				{
					// Server elements get the requested thread id before saving, so they match the
					// thread_id filter of query.
					List<Comment> allElements = assignThreadId(data, threadId);

					return saveAll(allElements, false, Comment.class);
				}

				@Override
				public void onSuccess(WorkStats<Comment> result, PaginatedListEnvelope<Comment> envelope, Response response)
				{
					Pagination pagination = envelope.getPagination();
					if (pagination == null) {
						// With no pagination from the server, a traditional one is built from the
						// requested page minus one, or 0 when page is null. The page number is
						// then set to page, or to 1 when there is no page. Example: page 3 builds
						// the pagination from 2 and then sets its number to 3.
						pagination = Pagination.getFakeTraditionalPagination(page == null ? 0 : page - 1, RequestDirection.NEXT);
					}
					if (page != null) {
						pagination.setPageNumber(page);
					}
					else {
						pagination.setPageNumber(1);
					}
					// The second report reuses the same query, now with the save stats and
					// pagination, and keeps the direction of the first call.
					callback.onLoaded(context, query, result, envelope.getMessages().getErrors(), pagination, direction, false, true, true);
				}

				@Override
				public void onError(ArrayList<ErrorModel> errors, int statusCode)
				{
					callback.onError(errors, direction);
				}
			});
		}
	}

	@Override
	public void deleteCommentsByThreadId(long threadId)
	{
		// Deletes all stored comments of the thread in a single statement.
		new Delete()
				.a(Comment.class)
				.a("thread_id = ?", threadId)
				.c();

		Ollie.b(Comment.class);
	}

	@Override
	public void submitCommentModel(final Comment comment, final SubmitModelCallback<Comment> callback)
	{
		// Likes the comment on the server. In onEnvelope, incrementLikes and setLiked(true) are
		// applied to the caller's own Comment before it is saved, and onSuccess reports that same
		// instance.
		CoreController.getRestApi().getRestApiService().likeComment(comment.getId(), ReadState.NO_OPTIONS, new EnvelopeCallback<Response, Comment>() {
			@Override
			public WorkStats<Comment> onEnvelope(Response data, Response response)
			{
				comment.incrementLikes();
				comment.setLiked(true);

				return saveModel(comment, true, Comment.class);
			}

			@Override
			public void onSuccess(final WorkStats<Comment> result, Response envelope, Response response)
			{
				callback.onSubmitted(comment, null);
			}

			@Override
			public void onError(final ArrayList<ErrorModel> errors, int statusCode)
			{
				callback.onError(errors);
			}
		});
	}

	@Override
	public void updateComment(final Comment comment, final SubmitModelCallback<Comment> callback)
	{
		// Mirrors submitCommentModel: unlikeComment on the server, then decrementLikes and
		// setLiked(false) on the caller's Comment before it is saved.
		CoreController.getRestApi().getRestApiService().unlikeComment(comment.getId(), new EnvelopeCallback<Response, Comment>() {
			@Override
			public WorkStats<Comment> onEnvelope(Response data, Response response)
			{
				comment.decrementLikes();
				comment.setLiked(false);

				return saveModel(comment, true, Comment.class);
			}

			@Override
			public void onSuccess(WorkStats<Comment> result, Response envelope, Response response)
			{
				// The matching UserCommentLiker row is deleted only when a current user exists,
				// found by that user's id and the comment id. With no current user the liker row
				// is kept, and the caller is still told of success.
				if (CoreController.getCurrentUserRepository().getCurrentUser() != null) {
					Long id = CoreController.getUserCommentLikerRepository().getLikeId(CoreController.getCurrentUserRepository().getCurrentUser().getId(), comment.getId());
					CoreController.getUserCommentLikerRepository().deleteById(id, true, UserCommentLiker.class);
				}

				callback.onSubmitted(comment, null);
			}

			@Override
			public void onError(ArrayList<ErrorModel> errors, int statusCode)
			{
				callback.onError(errors);
			}
		});
	}

	@Override
	public void clearComments()
	{
		// Sets vote_value, previous_vote and answer to NULL on every stored comment, each in its
		// own update. A later vote then treats the null previous vote as 0.
		new Update(Comment.class).a("vote_value = NULL").c();
		new Update(Comment.class).a("previous_vote = NULL").c();
		new Update(Comment.class).a("answer = NULL").c();
		Ollie.b(Comment.class);
	}

	@Override
	public void submitCommentWithFlag(final Comment comment, final int vote, final SubmitModelCallback<Comment> callback)
	{
		CoreController.getRestApi().getRestApiService().voteComment(comment.getId(), vote, new EnvelopeCallback<Response, Comment>() {
			@Override
			public WorkStats<Comment> onEnvelope(Response data, Response response)
			{
				int previousVoteSnapshot = comment.getPreviousVote() != null ? comment.getPreviousVote() : 0;
				int currentVote = comment.getVoteValue();

				// The new score takes the user's earlier vote out of the current total and adds
				// the new one, so repeated votes do not stack. Example: total 5, previous vote 1
				// and new vote -1 give -1 - 1 + 5 = 3; with no previous vote, total 5 and vote 1
				// give 6.
				int newVoteScore = vote - previousVoteSnapshot + currentVote;

				// The submitted vote is kept as the previous vote so that the next change can
				// subtract it.
				comment.setPreviousVote(vote);
				comment.setVoteValue(newVoteScore);

				return saveModel(comment, true, Comment.class);
			}

			@Override
			public void onSuccess(WorkStats<Comment> result, Response envelope, Response response)
			{
					callback.onSubmitted(comment, null);
			}

			@Override
			public void onError(ArrayList<ErrorModel> errors, int statusCode)
			{
				callback.onError(errors);
			}
		});
	}

	@Override
	public void postComment(Long threadId, String message, Long replyId, boolean isAnonymous, final SubmitCommentCallback callback)
	{
		// Both checks fail fast through callback.onError and send no request: a null thread gives
		// the unknown errors, and a logged-out user gives the not-logged-in errors.
		if (threadId == null) {
			callback.onError(CoreController.getUnknownErrors());
			return;
		}
		if (!CoreController.getCurrentUserRepository().isLoggedIn()) {
			callback.onError(CoreController.getNotLoggedInErrors());
			return;
		}

		CoreController.getRestApi().getRestApiService().submitComment(threadId, message, replyId, isAnonymous, new EnvelopeCallback<SingleElementEnvelope<Comment>, Comment>(){

			@Override
			public WorkStats<Comment> onEnvelope(SingleElementEnvelope<Comment> data, Response response)
			{
				// Only the current user's flag is set here; the posted comment is not saved
				// locally, and null is returned in place of save stats.
				CoreController.getCurrentUserRepository().getCurrentUser().setHasUserCommentedInApp(true);
				return null;
			}

			@Override
			public void onSuccess(WorkStats<Comment> result, SingleElementEnvelope<Comment> envelope, Response response)
			{
				// The page to show is parsed from the raw response body and defaults to 1.
				callback.onSubmitted(envelope.getElement(), envelope.getMessages().getErrors(), parseResponsePage(response));
			}

			@Override
			public void onError(ArrayList<ErrorModel> errors, int statusCode)
			{
				callback.onError(errors);
			}
		});
	}

	@Override
	public void postCommentToThread(Long threadId, String message, String json, final SubmitCommentCallback callback)
	{
		// Sends the message and json through editComment for the given id. The returned comment is
		// saved only when the envelope carries one; otherwise null is returned as the stats.
		CoreController.getRestApi().getRestApiService().editComment(threadId, message, json, new EnvelopeCallback<SingleElementEnvelope<Comment>, Comment>() {

			@Override
			public WorkStats<Comment> onEnvelope(SingleElementEnvelope<Comment> data, Response response)
			{
				if (data.getElement() != null) {
					return saveModel(data.getElement(), true, Comment.class);
				}
				return null;
			}

			@Override
			public void onSuccess(WorkStats<Comment> result, SingleElementEnvelope<Comment> envelope, Response response)
			{
				callback.onSubmitted(envelope.getElement(), envelope.getMessages().getErrors(), parseResponsePage(response));
			}

			@Override
			public void onError(ArrayList<ErrorModel> errors, int statusCode)
			{
				callback.onError(errors);
			}
		});
	}

	@SuppressWarnings("WeakerAccess")
	public void removeStaleComments()
	{
		Date date = new Date();
		// A comment is stale when its created_locally time is more than 900000 ms, or 15 minutes,
		// before now.
		List<Comment> staleComments = new Select()
				.a(Comment.class)
				.a("created_locally < ?", date.getTime() - 900000L)
				.a("thread_id")
				.f();

		if (staleComments != null && staleComments.size() > 0) {
			// Builds the IN list from the stale comments' thread ids, skipping nulls and placing
			// commas only between ids; example: thread ids 4, null and 9 give "4,9". A thread with
			// several stale comments appears more than once, and its view state is cleared each
			// time.
			String commaSeparatedThreadIds = "";
			for (int i = 0; i < staleComments.size(); i++) {
				Long staleCommentParentId = staleComments.get(i).getThreadId();
				if (staleCommentParentId != null) {
					if (!commaSeparatedThreadIds.isEmpty()) {
						commaSeparatedThreadIds += ",";
					}
					commaSeparatedThreadIds += staleCommentParentId;
					// The saved view state of the thread's comment list loses its pages and
					// pagination, so the list is not restored from pages whose rows are being
					// deleted.
					ViewState staleCommentsState = CoreController.getViewStateRepository().getViewState("commentsList/" + staleComments.get(i).getThreadId());
					if (staleCommentsState != null) {
						staleCommentsState.setPages(new ArrayList<>());
						staleCommentsState.setPagination(null);
						CoreController.getViewStateRepository().saveModel(staleCommentsState, false, ViewState.class);
					}
				}
			}

			// Every comment in those threads is deleted, including fresh ones, not only the stale
			// rows.
			new Delete()
					.a(Comment.class)
					.a("thread_id IN (" + commaSeparatedThreadIds + ")")
					.c();
		}
	}

	@Override
	public void deleteAllComments()
	{
		// Runs removeStaleComments on an AsyncTask off the calling thread. Only threads holding
		// stale comments are purged, and the caller is not told when the task ends.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params)
			{
				removeStaleComments();
				return null;
			}
		}.execute();
	}

	@Override
	public void deleteComment(final Comment comment, final SubmitCallback callback)
	{
		CoreController.getRestApi().getRestApiService().deleteComment(comment.getId(), new EnvelopeCallback<Response, Comment>() {
			@Override
			public WorkStats<Comment> onEnvelope(Response data, Response response)
			{
				return null;
			}

			@Override
			public void onSuccess(WorkStats<Comment> result, Response envelope, Response response)
			{
				// After the server confirms, comments posted later in the same thread are removed
				// first, then the deleted comment itself by id, and only then is the caller told.
				// The envelope step stores nothing.
				deleteCommentsAfter(comment.getThreadId(), comment.getPosted());
				deleteById(comment.getId(), false, Comment.class);
				callback.onSuccess(null);
			}

			@Override
			public void onError(ArrayList<ErrorModel> errors, int statusCode)
			{
				callback.onError(errors);
			}
		});
	}

	private void deleteCommentsAfter(Long threadId, Date date)
	{
		// Does nothing when either value is null; otherwise it removes rows of the thread posted
		// strictly after date, so the comment posted at date itself is left.
		if (date != null && threadId != null) {
			new Delete()
					.a(Comment.class)
					.a(Ollie.a(Comment.class) + ".thread_id =? AND " + Ollie.a(Comment.class) + ".posted > ?", threadId, date)
					.c();
		}
	}

	private int parseResponsePage(Response response)
	{
		// Stays 1 when the response or its body is null, or when reading the body throws
		// IOException.
		int selectPageNumber = 1;
		if (response != null && response.getBody() != null) {
			try {
				StringWriter writer = new StringWriter();
				IOUtils.copy(response.getBody().in(), writer, "UTF-8"); // read the raw body to find the page number
				String jsonString = writer.toString();

				JsonParser parser = new JsonParser();
				JsonElement rootJsonElement = parser.parse(jsonString);

				selectPageNumber = parsePageFromJson(rootJsonElement);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return selectPageNumber;
	}

	@SuppressWarnings("RedundantIfStatement")
	private int parsePageFromJson(JsonElement rootJsonElement)
	{
		// Only the shape {"data":{"page":{"page":N}}} yields N. Any other shape, or a page value
		// that getAsInt cannot read, falls back to 1. Example: {"data":{"page":{"page":4}}}
		// returns 4, while {"data":{"page":4}} returns 1.
		if (rootJsonElement.isJsonObject()) {
			JsonObject rootJsonObject = rootJsonElement.getAsJsonObject();
			if (rootJsonObject.has("data") && rootJsonObject.get("data").isJsonObject()) {
				JsonObject dataJsonObject = rootJsonObject.get("data").getAsJsonObject();
				if (dataJsonObject.has("page") && dataJsonObject.get("page").isJsonObject()) {
					JsonObject pageObject = dataJsonObject.get("page").getAsJsonObject();
					if (pageObject.has("page") && pageObject.get("page").isJsonPrimitive()) {
						try {
							return pageObject.get("page").getAsInt();
						}
						catch (ClassCastException | IllegalStateException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return 1;
	}

	protected List<Comment> assignThreadId(PaginatedListEnvelope<Comment> data, long threadId)
	{
		// Returns null when data is null; otherwise it sets threadId on each element in place and
		// returns the envelope's own list.
		List<Comment> allElements = null;
		if (data != null) {
			allElements = data.getElements();
			for (Comment q : allElements) {
				q.setThreadId(threadId);
			}
		}

		return allElements;
	}

	/**
	 * Builds the base comment query, joined with the poster and the poster's avatar.
	 */
	protected Select.From createCommentQuery()
	{
		return new Select(Ollie.a(Comment.class) + ".*, " + User.getJoinColumnNames() + ", " + UserAvatar.getJoinColumnNames())
			.a(Comment.class)
			.b(User.class).a(Ollie.a(Comment.class) + ".poster = " + Ollie.a(User.class) + "._id")
			.c(UserAvatar.class).a(Ollie.a(User.class) + ".avatar = " + Ollie.a(UserAvatar.class) + "._id");
	}
}
