package com.belnerex.launchpad.ui.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.core.interactors.CurrentUserInteractor;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.views.widgets.comment.SubmitCommentWidget;
import com.belnerex.pelando.start.AppStart;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A signed-in reader of the older version posts a comment on a deal; the deal shows it when it opens again. */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class ThreadDetailActivityTest {

    @Test
    public void postsACommentThatTheThreadShowsOnItsNextLoad() throws Exception {
        AtomicBoolean signedIn = new AtomicBoolean();
        new CurrentUserInteractor().signIn(ApplicationProvider.getApplicationContext(), "anna", "anna-pass",
                new Repository.SubmitModelCallback<CurrentUser>() {
                    @Override
                    public void onSubmitted(CurrentUser user, List<ErrorModel> errors) {
                        signedIn.set(true);
                    }

                    @Override
                    public void onError(List<ErrorModel> errors) {
                    }
                });
        assertTrue(waitFor(null, signedIn::get));

        Activity first = open();
        View root = first.getWindow().getDecorView();
        boolean ok = waitFor(root, () -> shows(root, "Bought one, the screen is great."));
        dump(root, "");
        assertTrue(ok);
        SubmitCommentWidget widget = find(root, SubmitCommentWidget.class);
        widget.onSubmit("Ordered one too, thanks!");
        View again = open().getWindow().getDecorView();
        assertTrue(waitFor(again, () -> shows(again, "Ordered one too, thanks!")));
    }

    private static Activity open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThreadDetailActivity.class)
                .putExtra("ARG_KEY_THREAD_ID", 101L);
        return Robolectric.buildActivity(ThreadDetailActivity.class, intent).setup().get();
    }

    private static boolean waitFor(View root, BooleanSupplier condition) throws InterruptedException {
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

    private static <T> T find(View view, Class<T> type) {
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

    private static void dump(View v, String in) {
        System.out.println("DUMP " + in + v.getClass().getSimpleName() + " " + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + "  ");
    }

    private static boolean shows(View view, String text) {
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
