package com.belnerex.launchpad.ui.presenters.contracts.base;

import com.belnerex.launchpad.core.repositories.base.Repository;

/*
* This is the base contract for all list spinner presenters.
 */
public interface ListSpinnerPresenterContract extends Repository.LoadModelListCallback {
}
