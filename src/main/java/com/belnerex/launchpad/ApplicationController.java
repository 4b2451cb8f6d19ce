/*
 * Bootstraps the whole app process: onCreate forces the configured app language, starts crash
 * reporting, attribution, Facebook and push services, builds the static context, preferences,
 * currency helper, analytics and event bus, and hands a RestApi and those pieces to
 * CoreController. The steps that read CoreController repositories (migration, cache trimming,
 * comment clearing, rich-text choice) must run after CoreController.configure, so that order is
 * kept. The static fields form shared process state read through static getters elsewhere, and
 * they are only filled once onCreate has run. The instance registers itself on the bus to track
 * login state for analytics and to re-pick the rich-text provider when configurations change.
 */
package com.belnerex.launchpad;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.joanzapata.iconify.Iconify;
import com.pushwoosh.PushManager;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.belnerex.eon.CustomTimeFramesBuilder;
import com.belnerex.eon.Eon;
import com.belnerex.junkdrawer.CurrencyHelpers;
import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.ConfigurationsUpdatedEvent;
import com.belnerex.launchpad.core.events.ThreadedBus;
import com.belnerex.launchpad.core.events.UserLoggedInEvent;
import com.belnerex.launchpad.core.events.UserLoggedOutEvent;
import com.belnerex.launchpad.core.interactors.UserAccountInteractor;
import com.belnerex.launchpad.core.models.CompetitionPeriod;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.rest.RestApi;
import com.belnerex.launchpad.core.rest.TaggedCallbackManager;
import com.belnerex.launchpad.push.LaunchpadNotificationFactory;
import com.belnerex.launchpad.ui.font.PepperIconFontModule;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.CurrencyHelperProvider;
import com.belnerex.launchpad.utils.LaunchpadUncaughtExceptionHandler;
import com.belnerex.launchpad.utils.rich_text.BBCodeRichTextTagProvider;
import com.belnerex.launchpad.utils.rich_text.HtmlRichTextTagProvider;
import com.belnerex.launchpad.utils.rich_text.RichTextTagProviderContract;
import com.belnerex.pelando.R;
import com.belnerex.socialhelpers.facebook.FacebookHelper;

import io.fabric.sdk.android.Fabric;

import java.text.Normalizer;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ollie.WorkStats;
import ollie.query.ResultQuery;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ApplicationController extends Application {
	/**
	 * Holds the application context, assigned in onCreate; getContext and everything built on it
	 * (the promo check, bug report info) return or use null if called before onCreate.
	 */
	protected static Context context;
	protected static SharedPreferences sharedPreferences;
	protected static CurrencyHelpers.CurrencyHelper currencyHelper;
	protected static AnalyticsHelper analytics;
	public static AnalyticsHelper getAnalytics() {return analytics;}

	private static boolean isTabletMode;
	public static boolean isTabletMode() {return isTabletMode;}

    private static boolean adsSupported;
    public static boolean isAdsSupported() {return adsSupported;}

    private static Locale locale;

	// true when a promo package is configured and that package is not installed
	private static Boolean piratePromoAppMissing;
	/**
	 * Computes the answer once and caches it in the nullable Boolean, so null means "not checked
	 * yet". An empty pirate_promo_package resource yields false without querying PackageManager;
	 * otherwise a NameNotFoundException from getPackageInfo is the signal that the package is
	 * absent.
	 */
	public static boolean isPiratePromoAppMissing() {
		if(piratePromoAppMissing == null) {
			String promoAppId = getContext().getString(R.string.pirate_promo_package);
			if(StringHelpers.isNotEmpty(promoAppId)) {
				PackageManager packageManager = getContext().getPackageManager();
				try {
					packageManager.getPackageInfo(promoAppId, PackageManager.GET_ACTIVITIES);
					piratePromoAppMissing = false;
				} catch(PackageManager.NameNotFoundException e) {
					piratePromoAppMissing = true;
				}
			} else
				piratePromoAppMissing = false; //no key
		}

		return piratePromoAppMissing;
	}

	public static Context getContext() {return context;}
	public static String getBugReportInfo() {
        String userId = "null";
        if(CoreController.getCurrentUserRepository().isLoggedIn())
            userId = String.valueOf(CoreController.getCurrentUserRepository().getCurrentUser().getId());

        return "Bundle ID: " + BuildConfig.APPLICATION_ID + "\nVersion: "
                + BuildConfig.VERSION_NAME + "\nDevice Info: " + DeviceHelpers.getDeviceInfo() +
                "\nOS VERSION: " + Build.VERSION.SDK_INT
				+ "\nUser-Id: " + userId + "\nHWID: " + DeviceHelpers.getHardwareId(getContext())
				+ "\nPush Token: " + PushManager.getPushToken(getContext())
				+ "\nrel: " + Build.VERSION.RELEASE
				+ "\nres: @" + getContext().getResources().getDisplayMetrics().density + "x";
    }

	//rich text
	protected static RichTextTagProviderContract richTextTagProvider;
	public static RichTextTagProviderContract getRichTextTagProvider() {return richTextTagProvider;}

	//bus
	protected static Bus bus; //singleton

	/**
	 * Order matters: the locale is fixed first so later getString calls resolve in the app
	 * language, the context, preferences and bus are set before RestApi and CoreController are
	 * built from them, and CoreController.configure precedes every step that reads its
	 * repositories.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		setupLocale();

        Fabric.with(this, new Crashlytics());

		setupAppsFlyer();

        FacebookHelper.initialize(this);

        //setup pushwoosh
        PushManager.setSimpleNotificationMode(this);
        PushManager.getInstance(this).setNotificationFactory(new LaunchpadNotificationFactory());

		// Stored statically so that static helpers without their own Context can reach resources
		// and the package manager.
		context = getApplicationContext();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		currencyHelper = CurrencyHelperProvider.getCurrencyHelper(getContext());

		analytics = new AnalyticsHelper(this);

		//setup core components
		createBus();
		// Subscribing here makes onUserLoggedIn, onUserLoggedOut and onConfigurationsUpdated
		// receive events posted on the shared bus.
		getBus().register(this);
		// The base URL comes from the "api.base.url" system property when set, else from the live
		// base URL plus the path resource; a rejected access token triggers a logout through
		// UserAccountInteractor.
		RestApi api = new RestApi(createHttpClient(), BuildConfig.HTTP_USER, BuildConfig.HTTP_PASS,
				getString(R.string.api_consumer_key), getString(R.string.api_consumer_secret),
				getUserAgent(), System.getProperty("api.base.url", getString(R.string.api_base_url_live) +
				    getString(R.string.api_url_path)), BuildConfig.BETA_API,
				new RestApi.AccessTokenRejectedCallback() {
					@Override
					public void onAccessTokenRejected() {
						new UserAccountInteractor().logOut();
					}
				}, currencyHelper, new TaggedCallbackManager(), DeviceHelpers.getHardwareId(this));
		// Must run before migrateIfNeeded, resetIfRequired, initSession and setupRichText, which
		// all reach repositories through CoreController.
		CoreController.configure(context, api, bus, sharedPreferences, currencyHelper,
				BuildConfig.APPLICATION_ID, false,
				BuildConfig.ENABLE_ONESKYAPP, true);

        // Migration runs before cache trimming and session setup so both see data already upgraded
        // to the current version.
        migrateIfNeeded();
        resetIfRequired();
        initSession();

		//setup calligraphy
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
				.setFontAttrId(R.attr.fontPath)
				.build());

		setupRichText();

		//setup icon fonts
		setupIconFonts();

	    setupTimeFrames();

		// Installed after Fabric.with, so whatever default handler exists at this point is wrapped
		// and still receives the exception.
		installUncaughtExceptionHandler();

		isTabletMode = getApplicationContext().getResources().getBoolean(R.bool.is_running_in_tablet_mode);

        adsSupported = getApplicationContext().getResources().getBoolean(R.bool.ads_supported);

		onAppStarted();
	}

    /**
     * Forces the app-wide default locale and the base resources to the language named in the
     * "language" string resource, but only when it differs from the current configuration
     * language; otherwise the static locale stays null and onConfigurationChanged never overrides
     * anything.
     */
    private void setupLocale() {
        // Setup the locale to use
        Configuration configuration = getBaseContext().getResources().getConfiguration();
        String appLanguage = getString(R.string.language);
        String languageToLoad = appLanguage;
        String countryToLoad = null;

        // "pt_BR" splits into language "pt" and country "BR"; "pt" gives language only; a value
        // with three or more parts keeps the whole unsplit string as the language.
        String[] splitLanguage = appLanguage.split("_");
        if (splitLanguage.length == 1)
            languageToLoad = splitLanguage[0];
        else if (splitLanguage.length == 2) {
            languageToLoad = splitLanguage[0];
            countryToLoad = splitLanguage[1];
        }

        if (StringHelpers.isNotEmpty(languageToLoad) && !configuration.locale.getLanguage().equals(languageToLoad)) {
            // Update the application-wide default
            if (StringHelpers.isNotEmpty(countryToLoad)) {
                // Change the locale to the language and country
                locale = new Locale(languageToLoad, countryToLoad);
            } else
                locale = new Locale(languageToLoad);

	        Locale.setDefault(locale);
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
    }

	/**
	 * The HTTP fallback is only enabled when an AppsFlyer dev key resource is non-empty.
	 */
	protected void setupAppsFlyer() {
		if(StringHelpers.isNotEmpty(getString(R.string.apps_flyer_dev_key)))
			AppsFlyerLib.getInstance().setUseHTTPFalback(true);
	}

    /**
     * Overridable so a subclass can supply a different Bus; the instance is kept in the static
     * field returned by getBus.
     */
    protected void createBus() {
        bus = new ThreadedBus();
    }
    public static Bus getBus() {
        return bus;
    }

    /**
     * Connect, read and write timeouts are each 30 seconds.
     */
    protected OkHttpClient createHttpClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);

        return client;
    }
    /**
     * Strips accents and punctuation from the app name: NFD turns "Café Ofertas!" into "Cafe" plus
     * a combining accent, the regex drops the mark and the "!", giving "Cafe Ofertas", then
     * appends " ANDROID [v<version name>] [<SDK int> | <release>] [@<density>x]".
     */
    protected String getUserAgent() {
        return Normalizer.normalize(getString(R.string.app_name), Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}|[^\\w\\s]", "")
                + " ANDROID [v" + BuildConfig.VERSION_NAME + "] ["
                + Build.VERSION.SDK_INT + " | " + Build.VERSION.RELEASE + "] [@"
				+ getResources().getDisplayMetrics().density + "x]";
    }
    /**
     * The stored page index is compared with the build's version code; a lower value runs migrate
     * once and then stores the current code, so later starts of the same build skip migration.
     */
    protected void migrateIfNeeded() {
        int pageIndex = CoreController.getAppPreferencesRepository().getPageIndex();
        if(pageIndex < BuildConfig.VERSION_CODE) {
            migrate(pageIndex, BuildConfig.VERSION_CODE);
            CoreController.getAppPreferencesRepository().setPageIndex(BuildConfig.VERSION_CODE);
        }
    }

    protected void resetIfRequired() {
        // Trims the caches when a week has passed since the last clean (never on the first start).
        if(CoreController.getAppPreferencesRepository().isWeeklyCacheCleanDue())
			CoreController.trimDatabase();
    }

	/**
	 * Clears every stored comment on each start, so comments never survive from a previous
	 * session.
	 */
	private void initSession() {
		CoreController.getCommentRepository().deleteAllComments();
	}

	/**
	 * Chooses BBCode or HTML tag handling from the configuration repository; it is called again on
	 * ConfigurationsUpdatedEvent so a changed server setting takes effect without restart.
	 */
	private void setupRichText() {
		if(CoreController.getConfigurationRepository().areCommentsSubmittedWithBBCode())
			richTextTagProvider = new BBCodeRichTextTagProvider(this);
		else
			richTextTagProvider = new HtmlRichTextTagProvider(this);
	}

	private void setupIconFonts() {
		Iconify.with(new PepperIconFontModule());
	}

	/**
	 * Gives Eon short, medium and full plural resources for every unit from milliseconds to years.
	 */
	protected void setupTimeFrames() {
		Eon.setCustomTimeFrames(new CustomTimeFramesBuilder()
				.setMilliseconds(R.plurals.milliseconds_short, R.plurals.milliseconds_med, R.plurals.milliseconds)
				.setSeconds(R.plurals.seconds_short, R.plurals.seconds_med, R.plurals.seconds)
				.setMinutes(R.plurals.minutes_short, R.plurals.minutes_med, R.plurals.minutes)
				.setHours(R.plurals.hours_short, R.plurals.hours_med, R.plurals.hours)
				.setDays(R.plurals.days_short, R.plurals.days_med, R.plurals.days)
				.setWeeks(R.plurals.weeks_short, R.plurals.weeks_med, R.plurals.weeks)
				.setMonths(R.plurals.months_short, R.plurals.months_med, R.plurals.months)
				.setYears(R.plurals.years_short, R.plurals.years_med, R.plurals.years)
				.build());
	}

	/**
	 * The instanceof check returns early when the default handler is already a
	 * LaunchpadUncaughtExceptionHandler, so repeated calls never wrap it twice.
	 */
	public void installUncaughtExceptionHandler() {
		Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		if (defaultUncaughtExceptionHandler instanceof LaunchpadUncaughtExceptionHandler)
			return;

		Thread.setDefaultUncaughtExceptionHandler(
				new LaunchpadUncaughtExceptionHandler(defaultUncaughtExceptionHandler));
	}

	/**
	 * Empty hook, called last in onCreate, for subclasses to extend startup.
	 */
	protected void onAppStarted() {
	}

	/**
	 * Runs only from migrateIfNeeded when the stored index is below the current version code. The
	 * loads that follow pass callbacks that do nothing, so only what the repositories themselves
	 * do with loaded data has any effect.
	 */
	protected void migrate(int oldVersionCode, int newVersionCode) {
		// Register enum types
		registerEnumTypes();

        resetOnUpgrade(oldVersionCode, newVersionCode);

		setOnboardingStyle(oldVersionCode, newVersionCode);

		// Forces a configuration refresh so the upgraded build starts from current server
		// settings.
		CoreController.getConfigurationRepository().refreshConfiguration(true, this);
		//run initial loads
		CoreController.getUserActivityTypeRepository().loadActivityTypes(this, true, new Repository.LoadDataCallback<List<UserActivityType>>() {
			@Override
			public void onLoaded(List<UserActivityType> items, List<ErrorModel> errors, boolean hasMoreData) {
			}

			@Override
			public void onError(List<ErrorModel> errors) {
			}
		});
		CoreController.getUserActivityGroupRepository().loadActivityGroups(this, true, false, false, new Repository.LoadDataCallback<List<UserActivityGroup>>() {
			@Override
			public void onLoaded(List<UserActivityGroup> items, List<ErrorModel> errors, boolean hasMoreData) {
			}

			@Override
			public void onError(List<ErrorModel> errors) {
			}
		});
		CoreController.getThreadTypeRepository().loadThreadTypeModels(true, this, false, new Repository.CreateLoaderCallback<ThreadType>() {
			@Override
			public void onLoaded(Context context, ResultQuery query, WorkStats<ThreadType> stats, List<ErrorModel> errors, Pagination paginationInfo, ApiRepository.RequestDirection direction, boolean isCache, boolean fromCache, boolean isLastPage) {

			}

			@Override
			public void onError(List<ErrorModel> errors, ApiRepository.RequestDirection direction) {

			}
		});
		CoreController.getThreadTopicRepository().loadThreadTopics(true, this, false, true, new Repository.CreateLoaderCallback<ThreadTopic>() {
			@Override
			public void onLoaded(Context context, ResultQuery query, WorkStats<ThreadTopic> stats, List<ErrorModel> errors, Pagination paginationInfo, ApiRepository.RequestDirection direction, boolean isCache, boolean fromCache, boolean isLastPage) {

			}

			@Override
			public void onError(List<ErrorModel> errors, ApiRepository.RequestDirection direction) {

			}
		});
	}

	/**
	 * Deleting before saving replaces the stored sort orders and competition periods with the
	 * current lists instead of adding duplicates on each upgrade.
	 */
	protected void registerEnumTypes() {
		CoreController.getSortOrderRepository().deleteAll(false, SortOrder.class);
		CoreController.getSortOrderRepository().saveAll(SortOrder.getSortOrders(context, true, false), false, SortOrder.class);
		CoreController.getCompetitionPeriodRepository().deleteAll(false, CompetitionPeriod.class);
		CoreController.getCompetitionPeriodRepository().saveAll(CompetitionPeriod.getCompetitionPeriods(), false, CompetitionPeriod.class);
	}

	/**
	 * When reached through migrate the new code is always greater than the old one, so images are
	 * turned off and avatars on after every upgrade.
	 */
	protected void resetOnUpgrade(int oldVersionCode, int newVersionCode) {
		if(newVersionCode > oldVersionCode) {
			CoreController.getAppPreferencesRepository().setShowImages(false);
			CoreController.getAppPreferencesRepository().setShowAvatars(true);
		}
	}

	/**
	 * Chooses which onboarding to show next: when onboarding was never shown, NEW for a fresh
	 * install and UPDATE otherwise; once shown, CHANGELOG if a changelog path is configured, else
	 * DONE.
	 */
	protected void setOnboardingStyle(int oldVersionCode, int newVersionCode) {
		if(!CoreController.getAppPreferencesRepository().isOnboardingShown()) {
			SharedPreferences oldSharedPrefs = getSharedPreferences(getString(R.string.old_shared_preferences_name), MODE_PRIVATE);
			// Fresh means old version code 0 and no real-push key in the old preferences file; an
			// upgrade from a build that wrote that key counts as UPDATE even with code 0.
			boolean isFresh = oldVersionCode == 0 && (oldSharedPrefs == null || !oldSharedPrefs.contains(getString(R.string.old_shared_preferences_real_push_key)));
			CoreController.getAppPreferencesRepository().setOnboardingStyle(
					isFresh ? AppPreferencesRepository.OnboardingStyle.NEW : AppPreferencesRepository.OnboardingStyle.UPDATE);
		} else if(StringHelpers.isNotEmpty(getString(R.string.api_changelog_path)))
			CoreController.getAppPreferencesRepository().setOnboardingStyle(AppPreferencesRepository.OnboardingStyle.CHANGELOG);
		else
			CoreController.getAppPreferencesRepository().setOnboardingStyle(AppPreferencesRepository.OnboardingStyle.DONE);
	}

    /**
     * Keeps the forced app language after device changes: if setupLocale chose a locale and the
     * new configuration's language differs or is missing, a copy of the configuration gets that
     * locale and the resources and default locale are reset to it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (locale != null && (newConfig.locale == null
				|| !ObjectHelpers.objectsEqual(locale.getLanguage(), newConfig.locale.getLanguage()))) {
            // The device configuration has changed and no longer matches the application locale, reset to
            // the application locale

            Configuration updatedConfiguration = new Configuration(newConfig);
            updatedConfiguration.locale = locale;
	        Locale.setDefault(locale);
            getBaseContext().getResources().updateConfiguration(updatedConfiguration, getBaseContext().getResources().getDisplayMetrics());
        }
    }

	/**
	 * Reports the logged-in dimension as "user"; onUserLoggedOut reports "anon".
	 */
	@Subscribe
	public void onUserLoggedIn(UserLoggedInEvent event) {
		analytics.trackScreenWithDimension(AnalyticsHelper.CustomDimensions.LOGGED_IN, "user");
	}
	@Subscribe
	public void onUserLoggedOut(UserLoggedOutEvent event) {
		analytics.trackScreenWithDimension(AnalyticsHelper.CustomDimensions.LOGGED_IN, "anon");
	}
	@Subscribe
	public void onConfigurationsUpdated(ConfigurationsUpdatedEvent event) {
		setupRichText();
	}

	/**
	 * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
	 * by the rest of startup.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
}
