/*
 * Stores each app setting as one entry in the shared preferences from
 * CoreController.getSharedPreferences(), under a key made of the simple class name plus a suffix
 * (keyVersionCode alone has no prefix). Each getter and setter builds a new BooleanPreference,
 * IntPreference or LongPreference over that store for the single call, so the object keeps no
 * values of its own and reads and writes meet only through equal key strings. Two getters can take
 * their result from the configuration repository instead. The alias methods near the end forward
 * to the contract methods, so several names share one stored value, and the two enums map choices
 * to stored int codes.
 */
package com.belnerex.launchpad.core.repositories;

import com.inkapplications.preferences.BooleanPreference;
import com.inkapplications.preferences.IntPreference;
import com.inkapplications.preferences.LongPreference;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.repositories.contracts.AppPreferencesRepositoryContract;

public class AppPreferencesRepository implements AppPreferencesRepositoryContract {
    /**
     * Every prefixed key uses getClass().getSimpleName(), so an instance of a subclass would read
     * and write under that subclass's name instead of this class's.
     */
    final String keyIncludeExpired = getClass().getSimpleName() + ".includeExpired";
    final String keyIncludeLocalDeals = getClass().getSimpleName() + ".includeLocalDeals";
    final String keyHighlightInfo = getClass().getSimpleName() + ".highlightInfo";
    final String keyRememberMainThreadListPosition = getClass().getSimpleName() + ".rememberMainThreadListPosition";
    final String keyRememberThreadDetailListPosition = getClass().getSimpleName() + ".rememberThreadDetailListPosition";
    /**
     * This builds the same string as keyRememberThreadDetailListPosition, so isCompactView and
     * isAutoPlay read and write one stored entry.
     */
    final String keyRememberThreadDetailListPositionAlt = getClass().getSimpleName() + ".rememberThreadDetailListPosition";
    final String keyCellDisplayType = getClass().getSimpleName() + ".cellDisplayType";
    final String keySearchCellDisplayType = getClass().getSimpleName() + ".searchCellDisplayType";
    final String keyAutoShow = getClass().getSimpleName() + ".autoShow";
    final String keyQuickReturn = getClass().getSimpleName() + ".quickReturn";
    final String keySwipeToGoBack = getClass().getSimpleName() + ".swipeToGoBack";
    final String keyDeferredDeeplink = getClass().getSimpleName() + ".deferredDeeplink";
    final String keyInitialLaunchPushMessageShown = getClass().getSimpleName() + ".initialLaunchPushMessageShown";
    final String keyHottestDealsDayFilter = getClass().getSimpleName() + ".hottestDealsDayFilter";
    final String keyEventHottestDealsDayFilter = getClass().getSimpleName() + ".eventHottestDealsDayFilter";
    final String keyAppRated = getClass().getSimpleName() + ".appRated";
    final String keyResetAppRate = getClass().getSimpleName() + ".resetAppRate";
    final String keyInlinePushMessageDismissed = getClass().getSimpleName() + ".inlinePushMessageDismissed";
    final String keyInlineNewsletterSubscribed = getClass().getSimpleName() + ".inlineNewsletterSubscribed";
    final String keyInlineNewsletterDismissed = getClass().getSimpleName() + ".inlineNewsletterDismissed";
    final String keyDeviceMigrated = getClass().getSimpleName() + ".deviceMigrated";
    final String keyPreferencesMigrated = getClass().getSimpleName() + ".preferencesMigrated";
    final String keyOnboardingStyle = getClass().getSimpleName() + ".onboardingStyle";
    final String keyPreviousVersion = getClass().getSimpleName() + ".previousVersion";
    /**
     * Only getPageIndex reads this key, as its fallback, and no method in this class writes it.
     */
    final String keyVersionCode = "_versionCode";
    final String keyCacheCleaned = getClass().getSimpleName() + ".cacheCleand";
    final String keyLastCrashTime = getClass().getSimpleName() + ".lastCrashTime";
    /**
     * 60 * 60 * 24 * 7 = 604800 seconds, compared with the second-based times in
     * isWeeklyCacheCleanDue.
     */
    final int cacheLifetimeSeconds = 60 * 60 * 24 * 7; //One Week

    @Override
    public boolean isExpiredIncluded() {
        // The result of valueSet.a() picks the source: when true, valueSet.e() is returned; when
        // false, getExpiredDefault() from the configuration repository decides.
        BooleanPreference valueSet = new BooleanPreference(CoreController.getSharedPreferences(), keyIncludeExpired, true);
        if (valueSet.a()) {
            return valueSet.e();
        } else {
            return CoreController.getConfigurationRepository().getExpiredDefault();
        }
    }

    @Override
    public void setExpiredIncluded(boolean included) {
        new BooleanPreference(CoreController.getSharedPreferences(), keyIncludeExpired).a(included);

    }

    @Override
    public boolean isLocalDealsIncluded() {
        // Same two-way choice as isExpiredIncluded, but built with the two-argument constructor
        // and falling back to getLocalDefault().
        BooleanPreference valueSet = new BooleanPreference(CoreController.getSharedPreferences(), keyIncludeLocalDeals);
        if (valueSet.a()) {
            return valueSet.e();
        } else {
            return CoreController.getConfigurationRepository().getLocalDefault();
        }
    }

    @Override
    public void setLocalDealsIncluded(boolean included) {
        new BooleanPreference(CoreController.getSharedPreferences(), keyIncludeLocalDeals).a(included);
    }

    @Override
    public boolean isTitleHighlightEnabled() {
        return new BooleanPreference(CoreController.getSharedPreferences(), keyHighlightInfo, true).e();
    }

    @Override
    public void setTitleHighlightEnabled(boolean enabled) {
        new BooleanPreference(CoreController.getSharedPreferences(), keyHighlightInfo).a(enabled);
    }

    @Override
    public boolean isNightMode() {
        // Stored under keyRememberMainThreadListPosition. shouldRememberListPosition,
        // isRememberListPosition, isRestoreScrollEnabled and setRememberListPosition forward here,
        // so they share this one value with night mode.
        return new BooleanPreference(CoreController.getSharedPreferences(), keyRememberMainThreadListPosition, true).e();
    }

    @Override
    public void setNightMode(boolean isNightMode) {
        new BooleanPreference(CoreController.getSharedPreferences(), keyRememberMainThreadListPosition).a(isNightMode);
    }

    @Override
    public boolean isCompactView() {
        // Because keyRememberThreadDetailListPositionAlt is the same string, this value and
        // isAutoPlay's are one entry; isScrollRestoreEnabled also forwards here.
        return new BooleanPreference(CoreController.getSharedPreferences(), keyRememberThreadDetailListPosition, true).e();
    }

    @Override
    public void setCompactView(boolean isCompactView) {
        new BooleanPreference(CoreController.getSharedPreferences(), keyRememberThreadDetailListPosition).a(isCompactView);
    }

    @Override
    public boolean isAutoPlay() {
        return new BooleanPreference(CoreController.getSharedPreferences(), keyRememberThreadDetailListPositionAlt, true).e();
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        new BooleanPreference(CoreController.getSharedPreferences(), keyRememberThreadDetailListPositionAlt).a(isAutoPlay);
    }

    @Override
    public DisplayType swapDisplayType(DisplayType defaultType) {
        // The stored int is turned back into a constant by DisplayType.fromCode, which gives null
        // for a code with no constant, such as 7. A null defaultType throws NullPointerException
        // at getCode().
        return DisplayType.fromCode(new IntPreference(CoreController.getSharedPreferences(), keyCellDisplayType, defaultType.getCode()).e());
    }

    @Override
    public void setDisplayType(DisplayType displayType) {
        new IntPreference(CoreController.getSharedPreferences(), keyCellDisplayType).a(displayType.getCode());
    }

    @Override
    public boolean isShowImages() {
        // Stored under keyAppRated. isShowAvatars and setShowAvatars likewise use keyResetAppRate.
        return new BooleanPreference(CoreController.getSharedPreferences(), keyAppRated, false).e();
    }

    @Override
    public void setShowImages(boolean isShowImages) {
        new BooleanPreference(CoreController.getSharedPreferences(), keyAppRated).a(isShowImages);
    }

    @Override
    public void setShowAvatars(boolean isShowAvatars) {
        new BooleanPreference(CoreController.getSharedPreferences(), keyResetAppRate).a(isShowAvatars);
    }

    @Override
    public boolean isShowAvatars() {
        return new BooleanPreference(CoreController.getSharedPreferences(), keyResetAppRate, false).e();
    }

    @Override
    public boolean isDeviceMigrated() {
        // markDeviceMigrated writes true under this same keyDeviceMigrated.
        return new BooleanPreference(CoreController.getSharedPreferences(), keyDeviceMigrated, false).e();
    }

    @Override
    public void markDeviceMigrated() {
        new BooleanPreference(CoreController.getSharedPreferences(), keyDeviceMigrated).a(true);
    }

    @Override
    public boolean isPushSettingMigrated() {
        // markPushSettingMigrated writes true under this same keyPreferencesMigrated.
        return new BooleanPreference(CoreController.getSharedPreferences(), keyPreferencesMigrated, false).e();
    }

    @Override
    public void markPushSettingMigrated() {
        new BooleanPreference(CoreController.getSharedPreferences(), keyPreferencesMigrated).a(true);
    }

    @Override
    public boolean isWeeklyCacheCleanDue() {
        // Dividing by 1000 gives seconds, matching cacheLifetimeSeconds. Without it the difference
        // would be in milliseconds, and 604800 ms is about ten minutes.
        Long currentTime = System.currentTimeMillis() / 1000;

        LongPreference lastCleanTimePreference = new LongPreference(CoreController.getSharedPreferences(), keyCacheCleaned);

        // When a() returns false, this branch stores the current time and falls through to return
        // false. So the first call records a start time and does not report a clean as due.
        if (!lastCleanTimePreference.a()) {
            lastCleanTimePreference.a(currentTime);
        } else {

            // Example: if e() gives 1,000,000 and now is 1,604,800, the delta is 604,800, which
            // meets the limit. The time is stored again and true is returned. At 1,604,799 the
            // method returns false and writes nothing.
            Long deltaTime = currentTime - lastCleanTimePreference.e();
            if (deltaTime >= cacheLifetimeSeconds) {
                lastCleanTimePreference.a(currentTime);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public long getHottestDealsDayFilter() {
        return new LongPreference(CoreController.getSharedPreferences(), keyHottestDealsDayFilter, 0l).e();
    }

    @Override
    public void setHottestDealsDayFilter(long id) {
        new LongPreference(CoreController.getSharedPreferences(), keyHottestDealsDayFilter).a(id);
    }

    @Override
    public long getEventHottestDealsDayFilter() {
        return new LongPreference(CoreController.getSharedPreferences(), keyEventHottestDealsDayFilter, 0l).e();
    }

    @Override
    public void setEventHottestDealsDayFilter(long id) {
        new LongPreference(CoreController.getSharedPreferences(), keyEventHottestDealsDayFilter).a(id);
    }

    @Override
    public int getPageIndex() {
        // When e() gives 0 under keyPreviousVersion, the value under keyVersionCode is read
        // instead. So after setPageIndex(0), later reads come from keyVersionCode, not from the
        // stored 0.
        int page = new IntPreference(CoreController.getSharedPreferences(), keyPreviousVersion, 0).e();
        if (page == 0) {
            page = new IntPreference(CoreController.getSharedPreferences(), keyVersionCode, 0).e();
        }
        return page;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        new IntPreference(CoreController.getSharedPreferences(), keyPreviousVersion).a(pageIndex);
    }

    @Override
    public boolean isOnboardingShown() {
        // No OnboardingStyle uses -1 as its code, so any stored constant, including DONE with code
        // 0, makes this return true.
        int style = new IntPreference(CoreController.getSharedPreferences(), keyOnboardingStyle, -1).e();
        return style != -1;
    }

    @Override
    public OnboardingStyle getOnboardingStyle() {
        int style = new IntPreference(CoreController.getSharedPreferences(), keyOnboardingStyle, -1).e();
        // Linear scan over the codes 0 to 3. A value that matches none, such as -1, returns null,
        // so callers get null before any style has been set.
        for (OnboardingStyle displayType : OnboardingStyle.values()) {
            if (displayType.getCode() == style) {
                return displayType;
            }
        }
        return null;
    }

    @Override
    public void setOnboardingStyle(OnboardingStyle onboardingStyle) {
        // A null onboardingStyle throws NullPointerException at getCode() before anything is
        // written.
        new IntPreference(CoreController.getSharedPreferences(), keyOnboardingStyle).a(onboardingStyle.getCode());
    }

    @Override
    public void setQuickReturnEnabled(boolean enabled) {
        new BooleanPreference(CoreController.getSharedPreferences(), keyQuickReturn).a(enabled);
    }

    @Override
    public boolean isQuickReturnEnabled(boolean defaultValue) {
        // Nothing is written here. The argument only goes to the constructor with keyQuickReturn,
        // the key setQuickReturnEnabled writes.
        return new BooleanPreference(CoreController.getSharedPreferences(), keyQuickReturn, defaultValue).e();
    }

    @Override
    public void setAutoShowEnabled(boolean enabled) {
        new BooleanPreference(CoreController.getSharedPreferences(), keyAutoShow).a(enabled);
    }

    @Override
    public boolean isAutoShowEnabled() {
        // setAutoShowEnabled writes this same keyAutoShow.
        return new BooleanPreference(CoreController.getSharedPreferences(), keyAutoShow, false).e();
    }

    @Override
    public void markInlinePushMessageDismissed() {
        new BooleanPreference(CoreController.getSharedPreferences(), keyInlinePushMessageDismissed).a(true);
    }

    @Override
    public boolean isInlinePushMessageDismissed() {
        // markInlinePushMessageDismissed writes true under this same key.
        return new BooleanPreference(CoreController.getSharedPreferences(), keyInlinePushMessageDismissed, false).e();
    }

    @Override
    public void markInlineNewsletterSubscribed() {
        new BooleanPreference(CoreController.getSharedPreferences(), keyInlineNewsletterSubscribed).a(true);
    }

    @Override
    public boolean isInlineNewsletterSubscribed() {
        // markInlineNewsletterSubscribed writes true under this same key.
        return new BooleanPreference(CoreController.getSharedPreferences(), keyInlineNewsletterSubscribed, false).e();
    }

    @Override
    public void markInlineNewsletterDismissed() {
        new BooleanPreference(CoreController.getSharedPreferences(), keyInlineNewsletterDismissed).a(true);
    }

    @Override
    public boolean isInlineNewsletterDismissed() {
        // markInlineNewsletterDismissed writes true under this same key.
        return new BooleanPreference(CoreController.getSharedPreferences(), keyInlineNewsletterDismissed, false).e();
    }

    @Override
    public long getLastCrashTime() {
        // -1L goes to the constructor as its third argument, as 0L does for the two day-filter
        // getters.
        return new LongPreference(CoreController.getSharedPreferences(), keyLastCrashTime, -1L).e();
    }

    @Override
    public void setLastCrashTime(long lastCrashTime) {
        new LongPreference(CoreController.getSharedPreferences(), keyLastCrashTime).a(lastCrashTime);
    }

    @Override
    public void setSwipeToGoBackEnabled(boolean enabled) {
        new BooleanPreference(CoreController.getSharedPreferences(), keySwipeToGoBack).a(enabled);
    }

    @Override
    public boolean isSwipeToGoBackEnabled(boolean negatedDefault) {
        // Nothing is written here. The negated argument goes to the constructor with
        // keySwipeToGoBack, the key setSwipeToGoBackEnabled writes.
        return new BooleanPreference(CoreController.getSharedPreferences(), keySwipeToGoBack, !negatedDefault).e();
    }

    @Override
    public boolean isDeferredDeepLinkHandled() {
        // setDeferredDeepLinkHandled writes this same keyDeferredDeeplink.
        return new BooleanPreference(CoreController.getSharedPreferences(), keyDeferredDeeplink, false).e();
    }

    @Override
    public void setDeferredDeepLinkHandled(boolean handled) {
        new BooleanPreference(CoreController.getSharedPreferences(), keyDeferredDeeplink).a(handled);
    }

    // The names that the screens and interactors call, each on the key that its value is stored under.
    final String keyShowHottestDeals = getClass().getSimpleName() + ".showHottestDeals";
    /**
     * Both late key fields are instance initializers, which run in textual order at construction,
     * before any method call. Their place below the methods therefore has no effect.
     */
    final String keyCurrentUserPending = getClass().getSimpleName() + ".currentUserPending";

    public boolean shouldIncludeExpired() { return isExpiredIncluded(); }
    public void setIncludeExpired(boolean include) { setExpiredIncluded(include); }
    /**
     * Returns isExpiredIncluded unchanged, not its inverse, as isNsfwEnabled does too. All four
     * expired-related names read keyIncludeExpired.
     */
    public boolean shouldHideExpired() { return isExpiredIncluded(); }
    public boolean isNsfwEnabled() { return isExpiredIncluded(); }
    public boolean shouldIncludeLocalDeals() { return isLocalDealsIncluded(); }
    public void setIncludeLocalDeals(boolean include) { setLocalDealsIncluded(include); }
    /**
     * Returns isLocalDealsIncluded unchanged, like isSpoilerEnabled and shouldIncludeLocalDeals.
     */
    public boolean shouldHideClosed() { return isLocalDealsIncluded(); }
    public boolean isSpoilerEnabled() { return isLocalDealsIncluded(); }
    public boolean shouldHighlightTitle() { return isTitleHighlightEnabled(); }
    public void setHighlightTitle(boolean highlight) { setTitleHighlightEnabled(highlight); }
    public boolean isFormattedTitleEnabled() { return isTitleHighlightEnabled(); }
    public boolean shouldRememberListPosition() { return isNightMode(); }
    public boolean isRememberListPosition() { return isNightMode(); }
    public boolean isRestoreScrollEnabled() { return isNightMode(); }
    public void setRememberListPosition(boolean remember) { setNightMode(remember); }
    public boolean isScrollRestoreEnabled() { return isCompactView(); }
    public DisplayType getDisplayType(DisplayType defaultType) { return swapDisplayType(defaultType); }
    public DisplayType getViewSetting(DisplayType defaultType) { return swapDisplayType(defaultType); }
    /**
     * Reads keySearchCellDisplayType. That key is separate from keyCellDisplayType, which
     * setDisplayType writes and getDisplayType and getViewSetting read.
     */
    public DisplayType getThreadViewMode(DisplayType defaultType) {
        return DisplayType.fromCode(new IntPreference(CoreController.getSharedPreferences(), keySearchCellDisplayType, defaultType.getCode()).e());
    }
    public boolean shouldAutoshowHiddenViews() { return isAutoShowEnabled(); }
    public void setAutoshowHiddenViews(boolean autoshow) { setAutoShowEnabled(autoshow); }
    /**
     * Forwards defaultValue unchanged to isQuickReturnEnabled, which uses keyQuickReturn, the same
     * key setHideViewsWhenScrolling writes.
     */
    public boolean shouldHideViewsWhenScrolling(boolean defaultValue) { return isQuickReturnEnabled(defaultValue); }
    public void setHideViewsWhenScrolling(boolean hide) { setQuickReturnEnabled(hide); }
    /**
     * defaultValue is negated here and negated again inside isSwipeToGoBackEnabled, so it reaches
     * the constructor as given: shouldSwipeToGoBack(true) passes true.
     */
    public boolean shouldSwipeToGoBack(boolean defaultValue) { return isSwipeToGoBackEnabled(!defaultValue); }
    public void setSwipeToGoBack(boolean swipe) { setSwipeToGoBackEnabled(swipe); }
    public long getHottestPeriodId() { return getHottestDealsDayFilter(); }
    public void setHottestPeriodId(long id) { setHottestDealsDayFilter(id); }
    public long getEventHottestPeriodId() { return getEventHottestDealsDayFilter(); }
    public void setEventHottestPeriodId(long id) { setEventHottestDealsDayFilter(id); }
    public void markPushPromptDismissed() { markInlinePushMessageDismissed(); }
    public void markNewsletterPromptDismissed() { markInlineNewsletterDismissed(); }
    /**
     * Passes true as the constructor argument. setShowHottestDeals writes this same key, and
     * isShowHottestDealsEnabled and isHottestThreadsEnabled forward here.
     */
    public boolean shouldShowHottestDeals() { return new BooleanPreference(CoreController.getSharedPreferences(), keyShowHottestDeals, true).e(); }
    public boolean isShowHottestDealsEnabled() { return shouldShowHottestDeals(); }
    public boolean isHottestThreadsEnabled() { return shouldShowHottestDeals(); }
    public void setShowHottestDeals(boolean show) { new BooleanPreference(CoreController.getSharedPreferences(), keyShowHottestDeals).a(show); }
    public boolean isLegacyDeviceMigrated() { return isDeviceMigrated(); }
    public void setLegacyDeviceMigrated() { markDeviceMigrated(); }
    public boolean isLegacyPushSettingMigrated() { return isPushSettingMigrated(); }
    public void setLegacyPushSettingMigrated() { markPushSettingMigrated(); }
    public boolean isDeepLinkConversionHandled() { return isDeferredDeepLinkHandled(); }
    public void setDeepLinkConversionHandled(boolean handled) { setDeferredDeepLinkHandled(handled); }
    /**
     * setCurrentUserPending writes keyCurrentUserPending, the key this getter reads.
     */
    public boolean isCurrentUserPending() { return new BooleanPreference(CoreController.getSharedPreferences(), keyCurrentUserPending, false).e(); }
    public void setCurrentUserPending(boolean pending) { new BooleanPreference(CoreController.getSharedPreferences(), keyCurrentUserPending).a(pending); }

    /**
     * The codes 0 to 3 are the ints stored under keyCellDisplayType. Renumbering a constant
     * changes which constant an already stored value maps back to.
     */
    public enum DisplayType {
        LIST(0),
        SLIM(1),
        GRID(2),
        LIST_ALT(3);

        /**
         * Linear scan over values(). It returns null when no constant has displayCode, and
         * swapDisplayType passes that null on.
         */
        public static DisplayType fromCode(int displayCode) {
            for (DisplayType displayType : DisplayType.values()) {
                if (displayType.getCode() == displayCode) {
                    return displayType;
                }
            }

            return null;
        }

        int code;

        DisplayType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * The codes are the ints stored under keyOnboardingStyle. -1 is left unused so that
     * isOnboardingShown can tell a stored style apart. This enum has no fromCode;
     * getOnboardingStyle does its own scan.
     */
    public enum OnboardingStyle {
        DONE(0),
        NEW(1),
        UPDATE(2),
        CHANGELOG(3);

        int code;

        OnboardingStyle(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
