/*
 * Event carrying a flag for the inline periodic prompt, read back through getDismissed.
 */
package com.belnerex.launchpad.core.events;

public class DismissInlinePeriodicPromptEvent {

    private boolean dismissed;

    public DismissInlinePeriodicPromptEvent(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public boolean getDismissed() {
        return dismissed;
    }
}
