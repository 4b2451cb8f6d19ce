/*
 * Pager of deal-thread tabs: it builds a TimeFramePagerAdapter from the tab titles, a matching
 * order-by value array, the inherited thread type and group, a start tab and a time frame. The
 * start tab and time frame come from the fragment arguments in onCreate.
 */
package app.threads.list;

import android.content.res.Resources;
import android.os.Bundle;

import com.belnerex.pelando.R;

import app.profile.tabs.TimeFramePagerAdapter;

public class ThreadsPagerFragment extends GroupPagerFragment<BaseListFragment, TimeFramePagerAdapter> {

  public int startTab = 1;
  /**
   * Integer.MIN_VALUE marks "no time frame given" and is also the fallback when "arg:time_frame"
   * is absent.
   */
  public int timeFrame = Integer.MIN_VALUE;

  @Override public int getDefaultTab() {
    return 1;
  }

  public int[] orderByValues;

  @Override public TimeFramePagerAdapter createAdapter() {
    Resources res = getResources();
    // Kept in a field as well as passed to the adapter; it is read from resources again each time
    // createAdapter runs.
    orderByValues = res.getIntArray(R.array.main_tab_deal_threads_order_by);
    // The adapter gets startTab and timeFrame as they stand when this runs, so values set in
    // onCreate are used only if the adapter is built afterwards.
    return new TimeFramePagerAdapter(getChildFragmentManager(),
        res.getStringArray(R.array.tab_titles_deal_threads), orderByValues,
              threadTypeId, group, startTab, timeFrame);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // getArguments() must be non-null; the fallback 1 matches getDefaultTab().
    startTab = args.getInt("arg:user_defined_start_tab_position", 1);
    timeFrame = args.getInt("arg:time_frame", Integer.MIN_VALUE);
  }

}
