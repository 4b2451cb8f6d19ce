package app.search2

import app.data.mapper.DestinationInformationToDomainMapper
import app.data.mapper.DestinationToDomainMapper
import app.data.mapper.ExplorationDefinitionMapper
import app.data.model.Destination
import app.data.model.DestinationInformation
import app.domain.model.ListScope
import app.error.ApiError
import app.error2.ApiError as DomainApiError
import app.error2.SortOrder
import app.inmemorycache.SearchHistoryStore
import app.result.LoadState
import app.result.Result
import app.result.Success
import app.search.data.SearchCache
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Typing a query: the suggestions come from the server once, are stored, and are shown from the store after. */
@RunWith(RobolectricTestRunner::class)
class GetSearchSuggestionsTest {

    /** The server: one section of the merchants whose name holds the query. */
    private class Server : SearchFetcher {
        var calls = 0
        override suspend fun fetchSections(criteria: SearchCriteria?): Result<List<SearchSection>, ApiError<SearchResult>> {
            calls++
            val query = criteria?.query.orEmpty()
            val items = listOf("Northwind", "Contoso", "Fabrikam").filter { it.contains(query, ignoreCase = true) }.map {
                StoredItem(
                    "merchant:$it",
                    SearchDisplay(it, null, SuggestionImageStyle.TITLE_AND_CIRCLE_IMAGE, ListScope.MERCHANT),
                    Destination("merchant:$it", "merchant", DestinationInformation(merchantId = 1L), null, null, null, null, null),
                    null,
                    null
                )
            }
            return Success(listOf(SearchSection("merchants", "Shops", items, null, "merchants")))
        }
    }

    /** The store of the sections, by criteria. */
    private class Store : SearchCache {
        val sections = MutableStateFlow<Map<String, List<SearchSection>>>(emptyMap())
        override suspend fun observeSections(criteria: SearchCriteria?): Flow<Result<List<SearchSection>, DomainApiError>> =
            sections.map { Success(it[criteria?.key ?: SearchCriteria.DEFAULT_KEY].orEmpty()) }

        override suspend fun storeSections(criteria: SearchCriteria?, items: List<SearchSection>): Result<Int, Unit> {
            sections.value = sections.value + ((criteria?.key ?: SearchCriteria.DEFAULT_KEY) to items)
            return Success(items.size)
        }
    }

    private object NoHistory : SearchHistoryRepository {
        override suspend fun fetchSearchHistory(query: String?, sortOrder: SortOrder, limit: Int) = Success(Unit)
        override suspend fun removeSearchHistoryItem(query: String) = Success(Unit)
        override suspend fun fetchSearchSuggestions(query: String?, sortOrder: SortOrder, limit: Int) = Success(Unit)
        override suspend fun observeSearchSections(sortOrder: SortOrder, limit: Int?) =
            flowOf(app.result.Loadable(Success(emptyList<SearchSectionItem>()), LoadState.LOADED))
        override suspend fun clearSearchHistory() = Success(Unit)
    }

    private val server = Server()
    private val destinations = DestinationToDomainMapper(DestinationInformationToDomainMapper(object : ExplorationDefinitionMapper {
        override fun apply(input: app.data.model.ExplorationDefinition) = throw AssertionError("no exploration in these destinations")
    }))
    private val suggestions = GetSearchSuggestionsUseCaseImpl(
        SearchSuggestionRepository(server, Store(), SearchHistoryStore(), SearchSectionMapper(SearchSectionItemMapper(destinations)), DefaultActionMapper()),
        NoHistory
    )

    private fun titlesFor(query: String): List<String> = runBlocking {
        withTimeout(5000) {
            val shown = suggestions(SearchCriteria(query)).map { it.data }.first { it is Success && it.value.isNotEmpty() }
            (shown as Success).value.flatMap { section -> section.items.map { it.title } }
        }
    }

    @Test
    fun aQueryShowsTheServersSuggestionsAndTheStoreServesThemAgain() {
        assertEquals(listOf("Northwind"), titlesFor("north"))
        assertEquals(listOf("Northwind"), titlesFor("north"))
        assertEquals(1, server.calls)
        assertEquals(listOf("Contoso"), titlesFor("cont"))
        assertEquals(2, server.calls)
    }
}
