package com.pelnono.apps.android.widget.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager laid out left to right, for the horizontal rows of keyword suggestions.
 */
public class HorizontalLinearLayoutManager extends LinearLayoutManager {
    public HorizontalLinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
