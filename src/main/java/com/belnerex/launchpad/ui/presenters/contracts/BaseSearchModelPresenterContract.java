/*
 * Declares model selection for search screens; implementers also receive onRefresh as
 * swipe-to-refresh listeners.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import android.support.v4.widget.SwipeRefreshLayout;

import com.belnerex.launchpad.core.models.base.Model;

public interface BaseSearchModelPresenterContract<T extends Model> extends SwipeRefreshLayout.OnRefreshListener {

    void onModelSelected(T model);


}
