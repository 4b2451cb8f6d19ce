/*
 * Supplies the subscribed-merchants list with its presenter, merchant cursor adapter, id-based
 * subscribe handler and follow and unfollow texts. The shared settings-details base calls these
 * hooks. A typed term is parsed as a merchant id and passed to the presenter's selectActivity. The
 * messages insert the merchant's name into a shared string resource. The concrete presenter type
 * is relied on by the cast in onSubscribeTerm.
 */
package com.belnerex.launchpad.ui.fragments.user_activity;

import android.util.Log;

import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.core.interactors.user_activity.MerchantUserActivitySettingsDetailsInteractor;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.adapters.user_activity.SubscribedMerchantsSettingsDetailsAdapter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.presenters.user_activity.MerchantUserActivitySettingsDetailsPresenter;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.pelando.R;

public class MerchantUserActivitySettingsDetailsFragment extends BaseUserActivitySettingsDetailsFragment {

    /**
     * Log tag for the invalid-id message below.
     */
    private static final String TAG = MerchantUserActivitySettingsDetailsFragment.class.getSimpleName();

    @Override
    protected ListPresenterContract createPresenter() {
        // The loader id keeps the merchant loader separate from the other settings lists sharing
        // this loader manager; the fragment is passed as the view.
        return new MerchantUserActivitySettingsDetailsPresenter(
                getActivityGroup(),
                LoaderIds.SUBSCRIBED_MERCHANTS_LOADER_ID.getId(),
                getLoaderManager(),
                this,
                new MerchantUserActivitySettingsDetailsInteractor(),
                getActivity(),
                null,
                isRoutedFromFeedSettings()
        );
    }

    @Override
    protected BaseRecyclerCursorAdapter<Merchant> createAdapter() {
        // Rows are Merchant models; the fragment fills both callback arguments.
        return new SubscribedMerchantsSettingsDetailsAdapter(getActivity(), Merchant.class, this, this);
    }

    @Override
    protected void onSubscribeTerm(String subscribeTerm) {
        try {
            // Null, empty, non-numeric or overflowing terms throw NumberFormatException and are
            // only logged. For example, "17" selects merchant 17.
            long id = Long.parseLong(subscribeTerm);
            // Ids of zero or below are dropped with no log, e.g. "0".
            if (id > 0) {
                ((MerchantUserActivitySettingsDetailsPresenter)getPresenter()).selectActivity(id);
            }
        } catch (NumberFormatException e){
            // Empty or non-numeric term, nothing to subscribe to
            Log.e(TAG, "Trying to subscribed with invalid id");
        }
    }

    protected String getUnfollowedMessage(Merchant merchant) {
        if (null != merchant) {
            // The name key must exist in the string resource, or Phrase's put fails; the
            // merchant's name fills it.
            return Phrase.from(getActivity(), R.string.name_unfollowed)
                    .put("name", merchant.getName())
                    .format().toString();
        } else {
            // A null merchant gives an empty string instead of failing.
            return "";
        }
    }

    @Override
    protected String getUnfollowMessage(Model model) {
        // A non-Merchant model throws ClassCastException; null reaches the empty-string branch.
        return getUnfollowedMessage((Merchant) model);
    }

    protected String getFollowedMessage(Merchant merchant) {
        if (null != merchant) {
            return Phrase.from(getActivity(), R.string.name_followed)
                    .put("name", merchant.getName())
                    .format().toString();
        } else {
            return "";
        }
    }

    @Override
    protected String getFollowMessage(Model model) {
        // Same cast and null handling as the unfollow path.
        return getFollowedMessage((Merchant) model);
    }
}
