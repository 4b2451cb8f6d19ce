/*
 * The hottest-threads list adds nothing to the simple list contract.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.ui.views.contracts.base.SimpleListViewContract;

public interface HottestThreadsListViewContract extends SimpleListViewContract {
}
