/*
 * Event announcing a change to the auto-show view preference; subscribers read the new flag
 * through getShouldAutoshowView.
 */
package com.belnerex.launchpad.core.events;

public class ShouldAutoshowViewPreferenceChangedEvent {
    boolean shouldAutoshowView;

    public ShouldAutoshowViewPreferenceChangedEvent(boolean shouldAutoshowView) {
        this.shouldAutoshowView = shouldAutoshowView;
    }

    public boolean getShouldAutoshowView() {
        return shouldAutoshowView;
    }
}
