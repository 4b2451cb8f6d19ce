/*
 * Reads one thread object from a JsonReader field by field into a ThreadEntity and, when claim
 * info is enabled, a ClaimInfo, handing nested objects (poster, merchant, groups, top comments,
 * additional info, first thread update, dispatch country) to child readers that share this
 * parser's session and sequence. Location, group and event links are appended to lists on the
 * shared session as soon as they are read. commitItem then stores the description through the
 * content task, adds the thread and claim info to the session and records missing citations, and
 * resetItem clears per-item state. Child readers are created lazily and reused for every later
 * item.
 */
package app.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import e.a.d.a.sync.pagination.CursorPageParser;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.messaging.query.ThreadQueries;
import app.search.suggestion.model.ClaimInfo;
import app.search.suggestion.model.EventEntry;
import app.search.suggestion.model.GroupLink;
import app.search.suggestion.model.LocationLink;
import app.search.suggestion.model.ThreadEntity;

import com.belnerex.pelando.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class DealParser extends CursorPageParser {
    
    /**
     * Null when skipContent is set; otherwise turns the description into stored content keyed by
     * the thread id during commitItem.
     */
    public final ContentParseTask contentTask;
    /**
     * When false, claimInfo stays null and every claim-only field is consumed with skipValue.
     */
    public final boolean withClaimInfo;
    /**
     * When true, the description value is skipped and no content task exists.
     */
    public final boolean skipContent;
    
    // Child helpers:
    public final UserProfileReader posterReader;
    /**
     * Created on first use and reused for later items; each use resets its sequence and depth.
     */
    public MerchantParser merchantParser;
    /**
     * Shared by both the main_group and groups fields.
     */
    public GroupListParser mainGroupParser;
    public ListPageReader topCommentsParser;
    public AdditionalInfoParser additionalInfoParser;
    public ThreadUpdateParser firstThreadUpdate;
    
    // Builds the comma-separated list of location ids:
    public final StringBuilder locationIds;
    
    // Helper for event parsing
    public final ArrayList<Long> eventIds;
    
    // Helper for group parsing
    public final ArrayList<Long> groupIds;
    
    // Dispatched from parser:
    public CountryReader dispatchedFrom;
    
    /**
     * Thread ids whose items are dropped; parseWithSequence sets this to null, so exclusion only
     * applies when it is filled before parsing by another route.
     */
    public ArrayList<Long> excludedIds;
    
    /**
     * Replaced by resetItem; becomes null when fromDatabase is set and the id is not stored, which
     * makes commitItem return early.
     */
    public ThreadEntity thread;
    public ClaimInfo claimInfo;
    /**
     * Stays -1 until thread_id is read, so location, group, event and child-reader links read
     * before it in the JSON use -1 as their thread id.
     */
    public long threadId = -1L;
    public long typeId = -1L;
    public String description;
    /**
     * Cached string resource loaded once and reused whenever a thread has no description.
     */
    public String defaultDescription;
    /**
     * When true, thread_id loads the stored entity instead of filling a new one; later fields then
     * overwrite values on that loaded entity.
     */
    public boolean fromDatabase = false;
    /**
     * Restored to this default by resetItem.
     */
    public String status = "activated";
    public boolean displayUpdatePending = false;
    /**
     * Cleared for excluded ids; commitItem sets it back to true, since resetItem leaves it
     * untouched.
     */
    public boolean shouldDisplay = true;
    
    /**
     * Milliseconds; reset to 0 by resetItem.
     */
    public long savedAt = 0L;
    /**
     * Not assigned in parseField; resetItem restores -1.
     */
    public long lastModified = -1L;
    
    public DealParser(Context cxt,
            BookIndex index,
            UserProfileReader poster,
            boolean isDeal,
            boolean skipContent) {
        // Same as the full constructor with claim info turned off.
        this(cxt, index, poster, isDeal, false, skipContent);
    }
    
    public DealParser(Context cxt,
            BookIndex index,
            UserProfileReader poster,
            boolean isDeal,
            boolean withClaimInfo,
            boolean skipContent) {
        super(cxt, index);
        if(skipContent) {
            contentTask = null;
        } else {
            // Created with id 0; the real thread id is written in parseField and again in
            // commitItem.
            contentTask = new ThreadDescriptionFallback(context, session, 0);
        }
        thread = new ThreadEntity();
        this.withClaimInfo = withClaimInfo;
        if(withClaimInfo) {
            claimInfo = new ClaimInfo();
        } else {
            claimInfo = null;
        }
        this.skipContent = skipContent;
        locationIds = new StringBuilder();
        eventIds = new ArrayList<>(2);
        groupIds = new ArrayList<>(2);
        
        // Instantiate a user reader
        if(poster == null) {
            // Created only when no poster reader is passed; the same reader is later shared with
            // the top comments and additional info parsers.
            posterReader = new UserProfileReader(context, index, isDeal, false);
        } else {
            posterReader = poster;
        }
    }
    
    @Override
    public void parseField(JsonReader reader, String name)
            throws IOException, JSONException {
        if("thread_id".equals(name)) {
            threadId = reader.nextLong();
            if(fromDatabase) {
                // Replaces the new entity with the stored one, so thread.id is not set here.
                thread = BaseApplication.sharedDatabase.getThreadDao().findById(threadId);
                // Skip other values if id is not saved in db:
                if(thread == null) {
                    // Consumes the object's remaining values so the caller finds no more names;
                    // with thread null, commitItem then stores nothing.
                    while(reader.hasNext()) {
                        reader.skipValue();
                    }
                }
            } else {
                // Check if the value is excluded:
                if(excludedIds != null && excludedIds.contains(threadId)) {
                    // Indicate we should not display or commit anything:
                    while(reader.hasNext()) {
                        reader.skipValue();
                    }
                    shouldDisplay = false;
                } else {
                    // Make sure tasks have the correct id:
                    if(contentTask != null) {
                        // Both the post id and the timestamp of the content task carry the thread
                        // id.
                        contentTask.postId = contentTask.timestamp = threadId;
                    }
                    thread.id = threadId;
                }
            }
        } else if("user_id".equals(name)) {
            thread.userId = reader.nextLong();
        } else if("title".equals(name)) {
            thread.title = reader.nextString();
        } else if("title_prefix_tag".equals(name)) {
            thread.titlePrefixTag = reader.nextString();
        } else if("type".equals(name)) {
            // Accepts an object or a bare number: {"type_id":3,...} gives 3, a plain 5 gives 5,
            // and an object without type_id leaves -1.
            long type = -1L;
            if(reader.peek() == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                while(reader.hasNext()) {
                    if("type_id".equals(reader.nextName())) {
                        type = reader.nextLong();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } else {
                type = reader.nextLong();
            }
            typeId = type;
            thread.type = type;
        } else if("description".equals(name)) {
            if(skipContent) {
                reader.skipValue();
            } else {
                description = reader.nextString();
            }
        } else if("submitted".equals(name)) {
            // Seconds are converted to milliseconds, so 1500 becomes 1500000; the same holds for
            // the following date fields.
            thread.submitted = reader.nextLong() * 1000;
        } else if("hot_date".equals(name)) {
            thread.hotDate = reader.nextLong() * 1000;
        } else if("last_commented".equals(name)) {
            thread.lastCommented = reader.nextLong() * 1000;
        } else if("updated".equals(name)) {
            thread.updated = reader.nextLong() * 1000;
        } else if("featured".equals(name)) {
            thread.featured = reader.nextLong() * 1000;
        } else if("feed_item_date".equals(name)) {
            thread.feedItemDate = reader.nextLong() * 1000;
        } else if("expiry_date".equals(name)) {
            thread.expirationDate = reader.nextLong() * 1000;
        } else if("start_date".equals(name)) {
            thread.startDate = reader.nextLong() * 1000;
        } else if("poster".equals(name)) {
            // The poster's parsed user id overwrites any earlier user_id, and a later user_id
            // overwrites it in turn.
            final UserProfileReader r = posterReader;
            r.sequence = sequence;
            r.depth = 0;
            r.parseItem(reader);
            thread.userId = r.userId;
        } else if("deal_uri".equals(name)) {
            thread.dealUri = reader.nextString();
        } else if("visit_uri".equals(name)) {
            thread.visitUri = reader.nextString();
        } else if("link_uri".equals(name) ) {
            thread.linkUri = reader.nextString();
        } else if("shareable_link".equals(name)) {
            thread.shareableLink = reader.nextString();
        } else if("temperature_rating".equals(name)) {
            thread.temperatureRating = reader.nextInt();
        } else if("comment_count".equals(name)) {
            thread.commentCount = reader.nextInt();
        } else if("display_price_as_free".equals(name)) {
            thread.displayPriceAsFree = reader.nextBoolean();
        } else if("top_comments".equals(name)) {
            // Built once with a list key from buildListIdKey and the shared poster reader.
            if(topCommentsParser == null) {
                topCommentsParser = new ListPageReader(
                    context,
                    session,
                    ThreadQueries.buildListIdKey(new StringBuilder(), 1L),
                    posterReader,
                    true,
                    false,
                    false
                );
            }
            final ListPageReader r = topCommentsParser;
            r.sequence = sequence;
            r.depth = 0;
            // Takes the thread id as it stands, so top_comments must follow thread_id in the JSON
            // to be linked correctly.
            r.threadId = threadId;
            // beginPage is called before each array so each thread's comments start a fresh page.
            r.beginPage();
            r.parseDataArray(reader);
        } else if("clearance".equals(name)) {
            thread.clearance = reader.nextBoolean();
        } else if("expired".equals(name)) {
            thread.expired = reader.nextBoolean();
        } else if("local".equals(name)) {
            thread.local = reader.nextBoolean();
        } else if("location_ids".equals(name)) {
            // For [4,9] this adds links (thread, 4) and (thread, 9) to the session and sets
            // claimInfo.locationIds to "4,9"; an empty array gives "" but still records the
            // location citation.
            if(withClaimInfo) {
                // Copy the thread id first:
                final long senderId = threadId;
                
                // The builder is reused across items, so it is emptied before appending.
                locationIds.setLength(0);
                if(session.locationCitationIds == null) {
                    session.locationCitationIds = new ArrayList<>();
                }
                session.locationCitationIds.add(senderId);
                reader.beginArray();
                while(reader.hasNext()) {
                    long id = reader.nextLong();
                    
                    // Assign the LocationId to the link:
                    final LocationLink link = new LocationLink();
                    link.threadId = senderId;
                    link.locationId = id;
                    
                    // Save:
                    if(session.locationLinks == null) {
                        session.locationLinks = new ArrayList<>();
                    }
                    session.locationLinks.add(link);
                    
                    // Extend multi-id string:
                    locationIds.append(id).append(',');
                }
                reader.endArray();
                // Drop the trailing comma, if any:
                if(locationIds.length() > 0) {
                    // Each id is followed by a comma, so only the last one is removed.
                    locationIds.deleteCharAt(locationIds.length() - 1);
                }
                
                // Update ClaimInfo:
                claimInfo.locationIds = locationIds.toString();
            } else {
                reader.skipValue();
            }
        } else if("locations_count".equals(name)) {
            if(withClaimInfo) {
                claimInfo.locationsCount = reader.nextInt();
            } else {
                reader.skipValue();
            }
        } else if("location_display".equals(name)) {
            if(withClaimInfo) {
                claimInfo.locationDisplay = reader.nextString();
            } else {
                reader.skipValue();
            }
        } else if("price".equals(name)) {
            // Numeric prices are stored as formatted text rather than numbers.
            thread.price = CoroutineUtils.formatPrice(reader.nextDouble());
        } else if("price_discount".equals(name)) {
            thread.priceDiscount = reader.nextString();
        } else if("price_off".equals(name)) {
            thread.priceOff = CoroutineUtils.formatPrice(reader.nextDouble());
        } else if("percentage_off".equals(name)) {
            thread.percentageOff = CoroutineUtils.formatPercentage(reader.nextDouble(), true);
        } else if("code".equals(name)) {
            thread.code = reader.nextString();
        } else if("discount".equals(name)) {
            thread.discount = reader.nextString();
        } else if("next_best_price".equals(name)) {
            thread.nextBestPrice = CoroutineUtils.formatPrice(reader.nextDouble());
        } else if("is_free_shipping_voucher".equals(name)) {
            thread.isFreeShippingVoucher = reader.nextBoolean();
        } else if("are_shipping_costs_free".equals(name)) {
            thread.isShippingFree = reader.nextBoolean();
        } else if("shipping_costs".equals(name)) {
            thread.shippingPrice = CoroutineUtils.formatPrice(reader.nextDouble());
        } else if("icon_detail_url".equals(name)) {
            thread.iconDetailUrl = reader.nextString();
        } else if("icon_list_url".equals(name)) {
            thread.iconListUrl = reader.nextString();
        } else if("merchant".equals(name)) {
            if(merchantParser == null) {
                merchantParser = new MerchantParser(context, session, false);
            }
            final MerchantParser r = merchantParser;
            r.sequence = sequence;
            r.depth = 0;
            r.parseItem(reader);
            thread.merchantId = r.merchantId;
        } else if("previous_vote".equals(name)) {
            thread.previousVote = reader.nextInt();
        } else if("editable".equals(name)) {
            thread.editable = reader.nextBoolean();
        } else if("saved".equals(name)) {
            thread.saved = reader.nextBoolean();
        } else if("saved_at".equals(name)) {
            // Kept both on the entity and on the parser.
            thread.savedAt = savedAt = reader.nextLong() * 1000;
        } else if("temperature_level".equals(name)) {
            thread.temperatureLevel = reader.nextString();
        } else if("can_vote".equals(name)) {
            thread.canVote = reader.nextBoolean();
        } else if("is_hot".equals(name)) {
            thread.isHot = reader.nextBoolean();
        } else if("is_nsfw".equals(name)) {
            thread.isNsfw = reader.nextBoolean();
        } else if("is_super_hot".equals(name)) {
            thread.isSuperHot = reader.nextBoolean();
        } else if("is_trending".equals(name)) {
            thread.isTrending = reader.nextBoolean();
        } else if("show_bumped_status".equals(name)) {
            thread.showBumpedStatus = reader.nextBoolean();
        } else if("origin".equals(name)) {
            thread.origin = reader.nextString();
        } else if("tracking_pixel_url".equals(name)) {
            thread.trackingPixelUrl = reader.nextString();
        } else if("display_update_pending".equals(name)) {
            // Kept both on the entity and on the parser.
            thread.displayUpdatePending = displayUpdatePending = reader.nextBoolean();
        } else if("status".equals(name)) {
            // Kept both on the entity and on the parser; resetItem restores the parser copy to
            // "activated".
            thread.status = status = reader.nextString();
        } else if("has_suggestion_cards".equals(name)) {
            thread.hasSuggestionCards = reader.nextBoolean();
        } else if("has_suggested_keywords".equals(name)) {
            thread.hasSuggestedKeywords = reader.nextBoolean();
        } else if("main_group".equals(name)) {
            if(mainGroupParser == null) {
                mainGroupParser = new GroupListParser(context, session, 0, false);
            }
            final GroupListParser r = mainGroupParser;
            r.sequence = sequence;
            r.depth = 0;
            r.parseItem(reader);
            thread.mainGroupId = r.groupId;
        } else if("group_ids".equals(name)) {
            // Clearing groupIds first lets commitItem tell whether this item had any groups; the
            // citation is recorded before the links.
            final long senderId = threadId;
            groupIds.clear();
            session.recordCitation(senderId);
            reader.beginArray();
            while (reader.hasNext()) {
                addGroupLink(senderId, reader.nextLong());
            }
            reader.endArray();
        } else if("groups".equals(name)) {
            // Same as group_ids, but each element is a full group object whose id is read by the
            // shared group parser.
            final long senderId = threadId;
            final GroupListParser g;
            if(mainGroupParser == null) {
                g = new GroupListParser(context, session, 0, false);
                mainGroupParser = g;
            } else {
                g = mainGroupParser;
            }
            groupIds.clear();
            session.recordCitation(senderId);
            reader.beginArray();
            while (reader.hasNext()) {
                g.sequence = sequence;
                g.depth = 0;
                g.parseItem(reader);
                addGroupLink(senderId, g.groupId);
            }
            reader.endArray();
        } else if("group_count".equals(name)) {
            thread.groupCount = reader.nextInt();
        } else if( "group_display_summary".equals(name) ) {
            thread.groupDisplaySummary = reader.nextString();
        } else if("events".equals(name)) {
            // The count is the number of event ids found, not the number of array elements.
            thread.eventCount = parseEvents(reader, threadId);
        }
        /** ClaimInfo Fields **/
        else if("can_toggle_expiry".equals(name)) {
            // Each claim-only field below follows the same rule: read into claimInfo when enabled,
            // else skipped so the reader stays in step.
            if(withClaimInfo) {
                claimInfo.canToggleExpiry = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("can_report_expired".equals(name)) {
            if(withClaimInfo) {
                claimInfo.canReportExpired = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("can_report_unexpired".equals(name)) {
            if(withClaimInfo) {
                claimInfo.canReportUnexpired = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("reported_expired".equals(name)) {
            if(withClaimInfo) {
                claimInfo.reportedExpired = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("reported_unexpired".equals(name)) {
            if(withClaimInfo) {
                claimInfo.reportedUnexpired = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("can_report_duplicate".equals(name)) {
            if(withClaimInfo) {
                claimInfo.canReportDuplicate = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("reported_duplicate".equals(name)) {
            if(withClaimInfo) {
                claimInfo.reportedDuplicate = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("can_report_other".equals(name)) {
            if(withClaimInfo) {
                claimInfo.canReportOther = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("reported_other".equals(name)) {
            if(withClaimInfo) {
                claimInfo.reportedOther = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("can_report_spam".equals(name)) {
            if(withClaimInfo) {
                claimInfo.canReportSpam = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("reported_spam".equals(name)) {
            if(withClaimInfo) {
                claimInfo.reportedSpam = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("top_comment_count".equals(name)) {
            if(withClaimInfo) {
                claimInfo.topCommentCount = reader.nextInt();
            } else {
                reader.skipValue();
            }
        } else if("can_add_info".equals(name)) {
            if(withClaimInfo) {
                claimInfo.canAddInfo = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("is_locked".equals(name)) {
            if(withClaimInfo) {
                claimInfo.isLocked = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("subscribable".equals(name)) {
            if(withClaimInfo) {
                claimInfo.subscribable = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("subscribed".equals(name)) {
            if(withClaimInfo) {
                claimInfo.subscribed = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("can_add_update".equals(name)) {
            if(withClaimInfo) {
                claimInfo.canAddUpdate = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("additional_info".equals(name)) {
            if(additionalInfoParser == null) {
                // Created once and reused; shares the poster reader.
                additionalInfoParser = new AdditionalInfoParser(context, session, posterReader, -1L, true);
            }
            
            final long senderId = threadId;
            
            final AdditionalInfoParser r = additionalInfoParser;
            r.sequence = sequence;
            r.depth = 0;
            r.threadId = senderId;
            // The nested content task is keyed by the same thread id.
            r.contentTask.timestamp = senderId;
            r.parseDataArray(reader);
            // The count subtracts skipped entries from the child's depth; depth 5 with
            // skippedCount 1 gives 4.
            int additionalInfoCount = r.depth - r.skippedCount;
            if(withClaimInfo) {
                claimInfo.additionalInfoCount = additionalInfoCount;
            }
        } else if("thread_update_summary".equals(name)) {
            // This also sets the threadUpdateCount
            parseThreadUpdateSummary(reader);
        } else if("dispatched_from".equals(name)) {
            // The country reader is built once with this session as its book, and only its iso
            // value is kept.
            if(withClaimInfo) {
                if(dispatchedFrom == null) {
                    CountryReader.Builder builder = CountryReader.createBuilder(context);
                    builder.book = session;
                    dispatchedFrom = builder.build();
                }
                dispatchedFrom.parseItem(reader);
                claimInfo.dispatchedFrom = dispatchedFrom.iso;
            } else {
                reader.skipValue();
            }
        } else if("should_display_claim_code_button".equals(name)) {
            if(withClaimInfo) {
                claimInfo.shouldClaimCodeBeDisplayed = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("force_user_to_login_to_claim_code".equals(name)) {
            if(withClaimInfo) {
                claimInfo.mustUserBeLoggedInToClaimCode = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("can_claim_code".equals(name)) {
            if(withClaimInfo) {
                claimInfo.canClaimCode = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if("claimed_code".equals(name)) {
            if(withClaimInfo) {
                claimInfo.claimedCode = reader.nextString();
            } else {
                reader.skipValue();
            }
        } else {
            // Unknown names are skipped so the reader advances past their values, including nested
            // objects and arrays.
            reader.skipValue();
        }
    }
    
    @Override
    public void commitItem() {
        // Happens when a database lookup found no stored thread.
        if(thread == null) return;
        // An excluded item is not stored, and the flag is restored here because resetItem does
        // not.
        if(!shouldDisplay) {
            // Reset and return without committing:
            shouldDisplay = true;
            return;
        }
        if(contentTask != null) {
            // Null or empty descriptions fall back to the localized default text.
            if(TextUtils.isEmpty(description)) {
                if(defaultDescription == null) {
                    defaultDescription = context.getString(R.string.content_no_description_available);
                }
                description = defaultDescription;
            }
            contentTask.postId = contentTask.timestamp = threadId;
            contentTask.prepare(posterReader.username);
            contentTask.parseAndStore(description);
            // Cleared so the next item cannot reuse this description.
            description = null;
        }
        // Stamps the thread with the sequence of the current sync run.
        thread.syncDate = sequence;
        session.addThread(thread, false);
        // Claim info is keyed by thread id, so a repeated id replaces the earlier entry.
        if(withClaimInfo && claimInfo != null) {
            claimInfo.id = threadId;
            if(session.claimInfos == null) {
                session.claimInfos = new androidx.collection.ArrayMap<>();
            }
            session.claimInfos.put(claimInfo.id, claimInfo);
        }
        // Group fields record their own citation, so one is added here only when no group id was
        // read.
        if(groupIds.size() == 0) {
            // Add a citation if no groups were found
            session.recordCitation(threadId);
        }
        // parseEvents records its own citation, so this covers threads without an events field; an
        // empty events array also leaves eventIds empty and reaches this branch.
        if(eventIds.size() == 0) {
            if(session.eventCitationIds == null) {
                session.eventCitationIds = new ArrayList<>();
            }
            session.eventCitationIds.add(threadId);
        }
    }
    
    @Override
    public void resetItem() {
        // shouldDisplay, fromDatabase, excludedIds and displayUpdatePending are not reset here.
        thread = new ThreadEntity();
        if(withClaimInfo) {
            claimInfo = new ClaimInfo();
        }
        eventIds.clear();
        groupIds.clear();
        if(contentTask != null) {
            contentTask.reset();
        }
        description = null;
        threadId = -1L;
        typeId = -1L;
        status = "activated";
        lastModified = -1L;
        savedAt = 0L;
    }

    /**
     * Adds the link to the session and remembers the group id for commitItem's empty check.
     */
    public final void addGroupLink(long senderId, long groupId) {
        final GroupLink link = new GroupLink();
        link.threadId = senderId;
        link.groupId = groupId;
        if(session.groupLinks == null) {
            session.groupLinks = new ArrayList<>();
        }
        session.groupLinks.add(link);
        groupIds.add(groupId);
    }
    
    /**
     * For [{"event_id":7},{"name":"x"}] two entries are added to the session, the second with
     * default ids, and the return value is 1.
     */
    public final int parseEvents(JsonReader reader, long senderId)
            throws IOException {
        // Clear the event ids to start:
        eventIds.clear();
        
        // Store the citation:
        if(session.eventCitationIds == null) {
            session.eventCitationIds = new ArrayList<>();
        }
        // The citation uses the threadId field while entries use senderId; the single caller
        // passes the same value.
        session.eventCitationIds.add(threadId);
        
        // Now collect the event ids:
        reader.beginArray();
        while(reader.hasNext()) {
            // Handle to hold data in memory:
            final EventEntry event = new EventEntry();
            reader.beginObject();
            while(reader.hasNext()) {
                if("event_id".equals(reader.nextName())) {
                    event.eventId = reader.nextLong();
                    event.threadId = senderId;
                    eventIds.add(event.eventId);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            if(session.eventEntries == null) {
                session.eventEntries = new ArrayList<>();
            }
            session.eventEntries.add(event);
        }
        reader.endArray();
        return eventIds.size();
    }
    
    /**
     * Parses one thread with the given sync sequence and no exclusions, returning threadId as it
     * stands after parseItem.
     */
    public long parseWithSequence(JsonReader reader, long sequence)
            throws IOException, JSONException {
        excludedIds = null;
        
        this.sequence = sequence;
        depth = 0;
        parseItem(reader);
        return threadId;
    }
    
    /**
     * Reads the nested summary object, parsing its first update with the current thread id and
     * copying the update count into claim info.
     */
    public final void parseThreadUpdateSummary(JsonReader reader)
            throws IOException, JSONException {
        reader.beginObject();
        while(reader.hasNext()) {
            String name = reader.nextName();
            if("first_thread_update".equals(name)) {
                if(firstThreadUpdate == null) {
                    // Created once and reused for later threads.
                    firstThreadUpdate = new ThreadUpdateParser(context, session, -1L, true, null);
                }
                final ThreadUpdateParser r = firstThreadUpdate;
                final long senderId = threadId;
                r.sequence = sequence;
                r.depth = 0;
                r.threadId = senderId;
                r.updateBuilder.timestamp = senderId;
                r.parseItem(reader);
            } else if("thread_update_count".equals(name)) {
                if(withClaimInfo) {
                    claimInfo.updateCount = reader.nextInt();
                } else {
                    reader.skipValue();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }
}
