/*
 * Contract exposing the last activity Date, a polling switch and clearing of activities.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import java.util.Date;

public interface UserActivityInteractorContract {

    Date getLastActivityDate();

    void setPollingEnabled(boolean enabled);

    void clearActivities();

}
