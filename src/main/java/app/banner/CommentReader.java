/*
 * Parses one comment JSON object into a CommentEntity, optional report metadata and a rich-text
 * content result. On commitItem these are placed in the session's maps, keyed by comment id. The
 * poster object is delegated to a UserProfileReader (the one passed in, or a private one), and a
 * nested thread object to a DealParser built on first use. The content text is held until commit,
 * when ContentParseTask parses and stores it with the thread and comment ids. resetItem restores
 * the per-item fields so one instance can read many comments in turn. Callers set sequence, depth
 * and lookupExisting before parseItem.
 */
package app.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import androidx.collection.ArrayMap;

import java.io.IOException;
import java.util.ArrayList;

import e.a.d.a.sync.pagination.CursorPageParser;
import app.core.BaseApplication;
import app.data.dao.CommentMetadataDao;
import app.richtext.span.RichContentParser;
import app.search.suggestion.model.CommentEntity;
import app.search.suggestion.model.CommentMetadata;
import org.json.JSONException;

public class CommentReader extends CursorPageParser {
    /**
     * Chooses the visibility code written at commit: true gives 2, false gives 0.
     */
    public final boolean isVisible;
    public final ContentParseTask contentParser;
    /**
     * Gates both reading the four report fields and storing reportFlags; when false, reportFlags
     * stays null and those values are skipped.
     */
    public final boolean hasReportFlags;
    public final UserProfileReader posterReader;
    public long commentId = -1L;
    public long threadId = -1L;
    public CommentEntity commentEntity;
    public DealParser threadReader;
    public String posterName = null;
    public boolean canReportOther = false;
    public boolean canReportSpam = false;
    public boolean moderated = false;
    public boolean lookupExisting = false;
    public String contentText;
    public boolean reportedOther = false;
    public boolean reportedSpam = false;
    public CommentMetadata reportFlags;

    public CommentReader(Context context, BookIndex session, UserProfileReader userReader, boolean persist, boolean isVisible, boolean hasReportFlags) {
        super(context, session);
        this.isVisible = isVisible;
        // The fixed position 3 is passed through as the rich-content key type and as the error
        // result's kind.
        this.contentParser = new ContentParseTask(this.session, new RichContentParser(this.context), 3);
        this.commentEntity = new CommentEntity();
        this.hasReportFlags = hasReportFlags;
        this.reportFlags = hasReportFlags ? new CommentMetadata() : null;

        if (userReader == null) {
            this.posterReader = new UserProfileReader(this.context, session, persist, false);
        } else {
            this.posterReader = userReader;
        }
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException, JSONException {
        if ("comment_id".equals(name)) {
            // commentId is set from JSON even if the lookup below finds nothing.
            long id = commentId = reader.nextLong();

            if (lookupExisting) {
                // Replaces the working entity with the stored row, so later fields overwrite its
                // values. If there is no row, the remaining fields of this object are skipped and
                // commentEntity stays null, which makes commitItem a no-op.
                if ((commentEntity = ((CommentMetadataDao) BaseApplication.sharedDatabase.getCommentMetadataAccess()).findComment(id)) == null) {
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                }
            } else {
                commentEntity.commentId = id;
            }
        } else if ("thread_id".equals(name)) {
            long id = threadId = reader.nextLong();

            commentEntity.threadId = id;
        } else if ("content_unformatted".equals(name)) {
            contentText = reader.nextString();
        } else if ("likes".equals(name)) {
            commentEntity.likes = reader.nextInt();
        } else if ("posted".equals(name)) {
            // Seconds are scaled to milliseconds, e.g. 1500 becomes 1500000; the same applies to
            // "updated".
            commentEntity.posted = 1000L * reader.nextLong();
        } else if ("updated".equals(name)) {
            commentEntity.updated = 1000L * reader.nextLong();
        } else if ("status".equals(name)) {
            commentEntity.status = reader.nextString();
            // Only the exact status string "moderation" sets the flag.
            moderated = "moderation".equals(commentEntity.status);
        } else if ("poster".equals(name)) {
            CommentEntity entity = commentEntity;
            // The poster reader shares this item's sequence and starts at depth 0 because it
            // parses a nested object.
            posterReader.sequence = sequence;
            posterReader.depth = 0;
            posterReader.parseItem(reader);
            entity.posterId = posterReader.userId;
            posterName = posterReader.username;
        } else if ("origin".equals(name)) {
            commentEntity.origin = reader.nextString();
        } else if ("editable".equals(name)) {
            commentEntity.editable = reader.nextBoolean();
        } else if ("can_like".equals(name)) {
            commentEntity.canLike = reader.nextBoolean();
        } else if ("thread".equals(name)) {
            if (threadReader == null) {
                // Created once and reused for every later comment, sharing this reader's
                // posterReader.
                threadReader = new DealParser(context, session, posterReader, true, hasReportFlags, false);
            }
            threadReader.parseWithSequence(reader, sequence);
        } else if ("liked".equals(name)) {
            commentEntity.liked = reader.nextBoolean();
        } else if ("permalink".equals(name)) {
            commentEntity.permalink = reader.nextString();
        } else if ("can_report_other".equals(name)) {
            if (hasReportFlags) {
                // Each report flag is written both to the field and to the metadata object. When
                // flags are not wanted the value is still skipped so the reader advances past it.
                reportFlags.canReportOther = canReportOther = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("reported_other".equals(name)) {
            if (hasReportFlags) {
                reportFlags.reportedOther = reportedOther = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("can_report_spam".equals(name)) {
            if (hasReportFlags) {
                reportFlags.canReportSpam = canReportSpam = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if ("reported_spam".equals(name)) {
            if (hasReportFlags) {
                reportFlags.reportedSpam = reportedSpam = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else {
            // Unknown fields are skipped to keep the reader positioned on the next name.
            reader.skipValue();
        }
    }

    @Override
    public void commitItem() {
        // commentEntity is null only after a failed lookup of an existing comment.
        if (commentEntity == null) {
            return;
        }

        // Only non-empty text is parsed, with threadId passed as the task's timestamp and
        // commentId as its postId. The text is cleared so a later commit without content does not
        // parse it again.
        if (!TextUtils.isEmpty(contentText)) {
            contentParser.timestamp = threadId;
            contentParser.postId = commentId;
            contentParser.prepare(posterName);

            contentParser.parseAndStore(contentText);
            contentText = null;
        }
        commentEntity.sequence = sequence;
        commentEntity.visibility = isVisible ? 2 : 0;

        if (session.comments == null) {
            session.comments = new ArrayMap<>();
        }
        // Keyed by the entity's own commentId, so a repeated id replaces the earlier entry.
        session.comments.put(commentEntity.commentId, commentEntity);

        // The metadata is stamped with the comment id and stored under the same key as the
        // comment.
        if (hasReportFlags && reportFlags != null) {
            reportFlags.id = commentId;
            if (session.commentMetadata == null) {
                session.commentMetadata = new ArrayMap<>();
            }
            session.commentMetadata.put(commentId, reportFlags);
        }
    }

    @Override
    public void resetItem() {
        // New objects are created rather than cleared, because the committed ones are still held
        // by the session maps.
        commentEntity = new CommentEntity();
        if (hasReportFlags) {
            reportFlags = new CommentMetadata();
        }

        // This only resets the task's ids; its parser buffers are cleared at the start of the next
        // parse.
        contentParser.reset();
        contentText = null;
        posterName = null;

        commentId = -1L;
        threadId = -1L;
        reportedOther = reportedSpam = canReportOther = canReportSpam = moderated = false;
    }
}
