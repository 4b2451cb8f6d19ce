/*
 * Lets the user pick a group for a thread type and returns the choice to the fragment that started
 * it. The thread type id and the current main group id arrive as extras and go on as arguments to
 * a PostableGroupsFragment. The activity finishes at once when there is no valid thread type id.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;

import app.ui.base.ToolbarActivity;
import app.threads.list.PostableGroupsFragment;

public class GroupSelectionActivity extends ToolbarActivity {

    /**
     * The result comes back to this fragment's onActivityResult under request code 22147.
     */
    public static void startForResult(Fragment fragment, long threadTypeId, long mainGroupId) {
        Intent intent = new Intent(fragment.getActivity(), GroupSelectionActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:thread_type_id", threadTypeId);
        intent.putExtra("com.belnerex.pelando.extra:selected_main_group_id", mainGroupId);
        fragment.startActivityForResult(intent, 22147);
    }

    @Override
    public int getLayoutResource() {
        return com.belnerex.pelando.R.layout.activity_group_selection;
    }

    @Override public void onBackPressed() {
        // Marks the result as cancelled before the default back handling finishes the activity, so
        // the caller can tell a back press from a selection.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
            }
            else {
                long threadTypeId = extras.getLong("com.belnerex.pelando.extra:thread_type_id", -1L);
                // A missing id reads as -1, and any id of -1 or below ends the screen.
                if (threadTypeId <= -1L) {
                    finish();
                }
                else {
                    // Without this extra getLong returns 0, which is passed on to the fragment
                    // unchanged.
                    long selectedMainGroupId = extras.getLong("com.belnerex.pelando.extra:selected_main_group_id");

                    Fragment fragment = new PostableGroupsFragment();
                    Bundle args = new Bundle(2);
                    args.putLong("arg:thread_type_id", threadTypeId);
                    args.putLong("arg:selected_main_group_id", selectedMainGroupId);
                    fragment.setArguments(args);
                    fragmentManager.beginTransaction().add(R.id.content, fragment, "GroupSelectionFragment").commit();
                }
            }
        }
    }
}
