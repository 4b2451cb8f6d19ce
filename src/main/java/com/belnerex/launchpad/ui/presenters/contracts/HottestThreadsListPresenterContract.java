/*
 * Simple list presenter contract for HottestThreadModel rows that adds loading hottest threads by
 * refresh flag, thread type, topic and competition id, plus reading the thread type and getting or
 * setting the hottest period.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.temporary.HottestThreadModel;
import com.belnerex.launchpad.ui.presenters.contracts.base.SimpleListPresenterContract;

public interface HottestThreadsListPresenterContract extends SimpleListPresenterContract<HottestThreadModel> {
    void loadHottestThreads(boolean refresh, ThreadType threadType, ThreadTopic threadTopic, Long competitionId);
    ThreadType getThreadType();

    HottestPeriod getHottestPeriod();

    void setHottestPeriod(HottestPeriod hottestPeriod);
}
