/*
 * Single no-argument callback, onDismiss, for popup window dismissal.
 */
package com.belnerex.launchpad.ui.views.listeners;

public interface DismissPopupWindowListener {

    void onDismiss();
}
