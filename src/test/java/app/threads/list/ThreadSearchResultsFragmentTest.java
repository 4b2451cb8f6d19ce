package app.threads.list;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiStandIn;

/** The search results' deal list keeps its votes across a rotation. */
@RunWith(RobolectricTestRunner.class)
public class ThreadSearchResultsFragmentTest {

    /** A vote, with no thread saved, whose answer arrives after the screen is rotated is handled by the new list. */
    @Test
    public void aVoteAnsweredAfterARotationIsHandled() throws Exception {
        System.setProperty("api.base.url", ApiStandIn.start());
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        SearchThreadsFragment fragment = new SearchThreadsFragment();
        Bundle args = new Bundle();
        args.putString("arg:query", "mower");
        fragment.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "results").commitNow();

        fragment.voteOnThread(1L, 1L, 1);
        host.recreate();
        SearchThreadsFragment rotated = (SearchThreadsFragment) host.get().getSupportFragmentManager().findFragmentByTag("results");
        for (int i = 0; i < 1000 && (rotated.dealThreadVoteDelegate == null || rotated.dealThreadVoteDelegate.loaderIds.size() > 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(0, rotated.dealThreadVoteDelegate.loaderIds.size());
    }
}
