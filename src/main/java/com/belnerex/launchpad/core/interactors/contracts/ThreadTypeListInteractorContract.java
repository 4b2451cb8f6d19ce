/*
 * Contract for thread types: load, refresh and offline load, each reporting through an untyped
 * model-list callback.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.repositories.base.Repository;

public interface ThreadTypeListInteractorContract {

    void loadThreadTypes(boolean force, Context context, Repository.LoadModelListCallback callback);

    /**
     * The refresh call takes only the use_default flag and no Context.
     */
    void refreshThreadTypes(boolean use_default, Repository.LoadModelListCallback callback);

    void loadThreadTypesOffline(boolean force, Repository.LoadModelListCallback callback);

}
