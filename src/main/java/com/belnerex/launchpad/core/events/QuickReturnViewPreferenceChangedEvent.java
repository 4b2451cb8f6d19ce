/*
 * Event announcing a change to the quick-return view preference; the new value is read through
 * getQuickReturnViewEnabled.
 */
package com.belnerex.launchpad.core.events;

public class QuickReturnViewPreferenceChangedEvent {
    boolean quickReturnViewEnabled;

    public QuickReturnViewPreferenceChangedEvent(boolean quickReturnViewEnabled) {
        this.quickReturnViewEnabled = quickReturnViewEnabled;
    }

    public boolean getQuickReturnViewEnabled() {
        return quickReturnViewEnabled;
    }
}
