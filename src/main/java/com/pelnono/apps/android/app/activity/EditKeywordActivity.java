/*
 * A keyword form shown in the fragment, started for a result with one request code. start opens an
 * empty form. startForEdit passes the keyword's hash, text, temperature and instant-email flag as
 * extras, which become the fragment's arguments. Whether the menu is enabled lives in
 * buttonsEnabled: setButtonsEnabled stores it and invalidates the menu so that
 * onPrepareOptionsMenu applies it again. Save and Delete build a bundle from the fragment's fields
 * and restart one of its loaders.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belnerex.pelando.R;

import app.threads.list.EditKeywordFragment;
import app.ui.base.ToolbarActivity;

/**
 * Hosts EditKeywordFragment, to add a keyword alert or edit or delete one. Its menu saves or
 * deletes through the fragment's loaders, whose results close the screen with result 2 (saved) or
 * 3 (deleted) for KeywordAlertsFragment.
 */
public class EditKeywordActivity extends ToolbarActivity {
    /**
     * Both starters use this code, so the caller's onActivityResult can match the answer from this
     * screen.
     */
    public static final int REQUEST_CODE = 49752;

    /**
     * Set in onCreate, both when it is added and when it is found again by tag after a restore.
     */
    public EditKeywordFragment fragment;
    /**
     * Starts false, so Save and Delete stay disabled until something calls
     * setButtonsEnabled(true).
     */
    public boolean buttonsEnabled;

    public static void start(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), EditKeywordActivity.class), REQUEST_CODE);
    }

    /**
     * The keyword_hash extra marks edit mode. onPrepareOptionsMenu shows Delete only when this
     * extra is present.
     */
    public static void startForEdit(Fragment fragment, String keywordHash, String keyword, int temperature, boolean instantEmail) {
        final Intent intent = new Intent(fragment.requireContext(), EditKeywordActivity.class);
        intent.putExtra(".arg:keyword_hash", keywordHash);
        intent.putExtra(".arg:keyword", keyword);
        intent.putExtra(".arg:temperature", temperature);
        intent.putExtra(".arg:instant_email", instantEmail);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the FragmentManager re-creates the fragment, so it is found by tag
        // instead of being added twice.
        if (savedInstanceState == null) {
            fragment = new EditKeywordFragment();
            // No extras: a new keyword is created.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, "EditKeywordFragment").commit();
        } else {
            fragment = (EditKeywordFragment) getSupportFragmentManager().findFragmentByTag("EditKeywordFragment");
        }
    }

    /**
     * invalidateOptionsMenu makes onPrepareOptionsMenu run again, which applies the new state to
     * Save and Delete.
     */
    public void setButtonsEnabled(boolean enabled) {
        buttonsEnabled = enabled;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_edit_keyword, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_save).setEnabled(buttonsEnabled);
        final MenuItem delete = menu.findItem(R.id.menu_delete);
        // A new keyword has no hash extra, so Delete stays hidden for it.
        delete.setVisible(getIntent().hasExtra(".arg:keyword_hash"));
        delete.setEnabled(buttonsEnabled);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id != R.id.menu_save && id != R.id.menu_delete) {
            return super.onOptionsItemSelected(item);
        }
        final Bundle args = new Bundle();
        // Both actions send the hash. A delete sends only the hash, while a save also sends the
        // form fields.
        args.putString("arg:keyword_hash", fragment.keywordHash);
        if (id == R.id.menu_save) {
            args.putString("arg:keyword", fragment.keywordText.getText().toString());
            // Custom mode sends the typed temperature, slider mode the level's temperature.
            final boolean custom = fragment.customSettingsGroup.getVisibility() == View.VISIBLE;
            args.putInt("arg:temperature", custom ? fragment.customTemperature : fragment.temperatureLevel);
            args.putBoolean("arg:instant_email", fragment.instantEmailCheckBox.isChecked());
        }
        // Both buttons are turned off before the request starts, so a second tap cannot restart
        // the loader while the first request runs.
        setButtonsEnabled(false);
        // restartLoader, unlike initLoader, runs again with the new bundle even when a loader with
        // this id already exists.
        fragment.getLoaderManager().restartLoader(id == R.id.menu_save ? R.id.loader_post_user_keyword : R.id.loader_delete_keyword,
                args, fragment.loaderCallbacks);
        return true;
    }
}
