package com.app.client.main.ui.adapters.holders;

import android.view.View;

import app.thread.viewholders.BaseActivityDateViewHolder;

/**
 * Row of an activity whose display type no other layout matches: its icon and second line only.
 * It is a date holder, as the row click handler reads every activity row as one.
 */
public class BaseRowHolder extends BaseActivityDateViewHolder {

    public BaseRowHolder(View itemView) {
        super(itemView);
    }
}
