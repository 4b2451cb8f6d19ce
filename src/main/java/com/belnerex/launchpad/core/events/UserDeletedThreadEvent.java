package com.belnerex.launchpad.core.events;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.R;

/**
 * An event posted when the user has deleted a thread.
 */
public class UserDeletedThreadEvent {

    public UserDeletedThreadEvent() {

    }

    /**
     * Read from resources on each call, so the text follows the current locale.
     */
    public String getSuccessMessage() {
        return CoreController.getContext().getString(R.string.delete_thread_success_message);
    }

}
