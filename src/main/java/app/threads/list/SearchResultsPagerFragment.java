/*
 * Tab host for search results: it takes one query string, builds a SearchPagerAdapter from the
 * search tab titles and that query, and opens the tab given in the arguments. A missing argument
 * bundle or an empty query closes the host activity right away.
 */
package app.threads.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belnerex.pelando.R;

import app.content.editor.TabbedPagerFragment;
import app.profile.tabs.SearchPagerAdapter;
import app.profile.tabs.pager.TabFragmentAdapter;

/**
 * Fragment hosting the pager for search results.
 */
public class SearchResultsPagerFragment extends TabbedPagerFragment {

  public String query;

  /**
   * Always starts on tab 0; the bundle holds exactly the two entries it was sized for.
   */
  public static SearchResultsPagerFragment newInstance(String query) {
    SearchResultsPagerFragment fragment = new SearchResultsPagerFragment();
    Bundle args = new Bundle(2);
    args.putString("arg:query", query);
    args.putInt("arg:selected_tab", 0);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public TabFragmentAdapter createAdapter() {
    // Reads the query field, so it depends on onCreate having set it from the arguments.
    return new SearchPagerAdapter(
        getChildFragmentManager(),
        getResources().getStringArray(R.array.tab_titles_search_results), query);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // Both a null bundle and an empty or null query finish the activity, because the adapter has
    // no query to search with.
    if (args == null) {
      requireActivity().finish();
    } else {
      query = args.getString("arg:query");
      if (TextUtils.isEmpty(query)) {
        requireActivity().finish();
      }
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    viewPager = view.findViewById(R.id.viewpager);
    updatePagerVisibility();
    // The selected tab is applied only on first creation; after recreation the ViewPager restores
    // its own current page from its saved state.
    if (savedInstanceState == null) {
      viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", 0));
    }
  }
}
