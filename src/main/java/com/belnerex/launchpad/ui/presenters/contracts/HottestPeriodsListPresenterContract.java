/*
 * Simple list presenter contract for HottestPeriod models that also fixes their loader id, read
 * from LoaderIds when the interface is initialised.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.ui.presenters.contracts.base.SimpleListPresenterContract;
import com.belnerex.launchpad.ui.util.LoaderIds;

public interface HottestPeriodsListPresenterContract extends SimpleListPresenterContract<HottestPeriod> {
    int hottestPeriodsLoaderId = LoaderIds.HOTTEST_PERIODS_LIST_LOADER_ID.getId();
}
