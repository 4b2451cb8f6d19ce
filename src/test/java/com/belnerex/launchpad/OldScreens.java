package com.belnerex.launchpad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.launchpad.core.interactors.CurrentUserInteractor;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

/** What the older version's screen tests share: signing in, waiting on a screen, finding what it shows. */
public final class OldScreens {

    /** Signs in through the app's own interactor with a user of the API stand-in's data file. */
    public static boolean signIn(String username, String password) throws InterruptedException {
        AtomicBoolean signedIn = new AtomicBoolean();
        new CurrentUserInteractor().signIn(ApplicationProvider.getApplicationContext(), username, password,
                new Repository.SubmitModelCallback<CurrentUser>() {
                    @Override
                    public void onSubmitted(CurrentUser user, List<ErrorModel> errors) {
                        signedIn.set(true);
                    }

                    @Override
                    public void onError(List<ErrorModel> errors) {
                    }
                });
        return waitFor(null, signedIn::get);
    }

    /**
     * Runs the main looper and lays the screen out until the condition holds, 15 s at most. The looper runs
     * at least once, as between a user's taps: ButterKnife's listeners drop a tap until it has run.
     */
    public static boolean waitFor(View root, BooleanSupplier condition) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (root != null) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
