/*
 * Parses a group list for the list id given as input and records each committed group as a
 * GroupList ordered by its position in the page. count is reset at each page start and increases
 * at each item start, so the first group of a page gets order 1. beginPage also adds input to
 * userIdFilters when input has the form ...userId<digits>... and the digits parse to zero.
 */
package app.banner;

import android.content.Context;

import app.search.suggestion.model.GroupList;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserIdFilterReader extends GroupListParser {

    public int count = 0;
    public final String input;

    public UserIdFilterReader(Context context, BookIndex bookIndex, String input, int type, boolean queue) {
        super(context, bookIndex, type, queue);
        this.input = input;
    }

    @Override
    public void beginItem() {
        count++;
    }

    @Override
    public void beginPage() {
        this.depth = 0;

        String searchPattern = input;
        // Example: an input ending in userId0 matches, parses to 0 and is recorded; an input
        // ending in userId12 parses to 12 and is not recorded.
        Pattern p = Pattern.compile(".*userId([0-9]+).*");
        Matcher m = p.matcher(searchPattern);
        if (m.matches() && m.groupCount() == 1) {
            long id = Integer.parseInt(m.group(1));
            if (id == 0L) {
                if (this.session.userIdFilters == null) {
                    this.session.userIdFilters = new ArrayList<>();
                }
                this.session.userIdFilters.add(input);
            }
        }
        // Reset after the check so that the page's first beginItem makes count equal 1.
        count = 0;
    }

    @Override
    public void commitItem() {
        super.commitItem();
        GroupList groupList = new GroupList();
        groupList.groupId = this.groupId;
        groupList.listId = this.input;
        // The order is the item's 1-based position within the current page.
        groupList.order = this.count;
        if (this.session.groupLists == null) {
            this.session.groupLists = new ArrayList<>();
        }
        this.session.groupLists.add(groupList);
    }
}
