package com.belnerex.launchpad.core.interactors;

import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertTrue;

import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.UnreadFeedCountUpdatedEvent;
import com.belnerex.pelando.start.AppStart;
import com.squareup.otto.Subscribe;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The older version's feed, marked read at the API stand-in when the reader leaves it, announces its unread count as zero.
 */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class FeedListInteractorTest {

    @Test
    public void announcesNoUnreadItemsOnceTheFeedIsMarkedRead() throws Exception {
        Counts counts = new Counts();
        CoreController.getBus().register(counts);
        // The feed is on in the configuration that the start fetches.
        assertTrue(waitFor(null, () -> CoreController.getConfigurationRepository().usesKeywordAlertsForActivities()));
        new FeedListInteractor(new DeviceInteractor()).refreshFeed();
        assertTrue(waitFor(null, () -> counts.posted.contains(0)));
    }

    /** Keeps the unread counts that the bus delivers. */
    public static class Counts {
        final List<Integer> posted = new ArrayList<>();

        @Subscribe
        public void unreadFeedCountUpdated(UnreadFeedCountUpdatedEvent event) {
            posted.add(event.getFeedCount());
        }
    }
}
