/*
 * A CommentReader that also files each committed comment under a fixed list key as a ListEntity on
 * the session. When the key names list 1, it records a binding from thread id to that key at page
 * start. The constructor's lookupExisting argument is passed to the base isVisible flag, so it
 * picks visibility code 2 or 0.
 */
package app.banner;

import android.content.Context;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.search.suggestion.model.ListEntity;

public class ListPageReader extends CommentReader {
    public final String listKey;
    public ListEntity entity;

    public ListPageReader(Context context, BookIndex session, String listKey, UserProfileReader userReader, boolean persist, boolean lookupExisting, boolean hasReportFlags) {
        super(context, session, userReader, persist, lookupExisting, hasReportFlags);
        this.listKey = listKey;
        entity = new ListEntity();
    }

    @Override
    public void beginPage() {
        depth = 0;
        // keys naming list 1 are bound to the current thread
        Matcher matcher = Pattern.compile(".*list([0-9]+).*").matcher(listKey);
        // The greedy pattern captures the digits after the last "list" in the key. "home_list1"
        // binds, while "list12" and keys without "list" do not. Digit runs beyond int range make
        // parseInt throw NumberFormatException.
        if (matcher.matches() && matcher.groupCount() == 1 && 1L == Integer.parseInt(matcher.group(1))) {
            if (session.listKeyBindings == null) {
                session.listKeyBindings = new ArrayList<>();
            }
            session.listKeyBindings.add(new Pair<>(threadId, listKey));
        }
    }

    @Override
    public void commitItem() {
        super.commitItem();

        // Filled from the base reader's ids after its commit, so a comment whose lookup failed
        // still gets a row with its JSON id.
        entity.commentId = commentId;
        entity.threadId = threadId;
        entity.listKey = listKey;

        if (session.listEntities == null) {
            session.listEntities = new ArrayList<>();
        }
        session.listEntities.add(entity);
    }

    @Override
    public void resetItem() {
        super.resetItem();
        // A new entity is needed because the committed one stays in the session list.
        entity = new ListEntity();
    }
}
