/*
 * Builds GetSearchSuggestionsUseCaseImpl over a SearchSuggestionRepository that combines Server,
 * the database-backed SearchSuggestionLocalDataStoreImpl and an in-memory SearchHistoryStore, with
 * an empty search history beside it. titlesFor runs one query and waits for the first successful
 * result that holds sections, then returns the item titles. The test asks for the same query twice
 * and expects one fetch, then asks a new query and expects a second fetch, so a query that was
 * already answered is served from the store.
 */
package app.search2

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.dao.SearchSuggestionsDaoImpl
import app.database.aggregates.ExplorationDefinitionEntityAndChildren
import app.search.history2.SearchSuggestionLocalDataStoreImpl
import app.search.mapping.CategorizedSearchMapperImpl
import app.search.mapping.CategoryDisplayListMapperImpl
import app.search.mapping.CriteriaEntityListMapperImpl
import app.search.mapping.DestinationDisplayListMapperImpl
import app.search.mapping.DestinationItemListMapperImpl
import app.search.mapping.DestinationRefListMapperImpl
import app.search.mapping.DestinationUrlEntityListMapperImpl
import app.search.mapping.ExplorationDefinitionListMapperImpl
import app.search.mapping.SearchDisplayListMapperImpl
import app.search.mapping.TopDisplayCategoryMapperImpl
import app.search.mapping.TopDisplayEntityListMapperImpl
import app.search.mapping.TopDisplayItemMapperImpl
import app.search.section.converter.Destination2EntityMapperImpl
import app.search.section.converter.DestinationUrlListMapperImpl
import app.search.section.converter.DisplayTemplateMapperImpl
import app.search.section.converter.ExplorationDefinitionDomainMapper
import app.search.section.converter.ExplorationDefinitionEntityMapperImpl
import app.search.section.converter.ExplorationDefinitionMapperImpl
import app.search.section.converter.LorlazaMessageDomainMapperImpl
import app.search.section.converter.SearchSectionMapperImpl
import app.search.section.converter.SectionThumbnailStyleConverter
import app.search.section.converter.SectionTypeConverter
import app.search.section.converter.TopDisplayEntityMapperImpl
import com.pelnono.database.PepperDatabase
import app.data.mapper.DestinationInformationToDomainMapper
import app.data.mapper.DestinationToDomainMapper
import app.data.mapper.ExplorationDefinitionMapper
import app.data.model.Destination
import app.data.model.DestinationInformation
import app.domain.model.ListScope
import app.error.ApiError
import app.error2.SortOrder
import app.inmemorycache.SearchHistoryStore
import app.result.LoadState
import app.result.Result
import app.result.Success
import app.search.data.SearchFetcher
import app.search.data.SearchSuggestionRepository
import app.search.history3.SearchHistoryRepository
import app.search.mapper.DefaultActionMapper
import app.search.mapper.SearchSectionItemMapper
import app.search.mapper.SearchSectionMapper
import app.search.model.SearchDisplay
import app.search.model.SearchResult
import app.search.model.SearchSection
import app.search.model.SearchSectionItem as StoredItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Typing a query: the suggestions come from the server once, are stored in the app's database, and are shown from there after. */
@RunWith(RobolectricTestRunner::class)
class GetSearchSuggestionsTest {

    /** The server: one section of the merchants whose name holds the query. */
    private class Server : SearchFetcher {
        /**
         * Counts the fetchSections calls. The test reads this count to tell a server answer from
         * one served by the store.
         */
        var calls = 0
        override suspend fun fetchSections(criteria: SearchCriteria?): Result<List<SearchSection>, ApiError<SearchResult>> {
            calls++
            val query = criteria?.query.orEmpty()
            // The match is a case-insensitive substring test: "north" keeps only Northwind and
            // "cont" keeps only Contoso. A missing or empty query keeps all three, since every
            // name contains the empty string.
            val items = listOf("Northwind", "Contoso", "Fabrikam").filter { it.contains(query, ignoreCase = true) }.map {
                // The id and destination key are "merchant:" plus the name, and every destination
                // has merchantId 1. The name in SearchDisplay is what titlesFor later reads as the
                // title.
                StoredItem(
                    "merchant:$it",
                    SearchDisplay(it, null, SuggestionImageStyle.TITLE_AND_CIRCLE_IMAGE, ListScope.MERCHANT),
                    Destination("merchant:$it", "merchant", DestinationInformation(merchantId = 1L), null, null, null, null, null),
                    null,
                    null
                )
            }
            // The answer is always Success with one section. When no name matches, that section's
            // item list is empty.
            return Success(listOf(SearchSection("merchants", "Shops", items, null, "merchants")))
        }
    }

    /** The app's store of the sections, over its database. */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PepperDatabase::class.java)
        .allowMainThreadQueries().build()

    private val display = SearchSectionMapperImpl(SectionThumbnailStyleConverter(), SectionTypeConverter())

    /**
     * Six sources are taken from db, followed by the mappers in the constructor's positional
     * order, so the arguments must stay in that order.
     */
    private val store = SearchSuggestionLocalDataStoreImpl(
        db.viewedThreadDao, db.viewedCriteriaDao, SearchSuggestionsDaoImpl(db), db.threadSearchSource, db.sectionItemDao, db.bannerDao,
        CategorizedSearchMapperImpl(display, ExplorationDefinitionMapperImpl(object : ExplorationDefinitionDomainMapper {
            // Throws if a stored section brings an exploration definition, which fails the test.
            override fun apply(input: ExplorationDefinitionEntityAndChildren) = throw AssertionError("no exploration stored")
        })),
        TopDisplayCategoryMapperImpl(), CategoryDisplayListMapperImpl(), DestinationItemListMapperImpl(),
        SearchDisplayListMapperImpl(DisplayTemplateMapperImpl(SectionThumbnailStyleConverter(), SectionTypeConverter())),
        TopDisplayItemMapperImpl(), DestinationDisplayListMapperImpl(Destination2EntityMapperImpl()),
        DestinationUrlEntityListMapperImpl(DestinationUrlListMapperImpl()),
        ExplorationDefinitionListMapperImpl(ExplorationDefinitionEntityMapperImpl()),
        TopDisplayEntityListMapperImpl(TopDisplayEntityMapperImpl()), CriteriaEntityListMapperImpl(LorlazaMessageDomainMapperImpl()),
        DestinationRefListMapperImpl()
    )

    /**
     * Answers every history call with Success(Unit) and observes an empty section list that is
     * already LOADED, so the history adds no items of its own.
     */
    private object NoHistory : SearchHistoryRepository {
        override suspend fun fetchSearchHistory(query: String?, sortOrder: SortOrder, limit: Int) = Success(Unit)
        override suspend fun removeSearchHistoryItem(query: String) = Success(Unit)
        override suspend fun fetchSearchSuggestions(query: String?, sortOrder: SortOrder, limit: Int) = Success(Unit)
        override suspend fun observeSearchSections(sortOrder: SortOrder, limit: Int?) =
            flowOf(app.result.Loadable(Success(emptyList<SearchSectionItem>()), LoadState.LOADED))
        override suspend fun clearSearchHistory() = Success(Unit)
    }

    private val server = Server()
    /**
     * Any exploration definition that reaches this destination mapper throws and fails the test.
     */
    private val destinations = DestinationToDomainMapper(DestinationInformationToDomainMapper(object : ExplorationDefinitionMapper {
        override fun apply(input: app.data.model.ExplorationDefinition) = throw AssertionError("no exploration in these destinations")
    }))
    /**
     * JUnit makes a new test instance for each test, so server, db, the store and the
     * SearchHistoryStore start empty for each test.
     */
    private val suggestions = GetSearchSuggestionsUseCaseImpl(
        SearchSuggestionRepository(server, store, SearchHistoryStore(), SearchSectionMapper(SearchSectionItemMapper(destinations)), DefaultActionMapper()),
        NoHistory
    )

    private fun titlesFor(query: String): List<String> = runBlocking {
        withTimeout(5000) {
            // Emissions that are not Success, or that hold no sections, are skipped. first stops
            // collecting at the first one that matches, and withTimeout fails the test after five
            // seconds if none does.
            val shown = suggestions(SearchCriteria(query)).map { it.data }.first { it is Success && it.value.isNotEmpty() }
            (shown as Success).value.flatMap { section -> section.items.map { it.title } }
        }
    }

    @Test
    fun aQueryShowsTheServersSuggestionsAndTheStoreServesThemAgain() {
        assertEquals(listOf("Northwind"), titlesFor("north"))
        assertEquals(listOf("Northwind"), titlesFor("north"))
        // One call after two identical queries shows that the repeated "north" was served from the
        // store.
        assertEquals(1, server.calls)
        assertEquals(listOf("Contoso"), titlesFor("cont"))
        // A different query is fetched again, so the count rises to 2.
        assertEquals(2, server.calls)
    }
}
