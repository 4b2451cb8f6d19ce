/*
 * Supplies thread types through three callback-based loads and an id-only load, plus synchronous
 * lookups of the selected, default or named type.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import ollie.query.FetchedResultCallback;

public interface ThreadTypeRepositoryContract extends RepositoryContract<ThreadType> {

    /**
     * The list callback is a raw LoadModelListCallback, as in loadThreadTypeList, so its element
     * type is unchecked.
     */
    void loadThreadTypes(boolean forMerchant, Context context, Repository.LoadModelListCallback modelListCallback);

    void loadThreadTypeModels(boolean useDefaultIfEmpty, Context context, boolean forMerchant, Repository.CreateLoaderCallback<ThreadType> modelListCallback);

    void loadThreadTypeList(boolean sortByName, boolean merchantOnly, Repository.LoadModelListCallback modelListCallback);

    /**
     * Ids come back through Ollie's FetchedResultCallback typed to Long, not through a Repository
     * callback.
     */
    void loadThreadTypeIds(FetchedResultCallback<Long> loadCallback);

    ThreadType getSelectedThreadType(Context context);

    ThreadType getDefaultThreadType(Context context);

    ThreadType getThreadTypeByName(String name);

    String getThreadTypeKey();

}
