package com.belnerex.launchpad.core.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.belnerex.eon.Eon;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.utils.RelativeTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ollie.Ollie;

/**
 * User row. id is the primary key, read from user_id in JSON.
 */
public class User extends Model {

	/** The username of this user. */
	public static final String USERNAME = "username";
	protected String username;

	/** User avatar. */
	protected UserAvatar avatar;

	/** User-defined background image. */
	public static final String BACKGROUND_IMAGE = "background_image";
	protected UserAvatarBackground backgroundImage;

	/** User description. */
	public static final String DESCRIPTION = "description";
	String description;

	/** User-set location. */
	public static final String AVATAR = "avatar";
	public static final String LOCATION = "location";
	String location;

	/** User-set title. */
	public static final String TITLE = "title";
	String title;

	/** If the logged in user is following this user. */
	public static final String FOLLOWING = "following";
	/**
	 * The JSON key followed differs from the column name following. threads, likes_received,
	 * online, invisible, messagable and ignored are renamed the same way.
	 */
	@SerializedName("followed") Boolean following;

	/** If you are allowed to follow "this" user. */
	public static final String FOLLOWABLE = "followable";
	Boolean followable;

	/** Number of posted threads. */
	public static final String POSTED_THREADS = "posted_threads";
	@SerializedName("threads") Integer postedThreads;

	/** Number of active threads. */
	public static final String ACTIVE_THREADS = "active_threads";
	Integer activeThreads;

	/** Date the user joined the forum. */
	public static final String JOINED_DATE = "joined_date";
	Date joinedDate;

	/** Last time that user was active on the forum. */
	public static final String LAST_ACTIVE_DATE = "last_active_date";
	Date lastActiveDate;

	/** Number of comments that people have liked. */
	public static final String COMMENTS_LIKED = "comments_liked";
	@SerializedName("likes_received") Integer commentsLiked;

	/** Number of threads this user has viewed. */
	public static final String THREADS_VIEWED = "threads_viewed";
	Integer threadsViewed;

	/** Is user online? */
	public static final String IS_ONLINE = "is_online";
	@SerializedName("online") Boolean isOnline;

	/** Awarded user badges */
	ArrayList<Badge> badges;

	/** Number of times this profile has been viewed. */
	public static final String VIEW_COUNT = "view_count";
	Integer viewCount;

	/** Average number of comments per day. */
	public static final String COMMENTS_PER_DAY = "comments_per_day";
	Double commentsPerDay;

	/** Number of comments */
	public static final String COMMENT_COUNT = "comment_count";
	Integer commentCount;

	/** Boolean stating if this user is invisible */
	public static final String IS_INVISIBLE = "is_invisible";
	@SerializedName("invisible") Boolean isInvisible;

	/** Can receive private messages? */
	public static final String CAN_RECEIVE_MESSAGES = "can_receive_messages";
	@SerializedName("messagable") Boolean canReceiveMessages;

	/** Boolean stating if this user is being ignored */
	public static final String IS_IGNORED = "is_ignored";
	@SerializedName("ignored")
	Boolean isIgnored;

	/**
	 * feedback counts
	 */
	public static final String POSITIVE_FEEDBACK = "positive_feedback";
	Integer positiveFeedback;

	public static final String NEGATIVE_FEEDBACK = "negative_feedback";
	Integer negativeFeedback;

	public static final String NEUTRAL_FEEDBACK = "neutral_feedback";
	Integer neutralFeedback;

	/** The number of time components to display when describing relative times. */
	public static final int NUMBER_OF_TIME_UNITS_DISPLAYED_IN_RELATIVE_TIME = 2;

	/**
	 * Generate a string which selects all columns.
	 * Used in join tables, where columns need to be returned under a namespace.
	 */
	public static String getJoinColumnNames() {
		String tableName = Ollie.a(User.class);
		// Only id, username and the three feedback counts are aliased. With a table u, username
		// becomes "u.username as u_username" and _id becomes u__id.
		return tableName + "._id as " + tableName + "__id, " +
				tableName + "." + USERNAME + " as " + tableName + "_" + USERNAME + ", " +
				tableName + "." + POSITIVE_FEEDBACK + " as " + tableName + "_" + POSITIVE_FEEDBACK + ", " +
				tableName + "." + NEUTRAL_FEEDBACK + " as " + tableName + "_" + NEUTRAL_FEEDBACK + ", " +
				tableName + "." + NEGATIVE_FEEDBACK + " as " + tableName + "_" + NEGATIVE_FEEDBACK;
	}

	/**
	 * PRIMARY KEY
	 * User id.
	 */
	@SerializedName("user_id")
	public Long id;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public UserAvatar getAvatar() {
		return avatar;
	}

	public void setAvatar(UserAvatar userAvatar) {
		this.avatar = userAvatar;
	}

	public UserAvatarBackground getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(UserAvatarBackground backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Boolean isFollowing() {
		// Null reads as false here and in getCanReceiveMessages, isIgnored, getIsAdmin and
		// getIsModerator. getFollowable, getIsOnline and getIsInvisible return null as it is.
		return following != null ? following : false;
	}

	public void setFollowing(Boolean following) {
		this.following = following;
	}

	public Boolean getFollowable() {
		return followable;
	}

	public void setFollowable(Boolean followable) {
		this.followable = followable;
	}

	public Integer getPostedThreads() {
		return postedThreads;
	}

	public void setPostedThreads(Integer postedThreads) {
		this.postedThreads = postedThreads;
	}

	public Integer getActiveThreads() {
		return activeThreads;
	}

	public void setActiveThreads(Integer activeThreads) {
		this.activeThreads = activeThreads;
	}

	public Date getJoinedDate() {
		return joinedDate;
	}

	public void setJoinedDate(Date joinedDate) {
		this.joinedDate = joinedDate;
	}

	/**
	 * Generate a string describing the time the user joined, relative to now.
	 * Set termsShort parameter to true for timestrings with short terms (eg, "2d 13h ").
	 * @param termsShort Whether or not the string terms should be shortened.
	 * @param ctx The context for string resources to be localised.
	 */
	public String getRelativeJoinedDate(Context ctx, boolean termsShort) {
		// Returns null when joinedDate is unset.
		return formatRelativeDate(joinedDate, ctx, termsShort);
	}

	protected String formatRelativeDate(Date date, Context ctx, boolean termsShort) {
		// A missing date yields null rather than text, so callers of both relative-date getters
		// must handle null.
		if (date == null) {
			return null;
		}

		// Long terms are used when termsShort is false. At most
		// NUMBER_OF_TIME_UNITS_DISPLAYED_IN_RELATIVE_TIME (2) units are requested, for joined and
		// last-active dates alike.
		return RelativeTimeUtil.formatRelativeTime(date, termsShort ? Eon.Length.SHORT : Eon.Length.LONG, NUMBER_OF_TIME_UNITS_DISPLAYED_IN_RELATIVE_TIME, ctx);
	}

	public Date getLastActiveDate() {
		return lastActiveDate;
	}

	public void setLastActiveDate(Date lastActiveDate) {
		this.lastActiveDate = lastActiveDate;
	}

	/**
	 * Generate a string describing the time a user was last active, relative to now.
	 * Set termsShort parameter to true for timestrings with short terms (eg, "2d 13h ").
	 * @param termsShort Whether or not the string terms should be shortened.
	 * @param ctx The context for string resources to be localised.
	 */
	public String getRelativeLastActiveDate(Context ctx, boolean termsShort) {
		return formatRelativeDate(lastActiveDate, ctx, termsShort);
	}

	public Integer getCommentsLiked() {
		return commentsLiked;
	}

	public void setCommentsLiked(Integer commentsLiked) {
		this.commentsLiked = commentsLiked;
	}

	public Integer getThreadsViewed() {
		return threadsViewed;
	}

	public void setThreadsViewed(Integer threadsViewed) {
		this.threadsViewed = threadsViewed;
	}

	public List<Badge> getBadges() {
		// Never reads the repository, so this returns null when badges were never set.
		return getBadges(false);
	}

	public List<Badge> getBadges(boolean localOnly) {
		// Loads at most once. The first local call fills the field, and later calls return that
		// same list even if stored badges change. Badges already set, such as from JSON, are kept
		// and not reloaded.
		if (localOnly && badges == null) {
			// Copied into an ArrayList to match the field's type. Looks badges up by this user's
			// id, so id must be set first.
			badges = new ArrayList<>(CoreController.getBadgeRepository().findByUserId(id));
		}
		return badges;
	}

	public void setBadges(ArrayList<Badge> badges) {
		this.badges = badges;
	}

	public Boolean getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(Boolean isOnline) {
		this.isOnline = isOnline;
	}

	public Integer getViewCount() {
		return viewCount;
	}

	public void setViewCount(Integer viewCount) {
		this.viewCount = viewCount;
	}

	public Double getCommentsPerDay() {
		return commentsPerDay;
	}

	public void setCommentsPerDay(Double commentsPerDay) {
		this.commentsPerDay = commentsPerDay;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public Boolean getIsInvisible() {
		return isInvisible;
	}

	public void setIsInvisible(Boolean isInvisible) {
		this.isInvisible = isInvisible;
	}

	public Boolean getCanReceiveMessages() {
		return canReceiveMessages != null ? canReceiveMessages : false;
	}

	public void setCanReceiveMessages(Boolean canReceiveMessages) {
		this.canReceiveMessages = canReceiveMessages;
	}

	public Boolean isIgnored() {
		return isIgnored != null ? isIgnored : false;
	}

	public void setIsIgnored(Boolean isIgnored) {
		this.isIgnored = isIgnored;
	}

	public Integer getPositiveFeedback() {
		return positiveFeedback;
	}

	public void setPositiveFeedback(Integer positiveFeedback) {
		this.positiveFeedback = positiveFeedback;
	}

	public Integer getNeutralFeedback() {
		return neutralFeedback;
	}

	public void setNeutralFeedback(Integer neutralFeedback) {
		this.neutralFeedback = neutralFeedback;
	}

	public Integer getNegativeFeedback() {
		return negativeFeedback;
	}

	public void setNegativeFeedback(Integer negativeFeedback) {
		this.negativeFeedback = negativeFeedback;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * This value is added to the database to store when user details were last
	 * updated. The role of this column is to facilitate updating user details locally.
	 */
	public static final String DETAILS_UPDATED_LOCALLY = "details_updated_locally";
	protected Date detailsUpdatedLocally;
	public Date getDetailsUpdatedLocally() {
		return detailsUpdatedLocally;
	}

	public void setDetailsUpdatedLocally(Date updatedLocally) {
		this.detailsUpdatedLocally = updatedLocally;
	}

	/**
	 * Boolean stating if this user is an admin
	 */
	public static final String IS_ADMIN = "is_admin";
	Boolean isAdmin;
	public Boolean getIsAdmin() {
		return isAdmin != null ? isAdmin : false;
	}
	public void setIsAdmin(Boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	/**
	 * Boolean stating if this user is a moderator
	 */
	public static final String IS_MODERATOR = "is_moderator";
	Boolean isModerator;
	public Boolean getIsModerator() {
		return isModerator != null ? isModerator : false;
	}
	public void setIsModerator(Boolean isModerator) {
		this.isModerator = isModerator;
	}


	@Override
	public void prepareForCache() {

	}

	@Override
	public String toString() {
		return "User{" +
				"id=" + id +
				", username='" + username + '\'' +
				", avatar=" + avatar +
				", description='" + description + '\'' +
				", location='" + location + '\'' +
				", title='" + title + '\'' +
				", following=" + following +
				", followable=" + followable +
				", postedThreads=" + postedThreads +
				", activeThreads=" + activeThreads +
				", joinedDate=" + joinedDate +
				", lastActiveDate=" + lastActiveDate +
				", commentsLiked=" + commentsLiked +
				", threadsViewed=" + threadsViewed +
				", isOnline=" + isOnline +
				", viewCount=" + viewCount +
				", commentsPerDay=" + commentsPerDay +
				", commentCount=" + commentCount +
				", isInvisible=" + isInvisible +
				", canReceiveMessages=" + canReceiveMessages +
				", isIgnored=" + isIgnored +
				", positiveFeedback=" + positiveFeedback +
				", neutralFeedback=" + neutralFeedback +
				", negativeFeedback=" + negativeFeedback +
				", badges=" + badges +
				'}';
	}
}
