/*
 * Shows search results for a query taken from a search intent. parseSearchIntent extracts and
 * trims the query into searchQuery; onCreate and onNewIntent then place a new results pager
 * fragment under one tag, and later recreations find it by that tag and restore the query from
 * saved state. An intent without a usable query finishes the activity on first launch but is
 * ignored when it arrives later. Subclasses decide how a new search starts.
 */
package app.ui.activity.base;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.batch.android.R;

import app.threads.list.SearchResultsPagerFragment;
import app.ui.base.TabLayoutActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class SearchResultsActivityBase extends TabLayoutActivity {

    public String searchQuery;
    public SearchResultsPagerFragment searchFragment;

    /**
     * Reads the search query from the given {@code intent}.
     *
     * @param intent the given intent
     * @return true if a valid query was found
     */
    public final boolean parseSearchIntent(final Intent intent) {
        final String action = intent.getAction();

        // Both the platform search action and the Google search action are accepted, but only when
        // they carry a query extra.
        if ((Intent.ACTION_SEARCH.equals(action) || "com.google.android.gms.actions.SEARCH_ACTION".equals(action))
                && intent.hasExtra(SearchManager.QUERY)) {

            final Bundle appData = intent.getExtras();
            String query = null;
            if (appData != null) {
                query = appData.getString(SearchManager.QUERY);
                appData.getLong("com.belnerex.pelando.extra:search_type", 0L);
                // The query is trimmed before use; " shoes " becomes "shoes", while a
                // whitespace-only query fails the second check, returns false and leaves
                // searchQuery unchanged.
                if (!TextUtils.isEmpty(query)) {
                    query = query.trim();
                    if (!TextUtils.isEmpty(query)) {
                        searchQuery = query;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @CallSuper
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // On first launch an intent without a valid query finishes the activity, and the
        // isFinishing check below then skips the toolbar setup.
        if (savedInstanceState == null) {
            if (parseSearchIntent(getIntent())) {
                searchFragment = SearchResultsPagerFragment.newInstance(searchQuery);
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content, searchFragment, "SearchResultsActivityBase");
                fragmentTransaction.commit();
            } else {
                finish();
            }
        } else {
            searchFragment = (SearchResultsPagerFragment) fragmentManager.findFragmentByTag("SearchResultsActivityBase");
            // The restored query defaults to null if it was never saved.
            searchQuery = savedInstanceState.getString("state:search_query", null);
        }

        if (!isFinishing()) {
            toolbar.setOnClickListener(v -> startSearch());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(com.belnerex.pelando.R.menu.activity_search_results, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A new query replaces the current results fragment; an intent without a valid query keeps
        // the current results.
        if (parseSearchIntent(intent)) {
            searchFragment = SearchResultsPagerFragment.newInstance(searchQuery);
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content, searchFragment, "SearchResultsActivityBase");
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case com.belnerex.pelando.R.id.menu_refresh:
                // Refresh only asks the pager to notify its current page, and the item counts as
                // handled even when no fragment exists.
                if (searchFragment != null) {
                    searchFragment.notifyCurrentFragment();
                }
                return true;

            case com.belnerex.pelando.R.id.menu_search:
                startSearch();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("state:search_query", searchQuery);
    }

    public abstract void startSearch();
}
