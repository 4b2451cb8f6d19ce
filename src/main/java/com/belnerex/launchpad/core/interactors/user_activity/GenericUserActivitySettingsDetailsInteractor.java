/*
 * Fallback settings interactor for activity settings that have no list of their own. Loading
 * completes at once with no data, and every other setting operation does nothing. Only the
 * activity-type calls inherited from the base class reach a repository.
 */
package com.belnerex.launchpad.core.interactors.user_activity;

import android.content.Context;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;

public class GenericUserActivitySettingsDetailsInteractor extends BaseUserActivitySettingsDetailsInteractor<Model> {
    @Override
    public void loadSettings(ApiRepository.RequestDirection direction, Cursor requestCursor, Context context, Boolean skipFirst, Repository.CreateLoaderCallback<Model> callback) {
        // Calls onLoaded at once with null data and every flag false, echoing back only the
        // context and direction, so the loader finishes without making any request.
        callback.onLoaded(context, null, null, null, null, direction, false, false, false);
    }

    @Override
    public void refreshSettings() {

    }

    @Override
    public void replaceSettings(ArrayList<Model> settings) {

    }

    @Override
    public void saveSetting(Model setting, Repository.SubmitModelCallback<Model> callback) {

    }

    /**
     * Empty, so the callback passed here is never called. This holds for all of the empty save and
     * delete methods in this class.
     */
    @Override
    public void deleteSetting(Model setting, Repository.SubmitModelCallback<Model> callback) {

    }

    @Override
    public void saveSettingById(long id, Repository.SubmitModelCallback<Model> callback) {

    }
}
