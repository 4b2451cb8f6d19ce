/*
 * Hosts a PlaceholderFragment under the tag MerchantsFragment and sets result code 0
 * (RESULT_CANCELED) when the user leaves by back or by the toolbar home item.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;
import android.view.MenuItem;

import app.ui.base.ToolbarActivity;
import app.threads.list.PlaceholderFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MerchantsActivity extends ToolbarActivity {
    @Override
    public void onBackPressed() {
        setResult(0);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(android.R.id.content, new PlaceholderFragment(), "MerchantsFragment");
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(0);
        }

        return super.onOptionsItemSelected(item);
    }
}
