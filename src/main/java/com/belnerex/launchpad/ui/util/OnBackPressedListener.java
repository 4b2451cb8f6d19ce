/*
 * Callback contract for handling a back press, answered with a boolean.
 */
package com.belnerex.launchpad.ui.util;

public interface OnBackPressedListener {
    public boolean onBackPressed();
}
