package com.pelnono.presentation.search;

import static com.belnerex.pelando.start.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import app.model.ImageTransformation;
import app.search.SearchSuggestionsViewModel;
import app.search.adapter.model.SectionItemDisplayModel;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.R;
import com.pelnono.apps.android.app.activity.SearchFiltersActivity;
import com.pelnono.apps.android.app.activity.SearchResultsActivity;
import com.pelnono.presentation.search.history.SearchHistoryActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Typing in the app's search screen shows the suggestions that the server (the API stand-in) computed for the query. */
@RunWith(AppStart.StandInRunner.class)
public class SearchActivityTest {

    /**
     * Walks the tree depth-first, parents before children. isShown also skips text whose ancestor
     * is hidden, so recycled or gone rows do not count.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Passing false only types the query without submitting it.
     */
    private static List<String> shownAfterTyping(SearchActivity activity, String query) throws InterruptedException {
        activity.searchView.setQuery(query, false);
        List<String> shown = new ArrayList<>();
        // Polls at most 100 times, 50 ms apart, for about 5 s. It stops as soon as Northwind
        // appears and otherwise returns the last snapshot, so the caller's assertion prints it.
        for (int i = 0; i < 100 && !shown.contains("Northwind Electronics"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // Each round rebuilds the list from scratch, so text that has disappeared does not
            // stay in it.
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
        }
        return shown;
    }

    @Test
    public void typingShowsTheServersSuggestions() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        List<String> shown = shownAfterTyping(controller.get(), "north");
        assertTrue(shown.toString(), shown.contains("Northwind Electronics"));
        // Greenleaf, a merchant that does not match "north", must be absent, which shows the list
        // comes from the query.
        assertTrue(shown.toString(), !shown.contains("Greenleaf Garden"));
    }

    /** A suggestion of the circle template (the stand-in's merchants) has its image cropped to a circle. */
    @Test
    public void aCircleSuggestionsImageIsCroppedToACircle() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shownAfterTyping(activity, "north");
        Object northwind = null;
        // The provider shares the activity's ViewModelStore, so it reads the state the screen
        // already shows rather than creating a new model.
        for (Object item : new ViewModelProvider(activity).get(SearchSuggestionsViewModel.class).getStateLiveData().getValue().getItems()) {
            // Matches by title; if several items share it, the last one wins.
            if (item instanceof SectionItemDisplayModel && ((SectionItemDisplayModel) item).getTitle().equals("Northwind Electronics")) {
                northwind = item;
            }
        }
        assertEquals(ImageTransformation.CropCircle.INSTANCE, ((SectionItemDisplayModel) northwind).getImage().getTransformation());
    }

    /** Types a search, then empties the field: the recent searches head the suggestions (a tall screen shows them all). */
    private static SearchActivity searchedFor(String query) throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Passing true submits the query, which is what puts it in the history; emptying the field
        // afterwards brings the recent searches back.
        activity.searchView.setQuery(query, true);
        activity.searchView.setQuery("", false);
        await(activity, query, true);
        return activity;
    }

    /** A typed search stays in the history, whose item opens the results screen with the threads that the server finds. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void aPastSearchOpensTheThreadsThatTheServerFinds() throws Exception {
        SearchActivity activity = searchedFor("laptop");
        View item = await(activity, "laptop", true);
        // The found view is the row's TextView; the loop climbs to the nearest ancestor with a
        // click listener, the row itself.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), results.getComponent().getClassName());
        Activity resultsScreen = Robolectric.buildActivity(SearchResultsActivity.class, results).setup().get();
        await(resultsScreen, "Northwind 14\" laptop, 16 GB RAM", true);
        // A thread of another query must not appear, so the list is the server's answer for
        // "laptop".
        await(resultsScreen, "Cordless lawn mower half price", false);
    }

    /** The results' Discussions tab (SearchDiscussionsFragment) lists the discussions that the server finds. */
    @Test
    public void theDiscussionsTabListsTheDiscussionsFound() throws Exception {
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, SearchResultsActivity.createIntent(
                androidx.test.core.app.ApplicationProvider.getApplicationContext(), "headphones", 0, 0, 0, null, -1, null, true, true, true)).setup().get();
        // Tab index 1 is the second tab, Discussions.
        results.searchFragment.selectTab(1);
        await(results, "Which noise cancelling headphones?", true);
    }

    /** Filters → Vouchers → Apply on the Deals tab of "mower" shows that the server finds no voucher, as no error. */
    @Test
    public void aVoucherFilterListsTheVouchersFound() throws Exception {
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, SearchResultsActivity.createIntent(
                androidx.test.core.app.ApplicationProvider.getApplicationContext(), "mower", 0, 0, 0, null, -1, null, true, true, true)).setup().get();
        await(results, "Cordless lawn mower half price", true);
        shadowOf(results).clickMenuItem(R.id.menu_filter_results);
        // The filter menu item starts SearchFiltersActivity, whose intent is taken to build that
        // screen.
        Intent filters = shadowOf(results).getNextStartedActivity();
        Activity filtersScreen = Robolectric.buildActivity(SearchFiltersActivity.class, filters).setup().get();
        filtersScreen.findViewById(R.id.vouchers).performClick();
        filtersScreen.findViewById(R.id.apply).performClick();
        // Its result is fed back as if SearchFiltersActivity had returned, which makes the results
        // reload with the voucher filter.
        shadowOf(results).receiveResult(filters, shadowOf(filtersScreen).getResultCode(), shadowOf(filtersScreen).getResultIntent());
        await(results, "No deals found", true);
        await(results, "Cordless lawn mower half price", false);
        // Views.find gives null when no view shows that text, so this confirms the empty state is
        // not an error screen.
        assertEquals(null, find(results.getWindow().getDecorView(), "Something went wrong."));
    }

    /** The history screen, opened from the recent searches, lists the past search and clears it. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void theHistoryListsAPastSearchAndClearsIt() throws Exception {
        SearchActivity activity = searchedFor("coffee");
        // await returns the found view when waiting for it to show, so the History link can be
        // clicked directly.
        await(activity, "History", true).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchHistoryActivity.class.getName(), history.getComponent().getClassName());
        Activity historyScreen = Robolectric.buildActivity(SearchHistoryActivity.class, history).setup().get();
        await(historyScreen, "coffee", true);
        // Clearing all must remove the entry from the list.
        shadowOf(historyScreen).clickMenuItem(R.id.fragment_search_history_clear_all);
        await(historyScreen, "coffee", false);
    }

    /** Waits until the text shows (or no longer shows) on the screen. */
    private static View await(Activity activity, String text, boolean shown) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s.
        for (int i = 0; i < 200; i++) {
            View found = find(activity.getWindow().getDecorView(), text);
            // One test serves both waits: with shown false it returns null once the text has gone.
            if ((found != null) == shown) {
                return found;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // On timeout, lists every visible text in the failure message to show what was on screen
        // instead.
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        throw new AssertionError((shown ? "not shown: " : "still shown: ") + text + " in " + texts);
    }
}
