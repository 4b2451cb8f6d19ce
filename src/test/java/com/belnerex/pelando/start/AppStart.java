package com.belnerex.pelando.start;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageParser;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageParser;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;
import org.robolectric.shadows.ShadowLooper;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import standin.api.ApiStandIn;

/**
 * The start command's host (see README): Robolectric creates the Application that the manifest names,
 * then this starts the launcher activity, or the activity or URL in the system property start.target,
 * prints the texts that the screen shows and writes a PNG of it to target/start.png.
 * Its name ends in no Test, so the test run leaves it to the start command.
 * Its runner first starts the API stand-in (stubs/api) and points the app at it through the system
 * property api.base.url, unless -Dapi.stand-in=off, and gives the app's process its default name and the
 * device an Android id and a network connection, as Android does.
 */
@RunWith(AppStart.StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Robolectric's runner, which starts the API stand-in before it creates the Application. */
    public static class StandInRunner extends RobolectricTestRunner {
        public StandInRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
            if (!"off".equals(System.getProperty("api.stand-in"))) {
                try {
                    System.setProperty("api.base.url", ApiStandIn.start());
                } catch (java.io.IOException e) {
                    throw new InitializationError(e);
                }
                System.out.println("== API stand-in at " + System.getProperty("api.base.url"));
            }
        }

        @Override
        protected Class<?>[] getExtraShadows(FrameworkMethod method) {
            // Those of the test's @Config, then the device's.
            return java.util.stream.Stream.concat(java.util.Arrays.stream(super.getExtraShadows(method)),
                    java.util.stream.Stream.of(DefaultProcessName.class, DeviceId.class, ConnectedNetwork.class)).toArray(Class<?>[]::new);
        }
    }

    /**
     * A device's network, connected and validated (it reaches the internet) from before the app starts,
     * which the app's work waits for: Robolectric's is neither.
     */
    @Implements(ConnectivityManager.class)
    public static class ConnectedNetwork extends ShadowConnectivityManager {
        @Implementation
        protected NetworkInfo getActiveNetworkInfo() {
            return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                    true, NetworkInfo.State.CONNECTED);
        }

        @Implementation
        protected NetworkCapabilities getNetworkCapabilities(Network network) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            Shadows.shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            return capabilities;
        }
    }

    /** A device has an Android id, which the app registers itself under; Robolectric's has none. */
    @Implements(Settings.Secure.class)
    public static class DeviceId extends ShadowSettings.ShadowSecure {
        @Implementation
        protected static String getString(ContentResolver resolver, String name) {
            String value = ShadowSettings.ShadowSecure.getString(resolver, name);
            return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "3e9b71c04d2a58f6" : value;
        }
    }

    /**
     * Android names the app's process after its package where the manifest names none (its package
     * manager fills the application's info with it), and WorkManager runs work only in that default
     * process. Robolectric leaves the name null from API 28 on.
     */
    @Implements(value = PackageParser.class, isInAndroidSdk = false)
    public static class DefaultProcessName extends ShadowPackageParser {
        @Implementation
        protected static String buildProcessName(String pkg, String defProc, CharSequence procSeq, int flags,
                String[] separateProcesses, String[] outError) {
            return reflector(Parser.class).buildProcessName(pkg, defProc == null ? pkg : defProc, procSeq, flags,
                    separateProcesses, outError);
        }

        @ForType(PackageParser.class)
        interface Parser {
            @Static
            @Direct
            String buildProcessName(String pkg, String defProc, CharSequence procSeq, int flags,
                    String[] separateProcesses, String[] outError);
        }
    }

    @Test
    public void start() throws Exception {
        show(launch(intentFor(System.getProperty("start.target", ""))));
    }

    static Intent intentFor(String target) {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent;
        if (target.contains(":")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        } else if (!target.isEmpty()) {
            intent = new Intent().setClassName(context, target.startsWith(".") ? context.getPackageName() + target : target);
            return intent;
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalStateException("No activity of the manifest takes " + intent);
        }
        if (target.isEmpty() && !inBuild(info.activityInfo.name)) {
            return firstScreenInBuild(context, info.activityInfo.name);
        }
        return intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Until the launcher is in the build, the start opens the first activity of the manifest that is. */
    static Intent firstScreenInBuild(Context context, String launcher) {
        try {
            for (android.content.pm.ActivityInfo activity : context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
                if (inBuild(activity.name)) {
                    System.out.println("== the launcher " + launcher + " is not in the build yet; starting " + activity.name);
                    return new Intent().setClassName(context, activity.name);
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No activity of the manifest is in the build");
    }

    static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the activity, then, as Android does, each activity of the app that the screen on top starts
     * (the last one that it started comes to the front), and gives the screen on top.
     */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Activity activity = open(intent);
        for (Intent started = startedScreen(activity); started != null; started = startedScreen(activity)) {
            Activity opened = open(started);
            // One that finishes at once leaves the screen below it on top.
            activity = opened.isFinishing() ? activity : opened;
        }
        return activity;
    }

    /** The intent of the app's activity in the build that the screen started last, or null. */
    static Intent startedScreen(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clearNextStartedActivities();
        ResolveInfo info = started == null ? null : activity.getPackageManager().resolveActivity(started, 0);
        if (info == null || !info.activityInfo.packageName.equals(activity.getPackageName()) || !inBuild(info.activityInfo.name)) {
            return null;
        }
        return new Intent(started).setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            // The main looper runs what background work has posted to it meanwhile.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return activity;
    }

    static void show(Activity activity) throws Exception {
        PrintStream out = System.out;
        out.println("== " + activity.getClass().getName() + ": " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        printTexts(root, out);
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream file = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        out.println("== screen written to " + png.getAbsolutePath());
    }

    static void printTexts(View view, PrintStream out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), out);
            }
        }
    }
}
