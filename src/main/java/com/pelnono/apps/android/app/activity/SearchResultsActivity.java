/*
 * Search results screen built on SearchResultsActivityBase. createIntent packages a query and a
 * filter set into an ACTION_SEARCH intent, with the query under SearchManager.QUERY. startSearch
 * does not search here: it hands the current query to SearchActivity and logs that the search was
 * opened. Each resume reports the screen to Firebase Analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.presentation.search.SearchActivity;

import app.ui.activity.base.SearchResultsActivityBase;
import app.common.coroutine.AnalyticsEvents;

public class SearchResultsActivity extends SearchResultsActivityBase {

  /**
   * Unlike the filters screen, the group travels as a whole PepperGroup and the merchant name is
   * included. PepperGroup must therefore be a type that putExtra accepts, such as Parcelable or
   * Serializable.
   */
  public static Intent createIntent(Context context, String searchQuery,
                                    long searchType, int orderBy,
                                    long typeThreadId,
                                    PepperGroup group,
                                    long merchantId, String merchantName,
                                    boolean showExpired,
                                    boolean showLocal,
                                    boolean showClearance) {
    Intent intent = new Intent(context, SearchResultsActivity.class);
    // ACTION_SEARCH with SearchManager.QUERY is the pair the platform search framework uses for a
    // query intent.
    intent.setAction(Intent.ACTION_SEARCH);
    intent.putExtra(SearchManager.QUERY, searchQuery);
    intent.putExtra("com.belnerex.pelando.extra:search_type", searchType);
    intent.putExtra("com.belnerex.pelando.extra:order_by", orderBy);
    intent.putExtra("com.belnerex.pelando.extra:type_thread_id", typeThreadId);
    intent.putExtra("com.belnerex.pelando.extra:group", group);
    intent.putExtra("com.belnerex.pelando.extra:merchant_id", merchantId);
    intent.putExtra("com.belnerex.pelando.extra:merchant_name", merchantName);
    intent.putExtra("com.belnerex.pelando.extra:show_expired", showExpired);
    intent.putExtra("com.belnerex.pelando.extra:show_local", showLocal);
    intent.putExtra("com.belnerex.pelando.extra:show_clearance", showClearance);
    return intent;
  }

  @Override
  public void startSearch() {
    // searchQuery is the inherited field. TextUtils.isEmpty treats null and "" alike, so neither
    // opens SearchActivity nor logs the event.
    if (!TextUtils.isEmpty(searchQuery)) {
      SearchActivity.Companion.start(this, searchQuery);

      AnalyticsEvents.logOpenSearch(getBaseContext());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
    // Logged as "search_results_old" on every resume.
    firebaseAnalytics.setCurrentScreen(this, "search_results_old", null);
  }
}
