/*
 * Backs a spinner that picks an hour of the day from 0 to 23, where each item and its id are the
 * hour itself. getView shows the closed spinner as a labeled cell, and getDropDownView shows each
 * option as a plain cell. Both take their text from formatHour, which names midnight and noon and
 * formats every other hour through a string resource.
 */
package com.belnerex.launchpad.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.ui.views.cells.SpinnerCell;
import com.belnerex.launchpad.ui.views.cells.SpinnerLabeledCell;
import com.belnerex.pelando.R;

public class HourOfDayAdapter extends BaseAdapter implements SpinnerAdapter {

    String label;

    public HourOfDayAdapter(String label) {
        super();
        this.label = label;
    }

    @Override
    public int getCount() {
        return 24;
    }

    @Override
    public Object getItem(int position) {
        // The selected item is the hour as an Integer, so position 7 yields 7.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerLabeledCell cell;
        if (convertView != null) {
            cell = (SpinnerLabeledCell) convertView;
        } else {
            cell = new SpinnerLabeledCell(parent.getContext());
            // The label is set only when a cell is created; recycled cells keep it because every
            // cell from this adapter gets the same label.
            cell.setLabel(label);
        }
        cell.setSpinnerText(formatHour(position, parent.getContext()));
        return cell;
    }

    /**
     * Example: 0 gives the midnight string, 12 the noon string, and 15 puts "15" into the hour
     * placeholder of hour_format.
     */
    protected String formatHour(int position, Context context) {
        String hour;
        if (position == 0) {
            hour = context.getString(R.string.time_midnight);
        } else if (position == 12) {
            hour = context.getString(R.string.time_noon);
        } else {
            Phrase p = Phrase.from(context, R.string.hour_format)
                    .put("hour", position + "");
            hour = p.format().toString();
        }
        return hour;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down cells carry no label, only the hour text.
        SpinnerCell cell;
        if (convertView != null) {
            cell = (SpinnerCell) convertView;
        } else {
            cell = new SpinnerCell(parent.getContext());
        }
        cell.setSpinnerText(formatHour(position, parent.getContext()));
        return cell;
    }


}
