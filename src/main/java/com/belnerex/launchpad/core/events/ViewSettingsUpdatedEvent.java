package com.belnerex.launchpad.core.events;

/**
 * Event posted to the app bus when a view setting of the thread lists changes: the lists reload (a
 * filter changed), refresh their cells (a cell setting changed) and recount their columns (the display
 * type changed), as its flags say.
 */
public class ViewSettingsUpdatedEvent {
    private final boolean reload;
    private final boolean forceRefresh;
    private final boolean refresh;
    private final boolean updateSpanCount;

    public ViewSettingsUpdatedEvent(boolean reload, boolean forceRefresh, boolean refresh, boolean updateSpanCount) {
        this.reload = reload;
        this.forceRefresh = forceRefresh;
        this.refresh = refresh;
        this.updateSpanCount = updateSpanCount;
    }

    public boolean shouldReload() {
        return reload;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }

    public boolean shouldUpdateSpanCount() {
        return updateSpanCount;
    }
}
