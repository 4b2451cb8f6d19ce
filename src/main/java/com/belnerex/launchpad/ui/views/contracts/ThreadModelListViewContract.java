/*
 * Paginated thread list that shows an event or a pinned thread. It also sets the topic, type, sort
 * order and display type the list uses, with the display type coming from
 * AppPreferencesRepository.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

public interface ThreadModelListViewContract extends PaginatedListViewContract {
  void showEvent(EventModel eventModel);
  void showPinnedThread(PinnedThreadModel pinnedThreadModel);

  void setTopicFilter(ThreadTopic topic);
  void setTypeFilter(ThreadType threadType);

  void setSortOrder(SortOrder sortOrder);
  void setDisplayType(AppPreferencesRepository.DisplayType displayType);
}
