/*
 * Shows notification settings. A loader under loader_get_device runs PushSettingsTask, and a
 * successful result fills notificationSettings and adds one switch per setting to the screen's
 * first category. Toggling a switch changes that setting in the list and enqueues the whole list
 * as a name=value string. Customization is enabled only while some setting is on. The list is
 * saved and restored across recreation instead of reloading. A ringtone picker stores its choice
 * in shared preferences; below API 26 its title is shown, and light or vibrate changes re-run
 * notificationUpdater.attach.
 */
package app.preferences2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.FixedSwitchPreferenceCompat;
import com.pelnono.apps.android.widget.TwoPartSwitchPreference;
import com.belnerex.pelando.R;

import app.backgroundjob.scheduler.PostDeviceAndPreferencesScheduler;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.util.ScreenArgs;
import app.core.Refreshable;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.loader.fragment.LoaderEmptyViewFragment;
import com.dalrelia.apps.android.app.util.ThirdPartyNotificationHandlerImpl;
import e.a.d.a.sync.pagination.StartupStep;
import app.preferences.SettingsPreferences;
import app.tasks2.PushSettingsTask;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Fragment that shows the Android notifications
 * preference
 */
public class AppNotificationsSettingsFragment extends LoaderEmptyViewFragment implements Refreshable, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Created in onActivityCreated, which runs before onResume and before the change listener is
     * registered, so both can use it.
     */
    public StartupStep notificationUpdater;
    @Inject
    public PostDeviceAndPreferencesScheduler analyticsTracker;
    /**
     * Created in onActivityCreated; needed by the ringtone click, result and resume code.
     */
    public SettingsPreferences ringtoneStore;
    /**
     * Stays null on API 26 and above, which turns off every Customization enable check.
     */
    public Preference customizationPreference;
    /**
     * Null until the loader delivers or saved state restores it. Switches change its values, and
     * onSaveInstanceState saves it.
     */
    public ArrayList<PepperPushNotificationSetting> notificationSettings;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(
                R.xml.preferences_android_notifications,
                getString(R.string.preferences_android_notifications_key)
        );
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        final Context context = getContext();

        // Ringtone dialog
        if (preference.getKey().equals(getString(R.string.preferences_android_notifications_ringtone_key))) {
            // Picker lists notification sounds with Default and Silent entries.
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);

            // default (system) notification ringtone
            intent.putExtra(
                    RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                    Settings.System.DEFAULT_NOTIFICATION_URI
            );

            // An empty stored value means none, so null is passed as the existing URI instead of
            // parsing "".
            String existingRingtone = ringtoneStore.getNotificationRingtone(context);

            intent.putExtra(
                    RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                    TextUtils.isEmpty(existingRingtone) ? null : Uri.parse(existingRingtone)
            );

            // 6471 is matched in onActivityResult to recognise the picker's reply.
            startActivityForResult(intent, 6471);

            // Returning true consumes the click so the default handling does not run.
            return true;
        }

        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public boolean shouldAddItemDecoration() {
        return false;
    }

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.createBuilder("screen_name", "settings_app_notifications");
    }

    @Override
    public JsonPayload getDestination() {
        JsonPayload.Builder information = getInformation();
        return information.build();
    }

    @Override
    public void onRefresh() {
        // Shows loading, then starts the device loader; initLoader reuses a loader already
        // registered under this id rather than creating a new one.
        emptyView.setType(EmptyView.Type.LOADING);

        onRetry();

        LoaderManager lm = getLoaderManager();
        lm.initLoader(R.id.loader_get_device, null, loaderCallbacks);
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
    }

    @Override
    public int[] createLoaderIds(int count) {
        // Returns count+1 slots with the device loader id last and the rest 0. Example: count 2
        // gives {0, 0, loader_get_device}.
        int[] ids = new int[count + 1];
        ids[count] = R.id.loader_get_device;
        return ids;
    }

    @Override
    public void onLoadFinished(int loaderId, BaseTask task, int resultCode, Bundle data) {
        switch (loaderId) {
            case R.id.loader_get_device:
                PushSettingsTask taskCast = (PushSettingsTask) task;

                // Only resultCode and data are passed on; the task itself is not used.
                handleLoadResult(
                        resultCode,
                        data
                );

                break;
            default:
                super.onLoadFinished(loaderId, task, resultCode, data);
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask task) {
        switch (loaderId) {
            case R.id.loader_get_device:
                // Nothing to release for the device loader.
                break;
            default:
                super.onLoaderReset(loaderId, task);
        }
    }

    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
    }

    @Override
    public BaseTask onCreateLoader(int loaderId, Bundle args) {
        switch (loaderId) {
            case R.id.loader_get_device:
                // args is null from both initLoader calls in this class.
                return new PushSettingsTask(getContext(), args);
            default:
                return super.onCreateLoader(loaderId, args);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.preferences_android_notifications);

        final Context context = getContext();

        ringtoneStore = new SettingsPreferences(context);

        // the customization preference is only looked up before Oreo

        if (Build.VERSION.SDK_INT < 26) {
            customizationPreference = findPreference(getString(R.string.preferences_android_notifications_customization_key));
        }

        // First creation starts loading. Recreation restores the saved list instead. A missing or
        // empty list then builds no switches and starts no loader.
        if (savedInstanceState == null) {
            // launch initial load of data
            onRetry();

            getLoaderManager().initLoader(R.id.loader_get_device, null, loaderCallbacks);
        } else {
            ArrayList<PepperPushNotificationSetting> pushNotificationSettings = savedInstanceState.getParcelableArrayList("state:pepper_push_notification_settings");

            notificationSettings = pushNotificationSettings;

            if (notificationSettings != null && !notificationSettings.isEmpty()) {
                populateSwitches();
            }
        }

        notificationUpdater = new ThirdPartyNotificationHandlerImpl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the picker reply with RESULT_OK and data; anything else goes to super.
        if (requestCode == 6471 && resultCode == Activity.RESULT_OK && data != null) {
            // A null URI means the user picked Silent, stored as "" so other code reads it as
            // none.
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

            SettingsPreferences.SettingsPreferencesEditor editor = ringtoneStore.edit();

            if (uri != null) {
                Context context = getContext();
                editor.editor.putString(context.getString(R.string.preferences_android_notifications_ringtone_key), uri.toString());
            } else {
                // User choose "Silent" ringtone
                Context context = getContext();
                editor.editor.putString(context.getString(R.string.preferences_android_notifications_ringtone_key), "");
            }

            // apply writes asynchronously; the pre-26 summary is refreshed on the next onResume.
            editor.editor.apply();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs right after attach, before any lifecycle step uses analyticsTracker.
        CoroutineUtils.inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with registration in onResume, so changes are observed only while resumed.
        getPreferenceManager().getPreferenceScreen()
                .getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        getPreferenceManager().getPreferenceScreen()
                .getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);

        AnalyticsEvents.logCurrentScreen(requireActivity(), "settings_app_notifications");

        // only execute pre-Oreo ringtone and channel info

        if (Build.VERSION.SDK_INT < 26) {
            // Below API 26 the ringtone title and notification state come from here rather than
            // from channels.
            Context context = getContext();
            String ringtone = ringtoneStore.getNotificationRingtone(context);

            String ringtoneTitle;

            // An empty value shows the none label. A URI that RingtoneManager cannot resolve shows
            // the unknown label.
            if (!TextUtils.isEmpty(ringtone)) {
                Ringtone r = RingtoneManager.getRingtone(context, Uri.parse(ringtone));

                ringtoneTitle = r != null ? r.getTitle(context) : getString(R.string.ringtone_unknown);
            } else {
                ringtoneTitle = getString(R.string.ringtone_none);
            }

            // reflect current ringtone in summary
            findPreference(getString(R.string.preferences_android_notifications_ringtone_key))
                    .setSummary(ringtoneTitle);

            // Re-applied on every resume below API 26.
            notificationUpdater.attach(requireContext());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved even when null, so the restore branch sees a null list and builds nothing.
        outState.putParcelableArrayList(
                "state:pepper_push_notification_settings",
                notificationSettings
        );
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Context context = getContext();
        // Changes can arrive while detached; getString below would fail without a context.
        if (context == null) {
            return;
        }

        // Only the light and vibrate keys re-run notificationUpdater.attach. Every other key is
        // ignored, as is the null key of a cleared file.
        if (getString(R.string.preferences_android_notifications_notification_light_key).equals(key) ||
                getString(R.string.preferences_android_notifications_vibrate_key).equals(key)) {

            notificationUpdater.attach(requireContext());
        }
    }

    /**
     * Iterates through the list of push notification settings and creates
     * a switch item for each one
     */
    public final void populateSwitches() {
        PreferenceScreen prefsScreen = getPreferenceManager().getPreferenceScreen();

        // Requires the screen's first child to be a PreferenceCategory; anything else throws
        // ClassCastException.
        PreferenceCategory category = (PreferenceCategory) prefsScreen.getPreference(0);
        Context context = category.getContext();

        FixedSwitchPreferenceCompat item;

        boolean allDisabled = true;

        // notificationSettings must be non-null here.
        for (PepperPushNotificationSetting setting : notificationSettings) {
            if (Build.VERSION.SDK_INT >= 26) {
                item = new TwoPartSwitchPreference(context, null);

                ((TwoPartSwitchPreference) item).leftPartClickListener = key -> {
                    String channelId;

                    if ("push_keyword_alerts".equals(key)) {
                        channelId = "notification_channel_keyword_alert";
                    } else if ("push_private_message".equals(key)) {
                        channelId = "notification_channel_conversation";
                    } else if ("push_community".equals(key)) {
                        channelId = "notification_channel_community";
                    } else if ("push_event".equals(key)) {
                        channelId = "notification_channel_event";
                    } else if ("push_team_chosen_threads".equals(key)) {
                        channelId = "notification_channel_default";
                    } else {
                        channelId = "notification_channel_default";
                    }

                    Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.belnerex.pelando");
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);

                    startActivity(intent);
                };
            } else { // pre-Oreo android version
                item = new FixedSwitchPreferenceCompat(context);
            }

            // Key and title come from the setting's name and label.
            item.setKey(setting.name);
            item.setTitle(setting.label);

            item.setChecked(setting.value);
            // Not persistent, so toggles never touch SharedPreferences or the change listener; the
            // list is the only record.
            item.setPersistent(false);
            item.setIconSpaceReserved(false);

            item.setOnPreferenceChangeListener(
                    (preference, newValue) -> onSwitchChanged(setting, preference, newValue));

            category.addPreference(item);

            // Same as allDisabled = allDisabled && !setting.value: true only if no setting is checked.
            // An empty list leaves it true, which disables Customization.
            if (allDisabled && !setting.value) {
                allDisabled = true;
            } else {
                allDisabled = false;
            }
        }

        if (customizationPreference != null) {
            customizationPreference.setEnabled(!allDisabled);
        }

        showContent();
    }

    public boolean onSwitchChanged(PepperPushNotificationSetting setting, Preference preference,
            Object newValue) {

        // Updated before the string is built, so the enqueued string holds the new value.
        setting.value = (boolean) newValue;

        Context context = requireContext();

        // try to get API query parameters string
        String queryParams = buildQueryParameters();

        // The full name=value string for all settings is sent on each toggle, not just the changed
        // one.
        analyticsTracker.enqueue(queryParams, "settings_app_notifications");

        // determine the state of the sub items within this menu and
        // enable/disable the "Customization" preference accordingly

        if (customizationPreference != null) {
            // Same rule as populateSwitches: enabled if at least one setting is on.
            boolean allDisabled = true;

            for (PepperPushNotificationSetting s : notificationSettings) {
                if (allDisabled && !s.value) {
                    allDisabled = true;
                } else {
                    allDisabled = false;
                }
            }
            customizationPreference.setEnabled(!allDisabled);
        }

        // Returning true lets the switch take the new value.
        return true;
    }

    public final void handleLoadResult(int resultCode, Bundle data) {
        // Result code 1 is the only one treated as success. Other codes go to the shared error
        // handler with this screen's destination.
        switch (resultCode) {
            case 1:
                notificationSettings = data.getParcelableArrayList("res:pepper_push_notification_settings");
                populateSwitches();

                break;
            default:
                ErrorDisplay.handleFragmentError(this, resultCode, data, getDestination());
        }
    }

    private String buildQueryParameters() {
        // Joins settings as name=value with "&" between items. Example: a=true and b=false give
        // "a=true&b=false"; an empty list gives "".
        final int length = notificationSettings.size();
        StringBuilder params = new StringBuilder();
        PepperPushNotificationSetting notificationSetting;

        for (int i = 0; i < length; i++) {
            notificationSetting = notificationSettings.get(i);

            params.append(notificationSetting.name);
            params.append("=");
            params.append(notificationSetting.value);

            if (i < length - 1) {
                params.append("&");
            }
        }

        return params.toString();
    }
}
