/*
 * Shows the account's privacy switches as a preference screen, with the data loaded by a
 * SettingGroupsTask. onViewCreated finishes the activity if there is no account; otherwise it
 * calls onRetry and, on a fresh start, onRefresh, which shows loading and starts the settings
 * loader. onLoadFinished stores the received SettingGroupArray in settingGroups, shows content and
 * calls populatePreferences, which builds one category per group with one switch per setting, plus
 * an advanced category. Switch changes update settingGroups in memory and log analytics events.
 * settingGroups is saved and restored across recreation, and onResume rebuilds the screen from it
 * when no loader exists.
 */
package app.threads.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.pelnono.apps.android.api.content.Setting;
import com.pelnono.apps.android.api.content.SettingGroup;
import com.pelnono.apps.android.api.content.SettingGroupArray;
import com.pelnono.apps.android.app.activity.DeleteAccountIntroActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.FixedSwitchPreferenceCompat;
import com.pelnono.apps.android.widget.PepperPreferenceCategory;
import com.belnerex.pelando.R;

import app.action.request.SettingGroupsTask;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.core.Refreshable;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.loader.fragment.LoaderEmptyViewFragment;
import app.log.LogDispatcher;
import app.util.ScreenArgs;

public class PrivacySettingsFragment extends LoaderEmptyViewFragment
		implements Refreshable, Preference.OnPreferenceChangeListener
{
	@NonNull
	@Override
	public JsonPayload.Builder getInformation()
	{
		return ScreenArgs.of("screen_name", "settings_profile");
	}

	@Override
	public JsonPayload getDestination()
	{
		// Built from getInformation, so destination and information both report
		// "settings_profile".
		return getInformation().build();
	}

	/** Currently-set values for the setting items. */
	public SettingGroupArray settingGroups;

	/**
	 * Only Boolean values are applied, and nothing is changed while settingGroups is null. Within
	 * each group, the first setting whose name equals the key gets the new value. The break leaves
	 * only the inner loop, so a name found in two groups is updated in both. The method always
	 * returns true, so the switch accepts every change. Nothing here sends the change anywhere.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (settingGroups != null) {
			if (newValue instanceof Boolean) {
				boolean value = (boolean)newValue;

				String key = preference.getKey();
				for (SettingGroup group : settingGroups.groups) {
					for (Setting setting : group.elements) {
						if (key.equals(setting.name)) {
							setting.enabled = value;
							break;
						}
					}
				}

				// Only "visible", "followable" and "messageable" log an on/off event; any other
				// key logs nothing.
				switch (preference.getKey()) {
					case "visible":
						if (value) {
							AnalyticsEvents.logEvent(requireContext(), "privacy_status_on", null);
						} else {
							AnalyticsEvents.logEvent(requireContext(), "privacy_status_off", null);
						}
						break;
					case "followable":
						if (value) {
							AnalyticsEvents.logEvent(requireContext(), "privacy_follow_on", null);
						} else {
							AnalyticsEvents.logEvent(requireContext(), "privacy_follow_off", null);
						}
						break;
					case "messageable":
						if (value) {
							AnalyticsEvents.logEvent(requireContext(), "privacy_message_on", null);
						} else {
							AnalyticsEvents.logEvent(requireContext(), "privacy_message_off", null);
						}
						break;
				}
			}
		}
		return true;
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		// Loaded from XML here, but populatePreferences later calls removeAll and rebuilds the
		// whole screen.
		setPreferencesFromResource(R.xml.preferences_pepper_account_settings, getString(R.string.preferences_pepper_account_settings_key));
	}
	
	@Override
	public boolean shouldAddItemDecoration()
	{
		return false;
	}
	
	@Override
	public void onRefresh()
	{
		// Order: loading state first, then onRetry, then the settings loader is started.
		emptyView.setType(EmptyView.Type.LOADING);
		
		onRetry();
		
		getLoaderManager().initLoader(R.id.loader_get_user_account_settings, null, loaderCallbacks);
	}

	/**
	 * For example, id 2 gives [0, 0, loader_get_user_account_settings].
	 */
	@Override
	public int[] createLoaderIds(int id)
	{
		// the slot at index id holds this fragment's loader
		int[] ids = new int[id + 1];
		ids[id] = R.id.loader_get_user_account_settings;
		return ids;
	}

	@Override
	public void onLoadFinished(int loaderId, BaseTask task, int resultCode, Bundle data)
	{
		switch (loaderId) {
			case R.id.loader_get_user_account_settings:
				EmptyView.Type errorType = EmptyView.Type.ERROR_COULD_NOT_LOAD_SETTINGS;
				// Codes 1 and 2 count as success. An exception while reading the bundle or
				// building the screen gives the same error view as any other code.
				if (resultCode == 1 || resultCode == 2) {
					try {
						// The setting groups arrive as a parcelable under "res_setting_groups".
						settingGroups = data.getParcelable("res_setting_groups");
						showContent();
						populatePreferences();
					} catch (Exception e) {
						e.printStackTrace();
						emptyView.setType(errorType);
					}
				} else {
					emptyView.setType(errorType);
				}
				break;
			default:
				super.onLoadFinished(loaderId, task, resultCode, data);
				break;
		}
	}

	@Override
	public void onLoaderReset(int loaderId, BaseTask loader)
	{
		// The settings loader holds nothing to release; only other ids reach the superclass.
		if (loaderId != R.id.loader_get_user_account_settings) super.onLoaderReset(loaderId, loader);
	}
	
	@Override
	public BaseTask onCreateLoader(int loaderId, Bundle args)
	{
		switch (loaderId) {
			case R.id.loader_get_user_account_settings:
				return new SettingGroupsTask(getContext(), args);
			default:
				return super.onCreateLoader(loaderId, args);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// A fresh fragment has no values until the loader delivers them.
			settingGroups = null;
		} else {
			settingGroups = savedInstanceState.getParcelable(STATE_CURRENT_VALUES);
		}

		setHasOptionsMenu(true);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		AnalyticsEvents.logCurrentScreen(requireActivity(), "settings_privacy");

		// With no settings loader, for example after recreation, the screen is rebuilt from the
		// restored settingGroups.
		if (getLoaderManager().getLoader(R.id.loader_get_user_account_settings) == null) {
			populatePreferences();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putParcelable(STATE_CURRENT_VALUES, settingGroups);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// no signed-in account: close the screen
		boolean logged_in = AppUtils.getAccountIdOrMinusOne(requireContext()) != -1;
		if (!logged_in) {
			// finish() does not end this method, so return here.
			requireActivity().finish();
			return;
		}

		// Runs only once an account is known to exist, since the early return above skips
		// everything that follows.
		onRetry();
		
		AnalyticsEvents.setUserProperty(requireContext(), "logged_in", true);
		
		// Only a fresh start triggers a load; after recreation the restored settingGroups is used
		// instead.
		if (savedInstanceState == null) {
			onRefresh();
		}
	}

	private static final String STATE_CURRENT_VALUES = "state:current_values";
	
	public boolean onDeleteAccountClicked(Preference preference)
	{
		AnalyticsEvents.logEvent(requireContext(), "privacy_del_account_req", null);

		// Returning false leaves the click unhandled, so the preference still launches its
		// DeleteAccountIntroActivity intent.
		return false;
	}

	public boolean onDownloadDataClicked(Preference preference)
	{
		AnalyticsEvents.logEvent(requireContext(), "privacy_download_data", null);

		// With no group data or no URL, only a warning is logged and no page opens.
		if (settingGroups != null && settingGroups.url != null) {
			CoroutineUtils.openUrl(requireContext(), settingGroups.url);
		} else {
			CoroutineUtils.logWarning(LogDispatcher.defaultLogger, "EditAccountPrivacyFrag", "No URL for 'download_data'");
		}

		// Returns true because this preference has no intent and the click is fully handled here.
		return true;
	}

	public final void populatePreferences()
	{
		// While the empty view is visible, the screen is left untouched; onLoadFinished calls
		// showContent before calling this.
		if (emptyView.getVisibility() == View.VISIBLE) {
			return;
		}

		PreferenceScreen rootScreen = getPreferenceScreen();
		Context ctx = rootScreen.getContext();
		// Clears the XML preferences and any earlier build, so repeated calls never duplicate
		// entries.
		rootScreen.removeAll();

		if (settingGroups != null) {
			for (SettingGroup settingGroup : settingGroups.groups) {
				PepperPreferenceCategory category = new PepperPreferenceCategory(ctx);
				category.setTitle(settingGroup.label);
				rootScreen.addPreference(category);

				for (Setting value : settingGroup.elements) {
					final String key = value.name;
					final String title = value.label;

					FixedSwitchPreferenceCompat pref = new FixedSwitchPreferenceCompat(ctx);
					pref.setKey(key);
					pref.setTitle(title);
					// Non-persistent, so values are not written to shared preferences; the state
					// lives in settingGroups.
					pref.setPersistent(false);
					pref.setIconSpaceReserved(false);
					category.addPreference(pref);
					pref.setChecked(value.enabled);
					pref.setOnPreferenceChangeListener(this);
				}
			}
		}

		// advanced section: account deletion and data download
		{
			PepperPreferenceCategory category = new PepperPreferenceCategory(ctx);
			category.setTitle(category.getContext().getString(R.string.edit_account_settings_advanced));
			rootScreen.addPreference(category);

			final String key = "delete_account";
			final String title = getString(R.string.edit_account_settings_delete_account);
			Preference pref = new Preference(ctx);
			pref.setKey(key);
			pref.setTitle(title);
			pref.setPersistent(false);
			pref.setIconSpaceReserved(false);
			pref.setIntent(DeleteAccountIntroActivity.newIntent(getContext()));
			pref.setOnPreferenceClickListener(this::onDeleteAccountClicked);

			final String downloadKey = "download_data";
			final String downloadTitle = getString(R.string.edit_account_settings_download_data);
			Preference downloadPref = new Preference(ctx);
			downloadPref.setKey(downloadKey);
			downloadPref.setTitle(downloadTitle);
			downloadPref.setPersistent(false);
			downloadPref.setIconSpaceReserved(false);
			downloadPref.setOnPreferenceClickListener(this::onDownloadDataClicked);

			// The download entry is added before the delete entry, so it appears first in the
			// advanced category.
			category.addPreference(downloadPref);
			category.addPreference(pref);
		}

		showContent();
	}
}
