package com.belnerex.launchpad.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

public class ActivityUtils {

    /**
     * Simple method for creating a new activity from a fragment.
     * E.g.:
     * <code>
     * ActivityUtils.startActivityForResultWith(this, DetailActivity.class, args, REQUEST_DETAIL);
     * </code>
     *
     * @param startingFragment  the fragment which is starting the new activity
     * @param newActivityClass  the class type of the new activity
     * @param extras            a bundle of any intent extras required by the new activity
     * @param requestCode       the integer to identify the class of interaction
     *                          when the result of the new activity is returned
     * @param <T>               the type of the new activity
     */
    public static <T extends android.app.Activity> void startActivityForResultWith(Fragment
            startingFragment, Class<T> newActivityClass, Bundle extras, int requestCode) {

        // Validate call
        if (startingFragment != null && startingFragment.isAdded() && newActivityClass != null) {
            // Reached only for an added fragment: a detached one has no activity to build the
            // Intent from and cannot start an activity for a result.
            Intent intent = new Intent(startingFragment.getActivity(), newActivityClass);
            if (extras != null)
                intent.putExtras(extras);
            // The result comes back to this fragment's onActivityResult; a support fragment
            // accepts only request codes that fit in 16 bits.
            startingFragment.startActivityForResult(intent, requestCode);
        } else {
            Log.e(TAG, "Couldn't start new activity. " +
                    "'startingFragment' and 'newActivityClass' must not be null.");
        }

    }

    /**
     * Takes the same arguments as startActivityForResultWith, minus the fragment.
     */
    public interface OnCreateNewActivityListener {
        <T extends Activity> void onCreateNewActivity(Class<T> activityClass, Bundle extras,
                                                      int requestCode);
    }

    private static final String TAG = ActivityUtils.class.getSimpleName();

}
