package com.belnerex.launchpad.ui.presenters.contracts.base;

import android.content.Context;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.repositories.base.Repository;

/*
* This is the base contract for all simple list presenters.
 */
public interface SimpleListPresenterContract<T extends Model> extends Repository.CreateLoaderCallback<T> {
    /**
     * The refresh flag is passed on to the data request. Presenters in this package forward it
     * unchanged.
     */
    void load(final Context context, final boolean refresh);
    void refresh();
}
