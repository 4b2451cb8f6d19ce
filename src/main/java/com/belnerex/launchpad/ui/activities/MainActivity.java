package com.belnerex.launchpad.ui.activities;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.inkapplications.preferences.BooleanPreference;
import com.inkapplications.preferences.StringPreference;
import com.mirko.tbv.OnCurrentTabClickListener;
import com.mirko.tbv.TabBarView;
import com.pushwoosh.BaseRegistrationReceiver;
import com.pushwoosh.PushManager;
import com.squareup.otto.Subscribe;
import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.ConfigurationsUpdatedEvent;
import com.belnerex.launchpad.core.events.UnreadFeedCountUpdatedEvent;
import com.belnerex.launchpad.core.events.UnreadMessagesCountUpdatedEvent;
import com.belnerex.launchpad.core.events.UnreadUserActivityCountUpdatedEvent;
import com.belnerex.launchpad.core.events.UserDeletedThreadEvent;
import com.belnerex.launchpad.core.events.UserLoggedInEvent;
import com.belnerex.launchpad.core.events.UserLoggedOutEvent;
import com.belnerex.launchpad.core.interactors.ConversationInteractor;
import com.belnerex.launchpad.core.interactors.DeviceInteractor;
import com.belnerex.launchpad.core.interactors.FeedSettingsInteractor;
import com.belnerex.launchpad.core.interactors.UserActivityInteractor;
import com.belnerex.launchpad.core.interactors.contracts.ConversationInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.DeviceInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.FeedListInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.FeedSettingsInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.UserActivityInteractorContract;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.GroupedFlashMessage;
import com.belnerex.launchpad.core.models.utility.PushNotification;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.push.PushNotificationHelper;
import com.belnerex.launchpad.ui.activities.base.BaseToolbarActivity;
import com.belnerex.launchpad.ui.adapters.MainTabsPagerAdapter;
import com.belnerex.launchpad.ui.fragments.FilteredThreadListFragment;
import com.belnerex.launchpad.ui.fragments.SearchThreadsFragment;
import com.belnerex.launchpad.ui.fragments.UserActivityListFragment;
import com.belnerex.launchpad.ui.presenters.contracts.ThreadModelListPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.OnViewReselectedListener;
import com.belnerex.launchpad.ui.util.OnViewSelectedListener;
import com.belnerex.launchpad.ui.views.widgets.badge.BadgeWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import ollie.WorkStats;
import ollie.query.ResultQuery;

import org.json.JSONObject;

/**
 * Main Activity Screen. Displays the user account and config defined tabs.
 */
public class MainActivity extends BaseToolbarActivity implements MainTabsPagerAdapter.OnSelectTabListener {
    protected ViewPager viewPager;
    protected TabBarView tabBar;
    protected MainTabsPagerAdapter pagerAdapter;
    protected DeviceInteractorContract deviceInteractor;
    protected UserActivityInteractorContract userActivityInteractor;
    protected ConversationInteractorContract conversationInteractor;
    protected FeedListInteractorContract feedListInteractor;
    protected FeedSettingsInteractorContract feedSettingsInteractor;
    private Intent pendingIntent;
    private boolean handlersReady;
    private boolean pushRegistrationPending;
    private boolean resumed;
    private boolean pushReceiverRegistered;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must be false before handleIntent runs below, so the launch intent is deferred to
        // the posted runnable instead of being routed during onCreate.
        this.handlersReady = false;

        // Paired with the unregister in onDestroy.
        ApplicationController.getBus().register(this);

        setContentView(R.layout.activity_main_launchpad); // the newer app has activity_main in the same R

        this.deviceInteractor = new DeviceInteractor();
        this.userActivityInteractor = new UserActivityInteractor(this.deviceInteractor);
        this.conversationInteractor = new ConversationInteractor();
        this.feedSettingsInteractor = new FeedSettingsInteractor(this.deviceInteractor);

        // setupTabs must come first: loadUserAvatar and handleIntent use the pager, adapter and
        // tab bar it creates.
        setupTabs();
        migrateLegacyDevice();
        loadCurrentUser();
        refreshData();
        loadUserAvatar();
        clearPendingFlag();
        loadFlashMessages();

        handleIntent(this.getIntent());

        // The runnable runs on the main thread only after onCreate has returned. Until then
        // handlersReady is false, so the handleIntent call above only parks the launch intent in
        // pendingIntent. Here it is replayed once and cleared. A null pendingIntent is ignored by
        // handleIntent.
        this.viewPager.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.handlersReady = true;
                MainActivity.this.handleIntent(MainActivity.this.pendingIntent);
                MainActivity.this.pendingIntent = null;
            }
        });

        resetPushRegistrationFlag();
        setupAppsFlyer();
    }

    /**
     * Loads and renders the configured tabs.
     */
    protected void setupTabs() {
        this.tabBar = (TabBarView) this.getToolbar().findViewById(R.id.tab_bar);
        this.tabBar.setStripColor(getResources().getColor(R.color.main_tabs_selected_tab_color));
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.pagerAdapter = new MainTabsPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(this.pagerAdapter);
        this.tabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page clears the badge only for the ACTIVITY and MYDEALZ_FEED tabs.
                // The MESSAGES badge stays until its unread count event reaches zero.
                final Fragment selectedFragment = (Fragment) MainActivity.this.viewPager.getAdapter().instantiateItem(MainActivity.this.viewPager, position);
                if (selectedFragment instanceof OnViewSelectedListener)
                    ((OnViewSelectedListener) selectedFragment).onViewSelected();

                 if (position == MainActivity.this.pagerAdapter.indexOf(MainTabsPagerAdapter.Tabs.ACTIVITY)) {
                    final BadgeWidget badgeWidget = getTabBadgeWidget(MainTabsPagerAdapter.Tabs.ACTIVITY);
                    if (badgeWidget != null) {
                        badgeWidget.setVisibility(View.GONE);
                    }

                    if (selectedFragment instanceof UserActivityListFragment) {
                        ((UserActivityListFragment)selectedFragment).updateConnectSuggestion();
                    }
                } else if (position == MainActivity.this.pagerAdapter.indexOf(MainTabsPagerAdapter.Tabs.MYDEALZ_FEED)) {
                    final BadgeWidget badgeWidget = getTabBadgeWidget(MainTabsPagerAdapter.Tabs.MYDEALZ_FEED);
                    if (badgeWidget != null) {
                        badgeWidget.setVisibility(View.GONE);
                    }
                }

                // The keyboard is hidden on every page except search, so it does not stay open
                // over other tabs.
                if (position != MainActivity.this.pagerAdapter.indexOf(MainTabsPagerAdapter.Tabs.SEARCH)) {
                    DeviceHelpers.hideKeyboard(MainActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        this.tabBar.setViewPager(viewPager);
        this.tabBar.setOnCurrentTabClickListener(new OnCurrentTabClickListener() {
            @Override
            public void onCurrentTabClick(int position) {
                final Fragment selectedFragment = (Fragment) MainActivity.this.viewPager.getAdapter().instantiateItem(MainActivity.this.viewPager, position);
                if (selectedFragment instanceof OnViewReselectedListener)
                    ((OnViewReselectedListener) selectedFragment).onViewReselected();
            }
        });
    }

    /**
     * Migrates the device and the legacy preferences, if necessary.
     */
    protected void migrateLegacyDevice() {
        final SharedPreferences oldPreferences = getSharedPreferences(getString(R.string.old_shared_preferences_name), MODE_PRIVATE);
        // Loads the device, then either migrates it with the legacy tokens or just updates it.
        // Both paths share submitCallback. If the submit fails, nothing happens: the push manager
        // is not started and the migration flag stays unset, so a later call retries. This method
        // runs again on every configuration update.
        this.deviceInteractor.loadDevice(new Repository.LoadModelCallback<Device>() {
            @Override
            public void onLoaded(Device localDevice, WorkStats<Device> workStats, List<ErrorModel> errors, boolean fromCache) {
                final Repository.SubmitModelCallback<Device> submitCallback = new Repository.SubmitModelCallback<Device>() {
                    @Override
                    public void onSubmitted(Device submittedModel, List<ErrorModel> errors) {
                        // The push manager starts only after a successful submit. It starts only
                        // after the migration is marked done, and the old preferences are cleared
                        // after that.
                        MainActivity.this.startPushManager();

                        CoreController.getAppState().setLegacyDeviceMigrated();

                        if (oldPreferences != null) {
                            oldPreferences.edit().clear().apply();
                        }
                    }

                    @Override
                    public void onError(List<ErrorModel> errors) {
                        // Nothing
                    }
                };

                String pushToken = null;
                String token = null;
                String secretKey = null;
                boolean shouldPush = false;

                // Legacy values are read only until the migration flag is set. After that they
                // stay null and the device is only updated.
                if (!CoreController.getAppState().isLegacyDeviceMigrated() && oldPreferences != null) {
                    pushToken = new StringPreference(oldPreferences, getString(R.string.old_shared_preferences_push_token_key)).e();
                    token = new StringPreference(oldPreferences, getString(R.string.old_shared_preferences_access_token_key)).e();
                    secretKey = new StringPreference(oldPreferences, getString(R.string.old_shared_preferences_secret_key)).e();
                    shouldPush = new BooleanPreference(oldPreferences, getString(R.string.old_shared_preferences_real_push_key), false).e();
                }

                // A push token alone is enough to migrate. An access token counts only together
                // with a secret key; a token without a key falls through to updateDevice. The
                // single legacy push flag is copied to all three push categories.
                if (pushToken != null || (token != null && secretKey != null)) {
                    // If we have legacy tokens, update the device with them.
                    localDevice.setShouldPushPrivateMessages(shouldPush);
                    localDevice.setShouldPushActivities(shouldPush);
                    localDevice.setShouldPushFeed(shouldPush);

                    MainActivity.this.deviceInteractor.updateDevice(localDevice, pushToken, token, secretKey, submitCallback);
                } else {
                    MainActivity.this.deviceInteractor.registerDevice(localDevice, submitCallback);
                }
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                // The push-enabled setting has its own migration flag. It is copied once even when
                // the device could not be loaded. The push manager is then started anyway, unlike
                // on a submit error.
                if (!CoreController.getAppState().isLegacyPushSettingMigrated()) {
                    final boolean localShouldPush = oldPreferences.getBoolean(getString(R.string.old_shared_preferences_push_enabled_key), false);
                    CoreController.getPushNotificationRepository().setPushNotificationsEnabled(localShouldPush);
                    CoreController.getAppState().setLegacyPushSettingMigrated();
                }

                MainActivity.this.startPushManager();
            }
        });
    }

    /**
     * Attempts to load the current user from the api.
     */
    protected void loadCurrentUser() {
        // Load the current user, if possible.
        if (CoreController.getCurrentUserRepository().isLoggedIn()) {
            CoreController.getCurrentUserRepository().loadCurrentUser(this, false, new Repository.CreateLoaderCallback<CurrentUser>() {
                @Override
                public void onLoaded(Context context, ResultQuery resultQuery, WorkStats<CurrentUser> workStats, List<ErrorModel> errors, Pagination pagination, ApiRepository.RequestDirection requestDirection, boolean didSync, boolean fromCache, boolean fromPagination) {
                    // Nothing
                }

                @Override
                public void onError(List<ErrorModel> errors, ApiRepository.RequestDirection requestDirection) {
                    // Nothing
                }
            });
        }
    }

    /**
     * Updates data on the first pass into the activity.
     */
    protected void refreshData() {
        // Refresh the unread totals.
        this.userActivityInteractor.setPollingEnabled(true);
        this.conversationInteractor.setLoading(true);

        // feedListInteractor is not created in onCreate, so the feed count is refreshed only once
        // it has been set.
        if (this.feedListInteractor != null) {
            this.feedListInteractor.loadFeed(true);
        }
    }

    /**
     * Sets the account tab icon from the user's avatar. With no user or no avatar URL, the icon is
     * reset to null. This runs again on login and logout so the icon follows the current user.
     */
    protected void loadUserAvatar() {
        final CurrentUser user = CoreController.getCurrentUserRepository().getCurrentUser();

        if (user != null && user.getAvatar() != null && StringHelpers.isNotEmpty(user.getAvatar().getUrl())) {
                        // Loads the user avatar as the tab icon
            final int dimen = getResources().getDimensionPixelSize(R.dimen.toolbar_avatar_size);
            // The avatar is fitted, made grayscale and cropped to a circle, in that order, into a
            // square of toolbar_avatar_size pixels.
            Glide.with(this)
                    .asBitmap()
                    .load(user.getAvatar().getUrl())
                    .transform(
                            new FitCenter(),
                            new GrayscaleTransformation(),
                            new CropCircleTransformation()
                    )
                    .placeholder(MainTabsPagerAdapter.Tabs.USER_ACCOUNT.getIcon(false))
                    .into(new SimpleTarget<Bitmap>(dimen, dimen) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The bitmap arrives asynchronously, so the icon is set on the adapter
                            // only here, after the load completes.
                            MainActivity.this.pagerAdapter.setUserIcon(new BitmapDrawable(MainActivity.this.getResources(), resource));
                            tabBar.notifyDataSetChanged();
                        }
                    });
        } else {
            MainActivity.this.pagerAdapter.setUserIcon((Drawable) null);
            tabBar.notifyDataSetChanged();
        }
    }

    protected void clearPendingFlag() {
        // If the current user is pending on app open, clear the flag.
        if (CoreController.getAppState().isCurrentUserPending()) {
            CoreController.getAppState().setCurrentUserPending(false);
        }
    }

    /**
     * The last-loaded time is updated on success and on error alike. The message is shown only
     * when the result is not from a sync still in progress.
     */
    protected void loadFlashMessages() {
        // Gets the flash message
        CoreController.getFlashMessageRepository().loadFlashMessages(
                CoreController.getFlashMessageRepository().getFlashMessageCount(),
                false,
                new Repository.LoadDataCallback<GroupedFlashMessage>() {
                    @Override
                    public void onLoaded(GroupedFlashMessage data, List<ErrorModel> errors, boolean isSyncing) {
                        CoreController.getFlashMessageRepository().setLastShownDate(new Date());
                        if (!isSyncing) {
                            AppRouter.openFlashMessages(MainActivity.this, data);
                        }
                    }

                    @Override
                    public void onError(List<ErrorModel> errors) {
                        CoreController.getFlashMessageRepository().setLastShownDate(new Date());
                    }
                }
        );
    }

    /**
     * Handles an incoming Intents.
     */
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            // Ignore intents relaunched from the recent apps list.
            if ((intent.getFlags() & 0x00100000) != 0) {
                return;
            }

            // The push branch and the action block below both run for the same intent. When
            // handlers are not ready, both store this same intent in pendingIntent, so it is
            // replayed once. The register and error events below are handled at once whatever the
            // state of handlersReady.
            if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
                if (this.handlersReady) {
                    handlePushIntent(intent);
                    consumePushExtras(intent);
                } else {
                    this.pendingIntent = intent;
                }
            } else if (intent.hasExtra("REGISTER_EVENT")) {
                // The ternary yields true or null, never false. While pushRegistrationPending is
                // false, registerPush receives null for that argument.
                this.deviceInteractor.createDevice(PushManager.getPushToken(this), PushManager.getPushwooshHWID(this), null, this.pushRegistrationPending ? true : null, null, new Repository.SubmitModelCallback<Device>() {
                    @Override
                    public void onSubmitted(Device model, List<ErrorModel> errors) {
                        Log.v("Push", "Registered.");
                        MainActivity.this.onDeviceRegistered(model);
                    }

                    @Override
                    public void onError(List<ErrorModel> errors) {
                        // Nothing
                    }
                });
            } else if (intent.hasExtra("UNREGISTER_EVENT")) {
                this.deviceInteractor.registerCurrentDevice(new Repository.SubmitModelCallback<Device>() {
                    @Override
                    public void onSubmitted(Device model, List<ErrorModel> errors) {
                        Log.v("Push", "Unregistered.");
                    }

                    @Override
                    public void onError(List<ErrorModel> errors) {
                        // Nothing
                    }
                });
            } else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
                this.deviceInteractor.registerCurrentDevice(new Repository.SubmitModelCallback<Device>() {
                    @Override
                    public void onSubmitted(Device model, List<ErrorModel> errors) {
                        Log.v("Push", "Error registering.");
                    }

                    @Override
                    public void onError(List<ErrorModel> errors) {
                        // Nothing
                    }
                });
            } else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
                this.deviceInteractor.registerCurrentDevice(new Repository.SubmitModelCallback<Device>() {
                    @Override
                    public void onSubmitted(Device model, List<ErrorModel> errors) {
                        Log.v("Push", "Error unregistering.");
                    }

                    @Override
                    public void onError(List<ErrorModel> errors) {
                        // Nothing
                    }
                });
            }

            if (this.handlersReady) {
                // The "handled" extra, stored back with setIntent, stops the same intent from
                // being routed twice when getIntent is handled again. An intent with no action is
                // never routed.
                if (intent.getAction() != null && (!intent.hasExtra("handled") || !intent.getBooleanExtra("handled", false))) {
                    intent.putExtra("handled", true);
                    setIntent(intent);

                    // Two search actions are routed to the search tab.
                    if (Intent.ACTION_SEARCH.equals(intent.getAction()) || (intent.getAction().equals("com.google.android.gms.actions.SEARCH_ACTION"))) {
                        routeSearchIntent(intent);
                    } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                        routeViewIntent(intent);
                    } else if (Intent.ACTION_SEND.equals(intent.getAction()) && intent.getType() != null && (intent.getType().startsWith("image/") || intent.getType().startsWith("text/"))) {
                        routeShareIntent(intent);
                    } else if ("com.belnerex.pelando.action.OPEN_CURRENT_USER_PROFILE".equals(intent.getAction())) {
                        this.openUserProfile(intent);
                    } else if ("com.belnerex.pelando.action.OPEN_THREAD_LIST".equals(intent.getAction())) {
                        this.openThreadList(intent);
                    } else if ("com.belnerex.pelando.action.OPEN_CONVERSATION_LIST".equals(intent.getAction())) {
                        this.openConversationList(intent);
                    } else if ("com.belnerex.pelando.action.OPEN_USER_ACTIVITY_LIST".equals(intent.getAction())) {
                        this.openUserActivityList(intent);
                    } else if ("com.belnerex.pelando.action.OPEN_FEED_LIST".equals(intent.getAction())) {
                        this.openFeedList(intent);
                    }
                }
            } else {
                this.pendingIntent = intent;
            }
        }
    }

    private void resetPushRegistrationFlag() {
        this.pushRegistrationPending = false;
    }

    protected void setupAppsFlyer() {
        // With an empty dev key, all AppsFlyer setup is skipped. The conversion listener is
        // registered only until one deep link has been handled. Tracking starts on every create.
        if (StringHelpers.isNotEmpty(getString(R.string.apps_flyer_dev_key))) {
            if (!CoreController.getAppState().isDeepLinkConversionHandled()) {
                AppsFlyerLib.getInstance().registerConversionListener(this, new AppsFlyerConversionListener() {
                    @Override
                    public void onInstallConversionDataLoaded(Map<String, String> stringStringMap) {
                        if (stringStringMap != null) {
                            // Routes only a non-empty af_dp value. The flag is set before routing,
                            // so later launches do not route the same conversion again.
                            if (stringStringMap.containsKey("af_dp") && StringHelpers.isNotEmpty(stringStringMap.get("af_dp"))) {
                                CoreController.getAppState().setDeepLinkConversionHandled(true);
                                AppRouter.routeUrl(stringStringMap.get("af_dp"), MainActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onInstallConversionFailure(String s) {

                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> attributionData) {
                    }

                    @Override
                    public void onAttributionFailure(String errorMessage) {
                    }
                });
            }

            AppsFlyerLib.getInstance().startTracking(this.getApplication(), getString(R.string.apps_flyer_dev_key));
            AppsFlyerLib.getInstance().sendDeepLinkData(this);
        }
    }

    /**
     * Assumes the tab bar's children follow the adapter's tab order. Returns null until
     * setBadgeCount has wrapped that tab view in a badge.
     */
    protected BadgeWidget getTabBadgeWidget(MainTabsPagerAdapter.Tabs tab) {
        final View tabView = tabBar.getChildAt(this.pagerAdapter.indexOf(tab));
        if (tabView instanceof BadgeWidget.BadgeContainer) {
            return ((BadgeWidget.BadgeContainer) tabView).getBadgeWidget();
        }

        return null;
    }

    /**
     * Starts the push manager and registers for push notifications when they are enabled.
     */
    protected void startPushManager() {
        if (this.resumed) {
            this.registerPushReceiver();
        }

        final PushManager pushManager = PushManager.getInstance(this);
        // A startup failure is only logged. Registration below is still attempted.
        try {
            pushManager.onStartup(this);
            Log.v("Push", "Push manager for `" + this.getApplicationContext().getPackageName() + "` started.");
        } catch (final Exception e) {
            Log.e("Push", "Could not startup push manager `" + e.getMessage() + "`.");
        }

        // Registers when the server forces push, or otherwise when the user enabled it. This
        // amounts to forced or enabled.
        if (pushManager != null && (CoreController.isPushEnabled() || (!CoreController.isPushEnabled() && CoreController.getPushNotificationRepository().isPushNotificationsEnabled()))) {
            pushManager.registerForPushNotifications();
        }
    }

    /**
     * Routes a push notification if its possible to navigate to the screen.
     */
    protected void handlePushIntent(Intent intent) {
        // If push notification contains a URI, navigate to it.
        if (intent != null && intent.getExtras() != null) {
            // A deep link URL takes priority over custom data. The open is tracked in both cases.
            final String url = PushNotificationHelper.getResolvedUrl(intent.getExtras());

            PushNotificationHelper.restoreAndroidOsId(intent.getExtras());

            if (url != null) {
                AppRouter.Screens screen;
                screen = AppRouter.routeUrl(url, this);
                navigateToScreen(screen);
            } else {
                final JSONObject customData = PushNotificationHelper.getCustomDataJson(intent.getExtras());

                if (customData != null) {
                    // The message stays up while the notification is parsed off the main thread.
                    // It is dismissed in openNotification even when parsing yields null.
                    FlashMessage.show(this,
                            FlashMessage.Style.MESSAGE,
                            getString(R.string.opening_push_message),
                            false,
                            FlashMessage.Action.NONE,
                            0,
                            null
                    );

                    new AsyncTask() {
                        @Override
                        protected void onPostExecute(Object o) {
                            openNotification((PushNotification) o);
                        }

                        @Override
                        protected Object doInBackground(Object[] params) {
                            return parseNotification((JSONObject[]) params);
                        }

                        protected PushNotification parseNotification(JSONObject... objects) {
                            final PushNotification.PushNotificationBuilder pushNotificationBuilder = new PushNotification.PushNotificationBuilder();
                            // Only the first JSON object passed to execute is used.
                            PushNotificationHelper.applyPushData(MainActivity.this, objects[0], pushNotificationBuilder);
                            return pushNotificationBuilder.build();
                        }

                        protected void openNotification(PushNotification notification) {
                            FlashMessage.dismissSnackbar();
                            if (notification != null) {
                                AppRouter.Screens screen;
                                screen = AppRouter.routeUrl(notification.getDeepLinkUrl(), MainActivity.this);
                                navigateToScreen(screen);
                            }
                        }
                    }.execute(new JSONObject[]{customData});
                }
            }
        }
    }

    /**
     * Only the first matching extra is removed, checked in the same order as in handleIntent.
     * setIntent makes getIntent reflect the removal, so the push is not opened again.
     */
    protected void consumePushExtras(Intent intent) {
        // Removes the handled Pushwoosh event extra from the intent.
        if (intent != null) {
            if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
                intent.removeExtra("PUSH_RECEIVE_EVENT");
            } else if (intent.hasExtra("REGISTER_EVENT")) {
                intent.removeExtra("REGISTER_EVENT");
            } else if (intent.hasExtra("UNREGISTER_EVENT")) {
                intent.removeExtra("UNREGISTER_EVENT");
            } else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
                intent.removeExtra("REGISTER_ERROR_EVENT");
            } else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
                intent.removeExtra("UNREGISTER_ERROR_EVENT");
            }

            setIntent(intent);
        }
    }

    protected void onDeviceRegistered(Device device) {
    }

    /**
     * Routes search Intents to the search tab.
     */
    protected void routeSearchIntent(Intent intent) {
        // Switches only when forced or when the query differs from the last one, so repeating the
        // same search does not re-apply it. When there is no search tab, a query opens the
        // separate search screen instead, and an intent without a query does nothing.
        if (intent.hasExtra("force_tab_switch") || (intent.hasExtra(SearchManager.QUERY) && !ObjectHelpers.objectsEqual(intent.getStringExtra(SearchManager.QUERY), CoreController.getSearchRepository().getQuery()))) {
            final int searchIndex = this.pagerAdapter.indexOf(MainTabsPagerAdapter.Tabs.SEARCH);

            if (searchIndex >= 0) {
                this.viewPager.setCurrentItem(searchIndex, false);
                // The cast requires the search tab's fragment to be a SearchThreadsFragment.
                final SearchThreadsFragment selectedFragment = (SearchThreadsFragment) MainActivity.this.viewPager.getAdapter().instantiateItem(MainActivity.this.viewPager, this.pagerAdapter.indexOf(MainTabsPagerAdapter.Tabs.SEARCH));
                selectedFragment.applySearchIntent(intent);
            } else if (intent.hasExtra(SearchManager.QUERY)) {
                AppRouter.openSearch(this, intent.getStringExtra(SearchManager.QUERY));
            }
        }
    }

    /**
     * Routes URL Intents.
     */
    protected void routeViewIntent(Intent intent) {
        // URLs flagged as already routed are skipped so they are not opened a second time.
        if (!intent.hasExtra("launchpad_already_routed") || !intent.getBooleanExtra("launchpad_already_routed", false)) {
            AppRouter.routeUrl(intent.getData().toString(), this);
        }
    }

    /**
     * Routes Intents from Share with Apps, usually other apps.
     */
    protected void routeShareIntent(Intent intent) {
        AppRouter.startScreen(AppRouter.Screens.SUBMIT, this, true, intent.getExtras(), null, null);
    }

    protected void openUserProfile(Intent intent) {
        this.viewPager.setCurrentItem(this.pagerAdapter.indexOf(MainTabsPagerAdapter.Tabs.USER_ACCOUNT), false);
    }

    protected void openThreadList(Intent intent) {
        this.viewPager.setCurrentItem(this.pagerAdapter.indexOf(MainTabsPagerAdapter.Tabs.DEALS), false);
        // The cast requires the deals tab's fragment to be a FilteredThreadListFragment.
        final FilteredThreadListFragment selectedFragment = (FilteredThreadListFragment) MainActivity.this.viewPager.getAdapter().instantiateItem(MainActivity.this.viewPager, this.pagerAdapter.indexOf(MainTabsPagerAdapter.Tabs.DEALS));
        final ThreadModelListPresenterContract presenter = (ThreadModelListPresenterContract) selectedFragment.getPresenter();

        // Each missing extra falls back to the presenter's current id, so only the filters named
        // in the intent change.
        final ThreadTopic topic = CoreController.getThreadTopicRepository().findById(intent.getLongExtra("thread_topic", presenter.getFilterTopic().getId()), ThreadTopic.class);
        final ThreadType type = CoreController.getThreadTypeRepository().findById(intent.getLongExtra("thread_type", presenter.getFilterType().getId()), ThreadType.class);
        final SortOrder order = CoreController.getSortOrderRepository().findById(intent.getLongExtra("sort_order", presenter.getSortOrder().getId()), SortOrder.class);

        presenter.filterByTopic(topic, false);
        presenter.filterByType(type, false);
        presenter.sortThreads(order, true, true);
    }

    protected void openConversationList(Intent intent) {
        this.viewPager.setCurrentItem(this.pagerAdapter.indexOf(MainTabsPagerAdapter.Tabs.MESSAGES), false);
    }

    protected void openUserActivityList(Intent intent) {
        this.viewPager.setCurrentItem(this.pagerAdapter.indexOf(MainTabsPagerAdapter.Tabs.ACTIVITY), false);
    }

    protected void openFeedList(Intent intent) {
    }

    /**
     * Broadcast reciever for Push Notifications.
     */
    BroadcastReceiver registrationReceiver = new BaseRegistrationReceiver() {
        @Override
        public void onRegisterActionReceive(Context context, Intent intent) {
            // The intent is stored first so getIntent matches what handleIntent is processing.
            MainActivity.this.setIntent(intent);
            MainActivity.this.handleIntent(intent);
        }
    };

    public void registerPushReceiver() {
        if (this.pushReceiverRegistered) {
            return;
        }
        // The action is prefixed with the package name, so only this app's Pushwoosh broadcasts
        // match.
        this.registerReceiver(this.registrationReceiver, new IntentFilter(this.getPackageName() + ".com.pushwoosh.REGISTER_BROAD_CAST_ACTION"));
        this.pushReceiverRegistered = true;
    }

    /**
     * Sets the tab
     */
    protected void navigateToScreen(AppRouter.Screens screen) {
        // A null screen, or a screen with no matching tab, leaves the current tab unchanged.
        if (screen != null) {
            final MainTabsPagerAdapter.Tabs tab = tabForScreen(screen);
            if (tab != null) {
                viewPager.setCurrentItem(pagerAdapter.indexOf(tab));
            }
        }
    }

    /**
     * Converts the Screen Enum to a tab
     */
    protected MainTabsPagerAdapter.Tabs tabForScreen(AppRouter.Screens screen) {
        MainTabsPagerAdapter.Tabs tab = null;

        // Only these screens map to a tab. Thread details map to the ACTIVITY tab. Any other
        // screen yields null.
        switch (screen) {
            case THREAD_DETAILS: {
                tab = MainTabsPagerAdapter.Tabs.ACTIVITY;
                break;
            }
            case CONVERSATIONS_LIST:
            case CONVERSATION_DETAIL: {
                tab = MainTabsPagerAdapter.Tabs.MESSAGES;
                break;
            }
        }

        return tab;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
        // The receiver is registered only between onResume and onPause, so Pushwoosh registration
        // broadcasts reach this activity only while it is in the foreground.
        this.unregisterPushReceiver();
    }

    public void unregisterPushReceiver() {
        // unregisterReceiver throws when the receiver is not registered. The exception is
        // swallowed so a pause without a prior registration does not crash.
        this.pushReceiverRegistered = false;
        try {
            this.unregisterReceiver(registrationReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        this.registerPushReceiver();
        // Re-syncs the tab bar's selection with the pager's current page after returning to the
        // activity.
        this.tabBar.setSelectedTab(this.viewPager.getCurrentItem());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent the activity was first
        // started with.
        this.setIntent(intent);
        this.handleIntent(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ApplicationController.getBus().unregister(this);
    }

    ////////////
    // EVENTS
    ////////////

    @Subscribe
    public void userLoggedIn(UserLoggedInEvent loginEvent) {
        // The adapter is refreshed before the avatar, because loadUserAvatar sets the icon on it.
        // Unread counts are then reloaded for the new user.
        this.viewPager.getAdapter().notifyDataSetChanged();
        loadUserAvatar();
        refreshData();
    }

    @Subscribe
    public void userLoggedOut(UserLoggedOutEvent logoutEvent) {
        this.viewPager.getAdapter().notifyDataSetChanged();
        loadUserAvatar();
        refreshData();
    }

    @Subscribe
    public void unreadUserActivityCountUpdated(UnreadUserActivityCountUpdatedEvent event) {
        this.setBadgeCount(MainTabsPagerAdapter.Tabs.ACTIVITY, event.getActivityCount());
    }

    /**
     * The badge is created lazily on the first positive count. A count of 10 or more is high
     * importance: 9 is normal, 12 is high. A zero or negative count hides an existing badge and
     * never creates one.
     */
    protected void setBadgeCount(MainTabsPagerAdapter.Tabs tab, int count) {
        BadgeWidget badgeWidget = getTabBadgeWidget(tab);
        if (count > 0) {
            final View tabView = tabBar.getChildAt(this.pagerAdapter.indexOf(tab));

            if (badgeWidget == null) {
                badgeWidget = new BadgeWidget(this);

                badgeWidget.wrapWithBadge(tabView);
            }

            badgeWidget.setImportance((count >= 10) ? BadgeWidget.Importance.HIGH : BadgeWidget.Importance.NORMAL);
            badgeWidget.setText("" + count);
            badgeWidget.setVisibility(View.VISIBLE);
        } else if (badgeWidget != null) {
            badgeWidget.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void unreadFeedCountUpdated(UnreadFeedCountUpdatedEvent event) {
        this.setBadgeCount(MainTabsPagerAdapter.Tabs.MYDEALZ_FEED, event.getFeedCount());
    }

    @Subscribe
    public void unreadConversationsCountUpdated(UnreadMessagesCountUpdatedEvent event) {
        this.setBadgeCount(MainTabsPagerAdapter.Tabs.MESSAGES, event.getMessageCount());
    }

    // App wide configurations changed
    @Subscribe
    public void onConfigurationsChanged(ConfigurationsUpdatedEvent event) {
        // Tabs are repopulated before the adapter is notified, so the pager sees the new tab list.
        // The device is then submitted again and the push manager restarted through
        // migrateLegacyDevice.
        this.pagerAdapter.populateTabs();
        this.pagerAdapter.notifyDataSetChanged();
        this.tabBar.notifyDataSetChanged();
        migrateLegacyDevice();
    }

    @Override
    public void onTabSelected(MainTabsPagerAdapter.Tabs tab) {
        this.viewPager.setCurrentItem(this.pagerAdapter.indexOf(tab));
    }

    @Subscribe
    public void onThreadDeletedByUserCallback(UserDeletedThreadEvent event) {
        FlashMessage.show(this, FlashMessage.Style.SUCCESS, event.getSuccessMessage(), false, FlashMessage.Action.NONE, 0, null);
    }
}
