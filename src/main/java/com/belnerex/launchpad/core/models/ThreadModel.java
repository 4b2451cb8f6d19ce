/*
 * Models a thread record that Gson fills from JSON, extending Model with an id, text, type and
 * topic, prices and currency strings, dates, a temperature, counts, and many nullable permission
 * and report flags. Most members are plain accessors. The logic sits in a few derived readers:
 * isConsumable and isAsk look at the type together with the visit URI or code,
 * getTemperatureRounded and getCommentCount turn null into zero, and every getRelative...Date
 * method goes through formatRelativeDate. prepareForCache fills the formatted price, value and
 * minimum-spend strings through the shared currency helper, and getEvents(true) loads the event
 * list from the repository once and keeps it on the object.
 */
package com.belnerex.launchpad.core.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.belnerex.eon.Eon;
import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.utils.RelativeTimeUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Object fields stay null until they are set or filled from JSON. Among the Boolean accessors only
 * isVoteable substitutes a default, so callers that unbox the others in a condition get a
 * NullPointerException when the value is missing.
 */
public class ThreadModel extends Model {

    public static final String TITLE = "title";
    public static final String TITLE_FORMATTED = "title_formatted";
    public static final String TOPIC = "topic";
    public static final String CODE = "code";
    public static final String TYPE = "type";
    public static final String APPLIES_TO = "applies_to";
    public static final String LOCATION = "location";
    public static final String TEMPERATURE_LEVEL = "temperature_level";
    public static final String VISIT_URL = "visit_url";
    public static final String IMAGE = "image";
    public static final String TEMPERATURE = "temperature";
    public static final String DESCRIPTION = "description";
    public static final String DESCRIPTION_FORMATTED = "description_formatted";
    public static final String AVAILABILITY_PERIOD = "availability_period";
    public static final String VOTEABLE = "voteable";
    public static final String COMMENT_COUNT = "comment_count";
    public static final String COMMENTER_COUNT = "commenter_count";
    public static final String POSTER = "poster";
    public static final String EXPIRED = "expired";
    public static final String SUBMITTED_DATE = "submitted_date";
    public static final String UPDATED_DATE = "updated_date";
    public static final String WENT_HOT_DATE = "went_hot_date";
    public static final String DISCOUNT = "discount";
    public static final String PRICE_FORMATTED = "price_formatted";
    public static final String DETAILS_UPDATED_LOCALLY = "details_updated_locally";
    public static final String COMMENTED_DATE = "commented_date";
    public static final String ANSWERED = "answered";
    public static final String FEATURED_DATE = "featured";
    public static final String DEAL_URL = "deal_url";
    public static final String DEEP_LINK_URL = "deep_link_url";
    public static final String VALUE_FORMATTED = "value_formatted";
    public static final String SAVED = "saved";
    public static final String EDITABLE = "isEditable";
    public static final String FLAGGABLE = "flaggable";
    public static final String SUBSCRIBED = "subscribed";
    public static final String SUBSCRIBABLE = "subscribable";
    public static final String PINNED_EVENT = "pinned_event";
    public static final String DELETABLE = "deletable";
    public static final String CAN_REPORT_SPAM = "can_report_spam";
    public static final String CAN_REPORT_OTHER = "can_report_other";
    public static final String CAN_REPORT_DUPLICATE = "can_report_duplicate";
    public static final String REPORTED_SPAM = "reported_spam";
    public static final String REPORTED_OTHER = "reported_other";
    public static final String REPORTED_DUPLICATE = "reported_duplicate";
    public static final String CAN_REPORT_EXPIRED = "can_report_expired";
    public static final String REPORTED_EXPIRED = "reported_expired";
    public static final String LOCAL = "local";
    public static final String PRIZE = "prize";
    public static final String PRICE = "price";
    public static final String VALUE = "value";
    public static final String MIN_SPEND = "min_spend";
    public static final String MIN_SPEND_FORMATTED = "min_spend_formatted";
    public static final String PREVIOUS_VOTE = "previous_vote";
    public static final String RULES = "rules";
    public static final String RULES_URL = "rules_url";
    public static final String INSTRUCTIONS = "instructions";
    public static final String STARTING_DATE = "starting_date";
    public static final String ENDING_DATE = "ending_date";
    public static final String MERCHANT = "merchant";
    public static final String IS_LOCKED = "is_locked";
    public static final String PRICE_OFF = "price_off";
    public static final String PERCENTAGE_OFF = "percentage_off";

    // Number of units of time to be included in relative time calculations.
    // e.g. if set to 2, then an event in 2 days, 5 hours, 3 minutes would be "2 days, 5 hours".
    public static final int NUMBER_OF_TIME_UNITS_DISPLAYED_IN_RELATIVE_TIME = 2;

    /**
     * A public field read from the JSON key thread_id. getId and setId further down override
     * Model's accessors to read and write this field.
     */
    @SerializedName(value = "thread_id")
    public Long id;


    protected String title;

    protected String titleFormatted;

    protected ThreadTopic topic;

    protected ThreadType type;

    protected String description;

    protected String descriptionFormatted;

    /**
     * Read from the key period, not availability_period as in the AVAILABILITY_PERIOD constant.
     */
    @SerializedName(value = "period")
    protected String availabilityPeriod;

    protected String prize;

    protected String code;

    protected String discount;

    /**
     * Read from temperature_rating and may be fractional; getTemperatureRounded gives the
     * whole-number form.
     */
    @SerializedName(value = "temperature_rating")
    protected Double temperature;

    protected String temperatureLevel;

    /**
     * Kept separate from visitUri; isConsumable checks only visitUri, so a deal that has a dealUri
     * but no visitUri is not treated as consumable.
     */
    protected String dealUri;

    /**
     * The JSON key is spelled votable. isVoteable reports a missing value as false.
     */
    @SerializedName(value = "votable")
    protected Boolean voteable;

    protected Date detailsUpdatedLocally;

    protected Boolean subscribed;

    protected Boolean subscribable;

    protected Boolean deletable;

    protected Boolean reportedSpam;
    protected Boolean reportedOther;
    protected Boolean reportedDuplicate;

    protected Boolean canReportSpam;
    protected Boolean canReportOther;
    protected Boolean canReportDuplicate;

    /**
     * Read from reported_expired. The accessors are getReportedExpired and setReportedExpired
     * rather than is-prefixed ones.
     */
    @SerializedName(value = "reported_expired")
    protected Boolean isReportedExpired;

    @SerializedName(value = "can_report_expired")
    protected Boolean canReportExpired;

    protected EventModel pinnedEvent;

    protected ThreadPhoto image;

    protected User poster;

    /**
     * One of the inputs to isConsumable: for deal types it must pass StringHelpers.isNotEmpty.
     */
    protected String visitUri;

    protected Boolean local;

    protected String appliesTo;

    /**
     * Read from link_uri, while the DEEP_LINK_URL constant says deep_link_url.
     */
    @SerializedName(value = "link_uri")
    protected String deepLinkUrl;

    /**
     * Read from the key featured, the same string the FEATURED_DATE constant holds.
     */
    @SerializedName(value = "featured")
    protected Date featuredDate;

    /**
     * Many threads and it's subclasses don't have this attribute so it will be null
     */
    protected Boolean editable;

    protected Boolean flaggable;

    /**
     * Many threads and it's subclasses don't have this attribute so it will be null
     */
    protected Boolean saved;

    /**
     * Read from start; the end date below is read from end. getRelativeStartingDate and
     * getRelativeEndingDate render these as relative text.
     */
    @SerializedName(value = "start")
    protected Date startingDate;

    @SerializedName(value = "end")
    protected Date endingDate;

    /**
     * Time that thread last had new event
     */
    @SerializedName(value = "last_commented")
    protected Date commentedDate;


    /**
     * priceOff is a Double and percentageOff an Integer. Neither is touched by prepareForCache or
     * included in toString.
     */
    protected Double priceOff;

    protected Integer percentageOff;

    public String getTitleFormatted() {
        return titleFormatted;
    }

    public void setTitleFormatted(String titleFormatted) {
        this.titleFormatted = titleFormatted;
    }

    public ThreadTopic getTopic() {
        return topic;
    }

    public void setTopic(ThreadTopic topic) {
        this.topic = topic;
    }

    /**
     * Operator precedence groups this as: type is non-null AND (deal type with a non-empty
     * visitUri, OR voucher with a non-empty code, OR isAsk). Example: a deal-type thread with
     * visitUri null, whose type is neither a voucher nor universalTypeId "ask", gives false. The
     * same deal with visitUri set gives true. A null type short-circuits to false before
     * getIsDealType is called.
     */
    public boolean isConsumable() {
        return getType() != null && (getType().getIsDealType() && StringHelpers.isNotEmpty(getVisitUri()) || (getType().isVoucher() && StringHelpers.isNotEmpty(getCode())) || isAsk());
    }

    public ThreadType getType() {
        return type;
    }

    public void setType(ThreadType type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getVisitUri() {
        return visitUri;
    }

    /**
     * Compares the type's universalTypeId with the literal "ask" through
     * ObjectHelpers.objectsEqual. A null type passes null as the first argument instead of
     * dereferencing type.
     */
    public boolean isAsk() {
        return ObjectHelpers.objectsEqual((type != null ? type.universalTypeId : null), "ask");
    }

    public void setVisitUri(String visitUri) {
        this.visitUri = visitUri;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionFormatted() {
        return descriptionFormatted;
    }

    public void setDescriptionFormatted(String descriptionFormatted) {
        this.descriptionFormatted = descriptionFormatted;
    }

    protected String rules;
    protected String rulesUri;
    /**
     * No default is applied, so getPreviousVote returns null until a value is set.
     */
    protected Double previousVote;

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getRulesUri() {
        return rulesUri;
    }

    public void setRulesUri(String rulesUri) {
        this.rulesUri = rulesUri;
    }

    /**
     * price is numeric while value and minimumSpend are strings. For that reason prepareForCache
     * formats price with format and the other two with formatString.
     */
    protected Double price;
    protected String priceFormatted;
    protected String value;
    protected String valueFormatted;
    protected Merchant merchant;

    protected String instructions;
    protected String location;
    /**
     * Read from is_locked. The accessor isLocked() has the same name as this field, which Java
     * allows because methods and fields live in separate namespaces.
     */
    @SerializedName(value = "is_locked")
    protected Boolean isLocked;

    public String getPriceFormatted() {
        return priceFormatted;
    }

    public void setPriceFormatted(String priceFormatted) {
        this.priceFormatted = priceFormatted;
    }

    /**
     * Formats the raw price on every call and ignores the stored priceFormatted. It passes false
     * as the second argument, where prepareForCache passes true. A null price gives null.
     */
    public String getRoundedPriceFormatted() {
        return price != null ? CoreController.getCurrencyHelper().format(price, false) : null;
    }

    public String getValueFormatted() {
        return valueFormatted;
    }

    public void setValueFormatted(String valueFormatted) {
        this.valueFormatted = valueFormatted;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Boolean getLocal() {
        return local;
    }

    public void setLocal(Boolean local) {
        this.local = local;
    }

    public String getAvailabilityPeriod() {
        return availabilityPeriod;
    }

    public void setAvailabilityPeriod(String availabilityPeriod) {
        this.availabilityPeriod = availabilityPeriod;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public Date getStartingDate() {
        return startingDate;
    }

    public void setStartingDate(Date startingDate) {
        this.startingDate = startingDate;
    }

    /**
     * Every relative-date getter here passes its own date to formatRelativeDate, so the null
     * handling and the unit count are the same for all four.
     */
    public String getRelativeStartingDate(Context context, boolean isShortForm) {
        return formatRelativeDate(startingDate, context, isShortForm);
    }

    /**
     * A null date returns null without calling RelativeTimeUtil. Otherwise isShortForm picks
     * Eon.Length.SHORT or LONG, and the output is capped at
     * NUMBER_OF_TIME_UNITS_DISPLAYED_IN_RELATIVE_TIME units.
     */
    protected String formatRelativeDate(Date date, Context context, boolean isShortForm) {
        return date == null ? null : RelativeTimeUtil.formatRelativeTime(date, isShortForm ? Eon.Length.SHORT : Eon.Length.LONG, NUMBER_OF_TIME_UNITS_DISPLAYED_IN_RELATIVE_TIME, context);
    }

    public Date getEndingDate() {
        return endingDate;
    }

    public void setEndingDate(Date endingDate) {
        this.endingDate = endingDate;
    }

    public String getRelativeEndingDate(Context context, boolean isShortForm) {
        return formatRelativeDate(endingDate, context, isShortForm);
    }

    protected String minimumSpend;
    protected String minimumSpendFormatted;

    public String getMinimumSpendFormatted() {
        return minimumSpendFormatted;
    }

    public void setMinimumSpendFormatted(String minimumSpendFormatted) {
        this.minimumSpendFormatted = minimumSpendFormatted;
    }

    public String getAppliesTo() {
        return appliesTo;
    }

    public void setAppliesTo(String appliesTo) {
        this.appliesTo = appliesTo;
    }

    public ThreadPhoto getImage() {
        return image;
    }

    public void setImage(ThreadPhoto image) {
        this.image = image;
    }

    public String getDealUri() {
        return dealUri;
    }

    public void setDealUri(String dealUri) {
        this.dealUri = dealUri;
    }

    protected Boolean answered;

    /**
     * Returns the stored Boolean unchanged, so the result can be null.
     */
    public Boolean isAnswered() {
        return answered;
    }

    public void setAnswered(Boolean answered) {
        this.answered = answered;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    /**
     * Math.round on a Double returns a long and rounds halves upward. For example, 12.5 gives 13
     * and -12.5 gives -12. A null temperature gives 0, so "unknown" and "zero" look the same to
     * callers.
     */
    public long getTemperatureRounded() {
        return temperature != null ? Math.round(temperature) : 0;
    }

    public String getTemperatureLevel() {
        return temperatureLevel;
    }

    public void setTemperatureLevel(String temperatureLevel) {
        this.temperatureLevel = temperatureLevel;
    }

    /**
     * A null field becomes false, so this Boolean-typed getter never returns null.
     */
    public Boolean isVoteable() {
        return voteable != null ? voteable : false;
    }

    public void setVoteable(Boolean voteable) {
        this.voteable = voteable;
    }

    protected Integer commentCount;

    /**
     * A null count becomes 0. getCommenterCount below applies no such default and can return null.
     */
    public Integer getCommentCount() {
        return commentCount != null ? commentCount : 0;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    protected Integer commenterCount;

    public Integer getCommenterCount() {
        return commenterCount;
    }

    public void setCommenterCount(Integer commenterCount) {
        this.commenterCount = commenterCount;
    }

    public User getPoster() {
        return poster;
    }

    public void setPoster(User poster) {
        this.poster = poster;
    }

    /**
     * Read from the key submitted; the updated date is read from updated and the hot date from
     * hot_date. Each of these has a matching getRelative...Date method.
     */
    @SerializedName(value = "submitted")
    protected Date submittedAtDate;

    public Date getSubmittedAtDate() {
        return submittedAtDate;
    }

    public void setSubmittedAtDate(Date submittedAtDate) {
        this.submittedAtDate = submittedAtDate;
    }

    public String getRelativeSubmittedAtDate(Context context, boolean isShortForm) {
        return formatRelativeDate(submittedAtDate, context, isShortForm);
    }

    @SerializedName(value = "updated")
    protected Date updatedAtDate;

    public Date getUpdatedAtDate() {
        return updatedAtDate;
    }

    public void setUpdatedAtDate(Date updatedAtDate) {
        this.updatedAtDate = updatedAtDate;
    }

    public String getRelativeUpdatedAtDate(Context context, boolean isShortForm) {
        return formatRelativeDate(updatedAtDate, context, isShortForm);
    }

    @SerializedName(value = "hot_date")
    protected Date wentHotDate;

    public Date getWentHotDate() {
        return wentHotDate;
    }

    public void setWentHotDate(Date wentHotDate) {
        this.wentHotDate = wentHotDate;
    }

    public String getRelativeWentHotDate(Context context, boolean isShortForm) {
        return formatRelativeDate(wentHotDate, context, isShortForm);
    }


    /**
     * Many threads and it's subclasses don't have an expired attribute so it will be null
     */
    protected Boolean expired;

    /**
     * Returns the field as stored. A condition such as if (thread.isExpired()) unboxes it and
     * throws when the field was never set.
     */
    public Boolean isExpired() {
        return expired;
    }

    public void setExpired(Boolean expired) {
        this.expired = expired;
    }

    public Double getPreviousVote() {
        return previousVote;
    }

    public void setPreviousVote(Double previousVote) {
        this.previousVote = previousVote;
    }

    public Boolean isEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public Boolean isFlaggable() {
        return flaggable;
    }

    public void setFlaggable(Boolean flaggable) {
        this.flaggable = flaggable;
    }

    public Boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
    }

    public Boolean isSubscribable() {
        return subscribable;
    }

    public void setSubscribable(Boolean subscribable) {
        this.subscribable = subscribable;
    }

    public EventModel getPinnedEvent() {
        return pinnedEvent;
    }

    public void setPinnedEvent(EventModel pinnedEvent) {
        this.pinnedEvent = pinnedEvent;
    }

    public Boolean isSaved() {
        return saved;
    }

    public void setSaved(Boolean saved) {
        this.saved = saved;
    }

    /**
     * Overrides Model's accessor to return the thread_id-mapped field declared in this class.
     */
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Lists only some of the fields. Among those left out are descriptionFormatted,
     * temperatureLevel, all report and can-report flags, deletable, subscribable, saved, isLocked,
     * pinnedEvent, deepLinkUrl, featuredDate, commentedDate, priceOff, percentageOff and events.
     * Nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "ThreadModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", titleFormatted='" + titleFormatted + '\'' +
                ", topic=" + topic +
                ", type=" + type +
                ", description='" + description + '\'' +
                ", rules='" + rules + '\'' +
                ", rulesUri='" + rulesUri + '\'' +
                ", price=" + price +
                ", priceFormatted='" + priceFormatted + '\'' +
                ", value='" + value + '\'' +
                ", valueFormatted='" + valueFormatted + '\'' +
                ", merchant=" + merchant +
                ", instructions='" + instructions + '\'' +
                ", location='" + location + '\'' +
                ", local=" + local +
                ", availabilityPeriod='" + availabilityPeriod + '\'' +
                ", prize='" + prize + '\'' +
                ", startingDate=" + startingDate +
                ", endingDate=" + endingDate +
                ", minimumSpend='" + minimumSpend + '\'' +
                ", minimumSpendFormatted='" + minimumSpendFormatted + '\'' +
                ", appliesTo='" + appliesTo + '\'' +
                ", code='" + code + '\'' +
                ", discount='" + discount + '\'' +
                ", image=" + image +
                ", dealUri='" + dealUri + '\'' +
                ", visitUri='" + visitUri + '\'' +
                ", answered=" + answered +
                ", temperature=" + temperature +
                ", voteable=" + voteable +
                ", commentCount=" + commentCount +
                ", commenterCount=" + commenterCount +
                ", poster=" + poster +
                ", submittedAtDate=" + submittedAtDate +
                ", updatedAtDate=" + updatedAtDate +
                ", wentHotDate=" + wentHotDate +
                ", expired=" + expired +
                ", previousVote=" + previousVote +
                ", isEditable=" + editable +
                ", flaggable=" + flaggable +
                ", subscribed=" + subscribed +
                '}';
    }

    /**
     * Fills the formatted currency strings from the raw values through CoreController's currency
     * helper, passing true as the second argument each time.
     */
    @Override
    public void prepareForCache() {
        // A null or zero price leaves any existing priceFormatted untouched instead of clearing
        // it. For example, price 19.99 sets priceFormatted to format(19.99, true), while price 0
        // keeps whatever was there before.
        if (getPrice() != null && getPrice() != 0) {
            setPriceFormatted(CoreController.getCurrencyHelper().format(getPrice(), true));
        }

        // Unlike the price branch, an empty value or minimum spend sets the formatted string to
        // null. The fields are therefore cleared when their source is empty.
        setValueFormatted(StringHelpers.isNotEmpty(getValue()) ? CoreController.getCurrencyHelper().formatString(getValue(), true) : null);
        setMinimumSpendFormatted(StringHelpers.isNotEmpty(getMinimumSpend()) ? CoreController.getCurrencyHelper().formatString(getMinimumSpend(), true) : null);
    }

    public Double getPrice() {
        return price;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMinimumSpend() {
        return minimumSpend;
    }

    public void setMinimumSpend(String minimumSpend) {
        this.minimumSpend = minimumSpend;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPriceOff() {
        return priceOff;
    }

    public void setPriceOff(Double priceOff) {
        this.priceOff = priceOff;
    }

    public Integer getPercentageOff() {
        return percentageOff;
    }

    public void setPercentageOff(Integer percentageOff) {
        this.percentageOff = percentageOff;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public Date getDetailsUpdatedLocally() {
        return detailsUpdatedLocally;
    }

    public void setDetailsUpdatedLocally(Date detailsUpdatedLocally) {
        this.detailsUpdatedLocally = detailsUpdatedLocally;
    }

    public Date getCommentedDate() {
        return commentedDate;
    }

    public void setCommentedDate(Date commentedDate) {
        this.commentedDate = commentedDate;
    }

    /**
     * Reads the field isReportedExpired, which comes from reported_expired.
     */
    public Boolean getReportedExpired() {
        return isReportedExpired;
    }

    public void setReportedExpired(Boolean reportedExpired) {
        isReportedExpired = reportedExpired;
    }

    public Boolean getCanReportExpired() {
        return canReportExpired;
    }

    public void setCanReportExpired(Boolean canReportExpired) {
        this.canReportExpired = canReportExpired;
    }

    /**
     * The result can be null; see the field declaration above.
     */
    public Boolean isLocked() {
        return isLocked;
    }

    public void setLocked(Boolean locked) {
        isLocked = locked;
    }
    
    public Date getFeaturedDate() {
        return featuredDate;
    }

    public void setFeaturedDate(Date featuredDate) {
        this.featuredDate = featuredDate;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }
    
    /**
     * Filled lazily by getEvents(true). Nothing in this class resets it, so once loaded, later
     * calls return the same list even if the repository's data changes.
     */
    protected ArrayList<EventModel> events;

    /**
     * Never triggers a load, so it returns null until some caller has used getEvents(true).
     */
    public ArrayList<EventModel> getEvents() {
        return getEvents(false);
    }

    public ArrayList<EventModel> getEvents(boolean shouldLoad) {
        // Loads only when asked and not yet loaded. This avoids a repository query on every call
        // and keeps one shared list per object.
        if (shouldLoad && events == null) {
            // Queries the repository's findByEventId with this thread's id and copies the result
            // into a new ArrayList that is owned by this object.
            this.events = new ArrayList<>(CoreController.getEventModelRepository().findByEventId(this.id));
        }

        return this.events;
    }

    public Boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(Boolean deletable) {
        this.deletable = deletable;
    }

    public Boolean getCanReportSpam() {
        return canReportSpam;
    }

    public void setCanReportSpam(Boolean canReportSpam) {
        this.canReportSpam = canReportSpam;
    }

    public Boolean getCanReportOther() {
        return canReportOther;
    }

    public void setCanReportOther(Boolean canReportOther) {
        this.canReportOther = canReportOther;
    }

    public Boolean getCanReportDuplicate() {
        return canReportDuplicate;
    }

    public void setCanReportDuplicate(Boolean canReportDuplicate) {
        this.canReportDuplicate = canReportDuplicate;
    }

    public Boolean getReportedSpam() {
        return reportedSpam;
    }

    public void setReportedSpam(Boolean reportedSpam) {
        this.reportedSpam = reportedSpam;
    }

    public Boolean getReportedOther() {
        return reportedOther;
    }

    public void setReportedOther(Boolean reportedOther) {
        this.reportedOther = reportedOther;
    }

    public Boolean getReportedDuplicate() {
        return reportedDuplicate;
    }

    public void setReportedDuplicate(Boolean reportedDuplicate) {
        this.reportedDuplicate = reportedDuplicate;
    }

}
