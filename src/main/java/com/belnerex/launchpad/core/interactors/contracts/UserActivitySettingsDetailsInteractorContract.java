/*
 * Generic contract for activity settings of any Model subtype T: paged loading, saving by id or by
 * instance, bulk replacement, deletion and refresh, plus reading and updating the UserActivityType
 * list of a group.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;
import java.util.List;

public interface UserActivitySettingsDetailsInteractorContract<T extends Model> {

    void loadSettings(ApiRepository.RequestDirection direction, Cursor paginationCursor, Context context, Boolean force, Repository.CreateLoaderCallback<T> callback);

    /**
     * Saving by id and saving by instance both report the resulting T through a submit-model
     * callback.
     */
    void saveSettingById(long settingId, Repository.SubmitModelCallback<T> submitCallback);

    void saveSetting(T setting, Repository.SubmitModelCallback<T> submitCallback);

    /**
     * Takes a concrete ArrayList rather than a List, so callers must supply that type.
     */
    void replaceSettings(ArrayList<T> newSettings);

    void deleteSetting(T setting, Repository.SubmitModelCallback<T> submitCallback);

    /**
     * groupId selects which group's activity types are loaded; updates send the whole list back
     * with a Context.
     */
    void loadActivityTypes(long groupId, Context context, Repository.LoadDataCallback<List<UserActivityType>> callback);

    void updateActivityTypes(List<UserActivityType> userActivityTypes, Context context, Repository.SubmitCallback callback);

    void refreshSettings();

}
