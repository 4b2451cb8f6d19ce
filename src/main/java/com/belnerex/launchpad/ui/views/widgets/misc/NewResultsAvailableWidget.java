/*
 * A horizontal banner with a count badge and a sentence announcing new results. setup centres the
 * children vertically, pads all four sides equally and sets the banner background. setResultsCount
 * fills the badge with the number and the sentence with a plural-aware word.
 * setOnlyNewResultsAvailable switches the badge between high and normal importance.
 */
package com.belnerex.launchpad.ui.views.widgets.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.widgets.badge.BadgeWidget;
import com.belnerex.pelando.R;

public class NewResultsAvailableWidget extends BaseXmlBackedLinearLayout {
    @Bind(R.id.results_text) TextView newResultsText;
    @Bind(R.id.results_count) BadgeWidget newResultsCount;

    public NewResultsAvailableWidget(Context context) {
        super(context);
    }

    public NewResultsAvailableWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewResultsAvailableWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);

        // One dimension is used for all four sides.
        int padding = getResources().getDimensionPixelSize(R.dimen.ribbon_padding_lr);

        setVerticalGravity(Gravity.CENTER);
        setPadding(padding, padding, padding, padding);

        ViewHelpers.setBackground(this, getResources().getDrawable(R.drawable.new_results_container));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_new_results_available;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.HORIZONTAL;
    }

    /**
     * quantityStringId is a plurals resource. The form chosen for quantity fills the "results" key
     * of the new_results_available template through Phrase. For example, quantity 3 sets the badge
     * to "3" and uses the plural text for 3.
     */
    public void setResultsCount(int quantityStringId, int quantity) {
        newResultsCount.setText("" + quantity);

        newResultsText.setText(Phrase.from(getContext(), R.string.new_results_available)
                .put("results", getResources().getQuantityText(quantityStringId, quantity)).format());
    }

    /**
     * true gives the badge HIGH importance and false gives it NORMAL.
     */
    public void setOnlyNewResultsAvailable(boolean value) {
        if (value) {
            newResultsCount.setImportance(BadgeWidget.Importance.HIGH);
        } else {
            newResultsCount.setImportance(BadgeWidget.Importance.NORMAL);
        }
    }
}
