/*
 * Hosts all settings screens in a single container. It picks the first screen from boolean intent
 * extras and swaps in sub-screens when a preference screen is opened. Each static factory sets one
 * flag. onCreate tests the flags in a fixed order and falls back to SettingsFragment. Sub-screens
 * replace the container and go on the back stack under their preference key. The privacy screen is
 * routed through UserZalleTorViewModel: onPreferenceStartScreen asks it for the options screen,
 * observeViewModel subscribes handleState to its navigation stream, and handleState either shows
 * the options, asks for confirmation or pops back. onConfirm handles dialog results: code 0
 * toggles night mode and restarts the app, and code 3 leaves the privacy options.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belnerex.pelando.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.confirm.ConfirmationDialogFragment;
import app.di.providers.AppUtils;
import app.preferences.SettingsPreferences;
import app.preferences2.AppNotificationsSettingsFragment;
import app.preferences2.ApplicationSettingsFragment;
import app.preferences2.CacheSettingsFragment;
import app.preferences2.PepperNotificationsSettingsFragment;
import app.preferences2.SettingsFragment;
import app.zalletor.ExitState;
import app.zalletor.ZalleTorActions;
import app.zalletor.UserZalleTorOptionsFragment;
import app.zalletor.UserZalleTorViewModel;
import app.ui.base.ToolbarActivity;

/**
 * Entry point for the settings.
 */
public class PreferenceActivity extends ToolbarActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback, ConfirmationDialogFragment.ConfirmationDialogListener, HasAndroidInjector {

    /**
     * Dagger fills this in, and androidInjector() hands it out so that objects hosted here can be
     * injected through HasAndroidInjector.
     */
    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, PreferenceActivity.class);
    }

    /**
     * Sets only the flag. With no scroll extra, onCreate falls back to 44809 as the preference to
     * scroll to.
     */
    public static Intent createGeneralSettingsIntent(@NonNull Context context) {
        Intent intent = new Intent(context, PreferenceActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:show_general_settings", true);
        return intent;
    }

    /**
     * Both branches build the same intent. Only when isOfferLaunch is false is the scroll extra
     * set to 44807, which replaces the 44809 default read in onCreate.
     */
    public static void openGeneralSettings(@NonNull Activity context, final boolean isOfferLaunch) {
        Intent intent;
        if (isOfferLaunch) {
            intent = PreferenceActivity.createGeneralSettingsIntent(context);
        }
        else {
            intent = PreferenceActivity.createGeneralSettingsIntent(context);
            intent.putExtra("com.belnerex.pelando.extra:scroll_to_preference", 44807);
        }
        context.startActivity(intent);
    }

    /**
     * onCreate maps this flag to ApplicationSettingsFragment without a scroll argument.
     */
    public static Intent createThreadListSettingsIntent(@NonNull Context context) {
        Intent intent = new Intent(context, PreferenceActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:show_thread_list_settings", true);
        return intent;
    }

    public static Intent createPushNotificationsSettingsIntent(@NonNull Context context) {
        Intent intent = new Intent(context, PreferenceActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:show_push_notifications_settings", true);
        return intent;
    }

    public static Intent createNotificationsSettingsIntent(@NonNull Context context) {
        Intent intent = new Intent(context, PreferenceActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:show_notifications_settings", true);
        return intent;
    }

    public static Intent createApplicationDataSettingsIntent(@NonNull Context context) {
        Intent intent = new Intent(context, PreferenceActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:show_application_data_settings", true);
        return intent;
    }

    public static void openPepperNotificationSettings(@NonNull Context context) {
        Intent intent = new Intent(context, PreferenceActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:show_pepper_notification_settings", true);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, which is where the framework re-creates any saved
        // fragments.
        CoroutineUtils.inject(this);

        super.onCreate(savedInstanceState);
        // The view model comes from this activity's ViewModelStore, so the same instance survives
        // configuration changes.
        preferencesViewModel = new ViewModelProvider(getViewModelStore(), viewModelFactory)
                .get(UserZalleTorViewModel.class);

        // The flags are tested in order and the first true one wins. For example, an intent
        // carrying both the pepper and general flags opens PepperNotificationsSettingsFragment.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = null;
            if (intent.getBooleanExtra("com.belnerex.pelando.extra:show_pepper_notification_settings", false)) {
                fragment = new PepperNotificationsSettingsFragment();
            }
            else if (intent.getBooleanExtra("com.belnerex.pelando.extra:show_general_settings", false)) {
                // For example, openGeneralSettings(activity, false) yields 44807 here, while
                // createGeneralSettingsIntent alone yields the default 44809. The value reaches
                // the fragment as arg:scroll_to_preference.
                final int scrollToPreference = intent.getIntExtra("com.belnerex.pelando.extra:scroll_to_preference", 44809);
                fragment = new ApplicationSettingsFragment();
                Bundle arguments = new Bundle(1);
                arguments.putInt("arg:scroll_to_preference", scrollToPreference);
                fragment.setArguments(arguments);
            }
            else if (intent.getBooleanExtra("com.belnerex.pelando.extra:show_thread_list_settings", false)) {
                fragment = new ApplicationSettingsFragment();
            }
            else if (intent.getBooleanExtra("com.belnerex.pelando.extra:show_push_notifications_settings", false)) {
                fragment = new AppNotificationsSettingsFragment();
            }
            else if (intent.getBooleanExtra("com.belnerex.pelando.extra:show_notifications_settings", false)) {
                fragment = new PepperNotificationsSettingsFragment();
            }
            else if (intent.getBooleanExtra("com.belnerex.pelando.extra:show_application_data_settings", false)) {
                fragment = new CacheSettingsFragment();
            }
            // An intent with no recognised flag, as built by createIntent, lands on the root
            // SettingsFragment.
            if (fragment == null) {
                fragment = new SettingsFragment();
            }
            // The first screen is added without a back stack entry, so back from it leaves the
            // activity. The tag is the same whichever fragment was chosen.
            fragmentManager.beginTransaction()
                    .add(com.batch.android.R.id.content, fragment, "PepperNotificationsPreferenceFragment").commit();
        }
        else {
            // After re-creation the restored fragment is already in the container. If it is the
            // privacy options screen, the title is set again and the navigation observer is
            // re-attached, because an observer bound with observe(this) ends with the destroyed
            // activity instance.
            Fragment fragment = getSupportFragmentManager().findFragmentById(com.batch.android.R.id.content);
            if (fragment instanceof UserZalleTorOptionsFragment) {
                setTitle(R.string.preferences_privacy);
                observeViewModel();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, only the pepper notifications flag is acted on; every other
        // flag in a new intent is ignored. The screen goes onto the back stack under the pepper
        // notifications key.
        if (intent.getBooleanExtra("com.belnerex.pelando.extra:show_pepper_notification_settings", false)) {
            Fragment fragment = new PepperNotificationsSettingsFragment();
            showFragment(fragment, getString(R.string.preferences_pepper_notifications_key));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext())
                .setCurrentScreen(this, "settings", null);
    }

    /**
     * Returning true tells the preference library the screen was handled here; false leaves the
     * screen to the library's own handling. Each key is compared with a string resource, and
     * analytics are logged before the fragment is built.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragment, PreferenceScreen preferenceScreen) {
        String key = preferenceScreen.getKey();
        Fragment fragment;
        if (getString(R.string.preferences_application_key).equals(key)) {
            AnalyticsEvents.logOpenSettingsApplication(getBaseContext());
            fragment = new ApplicationSettingsFragment();
        }
        else if (getString(R.string.preferences_android_notifications_key).equals(key)) {
            AnalyticsEvents.logEvent(getBaseContext(), "open_settings_notif_and", null);
            fragment = new AppNotificationsSettingsFragment();
        }
        else if (getString(R.string.preferences_pepper_notifications_key).equals(key)) {
            AnalyticsEvents.logOpenSettingsNotifPep(getBaseContext());
            fragment = new PepperNotificationsSettingsFragment();
        }
        else if (getString(R.string.preferences_cache_key).equals(key)) {
            AnalyticsEvents.logEvent(getBaseContext(), "open_settings_appdata", null);
            fragment = new CacheSettingsFragment();
        }
        else if (getString(R.string.preferences_privacy_key).equals(key)) {
            // This branch shows no fragment itself. It records whether an account id other than -1
            // exists, dismisses privacyConsent, asks the view model for the options screen and
            // subscribes. handleState shows the fragment when the view model emits Saved.
            AnalyticsEvents.setUserProperty(this, "logged_in", AppUtils.getAccountIdOrMinusOne(this) != -1L);
            privacyConsent.dismiss();
            preferencesViewModel.onOptionsScreenRequested();
            observeViewModel();
            return true;
        }
        else {
            return false;
        }
        showFragment(fragment, key);
        return true;
    }

    /**
     * The preference key serves as both the fragment tag and the back stack name, so back returns
     * to the previous screen.
     */
    public final void showFragment(Fragment fragment, String key) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.batch.android.R.id.content, fragment, key)
                .addToBackStack(key)
                .commit();
    }

    @Override
    public void onConfirm(int requestCode) {
        switch (requestCode) {
            case 0: {
                Context context = getBaseContext();
                SettingsPreferences preferences = new SettingsPreferences(context);
                // This is a toggle. If the current mode is MODE_NIGHT_YES the next mode is
                // MODE_NIGHT_NO; any other mode, such as MODE_NIGHT_FOLLOW_SYSTEM, becomes
                // MODE_NIGHT_YES.
                int nextMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
                        ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;
                SettingsPreferences.SettingsPreferencesEditor settingsEditor = preferences.edit();
                // The mode is stored as the text of its int value, for example "2" for
                // MODE_NIGHT_YES. apply() writes it asynchronously.
                settingsEditor.editor.putString("application_default_night_mode", String.valueOf(nextMode));
                settingsEditor.editor.apply();
                AppCompatDelegate.setDefaultNightMode(nextMode);
                AnalyticsEvents.setUserProperty(context, "enable_night_mode", nextMode == AppCompatDelegate.MODE_NIGHT_YES);

                // Restart the application so the new night mode applies everywhere
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.belnerex.pelando");
                // NEW_TASK lets the launch intent start a fresh task, and CLEAR_TOP removes
                // activities above the launcher activity. finish() then closes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            }
            // This code matches the dialog shown by handleState when leaving the privacy options
            // needs confirmation. After confirming, the title is reset and the options screen is
            // popped, just as on an exit without confirmation.
            case 3: {
                setTitle(R.string.activity_title_settings);
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Assigned in onCreate from the activity's ViewModelStore. The two injected fields below are
     * used by the privacy flow and to build this view model.
     */
    public UserZalleTorViewModel preferencesViewModel;
    @Inject
    public ZalleTorActions privacyConsent;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Saved shows the options under the privacy key and returns while still observing. An Exit
     * that needs confirmation shows dialog code 3 and also keeps observing. An Exit without
     * confirmation resets the title and pops. Every state other than Saved, a confirmation-needing
     * Exit or Dismissed ends the subscription, so the next privacy tap subscribes again through
     * observeViewModel.
     */
    public void handleState(ExitState state) {
        if (state instanceof ExitState.Saved) {
            Fragment options = new UserZalleTorOptionsFragment();
            String key = getString(R.string.preferences_privacy_key);
            showFragment(options, key);
            setTitle(R.string.preferences_privacy);
            return;
        }
        if (state instanceof ExitState.Exit) {
            if (((ExitState.Exit) state).getShouldAskForConfirmation()) {
                ConfirmationDialogFragment.newInstance(3)
                        .show(getSupportFragmentManager(), "ConfirmationDialogFragment");
                return;
            }
            setTitle(R.string.activity_title_settings);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack();
        }
        if (!(state instanceof ExitState.Dismissed)) {
            preferencesViewModel.getNavigation().removeObservers(this);
        }
    }

    /**
     * The hasObservers check stops a second subscription, for example when the privacy screen is
     * opened again while an observer from re-creation is still active. Without it, handleState
     * would run twice per state.
     */
    public final void observeViewModel() {
        if (preferencesViewModel != null && !preferencesViewModel.getNavigation().hasObservers()) {
            preferencesViewModel.getNavigation().observe(this, this::handleState);
        }
    }
}
