package com.app.client.main.ui.adapters.holders;

import android.view.View;
import android.widget.TextView;

import com.belnerex.pelando.R;

import app.thread.viewholders.BaseActivityDateViewHolder;

/**
 * Two lines and a date, with no preview: adds the first line to the second one.
 */
public class TwoLinesHolder extends BaseActivityDateViewHolder {

    public final TextView firstLine;

    public TwoLinesHolder(View itemView) {
        super(itemView);
        firstLine = itemView.findViewById(R.id.pepper_activity_first_line);
    }
}
