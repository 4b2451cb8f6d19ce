/*
 * No-argument callback contract for a reselection event.
 */
package com.belnerex.launchpad.ui.util;

public interface OnViewReselectedListener {
    public void onViewReselected();
}
