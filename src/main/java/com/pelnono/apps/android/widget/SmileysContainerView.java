/*
 * Hosts the smiley grid and its empty-state text, sets the grid's column count once the list first
 * has a width, and forwards taps on smileys to a selection listener. The child views are found in
 * onFinishInflate, which must run before showSmileys; showSmileys builds the adapter from the
 * current resolver, and setSmileyManager later swaps a new resolver into that adapter.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.richtext.span.SmileyResolver;
import adapters.SmileyAdapter;
import app.thread.viewholders.SmileyViewHolder;

/**
 * Shows the smiley grid, sizing its columns to the available width
 */

public class SmileysContainerView
        extends FrameLayout
        implements ViewTreeObserver.OnPreDrawListener,
        SmileyAdapter.SmileyCallbacks {

    public interface SmileySelectedListener {
        void onSmileySelected(String smileyName);
    }

    public RecyclerView smileysList;
    public TextView emptyView;

    public SmileySelectedListener smileySelectedListener;

    public SmileyResolver smileyManager;
    public SmileyAdapter adapter;

    public SmileysContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showSmileys() {
        adapter = new SmileyAdapter(smileyManager, this);
        smileysList.setAdapter(adapter);
        smileysList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        smileysList = (RecyclerView) findViewById(R.id.smileys_list);
        emptyView = (TextView) findViewById(R.id.smileys_empty);
        // The layout manager is set in onPreDraw rather than here, because the list has no width
        // until it has been measured.
        smileysList.getViewTreeObserver().addOnPreDrawListener(this);
        smileysList.setHasFixedSize(true);
    }

    @Override
    public boolean onPreDraw() {
        int width = smileysList.getWidth();
        // Until a width is known the listener stays registered and checks again on each pre-draw;
        // then it removes itself so the columns are computed only once. Columns = (width - 2 *
        // padding) / item width with integer division, e.g. (1080 - 2 * 24) / 96 = 10; the width
        // must fit at least one item, as GridLayoutManager needs a span count of one or more.
        if (width > 0) {
            smileysList.getViewTreeObserver().removeOnPreDrawListener(this);
            smileysList.setLayoutManager(new GridLayoutManager(getContext(),
                    (width - getResources().getDimensionPixelSize(R.dimen.smileys_list_padding) * 2) /
                            getResources().getDimensionPixelSize(R.dimen.smileys_item_width))
            );
        }
        return true;
    }

    /** A click on a smiley of the panel selects it. */
    @Override
    public void onSmileyClick(View view, SmileyViewHolder holder) {
        if (smileySelectedListener != null) {
            smileySelectedListener.onSmileySelected(holder.smileyName);
        }
    }

    public void setOnSmileySelectedListener(SmileySelectedListener listener) {
        smileySelectedListener = listener;
    }

    public void setSmileyManager(SmileyResolver smileyManager) {
        this.smileyManager = smileyManager;
        if (adapter != null)
        {
            adapter.smileyProvider = smileyManager;
            // With an adapter already shown, the new resolver and its name list replace the
            // adapter's and the grid is refreshed; before showSmileys the resolver is only stored
            // for later.
            adapter.smileyNames = this.smileyManager.getNames("__smiley_24dp");
            adapter.notifyDataSetChanged();
        }
    }
}
