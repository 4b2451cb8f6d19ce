/*
 * Base spinner adapter over a cursor of models of T, producing SpinnerCell rows. Method a builds a
 * styled cell, adding a label when one is set, and b builds a plain SpinnerCell. bindView hands
 * each model to the subclass's bindSpinnerCell. Colours and the error message are read only when a
 * builds a cell.
 */
package com.belnerex.launchpad.ui.adapters.base;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.ui.views.cells.SpinnerCell;
import com.belnerex.launchpad.ui.views.cells.SpinnerLabeledCell;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.SpinnerWidget;

public abstract class BaseSpinnerAdapter<T extends Model> extends BaseCursorAdapter<T, SpinnerCell> implements SpinnerAdapter {

    String label;
    SpinnerWidget.SpinnerStyle style;
    /**
     * When set, the cursor's first row gets the placeholder colour, but only in labeled cells.
     */
    boolean hasPlaceholder;

    String errorMessage;
    /**
     * Nullable colours: null leaves the cell's own colour untouched.
     */
    Integer labelTextColor;
    Integer textColor;
    Integer selectedTextColor;
    Integer dropdownArrowColor;

    public BaseSpinnerAdapter(Class<T> modelClass, Context context, String label, SpinnerWidget.SpinnerStyle style, boolean hasPlaceholder) {
        super(modelClass, context);
        this.label = label;
        this.style = style;
        this.hasPlaceholder = hasPlaceholder;
    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {this.selectedTextColor = selectedTextColor;}

    public void setDropdownArrowColor(int dropdownArrowColor) {this.dropdownArrowColor = dropdownArrowColor;}

    @Override
    public View a(Context context, Cursor cursor, ViewGroup viewGroup) {
        SpinnerCell finalSpinnerCell;

        if (StringHelpers.isNotEmpty(label)) {
            SpinnerLabeledCell labeledCell = new SpinnerLabeledCell(context);
            finalSpinnerCell = labeledCell;
            labeledCell.setLabel(label);

            if (labelTextColor != null) {
                // This setTextColor runs before the textColor and selectedTextColor calls below,
                // which act on the same cell.
                labeledCell.setTextColor(labelTextColor);
            }
        } else {
            finalSpinnerCell = new SpinnerCell(context);
        }

        // set normal style
        if (style == SpinnerWidget.SpinnerStyle.INPUT) {
            finalSpinnerCell.applyNormalStyle();
        }

        // set placeholder style
        if (StringHelpers.isNotEmpty(label)) {
            // The choice between placeholder and selected colour is made only for labeled cells;
            // an unlabeled cell keeps its default. For example, with hasPlaceholder set, the
            // cursor at row 0 gives the placeholder colour and row 1 the selected colour.
            if (hasPlaceholder && cursor.getPosition() == 0) {
                finalSpinnerCell.applyPlaceholderColor();
            } else {
                finalSpinnerCell.applySelectedColor();
            }
        }

        // set an error message if applicable
        finalSpinnerCell.setError(errorMessage);

        // set colours if applicable
        if (textColor != null) {
            finalSpinnerCell.setTextColor(textColor);
        }

        // Runs after textColor, so when both are set, selectedTextColor is the one applied last.
        if (selectedTextColor != null) {
            finalSpinnerCell.setTextColor(selectedTextColor);
        }

        if (dropdownArrowColor != null) {
            finalSpinnerCell.setDropdownArrowColor(dropdownArrowColor);
        }

        return finalSpinnerCell;
    }

    @Override
    public View b(Context context, Cursor cursor, ViewGroup viewGroup) {
        // No label, style, colour or error is applied to this cell.
        return new SpinnerCell(context);
    }

    @Override
    protected void bindView(SpinnerCell view, Context context, T model) {
        bindSpinnerCell(view, context, model);
    }

    public abstract void bindSpinnerCell(SpinnerCell cell, Context context, T model);

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        // Unlike the colour setters, this one notifies, so existing rows are asked to redraw.
        notifyDataSetChanged();
    }
}
