package com.app.client.main.ui.adapters.holders;

import android.view.View;

import app.thread.viewholders.ActivityThreeLineViewHolder;

/**
 * One line above the thread preview: the first and third lines are GONE.
 */
public class OneLineThreadHolder extends ActivityThreeLineViewHolder {

    public OneLineThreadHolder(View itemView) {
        super(itemView);
        firstLine.setVisibility(View.GONE);
        thirdLine.setVisibility(View.GONE);
    }
}
