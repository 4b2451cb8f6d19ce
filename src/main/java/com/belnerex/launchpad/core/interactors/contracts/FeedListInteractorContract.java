/*
 * Extends the thread-list contract with feed loading, refreshing and a last-update Date.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import java.util.Date;

public interface FeedListInteractorContract extends ThreadModelListInteractorContract {

    void refreshFeed();

    void loadFeed(boolean force);

    Date getLastUpdateTime();

}
