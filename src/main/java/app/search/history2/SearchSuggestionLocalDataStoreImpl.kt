/*
 * Keeps search sections in local storage keyed by search criteria and turns them back into
 * SearchSection lists. The read path asks the suggestions repository for a flow of section
 * entities paired with their items and destinations, then maps each emission into a SearchSection
 * list wrapped in Success. The write path runs eleven mappers over the incoming sections and adds
 * up the sizes of their results. It then hands every result, with the criteria key, to one
 * replaceSuggestions call. Both paths fall back to SearchCriteria.DEFAULT_KEY when the criteria is
 * null.
 */
package app.search.history2

import app.data.dao.BannerDao
import app.data.dao.SectionItemDao
import app.data.dao.SuggestionRepository
import app.data.dao.ThreadSearchSource
import app.data.dao.ViewedCriteriaDao
import app.data.dao.ViewedThreadDao
import app.database.aggregates.DestinationEntityAndChildren
import app.database.aggregates.SearchSectionItemEntityAndChildren
import app.result.Result
import app.result.Success
import app.search.data.SearchCache
import app.search.mapping.CategorizedSearchMapper
import app.search.mapping.CategoryDisplayListMapper
import app.search.mapping.CriteriaEntityListMapper
import app.search.mapping.DestinationDisplayListMapper
import app.search.mapping.DestinationItemListMapper
import app.search.mapping.DestinationRefListMapper
import app.search.mapping.DestinationUrlEntityListMapper
import app.search.mapping.ExplorationDefinitionListMapper
import app.search.mapping.SearchDisplayListMapper
import app.search.mapping.TopDisplayCategoryMapper
import app.search.mapping.TopDisplayEntityListMapper
import app.search.mapping.TopDisplayItemMapper
import app.search.model.SearchSection
import app.search.suggestion.model.SearchSectionEntity
import app.search2.SearchCriteria
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Implements SearchCache over the DAOs and mappers injected below. It holds no mutable fields, so
 * separate calls share only what the storage objects keep.
 */
class SearchSuggestionLocalDataStoreImpl
    /**
     * The first six parameters are storage objects: the suggestions repository is called directly
     * and the other five are passed into its calls. The remaining twelve are mappers: one for
     * reads and eleven for writes.
     */
    constructor(
        private val searchSuggestionListDao: ViewedThreadDao,
        private val searchSuggestionSectionAndSectionItemJoinDao: ViewedCriteriaDao,
        private val searchSuggestionsDao: SuggestionRepository,
        private val searchSuggestionSectionDao: ThreadSearchSource,
        private val searchSuggestionSectionItemDao: SectionItemDao,
        private val destinationDao: BannerDao,
        private val searchSectionEntityAndChildrenToSearchSectionTransformer: CategorizedSearchMapper,
        private val searchSectionToSearchListEntityTransformer: TopDisplayCategoryMapper,
        private val searchSectionToSearchSectionEntityTransformer: CategoryDisplayListMapper,
        private val searchSectionToSearchSectionItemEntityTransformer: DestinationItemListMapper,
        private val searchSectionToSearchDisplayEntityTransformer: SearchDisplayListMapper,
        private val searchSectionToSearchSectionAndSectionItemJoinEntityTransformer: TopDisplayItemMapper,
        private val searchSectionToDestinationEntityTransformer: DestinationDisplayListMapper,
        private val searchSectionToDestinationUrlEntityTransformer: DestinationUrlEntityListMapper,
        private val searchSectionToExplorationDefinitionEntityTransformer: ExplorationDefinitionListMapper,
        private val searchSectionToTopDisplayEntityTransformer: TopDisplayEntityListMapper,
        private val searchSectionToCriteriaEntityTransformer: CriteriaEntityListMapper,
        private val searchSectionToOcularOnClickEventEntityTransformer: DestinationRefListMapper
    ) : SearchCache {

        /** Load Flows */
        override suspend fun observeSections(criteria: SearchCriteria?):
            Flow<Success<List<SearchSection>>> {
            // The repository call runs once per observeSections call, not once per collection, so
            // every collector of the returned flow reuses this same upstream.
            val observeSuggestions: Flow<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>> =
                this.searchSuggestionsDao.observeSuggestions(
                    this.searchSuggestionSectionDao,
                    this.searchSuggestionSectionItemDao,
                    this.destinationDao,
                    // without criteria the default key is used
                    criteriaHash = criteria?.key ?: SearchCriteria.DEFAULT_KEY
                )
            // Each collection of this flow collects the upstream and emits exactly one Success per
            // upstream list. Nothing is emitted until the repository emits, and an exception
            // thrown by the mapper ends that collection.
            return object : Flow<Success<List<SearchSection>>> {
                override suspend fun collect(collector: FlowCollector<Success<List<SearchSection>>>) {
                    observeSuggestions.collect {
                        // The whole nested list of section, item and destination pairs goes to the
                        // mapper in one call, and an empty upstream list is still mapped and
                        // emitted.
                        collector.emit(
                            Success(
                                this@SearchSuggestionLocalDataStoreImpl.searchSectionEntityAndChildrenToSearchSectionTransformer.apply(it
                                )
                            )
                        )
                    }
                }
            }
        }

        // The value returned is the sum of the sizes of the eleven mapper results, not a count
        // reported by replaceSuggestions.
        override suspend fun storeSections(criteria: SearchCriteria?, items: List<SearchSection>):
            Result<Int, Unit> {
            // total number of entities handed to the DAO
            var transactionCount = 0
            // Holds the criteria key, derived the same way as in observeSections, so that stores
            // and reads for the same criteria use one key. It is passed as the third argument to
            // replaceSuggestions.
            var presentCount = criteria?.key ?: SearchCriteria.DEFAULT_KEY
            // This mapper and the join mapper below take the criteria together with the items,
            // while the other nine mappers see only the items.
            val searchSuggestionListEntityResult =
                this.searchSectionToSearchListEntityTransformer.
                apply(Pair(first = criteria, second = items)
                )
                    .also {
                        // For example, if this result has 1 entity, the section mapper returns 3
                        // and the item mapper returns 7, the count is 11 after those three steps.
                        transactionCount = transactionCount.plus(other = it.count())
                    }
            val searchSuggestionSectionEntitiesResult =
                this.searchSectionToSearchSectionEntityTransformer.
                apply(items)
                        .also {
                        transactionCount = transactionCount.plus(other = it.count())

                    }
            val billsEntityResult =
                this.searchSectionToSearchSectionItemEntityTransformer.
                apply(items)
                        .also {
                            transactionCount = transactionCount.plus(other = it.count())
                        }
            val searchSuggestionDisplayEntitiesResult =
                this.searchSectionToSearchDisplayEntityTransformer.
                apply(items)
                        .also {
                            transactionCount = transactionCount.plus(other = it.count())
                        }
            // This result is built from the same criteria and items pair as the list entities, so
            // both describe the same criteria.
            val searchSuggestionListJoinEntitiesResult =
                this.searchSectionToSearchSectionAndSectionItemJoinEntityTransformer.
                apply(Pair(first = criteria, second = items)
                )
                    .also {
                        transactionCount = transactionCount.plus(other = it.count())
                    }

            // Arguments are evaluated left to right, so the six mappers inlined here run and add
            // their counts before replaceSuggestions starts. All eleven results reach the
            // repository in this single call.
            this.searchSuggestionsDao.replaceSuggestions(
                this.searchSuggestionListDao,
                this.searchSuggestionSectionAndSectionItemJoinDao,
                presentCount,
                searchSuggestionListEntityResult,
                searchSuggestionSectionEntitiesResult,
                billsEntityResult,
                searchSuggestionDisplayEntitiesResult,
                searchSuggestionListJoinEntitiesResult,
                this.searchSectionToDestinationEntityTransformer.
                apply(items).also {
                    transactionCount = transactionCount.plus(other = it.count())
                },
                this.searchSectionToDestinationUrlEntityTransformer.
                apply(items).also {
                    transactionCount = transactionCount.plus(other = it.count())
                },
                this.searchSectionToExplorationDefinitionEntityTransformer.
                apply(items).also {
                    transactionCount = transactionCount.plus(other = it.count())
                },
                this.searchSectionToTopDisplayEntityTransformer.
                apply(items).also {
                    transactionCount = transactionCount.plus(other = it.count())
                },
                this.searchSectionToCriteriaEntityTransformer.
                apply(items).also {
                    transactionCount = transactionCount.plus(other = it.count())

                },
                this.searchSectionToOcularOnClickEventEntityTransformer.
                apply(items).also {
                    transactionCount = transactionCount.plus(other = it.count())
                }
            )
            // Reaching this line means replaceSuggestions returned without throwing. The count is
            // complete because every mapper ran during argument evaluation.
            return Success(transactionCount)
        }

    }
