/*
 * Filtered thread list that adds one call applying a liked-only flag, a thread type and a topic
 * together.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;

public interface EventThreadListViewContract extends FilteredThreadModelListViewContract {
  void applyThreadFilter(boolean showLikedThreads, ThreadType showThreadType, ThreadTopic showThreadTopic);
}
