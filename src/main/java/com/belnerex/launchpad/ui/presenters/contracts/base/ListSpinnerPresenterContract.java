package com.belnerex.launchpad.ui.presenters.contracts.base;

import com.belnerex.launchpad.core.repositories.base.Repository;

/*
* This is the base contract for all list spinner presenters.
 */
public interface ListSpinnerPresenterContract<T extends com.belnerex.launchpad.core.models.base.Model> extends Repository.LoadModelListCallback<T> {
}
