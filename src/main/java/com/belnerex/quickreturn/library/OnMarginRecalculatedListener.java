/*
 * Callback invoked with a single recomputed margin value.
 */
package com.belnerex.quickreturn.library;

public interface OnMarginRecalculatedListener {
    void onMarginChanged(int margin);
}
