/*
 * Serves the subscribed-keywords settings screen and adds keyword-specific loading on top of the
 * shared contract. Every call is forwarded to the keyword repository from CoreController with its
 * arguments unchanged. There are two paged reads of subscribed keywords, one feeding a loader
 * callback and one a model-list callback. A separate call fetches suggested keywords.
 */
package com.belnerex.launchpad.core.interactors.user_activity;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.SubscribedKeywordsUserActivitySettingsDetailsInteractorContract;
import com.belnerex.launchpad.core.models.temporary.SubscribedKeyword;
import com.belnerex.launchpad.core.models.temporary.SuggestedKeyword;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the keyword contract in addition to the base class, so the extra
 * loadSubscribedKeywords and loadSuggestedKeywords methods are reachable only through that
 * contract or this class.
 */
public class SubscribedKeywordsUserActivitySettingsDetailsInteractor extends BaseUserActivitySettingsDetailsInteractor<SubscribedKeyword> implements SubscribedKeywordsUserActivitySettingsDetailsInteractorContract {
    @Override
    public void loadSettings(ApiRepository.RequestDirection direction, Cursor requestCursor, Context context, Boolean skipFirst, Repository.CreateLoaderCallback<SubscribedKeyword> callback) {
        // Uses the same paging arguments as loadSubscribedKeywords but delivers results through a
        // CreateLoaderCallback, which is the shape the shared settings contract expects.
        CoreController.getKeywordRepository().loadSubscriptions(direction, requestCursor, context, skipFirst, callback);
    }

    @Override
    public void loadSubscribedKeywords(ApiRepository.RequestDirection direction, Cursor requestCursor, Context context, Boolean skipFirst, Repository.LoadModelListCallback<SubscribedKeyword> callback) {
        // This variant returns the page through a LoadModelListCallback and calls a different
        // repository method, loadSubscribedKeywords.
        CoreController.getKeywordRepository().loadSubscribedKeywords(direction, requestCursor, context, skipFirst, callback);
    }

    @Override
    public void refreshSettings() {
        CoreController.getKeywordRepository().setSubscribed(true);
    }

    @Override
    public void replaceSettings(ArrayList<SubscribedKeyword> settings) {
        // The list passed in is handed over with the flag true.
        CoreController.getKeywordRepository().updateSubscriptions(true, settings);
    }

    @Override
    public void saveSetting(SubscribedKeyword setting, Repository.SubmitModelCallback<SubscribedKeyword> callback) {
        CoreController.getKeywordRepository().submit(setting, callback);
    }

    @Override
    public void deleteSetting(SubscribedKeyword setting, Repository.SubmitModelCallback<SubscribedKeyword> callback) {
        CoreController.getKeywordRepository().unsubscribe(setting, callback);
    }

    @Override
    public void saveSettingById(long id, Repository.SubmitModelCallback<SubscribedKeyword> callback) {
        CoreController.getKeywordRepository().submitById(id, callback);
    }

    @Override
    public void loadSuggestedKeywords(Context context, Boolean useScreen, Repository.LoadDataCallback<List<SuggestedKeyword>> callback) {
        // The useScreen flag is passed through without interpretation, and the suggestions arrive
        // as a plain list rather than a paged result.
        CoreController.getKeywordRepository().loadSuggestedKeywords(context, useScreen, callback);
    }

}
