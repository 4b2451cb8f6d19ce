/*
 * Declares conversation access: marking read, loading one conversation or a cursor-paged list,
 * counting unread, and reading the last read date. All but getLastReadDate report through
 * callbacks.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.Date;

public interface ConversationRepositoryContract extends RepositoryContract<Conversation> {
    void markConversationRead(Long conversationId, final Repository.SubmitCallback callback);

    void loadConversation(Long conversationId, Context context, boolean clearCache, final Repository.LoadModelCallback<Conversation> callback);

    /**
     * Returns nothing; the Integer count arrives through LoadDataCallback together with a
     * fromCache flag.
     */
    void countUnread(boolean asHuman, boolean refresh, Repository.LoadDataCallback<Integer> callback);

    /**
     * Paging uses the direction and the cursor together.
     */
    void loadConversations(Context context, ApiRepository.RequestDirection direction, Cursor cursor, boolean clearCache, Repository.CreateLoaderCallback<Conversation> callback);

    Date getLastReadDate();
}
