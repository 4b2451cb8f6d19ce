/*
 * setThreadOptions passes the thread with four permission flags (report, ignore, share, delete).
 * The view shows, hides or dismisses the menu and opens report, hide and share dialogs.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

public interface ThreadDetailMenuViewContract extends MessageableViewContract {
  void showReportDialog();

  void showHideDialog();

  void showMenu();

  void hideMenu();

  void showShareDialog();
  void dismissBottomSheet();

  void setThreadOptions(ThreadModel threadModel, boolean canReportThread, boolean canIgnoreThread, boolean canShareThread, boolean canDeleteThread);
}
