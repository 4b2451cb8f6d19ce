/*
 * Adds a label above the spinner and an error line below it, using its own layout that includes
 * the spinner text view. While the placeholder color is shown, the label is made invisible but
 * keeps its space, and it reappears once a value is selected, so the field does not shift.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.pelando.R;

public class SpinnerLabeledCell extends SpinnerCell {

    @Bind(R.id.spinner_label) TextView spinnerLabel;
    @Bind(R.id.spinner_error_text) TextView spinnerErrorText;

    public SpinnerLabeledCell(Context context) {
        super(context);
    }

    /**
     * -1 means no custom label color; setSpinnerLabelTextColor stores one for applyNormalStyle to
     * reuse.
     */
    int labelColor = -1;

    public void setLabel(String label) {
        spinnerLabel.setText(label);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_spinner_labeled;
    }

    @Override
    public void setError(String error) {
        super.setError(error);
        // Follows the parent's gate: nothing is shown until applyNormalStyle has run. After that,
        // setError("Required") shows that text, and setError("") hides the line with GONE, so it
        // takes no space.
        if (errorStyleApplied) {
            if (StringHelpers.isNotEmpty(error)) {
                spinnerErrorText.setText(error);
                spinnerErrorText.setVisibility(VISIBLE);
            } else {
                spinnerErrorText.setVisibility(GONE);
            }
        }
    }

    @Override
    public void applyNormalStyle() {
        super.applyNormalStyle();

        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, since getDimension already returns pixels.
        spinnerLabel.setTextSize(0, getResources().getDimension(R.dimen.input_floating_label_text_size));
        spinnerLabel.setTextColor(labelColor != -1 ? labelColor : getResources().getColor(R.color.text_spinner_label));
        spinnerLabel.setPadding(spinnerLabel.getPaddingLeft(), spinnerLabel.getPaddingTop(), spinnerLabel.getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.margin_s));
    }

    @Override
    public void applyPlaceholderColor() {
        super.applyPlaceholderColor();
        spinnerLabel.setVisibility(INVISIBLE);
    }

    @Override
    public void applySelectedColor() {
        super.applySelectedColor();
        spinnerLabel.setVisibility(VISIBLE);
    }
    public void setSpinnerLabelTextColor(int i) {
        labelColor = i;
        spinnerLabel.setTextColor(i);
    }
}
