/*
 * Feed options settings: keyword and deal summaries each take display text with an enabled flag,
 * plus separate enable toggles for the platform feed, deals and keywords.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

public interface FeedSettingsViewContract extends MessageableViewContract {
  void setKeywordsSummary(String feedOption, boolean enabled);

  void hideLoading();

  void setDealsSummary(String feedOption, boolean enabled);

  void setPlatformFeedEnabled(boolean enabled);

  void setDealsEnabled(boolean enabled);

  void setKeywordsEnabled(boolean enabled);
}
