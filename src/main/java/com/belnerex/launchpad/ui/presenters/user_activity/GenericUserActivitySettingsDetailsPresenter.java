/*
 * Handles the settings screen for any activity group using plain Model items. Its view state path
 * embeds the group id, so each group keeps separate state: a group with id 7 is stored under
 * user_activity_settings/7/.
 */
package com.belnerex.launchpad.ui.presenters.user_activity;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.interactors.contracts.UserActivitySettingsDetailsInteractorContract;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

public class GenericUserActivitySettingsDetailsPresenter  extends BaseUserActivitySettingsDetailsPresenter<Model> {

    public GenericUserActivitySettingsDetailsPresenter(UserActivityGroup group, int loaderId, LoaderManager loaderManager, PaginatedListViewContract view, UserActivitySettingsDetailsInteractorContract<Model> interactor, Context context, Integer placeHolderResourceId, boolean skipLoad) {
        super(group, loaderId, loaderManager, view, interactor, context, placeHolderResourceId, skipLoad);
    }

    @Override
    protected String getSettingsPath() {
        return "user_activity_settings/" + group.getId() + "/";
    }

    @Override
    public void selectActivity(long id) {
    }
}
