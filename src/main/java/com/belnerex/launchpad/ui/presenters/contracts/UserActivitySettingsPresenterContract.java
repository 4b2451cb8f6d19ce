/*
 * Activity settings contract that adds reloading on top of SwipeRefreshLayout's onRefresh.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import android.support.v4.widget.SwipeRefreshLayout;

public interface UserActivitySettingsPresenterContract extends SwipeRefreshLayout.OnRefreshListener {
    void reloadActivitySettings();
}
