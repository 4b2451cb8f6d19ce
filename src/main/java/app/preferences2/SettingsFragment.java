/*
 * Builds the main settings list with an account header on top. onCreatePreferences merges five
 * preference XML files into one screen and tints the icons of the two notification screens.
 * onCreateAdapter wraps the preference adapter in MainPrefHeaderAdapter. Account state is read
 * into userId, userEmail and userName in onCreate, in onResume and after a successful result in
 * onActivityResult; refreshAccountPreferences then copies it into the header, with userId -1
 * meaning no account.
 */
package app.preferences2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.tools.AccountUtils;
import com.belnerex.pelando.R;

import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.domain.model.JsonPayload;
import app.loader.fragment.EmptyViewFragment;
import adapters.MainPrefHeaderAdapter;
import app.di.providers.AppUtils;

public class SettingsFragment extends EmptyViewFragment implements MainPrefHeaderAdapter.Listener
{
	/**
	 * Null until onCreateAdapter runs, so refreshAccountPreferences does nothing before then.
	 */
	public MainPrefHeaderAdapter accountAdapter;
	public String userName;
	public String userEmail;
	/**
	 * -1 means no account; any other value marks the header as logged in.
	 */
	public long userId = - 1L;

	@Override
	public JsonPayload.Builder getInformation()
	{
		return new JsonPayload.Builder().
				put ( "screen_name", "settings" ); //NON-NLS
	}

	@Override
	public JsonPayload getDestination()
	{
		return getInformation().build();
	}

	@Override
	public boolean shouldAddItemDecoration()
	{
		return true;
	}

	@Override
	public RecyclerView.Adapter onCreateAdapter ( PreferenceScreen preferenceScreen )
	{
		// The header adapter wraps the regular preference adapter, and account changes notify item
		// 0.
		accountAdapter = new MainPrefHeaderAdapter ( getContext(), new PreferenceGroupAdapter ( preferenceScreen ), this );
		// Account data read in onCreate arrives before this adapter exists, so it is applied here
		// directly.
		if ( userId != - 1L )
		{
			final String userEmail = this.userEmail;
			final String userName = this.userName;
			accountAdapter.userName = userEmail;
			accountAdapter.avatarUrl = userName;
			accountAdapter.isLoggedIn = true;
			accountAdapter.notifyItemChanged ( 0 );
		}
		return accountAdapter;
	}

	@Override
	public void onCreatePreferences ( Bundle savedInstanceState, String rootKey )
	{
		// Each call adds that file's preferences to the same screen, in this order.
		addPreferencesFromResource ( R.xml.preferences_application );
		addPreferencesFromResource ( R.xml.preferences_android_notifications );
		addPreferencesFromResource ( R.xml.preferences_pepper_notifications );
		addPreferencesFromResource ( R.xml.preferences_privacy );
		addPreferencesFromResource ( R.xml.preferences_cache );
		final Context context = getContext();

		final PreferenceScreen androidNotificationsPreferenceScreen = (PreferenceScreen) findPreference ( getString ( R.string.preferences_android_notifications_key ) );
		final PreferenceScreen pepperPreferenceScreen = (PreferenceScreen) findPreference ( getString ( R.string.preferences_pepper_notifications_key ) );

		final int pepperLeftDrawableId = R.drawable.ic_pepper_activities_24dp;
		// loadDrawable may return null; then no tint is applied and setIcon receives null.
		final Drawable left = CoroutineUtils.loadDrawable ( context, pepperLeftDrawableId );
		if ( left != null )
		{
			final int tintId = R.color.preference_screen_icon;
			CoroutineUtils.tintDrawable ( context, left, tintId, true );
		}
		androidNotificationsPreferenceScreen.setIcon ( left );

		final int leftDrawableId = R.drawable.ic_flame_24dp;
		final Drawable flame = CoroutineUtils.loadDrawable ( context, leftDrawableId );
		if ( flame != null )
		{
			final int tintId = R.color.preference_screen_icon;
			CoroutineUtils.tintDrawable ( context, flame, tintId, true );
		}
		pepperPreferenceScreen.setIcon ( flame );
	}

	public void refreshAccountPreferences()
	{
		if ( this.accountAdapter != null )
		{
			if ( userId != - 1L )
			{
				final String userEmail = this.userEmail;
				final String userName = this.userName;
				this.accountAdapter.userName = userEmail;
				this.accountAdapter.avatarUrl = userName;
				this.accountAdapter.isLoggedIn = true;
				this.accountAdapter.notifyItemChanged ( 0 );
			}
			else
			{
				// Logged out: the flag and both strings are cleared so the header shows no stale
				// account.
				this.accountAdapter.isLoggedIn = false;
				this.accountAdapter.userName = null;
				this.accountAdapter.avatarUrl = null;
				this.accountAdapter.notifyItemChanged ( 0 );
			}
		}
	}

	@Override
	public void onActivityCreated ( Bundle savedInstanceState )
	{
		super.onActivityCreated ( savedInstanceState );
		//noinspection ConstantConditions
		getActivity().setTitle ( R.string.activity_title_settings );
	}

	@Override
	public void onActivityResult ( int requestCode, int resultCode, Intent data )
	{
		// Only a successful result with this request code reloads the account.
		if ( 49749 == requestCode && resultCode == Activity.RESULT_OK )
		{
			try
			{
				final Context context = getContext();
				final String[] logins = AppUtils.getAccountTokens ( context );
				userId = AppUtils.getAccountIdOrMinusOne ( context );
				userEmail = logins[ 0 ];
				userName = logins[ 1 ];
			}
			catch ( final AccountUtils.NoAuthAccountFoundException e )
			{
				// No account found: the header switches to logged out, and the old email and name
				// stay in the fields but are not shown.
				userId = - 1L;
			}
			refreshAccountPreferences();
		}
		super.onActivityResult ( requestCode, resultCode, data );
	}

	@Override
	public void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );
		final Context context = getContext();
		userId = AppUtils.getAccountIdOrMinusOne ( context );
		try
		{
			final String[] logins = AppUtils.getAccountTokens ( context );
			userEmail = logins[ 0 ];
			userName = logins[ 1 ];
		}
		catch ( final AccountUtils.NoAuthAccountFoundException e )
		{
			userId = - 1L;
		}
		refreshAccountPreferences();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		AnalyticsEvents.logCurrentScreen ( requireActivity(), "settings" ); //NON-NLS
		// Account data is read again on every resume, so the header reflects account changes made
		// while this screen was hidden.
		try
		{
			final Context context = getContext();
			final String[] logins = AppUtils.getAccountTokens ( context );
			userId = AppUtils.getAccountIdOrMinusOne ( context );
			userEmail = logins[ 0 ];
			userName = logins[ 1 ];
		}
		catch ( final AccountUtils.NoAuthAccountFoundException e )
		{
			userId = - 1L;
		}
		refreshAccountPreferences();
	}

	@Override
	public void onViewCreated ( final View view, final Bundle savedInstanceState )
	{
		super.onViewCreated ( view, savedInstanceState );
		// Refreshes again once the list view exists.
		refreshAccountPreferences();
	}
}
