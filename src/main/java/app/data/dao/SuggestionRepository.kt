/*
 * Writes and observes search suggestions keyed by a criteria hash. replaceSuggestions first marks
 * the criteria as viewed in two DAOs and then hands every entity list to one bulk insert.
 * observeSuggestions streams the sections found for the criteria through SectionFlow. For each
 * emitted section list, SectionFlow loads each section's items and pairs each item with its
 * destination banner, dropping items that have none. A section is kept even when all of its items
 * are dropped.
 */
package app.data.dao

import androidx.room.Insert
import app.database.aggregates.DestinationEntityAndChildren
import app.database.aggregates.SearchSectionItemEntityAndChildren
import app.search.suggestion.model.CriteriaEntity
import app.search.suggestion.model.DestinationEntity as Destination2
import app.search.suggestion.model.DestinationUrl
import app.search.suggestion.model.ExplorationDefinitionEntity
import app.search.suggestion.model.OcularOnClickEventEntity
import app.search.suggestion.model.SearchDisplayEntity
import app.search.suggestion.model.SearchListEntity
import app.search.suggestion.model.SearchSectionAndSectionItemJoinEntity
import app.search.suggestion.model.SearchSectionEntity
import app.search.suggestion.model.SearchSectionItemEntity
import app.search.suggestion.model.TopDisplayEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

abstract class SuggestionRepository{
  /**
   * The two viewed marks are written by separate calls before the insert. The insert uses Room's
   * default ABORT strategy, so a key that already exists makes it throw. Arguments reach
   * bulkSearchWrite by name, not by position; for example, suggestionImagePlaceholderDtos becomes
   * sectionItems.
   */
  suspend fun replaceSuggestions(
    viewedThreadDao: ViewedThreadDao,
    viewedCriteriaDao: ViewedCriteriaDao,
    criteriaHash: String,
    listEntities: List<SearchListEntity>,
    suggestions: List<SearchSectionEntity>,
    suggestionImagePlaceholderDtos: List<SearchSectionItemEntity>,
    suggestionTemplateDtos: List<SearchDisplayEntity>,
    suggestionTemplatesAndImagePlaceholders: List<SearchSectionAndSectionItemJoinEntity>,
    validDestinations: List<Destination2>,
    insertUrls: List<DestinationUrl>,
    destinationExplorations: List<ExplorationDefinitionEntity>,
    initialListDtos: List<TopDisplayEntity>,
    dtsCriteria: List<CriteriaEntity>,
    eventEntity: List<OcularOnClickEventEntity>,
  ) {
    viewedThreadDao.markViewed(criteriaHash)
    viewedCriteriaDao.markCriteriaViewed(criteriaHash)
    bulkSearchWrite(
        lists = listEntities,
        sections = suggestions,
        sectionItems = suggestionImagePlaceholderDtos,
        displays = suggestionTemplateDtos,
        joins = suggestionTemplatesAndImagePlaceholders,
        destinations = validDestinations,
        destinationUrls = insertUrls,
        explorations = destinationExplorations,
        topDisplays = initialListDtos,
        criteria = dtsCriteria,
        ocularEvents = eventEntity
    )
  }

  // Writes all search entities in a single database transaction.
  @Insert
  abstract suspend fun bulkSearchWrite(
    lists: List<SearchListEntity>,
    sections: List<SearchSectionEntity>,
    sectionItems: List<SearchSectionItemEntity>,
    displays: List<SearchDisplayEntity>,
    joins: List<SearchSectionAndSectionItemJoinEntity>,
    destinations: List<Destination2>,
    destinationUrls: List<DestinationUrl>,
    explorations: List<ExplorationDefinitionEntity>,
    topDisplays: List<TopDisplayEntity>,
    criteria: List<CriteriaEntity>,
    ocularEvents: List<OcularOnClickEventEntity>,
  )

  /**
   * Only builds the flow. Once it is collected, the section query runs on Dispatchers.Default,
   * while the item and banner lookups run in the collector's context.
   */
  fun observeSuggestions(
    sectionDao: ThreadSearchSource,
    sectionItemDao: SectionItemDao,
    destinationDao: BannerDao,
    criteriaHash:String,
  ): Flow<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren,DestinationEntityAndChildren>>>>> = SectionFlow(
      sectionDao.searchThreads(criteriaHash).flowOn(Dispatchers.Default),
      sectionItemDao,
      criteriaHash,
      destinationDao
  )

  /**
   * Cold flow: each collect subscribes to the section query again and rebuilds the nested lists
   * for every emission.
   */
  class SectionFlow(
    private val upstream: Flow<List<SearchSectionEntity>>,
    private val sectionItemDao: SectionItemDao,
    private val criteriaHash: String,
    private val destinationDao: BannerDao): Flow<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren,DestinationEntityAndChildren>>>>> {
    override suspend fun collect(
      collector: kotlinx.coroutines.flow.FlowCollector<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren,DestinationEntityAndChildren>>>>>
    ) {
      upstream.collect(SectionCollector(collector, this))
    }
    class SectionCollector(
      private val collector: kotlinx.coroutines.flow.FlowCollector<List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren,DestinationEntityAndChildren>>>>>,
      private val flow: SectionFlow
    ): kotlinx.coroutines.flow.FlowCollector<List<SearchSectionEntity>> {
      /**
       * Runs one findItems query per section and one findBanner call per item, one after another.
       * Example: for sections A and B, where A has three items and one of them lacks a banner, the
       * emitted list is [(A, two items), (B, its items)]; a section whose items all lack banners
       * still appears, with an empty list.
       */
      override suspend fun emit(value: List<SearchSectionEntity>) {
        collector.emit(value.map { section->
          val items = flow.sectionItemDao.findItems(flow.criteriaHash, section.id).mapNotNull {
              val exists = flow.destinationDao.findBanner(it.searchSectionItemEntity.destinationHash)
              if (exists != null) {
                Pair(it, exists)
              } else {
                null
              }
          }
          Pair(
            section,
            items
          )
        })
      }
    }
  }
}
