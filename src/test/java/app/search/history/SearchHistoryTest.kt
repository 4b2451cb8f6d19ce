/*
 * Builds the search-history stack on an in-memory Room database: SearchHistoryRepositoryImpl over
 * the local data store and its DAOs. The stack is read through SearchHistorySectionsUseCaseImpl,
 * written through RecentSearchesUseCaseImpl and emptied through ClearSearchHistoryUseCaseImpl, and
 * all three share the one repository. The test saves three queries, checks the titles listed,
 * clears the history and checks that the list is empty.
 */
package app.search.history

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.dao.DestinationDaoImpl
import app.data.dao.SectionItemDaoImpl
import app.data.dao.ThreadLookupDaoImpl
import app.data.mapper.DestinationInformationToDomainMapper
import app.data.mapper.DestinationToDomainMapper
import app.data.mapper.ExplorationDefinitionMapper
import app.main.data.dao.SearchHistoryRepositoryImpl as SearchHistoryDao
import app.result.Success
import app.result.SystemClock2
import app.search.history.repository.SearchHistoryRepositoryImpl
import app.search.history2.SearchHistoryLocalDataStoreImpl
import app.search.history3.ClearSearchHistoryUseCaseImpl
import app.search.history3.RecentSearchesUseCaseImpl
import app.search.history3.SearchHistorySectionsUseCaseImpl
import app.search.mapper.SearchSectionItemMapper
import app.search.mapping.SearchResultsMapperImpl
import app.search.section.converter.DisplayTemplateMapperImpl
import app.search.section.converter.ExplorationDefinitionDomainMapper
import app.search.section.converter.ExplorationDefinitionMapperImpl
import app.search.section.converter.SearchSectionMapperImpl
import app.search.section.converter.SectionThumbnailStyleConverter
import app.search.section.converter.SectionTypeConverter
import com.pelnono.database.PepperDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Searches typed are kept in the app's database, listed newest first, and cleared. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {

    /**
     * allowMainThreadQueries lets the DAOs run on the test's thread inside runBlocking, since Room
     * otherwise rejects queries on the main thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase::class.java)
        .allowMainThreadQueries().build()

    /**
     * Any call throws, so the test fails if a stored history row brings an exploration definition.
     */
    private val noExploration = object : ExplorationDefinitionDomainMapper {
        override fun apply(input: app.database.aggregates.ExplorationDefinitionEntityAndChildren) =
            throw AssertionError("no exploration in these destinations")
    }

    private val repository = SearchHistoryRepositoryImpl(
        SearchHistoryLocalDataStoreImpl(
            SearchHistoryDao(db), SectionItemDaoImpl(db), DestinationDaoImpl(db), ThreadLookupDaoImpl(db), SystemClock2(),
            DisplayTemplateMapperImpl(SectionThumbnailStyleConverter(), SectionTypeConverter()),
            SearchResultsMapperImpl(
                SearchSectionMapperImpl(SectionThumbnailStyleConverter(), SectionTypeConverter()),
                ExplorationDefinitionMapperImpl(noExploration)
            )
        ),
        SearchSectionItemMapper(DestinationToDomainMapper(DestinationInformationToDomainMapper(object : ExplorationDefinitionMapper {
            override fun apply(input: app.data.model.ExplorationDefinition) = throw AssertionError("no exploration")
        }))),
        CoroutineScope(Dispatchers.Default)
    )

    private fun shown(): List<String> = runBlocking {
        // A flow that never emits fails the test after five seconds instead of hanging. first
        // takes the current listing and stops collecting.
        withTimeout(5000) {
            val history = SearchHistorySectionsUseCaseImpl(repository)(Unit).first().data
            (history as Success).value.map { it.title }
        }
    }

    @Test
    fun searchesAreKeptNewestFirstAndCleared() = runBlocking {
        val save = RecentSearchesUseCaseImpl(repository)
        save("Shoes")
        // The short sleeps give each save a later clock reading, so the newest-first order does
        // not rest on equal timestamps.
        Thread.sleep(2)
        save("Hats")
        Thread.sleep(2)
        // The listed title is the latest spelling, so the expected entry is lowercase "shoes" and
        // not the first-saved "Shoes".
        save("shoes")
        // The same query in another case is one item, moved to the top.
        assertEquals(listOf("shoes", "Hats"), shown())

        // runBlocking waits for the clear to finish before shown reads the history again.
        ClearSearchHistoryUseCaseImpl(repository)(Unit)
        assertEquals(emptyList<String>(), shown())
        // An in-memory database holds nothing once it is closed, so the next test starts from an
        // empty one.
        db.close()
    }
}
