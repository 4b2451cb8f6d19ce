/*
 * A vertical layout, inflated from widget_smiley_grid, that hosts a grid of smileys backed by
 * SmileyGridAdapter. When a cell is tapped, the grid position is turned back into a Smiley through
 * Smiley.getByIndex and handed to whichever listener is set. The adapter's cells and this lookup
 * use the same index, so the tapped image and the reported smiley match.
 */
package com.belnerex.launchpad.ui.views.widgets.comment.smiley_keyboard;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.belnerex.launchpad.ui.util.Smiley;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.pelando.R;

/**
 * Displays a smiley grid keyboard.
 */
public class SmileyKeyboard extends BaseXmlBackedLinearLayout {

    @Bind(R.id.smileys_grid)
    GridView smileysGrid;

    /**
     * Instantiates a new instance of SmileyKeyboard
     *
     * @param context - Context
     */
    public SmileyKeyboard(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_smiley_grid;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    /**
     * Set the delegate that the SmileyKeyboard will call when a smiley is selected.
     *
     * @param smileyPressedListener - OnSmileyPressedListener
     */
    public void setOnSmileyPressedListener(OnSmileyPressedListener smileyPressedListener) {
        this.smileyPressedListener = smileyPressedListener;
    }

    /**
     * Listens for smiley selections on the SmileyKeyboard.
     */
    public interface OnSmileyPressedListener {
        void onSmileyPressed(Smiley smiley);
    }

    /**
     * Null until setOnSmileyPressedListener is called; taps that arrive before then are dropped.
     */
    OnSmileyPressedListener smileyPressedListener;

    @Override
    protected void setup(Context context) {
        // The grid is used only after super.setup returns, so it has to be bound by then.
        super.setup(context);
        setBackgroundColor(getResources().getColor(R.color.default_activity_background));

        SmileyGridAdapter adapter = new SmileyGridAdapter(getContext());
        smileysGrid.setAdapter(adapter);
        smileysGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at tap time, so it can be set or replaced after setup.
                if (smileyPressedListener != null) {
                    smileyPressedListener.onSmileyPressed(Smiley.getByIndex(position));
                }
            }
        });
    }
}
