/*
 * Declares applying, resetting and auto-refresh toggling of feed settings; apply takes boxed
 * Boolean and Integer values, unlike setAutoRefresh's primitive boolean.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import com.belnerex.launchpad.core.models.ThreadTopic;

import java.util.List;

public interface FeedSettingsPresenterContract {

    void applyFeedSettings(Boolean autoRefresh, Boolean includeReplies, Boolean includeArchived, List<ThreadTopic> topicFilterList, Integer hottestPeriodId);

    void resetFeedSettings();

    void setAutoRefresh(boolean autoRefresh);
}
