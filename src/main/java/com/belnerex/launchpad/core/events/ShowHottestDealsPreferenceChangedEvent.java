package com.belnerex.launchpad.core.events;

/**
 * Event used to post to the app bus whenever the show hottest deals setting changes.
 */
public class ShowHottestDealsPreferenceChangedEvent {
    /**
     * The new value of the setting, fixed when the event is built.
     */
    private boolean showHottestDeals;

    public ShowHottestDealsPreferenceChangedEvent(boolean showHottestDeals) {
        this.showHottestDeals = showHottestDeals;
    }

    public boolean getShowHottestDeals() {
        return showHottestDeals;
    }
}
