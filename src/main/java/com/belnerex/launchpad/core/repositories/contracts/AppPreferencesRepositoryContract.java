package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;

/**
 * Defines the app preferences repository API.
 */

public interface AppPreferencesRepositoryContract {
    void markInlinePushMessageDismissed();

    /**
     * Returns if the onboarding was ever shown.
     */
    boolean isOnboardingShown();

    /**
     * Returns if hidden views come back on their own (the auto show setting).
     */
    boolean isAutoShowEnabled();

    /**
     * Records that the user subscribed to the newsletter from the inline newsletter cell.
     */
    void markInlineNewsletterSubscribed();

    /**
     * Returns if the deferred deep link was handled.
     *
     * @return a boolean
     */
    boolean isDeferredDeepLinkHandled();

    /**
     * Returns if the user subscribed to the newsletter from the inline newsletter cell.
     *
     * @return a boolean
     */
    boolean isInlineNewsletterSubscribed();

    /**
     * Records that the inline newsletter prompt was dismissed.
     */
    void markInlineNewsletterDismissed();

    /**
     * Returns if the inline newsletter prompt was dismissed.
     *
     * @return a boolean
     */
    boolean isInlineNewsletterDismissed();

    /**
     * Returns the onboarding style.
     *
     * @return a style
     */
    AppPreferencesRepository.OnboardingStyle getOnboardingStyle();

    /**
     * The crash time is a plain long, and the contract fixes no unit, so callers
     * must agree on one.
     */
    long getLastCrashTime();

    void setEventHottestDealsDayFilter(long id);

    // Settings

    /**
     * Returns the page index.
     *
     * @return an int
     */
    int getPageIndex();

    void setPageIndex(int pageIndex);

    /**
     * Sets the hottest deals day filter, the id of the hottest period.
     */
    void setHottestDealsDayFilter(long id);

    /**
     * Sets the display type.
     */
    void setDisplayType(AppPreferencesRepository.DisplayType displayType);

    /**
     * Sets the latest onboarding style.
     */
    void setOnboardingStyle(AppPreferencesRepository.OnboardingStyle onboardingStyle);

    void setLocalDealsIncluded(boolean included);

    boolean isLocalDealsIncluded();

    void setNightMode(boolean enabled);

    boolean isNightMode();

    void setDeferredDeepLinkHandled(boolean handled);

    boolean isInlinePushMessageDismissed();

    void markDeviceMigrated();

    long getEventHottestDealsDayFilter();

    /**
     * Sets the time of the latest crash.
     */
    void setLastCrashTime(long time);

    void setCompactView(boolean enabled);

    boolean isCompactView();

    /**
     * Reads the quick return setting; the argument is its default.
     */
    boolean isQuickReturnEnabled(boolean defaultValue);

    void setAutoShowEnabled(boolean enabled);

    boolean isPushSettingMigrated();

    void setShowImages(boolean showImages);

    boolean isShowImages();

    void setShowAvatars(boolean avatars);

    boolean isShowAvatars();

    void setAutoPlay(boolean autoPlay);

    boolean isAutoPlay();

    long getHottestDealsDayFilter();

    /**
     * Returns if expired threads are included.
     */
    boolean isExpiredIncluded();

    /**
     * Takes a DisplayType and returns one, unlike setDisplayType, which returns nothing.
     */
    AppPreferencesRepository.DisplayType swapDisplayType(AppPreferencesRepository.DisplayType type);

    /**
     * Sets if expired threads are included.
     */
    void setExpiredIncluded(boolean included);

    void setTitleHighlightEnabled(boolean enabled);

    /**
     * Returns the highlight title setting
     */
    boolean isTitleHighlightEnabled();

    void setQuickReturnEnabled(boolean enabled);

    boolean isDeviceMigrated();

    void setSwipeToGoBackEnabled(boolean enabled);

    boolean isWeeklyCacheCleanDue();

    /**
     * Reads the swipe to go back setting; the negated argument is its default.
     */
    boolean isSwipeToGoBackEnabled(boolean negatedDefault);

    // Migration

    /**
     * Records that the legacy push setting was copied.
     */
    void markPushSettingMigrated();

    // The names that the screens and interactors call.
    boolean shouldIncludeExpired();
    void setIncludeExpired(boolean include);
    boolean shouldHideExpired();
    boolean isNsfwEnabled();
    boolean shouldIncludeLocalDeals();
    void setIncludeLocalDeals(boolean include);
    boolean shouldHideClosed();
    boolean isSpoilerEnabled();
    boolean shouldHighlightTitle();
    void setHighlightTitle(boolean highlight);
    boolean isFormattedTitleEnabled();
    boolean shouldRememberListPosition();
    boolean isRememberListPosition();
    boolean isRestoreScrollEnabled();
    void setRememberListPosition(boolean remember);
    boolean isScrollRestoreEnabled();
    AppPreferencesRepository.DisplayType getDisplayType(AppPreferencesRepository.DisplayType defaultType);
    AppPreferencesRepository.DisplayType getViewSetting(AppPreferencesRepository.DisplayType defaultType);
    AppPreferencesRepository.DisplayType getThreadViewMode(AppPreferencesRepository.DisplayType defaultType);
    boolean shouldAutoshowHiddenViews();
    void setAutoshowHiddenViews(boolean autoshow);
    boolean shouldHideViewsWhenScrolling(boolean defaultValue);
    void setHideViewsWhenScrolling(boolean hide);
    boolean shouldSwipeToGoBack(boolean defaultValue);
    void setSwipeToGoBack(boolean swipe);
    long getHottestPeriodId();
    void setHottestPeriodId(long id);
    long getEventHottestPeriodId();
    void setEventHottestPeriodId(long id);
    void markPushPromptDismissed();
    void markNewsletterPromptDismissed();
    boolean shouldShowHottestDeals();
    boolean isShowHottestDealsEnabled();
    boolean isHottestThreadsEnabled();
    void setShowHottestDeals(boolean show);
    boolean isLegacyDeviceMigrated();
    void setLegacyDeviceMigrated();
    boolean isLegacyPushSettingMigrated();
    void setLegacyPushSettingMigrated();
    boolean isDeepLinkConversionHandled();
    void setDeepLinkConversionHandled(boolean handled);
    boolean isCurrentUserPending();
    void setCurrentUserPending(boolean pending);
}
