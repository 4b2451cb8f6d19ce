/*
 * Holds many collections of model objects and id lists as public fields, most of which stay null
 * until something is put in them. The add, record and clear methods create their target on first
 * use: an ArrayList for sequences, or an androidx ArrayMap keyed by the item's id or hash. A map
 * therefore keeps one entry per key, while a list keeps repeats in call order. Readers pair a has
 * method, which is false for both null and empty, with a getter. Map getters give the live values
 * view or null, and most list getters give the stored list or an immutable empty one. Several
 * adders take a boolean that picks one of two parallel fields, such as conversations and
 * conversationsAlt.
 */
package app.banner;

import app.core.data.entity.UserEntity;
import app.data.model.GroupEntity;
import app.search.suggestion.model.Announcement;
import app.search.suggestion.model.Annotation;
import app.search.suggestion.model.Attachment;
import app.search.suggestion.model.Bookmark;
import app.search.suggestion.model.Category;
import app.search.suggestion.model.Citation;
import app.search.suggestion.model.ClaimInfo;
import app.search.suggestion.model.CommentEntity;
import app.search.suggestion.model.CommentMetadata;
import app.search.suggestion.model.Conversation;
import app.search.suggestion.model.ConversationList;
import app.search.suggestion.model.CriteriaEntity;
import app.search.suggestion.model.DestinationUrl;
import app.search.suggestion.model.DisplayItem;
import app.search.suggestion.model.Entry;
import app.search.suggestion.model.EventInfo;
import app.search.suggestion.model.EventEntry;
import app.search.suggestion.model.ExplorationDefinitionEntity;
import app.search.suggestion.model.GroupLink;
import app.search.suggestion.model.GroupList;
import app.search.suggestion.model.Highlight;
import app.search.suggestion.model.Keyword;
import app.search.suggestion.model.KeywordAlert;
import app.search.suggestion.model.Label;
import app.search.suggestion.model.ListBannerEntity;
import app.search.suggestion.model.Listing;
import app.search.suggestion.model.Location;
import app.search.suggestion.model.LocationLink;
import app.search.suggestion.model.Mention;
import app.search.suggestion.model.Merchant;
import app.search.suggestion.model.Note;
import app.search.suggestion.model.Pinned;
import app.search.suggestion.model.PinnedThread;
import app.search.suggestion.model.Rating;
import app.search.suggestion.model.Recommendation;
import app.search.suggestion.model.Review;
import app.search.suggestion.model.Session;
import app.search.suggestion.model.Snippet;
import app.search.suggestion.model.Suggestion;
import app.search.suggestion.model.ThreadEntity;
import app.search.suggestion.model.ThreadFeedItem;
import app.search.suggestion.model.ThreadList;
import app.search.suggestion.model.ThreadSummary;
import app.search.suggestion.model.TopDisplayEntity;
import app.search.suggestion.model.UserStatisticsEntity;
import app.text.image.Marker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Other code may assign these public fields directly. The has methods read the field at the moment
 * they are called, so a field set to an empty collection reads the same as one left null.
 */
public class BookIndex {
  public boolean hasMore;
  /**
   * Filled by addConversation when alt is false; calls with alt true go to conversationsAlt. Keys
   * are conversation ids, so a later conversation with the same id replaces the earlier one.
   */
  public Map<Long, Conversation> conversations;
  public boolean isLoaded;
  public Map<Long, Rating> ratings;
  public boolean isComplete;
  public List<TopDisplayEntity> topDisplays;
  /**
   * Written by addTagNote with the flag of its latest call, so earlier calls' values are
   * overwritten, not combined.
   */
  public boolean isDirty;
  public Map<Long, Conversation> conversationsAlt;
  /**
   * Overwritten by each addTagPair call with its syncing argument; the last call decides the
   * value.
   */
  public boolean isSyncing;
  public List<Suggestion> suggestions;
  public List<GroupLink> groupLinks;
  public Map<Long, CommentEntity> comments;
  public List<GroupList> groupLists;
  public List<CriteriaEntity> criteria;
  public Map<Long, Merchant> merchants;
  public List<Long> deletedIds;
  public Map<Long, Location> locations;
  public List<Long> hiddenIds;
  public List<Label> labelList;
  public List<Long> selectedIds;
  public List<Listing> listings;
  public List<Long> visibleIds;
  public Map<Long, PinnedThread> pinnedThreads;
  public List<Mention> mentions;
  public List<String> sections;
  public Map<Long, CommentMetadata> commentMetadata;
  /**
   * Appended to by recordCitation in call order. Repeated ids are kept, so recording thread 7
   * twice gives two entries.
   */
  public List<Long> citationIds;
  public Map<Long, Note> notes;
  public Map<Long, UserStatisticsEntity> statistics;
  public List<Recommendation> recommendations;
  /**
   * Keyed by String rather than by a numeric id; getKeywordAlerts hands out the values view of
   * this map.
   */
  public Map<String, KeywordAlert> keywordAlerts;
  public List<Announcement> announcements;
  public List<ListBannerEntity> banners;
  /**
   * Appended to by addPendingPair as (first, second) pairs, with no check for pairs already
   * present.
   */
  public List<androidx.core.util.Pair<String, String>> pendingPairs;
  public List<androidx.core.util.Pair<String, String>> linkPairs;
  /**
   * Filled by addTagPair. getTagPairs returns this list itself, so a caller who edits the result
   * changes this object's content.
   */
  public List<androidx.core.util.Pair<String, List<Long>>> tagPairs;
  public List<String> keywordNames;
  public List<String> tags;
  public List<String> labelNames;
  public List<androidx.core.util.Pair<String, String>> keywordPairs;
  public List<androidx.core.util.Pair<String, String>> labelPairs;
  public List<String> commentIds;
  public List<androidx.core.util.Pair<Long, List<Long>>> idGroups;
  public List<String> entryIds;
  /**
   * Filled by addAnnotation when alt is false, keyed by annotation id; annotationsAlt holds the
   * alt calls.
   */
  public Map<Long, Annotation> annotations;
  public Map<Long, Session> sessions;
  public Map<Long, Annotation> annotationsAlt;
  public boolean isExpanded;
  /**
   * Filled by addBookmark when alt is false; bookmarksAlt takes the calls with alt true.
   */
  public Map<Long, Bookmark> bookmarks;
  public Map<Long, Snippet> snippets;
  public Map<Long, Bookmark> bookmarksAlt;
  /**
   * Keyed by Keyword.hash, not by an id, so two keywords with equal hashes share one slot.
   */
  public Map<String, Keyword> keywords;
  public Map<Long, ClaimInfo> claimInfos;
  public Map<Long, Review> reviews;
  public Map<Long, EventInfo> events;
  public Map<Long, UserStatisticsEntity> userStatistics;
  public List<Long> citations;
  public Map<Long, ThreadSummary> threadSummaries;
  /**
   * hasSpan tests this for null; no method of this class assigns it.
   */
  public Span span;
  public Map<Long, ThreadSummary> threadSummariesAlt;
  public List<Category> categories;
  public List<LocationLink> locationLinks;
  public List<androidx.core.util.Pair<String, List<Long>>> tagLists;
  public List<Pinned> pinnedItems;
  public List<Attachment> attachments;
  public List<Long> spanIds;
  public Map<Long, Highlight> highlights;
  public Map<Long, GroupEntity> groups;
  public List<DestinationUrl> destinationUrls;
  public Map<Long, UserEntity> profiles;
  /**
   * Filled by addTagNote, which also overwrites isDirty on every call.
   */
  public List<androidx.core.util.Pair<String, List<Long>>> tagNotes;
  public List<ThreadFeedItem> feedItems;
  public List<Long> threadIds;
  public List<Long> idList;
  public List<DisplayItem> displayItems;
  public List<androidx.core.util.Pair<Long, String>> labelsById;
  /**
   * Filled by addThread when archived is false; archivedThreads holds the archived calls, and both
   * are keyed by thread id.
   */
  public Map<Long, ThreadEntity> threads;
  public List<Long> pendingIds;
  public Map<Long, ThreadEntity> archivedThreads;
  public List<Long> removedIds;
  public List<EventEntry> eventEntries;
  /**
   * Filled by addSpanOffset in call order; hasSpanOffsets reports whether any were added.
   */
  public List<Long> spanOffsets;
  /**
   * Keyed by String; getEntries returns the live values view, or null while the map is unset.
   */
  public Map<String, Entry> entries;
  public List<Long> addedIds;
  public List<ExplorationDefinitionEntity> explorations;
  public List<Long> categoryIds;
  public boolean hasSummary;
  /**
   * hasTagIndex and hasTag both test this one field for null; no method here sets it.
   */
  public Tag tagIndex;
  public boolean isPinned;
  /**
   * Filled by addThreadList when alt is false. Being a list, it keeps repeated ThreadList objects.
   */
  public List<ThreadList> threadLists;
  public boolean isArchived;
  public List<ThreadList> threadListsAlt;
  public boolean isUnique;
  public List<ConversationList> conversationLists;

  public List<Long> eventCitationIds;
  public List<Long> locationCitationIds;
  public List<Long> userIds;
  public List<Long> badgeOwnerIds;
  public List<String> temperatureKeys;
  public List<String> threadKeys;
  public List<String> userIdFilters;
  public List<androidx.core.util.Pair<String, String>> threadCategories;
  public List<androidx.core.util.Pair<Long, String>> listKeyBindings;
  public List<androidx.core.util.Pair<String, List<Long>>> keyedIds;
  public List<androidx.core.util.Pair<Long, List<Long>>> batches;
  /** (list id, query) pairs whose stored pinned threads, or list banners, a page replaced. */
  public List<androidx.core.util.Pair<String, String>> pinnedThreadResets;
  public List<androidx.core.util.Pair<String, String>> listBannerResets;
  public List<Long> conversationIds;
  /** Subscribed keyword alerts that the server no longer holds, deleted from subscribed_keywords. */
  public List<Long> removedKeywordAlertIds;
  /** Messages written here, stored as local rows until the server answers. */
  public List<app.client.entity.comment.CommentItem> localMessages;
  public boolean hasMoreIds;
  public boolean unreadActivitiesCleared;
  public boolean showEventBanners;
  public boolean countriesSynced;
  public boolean locationsSynced;
  public boolean locationsUpdated;

  public List<app.search.suggestion.model.DestinationEntity> destinations;
  public List<app.search.suggestion.model.BannerEntity> bannerEntities;
  public List<ExplorationDefinitionEntity> explorationDefinitions;

  public boolean hasDestinations() {
    return destinations != null && !destinations.isEmpty();
  }

  public boolean hasExplorationDefinitions() {
    return explorationDefinitions != null && !explorationDefinitions.isEmpty();
  }

  /**
   * Collections.emptyList is immutable. When the field is null, a caller who adds to the result
   * gets UnsupportedOperationException, so assign explorationDefinitions first if the list must
   * accept additions.
   */
  public List<ExplorationDefinitionEntity> getExplorationDefinitions() {
    return explorationDefinitions == null ? Collections.emptyList() : explorationDefinitions;
  }

  /**
   * These flags start false as Java booleans, and no method of this class sets them; outside code
   * assigns them directly.
   */
  public boolean clearCitations;
  public boolean clearCitationsAll;
  public boolean clearCountries;
  public boolean clearCriteriaItems;
  public boolean clearKeywords;
  public boolean clearLocations;
  public boolean clearTags;
  public boolean rebuildAttachments;
  public boolean rebuildHighlights;
  public boolean rebuildLinks;
  public List<Long> keywordIdsToDelete;
  public List<Long> messageSyncIds;
  public List<Long> suggestionThreadIds;
  public List<Long> threadIdsToDelete;
  /**
   * From here through updatedIds, each list has a has method below that reads null and empty alike
   * as false. Of these, bookmarkIds, noteIds and updatedIds also have getters with an empty
   * fallback.
   */
  public List<Long> subscribedIds;
  public List<Long> commentMetadataIds;
  public List<Long> deletedGroupIds;
  public List<Long> deletedUserIds;
  public List<Long> keywordLinkIds;
  public List<Long> keywordTagIds;
  public List<Long> spanTagIds;
  public List<Long> threadMetadataIds;
  public List<Long> userBadgeUserIds;
  public List<Long> userTypeBannerUserIds;
  public List<Long> bookmarkIds;
  public List<Long> noteIds;
  public List<Long> updatedIds;
  public List<String> hashesToDelete;
  public List<String> keywordsToRemove;
  public List<String> labels;
  public List<String> listIds;
  public List<String> suggestionIds;
  public List<androidx.core.util.Pair<String, String>> historyPairs;
  public List<androidx.core.util.Pair<String, String>> subscriptionPairs;
  public List<androidx.core.util.Pair<String, String>> suggestionPairs;
  public List<androidx.core.util.Pair<Long, String>> attributePairs;
  public List<androidx.core.util.Pair<Long, List<Long>>> spanTagLinks;

  public boolean hasSubscribedIds() {
    return subscribedIds != null && !subscribedIds.isEmpty();
  }

  public boolean hasCommentMetadataIds() {
    return commentMetadataIds != null && !commentMetadataIds.isEmpty();
  }

  public boolean hasDeletedGroupIds() {
    return deletedGroupIds != null && !deletedGroupIds.isEmpty();
  }

  public boolean hasDeletedUserIds() {
    return deletedUserIds != null && !deletedUserIds.isEmpty();
  }

  public boolean hasKeywordLinkIds() {
    return keywordLinkIds != null && !keywordLinkIds.isEmpty();
  }

  public boolean hasKeywordTagIds() {
    return keywordTagIds != null && !keywordTagIds.isEmpty();
  }

  public boolean hasSpanTagIds() {
    return spanTagIds != null && !spanTagIds.isEmpty();
  }

  public boolean hasThreadMetadataIds() {
    return threadMetadataIds != null && !threadMetadataIds.isEmpty();
  }

  public boolean hasUserBadgeUserIds() {
    return userBadgeUserIds != null && !userBadgeUserIds.isEmpty();
  }

  public boolean hasUserTypeBannerUserIds() {
    return userTypeBannerUserIds != null && !userTypeBannerUserIds.isEmpty();
  }

  public boolean hasBookmarkIds() {
    return bookmarkIds != null && !bookmarkIds.isEmpty();
  }

  public boolean hasNoteIds() {
    return noteIds != null && !noteIds.isEmpty();
  }

  public boolean hasUpdatedIds() {
    return updatedIds != null && !updatedIds.isEmpty();
  }

  public boolean hasUserIds() {
    return userIds != null && !userIds.isEmpty();
  }

  /**
   * When the field is set, this returns the stored list itself, not a copy, so edits made through
   * the result show up in bookmarkIds.
   */
  public List<Long> getBookmarkIds() {
    return bookmarkIds == null ? Collections.emptyList() : bookmarkIds;
  }

  public List<Long> getNoteIds() {
    return noteIds == null ? Collections.emptyList() : noteIds;
  }

  public List<Long> getUpdatedIds() {
    return updatedIds == null ? Collections.emptyList() : updatedIds;
  }

  public List<Long> getUserIds() {
    return userIds == null ? Collections.emptyList() : userIds;
  }

  public List<Long> getRemovedIds() {
    return removedIds == null ? Collections.emptyList() : removedIds;
  }

  public boolean hasTagIndex() {
    return tagIndex != null;
  }

  public List<app.search.suggestion.model.ContentResult> contentResults;
  public List<app.search.suggestion.model.ThreadEntry> threadEntries;
  public List<app.search.suggestion.model.ListEntity> listEntities;
  public List<app.data.entity.CommentGapEntity> commentLists;
  public List<app.search.suggestion.model.ProfileBadgeEntity> profileBadges;
  /**
   * Keyed by String; hasCountries is the only reader of this map in the class.
   */
  public Map<String, app.search.suggestion.model.Country> countries;

  public boolean hasCountries() {
    return countries != null && !countries.isEmpty();
  }

  /**
   * Use this rather than adding to the result of getCitationIds. When citationIds is null, that
   * result is a throwaway list, while this method creates the field and keeps it.
   */
  public void recordCitation(long threadId) {
    if (citationIds == null) {
      citationIds = new ArrayList<>();
    }
    citationIds.add(threadId);
  }

  /**
   * Nothing is removed here: the (listId, query) pair is only appended to pinnedThreadResets.
   * Calling twice with the same pair appends it twice.
   */
  public void clearPinnedThreads(String listId, String query) {
    if (pinnedThreadResets == null) {
      pinnedThreadResets = new ArrayList<>();
    }
    pinnedThreadResets.add(new androidx.core.util.Pair<>(listId, query));
  }

  /**
   * Works like clearPinnedThreads but appends to listBannerResets; repeats are kept, and no stored
   * banner is touched here.
   */
  public void clearListBanners(String listId, String query) {
    if (listBannerResets == null) {
      listBannerResets = new ArrayList<>();
    }
    listBannerResets.add(new androidx.core.util.Pair<>(listId, query));
  }

  public List<ExplorationDefinitionEntity> getExplorations() {
    return explorations == null ? Collections.emptyList() : explorations;
  }

  public boolean hasMerchants() {
    return merchants != null && !merchants.isEmpty();
  }

  public List<GroupList> getGroupLists() {
    return groupLists == null ? Collections.emptyList() : groupLists;
  }

  public boolean hasLabels() {
    return labelList != null && !labelList.isEmpty();
  }

  /**
   * Returns the values view of locations, which follows later puts into the map, or null when the
   * map was never created. Unlike getLabels, there is no empty fallback, so callers must check for
   * null or call hasLocations first.
   */
  public Collection<Location> getLocations() {
    return locations == null ? null : locations.values();
  }

  public boolean hasListings() {
    return listings != null && !listings.isEmpty();
  }

  public Collection<Merchant> getMerchants() {
    return merchants == null ? null : merchants.values();
  }

  public boolean hasPinnedThreads() {
    return pinnedThreads != null && !pinnedThreads.isEmpty();
  }

  /**
   * Falls back to an immutable empty list. A non-empty result is labelList itself, so edits to it
   * change this object.
   */
  public List<Label> getLabels() {
    return labelList == null ? Collections.emptyList() : labelList;
  }

  public boolean hasStatistics() {
    return statistics != null && !statistics.isEmpty();
  }

  public Collection<PinnedThread> getPinnedThreads() {
    return pinnedThreads == null ? null : pinnedThreads.values();
  }

  public boolean hasKeywordAlerts() {
    return keywordAlerts != null && !keywordAlerts.isEmpty();
  }

  // A fresh list is returned when none is stored; it is not kept.
  public List<Long> getCitationIds() {
    return citationIds == null ? new ArrayList<>() : citationIds;
  }

  public boolean hasBanners() {
    return banners != null && !banners.isEmpty();
  }

  public Collection<UserStatisticsEntity> getStatistics() {
    return statistics == null ? null : statistics.values();
  }

  public boolean hasSessions() {
    return sessions != null && !sessions.isEmpty();
  }

  public Collection<KeywordAlert> getKeywordAlerts() {
    return keywordAlerts == null ? null : keywordAlerts.values();
  }

  public boolean hasKeywords() {
    return keywords != null && !keywords.isEmpty();
  }

  public List<ListBannerEntity> getBanners() {
    return banners == null ? Collections.emptyList() : banners;
  }

  public boolean hasSnippets() {
    return snippets != null && !snippets.isEmpty();
  }

  public List<String> getKeywordNames() {
    return keywordNames == null ? Collections.emptyList() : keywordNames;
  }

  public boolean hasReviews() {
    return reviews != null && !reviews.isEmpty();
  }

  public Collection<Session> getSessions() {
    return sessions == null ? null : sessions.values();
  }

  public boolean hasThreadSummariesAlt() {
    return threadSummariesAlt != null && !threadSummariesAlt.isEmpty();
  }

  public Collection<Keyword> getKeywords() {
    return keywords == null ? null : keywords.values();
  }

  public boolean hasThreadSummaries() {
    return threadSummaries != null && !threadSummaries.isEmpty();
  }

  public Collection<Snippet> getSnippets() {
    return snippets == null ? null : snippets.values();
  }

  public boolean hasUserStatistics() {
    return userStatistics != null && !userStatistics.isEmpty();
  }

  public Collection<Review> getReviews() {
    return reviews == null ? null : reviews.values();
  }

  public boolean hasLocationLinks() {
    return locationLinks != null && !locationLinks.isEmpty();
  }

  public Collection<ThreadSummary> getThreadSummariesAlt() {
    return threadSummariesAlt == null ? null : threadSummariesAlt.values();
  }

  public boolean hasPinnedItems() {
    return pinnedItems != null && !pinnedItems.isEmpty();
  }

  public Collection<ThreadSummary> getThreadSummaries() {
    return threadSummaries == null ? null : threadSummaries.values();
  }

  public boolean hasGroups() {
    return groups != null && !groups.isEmpty();
  }

  public Collection<UserStatisticsEntity> getUserStatistics() {
    return userStatistics == null ? null : userStatistics.values();
  }

  public boolean hasProfiles() {
    return profiles != null && !profiles.isEmpty();
  }

  public Collection<GroupEntity> getGroups() {
    return groups == null ? null : groups.values();
  }

  public boolean hasFeedItems() {
    return feedItems != null && !feedItems.isEmpty();
  }

  public List<Long> getAddedIds() {
    return addedIds == null ? Collections.emptyList() : addedIds;
  }

  public boolean hasThreadListsAlt() {
    return threadListsAlt != null && !threadListsAlt.isEmpty();
  }

  public List<androidx.core.util.Pair<String, List<Long>>> getTagPairs() {
    return tagPairs == null ? Collections.emptyList() : tagPairs;
  }

  public boolean hasThreadLists() {
    return threadLists != null && !threadLists.isEmpty();
  }

  public Collection<Rating> getRatings() {
    return ratings == null ? null : ratings.values();
  }

  public boolean hasConversationLists() {
    return conversationLists != null && !conversationLists.isEmpty();
  }

  public List<TopDisplayEntity> getTopDisplays() {
    return topDisplays == null ? Collections.emptyList() : topDisplays;
  }

  public boolean hasRatings() {
    return ratings != null && !ratings.isEmpty();
  }

  public Collection<Conversation> getConversationsAlt() {
    return conversationsAlt == null ? null : conversationsAlt.values();
  }

  public boolean hasTopDisplays() {
    return topDisplays != null && !topDisplays.isEmpty();
  }

  public Collection<Conversation> getConversations() {
    return conversations == null ? null : conversations.values();
  }

  public boolean hasConversations() {
    return conversations != null && !conversations.isEmpty();
  }

  public List<Suggestion> getSuggestions() {
    return suggestions == null ? Collections.emptyList() : suggestions;
  }

  public boolean hasConversationsAlt() {
    return conversationsAlt != null && !conversationsAlt.isEmpty();
  }

  /**
   * alt picks annotationsAlt over annotations. The map is created before annotation.id is read, so
   * a null annotation throws NullPointerException but leaves an empty map behind, which
   * hasAnnotations still reports as false.
   */
  public void addAnnotation(Annotation annotation, boolean alt) {
    if (alt) {
      if (annotationsAlt == null) {
        annotationsAlt = new androidx.collection.ArrayMap<>();
      }
      annotationsAlt.put(annotation.id, annotation);
    } else {
      if (annotations == null) {
        annotations = new androidx.collection.ArrayMap<>();
      }
      annotations.put(annotation.id, annotation);
    }
  }

  public Collection<CommentEntity> getComments() {
    return comments == null ? null : comments.values();
  }

  public boolean hasCitationIds() {
    return citationIds != null && !citationIds.isEmpty();
  }

  /**
   * Same scheme as addAnnotation. Putting bookmark 5 twice leaves one entry holding the second
   * object, because the id is the key.
   */
  public void addBookmark(Bookmark bookmark, boolean alt) {
    if (alt) {
      if (bookmarksAlt == null) {
        bookmarksAlt = new androidx.collection.ArrayMap<>();
      }
      bookmarksAlt.put(bookmark.id, bookmark);
    } else {
      if (bookmarks == null) {
        bookmarks = new androidx.collection.ArrayMap<>();
      }
      bookmarks.put(bookmark.id, bookmark);
    }
  }

  /**
   * Unlike getLabels and the other list getters with an empty fallback, this yields null when
   * criteria is unset, so callers must check hasCriteria or test for null.
   */
  public Collection<CriteriaEntity> getCriteria() {
    return criteria == null ? null : criteria;
  }

  public boolean hasSpan() {
    return span != null;
  }

  /**
   * archived routes the thread to archivedThreads. A thread added once with each flag sits in both
   * maps, because neither call removes it from the other map.
   */
  public void addThread(ThreadEntity thread, boolean archived) {
    if (archived) {
      if (archivedThreads == null) {
        archivedThreads = new androidx.collection.ArrayMap<>();
      }
      archivedThreads.put(thread.id, thread);
    } else {
      if (threads == null) {
        threads = new androidx.collection.ArrayMap<>();
      }
      threads.put(thread.id, thread);
    }
  }

  public Collection<Note> getNotes() {
    return notes == null ? null : notes.values();
  }

  public boolean hasTagLists() {
    return tagLists != null && !tagLists.isEmpty();
  }

  /**
   * Keyed by hash, so adding a keyword whose hash is already present replaces the stored one.
   */
  public void addKeyword(Keyword keyword) {
    if (keywords == null) {
      keywords = new androidx.collection.ArrayMap<>();
    }
    keywords.put(keyword.hash, keyword);
  }

  /**
   * Like getCriteria, this yields null rather than an empty list when recommendations is unset.
   */
  public Collection<Recommendation> getRecommendations() {
    return recommendations == null ? null : recommendations;
  }

  public boolean hasTagNotes() {
    return tagNotes != null && !tagNotes.isEmpty();
  }

  /**
   * Keyed by review id, so a repeated id keeps the newer review and the map size stays the same.
   */
  public void addReview(Review review) {
    if (reviews == null) {
      reviews = new androidx.collection.ArrayMap<>();
    }
    reviews.put(review.id, review);
  }

  public List<Announcement> getAnnouncements() {
    return announcements == null ? Collections.emptyList() : announcements;
  }

  public boolean hasDeletedIds() {
    return deletedIds != null && !deletedIds.isEmpty();
  }

  /**
   * Example: adding conversation 3 with alt false and then again with alt true puts one entry in
   * each map. hasConversations and hasConversationsAlt then both report true.
   */
  public void addConversation(Conversation conversation, boolean alt) {
    if (alt) {
      if (conversationsAlt == null) {
        conversationsAlt = new androidx.collection.ArrayMap<>();
      }
      conversationsAlt.put(conversation.id, conversation);
    } else {
      if (conversations == null) {
        conversations = new androidx.collection.ArrayMap<>();
      }
      conversations.put(conversation.id, conversation);
    }
  }

  public Collection<CommentMetadata> getCommentMetadata() {
    return commentMetadata == null ? null : commentMetadata.values();
  }

  public boolean hasRemovedIds() {
    return removedIds != null && !removedIds.isEmpty();
  }

  /**
   * Unlike the map adders, this appends, so adding the same ThreadList twice leaves it in the list
   * twice. alt picks threadListsAlt.
   */
  public void addThreadList(ThreadList threadList, boolean alt) {
    if (alt) {
      if (threadListsAlt == null) {
        threadListsAlt = new ArrayList<>();
      }
      threadListsAlt.add(threadList);
    } else {
      if (threadLists == null) {
        threadLists = new ArrayList<>();
      }
      threadLists.add(threadList);
    }
  }

  public boolean hasAnnotations() {
    return annotations != null && !annotations.isEmpty();
  }

  public boolean hasSpanOffsets() {
    return spanOffsets != null && !spanOffsets.isEmpty();
  }

  /**
   * Appends to localMessages in call order; nothing is keyed, so a repeated item is stored again.
   */
  public void addItem(app.client.entity.comment.CommentItem item) {
    if (localMessages == null) {
      localMessages = new ArrayList<>();
    }
    localMessages.add(item);
  }

  /**
   * The flag is assigned before the append on every call. addTagNote("a", ids1, true) followed by
   * addTagNote("b", ids2, false) therefore leaves two pairs in tagNotes and isDirty false. The ids
   * list goes into the pair as the same object, so later edits to it by the caller show through.
   */
  public void addTagNote(String tagName, List<Long> ids, boolean dirty) {
    isDirty = dirty;
    if (tagNotes == null) {
      tagNotes = new ArrayList<>();
    }
    tagNotes.add(new androidx.core.util.Pair<>(tagName, ids));
  }

  public boolean hasAnnotationsAlt() {
    return annotationsAlt != null && !annotationsAlt.isEmpty();
  }

  /**
   * Tests the same field as hasTagIndex, so the two always give the same answer.
   */
  public boolean hasTag() {
    return tagIndex != null;
  }

  public void addPendingPair(String first, String second) {
    if (pendingPairs == null) {
      pendingPairs = new ArrayList<>();
    }
    pendingPairs.add(new androidx.core.util.Pair<>(first, second));
  }

  public boolean hasBookmarks() {
    return bookmarks != null && !bookmarks.isEmpty();
  }

  public boolean hasTagPairs() {
    return tagPairs != null && !tagPairs.isEmpty();
  }

  /**
   * Same pattern as addTagNote, but it writes isSyncing and appends to tagPairs; the last call's
   * syncing value wins.
   */
  public void addTagPair(String tagName, List<Long> ids, boolean syncing) {
    isSyncing = syncing;
    if (tagPairs == null) {
      tagPairs = new ArrayList<>();
    }
    tagPairs.add(new androidx.core.util.Pair<>(tagName, ids));
  }

  public boolean hasBookmarksAlt() {
    return bookmarksAlt != null && !bookmarksAlt.isEmpty();
  }

  public boolean hasAddedIds() {
    return addedIds != null && !addedIds.isEmpty();
  }

  /**
   * Appends a (first, second) pair to keywordPairs; order is kept and repeats are not filtered.
   */
  public void addKeywordPair(String first, String second) {
    if (keywordPairs == null) {
      keywordPairs = new ArrayList<>();
    }
    keywordPairs.add(new androidx.core.util.Pair<>(first, second));
  }

  public boolean hasClaimInfos() {
    return claimInfos != null && !claimInfos.isEmpty();
  }

  public boolean hasCategoryIds() {
    return categoryIds != null && !categoryIds.isEmpty();
  }

  /**
   * Appends a (first, second) pair to labelPairs, creating the list on the first call.
   */
  public void addLabelPair(String first, String second) {
    if (labelPairs == null) {
      labelPairs = new ArrayList<>();
    }
    labelPairs.add(new androidx.core.util.Pair<>(first, second));
  }

  public boolean hasEvents() {
    return events != null && !events.isEmpty();
  }

  public boolean hasHiddenIds() {
    return hiddenIds != null && !hiddenIds.isEmpty();
  }

  /**
   * The long is boxed into the list. Offsets keep insertion order and are neither sorted nor
   * deduplicated, so adding 30 then 10 reads back as 30, 10.
   */
  public void addSpanOffset(long offset) {
    if (spanOffsets == null) {
      spanOffsets = new ArrayList<>();
    }
    spanOffsets.add(offset);
  }

  public boolean hasCitations() {
    return citations != null && !citations.isEmpty();
  }

  public boolean hasSelectedIds() {
    return selectedIds != null && !selectedIds.isEmpty();
  }

  public Collection<Annotation> getAnnotationsAlt() {
    return annotationsAlt == null ? null : annotationsAlt.values();
  }

  public boolean hasCategories() {
    return categories != null && !categories.isEmpty();
  }

  public boolean hasVisibleIds() {
    return visibleIds != null && !visibleIds.isEmpty();
  }

  public Collection<Annotation> getAnnotations() {
    return annotations == null ? null : annotations.values();
  }

  public boolean hasAttachments() {
    return attachments != null && !attachments.isEmpty();
  }

  public boolean hasSuggestions() {
    return suggestions != null && !suggestions.isEmpty();
  }

  /**
   * Values view of bookmarksAlt, or null when addBookmark was never called with alt true.
   */
  public Collection<Bookmark> getBookmarksAlt() {
    return bookmarksAlt == null ? null : bookmarksAlt.values();
  }

  public boolean hasDestinationUrls() {
    return destinationUrls != null && !destinationUrls.isEmpty();
  }

  public boolean hasComments() {
    return comments != null && !comments.isEmpty();
  }

  public Collection<Bookmark> getBookmarks() {
    return bookmarks == null ? null : bookmarks.values();
  }

  public boolean hasHighlights() {
    return highlights != null && !highlights.isEmpty();
  }

  public boolean hasCriteria() {
    return criteria != null && !criteria.isEmpty();
  }

  public Collection<ClaimInfo> getClaimInfos() {
    return claimInfos == null ? null : claimInfos.values();
  }

  public boolean hasDisplayItems() {
    return displayItems != null && !displayItems.isEmpty();
  }

  public boolean hasMentions() {
    return mentions != null && !mentions.isEmpty();
  }

  public Collection<EventInfo> getEvents() {
    return events == null ? null : events.values();
  }

  public boolean hasThreads() {
    return threads != null && !threads.isEmpty();
  }

  public boolean hasNotes() {
    return notes != null && !notes.isEmpty();
  }

  /**
   * Reads citations, a list separate from the citationIds that recordCitation fills. This getter
   * falls back to an immutable empty list, whereas getCitationIds falls back to a new mutable one.
   */
  public List<Long> getCitations() {
    return citations == null ? Collections.emptyList() : citations;
  }

  public boolean hasArchivedThreads() {
    return archivedThreads != null && !archivedThreads.isEmpty();
  }

  public boolean hasCommentMetadata() {
    return commentMetadata != null && !commentMetadata.isEmpty();
  }

  public List<androidx.core.util.Pair<String, List<Long>>> getTagLists() {
    return tagLists == null ? Collections.emptyList() : tagLists;
  }

  public boolean hasEventEntries() {
    return eventEntries != null && !eventEntries.isEmpty();
  }

  public boolean hasRecommendations() {
    return recommendations != null && !recommendations.isEmpty();
  }

  public Collection<Highlight> getHighlights() {
    return highlights == null ? null : highlights.values();
  }

  public boolean hasEntries() {
    return entries != null && !entries.isEmpty();
  }

  public boolean hasAnnouncements() {
    return announcements != null && !announcements.isEmpty();
  }

  public List<androidx.core.util.Pair<String, List<Long>>> getTagNotes() {
    return tagNotes == null ? Collections.emptyList() : tagNotes;
  }

  public boolean hasExplorations() {
    return explorations != null && !explorations.isEmpty();
  }

  /**
   * Values view of archivedThreads, or null when no archived thread was added.
   */
  public Collection<ThreadEntity> getArchivedThreads() {
    return archivedThreads == null ? null : archivedThreads.values();
  }

  public boolean hasGroupLinks() {
    return groupLinks != null && !groupLinks.isEmpty();
  }

  public Collection<ThreadEntity> getThreads() {
    return threads == null ? null : threads.values();
  }

  public boolean hasGroupLists() {
    return groupLists != null && !groupLists.isEmpty();
  }

  public Collection<Entry> getEntries() {
    return entries == null ? null : entries.values();
  }

  public boolean hasLocations() {
    return locations != null && !locations.isEmpty();
  }

  public List<app.core.data.entity.UserBadgeEntity> badges;
  /** The badges that the configuration describes (the badges table). */
  public List<app.core.data.entity.BadgeEntity> badgeDefinitions;
  /** The timestamp of each page of display items read, once per page. */
  public List<Long> timestamps;
  public List<app.data.model.CountryListEntity> topCountries;
  public List<app.core.data.entity.SmileyEntity> editorFields;
  public Map<Long, app.data.entity.EventStatisticsEntity> eventStatistics;
  public List<app.data.entity.UserTypeBannerEntity> popups;
  public List<app.search.suggestion.model.ContentResult> messageItems;
  public Map<Long, app.core.data.entity.UpdateEntity> threadUpdates;
  public Map<Long, app.core.data.entity.AdditionalInfoEntity> additionalInfos;
  public List<app.data.model.MerchantStatistics> merchantStatistics;
  public Map<Long, app.search.suggestion.model.Message> messages;
  public Map<Long, app.core.domain.entity.ActivityEntity> activities;
  public Map<Long, app.core.domain.entity.ActivityEntity> cachedActivities;
  public Map<Long, app.data.model.ActionEntity> actions;
  public Map<Long, app.data.model.ActionEntity> cachedActions;

  /**
   * The parameter statistics shadows the statistics map field. Inside this method the name means
   * the argument, which is appended to merchantStatistics.
   */
  public void addMerchantStatistics(app.data.model.MerchantStatistics statistics) {
    if (merchantStatistics == null) {
      merchantStatistics = new ArrayList<>();
    }
    merchantStatistics.add(statistics);
  }

  /** Keyed by id, so a repeated message replaces the earlier one. */
  public void addMessage(app.search.suggestion.model.Message message) {
    if (messages == null) {
      messages = new androidx.collection.ArrayMap<>();
    }
    messages.put(message.id, message);
  }

  /** cached picks cachedActivities, the stored rows that a page updates, instead of activities. */
  public void addSpan(app.core.domain.entity.ActivityEntity activity, boolean cached) {
    // Keyed by activity id in whichever map cached selects, so a repeated activity replaces the
    // earlier entry there.
    if (cached) {
      if (cachedActivities == null) {
        cachedActivities = new androidx.collection.ArrayMap<>();
      }
      cachedActivities.put(activity.id, activity);
    } else {
      if (activities == null) {
        activities = new androidx.collection.ArrayMap<>();
      }
      activities.put(activity.id, activity);
    }
  }

  /** cached picks cachedActions, the stored rows that a page updates, instead of actions. */
  public void addTag(app.data.model.ActionEntity action, boolean cached) {
    // Keyed by action id, so adding the same id again with the same flag keeps one entry holding
    // the newer action.
    if (cached) {
      if (cachedActions == null) {
        cachedActions = new androidx.collection.ArrayMap<>();
      }
      cachedActions.put(action.id, action);
    } else {
      if (actions == null) {
        actions = new androidx.collection.ArrayMap<>();
      }
      actions.put(action.id, action);
    }
  }

  /**
   * Holds a label, a value and an id in final fields set once by the constructor; tagIndex refers
   * to one such instance.
   */
  public static class Tag {
    public final String label;
    public final String value;
    public final long id;

    public Tag(String label, String value, long id, Marker marker) {
      this.label = label;
      this.value = value;
      this.id = id;
    }
  }

  /**
   * Holds an id, a label and three positions in final fields. The constructor takes end before
   * start, so new Span(1, "x", 20, 10, 10, m) gives start 10 and end 20. No relation among end,
   * start and length is checked.
   */
  public static class Span {
    public final long id;
    public final String label;
    public final long end;
    public final long start;
    public final long length;

    public Span(long id, String label, long end, long start, long length, Marker marker) {
      this.id = id;
      this.label = label;
      this.end = end;
      this.start = start;
      this.length = length;
    }
  }
}
