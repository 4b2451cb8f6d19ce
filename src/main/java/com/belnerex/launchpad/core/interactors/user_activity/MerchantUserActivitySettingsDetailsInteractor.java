/*
 * Serves the merchant subscription settings screen by forwarding each operation to the merchant
 * repository from CoreController. Paged loads pass direction, cursor and skipFirst through
 * untouched. Saves and deletes report back through the caller's SubmitModelCallback. Activity-type
 * loading and saving are inherited from the base class.
 */
package com.belnerex.launchpad.core.interactors.user_activity;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;

public class MerchantUserActivitySettingsDetailsInteractor extends BaseUserActivitySettingsDetailsInteractor<Merchant> {
    @Override
    public void loadSettings(ApiRepository.RequestDirection direction, Cursor requestCursor, Context context, Boolean skipFirst, Repository.CreateLoaderCallback<Merchant> callback) {
        // Paging is handled entirely by the repository. This method adds no filtering or ordering
        // of its own.
        CoreController.getMerchantRepository().loadSubscriptions(direction, requestCursor, context, skipFirst, callback);
    }

    @Override
    public void refreshSettings() {
        CoreController.getMerchantRepository().setSubscribed(true);
    }

    @Override
    public void replaceSettings(ArrayList<Merchant> settings) {
        // The list passed in is handed over with the flag true. The same call pattern appears in
        // the other subscription interactors.
        CoreController.getMerchantRepository().updateSubscriptions(true, settings);
    }

    @Override
    public void saveSetting(Merchant setting, Repository.SubmitModelCallback<Merchant> callback) {
        CoreController.getMerchantRepository().submit(setting, callback);
    }

    @Override
    public void deleteSetting(Merchant setting, Repository.SubmitModelCallback<Merchant> callback) {
        // Removing a merchant from the settings is done as an unsubscribe, and the result comes
        // back through the same callback type as submit.
        CoreController.getMerchantRepository().unsubscribe(setting, callback);
    }

    @Override
    public void saveSettingById(long id, Repository.SubmitModelCallback<Merchant> callback) {
        CoreController.getMerchantRepository().submitById(id, callback);
    }
}
