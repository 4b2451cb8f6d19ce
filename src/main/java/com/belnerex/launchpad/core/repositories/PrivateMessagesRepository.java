/*
 * Reads and writes private messages. Local queries join each message to its sender User and that
 * user's UserAvatar, filtered by conversation id. Loading hands the caller the local query at
 * once, then requests a page from the REST service using cursor parameters. It stamps each
 * received message with the conversation id, saves the messages and calls back again with the same
 * query. Sending saves the returned message marked read in its conversation. replaceMessages
 * purges stored rows of a conversation whose ids are absent from a given list.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.UserAvatar;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.envelopes.SingleElementEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.WhereClauseAndParameters;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.PrivateMessagesRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.ResultQuery;
import ollie.query.Select;

import retrofit.client.Response;

/**
 * Repository for Private Messages.
 */
public class PrivateMessagesRepository extends ApiRepository<PrivateMessage> implements PrivateMessagesRepositoryContract {

    public PrivateMessagesRepository() {
        super(null);
    }

    /**
     * Builds the joined select filtered by conversation_id and ordered by message _id, ascending
     * or descending as asc chooses.
     */
    protected ResultQuery conversationQuery(Long id, boolean asc) {

        return baseSelect()
            .a(
                Ollie.a(PrivateMessage.class) + ".conversation_id = ?",
                id
            )
            .b(
                Ollie.a(PrivateMessage.class) + "._id" + (asc ? " ASC" : " DESC")
            )
        ;
    }

    protected Select.From baseSelect()
    {
        // The column list is every message column plus the join columns of User and UserAvatar, so
        // one row carries the message, its sender and the sender's avatar.
        String selectGroup = Ollie.a(PrivateMessage.class) + ".*, " + User.getJoinColumnNames() + ", " + UserAvatar.getJoinColumnNames();
        // User is joined on the message's sender column, and UserAvatar is joined on that user's
        // avatar column.
        return new Select(selectGroup)
            .a(PrivateMessage.class)
            .b(User.class)
            .a(Ollie.a(PrivateMessage.class) + ".sender = " + Ollie.a(User.class) + "._id")
            .c(UserAvatar.class)
            .a(Ollie.a(User.class) + ".avatar = " + Ollie.a(UserAvatar.class) + "._id")
        ;
    }

    /**
     * Assigns a Conversation ID to all provided messages
     */
    protected List<PrivateMessage> assignConversation(List<PrivateMessage> messages, Long cID)
    {
        // A null list is returned as is and null elements are skipped; the list is changed in
        // place and the same instance is returned.
        if (messages == null) return messages;

        for (PrivateMessage message : messages) {
            if (message == null) continue;
            message.setConversationId(cID);
        }

        return messages;
    }

    @Override
    public PrivateMessage getPrivateMessage(Long id)
    {
        // The id goes into the conversation_id filter of conversationQuery, not into a message _id
        // match, with rows ordered by _id descending, and the result is cast to one
        // PrivateMessage.
        return (PrivateMessage) conversationQuery(id, false).g();
    }

    @Override
    public void loadPrivateMessages(
    	final Context context,
	    final Long conversationId,
	    final ApiRepository.RequestDirection direction,
	    Cursor cursor,
	    final Repository.CreateLoaderCallback<PrivateMessage> callback
    ) {
        // Ascending order lists the oldest first, and the same query object is passed to both
        // callbacks so the caller can re-run it after the save.
        final ResultQuery loadData = this.conversationQuery(conversationId, true);

        // Load local data immediately
        callback.onLoaded(context, loadData, null, null, null, direction, true, false, false);

        HashMap<String, String> queryParams = new HashMap<>();

        // The cursor's direction becomes the parameter name and its cursor string the value.
        // Without a cursor, no page boundary is sent.
        if (cursor != null) {
            queryParams.put(cursor.getDirection(), cursor.getCursor());
        }

        // A REPLACE load adds last=true alongside any cursor parameter.
        if (direction == RequestDirection.REPLACE) {
            queryParams.put("last", "true");
        }

        CoreController.getRestApi().getRestApiService().getPrivateMessages(
                conversationId,
                queryParams,
                new EnvelopeCallback<PaginatedListEnvelope<PrivateMessage>, PrivateMessage>()
            {
                @Override
                public WorkStats<PrivateMessage> saveEnvelope(PaginatedListEnvelope<PrivateMessage> envelope, Response response)
                {
                    // Each received message is stamped with the requested conversationId before
                    // saving so that conversationQuery's filter finds it afterwards.
                    List<PrivateMessage> messages = assignConversation(envelope.getElements(), conversationId);

                    return saveAll(messages, true, PrivateMessage.class);
                }

                @Override
                public void onSuccess(
                        WorkStats<PrivateMessage> saveStats,
                        PaginatedListEnvelope<PrivateMessage> envelope,
                        Response response
                )
                {
                    // Hands back the same loadData query together with the save stats, the
                    // envelope's errors and its pagination; the three trailing flags differ from
                    // the immediate local call.
                    callback.onLoaded(
                            context,
                            loadData,
                            saveStats,
                            envelope.getMessages().getErrors(),
                            envelope.getPagination(),
                            direction,
	                        false,
                            true,
                            false
                	);
                }

                @Override
                public void onError(ArrayList<ErrorModel> errorModels, int status)
                {
                    // The direction is passed along so the caller can tell which kind of load
                    // failed.
                    callback.onError(errorModels, direction);
                }
            }
        );
    }

	/**
	 * Deletes no messages. It collects the distinct senders of the given messages, keyed by user
	 * id so duplicates collapse with the last one kept, and saves those users through the user
	 * repository. Messages without a sender are skipped.
	 */
	@Override
	public <S extends PrivateMessage> void deleteList(List<S> models, Class<S> table)
	{
		HashMap<Long, User> sendingUsers = new HashMap<>();
		for (PrivateMessage message : models) {
			if (message.getSender() != null) {
				sendingUsers.put(message.getSender().getId(), message.getSender());
			}
		}

		ArrayList<User> deleteUsers = new ArrayList<>(sendingUsers.values());

		CoreController.getUserRepository().saveAll(deleteUsers, false, User.class);
	}

	@Override
    public void sendPrivateMessage(final Long conversationId, String subject, String message, Long recipientId, final Repository.SubmitModelCallback<PrivateMessage> callback)
    {
        CoreController.getRestApi().getRestApiService().sendPrivateMessage(
                conversationId,
                subject,
                message,
                recipientId,
                new EnvelopeCallback<SingleElementEnvelope<PrivateMessage>, PrivateMessage>()
                {
                    @Override
                    public WorkStats<PrivateMessage> saveEnvelope(SingleElementEnvelope<PrivateMessage> envelope, Response response)
                    {
                        PrivateMessage message = envelope.getElement();
                        // The element returned by the server is given the conversation id and
                        // marked read before saving, so it shows up in conversationQuery for that
                        // conversation.
                        message.setConversationId(conversationId);
                        message.setRead(true);

                        return saveModel(message, true, PrivateMessage.class);
                    }

                    @Override
                    public void onSuccess(WorkStats<PrivateMessage> saveResult, SingleElementEnvelope<PrivateMessage> envelope, Response response)
                    {
                        // Reports the envelope's element with null as the second argument; the
                        // save stats are not passed on.
                        callback.onSubmitted(envelope.getElement(), null);
                    }

                    @Override
                    public void onError(ArrayList<ErrorModel> errorModels, int status)
                    {
                        callback.onError(errorModels);
                    }
                }
        );
    }

    @Override
    public int countUnreadMessages(Long conversationId)
    {
        String column = Ollie.a(PrivateMessage.class);

        // The count covers every stored row whose conversation_id matches the argument; no other
        // condition is applied.
        return new Select("COUNT(*)")
                .a(PrivateMessage.class)
                .a(column + ".conversation_id = ?", conversationId)
                .a(Integer.class)
                .intValue()
                ;
    }

	@Override
	public <S extends PrivateMessage> boolean replaceMessages(Long conversationId, List<S> messages, boolean delete, Class<S> table)
	{
		// A null list deletes nothing and returns false; any non-null list leads to the purge and
		// true.
		boolean success = false;

		if (messages != null) {
			ArrayList<Long> ids = new ArrayList<>();
			for (S message : messages) {
				ids.add(message.getId());
			}

			WhereClauseAndParameters purgeParameters = new WhereClauseAndParameters();
			purgeParameters.addClause("conversation_id = ?", conversationId);
			// The kept ids are joined with ", ", so ids 4 and 9 give the clause "_id NOT IN (4,
			// 9)".
			purgeParameters.addClause("_id NOT IN (" + StringHelpers.join(ids, ", ", "") + ")");

			// Deletes from the given table the rows matching the clauses built above, which means
			// messages of this conversation whose ids were not supplied.
			new Delete().a(table).a(purgeParameters.getClauses(), purgeParameters.getParameters()).c();

			if (delete) {
				Ollie.b(table);
			}

			success = true;
		}

		return success;
	}

	@Override
	public <S extends PrivateMessage> void truncate(Class<S> table)
	{
	}

	@Override
	public <S extends PrivateMessage> void delete(S model, Class<S> table)
	{
	}
}
