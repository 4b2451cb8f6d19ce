/*
 * Lets the user pick a country from a locally stored list, or choose none, and returns the pick as
 * the result of the hosting CountrySelectionActivity. The list loads in two steps. The top-country
 * cursor is queried first, and its arrival starts the query for the remaining countries. An empty
 * top list also starts a ConfigSyncTask to fetch countries. The selected ISO and name are kept in
 * fields and saved across recreation. They are also pushed into the adapter's binders so the
 * matching row, or the no-country row, is highlighted.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.thread.viewholders.CountryHolder;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.CountrySelectionActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.CountryCursorAdapter;
import app.action.request.ConfigSyncTask;
import app.content.editor.MultiLoaderFragment;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.ErrorDisplay;
import app.database.ContentCursorLoader;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.util.ScreenArgs;

public class CountrySelectionFragment extends MultiLoaderFragment<RecyclerView, CountryCursorAdapter> implements CountryCursorAdapter.CountryAdapterListener
{
	@Override
	public JsonPayload.Builder getInformation()
	{
		return ScreenArgs.of("screen_name", "deal_post_countries");
	}

	//hold current selection for knowing which position to highlight
	public String selectedCountryIso;
	/**
	 * Display name of the selected country. It is null on first creation and after the no-country
	 * row is chosen, so it is set only by a country click or by restored state.
	 */
	public String selectedCountryName;

	private static final String STATE_SELECTED_COUNTRY_ISO = "state:selected_country_iso";
	private static final String STATE_SELECTED_COUNTRY_NAME = "state:selected_country_name";

	/**
	 * Id of the BaseTask loader that syncs countries. It is kept apart from the two cursor loader
	 * ids handled in onCreateLoader.
	 */
	private static final int LOADER_GET_COUNTRIES = R.id.loader_get_countries;

	@Override
	public EmptyView.Type getCurrentType()
	{
		return EmptyView.Type.UNKNOWN_ERROR;
	}

	@Override
	public int[] getLoaderIds(int length)
	{
		// The array is one slot longer than requested, and the extra last slot holds the sync
		// loader id. For length 2 it has three entries, with index 2 set to LOADER_GET_COUNTRIES.
		int[] loaderIds = new int[length + 1];
		loaderIds[length] = LOADER_GET_COUNTRIES;

		return loaderIds;
	}

	@CallSuper
	@Override
	public void onLoaderFinished(int id, BaseTask loader, int status, Bundle results)
	{
		if (id == LOADER_GET_COUNTRIES)
		{
			// For the sync task, statuses 1 and 2 need nothing here and any other status goes to
			// ErrorDisplay. Results for other ids are left to the parent.
			if (status != 1 && status != 2)
			{
				ErrorDisplay.handleFragmentError(this, status, results, getDestination());
			}
		}
		else
		{
			super.onLoaderFinished(id, loader, status, results);
		}
	}

	@CallSuper
	@Override
	public void onLoaderReset(int id, BaseTask loader)
	{
		if (id != LOADER_GET_COUNTRIES)
		{
			super.onLoaderReset(id, loader);
		}
	}

	@CallSuper
	@Override
	public BaseTask createLoader(int id, Bundle args)
	{
		// Only the sync id builds a ConfigSyncTask here; every other id is created by the parent.
		if (id != LOADER_GET_COUNTRIES)
		{
			return super.createLoader(id, args);
		}
		else
		{
			return new ConfigSyncTask(getContext(), args);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_recyclerview_with_margins, container, false);
	}

	//Saves currently selected country
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// Either value may be null, and a restored null ISO brings back the no-country state.
		outState.putString(STATE_SELECTED_COUNTRY_ISO, selectedCountryIso);
		outState.putString(STATE_SELECTED_COUNTRY_NAME, selectedCountryName);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		pageAdapter = new CountryCursorAdapter(this);
		setPageAdapter(pageAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// On first creation the ISO comes from the arguments and the name stays null until a
		// click. On recreation both come from the saved state.
		if (savedInstanceState == null)
		{
			//This is the first time - get value from the fragment arguments
			selectedCountryIso = getArguments().getString("arg:iso");
			selectedCountryName = null;
		}
		else
		{
			//Getting back to the screen
			selectedCountryIso = savedInstanceState.getString(STATE_SELECTED_COUNTRY_ISO);
			selectedCountryName = savedInstanceState.getString(STATE_SELECTED_COUNTRY_NAME);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// This runs after onViewCreated has created pageAdapter, so the cast and binder updates
		// act on a live adapter. An empty or null ISO marks the no-country row as selected.
		CountryCursorAdapter adapter = (CountryCursorAdapter) pageAdapter;
		String countryIso = this.selectedCountryIso;
		adapter.countryBinder.selectedIso = countryIso;
		adapter.noCountryBinder.noneSelected = TextUtils.isEmpty(countryIso);
		adapter.notifyDataSetChanged();
		//load top country list first
		getLoaderManager().initLoader(R.id.loader_query_countries_top, null, this);
	}

	@Override
	public void onCountryClick(View view, CountryHolder holder)
	{
		// The name is read from the row's displayed text, so the result carries the label shown in
		// the list.
		setSelectedCountry(holder.countryIso, holder.countryName.getText().toString());
	}

	/**
	 * The no-selection row clears the country.
	 */
	@Override
	public void onNoCountryClick(View view)
	{
		setSelectedCountry(null, null);
	}

	/**
	 * Updates the fields and the highlight first. Then, only if the fragment is still attached to
	 * an activity, it sets RESULT_OK with ISO and name extras and finishes that activity. A
	 * detached fragment keeps just the local change.
	 */
	public final void setSelectedCountry(String countryIso, String countryName)
	{
		this.selectedCountryIso = countryIso;
		this.selectedCountryName = countryName;

		CountryCursorAdapter adapter = (CountryCursorAdapter) pageAdapter;
		adapter.countryBinder.selectedIso = countryIso;
		adapter.noCountryBinder.noneSelected = TextUtils.isEmpty(countryIso);
		adapter.notifyDataSetChanged();

		CountrySelectionActivity countrySelectionActivity = (CountrySelectionActivity) getActivity();

		if (countrySelectionActivity != null)
		{
			final Intent intent = new Intent();
			// Both extras are read through the activity's countryFragment field, not from this
			// method's parameters.
			intent.putExtra("com.belnerex.pelando.extra:selected_country_iso", countrySelectionActivity.countryFragment.selectedCountryIso);
			intent.putExtra("com.belnerex.pelando.extra:selected_country_name", countrySelectionActivity.countryFragment.selectedCountryName);

			countrySelectionActivity.setResult(Activity.RESULT_OK, intent);
			countrySelectionActivity.finish();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		switch (id)
		{
			case R.id.loader_query_countries:
				// Both country queries use the same sort, so the remaining countries come back in
				// list order. The two queries differ only in the is_top filter: 0 here, 1 for the
				// top list.
				return new ContentCursorLoader(getContext(), ActivitiesUri.COUNTRIES, new String[] { "countries_iso", "countries_name", "country_lists_is_top", "country_lists_order" },
						"country_lists_is_top = 0", null,
						"country_lists_is_top DESC, country_lists_order ASC");
			case R.id.loader_query_countries_top:
				return new ContentCursorLoader(getContext(), ActivitiesUri.COUNTRIES, new String[] { "country_lists_order", "countries_iso", "countries_name", "country_lists_is_top" },
						"country_lists_is_top = 1", null,
						"country_lists_is_top DESC, country_lists_order ASC");
			default:
				return super.onCreateLoader(id, args);
		}
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor data)
	{
		switch (loader.getId())
		{
			case R.id.loader_query_countries_top:
				CountryCursorAdapter adapter = (CountryCursorAdapter) pageAdapter;
				// The adapter is refreshed only when a different cursor object arrives.
				if (data != adapter.topCountries)
				{
					adapter.topCountries = data;
					adapter.notifyDataSetChanged();
				}

				//then load the remaining countries
				getLoaderManager().initLoader(R.id.loader_query_countries, null, this);

				// nothing stored locally yet: fetch the countries
				if (data != null && data.getCount() == 0)
				{
					// initLoader reuses an existing loader with the same id, so repeated
					// deliveries of an empty top list do not start a second sync. A null cursor
					// starts no sync.
					getLoaderManager().initLoader(LOADER_GET_COUNTRIES, null, loaderCallbacks);
				}
				break;
			// The remaining countries become the adapter's main cursor through swapCursor, while
			// the top list is held separately in topCountries.
			case R.id.loader_query_countries:
				((CountryCursorAdapter) pageAdapter).swapCursor(data);
				break;
			default:
				super.onLoadFinished(loader, data);
		}
	}


	@Override
	public void onLoaderReset(final Loader<Cursor> loader)
	{
		switch (loader.getId())
		{
			// The two country loaders need no cleanup here; only other ids reach the parent.
			case R.id.loader_query_countries:
				break;
			case R.id.loader_query_countries_top:
				break;
			default:
				super.onLoaderReset(loader);
		}
	}

	@Override
	public void onLoadNextPage(final RecyclerView lazyList)
	{
		// NA
	}

	@Override
	public void onPageIndexChanged(final RecyclerView lazyList, final int pageIndex, final int itemCount)
	{
		// NA
	}
}
