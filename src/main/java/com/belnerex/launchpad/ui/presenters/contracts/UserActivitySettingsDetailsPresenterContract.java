/*
 * Generic contract for editing activity settings over any Model type: adding, removing, loading
 * and clearing activities, removing or selecting an activity type, and selecting an activity by
 * id, with swipe-to-refresh delivering onRefresh.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import android.support.v4.widget.SwipeRefreshLayout;

import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.base.Model;

public interface UserActivitySettingsDetailsPresenterContract<T extends Model> extends SwipeRefreshLayout.OnRefreshListener {

    void addActivity(T model);
    void removeActivity(T model);

    void loadActivities();

    void clearActivities();
    void removeActivityType(UserActivityType userActivityType);
    void selectActivityType(UserActivityType userActivityType);
    void selectActivity(long modelId);
}
