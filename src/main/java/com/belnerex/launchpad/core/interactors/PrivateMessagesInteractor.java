/*
 * Passes private-message loads, sends, removals and unread counts straight to the private-messages
 * repository, keyed by conversation id.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.PrivateMessagesInteractorContract;
import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;
import java.util.List;

public class PrivateMessagesInteractor implements PrivateMessagesInteractorContract {

    @Override
    public void loadMessages(Context context, Long conversationId, ApiRepository.RequestDirection direction, Cursor cursor, Repository.CreateLoaderCallback<PrivateMessage> callback) {
        CoreController.getPrivateMessagesRepository().loadPrivateMessages(context, conversationId, direction, cursor, callback);
    }

    @Override
    public void sendMessage(Long recipientId, String subject, String body, Long threadId, Repository.SubmitModelCallback<PrivateMessage> callback) {
        CoreController.getPrivateMessagesRepository().sendPrivateMessage(recipientId, subject, body, threadId, callback);
    }

    @Override
    public void deleteMessages(Long conversationId, List<? extends PrivateMessage> items) {
        // The items are copied into a new ArrayList<PrivateMessage> and handed to replaceMessages
        // with true and the PrivateMessage class. The caller's list is left as it is.
        CoreController.getPrivateMessagesRepository().replaceMessages(conversationId, new ArrayList<PrivateMessage>(items), true, PrivateMessage.class);
    }

    @Override
    public int countUnreadMessages(Long conversationId) {
        // Synchronous: the count is returned straight from the repository to the caller, unlike
        // the other methods, which report through callbacks.
        return CoreController.getPrivateMessagesRepository().countUnreadMessages(conversationId);
    }
}
