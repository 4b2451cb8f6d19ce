/*
 * Binds the user activity settings screen to merchants and stores its view state under a fixed
 * merchant path. Selecting an activity by id saves that setting through the interactor, with this
 * presenter as the callback. A success therefore reaches the base onSubmitted and the fragment's
 * onDataDeleted, and a failure is shown as errors.
 */
package com.belnerex.launchpad.ui.presenters.user_activity;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.interactors.contracts.UserActivitySettingsDetailsInteractorContract;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

public class MerchantUserActivitySettingsDetailsPresenter extends BaseUserActivitySettingsDetailsPresenter<Merchant> {

    public MerchantUserActivitySettingsDetailsPresenter(UserActivityGroup group, int loaderId, LoaderManager loaderManager, PaginatedListViewContract view, UserActivitySettingsDetailsInteractorContract<Merchant> interactor, Context context, Integer placeHolderResourceId, boolean skipLoad) {
        super(group, loaderId, loaderManager, view, interactor, context, placeHolderResourceId, skipLoad);
    }

    @Override
    protected String getSettingsPath() {
        return "user_activity_settings/merchant/";
    }

    @Override
    public void selectActivity(long id) {
        interactor.saveSettingById(id, this);
    }
}
