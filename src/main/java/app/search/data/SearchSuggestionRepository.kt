package app.search.data

import app.error2.ApiError
import app.result.LoadState
import app.result.Loadable
import app.result.Result
import app.result.Success
import app.result.Failure
import app.search.mapper.ActionMapper
import app.search.mapper.SectionMapper
import app.search2.SearchCriteria
import app.search2.SearchSectionSource
import app.search2.SearchSuggestionSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * SearchSuggestionRepository coordinates loading of SearchSuggestionSections and returns the result.
 *
 * It uses a [remoteDataStore] for network related operations, a [localDataStore] that stores and
 * observes the sections, and an [inMemoryDataStore] that keeps track of the criteria keys already loaded.
 */
class SearchSuggestionRepository(
    private val remoteDataStore: SearchFetcher,
    private val localDataStore: SearchCache,
    private val inMemoryDataStore: SearchRepository,
    private val sectionMapper: SectionMapper,
    private val remoteErrorMapper: ActionMapper
) : SearchSectionSource {

    override suspend fun load(criteria: SearchCriteria?): Flow<Loadable<Result<List<SearchSuggestionSection.TitledSuggestionSection>, ApiError>>> {
        return channelFlow {
            // Makes sure the remote check runs once per collection, not on every local change.
            var initialLoaded = false
            
            //It observes the stored section items; after the first emission
            //it loads them from remote unless this criteria key was already loaded
            localDataStore.observeSections(criteria = criteria).flowOn(Dispatchers.Default)
                .map { dbResult ->
                    when (dbResult) {
                        is Success -> {
                            val transformedResult = dbResult.value.map {
                                sectionMapper.apply(it)
                            }

                            Success(transformedResult)
                        }
                        is Failure -> {
                            dbResult
                        }
                    }
                }.map {
                    // The first local emission is tagged LOADING; later ones, such as the
                    // re-emission after a remote store, are tagged LOADED.
                    Loadable(data = it, state = if (initialLoaded) LoadState.LOADED else LoadState.LOADING)
                }.collect {
                    this.send(it)

                    if (!initialLoaded) {

                        initialLoaded = true
                        // If the first read fails, no remote load is started for this collection.
                        if (it.data is Failure) {
                            //we have an error loading data from the database at first position
                            return@collect
                        }

                        // Only the first emission gets here. A true result marks the cached
                        // sections as final. False starts a remote load. A failure sends nothing
                        // more, so the state stays LOADING. A null criteria uses DEFAULT_KEY.
                        when (val loadResult = inMemoryDataStore.deleteSearchTerm(query = criteria?.toKey() ?: SearchCriteria.DEFAULT_KEY)) {
                            is Success -> {
                                if (loadResult.value) {
                                    this.send(it.copy(state = LoadState.LOADED))
                                } else {
                                    // Launched as a child of the channelFlow so this collect keeps
                                    // forwarding local emissions while the fetch runs. The flow
                                    // stays open until that child finishes.
                                    this.launch { this@channelFlow.loadSections(criteria = criteria) }
                                }
                            }
                            is Failure -> {
                                // the error is ignored
                            }
                        }
                    }
                }
        }
    }

    private suspend fun ProducerScope<Loadable<Result<List<SearchSuggestionSection.TitledSuggestionSection>, ApiError>>>.loadSections(criteria: SearchCriteria?) {
        when (val result = this@SearchSuggestionRepository.remoteDataStore.fetchSections(criteria = criteria)) {
            is Success -> {
                when (val result = this@SearchSuggestionRepository.localDataStore.storeSections(criteria = criteria, items = result.value)) {
                    is Success -> {
                        val count = result.value

                        // The key is saved only after fetch and store both succeed. A failed fetch
                        // or store leaves it unsaved.
                        this@SearchSuggestionRepository.inMemoryDataStore.saveSearchTerm(query = criteria?.toKey() ?: SearchCriteria.DEFAULT_KEY)

                        // Only an empty store sends a result from here. A non-zero count sends
                        // nothing in this method.
                        if (count == 0) {
                            this.send(Loadable(data = Success(emptyList()), state = LoadState.LOADED))
                        }
                    }
                    is Failure -> {
                        // A local store failure is reported as Offline, not as the underlying
                        // error.
                        this.send(Loadable(data = Failure(ApiError.Offline), state = LoadState.LOADED))
                    }
                }
            }
            is Failure -> {
                this.send(Loadable(data = Failure(this@SearchSuggestionRepository.remoteErrorMapper.apply(result.value)), state = LoadState.LOADED))
            }
        }
    }

}
