/*
 * Manages private messages through a synchronous lookup by id and an unread count, an asynchronous
 * paged load for one user, and sending. Sending reports the resulting message through a submit
 * callback.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.List;

public interface PrivateMessagesRepositoryContract extends RepositoryContract<PrivateMessage> {

    PrivateMessage getPrivateMessage(Long id);

    /**
     * Paged by direction and a pagination Cursor, and answered through a CreateLoaderCallback
     * rather than a list callback.
     */
    void loadPrivateMessages(final Context context, Long userId, ApiRepository.RequestDirection direction, Cursor cursor, final Repository.CreateLoaderCallback<PrivateMessage> callback);

    <S extends PrivateMessage> boolean replaceMessages(Long userId, List<S> privateMessages, boolean ignoreIfExists, Class<S> type);

    int countUnreadMessages(Long userId);

    /**
     * Takes the recipient, subject and body along with a privateMessageId, and the callback is
     * typed to PrivateMessage.
     */
    void sendPrivateMessage(Long recipientId, String subject, String message, Long privateMessageId, Repository.SubmitModelCallback<PrivateMessage> callback);

}
