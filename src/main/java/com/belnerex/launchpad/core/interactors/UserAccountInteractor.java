/*
 * Handles the signed-in user's account: reading and loading the current user, looking up, blocking
 * and unblocking other users, loading and saving comment likers, and logging out. The fields take
 * the current-user and user repositories from CoreController once, when the instance is built,
 * while other repositories are fetched per call. Logging out is the longest path: it wipes the
 * stored user, the session tokens and many cached lists and view states, then re-registers the
 * device and resets the unread counts on the event bus. It finally announces the logout with the
 * user captured at the start.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.UnreadMessagesCountUpdatedEvent;
import com.belnerex.launchpad.core.events.UnreadUserActivityCountUpdatedEvent;
import com.belnerex.launchpad.core.events.UserLoggedOutEvent;
import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.UserAccountInteractorContract;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.Competition;
import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.FeedModel;
import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.core.models.UserCommentLiker;
import com.belnerex.launchpad.core.models.temporary.SubscribedKeyword;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.CurrentUserRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.UserRepositoryContract;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ollie.WorkStats;

public class UserAccountInteractor implements UserAccountInteractorContract {
    private static final String TAG = UserAccountInteractor.class.getSimpleName();
    /**
     * The current-user repository is resolved once at construction, so a later change to what
     * CoreController returns is not seen by this field.
     */
    CurrentUserRepositoryContract currentUserRepository2 = CoreController.getCurrentUserRepository();
    /**
     * Holds the general user repository, which is used for lookups by name or id and for blocking
     * and unblocking.
     */
    UserRepositoryContract currentUserRepository = CoreController.getUserRepository();
    /**
     * This instance's own DeviceInteractor, used by logOut to reload and re-register the device.
     */
    DeviceInteractorContract deviceInteractor = new DeviceInteractor();

    @Override
    public CurrentUser getCurrentUser() {
        return currentUserRepository2.getCurrentUser();
    }

    @Override
    public void loadCurrentUser(Context context,
                                boolean asynchronous,
                                Repository.CreateLoaderCallback<CurrentUser> callback) {
        currentUserRepository2.loadCurrentUser(context, asynchronous, callback);
    }

    /**
     * The repository takes the user name before the context, the reverse of this method's
     * parameter order.
     */
    @Override
    public void loadUserByName(Context context, String userName,
                               boolean asynchronous,
                               Repository.CreateLoaderCallback<User> callback) {
        currentUserRepository.loadUserByName(userName, context, asynchronous, callback);
    }

    @Override
    public void loadUser(Context context, long userId,
                         boolean asynchronous,
                         Repository.CreateLoaderCallback<User> callback) {
        currentUserRepository.loadUser(userId, context, asynchronous, callback);
    }

    @Override
    public void blockUser(Long userId, Repository.SubmitCallback callback) {
        currentUserRepository.deleteUser(userId, callback);
    }

    @Override
    public void unblockUser(Long userId, Repository.SubmitCallback callback) {
        currentUserRepository.unblockUser(userId, callback);
    }

    @Override
    public void loadCommentLikers(Context context,
                                  Long threadId,
                                  boolean pullToRefresh,
                                  ApiRepository.RequestDirection direction,
                                  Cursor cursor,
                                  Repository.CreateLoaderCallback<UserCommentLiker> callback) {
        CoreController.getUserCommentLikerRepository().loadCommentLikers(
                context,
                threadId,
                pullToRefresh,
                direction,
                cursor,
                callback
        );
    }

    /**
     * Copies the likers into a new ArrayList and saves them with a false flag under the
     * UserCommentLiker class.
     */
    @Override
    public void saveCommentLikers(List<? extends UserCommentLiker> commentLikers) {
        CoreController.getUserCommentLikerRepository().saveList(
                new ArrayList<>(commentLikers),
                false,
                UserCommentLiker.class
        );
    }

    /**
     * Unlike loadUserByName, the result comes back through a LoadModelCallback via loadUserModel.
     */
    @Override
    public void findUserByName(Context context,
                               String userName,
                               boolean asynchronous,
                               Repository.LoadModelCallback<User> modelCallback
    ) {
        currentUserRepository.loadUserModel(userName, context, asynchronous, modelCallback);
    }

    @Override
    public void logOut() {
        // Read first, before deleteAll below removes the stored current user, so the logout event
        // at the end still carries the user who was signed in.
        CurrentUser currentUser = currentUserRepository2.getCurrentUser();
        CoreController.getCurrentUserRepository().deleteAll(false, CurrentUser.class);
        CoreController.getRestApi().clearSessionTokens();
        // Both checks must pass before the kit's field is dereferenced. If getKit returned null,
        // the chained call would throw a NullPointerException and stop the logout halfway.
        if (Fabric.j() && Fabric.getKit(Crashlytics.class) != null)
            Fabric.getKit(Crashlytics.class).c.a((String) null);
        CoreController.getThreadModelRepository().clearThreadCache();
        CoreController.getThreadModelRepository().invalidateThreads();
        CoreController.getUserRepository().clearUsers();
        CoreController.getUserRepository().refreshUsers();
        // Merchant subscription and activity-type visibility are set back to true rather than
        // deleted.
        CoreController.getMerchantRepository().setSubscribed(true);
        CoreController.getThreadModelRepository().closeThreadStream();
        // Each view-state key is cleared by its literal string; some keys end with a slash and
        // conversationList does not.
        CoreController.getViewStateRepository().clearViewState("activity/");
        CoreController.getViewStateRepository().clearViewState("conversation_detail/");
        CoreController.getViewStateRepository().clearViewState("conversationList");
        CoreController.getViewStateRepository().clearViewState("feed/");
        CoreController.getViewStateRepository().clearViewState("commentsList/");
        // Stored comments, activities, conversations, messages, feed items, keywords and
        // competitions are deleted with the true flag, unlike the current user above, which was
        // deleted with false.
        CoreController.getCommentRepository().deleteAll(true, Comment.class);
        CoreController.getUserActivityRepository().deleteAll(true, UserActivity.class);
        CoreController.getCommentRepository().clearComments();
        CoreController.getConversationRepository().deleteAll(true, Conversation.class);
        CoreController.getPrivateMessagesRepository().deleteAll(true, PrivateMessage.class);
        CoreController.getFeedModelRepository().deleteAll(true, FeedModel.class);
        CoreController.getUserActivityTypeRepository().setActivityTypesVisible(true);
        CoreController.getViewStateRepository().clearViewState("user_activity_settings/keywords/");
        CoreController.getKeywordRepository().deleteAll(true, SubscribedKeyword.class);
        CoreController.getCompetitionRepository().deleteAll(true, Competition.class);
        // The device is reloaded and registered again after the cleanup. Both callbacks are empty,
        // so success and failure at either step are ignored and nothing is reported to the caller.
        deviceInteractor.loadDevice(
                new Repository.LoadModelCallback<Device>() {
                    @Override
                    public void onLoaded(Device model, WorkStats<Device> result, List<ErrorModel> errors, boolean fromNetwork) {
                        deviceInteractor.registerDevice(model, new Repository.SubmitModelCallback<Device>() {
                            @Override
                            public void onSubmitted(Device model, List<ErrorModel> errors) {
                            }

                            @Override
                            public void onError(List errors) {
                            }
                        });
                    }

                    @Override
                    public void onError(List errors) {
                    }
                }
        );
        // Resets the unread activity count to zero on the bus for any listeners.
        CoreController.getBus().post(new UnreadUserActivityCountUpdatedEvent(0));
        // A zero unread-messages count, stamped with the current time, is posted only when the
        // configuration supports private messages.
        if (CoreController.getConfigurationRepository().arePrivateMessagesSupported())
            CoreController.getBus().post(
                new UnreadMessagesCountUpdatedEvent(0, new Date())
            );
        // Posted last, after all cleanup, with the user read at the start of the method.
        CoreController.getBus().post(new UserLoggedOutEvent(currentUser));
    }
}
