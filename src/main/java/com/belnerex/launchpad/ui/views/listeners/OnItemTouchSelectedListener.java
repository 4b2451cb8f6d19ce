/*
 * Tells user selections of an AdapterView item apart from selections made in code. One instance is
 * registered as both the view's touch listener and its item-selected listener. A touch sets a flag
 * that the next onItemSelected reads and clears.
 */
package com.belnerex.launchpad.ui.views.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public abstract class OnItemTouchSelectedListener
        implements View.OnTouchListener, AdapterView.OnItemSelectedListener {

    /**
     * Set by any touch event and cleared only after a touch-driven selection. A touch that selects
     * nothing leaves it set, so the next selection counts as a touch.
     */
    boolean touched;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touched = true;
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view, int position, long id) {
        if (touched) {
            onItemTouchSelected(parent, view, position, id);
            touched = false;
        } else {
            onItemProgrammaticallySelected(parent, view, position, id);
        }
    }

    public abstract void onItemTouchSelected(AdapterView<?> adapterView,
                                             View view, int i, long l);
    public abstract void onItemProgrammaticallySelected(AdapterView<?> adapterView,
                                                        View view, int i, long l);

}
