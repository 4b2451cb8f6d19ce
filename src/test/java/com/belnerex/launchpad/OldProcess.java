package com.belnerex.launchpad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.belnerex.launchpad.core.database.LaunchpadProvider;
import com.belnerex.launchpad.ui.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The older version's Application started as Android starts its process: the content provider that
 * the manifest declares, which opens the database, is created before Application.onCreate (Robolectric
 * creates providers only on their first use), and its program's launcher is its own MainActivity.
 *
 * The build holds one set of resources for both versions, in which the support library's layouts are
 * androidx's under the same names; the older version's screens inflate them with the support library's
 * classes of those names, as its own resources would have them.
 */
public class OldProcess extends ApplicationController {
    private static final String[][] SUPPORT_NAMES = {
            {"androidx.appcompat.widget.", "android.support.v7.widget."},
            {"androidx.appcompat.view.menu.", "android.support.v7.view.menu."},
            {"androidx.recyclerview.widget.", "android.support.v7.widget."},
            {"androidx.cardview.widget.", "android.support.v7.widget."},
            {"androidx.core.widget.", "android.support.v4.widget."},
            {"androidx.coordinatorlayout.widget.", "android.support.design.widget."},
            {"com.google.android.material.appbar.", "android.support.design.widget."},
            {"com.google.android.material.snackbar.", "android.support.design.widget."},
            {"com.google.android.material.internal.", "android.support.design.internal."},
    };

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(LaunchpadProvider.class, "com.belnerex.pelando.launchpad");
        // No Play services here: binding the advertising id service fails, as on a device without them
        // (Robolectric would otherwise connect it with a null binder, which the Facebook SDK can't take).
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        registerActivityLifecycleCallbacks(new SupportInflation());
        // This program's launcher is its own MainActivity (the one manifest's launcher is the newer app's):
        // a push's tap opens the launcher with the push.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(getPackageName());
        Shadows.shadowOf(getPackageManager()).addResolveInfoForIntent(launcher,
                getPackageManager().resolveActivity(new Intent(this, MainActivity.class), 0));
        // A device has an Android id, which the older version registers itself under; Robolectric's has none.
        android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3c9a2e7b1d4c60");
        // Android's runtime always has a default handler, which logs a crash; the older version's own
        // handler hands crashes on to it.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> throwable.printStackTrace());
        }
        super.onCreate();
    }

    static String supportName(String name) {
        for (String[] names : SUPPORT_NAMES) {
            if (name.startsWith(names[0])) {
                return names[1] + name.substring(names[0].length());
            }
        }
        return name;
    }

    /** Installs, before AppCompat does, an inflater factory that hands AppCompat the support names. */
    private static class SupportInflation implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(final Activity activity, Bundle savedInstanceState) {
            if (!(activity instanceof AppCompatActivity)) {
                return;
            }
            final LayoutInflater inflater = LayoutInflater.from(activity);
            if (inflater.getFactory() != null) {
                return;
            }
            inflater.setFactory2(new LayoutInflater.Factory2() {
                @Override
                public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                    String supportName = supportName(name);
                    View view = ((AppCompatActivity) activity).getDelegate().createView(parent, supportName, context, attrs);
                    if (view == null && !supportName.equals(name)) {
                        try {
                            view = inflater.createView(context, supportName, null, attrs);
                        } catch (ClassNotFoundException e) {
                            return null;
                        }
                    }
                    return view;
                }

                @Override
                public View onCreateView(String name, Context context, AttributeSet attrs) {
                    return onCreateView(null, name, context, attrs);
                }
            });
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
