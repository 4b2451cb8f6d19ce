/*
 * Hosts a CountrySelectionFragment that lets a caller pick a country, with the ISO code passed in
 * pre-selected. startForResult launches it from a fragment with request code 22148, and onCreate
 * moves the ISO extra into the fragment's arg:iso argument. After recreation the fragment is found
 * again by its tag.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ToolbarActivity;
import app.threads.list.CountrySelectionFragment;

public class CountrySelectionActivity extends ToolbarActivity {

  private static final String EXTRA_SELECTED_COUNTRY_ISO = "com.belnerex.pelando.extra:selected_country_iso";

  public CountrySelectionFragment countryFragment;

  public static void startForResult(Fragment fragment, String selectedCountryIso) {
    Intent intent = new Intent(fragment.getActivity(), CountrySelectionActivity.class);
    intent.putExtra(EXTRA_SELECTED_COUNTRY_ISO, selectedCountryIso);
    fragment.startActivityForResult(intent, 22148);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FragmentManager fragmentManager = getSupportFragmentManager();
    // The fragment is created and added only on first launch. Missing extras finish the activity,
    // while extras without the ISO key pass null as arg:iso.
    if (savedInstanceState == null) {
      Bundle extras = getIntent().getExtras();
      if (extras == null) {
        finish();
        return;
      }
      String countryIso = extras.getString(EXTRA_SELECTED_COUNTRY_ISO);
      CountrySelectionFragment fragment = new CountrySelectionFragment();
      Bundle args = new Bundle(1);
      args.putString("arg:iso", countryIso);
      fragment.setArguments(args);
      countryFragment = fragment;
      fragmentManager.beginTransaction()
          .add(R.id.content, countryFragment, "CountrySelectionFragmen")
          .commit();
    } else {
      // Must use the same tag string as the add above, or countryFragment stays null after
      // recreation.
      countryFragment = (CountrySelectionFragment) fragmentManager.findFragmentByTag("CountrySelectionFragmen");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "deal_post_countries", null);
  }
}
