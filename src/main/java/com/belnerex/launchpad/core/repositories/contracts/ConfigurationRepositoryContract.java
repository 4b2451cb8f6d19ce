/*
 * Declares what the app asks of the site configuration: refreshConfiguration to reload it, then
 * yes/no capabilities, addresses and defaults. The implementation reads these from the stored
 * Configuration.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.Configuration;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

/**
 * The API's configuration of the site, stored as one row; each answer falls back to a default
 * while none is stored.
 */
public interface ConfigurationRepositoryContract extends RepositoryContract<Configuration> {
    /**
     * The Context is handed to the refresh; the effect of checkCache is left to the
     * implementation.
     */
    void refreshConfiguration(boolean checkCache, Context context);

    boolean areUsersFollowable();

    boolean isOnlineIndicatorSupported();

    boolean areUsersIgnorable();

    boolean arePrivateMessagesSupported();

    boolean arePrivateMessagesEnableable();

    boolean areAdminPrivateMessagesOnlyable();

    boolean isDeviceConfigurable();

    boolean areDevicesConfigurable();

    boolean areCommentsSubmittedWithBBCode();

    boolean areCommentsQuoteable();

    String getPrivacyPolicyUri();

    String getTermsAndConditionsUri();

    String getDefaultSortOrder();

    String getAllTypeIds();

    /**
     * This, isAllTypeFeatureable, getExpiredDefault and isNewsletterEnabled return the boxed
     * Boolean, unlike the other answers, so unboxing a null result straight into a boolean throws
     * NullPointerException.
     */
    Boolean getLocalDefault();

    String getContactEmail();

    Boolean isAllTypeFeatureable();

    Boolean getExpiredDefault();

    Boolean isNewsletterEnabled();

    boolean usesKeywordAlertsForActivities();

    boolean isSignUpEnabled();

    boolean allowsAnonymousActivity();

    boolean isPushDisabled();

    String getFilterKeyword();
}
