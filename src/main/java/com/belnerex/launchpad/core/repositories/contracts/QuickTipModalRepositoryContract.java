/*
 * Tracks dismissed quick tips as a set of resource name strings and reports whether a tip should
 * show.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import java.util.Set;

public interface QuickTipModalRepositoryContract {

    Set<String> getDismissedTips();

    void dismissQuickTip(String resourceName);

    boolean shouldShowQuickTip();
}
