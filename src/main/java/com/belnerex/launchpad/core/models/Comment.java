/*
 * Holds one comment of a thread as read from JSON by Gson: its id, thread id, poster, post date,
 * like and vote counts and permission flags, all kept as nullable objects. The content arrives as
 * a JSON array; prepareForCache stores its text in rawCommentJsonArray, and
 * getRootContentJsonArray parses that text back. So getRootContentJsonArray returns null until
 * prepareForCache or setRawCommentJsonArray has supplied the string. Likes change through
 * incrementLikes and decrementLikes, and getRelativePostedDate passes the post date to
 * RelativeTimeUtil for display.
 */
package com.belnerex.launchpad.core.models;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.belnerex.eon.Eon;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.utils.RelativeTimeUtil;

import java.util.Date;

public class Comment extends Model {

    private static final String LOG_TAG = Comment.class.getSimpleName();

    public static final String _THREAD_ID = "thread_id";
    public static final String CONTENT = "content";
    public static final String LIKES = "likes";
    public static final String LIKABLE = "isLikable";
    public static final String LIKED = "isLiked";
    public static final String EDITABLE = "isEditable";
    public static final String POSTED = "posted";
    public static final String ANSWER = "answer";
    public static final String VOTE_VALUE = "vote_value";
    public static final String PREVIOUS_VOTE = "previous_vote";
    public static final String VOTABLE = "votable";
    public static final String DELETABLE = "deletable";
    public static final String PERMALINK = "permalink";
    public static final String POSTER = "poster";

    /**
     * Gson fills this from the JSON key comment_id, and the overridden getId and setId of Model
     * read and write it.
     */
    @SerializedName(value = "comment_id")
    public Long id;

    public Long threadId;

    /**
     * Gson fills this from the JSON key content; in this class only prepareForCache and toString
     * read it, while getRootContentJsonArray works from the string copy instead.
     */
    @SerializedName(value = "content")
    JsonArray commentContentJsonArray;

    /**
     * Text form of the content array, set by prepareForCache or setRawCommentJsonArray and parsed
     * again on each call to getRootContentJsonArray.
     */
    String rawCommentJsonArray;

    User poster;

    Date posted;

    Integer likes;

    @SerializedName(value = "editable")
    Boolean isEditable;

    @SerializedName(value = "likable")
    Boolean isLikable;

    @SerializedName(value = "liked")
    Boolean isLiked;

    Integer voteValue;

    Integer previousVote;

    @SerializedName(value = "votable")
    Boolean isVotable;

    @SerializedName(value = "answer")
    Boolean isAnswer;

    @SerializedName(value = "permalink")
    String permalink;

    String contentUnformatted;

    Boolean deletable;

    public String getRawCommentJsonArray() {
        return rawCommentJsonArray;
    }

    public void setRawCommentJsonArray(String commentContentJsonArrayString) {
        this.rawCommentJsonArray = commentContentJsonArrayString;
    }

    /**
     * Turns the raw comment JSON array into a workable object
     *
     * @return the comment content JSON array
     */
    public JsonArray getRootContentJsonArray() {
        JsonArray jsonArray = null;
        // A null raw string skips parsing and gives null.
        if (rawCommentJsonArray != null) {
            // Each call parses anew, so the returned array is a fresh object and edits to it do
            // not change rawCommentJsonArray; malformed text makes the Gson parser throw rather
            // than return null.
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(rawCommentJsonArray);
            // Anything that is not a JSON array also yields null.
            if (jsonElement.isJsonArray()) {
                jsonArray = jsonElement.getAsJsonArray();
            }
        }

        return jsonArray;
    }

    public Long getThreadId() {
        return threadId;
    }

    public void setThreadId(Long threadId) {
        this.threadId = threadId;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public User getPoster() {
        return poster;
    }

    public void setPoster(User poster) {
        this.poster = poster;
    }

    public Date getPosted() {
        return posted;
    }

    public void setPosted(Date posted) {
        this.posted = posted;
    }

    public String getRelativePostedDate(Context context, int numberOfTimeUnits, boolean shortLength) {
        if (posted == null) {
            return null;
        }
        // shortLength picks MEDIUM, otherwise LONG, and numberOfTimeUnits is passed straight
        // through; a null post date has already returned null above.
        return RelativeTimeUtil.formatRelativeTime(posted, shortLength ? Eon.Length.MEDIUM : Eon.Length.LONG, numberOfTimeUnits, context);
    }

    public void incrementLikes() {
        // Unboxes the current count, so likes must be set first or a NullPointerException follows;
        // for example 4 likes become 5.
        setLikes(getLikes() + 1);
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public void decrementLikes() {
        // Same unboxing rule as incrementLikes; for example 3 becomes 2, and 0 becomes -1.
        setLikes(getLikes() - 1);
    }

    public Integer getVoteValue() {
        return voteValue;
    }

    public void setVoteValue(Integer voteValue) {
        this.voteValue = voteValue;
    }

    public Boolean isEditable() {
        // Like the other Boolean accessors here, this returns null when the flag was absent from
        // the JSON, so unboxing the result directly can throw.
        return isEditable;
    }

    public void setEditable(Boolean editable) {
        isEditable = editable;
    }

    public Boolean isLikable() {
        return isLikable;
    }

    public void setLikable(Boolean likable) {
        isLikable = likable;
    }

    public Boolean isLiked() {
        return isLiked;
    }

    public void setLiked(Boolean liked) {
        isLiked = liked;
    }

    public Integer getPreviousVote() {
        return previousVote;
    }

    public void setPreviousVote(Integer previousVote) {
        this.previousVote = previousVote;
    }

    public Boolean isVotable() {
        return isVotable;
    }

    public void setVotable(Boolean votable) {
        isVotable = votable;
    }

    public Boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(Boolean answer) {
        isAnswer = answer;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public String getContentUnformatted() {
        return contentUnformatted;
    }

    public void setContentUnformatted(String contentUnformatted) {
        this.contentUnformatted = contentUnformatted;
    }

    public Boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(Boolean deletable) {
        this.deletable = deletable;
    }

    @Override
    public void prepareForCache() {
        // Prepare content JSON array
        if (commentContentJsonArray != null) {
            // Writes the array's JSON text so getRootContentJsonArray can rebuild it; when the
            // array is null, any raw string already held is kept.
            setRawCommentJsonArray(commentContentJsonArray.toString());
        }
    }

    @Override
    public String toString() {
        // Shows both the parsed array and its raw text, quoting the latter, while poster and
        // posted print through their own toString.
        return "Comment{" +
                "id=" + id +
                ", threadId=" + threadId +
                ", commentContentJsonArray=" + commentContentJsonArray +
                ", rawCommentJsonArray='" + rawCommentJsonArray + '\'' +
                ", poster=" + poster +
                ", posted=" + posted +
                ", likes=" + likes +
                ", isEditable=" + isEditable +
                ", isLikable=" + isLikable +
                ", isLiked=" + isLiked +
                ", voteValue=" + voteValue +
                ", previousVote=" + previousVote +
                ", isVotable=" + isVotable +
                ", isAnswer=" + isAnswer +
                '}';
    }
}
