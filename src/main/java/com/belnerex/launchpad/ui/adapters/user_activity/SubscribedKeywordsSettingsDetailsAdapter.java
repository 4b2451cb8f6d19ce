/*
 * Extends the base settings list for keyword alerts with more special rows: a splash when the
 * cursor is empty, a push-settings cell when the device supports push, and a ribbon followed by
 * one tappable row per suggested keyword. Every position getter is overridden so rows chain in a
 * fixed order, splash, primary ribbon, toggles, push settings, suggestions ribbon, keywords,
 * secondary ribbon, each taking the slot after the nearest present earlier row. countSpecialItems
 * adds these rows to the base count, and setDevice and setSuggestedKeywords refresh it.
 */
package com.belnerex.launchpad.ui.adapters.user_activity;

import static android.support.v7.widget.RecyclerView.NO_POSITION;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.temporary.SubscribedKeyword;
import com.belnerex.launchpad.core.models.temporary.SuggestedKeyword;
import com.belnerex.launchpad.ui.views.cells.DealAlertsSplashCell;
import com.belnerex.launchpad.ui.views.cells.PushSettingsCell;
import com.belnerex.launchpad.ui.views.cells.RibbonCell;
import com.belnerex.launchpad.ui.views.cells.TextMenuCell;
import com.belnerex.launchpad.ui.views.cells.TitleCell;
import com.belnerex.launchpad.ui.views.cells.base.OverflowedCell;
import com.belnerex.launchpad.ui.views.cells.base.SwipeableDeleteCell;
import com.belnerex.pelando.R;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;

import java.util.List;

public class SubscribedKeywordsSettingsDetailsAdapter extends BaseUserActivitySettingsDetailsAdapter<SubscribedKeyword> {
    // Data
    List<SuggestedKeyword> suggestedKeywords;
    /**
     * A null device, or one without push support, hides the push-settings row.
     */
    Device device;

    /**
     * Receives the tapped suggested keyword, or null when its index no longer fits the list.
     */
    OnUserActivitySuggestionTakenListener<SuggestedKeyword> suggestionListener;
    /**
     * Handed to the push-settings cell when it is created.
     */
    DeviceInteractorContract deviceInteractor;

    public SubscribedKeywordsSettingsDetailsAdapter(Context context,
                                                    Class<SubscribedKeyword> modelClass,
                                                    DeviceInteractorContract deviceInteractor,
                                                    OnUserActivityTypeStatusChangedListener statusChangedListener,
                                                    OnUserActivityDataDeletedListener<SubscribedKeyword> dataDeletedListener,
                                                    OnUserActivitySuggestionTakenListener<SuggestedKeyword> suggestionListener) {
        super(context, modelClass, statusChangedListener, dataDeletedListener);
        this.deviceInteractor = deviceInteractor;
        this.suggestionListener = suggestionListener;
    }

    /**
     * Recomputes the special-row count without notifying the RecyclerView; an existing
     * push-settings cell keeps the device it was built with.
     */
    public void setDevice(Device device) {
        this.device = device;
        refreshItemCount();
    }

    @Override
    protected int countSpecialItems() {
        // Example: four subscriptions, two types, a push-capable device and three suggestions give
        // 3 base rows plus push, suggestions ribbon and three keywords, 8 in all.
        return super.countSpecialItems() + getKeywordRowCount();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int headerViewType) {
        // 2: splash, 3: push settings, 4: suggested keyword
        RecyclerView.ViewHolder holder;
        // Types 2, 3 and 4 are built here; the suggestions ribbon reuses the base ribbon type 1,
        // and any other type goes to the base class.
        if (headerViewType == 2) {
            holder = new CustomViewHolder<>(new DealAlertsSplashCell(parent.getContext()));
        } else if (headerViewType == 3) {
            PushSettingsCell cell = new PushSettingsCell(parent.getContext());
            // The device and interactor are bound once, at creation, because bindHeaderViewHolder
            // leaves this cell alone.
            cell.bindDevice(PushSettingsCell.SettingsContext.KEYWORD_ALERTS, device, deviceInteractor);
            cell.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new CustomViewHolder<>(cell);
        } else if (headerViewType == 4) {
            TitleCell cell = new TitleCell(parent.getContext());
            cell.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new CustomViewHolder<>(cell);
        } else {
            holder = super.createHeaderViewHolder(parent, headerViewType);
        }
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int contentViewType) {
        // Keeps the base swipeable cell and makes sure it carries margin params, creating
        // full-width wrap-content ones if it has none.
        RecyclerView.ViewHolder holder = super.createContentViewHolder(parent, contentViewType);
        View view = ((CustomViewHolder) holder).getView();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        view.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Splash and push cells need no binding; keyword positions are checked before falling back
        // to the base ribbons and toggle block.
        if (position == getSplashPosition() || position == getPushSettingsPosition()) {
            // Do nothing...
        } else if (position == getSuggestedHeaderPosition()) {
            ((RibbonCell) ((CustomViewHolder) holder).getView()).setRibbonColor(getContext().getResources().getColor(R.color.ribbon_primary_normal));
            ((RibbonCell) ((CustomViewHolder) holder).getView()).setRibbonText(context.getString(R.string.suggested_keywords));
        } else if (position >= getFirstKeywordPosition() && position < getKeywordEndPosition()) {
            // The last suggested keyword gets the rounded-bottom background, the others the
            // divider background.
            if (position == getKeywordEndPosition() - 1) {
                ((CustomViewHolder) holder).getView().setBackgroundResource(R.drawable.white_bottom_rounded_container);
            } else {
                // setBackgroundResource applies the drawable's own padding, so the current padding
                // is saved and restored around it.
                View view = ((CustomViewHolder) holder).getView();
                int paddingLeft = view.getPaddingLeft();
                int paddingTop = view.getPaddingTop();
                int paddingRight = view.getPaddingRight();
                int paddingBottom = view.getPaddingBottom();
                ((CustomViewHolder) holder).getView().setBackgroundResource(R.drawable.white_rect_container_with_stroke_divider);
                ((CustomViewHolder) holder).getView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // Example: with keywords starting at 4, position 6 maps to index 2; the range check
            // covers a list that changed after the count was computed.
            int keywordIndex = position - getFirstKeywordPosition();
            ((TitleCell) ((CustomViewHolder) holder).getView()).setTitle(suggestedKeywords != null && keywordIndex >= 0 && keywordIndex < suggestedKeywords.size() ? suggestedKeywords.get(keywordIndex).getKeyword() : null);
            ((CustomViewHolder) holder).getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read when tapped, not when bound, so the index refers to
                    // whatever list is current at that moment.
                    suggestionListener.onSuggestionTaken(suggestedKeywords != null && keywordIndex >= 0 && keywordIndex < suggestedKeywords.size() ? suggestedKeywords.get(keywordIndex) : null);
                }
            });
        } else {
            super.bindHeaderViewHolder(holder, position);
        }
    }

    @Override
    public int getHeaderViewType(int position) {
        // Checked in the order splash, push settings, suggestions ribbon, keyword range; only then
        // do the base types apply.
        return position == getSplashPosition() ? 2 :
                position == getPushSettingsPosition() ? 3 :
                        position == getSuggestedHeaderPosition() ? 1 :
                                position >= getFirstKeywordPosition() && position < getKeywordEndPosition() ? 4 :
                                        super.getHeaderViewType(position);
    }

    @Override
    public OverflowedCell createOverflowCell() {
        return new TextMenuCell(getContext());
    }

    @Override
    public String getSecondaryRibbonText() {
        return getContext().getString(R.string.subscribed_keywords);
    }

    @Override
    public int getMenuResId() {
        return R.menu.unsubscribe_menu;
    }

    @Override
    public void bindCell(SwipeableDeleteCell swipeableDeleteCell, OverflowedCell cell, final SubscribedKeyword keyword) {
        // The cell is the TextMenuCell from createOverflowCell; concatenation shows a null keyword
        // as the text "null".
        TextMenuCell textMenuCell = (TextMenuCell) cell;
        textMenuCell.setCellText("" + keyword.getKeyword());
    }

    @Override
    protected int getPrimaryRibbonPosition() {
        // Moves the primary ribbon to 1 when the splash holds 0, and keeps it absent when the base
        // has no types.
        return (super.getPrimaryRibbonPosition() != RecyclerView.NO_POSITION ? (getSplashPosition() != RecyclerView.NO_POSITION ? getSplashPosition() + 1 : super.getPrimaryRibbonPosition()) : RecyclerView.NO_POSITION);
    }

    @Override
    protected int getDataFillerPosition() {
        // Whenever the base reports toggles the primary ribbon exists too, so this resolves to the
        // primary position plus one.
        return (super.getDataFillerPosition() != RecyclerView.NO_POSITION ? (getPrimaryRibbonPosition() != RecyclerView.NO_POSITION ? getPrimaryRibbonPosition() + 1 : (getSplashPosition() != RecyclerView.NO_POSITION ? getSplashPosition() + 1 : super.getDataFillerPosition())) : RecyclerView.NO_POSITION);
    }

    @Override
    protected int getSecondaryRibbonPosition() {
        // Present only when the base has one, which needs cursor rows, so the splash is then
        // absent; it takes the exclusive keyword end or the slot after the nearest earlier row.
        // Example: with types set but no push and no suggestions it lands after the toggles at 2.
        return (super.getSecondaryRibbonPosition() != RecyclerView.NO_POSITION ?
                (getKeywordEndPosition() != RecyclerView.NO_POSITION ? getKeywordEndPosition() :
                        getFirstKeywordPosition() != RecyclerView.NO_POSITION ? getFirstKeywordPosition() + 1 :
                                getSuggestedHeaderPosition() != RecyclerView.NO_POSITION ? getSuggestedHeaderPosition() + 1 :
                                        getPushSettingsPosition() != RecyclerView.NO_POSITION ? getPushSettingsPosition() + 1 :
                                                getDataFillerPosition() != RecyclerView.NO_POSITION ? getDataFillerPosition() + 1 :
                                                        getPrimaryRibbonPosition() != RecyclerView.NO_POSITION ? getPrimaryRibbonPosition() + 1 :
                                                                getSplashPosition() != RecyclerView.NO_POSITION ? getSplashPosition() + 1 : super.getSecondaryRibbonPosition()) : RecyclerView.NO_POSITION);
    }

    /**
     * Counts the rows this subclass adds: splash, push settings, suggestions ribbon and one per
     * suggestion; size() is reached only when the list is non-null and non-empty.
     */
    protected int getKeywordRowCount() {
        return (
                (+(getSplashPosition() != NO_POSITION ? 1 : 0))
                        + (getPushSettingsPosition() != NO_POSITION ? 1 : 0)
                        + (getSuggestedHeaderPosition() != NO_POSITION ? 1 : 0)
                        + (getFirstKeywordPosition() != NO_POSITION && getKeywordEndPosition() != NO_POSITION ? suggestedKeywords.size() : 0)
        );
    }

    /**
     * Position 0 exactly when the cursor has no rows, pushing every other row down by one.
     */
    protected int getSplashPosition() {
        return getContentCount() == 0 ? 0 : NO_POSITION;
    }

    /**
     * Follows the toggles, the primary ribbon or the splash, whichever is nearest and present; 0
     * if none is.
     */
    protected int getPushSettingsPosition() {
        return device != null && device.supportsPush() ? (
                getDataFillerPosition() != NO_POSITION ? getDataFillerPosition() + 1 : (
                        getPrimaryRibbonPosition() != NO_POSITION ? getPrimaryRibbonPosition() + 1 : (
                                getSplashPosition() != NO_POSITION ? getSplashPosition() + 1 : 0
                        )
                )
        ) : RecyclerView.NO_POSITION;
    }

    /**
     * Exists only with a non-empty suggestion list and follows push settings or the nearest
     * earlier row.
     */
    protected int getSuggestedHeaderPosition() {
        return suggestedKeywords != null && suggestedKeywords.size() != 0 ? (
                getPushSettingsPosition() != NO_POSITION ? getPushSettingsPosition() + 1 : (
                        getDataFillerPosition() != NO_POSITION ? getDataFillerPosition() + 1 : (
                                getPrimaryRibbonPosition() != NO_POSITION ? getPrimaryRibbonPosition() + 1 : (
                                        getSplashPosition() != NO_POSITION ? getSplashPosition() + 1 : 0
                                )
                        )
                )
        ) : RecyclerView.NO_POSITION;
    }

    /**
     * The suggestions ribbon always exists together with the suggestions, so this is its position
     * plus one and the deeper fallbacks are not reached.
     */
    protected int getFirstKeywordPosition() {
        return suggestedKeywords != null && suggestedKeywords.size() != 0 ? (
                getSuggestedHeaderPosition() != NO_POSITION ? getSuggestedHeaderPosition() + 1 : (
                        getPushSettingsPosition() != NO_POSITION ? getPushSettingsPosition() + 1 : (
                                getDataFillerPosition() != NO_POSITION ? getDataFillerPosition() + 1 : (
                                        getPrimaryRibbonPosition() != NO_POSITION ? getPrimaryRibbonPosition() + 1 : (
                                                getSplashPosition() != NO_POSITION ? getSplashPosition() + 1 : 0
                                        )
                                )
                        )
                )
        ) : RecyclerView.NO_POSITION;
    }

    /**
     * Exclusive end: the first keyword position plus the list size. Example: first at 4 with three
     * suggestions gives 7, covering 4, 5 and 6.
     */
    protected int getKeywordEndPosition() {
        return suggestedKeywords != null && suggestedKeywords.size() != 0 ? (
                getFirstKeywordPosition() != NO_POSITION ? getFirstKeywordPosition() + suggestedKeywords.size() : (
                        getSuggestedHeaderPosition() != NO_POSITION ? getSuggestedHeaderPosition() + suggestedKeywords.size() : (
                                getPushSettingsPosition() != NO_POSITION ? getPushSettingsPosition() + suggestedKeywords.size() : (
                                        getDataFillerPosition() != NO_POSITION ? getDataFillerPosition() + suggestedKeywords.size() : (
                                                getPrimaryRibbonPosition() != NO_POSITION ? getPrimaryRibbonPosition() + suggestedKeywords.size() : (
                                                        getSplashPosition() != NO_POSITION ? getSplashPosition() + suggestedKeywords.size() : 0
                                                )
                                        )
                                )
                        )
                )
        ) : RecyclerView.NO_POSITION;
    }

    public List<SuggestedKeyword> getSuggestedKeywords() {
        return suggestedKeywords;
    }

    /**
     * Recomputes the special-row count only; no change notification is sent from here.
     */
    public void setSuggestedKeywords(List<SuggestedKeyword> suggestedKeywords) {
        this.suggestedKeywords = suggestedKeywords;
        refreshItemCount();
    }
}
