/*
 * Spinner adapter over an in-memory List of models, styled like BaseSpinnerAdapter. getView builds
 * a labeled or plain SpinnerCell, styles it once when it is created, and binds it on every call
 * through the subclass's bindCell. getDropDownView uses plain, unstyled cells. A position outside
 * the list, or a null list, gives a null item and id -1 instead of an exception, and a null list
 * gives a count of 0.
 */
package com.belnerex.launchpad.ui.adapters.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.ui.views.cells.SpinnerCell;
import com.belnerex.launchpad.ui.views.cells.SpinnerLabeledCell;
import com.belnerex.launchpad.ui.views.widgets.spinner.base.ListSpinnerWidget;

import java.util.List;

public abstract class ListSpinnerAdapter<T extends Model> extends BaseAdapter implements SpinnerAdapter {

    /**
     * Null until setItems is called; the list is kept as given, not copied.
     */
    List<T> items;

    // business logic
    String label;
    ListSpinnerWidget.SpinnerStyle style;
    boolean hasPlaceholder;

    // styling
    String errorMessage;
    Integer labelTextColor;
    Integer textColor;
    Integer selectedTextColor;
    Integer dropdownArrowColor;

    public ListSpinnerAdapter(String label, ListSpinnerWidget.SpinnerStyle style, boolean hasPlaceholder) {
        this.label = label;
        this.style = style;
        this.hasPlaceholder = hasPlaceholder;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        Model item = null;
        try {
            // Positions at or past the size, or a null list, return null; a negative position
            // throws inside get, is caught, and also gives null.
            item = (items != null && items.size() > position) ? items.get(position) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        long modelId = -1;
        try {
            // -1 stands for no item; any failure, such as a null element, is caught and also gives
            // -1.
            modelId = (items != null && items.size() > position) ? items.get(position).getId() : -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerCell finalSpinnerCell;


        // Label, style, placeholder colour, error and colours are applied only to a newly created
        // cell; a recycled convertView keeps what it got when it was made and is only rebound.
        if (convertView == null) {

            if (StringHelpers.isNotEmpty(label)) {
                SpinnerLabeledCell labeledCell = new SpinnerLabeledCell(parent.getContext());
                finalSpinnerCell = labeledCell;
                labeledCell.setLabel(label);

                if (labelTextColor != null) {
                    labeledCell.setTextColor(labelTextColor);
                }
            } else {
                finalSpinnerCell = new SpinnerCell(parent.getContext());
            }

            // set normal style
            if (style == ListSpinnerWidget.SpinnerStyle.INPUT) {
                finalSpinnerCell.applyNormalStyle();
            }

            // set placeholder style
            if (StringHelpers.isNotEmpty(label)) {
                // Uses the position at creation time: with hasPlaceholder and a label, position 0
                // gets the placeholder colour and every other position the selected colour.
                if (hasPlaceholder && position == 0) {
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

            if (selectedTextColor != null) {
                // Applied after textColor, so selectedTextColor is the last colour set when both
                // are present.
                finalSpinnerCell.setTextColor(selectedTextColor);
            }

            if (this.dropdownArrowColor != null) {
                finalSpinnerCell.setDropdownArrowColor(this.dropdownArrowColor);
            }

        } else {
            finalSpinnerCell = (SpinnerCell) convertView;
        }

        // Binding runs on every call, so content stays current on reused cells; the model is null
        // for an out-of-range position.
        bindCell(finalSpinnerCell, parent.getContext(), getModel(position));

        return finalSpinnerCell;
    }

    public abstract void bindCell(SpinnerCell cell, Context context, T model);

    public T getModel(int position) {
        T instance = null;
        try {
            // The cast is unchecked, so an element of the wrong type is not caught here but only
            // where the model is used.
            instance = (T) getItem(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return instance;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setDropdownArrowColor(int dropdownArrowColor) {this.dropdownArrowColor = dropdownArrowColor;}

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from each model's getId.
        return true;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows get a plain SpinnerCell with none of the label, style, colour or error
        // settings.
        SpinnerCell dropdownCell;

        if (convertView == null) {
            dropdownCell = new SpinnerCell(parent.getContext());
        } else {
            dropdownCell = (SpinnerCell) convertView;
        }

        bindCell(dropdownCell, parent.getContext(), getModel(position));
        return dropdownCell;
    }
}
