/*
 * Builds the application settings screen and reacts to changes made on it. onCreatePreferences
 * inflates the preference subtree and hides two entries. It also wires the night-mode list to a
 * confirmation dialog instead of saving, and shows a location-count summary. Picking locations
 * goes out through LocationSelectionActivity and returns in onActivityResult, which stores the
 * comma-joined ids and count and queues cached thread lists for deletion when the filter changed.
 * While resumed, the fragment listens to preference changes, reporting analytics properties and
 * queuing deletions for the keys it recognizes. locationPrefs is created in onActivityCreated, so
 * the click handler, onResume and onPause rely on that having run first.
 */
package app.preferences2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullContextException;
import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullResourcesException;
import com.pelnono.apps.android.app.activity.LocationSelectionActivity;
import com.pelnono.apps.android.app.service.DeleteIntentService;
import com.belnerex.pelando.R;

import app.common.coroutine.AnalyticsEvents;
import app.confirm.ConfirmationDialogFragment;
import app.preferences.SettingsPreferences;
import app.domain.model.JsonPayload;
import app.loader.fragment.EmptyViewFragment;
import app.di.providers.AppUtils;

public class ApplicationSettingsFragment extends EmptyViewFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Created in onActivityCreated; read by the location click handler, onActivityResult and the
	 * change listener, and used to register and unregister this fragment as a preference listener.
	 */
	public SettingsPreferences locationPrefs;
	/**
	 * Set in onCreatePreferences and used there to find the night-mode list.
	 */
	public String nightModeKey;

	/**
	 * Each call returns a fresh builder holding only the screen name; getDestination builds it.
	 */
	@Override
	public JsonPayload.Builder getInformation()
	{
		return new JsonPayload.Builder().
				put ( "screen_name", "settings_application" ); //NON-NLS
	}

	@Override
	public JsonPayload getDestination()
	{
		return getInformation().build();
	}

	@Override
	public void onCreatePreferences ( Bundle savedInstanceState, String rootKey )
	{
		final int preferencesId = R.xml.preferences_application;
		final String key = getString ( R.string.preferences_application_key );
		// Only the subtree rooted at the preference with this key is shown, not the whole XML
		// file.
		setPreferencesFromResource ( preferencesId, key );

		final String autoScrollPreferenceKey = getString ( R.string.preferences_application_auto_scroll_key );
		final Preference autoScrollPreference = findPreference ( autoScrollPreferenceKey );
		// Hidden rather than removed, so findPreference still returns it.
		autoScrollPreference.setVisible ( false );

		nightModeKey = getString ( R.string.preferences_application_default_night_mode_key );
		// Entry values become 2 and 1, AppCompatDelegate's MODE_NIGHT_YES and MODE_NIGHT_NO, so a
		// stored value parses straight into a night mode in the listener below.
		final ListPreference defaultNightModePreference = (ListPreference) findPreference ( nightModeKey );
		//noinspection ConstantConditions
		defaultNightModePreference.setEntryValues ( new CharSequence[] {String.valueOf ( 2 ), String.valueOf ( 1 )} );
		defaultNightModePreference.setOnPreferenceChangeListener ( new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange ( Preference preference, Object newValue )
			{
				// newValue is one of the entry-value strings; "2" parses to 2 and is compared with
				// the mode currently applied app-wide.
				final int mode = Integer.parseInt ( (String) newValue );
				// the value is never stored here; a different mode only opens the confirmation dialog
				if ( AppCompatDelegate.getDefaultNightMode() != mode )
				{
					ConfirmationDialogFragment.newInstance ( 0 )
							.show ( getFragmentManager(), "ConfirmationDialogFragment" ); //NON-NLS
				}
				return false;
			}
		} );
		// An empty value means nothing is stored yet; setValueIndex(1) selects "1" and persists it
		// directly without calling the change listener above.
		if ( TextUtils.isEmpty ( defaultNightModePreference.getValue() ) )
		{
			defaultNightModePreference.setValueIndex ( 1 );
		}

		final String locationKey = getString ( R.string.preferences_application_location_filter_key );
		final Preference locationPref = findPreference ( locationKey );
		// Hidden, but its summary and click handler are still set up below.
		locationPref.setVisible ( false );
		final SettingsPreferences settings = new SettingsPreferences ( getContext() );
		final Context context = getContext();
		// A missing count reads as 0, which makes getLocationLabel fall back to the stored root
		// name.
		final int locationCount = settings.preferences.getInt ( context.getString ( R.string.preferences_application_location_count_key ), 0 );
		final String label = getLocationLabel ( locationCount );
		locationPref.setSummary ( label );
		locationPref.setOnPreferenceClickListener ( new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick ( Preference preference )
			{
				// The filter is the comma-separated id list written by onActivityResult, so "5,9"
				// becomes {5, 9}; every part must parse as a long. An empty filter passes null, so
				// the activity starts with no selection.
				final String locationFilter = locationPrefs.getLocationFilter ( getContext() );
				long[] initialSelection = null;
				if ( ! TextUtils.isEmpty ( locationFilter ) )
				{
					final String[] ids = locationFilter.split ( "," ); //NON-NLS
					initialSelection = new long[ ids.length ];
					for ( int i = 0; i < ids.length; i ++ )
					{
						initialSelection[ i ] = Long.parseLong ( ids[ i ] );
					}
				}
				// The selection comes back to this fragment through onActivityResult.
				LocationSelectionActivity.startForResult ( ApplicationSettingsFragment.this, initialSelection );
				return true;
			}
		} );
	}

	/**
	 * A non-zero count gives the plural string for that number, such as the form for 3; a count of
	 * 0 gives location_root_name from a private preferences file, or "1" when that is unset.
	 */
	public final String getLocationLabel ( final int locationCount )
	{
		final Context context = getContext();
		final SharedPreferences prefs = context.getSharedPreferences ( "pepper_preferences", Context.MODE_PRIVATE ); //NON-NLS
		final String root = prefs.getString ( "location_root_name", "1" ); //NON-NLS
		return locationCount != 0
				? context.getResources().
				getQuantityString ( R.plurals.preferences_application_location_count, locationCount, locationCount )
				: root;
	}

	@Override
	public void onActivityCreated ( Bundle savedInstanceState )
	{
		super.onActivityCreated ( savedInstanceState );
		//noinspection ConstantConditions
		getActivity().setTitle ( R.string.preferences_application );
		// onResume registers the change listener on this object, which works because
		// onActivityCreated runs before onResume.
		locationPrefs = new SettingsPreferences ( getContext() );
		final Bundle args = getArguments();
		// Scrolling happens only on a first creation that has arguments; a restored fragment skips
		// it.
		if ( savedInstanceState != null || args == null )
		{
			return;
		}
		// A missing argument reads as 0, which is not 44809, so it enters the switch, falls to the
		// default, becomes 44809 and causes no scroll.
		final int scrollTo = args.getInt ( "arg:scroll_to_preference" ); //NON-NLS
		// 44809 marks "no preference to scroll to"
		if ( scrollTo != 44809 )
		{
			int keyId;
			// Each recognized code selects one preference key; any other code is folded into 44809
			// so the check below drops it.
			switch ( scrollTo )
			{
				case 44801:
					keyId = R.string.preferences_application_start_tab_key;
					break;
				case 44802:
					keyId = R.string.preferences_application_remember_group_key;
					break;
				case 44803:
					keyId = R.string.preferences_application_include_expired_deals_key;
					break;
				case 44804:
					keyId = R.string.preferences_application_include_expired_discussions_key;
					break;
				case 44805:
					keyId = R.string.preferences_application_include_local_deals_key;
					break;
				case 44806:
					keyId = R.string.preferences_application_show_nsfw_images_key;
					break;
				case 44807:
					keyId = R.string.preferences_application_default_night_mode_key;
					break;
				default:
					keyId = 44809;
					break;
			}
			if ( keyId != 44809 )
			{
				final String scrollKey = getString ( keyId );
				// scroll now if the list exists, otherwise once it has been created
				scrollToPreference ( scrollKey );
			}
		}
	}

	@Override
	public void onActivityResult ( int requestCode, int resultCode, Intent data )
	{
		// Only results carrying data are handled, whatever the result code; super is called in
		// every case.
		if ( 22149 == requestCode && data != null )
		{
			final Context context = getContext();
			final String previousFilter = locationPrefs.getLocationFilter ( context );
			final long[] locationIds = data.getLongArrayExtra ( "com.belnerex.pelando.extra:location_ids" ); //NON-NLS
			final int locationCount = data.getIntExtra ( "com.belnerex.pelando.extra:location_count", 0 ); //NON-NLS
			final SettingsPreferences.SettingsPreferencesEditor editor = locationPrefs.edit();
			// Stays empty when the activity returned no ids, which clears the stored filter.
			String idsStr = "";
			if ( locationIds != null && locationIds.length > 0 )
			{
				final StringBuilder sb = new StringBuilder();
				for ( long id : locationIds )
				{
					sb.append ( id );
					sb.append ( "," ); //NON-NLS
				}
				idsStr = sb.toString();
				// Drops the trailing comma: ids {5, 9} build "5,9," and end up as "5,9".
				idsStr = idsStr.substring ( 0, idsStr.length() - 1 );
			}
			editor.editor.putString ( context.getString ( R.string.preferences_application_location_filter_key ), idsStr );
			editor.editor.putInt ( context.getString ( R.string.preferences_application_location_count_key ), locationCount );
			// apply updates the in-memory preferences at once and writes to disk in the
			// background.
			editor.editor.apply();
			final String newFilter = locationPrefs.getLocationFilter ( context );

			// Counts as a change when the filters differ, including null on only one side; equal
			// strings or two nulls leave cached lists alone.
			boolean deleteFeed = false;
			if ( previousFilter != null && ! previousFilter.equals ( newFilter ) )
			{
				deleteFeed = true;
			}
			else if ( newFilter != null && ! newFilter.equals ( previousFilter ) )
			{
				deleteFeed = true;
			}
			if ( deleteFeed )
			{
				DeleteIntentService.enqueueDeletion ( context, "com.belnerex.pelando.intent.action:delete_thread_lists", 0L ); //NON-NLS
			}

			// The summary uses the count the activity reported rather than re-reading preferences.
			final String label = getLocationLabel ( locationCount );
			final String locationKey = getString ( R.string.preferences_application_location_filter_key );
			final Preference locationPref = findPreference ( locationKey );
			locationPref.setSummary ( label );
		}

		super.onActivityResult ( requestCode, resultCode, data );
	}

	@Override
	public void onPause()
	{
		// Paired with the registration in onResume, so changes made while paused produce no
		// callbacks here.
		locationPrefs.preferences.unregisterOnSharedPreferenceChangeListener ( this );
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		AnalyticsEvents.logCurrentScreen ( requireActivity(), "settings_application" ); //NON-NLS
		locationPrefs.preferences.registerOnSharedPreferenceChangeListener ( this );
	}

	@Override
	public boolean shouldAddItemDecoration()
	{
		return false;
	}

	/**
	 * Tests the recognized keys in turn and stops at the first match; an unknown key falls through
	 * with no effect.
	 */
	@Override
	public void onSharedPreferenceChanged ( SharedPreferences sharedPreferences, String key )
	{
		// fails fast on a null preferences object
		sharedPreferences.toString();
		final Context context = getContext();
		// Without a context no key can be resolved, so the change is reported through AppUtils and
		// dropped; the same applies to missing resources below.
		if ( context == null )
		{
			AppUtils.reportError ( new OnSharedPreferenceChangedNullContextException ( key ) );
			return;
		}

		final Resources resources = context.getResources();
		if ( resources == null )
		{
			AppUtils.reportError ( new OnSharedPreferenceChangedNullResourcesException ( key ) );
			return;
		}

		final boolean isHideExpiredKey = key.equals ( resources.getString ( R.string.preferences_application_include_expired_deals_key ) );
		if ( isHideExpiredKey )
		{
			// Defaults to true when nothing is stored; the value goes to analytics and cached
			// thread lists are queued for deletion.
			final boolean hideExpired = sharedPreferences.getBoolean ( key, true );
			AnalyticsEvents.setUserProperty ( context, "show_expired_deals", hideExpired ); //NON-NLS
			DeleteIntentService.enqueueDeletion ( context, "com.belnerex.pelando.intent.action:delete_thread_lists", 0L ); //NON-NLS
			return;
		}

		final boolean isHideLocalKey = key.equals ( resources.getString ( R.string.preferences_application_include_local_deals_key ) );
		if ( isHideLocalKey )
		{
			final boolean hideLocal = sharedPreferences.getBoolean ( key, true );
			AnalyticsEvents.setUserProperty ( context, "show_local_deals", hideLocal ); //NON-NLS
			DeleteIntentService.enqueueDeletion ( context, "com.belnerex.pelando.intent.action:delete_thread_lists", 0L ); //NON-NLS
			// This key also rebuilds the location summary, reading the count again as
			// onCreatePreferences does.
			final int locationCount = locationPrefs.preferences.getInt ( context.getString ( R.string.preferences_application_location_count_key ), 0 );
			final String label = getLocationLabel ( locationCount );
			final String locationKey = resources.getString ( R.string.preferences_application_location_filter_key );
			final Preference locationPref = findPreference ( locationKey );
			locationPref.setSummary ( label );
			return;
		}

		final boolean isHideExpiredDiscussionsKey = key.equals ( resources.getString ( R.string.preferences_application_include_expired_discussions_key ) );
		if ( isHideExpiredDiscussionsKey )
		{
			final boolean hideExpired = sharedPreferences.getBoolean ( key, true );
			AnalyticsEvents.setUserProperty ( context, "show_expired_discussions", hideExpired ); //NON-NLS
			DeleteIntentService.enqueueDeletion ( context, "com.belnerex.pelando.intent.action:delete_thread_lists", 3L ); //NON-NLS
			return;
		}

		final boolean isShowNsfwImagesKey = key.equals ( resources.getString ( R.string.preferences_application_show_nsfw_images_key ) );
		if ( isShowNsfwImagesKey )
		{
			// Unlike the other keys, this one takes its default from a boolean resource and
			// deletes no cached data.
			final boolean value = sharedPreferences.getBoolean ( key, context.getResources().getBoolean ( R.bool.show_nsfw_images_by_default ) );
			AnalyticsEvents.setUserProperty ( context, "show_nsfw_images", value ); //NON-NLS
		}
	}
}
