/*
 * Shows a dropdown-style text field with a normal and an error background, placeholder and
 * selected text colors, and a tinted down arrow. applyNormalStyle must run before setError has any
 * effect, because it sets the flag setError checks. After that, a non-empty error swaps in the
 * error background, and an empty one restores the normal style. A color passed to setTextColor is
 * reused by later applySelectedColor calls in place of the resource default.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.widgets.misc.PaddedIconDrawable;
import com.belnerex.pelando.R;

public class SpinnerCell extends BaseXmlBackedLinearLayout {

    @Bind(R.id.spinner_text) TextView spinnerText;
    /**
     * Set by applyNormalStyle and never cleared; until it is set, setError ignores every call.
     */
    boolean errorStyleApplied;

    // -1 means no custom color has been set
    int placeholderColor = -1;
    int selectedColor = -1;

    public SpinnerCell(Context context) {
        super(context);
    }

    public void setSpinnerText(String value) {
        spinnerText.setText(value);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);
        // On versions above 11, a layout transition animates children appearing or disappearing,
        // such as a subclass's error text.
        if (Build.VERSION.SDK_INT > 11) {
            setLayoutTransition(new LayoutTransition());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_spinner;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    public void setError(String error) {
        if (errorStyleApplied) {
            if (StringHelpers.isNotEmpty(error)) {
                spinnerText.setBackgroundResource(R.drawable.material_input_error_background);
                // Only the bottom padding is set, to the same size as in the normal style, because
                // setting a background can replace the view's padding; the other three sides are
                // kept as read.
                spinnerText.setPadding(spinnerText.getPaddingLeft(), spinnerText.getPaddingTop(), spinnerText.getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.padding_l));
            } else {
                applyNormalStyle();
            }
        }
    }

    public void applyNormalStyle() {
        errorStyleApplied = true;
        spinnerText.setBackgroundResource(R.drawable.material_input_background);
        spinnerText.setPadding(spinnerText.getPaddingLeft(), spinnerText.getPaddingTop(), spinnerText.getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.padding_l));
    }

    public void applyPlaceholderColor() {
        spinnerText.setTextColor(placeholderColor != -1 ? placeholderColor : getResources().getColor(R.color.text_spinner_placeholder));
    }

    public void applySelectedColor() {
        spinnerText.setTextColor(selectedColor != -1 ? selectedColor : getResources().getColor(R.color.text_spinner_selected_item));
    }

    public void setTextColor(int i) {
        selectedColor = i;
        spinnerText.setTextColor(i);
    }

    public void setDropdownArrowColor(int i) {
        // The arrow is a font icon at basic text size with small bottom padding, placed in the
        // right compound slot. It replaces any other compound drawables on the view.
        spinnerText.setCompoundDrawables(null, null, new PaddedIconDrawable(getContext(), FontIcons.icon_arrow_down).sizeRes(R.dimen.text_basic).color(i).padding(0, 0, 0, (int) getResources().getDimension(R.dimen.padding_s)), null);
    }
}
