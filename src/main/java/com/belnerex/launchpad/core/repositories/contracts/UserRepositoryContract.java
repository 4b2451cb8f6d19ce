/*
 * User operations built on the search, generic repository and subscription contracts, with User as
 * both the model and the subscribed form. Adds loads by id or by name, user-name submission, and
 * unblock and delete calls that report through submit callbacks.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.temporary.SearchResultUser;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.FindNewSubscriptionRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.base.SubscribeableRepositoryContract;

public interface UserRepositoryContract extends FindNewSubscriptionRepositoryContract<SearchResultUser>, RepositoryContract<User>, SubscribeableRepositoryContract<User, User> {

    void loadUser(Long userId, Context context, boolean refreshCache, Repository.CreateLoaderCallback<User> loadDataCallback);

    void loadUserByName(String userName, Context context, boolean refreshCache, Repository.CreateLoaderCallback<User> loadDataCallback);

    /**
     * Takes the same arguments as loadUserByName but answers through a LoadModelCallback instead
     * of a CreateLoaderCallback.
     */
    void loadUserModel(String userName, Context context, boolean refreshCache, Repository.LoadModelCallback<User> loadDataCallback);

    /**
     * The SubmitCallback carries no model back.
     */
    void submitUserName(String userName, Repository.SubmitCallback callback);

    void refreshUsers();

    void unblockUser(Long userId, Repository.SubmitCallback callback);

    void deleteUser(Long userId, Repository.SubmitCallback callback);

    void clearUsers();

}
