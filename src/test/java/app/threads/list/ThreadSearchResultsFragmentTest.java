package app.threads.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.database.ContentCursorLoader;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.Views;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiStandIn;

/** The search results' deal list keeps its votes across a rotation, and its pinned threads follow the filters. */
@RunWith(RobolectricTestRunner.class)
public class ThreadSearchResultsFragmentTest {

    /** A vote, with no thread saved, whose answer arrives after the screen is rotated is handled by the new list. */
    @Test
    public void aVoteAnsweredAfterARotationIsHandled() throws Exception {
        System.setProperty("api.base.url", ApiStandIn.start());
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        SearchThreadsFragment fragment = showResults(host);

        fragment.voteOnThread(1L, 1L, 1);
        host.recreate();
        SearchThreadsFragment rotated = (SearchThreadsFragment) host.get().getSupportFragmentManager().findFragmentByTag("results");
        for (int i = 0; i < 1000 && (rotated.dealThreadVoteDelegate == null || rotated.dealThreadVoteDelegate.loaderIds.size() > 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(0, rotated.dealThreadVoteDelegate.loaderIds.size());
    }

    /** A change of the filters queries the pinned threads of the new search, not those of the first one again. */
    @Test
    public void aFilterChangeQueriesThePinnedThreadsOfTheNewSearch() throws Exception {
        System.setProperty("api.base.url", ApiStandIn.start());
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        SearchThreadsFragment fragment = showResults(host);

        fragment.onActivityResult(51049, Activity.RESULT_OK, new Intent().putExtra("com.belnerex.pelando.extra:order_by", 1));
        ContentCursorLoader pinned = (ContentCursorLoader) fragment.getLoaderManager().getLoader(R.id.loader_query_search_pinned_results);
        assertEquals(fragment.buildSearchQuery(fragment.buildInitialLoaderArgs()), pinned.selectionArgs[1]);
    }

    /** The get-deal button of a result opens the deal's link. */
    @Test
    public void theGetDealButtonOpensTheDealsLink() throws Exception {
        System.setProperty("api.base.url", ApiStandIn.start());
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        showResults(host);
        View screen = host.get().getWindow().getDecorView();
        Views.await(() -> Views.find(screen, "Cordless lawn mower half price") != null);

        Views.row(Views.find(screen, "Cordless lawn mower half price")).findViewById(R.id.deal_thread_get_deal).performClick();
        Intent deal = shadowOf(host.get()).getNextStartedActivity();
        assertEquals("https://greenleaf.example/mower", deal == null ? null : deal.getDataString());
    }

    /** The search results for "mower" in the host, tagged "results". */
    private static SearchThreadsFragment showResults(ActivityController<AppCompatActivity> host) {
        SearchThreadsFragment fragment = new SearchThreadsFragment();
        Bundle args = new Bundle();
        args.putString("arg:query", "mower");
        fragment.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "results").commitNow();
        return fragment;
    }
}
