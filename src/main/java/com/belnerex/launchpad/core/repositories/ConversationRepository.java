package com.belnerex.launchpad.core.repositories;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.inkapplications.preferences.IntPreference;
import com.inkapplications.preferences.LongPreference;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.UserAvatar;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.contracts.ConversationRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.callbacks.ResponseCallback;
import com.belnerex.launchpad.core.rest.ReadState;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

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

public class ConversationRepository extends ApiRepository<Conversation> implements ConversationRepositoryContract
{
	private static final String TAG = ConversationRepository.class.getSimpleName();

	public ConversationRepository()
	{
		super(new ConversationUpdatedTimeRefreshStrategy());
	}

	@Override
	public void loadConversation(Long conversationId, Context context, boolean useCache, final LoadModelCallback<Conversation> callback)
	{
		final boolean doFetching = useCache || getApi().needsRefresh(Conversation.class);
		final ResultQuery<Conversation> query = createConversationQuery().a(Ollie.a(Conversation.class) + "._id = ?", conversationId);

		callback.onLoaded(query.g(), null, null, doFetching);

		if (doFetching)
		{
			CoreController.getRestApi().getRestApiService().getConversation(conversationId, new EnvelopeCallback<SingleElementEnvelope<Conversation>, Conversation>()
			{
				@Override
				public WorkStats<Conversation> saveResponse(SingleElementEnvelope<Conversation> modelEnvelope, Response httpResponse)
				{
					Conversation conversation = modelEnvelope.getElement();
					if (conversation.getRecentMessage() != null)
					{
						conversation.getRecentMessage().setConversationId(conversation.getId());
					}
					return saveModel(modelEnvelope.getElement(), true, Conversation.class);
				}

				@Override
				public void onFailure(ArrayList<ErrorModel> errors, int retrofitKind)
				{
					callback.onError(errors);
				}

				@Override
				public void onSaved(WorkStats<Conversation> stats, SingleElementEnvelope<Conversation> modelEnvelope, Response httpResponse)
				{
					callback.onLoaded(query.g(), stats, modelEnvelope.getMessages().getErrors(), false);
				}
			});
		}
	}

	@Override
	public void loadConversations(final Context context, RequestDirection pagingDirection, Cursor cursor, boolean useCache, final CreateLoaderCallback<Conversation> callback)
	{
		if (useCache || getApi().needsRefresh(Conversation.class))
		{
			final ResultQuery<Conversation> query = createConversationQuery().b(Ollie.a(Conversation.class) + ".updated_time DESC");
			callback.onLoaded(context, query, null, null, null, pagingDirection, true, false, false);

			HashMap<String, String> queryParams = new HashMap<>();

			if (cursor != null)
			{
				queryParams.put(cursor.getDirection(), cursor.getCursor());
			}

			final RequestDirection direction = pagingDirection;

			CoreController.getRestApi().getRestApiService().getConversations(queryParams, new EnvelopeCallback<PaginatedListEnvelope<Conversation>, Conversation>()
			{
				@Override
				public WorkStats<Conversation> saveResponse(PaginatedListEnvelope<Conversation> modelEnvelope, Response httpResponse)
				{
					List<Conversation> conversations = extractConversations(modelEnvelope);
					return saveAll(conversations, true, Conversation.class);
				}

				@Override
				public void onSaved(WorkStats<Conversation> stats, PaginatedListEnvelope<Conversation> modelEnvelope, Response httpResponse)
				{
					callback.onLoaded(context, query, stats, modelEnvelope.getMessages().getErrors(), modelEnvelope.getPagination(), direction, false, true, false);
				}

				@Override
				public void onFailure(ArrayList<ErrorModel> errors, int retrofitKind)
				{
					callback.onError(errors, direction);
				}
			});
		}
		else
		{
			final ResultQuery<Conversation> query = createConversationQuery().b(Ollie.a(Conversation.class) + ".updated_time DESC");
			callback.onLoaded(context, query, null, null, null, pagingDirection, false, false, false);
		}
	}

	@Override
	public void countUnread(boolean useCache, boolean force, final LoadDataCallback<Integer> callback)
	{
		if (!CoreController.getConfigurationRepository().arePrivateMessagesSupported())
		{
			Log.w(TAG, "Can't grab conversations unread count. This app doesn't support private messages.");
			return;
		}

		boolean needsRefresh = false;

		if (useCache)
		{
			LongPreference mostRecentFetch = new LongPreference(CoreController.getSharedPreferences(), "conversations_most_recently_checked", 0L);
			if (force || new Date().getTime() - mostRecentFetch.e() > 300000L)
			{
				needsRefresh = true;
			}
		}

		IntPreference count = new IntPreference(CoreController.getSharedPreferences(), "conversations_unread_count", 0);
		Integer unreadCount = count.e();

		callback.onLoaded(unreadCount, null, needsRefresh);

		if (needsRefresh)
		{
			CoreController.getRestApi().getRestApiService().getConversationsUnreadCount(new ResponseCallback<SingleElementEnvelope<JsonObject>>()
			{
				@Override
				public void onFailure(ArrayList<ErrorModel> errors, int retrofitKind)
				{
					callback.onError(errors);
				}

				@Override
				public void success(SingleElementEnvelope<JsonObject> jsonElements, Response httpResponse)
				{
					new LongPreference(CoreController.getSharedPreferences(), "conversations_most_recently_checked").a(new Date().getTime());
					int newCount = 0;
					if (jsonElements.getElement().has("unread_count"))
					{
						newCount = jsonElements.getElement().get("unread_count").getAsInt();
					}

					new IntPreference(CoreController.getSharedPreferences(), "conversations_unread_count").a(newCount);
					callback.onLoaded(newCount, jsonElements.getMessages().getErrors(), false);
				}
			});
		}
	}

	@Override
	public void markConversationRead(Long conversationId, final SubmitCallback callback)
	{
		// Update the model immediately.

		new Update(PrivateMessage.class).a("is_read = 1").a("conversation_id = ?", conversationId).c();
		new Update(Conversation.class).a("is_read = 1").a("_id = ?", conversationId).c();

		Ollie.b(PrivateMessage.class);
		Ollie.b(Conversation.class);

		CoreController.getRestApi().getRestApiService().markConversationAsRead(conversationId, ReadState.NO_OPTIONS, new ResponseCallback<Response>()
		{
			@Override
			public void onFailure(ArrayList<ErrorModel> errors, int retrofitKind)
			{
				callback.onError(errors);
			}

			@Override
			public void success(Response response, Response httpResponse)
			{
				callback.onSuccess(null);
			}
		});
	}

	@Override
	public Date getLastReadDate()
	{
		LongPreference mostRecentFetch = new LongPreference(CoreController.getSharedPreferences(), "conversations_most_recently_checked", new Date().getTime());
		return new Date(mostRecentFetch.e());
	}

	/*
			Utility Methods
	--------------------------------------------------------------------
	 */

	protected List<Conversation> extractConversations(PaginatedListEnvelope<Conversation> modelEnvelope)
	{
		List<Conversation> conversations = null;
		if (modelEnvelope != null)
		{
			conversations = modelEnvelope.getElements();

			for (Conversation conversation : conversations)
			{
                if (conversation.getRecentMessage() != null)
                {
				    conversation.getRecentMessage().setConversationId(conversation.getId());
                }
			}
		}

		return conversations;
	}

	protected Select.From createConversationQuery()
	{
		return new Select(Ollie.a(Conversation.class) + ".*, " + PrivateMessage.getJoinColumnNames() + ", " + User.getJoinColumnNames() + ", " + UserAvatar.getJoinColumnNames())
				.a(Conversation.class)
				.b(PrivateMessage.class).a(Ollie.a(Conversation.class) + ".recent_message = " + Ollie.a(PrivateMessage.class) + "._id")
				.b(User.class).a(Ollie.a(Conversation.class) + ".with_user = " + Ollie.a(User.class) + "._id")
				.c(UserAvatar.class).a(Ollie.a(User.class) + ".avatar = " + Ollie.a(UserAvatar.class) + "._id");
	}

	/*
			Delete Methods
	--------------------------------------------------------------------
	 */

	@Override
	public <S extends Conversation> void truncate(Class<S> modelCategory)
	{
		CoreController.getPrivateMessagesRepository().deleteAll(false, PrivateMessage.class);
	}

	@Override
	public <S extends Conversation> void deleteList(List<S> conversations, Class<S> modelCategory)
	{
		Map<Long, User> users = new HashMap<>();
		Map<Long, PrivateMessage> messages = new HashMap<>();

		for (S task : conversations)
		{
			if (task.getWithUser() != null)
			{
				users.put(task.getWithUser().getId(), task.getWithUser());
			}

            if (task.getRecentMessage() != null)
            {
                messages.put(task.getRecentMessage().getId(), task.getRecentMessage());
            }
		}

		CoreController.getUserRepository().saveAll(new ArrayList<User>(users.values()), false, User.class);
		CoreController.getPrivateMessagesRepository().saveAll(new ArrayList<PrivateMessage>(messages.values()), false, PrivateMessage.class);
	}

	@Override
	public <S extends Conversation> void delete(S conversation, Class<S> modelCategory)
	{
		new Delete().a(PrivateMessage.class).a("conversation_id = ?", conversation.getId()).c();
	}

	@Override
	public <S extends Conversation> boolean deleteAll(boolean useCache, Class<S> modelCategory)
	{
		new IntPreference(CoreController.getSharedPreferences(), "conversations_unread_count").a(0);
		new LongPreference(CoreController.getSharedPreferences(), "conversations_most_recently_checked").a(new Date().getTime());
		return super.deleteAll(useCache, modelCategory);
	}

	public static class ConversationUpdatedTimeRefreshStrategy extends RefreshStrategy<Conversation>
	{
		public ConversationUpdatedTimeRefreshStrategy()
		{
			super(300L);
		}

		@Override
		public boolean needsRefresh(Class<? extends Conversation> type)
		{
			Conversation mostRecentConversation = new Select().a(type).b("updated_locally DESC").a("1").a(true);
			return isExpired(mostRecentConversation) || (mostRecentConversation != null && mostRecentConversation.getSubject() == null);
		}
	}
}
