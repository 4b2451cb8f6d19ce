/*
 * Checks LorlazaMessageDao against an in-memory PepperDatabase that allows main-thread queries, so
 * the test can query on its own thread. It inserts two messages with sort values 10 and 20 through
 * a suspend call driven by runBlocking, then checks the minimum and maximum sort values and a
 * descending paged read. A transactional insert of one message must then leave only that message.
 */
package app.data.dao;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.test.core.app.ApplicationProvider;

import app.search.suggestion.model.LorlazaMessageEntity;
import com.pelnono.database.PepperDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LorlazaMessageDaoTest {

    @Test
    public void cachesMessagesAndReplacesThemOnSync() throws Exception {
        PepperDatabase database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase.class)
                .allowMainThreadQueries()
                .build();
        LorlazaMessageDao dao = new LorlazaMessageDao(database);

        List<LorlazaMessageEntity> page = Arrays.asList(
                new LorlazaMessageEntity("a", "first", 10L, 1000L),
                new LorlazaMessageEntity("b", "second", 20L, 2000L));
        // runBlocking drives the suspend insert from Java: the lambda passes the coroutine's
        // continuation as the suspend function's last argument, and the call returns once the
        // insert has finished.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> dao.insertMessages(page, continuation));
        assertEquals(10L, dao.getMinSortValue());
        assertEquals(20L, dao.getMaxSortValue());
        // create gives a Room LimitOffsetDataSource. loadRange(0, 10) reads up to ten rows from
        // the start, here both stored ones, so b with sort value 20 comes first.
        List<LorlazaMessageEntity> descending = ((LimitOffsetDataSource<LorlazaMessageEntity>) dao.queryDesc().create()).loadRange(0, 10);
        assertEquals("b", descending.get(0).getId());

        // The sync empties the cache before it stores the new messages.
        List<LorlazaMessageEntity> synced = Collections.singletonList(new LorlazaMessageEntity("c", "third", 30L, 3000L));
        // Afterwards one row with sort value 30 must remain, and a and b must be gone.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> dao.insertMessagesInTransaction(synced, continuation));
        // Ascending order is used here, but with a single row left only the count and content
        // matter.
        List<LorlazaMessageEntity> ascending = ((LimitOffsetDataSource<LorlazaMessageEntity>) dao.queryAsc().create()).loadRange(0, 10);
        assertEquals(1, ascending.size());
        assertEquals("third", ascending.get(0).getContent());
        database.close();
    }
}
