/*
 * Feeds a fixed flow of LOADED Loadable values through addAppRatingThreadFlow's
 * addAppRatingCardToThreadFlow with position 3, and collects the data of each emission. A Success
 * with four items must come out with the APP_RATING onboarding card inserted at index 3. A Success
 * with only three items, where index 3 would merely append, must pass unchanged. A Failure must
 * also pass through untouched.
 */
package app.exploration.list;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.config.AdItem;
import app.error2.ApiError;
import app.result.Failure;
import app.result.LoadState;
import app.result.Loadable;
import app.result.Success;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;

public class AppRatingThreadFlowTransformTest {

    /**
     * Builds count ad items with ids "0" up to count - 1, so two calls with the same count
     * describe the same list.
     */
    private static List<ExplorationListItem> items(int count) {
        List<ExplorationListItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new ExplorationListItem.ExplorationAdItem(new AdItem(String.valueOf(i), false)));
        }
        return items;
    }

    /** The data of each emission after the rating card was put in at position 3. */
    private static List<Object> withCard(Object... results) throws InterruptedException {
        List<Object> out = new ArrayList<>();
        // Each emitted Loadable's data is appended. Returning Unit.INSTANCE completes the suspend
        // emit at once.
        FlowCollector<Loadable<Object>> collector = (value, continuation) -> {
            out.add(value.getData());
            return Unit.INSTANCE;
        };
        // Each result is wrapped as a LOADED Loadable. The raw Flow type lets the Object array
        // feed flowOf's vararg.
        Flow upstream = FlowKt.flowOf(Arrays.stream(results).map(r -> new Loadable<>(r, LoadState.LOADED)).toArray());
        // runBlocking returns only after the transform has collected every upstream value, so out
        // is complete when it returns.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                AppRatingThreadFlowTransformKt.addAppRatingCardToThreadFlow((FlowCollector) collector, upstream, 3, continuation));
        return out;
    }

    @Test
    public void theRatingCardGoesInsideTheListOnlyAndFailuresPassThrough() throws InterruptedException {
        ExplorationListItem card = new ExplorationListItem.ExplorationOnboardingCard(new OnboardingCard(OnboardingCard.CardType.APP_RATING));
        List<ExplorationListItem> withCardAtThree = items(4);
        // Expected first list: items 0, 1 and 2, then the card, then item 3.
        withCardAtThree.add(3, card);

        List<Object> data = withCard(new Success<>(items(4)), new Success<>(items(3)), new Failure<>(ApiError.Offline.INSTANCE));

        assertEquals(Arrays.asList(new Success<>(withCardAtThree), new Success<>(items(3)), new Failure<>(ApiError.Offline.INSTANCE)), data);
    }
}
