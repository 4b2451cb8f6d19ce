/*
 * No-argument callback contract for a selection event.
 */
package com.belnerex.launchpad.ui.util;

public interface OnViewSelectedListener {
    public void onViewSelected();
}
