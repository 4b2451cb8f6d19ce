/*
 * Saves a new comment locally as a pending item. execute builds one CommentItem in a fresh
 * BookIndex and runs the formatted text through a ContentParseTask with a RichContentParser. It
 * then writes the whole index to the shared database in one transaction through ChangeApplier.
 */
package app.tasks;

import android.content.Context;

import app.client.entity.comment.CommentItem;
import app.core.BaseApplication;
import app.richtext.span.RichContentParser;
import app.tasks.base.Task;
import app.banner.BookIndex;
import app.banner.ContentParseTask;
import app.common.coroutine.ChangeApplier;

public class PostCommentTask extends Task {
    public final long parentId;
    public final long userId;
    public final long threadId;
    public final long categoryId;
    public final String formattedText;
    public final Context context;
    /**
     * Holds the parentTitle argument, which becomes the item title only for a comment without a
     * parent.
     */
    public final String message;

    public PostCommentTask(Context context, long threadId, long userId, String threadTitle, long parentId, String parentTitle, long categoryId, String replyPlatform) {
        this.context = context;
        this.threadId = threadId;
        this.userId = userId;
        this.parentId = parentId;
        this.message = parentTitle;
        // Newlines become <br/> before parsing; for example "a\nb" becomes "a<br/>b".
        this.formattedText = replyPlatform.replace("\n", "<br/>");
        this.categoryId = categoryId;
    }

    @Override
    public int execute() {
        BookIndex bookIndex = new BookIndex();
        CommentItem item = new CommentItem();
        item.threadId = threadId;
        // A parentId of -1 marks a comment without a parent, and only in that case is the title
        // set.
        if (parentId == (long) -1) {
            item.title = message;
        }
        item.parentId = parentId;
        item.userId = userId;
        item.categoryId = categoryId;
        item.isLocal = true;
        item.createdAt = System.currentTimeMillis();
        item.type = 8;
        // Long.MAX_VALUE is the largest possible key, so no other item's sort key can be greater.
        item.sortKey = Long.MAX_VALUE;
        item.isPending = true;
        bookIndex.addItem(item);
        RichContentParser builder = new RichContentParser(context);

        ContentParseTask contentParseTask = new ContentParseTask(bookIndex, builder, 5);
        contentParseTask.postId = item.threadId;
        // The parse task was built with the same bookIndex that holds the item, and that index is
        // what the next step writes.
        contentParseTask.parseAndStore(formattedText);

        //save changes
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, bookIndex);
        return 1;
    }
}
