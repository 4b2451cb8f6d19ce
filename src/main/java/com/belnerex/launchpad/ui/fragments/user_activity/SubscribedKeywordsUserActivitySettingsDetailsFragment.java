/*
 * Runs the subscribed-keywords settings list. A keyword can come from a text-entry dialog, a typed
 * subscribe term or a tapped suggestion. Each path builds a SubscribedKeyword and hands it to the
 * presenter's addActivity. The adapter shows subscribed items and suggested keywords, and Otto
 * device-update events forward the current device to it. createAdapter reads the device interactor
 * through getPresenter(), so the presenter must exist before the adapter is built. The no-results
 * error shows only when there are no items and no suggestions, and some footer cells get their own
 * margins.
 */
package com.belnerex.launchpad.ui.fragments.user_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.core.events.DeviceUpdatedEvent;
import com.belnerex.launchpad.core.interactors.DeviceInteractor;
import com.belnerex.launchpad.core.interactors.user_activity.SubscribedKeywordsUserActivitySettingsDetailsInteractor;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.temporary.SubscribedKeyword;
import com.belnerex.launchpad.core.models.temporary.SuggestedKeyword;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.adapters.user_activity.BaseUserActivitySettingsDetailsAdapter;
import com.belnerex.launchpad.ui.adapters.user_activity.SubscribedKeywordsSettingsDetailsAdapter;
import com.belnerex.launchpad.ui.fragments.AskForStringDialog;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.presenters.user_activity.SubscribedKeywordsUserActivitySettingsDetailsPresenter;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.views.item_decorations.BaseRecyclerViewDecoration;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.pelando.R;

import java.util.List;

public class SubscribedKeywordsUserActivitySettingsDetailsFragment
        extends BaseUserActivitySettingsDetailsFragment
        implements BaseUserActivitySettingsDetailsAdapter.OnUserActivitySuggestionTakenListener {

    @Override
    public void onSuggestionTaken(Object suggestion) {
        // A suggestion of any other type throws ClassCastException; null passes the cast and
        // subscribeToSuggestion then ignores it.
        subscribeToSuggestion(((SuggestedKeyword) suggestion));
    }

    @Override
    public void setListNoResultsError(ErrorModel error) {
        // Only show the no-results error when there are neither
        // items nor suggested keywords to show
        if (!hasExistingItems() && !hasKeywords()) {
            // Otherwise the error is dropped here and never reaches the base.
            super.setListNoResultsError(error);
        }
    }

    @Override
    protected ListPresenterContract createPresenter() {
        // Unlike the other settings presenters, this one also gets a DeviceInteractor, which
        // createAdapter later reads back from it.
        return new SubscribedKeywordsUserActivitySettingsDetailsPresenter(
                getActivityGroup(),
                LoaderIds.SUBSCRIBED_KEYWORDS_LOADER_ID.getId(),
                getLoaderManager(),
                this,
                new SubscribedKeywordsUserActivitySettingsDetailsInteractor(),
                new DeviceInteractor(),
                getActivity(),
                null,
                isRoutedFromFeedSettings()
        );
    }

    @Override
    protected void onSubscribeTerm(String subscribeTerm) {
        // The term is used as the keyword text unchanged, even when empty, with no id set, unlike
        // the id-parsing subscribe handlers of the other settings lists.
        SubscribedKeyword subscribedKeyword = new SubscribedKeyword();
        subscribedKeyword.setKeyword(subscribeTerm);
        ((SubscribedKeywordsUserActivitySettingsDetailsPresenter)getPresenter()).addActivity(subscribedKeyword);
    }

    @Override
    protected BaseRecyclerCursorAdapter<SubscribedKeyword> createAdapter() {
        // getPresenter() must already return the keywords presenter here, or the cast or the call
        // fails; the fragment fills three callback arguments.
        return new SubscribedKeywordsSettingsDetailsAdapter(getActivity(), SubscribedKeyword.class, ((SubscribedKeywordsUserActivitySettingsDetailsPresenter)getPresenter()).getDeviceInteractor(), this, this, this);
    }

    protected String getUnsubscribedMessage(SubscribedKeyword subscribedKeyword) {
        // No null guard: a null keyword model throws NullPointerException, unlike the user,
        // merchant and thread messages, which return an empty string.
        return Phrase.from(getActivity(), R.string.name_unsubscribed)
                .put("name", subscribedKeyword.getKeyword())
                .format()
                .toString();
    }

    @Override
    protected String getUnfollowMessage(Model model) {
        // Unfollow maps to the unsubscribed text for keywords; a non-keyword model throws
        // ClassCastException.
        return getUnsubscribedMessage((SubscribedKeyword)model);
    }

    protected String getSubscribedMessage(SubscribedKeyword subscribedKeyword) {
        return Phrase.from(getActivity(), R.string.name_subscribed)
                .put("name", subscribedKeyword.getKeyword())
                .format()
                .toString();
    }

    @Override
    protected String getFollowMessage(Model model) {
        // Follow maps to the subscribed text; the same cast rule applies.
        return getSubscribedMessage((SubscribedKeyword)model);
    }

    @Override
    public void onAddButtonClick() {
        //this goes out to create new keyword input window
        AskForStringDialog frag = AskForStringDialog.newInstance(getString(R.string.subscribe_new_keyword), null, getString(R.string.subscribe_new_keyword_hint));
        // Targeting this fragment with the CHOOSE_STRING code lets the dialog's result reach
        // onActivityResult below, which matches on that same code.
        frag.setTargetFragment(this, IntentRequestCode.CHOOSE_STRING.getCode());
        frag.show(getFragmentManager(), AskForStringDialog.TAG);
    }

    //this is when user has picked string from the dialog screen
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs for every result; the branches below act only on an OK result for
        // CHOOSE_STRING.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentRequestCode.CHOOSE_STRING.getCode()) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing intent, extras bundle or entered_string key leaves the list unchanged.
                // A key with a null value still creates a keyword with null text.
                if (null != data && null != data.getExtras() && data.getExtras().containsKey("entered_string")) {
                    String keywordString = data.getExtras().getString("entered_string");
                    SubscribedKeyword keyword = new SubscribedKeyword();
                    keyword.setKeyword(keywordString);
                    ((SubscribedKeywordsUserActivitySettingsDetailsPresenter)getPresenter()).addActivity(keyword);
                }
            }
        }
    }

    @Override
    public Rect getCellMargin(
            RecyclerView recyclerView,
            int leftHandPosition,
            View view) {

        // Footer positions are told apart by the header view type at their mapped content
        // position. Type 2 gets a zero margin. Type 3 gets the ribbon left inset, between-cell top
        // spacing, list right margin and no bottom margin, in Rect's left, top, right, bottom
        // order. Every other case uses the base margin.
        if (adapter.isFooterPosition(leftHandPosition) &&
                adapter.getHeaderViewType(adapter.getContentPosition(leftHandPosition)) == 2) {
            return new Rect(0,0,0,0);
        } else if(
                adapter.isFooterPosition(leftHandPosition) &&
                adapter.getHeaderViewType(adapter.getContentPosition(leftHandPosition)) == 3) {
            Rect margin = new Rect(recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_left_for_ribbons),
                    recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells),
                    recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr), 0);
            return BaseRecyclerViewDecoration.centerCellRect(margin, recyclerView);
        }  else {
            return super.getCellMargin(recyclerView, leftHandPosition, view);
        }
    }

    /**
     * Subscribes to the keyword of the given suggestion, keeping its id.
     *
     * @param suggestedKeyword suggested keyword with a keyword field
     */
    public void subscribeToSuggestion(SuggestedKeyword suggestedKeyword) {
        // A null suggestion is ignored.
        if (null != suggestedKeyword) {
            String keywordString = suggestedKeyword.getKeyword();
            SubscribedKeyword keyword = new SubscribedKeyword();
            keyword.setKeyword(keywordString);
            // Only this path carries an id; the dialog and typed-term paths leave it unset.
            keyword.setId(suggestedKeyword.getId());
            ((SubscribedKeywordsUserActivitySettingsDetailsPresenter)getPresenter()).addActivity(keyword);
        }
    }

    public boolean hasKeywords() {
        // True only for a non-null, non-empty suggestion list. The adapter must be the keywords
        // adapter, or the cast throws.
        return null != ((SubscribedKeywordsSettingsDetailsAdapter) getAdapter()).getSuggestedKeywords() && ((SubscribedKeywordsSettingsDetailsAdapter) getAdapter()).getSuggestedKeywords().size() > 0;
    }

    @Subscribe
    public void onDeviceUpdated(DeviceUpdatedEvent updatedEvent) {
        // Otto calls this for each posted DeviceUpdatedEvent while the fragment is registered on
        // the bus, and the device is passed on to the adapter.
        setDevice(updatedEvent.getDevice());
    }

    public void setDevice(Device device){
        ((SubscribedKeywordsSettingsDetailsAdapter) getAdapter()).setDevice(device);
    }

    public void setSuggestedKeywords(List<SuggestedKeyword> suggestedKeywords) {
        ((SubscribedKeywordsSettingsDetailsAdapter) getAdapter()).setSuggestedKeywords(suggestedKeywords);
    }
}
