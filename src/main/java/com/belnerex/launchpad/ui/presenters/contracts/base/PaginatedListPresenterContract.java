package com.belnerex.launchpad.ui.presenters.contracts.base;

import android.content.Context;

import com.belnerex.launchpad.core.models.base.Model;

/*
* This is the base contract for all paginated list presenters.
 */
public interface PaginatedListPresenterContract<T extends Model> extends ListPresenterContract<T> {
    void submitChanges();
    /**
     * loadPrevious and loadNext request the pages before and after the ones already shown.
     */
    void loadPrevious(final Context context);
    void loadNext(final Context context);
}
