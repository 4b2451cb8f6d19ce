/*
 * Shows counts of cached database entries and offers actions that clear cached data, each running
 * as a loader. onCreate wires the two clear preferences to start their loaders. onActivityCreated
 * shows loading summaries and starts the count loader. onCreateLoader maps each loader id to its
 * task, and onLoadFinished passes the count result to showEntryCounts. The three count preferences
 * are looked up once in onCreate and may be null, so every use checks them.
 */
package app.preferences2;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.preference.Preference;

import com.belnerex.pelando.R;

import app.common.coroutine.AnalyticsEvents;
import app.forum.tasks.base.BaseTask;
import app.forum.tasks.ClearCacheTask;
import app.forum.tasks.ClearNotificationsTask;
import app.forum.tasks.ThreadCountTask;
import app.domain.model.JsonPayload;
import app.loader.fragment.LoaderEmptyViewFragment;

public class CacheSettingsFragment extends LoaderEmptyViewFragment
{
	/**
	 * Filled in onCreate; each stays null when its key is absent from the inflated screen.
	 */
	public Preference commentCountPreference;
	public Preference threadCountPreference;
	public Preference userCountPreference;

	@Override
	public JsonPayload.Builder getInformation()
	{
		return new JsonPayload.Builder().
				put ( "screen_name", "settings_applicationdata" ); //NON-NLS
	}

	@Override
	public JsonPayload getDestination()
	{
		return getInformation().build();
	}

	@Override
	public void onCreatePreferences ( Bundle savedInstanceState, String rootKey )
	{
		final int preferencesId = R.xml.preferences_cache;
		final String key = getString ( R.string.preferences_cache_key );
		// Only the subtree under this key is shown.
		setPreferencesFromResource ( preferencesId, key );
	}

	@Override
	public void onActivityCreated ( Bundle savedInstanceState )
	{
		super.onActivityCreated ( savedInstanceState );
		//noinspection ConstantConditions
		getActivity().setTitle ( R.string.preferences_cache );
		// Each count shows the loading text until the count loader finishes.
		final String loading = getString ( R.string.preferences_loading );
		if ( this.userCountPreference != null )
		{
			this.userCountPreference.setSummary ( loading );
		}
		if ( this.threadCountPreference != null )
		{
			this.threadCountPreference.setSummary ( loading );
		}
		if ( this.commentCountPreference != null )
		{
			this.commentCountPreference.setSummary ( loading );
		}
		// Null args reach ThreadCountTask through onCreateLoader; the outcome arrives in
		// onLoadFinished.
		getLoaderManager().initLoader ( R.id.loader_query_database_entry_count, null, this.loaderCallbacks );
	}

	/**
	 * Ids not handled here go to the base class, which picks their task.
	 */
	@Override
	public BaseTask onCreateLoader ( int id, Bundle args )
	{
		switch ( id )
		{
			case R.id.loader_query_database_entry_count:
				return new ThreadCountTask ( getContext(), args );

			case R.id.loader_clear_database_data:
				return new ClearNotificationsTask ( getContext(), args );

			case R.id.loader_clear_image_cache:
				return new ClearCacheTask ( getContext(), args );

			default:
				return super.onCreateLoader ( id, args );
		}
	}

	/**
	 * The array has size + 3 entries and this screen's three ids go after the first size slots;
	 * size 2 puts them at indices 2, 3 and 4.
	 */
	@Override
	public int[] createLoaderIds ( int size )
	{
		final int[] ids = new int [ 3 + size ];
		int x = size; // the first slots are left for the base class ids
		ids[ x ] = R.id.loader_query_database_entry_count;
		x++;
		ids[ x ] = R.id.loader_clear_database_data;
		x++;
		ids[ x ] = R.id.loader_clear_image_cache;
		return ids;
	}

	@Override
	public void onLoadFinished ( final int loaderId, final BaseTask loader, final int result, final Bundle args )
	{
		switch ( loaderId )
		{
			case R.id.loader_query_database_entry_count:
			{
				showEntryCounts ( result, args );
				break;
			}

			// The clear loaders finish without any UI change, and the shown counts are not
			// refreshed.
			case R.id.loader_clear_database_data:
				break;

			case R.id.loader_clear_image_cache:
				break;

			default:
			{
				super.onLoadFinished ( loaderId, loader, result, args );
			}
		}
	}

	@Override
	public void onCreate ( Bundle savedInstanceState )
	{
		// super.onCreate builds the preference tree through onCreatePreferences, so the lookups
		// below must come after it.
		super.onCreate ( savedInstanceState );
		this.userCountPreference = findPreference ( getString ( R.string.preferences_cache_user_count_key ) );
		this.threadCountPreference = findPreference ( getString ( R.string.preferences_cache_thread_count_key ) );
		this.commentCountPreference = findPreference ( getString ( R.string.preferences_cache_comment_count_key ) );
		final Preference pref = findPreference ( getString ( R.string.preferences_cache_image_count_key ) );
		// Hidden from the list but still present in the tree.
		pref.setVisible ( false );

		final Preference deleteDatabase = findPreference ( getString ( R.string.preferences_cache_delete_database_key ) );
		if ( deleteDatabase != null )
		{
			deleteDatabase.setOnPreferenceClickListener ( new Preference.OnPreferenceClickListener()
			{

				@Override
				public boolean onPreferenceClick ( Preference preference )
				{
					// Starts the clear task under its own id; LoaderManager reuses an existing
					// loader with the same id instead of creating a new one.
					getLoaderManager().initLoader ( R.id.loader_clear_database_data, null, CacheSettingsFragment.this.loaderCallbacks );
					return true;
				}
			} );
		}
		final Preference clearImages = findPreference ( getString ( R.string.preferences_cache_clear_image_key ) );
		if ( clearImages != null )
		{
			clearImages.setOnPreferenceClickListener ( new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick ( Preference preference )
				{
					getLoaderManager().initLoader ( R.id.loader_clear_image_cache, null, CacheSettingsFragment.this.loaderCallbacks );
					return true;
				}
			} );
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		AnalyticsEvents.logCurrentScreen ( requireActivity(), "settings_applicationdata" ); //NON-NLS
	}

	@Override
	public boolean shouldAddItemDecoration()
	{
		return false;
	}

	/**
	 * A result of 1 means success and each count comes from args; arg:thread_count 12 gives the
	 * plural form for 12. Any other result puts the error text on all three entries.
	 */
	public final void showEntryCounts ( final int result, final Bundle args )
	{
		if ( result == 1 )
		{
			final Resources resources = getResources();
			if ( this.userCountPreference != null )
			{
				final int memberCount = args.getInt ( "arg:member_count" ); //NON-NLS
				this.userCountPreference.setSummary (
						resources.
								getQuantityString (
										R.plurals.preferences_cache_entry_count_summary,
										memberCount,
										memberCount ) );
			}
			if ( this.threadCountPreference != null )
			{
				final int thread_count = args.getInt ( "arg:thread_count" ); //NON-NLS
				this.threadCountPreference.setSummary (
						resources.
								getQuantityString (
										R.plurals.preferences_cache_entry_count_summary,
										thread_count,
										thread_count ) );
			}
			if ( this.commentCountPreference != null )
			{
				final int comment_count = args.getInt ( "arg:comment_count" ); //NON-NLS
				this.commentCountPreference.setSummary (
						resources.
								getQuantityString (
										R.plurals.preferences_cache_entry_count_summary,
										comment_count,
										comment_count ) );
			}
		}
		else
		{
			final String error = getString ( R.string.preferences_error );
			if ( this.userCountPreference != null )
			{
				this.userCountPreference.setSummary ( error );
			}
			if ( this.threadCountPreference != null )
			{
				this.threadCountPreference.setSummary ( error );
			}
			if ( this.commentCountPreference != null )
			{
				this.commentCountPreference.setSummary ( error );
			}
		}
	}
}
