/*
 * Exposes conversation operations by delegating to the conversation repository, and keeps the
 * unread-message count published on the app bus. setLoading asks the repository for the unread
 * count and posts an UnreadMessagesCountUpdatedEvent carrying that count and the repository's last
 * read date. deleteConversation calls setLoading again after its repository call succeeds, so the
 * posted count follows that change.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.UnreadMessagesCountUpdatedEvent;
import com.belnerex.launchpad.core.interactors.contracts.ConversationInteractorContract;
import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationInteractor implements ConversationInteractorContract {

    @Override
    public void loadConversations(Context context, ApiRepository.RequestDirection direction, boolean reload, Cursor cursor,
                                  Repository.CreateLoaderCallback<Conversation> callback) {
        // The argument order differs between the layers: the interactor takes reload before
        // cursor, while the repository takes cursor before reload.
        CoreController.getConversationRepository().loadConversations(context, direction, cursor, reload, callback);
    }

    @Override
    public void loadConversation(Long id, Context context, boolean reload, Repository.LoadModelCallback<Conversation> callback) {
        // Single-conversation load; reload is passed through for the repository to decide whether
        // to refetch.
        CoreController.getConversationRepository().loadConversation(id, context, reload, callback);
    }

    @Override
    public void updateConversations(List<? extends Conversation> conversations) {
        // Copies the wildcard-typed list into a new ArrayList so it fits the list type saveList
        // accepts; the false flag and Conversation.class are passed through as given.
        CoreController.getConversationRepository().saveList(new ArrayList<>(conversations), false, Conversation.class);
    }

    @Override
    public void deleteConversation(Long id) {
        // Calls markConversationRead on the repository for this id. Only a successful result leads
        // to a refresh of the unread count; errors are dropped.
        CoreController.getConversationRepository().markConversationRead(id, new Repository.SubmitCallback() {
            @Override
            public void onSuccess(List<ErrorModel> errors) {
                // Refresh the unread count now that the conversation is deleted
                setLoading(true);
            }

            @Override
            public void onError(List<ErrorModel> errors) {
            }
        });
    }

    /**
     * Read by setLoading at the moment it posts, so each event carries the repository's last read
     * date at posting time.
     */
    public Date getLastRefreshDate() {
        return CoreController.getConversationRepository().getLastReadDate();
    }

    /**
     * Loads the unread conversation count and posts it on the bus.
     *
     * @param reload A boolean indicating if Loading the conversation messages should include a reload step or not
     */
    @Override
    public void setLoading(boolean reload) {
        // The current login state and the reload flag go to countUnread. On error, nothing is
        // posted, so subscribers keep the previous count.
        CoreController.getConversationRepository()
                .countUnread(CoreController.getCurrentUserRepository().isLoggedIn(), reload, new Repository.LoadDataCallback<Integer>() {
                    @Override
                    public void onLoaded(Integer model, List<ErrorModel> errors, boolean cache) {
                        // A null count becomes 0, so subscribers always receive a number: null
                        // gives 0, and 4 gives 4.
                        CoreController.getBus().post(new UnreadMessagesCountUpdatedEvent(model == null ? 0 : model, getLastRefreshDate()));
                    }
                    @Override
                    public void onError(List<ErrorModel> errors) {
                    }
                });
    }
}
