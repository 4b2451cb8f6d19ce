/*
 * Keeps recent search queries through Android's SearchRecentSuggestions, plus one active query
 * cached in a field and persisted in shared preferences. The nested provider serves suggestion
 * cursors by combining the recent-query rows of SearchRecentSuggestionsProvider with a cursor of
 * matching threads from the thread repository. Both the repository and the provider take their
 * authority and mode from the provider's static methods, which keeps saved and served suggestions
 * in the same store.
 */
package com.belnerex.launchpad.core.repositories;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.SearchRecentSuggestions;

import com.inkapplications.preferences.StringPreference;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.repositories.contracts.SearchRepositoryContract;

/**
 * Repository which manages Search Suggestions.
 *
 */
public class SearchRepository implements SearchRepositoryContract
{
	final String activeSearchKey = getClass().getSimpleName() + ".activeSearch";
	SearchRecentSuggestions suggestions;
	String activeQuery;

	public SearchRepository(Context context)
	{
		// Uses the same authority and mode that the provider registers in its constructor, so
		// queries saved here appear in its results.
		suggestions = new SearchRecentSuggestions(context, SearchSuggestionsProvider.getAuthority(), SearchSuggestionsProvider.getMode());
		activeQuery = null;
	}

	@Override
	public void saveQuery(String query)
	{
		suggestions.saveRecentQuery(query, null);
	}

	@Override
	public void clearQuery() {
		suggestions.clearHistory();
	}

	@Override
	public void setQuery(String query) {
		// Updates the in-memory copy and the stored preference together, so a new instance sees
		// the last query through getQuery.
		activeQuery = query;

        new StringPreference(CoreController.getSharedPreferences(), activeSearchKey).a(activeQuery);
	}

	@Override
	public String getQuery() {

		// A null field is filled from the preference; if the stored value is also null, the
		// preference is read again on each call.
		if (activeQuery == null) {
			activeQuery = new StringPreference(CoreController.getSharedPreferences(), activeSearchKey).e();
		}

		return activeQuery;
	}

	/**
	 * Provides Recent Search Suggestions
	 *
	 */
	public static class SearchSuggestionsProvider extends SearchRecentSuggestionsProvider
	{
		public SearchSuggestionsProvider()
		{
			setupSuggestions(getAuthority(), getMode());
		}

		@TargetApi(Build.VERSION_CODES.KITKAT)
		public static String getAuthority()
		{
			String authority = null;

			try {
				// The package name is read reflectively from BuildConfig.APPLICATION_ID and
				// suffixed with ".SearchSuggestionsProvider"; if the lookup fails, the stack trace
				// is printed and null is returned.
				String packageName = String.valueOf(Class.forName("com.belnerex.launchpad.BuildConfig").getField("APPLICATION_ID").get(null));
				authority = packageName + ".SearchSuggestionsProvider";
			} catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
				e.printStackTrace();
			}

			return authority;
		}

		public static int getMode()
		{
			// Query-only mode stores single-line suggestions with no second display line.
			return SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sort)
		{
			Cursor recentQueries = super.query(uri, projection, selection, selectionArgs, sort);
			// selectionArgs must hold at least one element, and its first element is the text used
			// to search threads.
			Cursor matchingThreads = CoreController.getThreadModelRepository().queryThreadsCursor(selectionArgs[0], 3);

			// moveToFirst both tests that a cursor has rows and positions it at the first one.
			boolean hasRecentQueries = recentQueries != null && recentQueries.moveToFirst();
			boolean hasMatchingThreads = matchingThreads != null && matchingThreads.moveToFirst();

			// Empty cursors are closed here because they are never returned to the caller.
			if (!hasRecentQueries && recentQueries != null) {
				recentQueries.close();
			}
			if (!hasMatchingThreads && matchingThreads != null) {
				matchingThreads.close();
			}

			// With both sources non-empty, recent queries come first and thread matches follow; if
			// both are empty, the result is null.
			if (hasRecentQueries && hasMatchingThreads) {
				return new MergeCursor(new Cursor[]{ recentQueries, matchingThreads });
			} else if (hasRecentQueries) {
				return recentQueries;
			} else if (hasMatchingThreads) {
				return matchingThreads;
			} else {
				return null;
			}
		}
	}
}
