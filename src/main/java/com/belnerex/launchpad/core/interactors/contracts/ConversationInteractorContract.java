/*
 * Contract for private conversations: paged, optionally forced loading of the list and of one
 * conversation, plus deleting by id and writing a supplied list back.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public interface ConversationInteractorContract {

    void loadConversations(Context context, ApiRepository.RequestDirection direction, boolean force, Cursor paginationCursor, Repository.CreateLoaderCallback<Conversation> callback);

    void deleteConversation(Long id);

    /**
     * Unlike loadConversations, this takes the id before the Context and reports one Conversation
     * through a model callback.
     */
    void loadConversation(Long conversationId, Context context, boolean force, Repository.LoadModelCallback<Conversation> callback);

    void updateConversations(List<? extends Conversation> conversations);

    /**
     * Sets a loading flag as a plain boolean, separate from the load calls themselves.
     */
    void setLoading(boolean isLoading);
}
