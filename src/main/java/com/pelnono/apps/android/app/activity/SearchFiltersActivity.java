/*
 * Shows the search filter form for a calling fragment and reports back to it. start packs nine
 * filter values into intent extras and launches with startActivityForResult. onCreate reads them
 * back and passes them to SearchFiltersFragment under its own "arg:" keys. Pressing back sets
 * RESULT_CANCELED, and the hosted fragment is reachable through the public searchFragment field.
 * The open transition animation is suppressed.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.threads.list.SearchFiltersFragment;

public class SearchFiltersActivity extends AppCompatActivity {

  /**
   * Set in onCreate, either to the new fragment or by tag lookup after recreation. It stays null
   * when the launch intent carries no extras.
   */
  public SearchFiltersFragment searchFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState == null) {
      Bundle extras = getIntent().getExtras();
      // Without extras no fragment is added, so the screen is empty and searchFragment stays null.
      if (extras != null) {
        // Defaults for missing keys: 0 for search type, thread type and order, -1 for group and
        // merchant ids, true for each boolean, and 61442 for filter type.
        long searchType = extras.getLong("com.belnerex.pelando.extra:search_type", 0);
        long typeThreadId = extras.getLong("com.belnerex.pelando.extra:type_thread_id", 0);
        long groupId = extras.getLong("com.belnerex.pelando.extra:group_id", -1);
        long merchantId = extras.getLong("com.belnerex.pelando.extra:merchant_id", -1);
        int orderBy = extras.getInt("com.belnerex.pelando.extra:order_by", 0);
        boolean showExpired = extras.getBoolean("com.belnerex.pelando.extra:show_expired", true);
        boolean showLocal = extras.getBoolean("com.belnerex.pelando.extra:show_local", true);
        boolean showClearance = extras.getBoolean("com.belnerex.pelando.extra:show_clearance", true);
        int filterType = extras.getInt("com.belnerex.pelando.extra:filter_type", 61442);

        searchFragment = new SearchFiltersFragment();
        // Capacity 9 matches the nine arguments. The "type_thread_id" extra is stored here as
        // "arg:deal_type", so the key names do not map one to one.
        Bundle arguments = new Bundle(9);
        arguments.putLong("arg:search_type", searchType);
        arguments.putLong("arg:deal_type", typeThreadId);
        arguments.putLong("arg:group_id", groupId);
        arguments.putLong("arg:merchant_id", merchantId);
        arguments.putInt("arg:order_by", orderBy);
        arguments.putBoolean("arg:include_expired", showExpired);
        arguments.putBoolean("arg:include_local", showLocal);
        arguments.putBoolean("arg:include_clearance", showClearance);
        arguments.putInt("arg:filter_type", filterType);
        searchFragment.setArguments(arguments);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The fragment goes into the window's root content container, and this activity never sets
        // a layout of its own.
        transaction.add(android.R.id.content, searchFragment, "SearchFiltersFragment");
        transaction.commit();
      }
    } else {
      searchFragment = (SearchFiltersFragment) getSupportFragmentManager().findFragmentByTag("SearchFiltersFragment");
    }

    // Passing 0 for both animations disables the transition. It runs on first launch and on
    // recreation alike.
    overridePendingTransition(0, 0);
  }

  @Override
  public void onBackPressed() {
    // Sets the result explicitly, so the caller's onActivityResult sees RESULT_CANCELED when the
    // user goes back.
    setResult(RESULT_CANCELED);
    super.onBackPressed();
  }

  /**
   * Launching through the fragment sends the result, with request code 51049, to that fragment's
   * onActivityResult rather than to its activity. The extra keys here must match the ones read in
   * onCreate.
   */
  public static void start(Fragment fragment,
                           long searchType, long typeThreadId, long groupId, long merchantId,
                           int orderBy, boolean showExpired, boolean showLocal, boolean showClearance, int filterType) {
    Intent intent = new Intent(fragment.getContext(), SearchFiltersActivity.class);
    intent.putExtra("com.belnerex.pelando.extra:search_type", searchType);
    intent.putExtra("com.belnerex.pelando.extra:type_thread_id", typeThreadId);
    intent.putExtra("com.belnerex.pelando.extra:group_id", groupId);
    intent.putExtra("com.belnerex.pelando.extra:merchant_id", merchantId);
    intent.putExtra("com.belnerex.pelando.extra:order_by", orderBy);
    intent.putExtra("com.belnerex.pelando.extra:show_expired", showExpired);
    intent.putExtra("com.belnerex.pelando.extra:show_local", showLocal);
    intent.putExtra("com.belnerex.pelando.extra:show_clearance", showClearance);
    intent.putExtra("com.belnerex.pelando.extra:filter_type", filterType);
    fragment.startActivityForResult(intent, 51049);
  }

  @Override
  public void onResume() {
    super.onResume();
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
    // Records this screen in Firebase Analytics as "search_filters_old" on every resume.
    firebaseAnalytics.setCurrentScreen(this, "search_filters_old", null);
  }
}
