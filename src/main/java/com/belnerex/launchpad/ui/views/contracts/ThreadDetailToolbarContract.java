/*
 * Fading toolbar with separate title and subtitle alphas and two calls that hand over the thread.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.ThreadModel;

public interface ThreadDetailToolbarContract extends FadingToolbarContract {
  void setTitleAlpha(float alpha);
  void setSubtitleAlpha(float alpha);

  void showThreadTitle(ThreadModel threadModel);
  void setThread(ThreadModel model);
}
