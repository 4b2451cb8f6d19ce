/*
 * Extends the settings screen for subscribed keywords with the user's device and a list of
 * suggested keywords. It is declared on the raw base type, so base callbacks pass plain Model
 * values, which are cast to SubscribedKeyword. Every keyword change handled through onModelAdded,
 * onModelRemoved or selectActivity runs the base behaviour and then reloads the suggestions
 * without refresh. load adds a device request and a suggestions request after the base loads. The
 * view must be a SubscribedKeywordsUserActivitySettingsDetailsFragment.
 */
package com.belnerex.launchpad.ui.presenters.user_activity;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.SubscribedKeywordsUserActivitySettingsDetailsInteractorContract;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.temporary.SubscribedKeyword;
import com.belnerex.launchpad.core.models.temporary.SuggestedKeyword;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.fragments.user_activity.SubscribedKeywordsUserActivitySettingsDetailsFragment;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

import java.util.List;

import ollie.WorkStats;

public class SubscribedKeywordsUserActivitySettingsDetailsPresenter extends BaseUserActivitySettingsDetailsPresenter {
    /**
     * Loads the device that load hands to the fragment; it is exposed through getDeviceInteractor.
     */
    DeviceInteractorContract deviceInteractor;

    public SubscribedKeywordsUserActivitySettingsDetailsPresenter(UserActivityGroup group, int loaderId, LoaderManager loaderManager, PaginatedListViewContract view, SubscribedKeywordsUserActivitySettingsDetailsInteractorContract interactor, DeviceInteractorContract deviceInteractor, Context context, Integer placeHolderResourceId, boolean skipLoad) {
        super(group, loaderId, loaderManager, view, interactor, context, placeHolderResourceId, skipLoad);
        this.deviceInteractor = deviceInteractor;
    }

    @Override
    public void onModelAdded(Model model) {
        // Reached from the base onSubmitted, for example after a successful deleteSetting or
        // saveSettingById; the cast fails if the result is another model type.
        addKeyword((SubscribedKeyword) model);
    }

    @Override
    public void onModelRemoved(Model model) {
        removeKeyword((SubscribedKeyword) model);
    }

    @Override
    public void selectActivity(long id) {
        // Looks the keyword up locally by id and treats it as removed: no interactor call is made,
        // only the updated message and a suggestion reload.
        removeKeyword(CoreController.getKeywordRepository().findById(id, SubscribedKeyword.class));
    }

    @Override
    public void load(Context context, boolean refresh) {
        super.load(context, refresh);
        // Device errors are ignored, so setDevice is called only on success.
        deviceInteractor.loadDevice(new Repository.LoadModelCallback<Device>() {
            @Override
            public void onLoaded(Device model, WorkStats<Device> operationStats, List<ErrorModel> errors, boolean hasMorePages) {
                ((SubscribedKeywordsUserActivitySettingsDetailsFragment) getView()).setDevice(model);
            }

            @Override
            public void onError(List<ErrorModel> errors) {

            }
        });
        // Suggestions follow the caller's refresh flag here, while keyword changes always reload
        // them with refresh set to false.
        loadSuggestedKeywords(context, refresh);
    }

    public void addKeyword(SubscribedKeyword keyword) {
        super.onModelAdded(keyword);
        loadSuggestedKeywords(getContext(), false);
    }

    public void removeKeyword(SubscribedKeyword keyword) {
        super.onModelRemoved(keyword);
        loadSuggestedKeywords(getContext(), false);
    }

    @Override
    protected String getSettingsPath() {
        return "user_activity_settings/keywords/";
    }

    protected void loadSuggestedKeywords(Context context, boolean refresh) {
        ((SubscribedKeywordsUserActivitySettingsDetailsInteractorContract) interactor).loadSuggestedKeywords(context, refresh, new Repository.LoadDataCallback<List<SuggestedKeyword>>() {
            @Override
            public void onLoaded(List<SuggestedKeyword> data, List<ErrorModel> errors, boolean allTypesLoaded) {
                // The list view is refreshed only for a non-empty result, but setSuggestedKeywords
                // is called for every result, including an empty or null one; errors are dropped.
                if (data != null && data.size() > 0) {
                    getView().refreshListView();
                }
                ((SubscribedKeywordsUserActivitySettingsDetailsFragment) getView()).setSuggestedKeywords(data);
            }

            @Override
            public void onError(List<ErrorModel> errors) {

            }
        });
    }

    public DeviceInteractorContract getDeviceInteractor() {
        return deviceInteractor;
    }
}
