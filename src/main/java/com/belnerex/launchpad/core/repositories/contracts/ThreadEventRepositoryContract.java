/*
 * Generic repository over ThreadEvent, plus deletion of a single event by its numeric id.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.ThreadEvent;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

public interface ThreadEventRepositoryContract extends RepositoryContract<ThreadEvent> {
    void deleteThreadEvent(long id);
}
