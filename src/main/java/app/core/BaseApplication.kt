/*
 * Bootstraps the app process: builds the dependency component, then in onCreate sets up shared
 * state, logging, background work, upgrade tasks, notification channels, launcher shortcuts,
 * remote config, ads, attribution and cookies. applicationInjector supplies the component's
 * constructor values and also starts Batch push handling. With dagger.android, the @Inject fields
 * are filled from that component inside super.onCreate(), so each injected field is read only
 * after that call. The class also listens to its own activity lifecycle to pass resume and pause
 * on to Adjust, and Adjust attribution changes come back through onAttributionChanged. The
 * companion holds process-wide values that other code reads without injection.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.batch.android.Batch
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import com.pelnono.apps.android.app.activity.PepperNotificationsActivity
import com.pelnono.apps.android.app.service.AndroidNotificationChannelService
import com.pelnono.apps.android.app.service.FirebaseAnalyticsUserPropertiesService
import com.pelnono.apps.android.app.service.PreferencesMigrationService
import com.pelnono.backroundjobs.worker.PostDeviceWorker
import com.pelnono.database.PepperDatabase
import com.belnerex.pelando.R

import app.attribution.Attribution
import app.common.coroutine.CoroutineUtils
import app.attribution.AttributionLogger
import app.backgroundjob.scheduler.PostDeviceAndPreferencesScheduler
import app.di.component.AppComponent
import app.di.providers.AppUtils
import app.log.LogDispatcher
import app.log.LogTree
import com.dalrelia.apps.android.app.util.ThirdPartyNotificationHandlerImpl as PushNotificationHandler
import app.notification.work.WorkManagerHolder
import app.preferences.SettingsPreferences
import app.util.clearShortcuts
import app.util.removeShortcuts
import app.util.updateShortcutsWithId

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.net.CookieHandler
import java.net.CookieManager
import java.util.concurrent.TimeUnit

abstract class BaseApplication : BaseComponent(), Application.ActivityLifecycleCallbacks {

    /**
     * These lateinit fields are set by injection; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    open lateinit var database: PepperDatabase

    @Inject
    open lateinit var workManagerHolder: WorkManagerHolder

    @Inject
    open lateinit var logTrees: Set<@JvmSuppressWildcards LogTree>

    @Inject
    open lateinit var cookieManager: CookieManager

    @Inject
    open lateinit var attributionTracker: AttributionLogger

    /**
     * Batch config, the installation-id callback and the push handler are set up here as side
     * effects, so they run whenever this injector is built, before any injected field exists.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        // A failure reading the device id is reported and becomes null, so the component is still
        // built without an id.
        val deviceId = try {
            AppUtils.getDeviceId(contentResolver)
        }
        catch (exception : Exception) {
            AppUtils.reportException(exception)
            null
        }

        val pushNotificationHandler = PushNotificationHandler()
        Batch.setConfig(com.batch.android.Config(getString(R.string.batch_api_key)))
        registerActivityLifecycleCallbacks(InstallationIdSetter())
        pushNotificationHandler.attach(this)

        val packageName = "com.example.deals"
        // A set api.base.url system property overrides the default REST base URL.
        val baseUrl = System.getProperty("api.base.url") ?: "https://www.deals.example/rest_api/v2"
        val impressionDealAdUnitId = "YOUR_IMPRESSION_DEAL_AD_UNIT_ID"
        val contentDealAdUnitId = "YOUR_CONTENT_DEAL_AD_UNIT_ID"
        val googleServerClientId = getString(R.string.google_server_client_id)

        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density

        val sdkVersion = Build.VERSION.SDK_INT
        val deviceModel = Build.MODEL
        val versionName = "5.51.05"

        return AppComponent(
                this,
                googleServerClientId,
                baseUrl,
                impressionDealAdUnitId,
                contentDealAdUnitId,
                versionName,
                packageName,
                density,
                sdkVersion,
                deviceModel,
                deviceId,
                pushNotificationHandler
        )
    }

    /**
     * MultiDex.install runs right after the base context is attached and before onCreate, so
     * classes in secondary dex files can load on older runtimes; on API 21 and later it does
     * nothing.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        MultiDex.install(this)
    }

    /**
     * Registered as the Adjust attribution listener in onCreate; copies each field into the app's
     * own Attribution type and logs it away from the calling thread.
     */
    fun onAttributionChanged(attribution: AdjustAttribution) {
        val attribution = Attribution(
             attribution.trackerToken,
             attribution.trackerName,
             attribution.network,
             attribution.campaign,
             attribution.adgroup,
             attribution.creative,
             attribution.clickLabel,
             attribution.adid
        )
        // GlobalScope on the IO dispatcher ties the logging to no lifecycle, so closing an
        // activity does not cancel it.
        GlobalScope.launch(Dispatchers.IO) {
            attributionTracker.logAttribution(attribution)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    /**
     * Resume and pause reach Adjust only after onCreate registers this class for lifecycle
     * callbacks.
     */
    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onCreate() {
        toString()
        super.onCreate()

        // Static copies of the injected database for code that cannot take it by injection; both
        // stay at their earlier values until this runs.
        sharedDatabase = database
        CoroutineUtils.database = database

        //init logging
        for (logTree in logTrees) {
            LogDispatcher.plant(logTree)
        }

        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        // PostDeviceWorker runs every 7 days, and only while the device has a network connection.
        val postDeviceWork = PeriodicWorkRequest.Builder(PostDeviceWorker::class.java, 7, TimeUnit.DAYS)
                .addTag("PostDeviceJobTag")
                .setConstraints(constraints)
                .build()

        val workManager = workManagerHolder.workManager
        // KEEP leaves any job already queued under this name untouched, so a new app start does
        // not restart the 7-day period.
        workManager.enqueueUniquePeriodicWork("PostDeviceWorkName", ExistingPeriodicWorkPolicy.KEEP, postDeviceWork)

        // Restore night mode settings.
        val applicationContext = baseContext
        // Applying the saved night mode before any activity is created lets the first screen open
        // in the right theme.
        val applicationDefaultNightMode = SettingsPreferences(applicationContext).applicationDefaultNightMode
        AppCompatDelegate.setDefaultNightMode(applicationDefaultNightMode)

        val applicationPreferencesName = "application_preferences"
        val applicationVersionCodeKey = "application_version_code"
        val preferences = applicationContext.getSharedPreferences(applicationPreferencesName, Context.MODE_PRIVATE)
        // A missing key reads as 0, so a fresh install counts as an upgrade.
        val previousApplicationVersionCode = preferences.getInt(applicationVersionCodeKey, 0)

        val currentApplicationVersionCode = 55105

        // This runs once per version. For example, a stored 0 is below 55105, so 55105 is saved
        // and the tasks below are queued. On the next launch 55105 < 55105 is false, so they are
        // skipped.
        if (previousApplicationVersionCode < currentApplicationVersionCode) {
            val edit = preferences.edit()
            edit.putInt(applicationVersionCodeKey, currentApplicationVersionCode)
            edit.apply()

            val settingsPreferences = SettingsPreferences(applicationContext)
            val pepperPreferences = settingsPreferences.preferences
            val preferencesVersionKey = "preferences_version"

            // The migration is queued only while the stored preferences version is below 18; a
            // missing key reads as 0.
            if (pepperPreferences.getInt(preferencesVersionKey, 0) < 18) {
                PreferencesMigrationService.enqueueWork(applicationContext)
            }

            // Post properties to Firebase
            FirebaseAnalyticsUserPropertiesService.enqueue(applicationContext)
            // Reschedule work
            PostDeviceAndPreferencesScheduler.schedule(applicationContext)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create notification channel
            val notificationChannelCreatedKey = "notification_channel_created_v2"
            val notificationChannelLorlazaCreatedKey = "notification_channel_lorlaza_created_v2"
            val isNotificationChannelCreated = preferences.getBoolean(notificationChannelCreatedKey, false)
            val isNotificationChannelLorlazaCreated = preferences.getBoolean(notificationChannelLorlazaCreatedKey, false)

            // The channel service is queued unless both flags are stored as true; a missing flag
            // reads as false.
            if (!isNotificationChannelCreated || !isNotificationChannelLorlazaCreated) {
                AndroidNotificationChannelService.enqueue(applicationContext)
            }
        }

        registerActivityLifecycleCallbacks(this)

        // ShortcutManager app shortcuts need API 25.
        if (Build.VERSION.SDK_INT >= 25) {
            val shortcutManager = getSystemService(ShortcutManager::class.java)

            if (shortcutManager != null) {
                if (Build.VERSION.SDK_INT >= 25) {
                    // The two ids are removed first; setDynamicShortcuts below then replaces the
                    // whole dynamic list with the rebuilt pair.
                    shortcutManager.removeShortcuts("keyword_alert", "discussion")

                    // Keyword alert shortcut
                    val keywordAlertIntent = PepperNotificationsActivity.createIntent(applicationContext, 1)
                    keywordAlertIntent.action = Intent.ACTION_VIEW
                    // TaskStackBuilder adds the target's declared parent activities, so pressing
                    // Back after opening a shortcut goes through them.
                    val keywordAlertStackBuilder = TaskStackBuilder.create(applicationContext)
                    keywordAlertStackBuilder.addNextIntentWithParentStack(keywordAlertIntent)
                    val keywordAlertShortcut = ShortcutInfo.Builder(applicationContext, "keyword_alert")
                            .setShortLabel(applicationContext.getString(R.string.shortcuts_feed_label))
                            .setLongLabel(applicationContext.getString(R.string.shortcuts_feed_long_label))
                            .setIcon(Icon.createWithResource(applicationContext, R.drawable.ic_shortcut_alert))
                            .setIntents(keywordAlertStackBuilder.intents)
                            .build()

                    // Discussion shortcut
                    val discussionIntent = Intent(applicationContext, DiscussionThreadsActivity::class.java)
                    discussionIntent.action = Intent.ACTION_VIEW
                    val discussionStackBuilder = TaskStackBuilder.create(applicationContext)
                    discussionStackBuilder.addNextIntentWithParentStack(discussionIntent)
                    val discussionShortcut = ShortcutInfo.Builder(applicationContext, "discussion")
                            .setShortLabel(applicationContext.getString(R.string.shortcuts_discussions_label))
                            .setLongLabel(applicationContext.getString(R.string.shortcuts_discussions_long_label))
                            .setIcon(Icon.createWithResource(applicationContext, R.drawable.ic_shortcut_discussions))
                            .setIntents(discussionStackBuilder.intents)
                            .build()

                    shortcutManager.setDynamicShortcuts(listOf(keywordAlertShortcut, discussionShortcut))
                }

                // An account id of 0 or more updates the shortcuts for that account; -1 or any
                // lower value clears them.
                val accountId = AppUtils.getAccountIdOrMinusOne(applicationContext)
                if (accountId > -1) {
                    shortcutManager.updateShortcutsWithId(applicationContext, accountId)
                } else {
                    shortcutManager.clearShortcuts()
                }
            }
        }

        //  RemoteConfig Settings
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // Set defaults
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // activate() applies values from an earlier fetch; values from the fetch below take effect
        // only after a later activate.
        remoteConfig.activate().addOnCompleteListener { task -> task.isSuccessful }

        // Fetch
        remoteConfig.fetch().addOnCompleteListener { task -> task.isSuccessful }

        MobileAds.initialize(baseContext)

        // Adjust is set up for production with attribution changes routed to onAttributionChanged;
        // setEnabled(false) right after onCreate turns its tracking off.
        val adjustConfig = AdjustConfig(this, getString(R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_PRODUCTION)
        adjustConfig.setOnAttributionChangedListener(this::onAttributionChanged)

        Adjust.onCreate(adjustConfig)
        Adjust.setEnabled(false)

        // Makes the injected CookieManager the JVM-wide default, so HttpURLConnection requests
        // share its cookies.
        CookieHandler.setDefault(this.cookieManager)
    }

    companion object {

        /**
         * Set once, when the class is first initialized in the process.
         */
        @JvmField
        val startTimeMillis: Long = System.currentTimeMillis()

        /**
         * Null until onCreate assigns the injected database.
         */
        @JvmField
        var sharedDatabase: PepperDatabase? = null

        /** Ids of thread updates still being sent; ThreadUpdateAction removes one once its syncs succeed. */
        val pendingUpdates: MutableSet<Long> = java.util.Collections.synchronizedSet(HashSet())

        /**
         * Runs once at class initialization, before onCreate, so AppCompat can load vector
         * drawables from resources in every later view.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
