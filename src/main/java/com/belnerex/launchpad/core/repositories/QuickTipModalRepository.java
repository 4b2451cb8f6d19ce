/*
 * Decides whether to show a quick-tip modal and records which tips were dismissed, both in shared
 * preferences. A tip shows only when the app's first install and the last recorded modal display
 * are both more than a week in the past. Dismissing a tip adds its id to a stored string set and
 * stamps the current time as the last display, which restarts that week.
 */
package com.belnerex.launchpad.core.repositories;

import com.inkapplications.preferences.LongPreference;
import com.inkapplications.preferences.StringSetPreference;
import com.belnerex.junkdrawer.ApplicationHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.repositories.contracts.QuickTipModalRepositoryContract;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class QuickTipModalRepository implements QuickTipModalRepositoryContract {

    final String previousModalTimeKey = getClass().getSimpleName() + ".previousModalDisplayedTime";
    final String displayedModalTypesKey = getClass().getSimpleName() + ".setOfDisplayedModalTypes";

	public long getPreviousModalDisplayedTime() {
        // The -1 default stands for never displayed; -1 plus a week is still far in the past, so
        // that half of shouldShowQuickTip passes.
        return new LongPreference(CoreController.getSharedPreferences(), previousModalTimeKey, -1L).e();
	}

	public void markModalDisplayed() {
        new LongPreference(CoreController.getSharedPreferences(), previousModalTimeKey).a(System.currentTimeMillis());
    }

	@Override
	public Set<String> getDismissedTips() {
		Set<String> tips = new StringSetPreference(CoreController.getSharedPreferences(), displayedModalTypesKey).e();

        // A null stored set is replaced with an empty HashSet so dismissQuickTip can add to the
        // result without a null check.
        if (tips == null) {
            tips = new HashSet<>();
        }

        return tips;
	}

	public void setDisplayedModalTypes(Set<String> types) {
        new StringSetPreference(CoreController.getSharedPreferences(), displayedModalTypesKey).a(types);
        // Saving the set always stamps the display time as well.
        markModalDisplayed();
	}

	@Override
	public boolean shouldShowQuickTip() {
		Date firstInstallTime = ApplicationHelpers.getFirstInstallDate(CoreController.getContext().getPackageManager(), CoreController.getClientIdentifier());
		// A missing install date counts as time zero, so the install-age check passes.
		long firstInstallTimeMillis = firstInstallTime == null ? 0 : firstInstallTime.getTime();
		// Both the install and the last displayed modal must be more than a week old
		return (firstInstallTimeMillis + 604800000L) < System.currentTimeMillis() &&
				(getPreviousModalDisplayedTime() + 604800000L) < System.currentTimeMillis();
	}

	@Override
	public void dismissQuickTip(String id) {
		// Reads the current set, adds the id (a duplicate id leaves the set unchanged) and writes
		// it back, which also resets the last-display time.
		Set<String> tips = getDismissedTips();
		tips.add(id);
		setDisplayedModalTypes(tips);
	}
}
