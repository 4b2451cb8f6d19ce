/*
 * Callback contract receiving a selected identifier as a boxed, possibly null Long.
 */
package com.belnerex.launchpad.ui.util;

public interface OnIdSelectedListener {
    public void onIdSelected(Long id);
}
