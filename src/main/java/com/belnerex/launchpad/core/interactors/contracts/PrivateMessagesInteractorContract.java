/*
 * Contract for messages in a conversation: paged loading, sending, deleting a given set and
 * counting the unread ones.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public interface PrivateMessagesInteractorContract {

    void loadMessages(Context context, Long conversationId, ApiRepository.RequestDirection direction, Cursor paginationCursor, Repository.CreateLoaderCallback<PrivateMessage> callback);

    /**
     * Sends content to a recipient id with a caller-supplied nonce string and a boxed replyToId
     * that may be null, reporting a PrivateMessage.
     */
    void sendMessage(Long recipientId, String content, String nonce, Long replyToId, Repository.SubmitModelCallback<PrivateMessage> callback);

    void deleteMessages(Long conversationId, List<? extends PrivateMessage> messages);

    /**
     * Returns the unread count synchronously as a primitive int rather than through a callback.
     */
    int countUnreadMessages(Long conversationId);

}
