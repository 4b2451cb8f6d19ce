/*
 * Loads thread types from the thread-type repository. Refresh and offline loading share
 * loadThreadTypeList and differ only in its second flag, which is false for refresh and true for
 * offline.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.ThreadTypeListInteractorContract;
import com.belnerex.launchpad.core.repositories.base.Repository;

public class ThreadTypeListInteractor implements ThreadTypeListInteractorContract {
    /**
     * The initial load uses a separate repository method that takes the offline flag and a
     * Context.
     */
    @Override
    public void loadThreadTypes(boolean isOfflineRequest, Context context, Repository.LoadModelListCallback callback) {
        CoreController.getThreadTypeRepository().loadThreadTypes(isOfflineRequest, context, callback);
    }

    @Override
    public void refreshThreadTypes(boolean forceRefresh, Repository.LoadModelListCallback callback) {
        CoreController.getThreadTypeRepository().loadThreadTypeList(forceRefresh, false, callback);
    }

    @Override
    public void loadThreadTypesOffline(boolean forceRefresh, Repository.LoadModelListCallback callback) {
        CoreController.getThreadTypeRepository().loadThreadTypeList(forceRefresh, true, callback);
    }
}
