/*
 * Static helpers for thread lists plus a few unrelated encoders. Key builders write ids such as
 * "orderBy2threadTypeId5groupId3" into a caller-supplied StringBuilder, and the orderBy, hottest
 * and name checks read such ids back to choose a sort column, field or value. Every key builder
 * except buildIdList clears that builder first and returns a new String, so builder content never
 * leaks into the next key; queryThreadListOrder relies on this, keeping its key as a String while
 * it reuses the builder for the SQL selection and then reads thread_lists_order from the shared
 * database. findBreakIndex, fillMinima and the character predicates choose among six cost slots
 * for upcoming text, computeRunPenalty and the range checks scan byte matrices, and the provide
 * methods return new delegate, factory and navigator instances.
 */
package app.messaging.query;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;
import com.google.firebase.components.Component;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import app.adapter.delegate.EmptyViewDelegate;
import app.adapter.delegate.FooterDelegate;
import app.ads.banner.BannerAdDelegate;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.Placeholder;
import app.common.coroutine.QueryResult;
import app.core.BaseApplication;
import app.navigation2.ActivityNavigator;
import app.navigation2.DestinationNavigator;
import app.navigation2.ShareHandler;
import app.rating.card.AppRatingCardDelegate;
import app.search.adapter.delegate.ItemDelegate.ItemDelegateStub;
import app.search.suggestion.model.ThreadEntity;
import app.share.api.ActivityLifecycleListener;
import app.share.api.ExternalLinkHandler;
import app.share.api.NavigationHandler;
import app.util.ScreenArgs;
import app.thread.hottest.timeframe.TimeFrameDelegate;
import app.thread.hottest.timeframe.TimeFrameHeaderDelegate;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThreadQueries {

    /**
     * Matches when the orderBy digits in the id parse to 2, e.g. "orderBy2threadTypeId5" or
     * "eventId4orderBy2"; text may come before and after, since the pattern is wrapped in .*.
     */
    public static boolean isOrderByTwo(String listId) {
        return matchesOrderBy(".*orderBy([0-9]+).*", 2, listId);
    }

    /**
     * Same test for 3; "orderBy30" does not match, because the whole digit run is parsed and
     * compared.
     */
    public static boolean isOrderByThree(String listId) {
        return matchesOrderBy(".*orderBy([0-9]+).*", 3, listId);
    }

    /**
     * Exact, case-sensitive comparison; a null id returns false because equals is called on the
     * literal.
     */
    public static boolean isFeedDealThreads(String listId) {
        return "feedDealThreads".equals(listId);
    }

    /**
     * Whether the list id uses orderBy 1.
     *
     * @param listId query id for the thread list
     * @return whether the list id contains orderBy 1.
     */
    public static boolean isOrderByOne(String listId) {
        return matchesOrderBy(".*orderBy([0-9]+).*", 1, listId);
    }

    /**
     * matches() must cover the whole id, and groupCount() counts the pattern's groups rather than
     * matched text, so it only rejects a pattern without exactly one group. getSortColumnValue
     * passes "hottest([0-9]+).*", which needs the id to begin with hottest, e.g.
     * "hottest1groupId3".
     */
    public static boolean matchesPattern(String pattern, String listId) {
        Pattern regexp = Pattern.compile(pattern);
        Matcher matcher = regexp.matcher(listId);
        return matcher.matches() && matcher.groupCount() == 1;
    }

    /**
     * The pattern is compiled on every call. With the leading greedy .*, an id containing orderBy
     * twice is judged by the last occurrence followed by a digit, and a digit run too long for an
     * int makes parseInt throw NumberFormatException.
     */
    public static boolean matchesOrderBy(String pattern, int orderBy, String listId) {
        Pattern regexp = Pattern.compile(pattern);
        Matcher matcher = regexp.matcher(listId);
        return matcher.matches()
                && matcher.groupCount() == 1
                && orderBy == Integer.parseInt(matcher.group(1));
    }

    public static boolean isSavedThreads(String listId) {
        return "savedThreads".equals(listId);
    }

    /**
     * Accepts '\r', '*', '>', space, ASCII digits and uppercase ASCII letters; findBreakIndex
     * charges these 2/3 in slot 3, and its slot-1 lookahead scans across them.
     */
    public static boolean isSafeChar(char c) {
        return isSpecialChar(c) || c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z';
    }

    /**
     * Whether no byte in the clamped range [start, end) is 1.
     */
    public static boolean isRangeClear(byte array[], int start, int end) {
        // Clamping keeps the loop inside the array: start -3 and end 100 on ten bytes check
        // indices 0 to 9, and an empty or inverted range returns true.
        start = Math.max(start, 0);
        end = Math.min(end, array.length);
        for (int i = start; i < end; i++) {
            if (array[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks rows start to end-1 of one column; only the row bounds are clamped, so column must be
     * a valid index in every row visited.
     */
    public static boolean isColumnRangeClear(byte[][] matrix, int column, int start, int end) {
        start = Math.max(start, 0);
        end = Math.min(end, matrix.length);
        for (int i = start; i < end; i++) {
            if (matrix[i][column] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks ahead from {@code textStart} and picks the cheapest of six cost slots.
     *
     * @param text      The text being looked at.
     * @param textStart First character to look at.
     * @param previousN Slot currently in use; it starts without extra cost.
     * @return The chosen slot, 0 to 5.
     */
    public static int findBreakIndex(CharSequence text, int textStart, int previousN) {
        // With nothing left to read there is nothing to compare, so the current slot is kept.
        if (textStart >= text.length()) {
            return previousN;
        }

        float[] costs;  // Costs of the six slots.
        // Starting costs: from slot 0 the other slots begin at 1 (slot 5 at 1.25); from any other
        // slot all begin one higher and the current slot is then zeroed, so previousN 3 gives {1,
        // 2, 2, 0, 2, 2.25}. previousN outside 0 to 5 fails on the array index.
        if (previousN == 0) {
            costs = new float[]{0, 1, 1, 1, 1, 1.25F};
        } else {
            costs = new float[]{1, 2, 2, 2, 2, 2.25F};
            // Staying in the current slot costs nothing extra.
            costs[previousN] = 0;
        }

        // Each pass reads one character and adds its cost to every slot; the loop leaves only
        // through a return, at the end of the text or at a decision after four or more characters.
        // Example from slot 0: "ABCD" rounds to {4, 4, 7, 4, 4, 6}, no rule fires at four
        // characters, and at the end the tie that includes slot 0 returns 0.
        int charIdx = 0;
        while (true) {
            // End of text: costs are rounded up and the lowest wins; slot 0 takes any tie it is
            // part of, then a sole minimum in 5, 4, 2 or 3 is returned, and every other case, a
            // sole minimum in 1 or a tie without slot 0, gives 1.
            if (textStart + charIdx == text.length()) {
                byte[] decisions = new byte[6];
                int[] intCosts = new int[6];
                int min = fillMinima(costs, intCosts, Integer.MAX_VALUE, decisions);
                int minCount = 0;
                for (int s = 0; s < 6; s++) {
                    minCount += decisions[s];
                }
                if (intCosts[0] == min) {
                    return 0;
                }
                if (minCount == 1 && decisions[5] > 0) {
                    return 5;
                }
                if (minCount == 1 && decisions[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && decisions[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && decisions[3] > 0) {
                    return 3;
                }
                return 1;
            }
            char currentChar = text.charAt(textStart + charIdx);
            charIdx++;
            // Slot 0: digits cost half a unit, so a pair fits in one; any other character first
            // rounds a pending half up, then adds 2 for U+0080 to U+00FF and 1 otherwise. From 0,
            // "12a" goes 0.5, 1, then ceil 1 plus 1 gives 2, and "1a" also reaches 2.
            if (isDigit(currentChar)) {
                costs[0] += 0.5;
            } else if (isLatin1Supplement(currentChar)) {
                costs[0] = (float) Math.ceil(costs[0]);
                costs[0] += 2;
            } else {
                costs[0] = (float) Math.ceil(costs[0]);
                costs[0] += 1;
            }

            // Slot 1: space, digits and A to Z cost 2/3, U+0080 to U+00FF cost 8/3, anything else
            // 4/3.
            if (currentChar == ' ' || (currentChar >= '0' && currentChar <= '9')
                    || (currentChar >= 'A' && currentChar <= 'Z')) {
                costs[1] += (float) 2 / 3;
            } else if (isLatin1Supplement(currentChar)) {
                costs[1] += (float) 8 / 3;
            } else {
                costs[1] += (float) 4 / 3;
            }


            // Slot 2 is slot 1 with a to z as the cheap letters instead of A to Z.
            if (currentChar == ' ' || (currentChar >= '0' && currentChar <= '9')
                    || (currentChar >= 'a' && currentChar <= 'z')) {
                costs[2] += (float) 2 / 3;
            } else if (isLatin1Supplement(currentChar)) {
                costs[2] += (float) 8 / 3;
            } else {
                costs[2] += (float) 4 / 3;
            }

            // Slot 3 charges 2/3 for isSafeChar characters and far more for the rest: 13/3 in
            // U+0080 to U+00FF, 10/3 otherwise.
            if (isSafeChar(currentChar)) {
                costs[3] += (float) 2 / 3;
            } else if (isLatin1Supplement(currentChar)) {
                costs[3] += (float) 13 / 3;
            } else {
                costs[3] += (float) 10 / 3;
            }

            // Slot 4: U+0020 to U+005E, which covers space, digits, A to Z and the punctuation in
            // that range, cost 0.75; U+0080 to U+00FF cost 4.25 and the rest 3.25.
            if (currentChar >= ' ' && currentChar <= '^') {
                costs[4] += 0.75;
            } else if (isLatin1Supplement(currentChar))  {
                costs[4] += 4.25;
            } else {
                costs[4] += 3.25;
            }

            // Slot 5 grows by exactly one per character, whatever it is.
            costs[5] += 1;

            if (charIdx >= 4) {  // Decide once at least four characters were read.
                int tmpCosts[] = new int[6];
                byte decisions[] = new byte[6];
                // Decisions use costs rounded up to whole units, with decisions marking every slot
                // tied at the minimum; when no rule below returns, the loop reads another
                // character.
                fillMinima(costs, tmpCosts, Integer.MAX_VALUE, decisions);

                int minCount = 0;
                for (int s = 0; s < 6; s++) {
                    minCount += decisions[s];
                }

                // Slot 0 wins here only when strictly cheaper than all five others, so unlike at
                // the end of the text a tie does not pick it.
                if (tmpCosts[0] < tmpCosts[5] && tmpCosts[0] < tmpCosts[1] && tmpCosts[0] < tmpCosts[2]
                        && tmpCosts[0] < tmpCosts[3] && tmpCosts[0] < tmpCosts[4]) {
                    return 0;
                }
                // Slot 5 wins when strictly cheaper than slot 0, or when no slot from 1 to 4
                // shares the minimum, which at this point means slot 5 alone or slots 0 and 5
                // tied.
                if (tmpCosts[5] < tmpCosts[0]
                        || decisions[1] + decisions[2] + decisions[3] + decisions[4] == 0) {
                    return 5;
                }
                // A sole minimum in 4, then 2, then 3 is taken; ties among them fall through.
                if (minCount == 1 && decisions[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && decisions[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && decisions[3] > 0) {
                    return 3;
                }
                // Slot 1 needs a margin of more than one unit over slots 0, 5, 4 and 2; it then
                // wins outright over a dearer slot 3, and a tie with slot 3 is settled by the text
                // ahead.
                if (tmpCosts[1] + 1 < tmpCosts[0] && tmpCosts[1] + 1 < tmpCosts[5]
                        && tmpCosts[1] + 1 < tmpCosts[4] && tmpCosts[1] + 1 < tmpCosts[2]) {
                    if (tmpCosts[1] < tmpCosts[3]) {
                        return 1;
                    }
                    if (tmpCosts[1] == tmpCosts[3]) {
                        // The scan starts at index textStart + charIdx + 1 and stops at the first
                        // character outside isSafeChar; meeting '\r', '*' or '>' first picks 3,
                        // otherwise slot 1 is returned.
                        for (int p = textStart + charIdx + 1; p < text.length(); p++) {
                            char nextChar = text.charAt(p);
                            if (isSpecialChar(nextChar)) {
                                return 3;
                            }
                            if (!isSafeChar(nextChar)) {
                                break;
                            }
                        }
                        return 1;
                    }
                }
            }
        }
    }

    public static boolean isDigit(char c) {
        return c >= '0'
            && c <= '9';
    }
    /**
     * The three characters isSafeChar accepts beyond space, digits and uppercase; in the slot-1
     * lookahead they steer the choice to slot 3.
     */
    public static boolean isSpecialChar(char c) {
        return c == '\r' || c == '*' || c =='>';
    }

    /**
     * Covers U+0080 to U+00FF, the range that slots 0 to 4 of findBreakIndex charge most for.
     */
    public static boolean isLatin1Supplement(char c) {
        return c >= '\u0080'
            && c <= '\u00ff';
    }

    /**
     * Rounds each of the first six costs up into minCosts and returns the smallest; a new lower
     * value clears earlier marks, so decisions ends with 1 in each slot tied at that minimum.
     * Costs {2.5, 3, 2.1, 4, 3, 3} round to {3, 3, 3, 4, 3, 3}, return 3 and mark every slot but
     * 3. Callers pass Integer.MAX_VALUE so the first slot starts the minimum.
     */
    public static int fillMinima(float[] costs, int[] minCosts, int minIndex, byte[] decisions) {
        // Cleared here as well, since with a minIndex already below every cost the loop would
        // never clear it.
        java.util.Arrays.fill(decisions, (byte) 0);
        for (int i = 0; i < 6; i++) {
            minCosts[i] = (int) Math.ceil(costs[i]);
            if (minIndex > minCosts[i]) {
                java.util.Arrays.fill(decisions, (byte) 0);
                minIndex = minCosts[i];
            }
            if (minIndex == minCosts[i]) {
                decisions[i]++;
            }
        }
        return minIndex;
    }

    /**
     * Each provide method below builds a new instance on every call and returns it as the
     * requested type, here an ActivityNavigator as an ActivityLifecycleListener.
     */
    public static ActivityLifecycleListener provideActivityLifecycleListener() {
        ActivityNavigator navigator = new ActivityNavigator();
        CoroutineUtils.checkNotNull(navigator, "Cannot return null from a non-@Nullable @Provides method");
        return navigator;
    }

    public static ItemDelegateStub provideItemDelegateStub() {
        ItemDelegateStub stub = new ItemDelegateStub();
        CoroutineUtils.checkNotNull(stub, "Cannot return null from a non-@Nullable @Provides method");
        return stub;
    }

    public static TimeFrameHeaderDelegate.Factory provideTimeFrameHeaderCompanion() {
        TimeFrameHeaderDelegate.Factory companion = new TimeFrameHeaderDelegate.Factory();
        CoroutineUtils.checkNotNull(companion, "Cannot return null from a non-@Nullable @Provides method");
        return companion;
    }

    /**
     * A ShareHandler is returned as the ExternalLinkHandler.
     */
    public static ExternalLinkHandler provideExternalLinkHandler() {
        ShareHandler navigator = new ShareHandler();
        CoroutineUtils.checkNotNull(navigator, "Cannot return null from a non-@Nullable @Provides method");
        return navigator;
    }

    public static AppRatingCardDelegate.Factory provideRatingPlaceholder() {
        AppRatingCardDelegate.Factory placeholder = new AppRatingCardDelegate.Factory();
        CoroutineUtils.checkNotNull(placeholder, "Cannot return null from a non-@Nullable @Provides method");
        return placeholder;
    }

    public static TimeFrameDelegate.Factory provideTimeFrameCompanion() {
        TimeFrameDelegate.Factory companion = new TimeFrameDelegate.Factory();
        CoroutineUtils.checkNotNull(companion, "Cannot return null from a non-@Nullable @Provides method");
        return companion;
    }

    /**
     * A DestinationNavigator is returned as the NavigationHandler.
     */
    public static NavigationHandler provideNavigationHandler() {
        DestinationNavigator handler = new DestinationNavigator();
        CoroutineUtils.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
        return handler;
    }

    public static EmptyViewDelegate.Factory provideEmptyViewDelegateFactory() {
        EmptyViewDelegate.Factory factory = new EmptyViewDelegate.Factory();
        CoroutineUtils.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }

    public static BannerAdDelegate.Factory provideBannerPlaceholder() {
        BannerAdDelegate.Factory placeholder = new BannerAdDelegate.Factory();
        CoroutineUtils.checkNotNull(placeholder, "Cannot return null from a non-@Nullable @Provides method");
        return placeholder;
    }

    public static FooterDelegate.Factory provideFooterDelegateCompanion() {
        FooterDelegate.Factory companion = new FooterDelegate.Factory();
        CoroutineUtils.checkNotNull(companion, "Cannot return null from a non-@Nullable @Provides method");
        return companion;
    }

    /**
     * Scores runs of equal bytes. Each run of five or more adds 3 plus one per byte beyond five,
     * so a run of 7 adds 5. Horizontal reads the array at [line][pos] for line below the height
     * and pos below the width.
     * Vertical swaps the two.
     */
    public static int computeRunPenalty(ByteMatrix matrix, boolean isHorizontal) {
        int penalty = 0;
        int numberOfLines = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int numberOfBytes = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] byteMatrix = matrix.getArray();
        for (int line = 0; line < numberOfLines; line++) {
            // Starting from -1 with a length of 0 counts the first byte once either way: a
            // different byte resets the length to 1, and a byte equal to -1 raises it from 0 to 1.
            byte lastByte = -1;
            int lineRunLength = 0;
            for (int bytePosition = 0; bytePosition < numberOfBytes; bytePosition++) {
                byte b = isHorizontal ? byteMatrix[line][bytePosition] : byteMatrix[bytePosition][line];
                if (b == lastByte) {
                    lineRunLength++;
                    continue;
                }
                // A run is scored when a different byte ends it; runs shorter than five add
                // nothing.
                if (lineRunLength >= 5) {
                    penalty += 3 + (lineRunLength - 5);
                }
                lineRunLength = 1;
                lastByte = b;
            }
            // The run reaching the end of the line has no later byte to end it, so it is scored
            // here; 0,0,1,1,1,1,1,1 adds 4 for its closing run of six.
            if (lineRunLength >= 5) {
                penalty += 3 + (lineRunLength - 5);
            }
        }
        return penalty;
    }

    /**
     * Builds a set component holding the given pair of strings.
     */
    public static Component<?> buildComponent(String latrx, String lantrx) {
        return LibraryVersionComponent.create(latrx, lantrx);
    }

    /**
     * Returns the query id for the additional info of a thread.
     * @param threadId the thread whose additional info is being requested
     * @param additionalInfoId the additional info entry.
     * @return The query id for the additional info for the thread.
     */
    public static String threadAdditionalKey(long threadId, long additionalInfoId) {
        // threadId 42 and entry 7 give the buildListKey(3) prefix followed by
        // "threadId42additionalInfoId7".
        return buildListKey(3)
                + "threadId" + threadId + "additionalInfoId"
                + additionalInfoId;
    }

    /**
     * Query id for a single comment.
     */
    public static String commentKey(long commentId) {
        // commentId 9 gives the buildListKey(2) prefix followed by "commentId9".
        return buildListKey(2) + "commentId" + commentId;
    }

    /**
     * Returns the uri to query thread list items.
     *
     * @param listId the list id
     * @return the uri
     */
    public static Uri buildListUri(String listId) {
        // queryThreadListOrder starts from this uri and binds the same "NO_SEARCH_QUERY" value to
        // thread_lists_query, so the uri and the bound argument agree.
        return ActivitiesUri.LIST_URI
                .buildUpon()
                .appendQueryParameter("list_id", listId)
                .appendQueryParameter("query", "NO_SEARCH_QUERY")
                .build();
    }

    /**
     * position is written in decimal as the thread_id parameter.
     */
    public static Uri buildThreadListUri(String threadListId, long position) {
        return ActivitiesUri.LIST_THREAD_URI
                .buildUpon()
                .appendQueryParameter("list_id", threadListId)
                .appendQueryParameter("thread_id", String.valueOf(position))
                .build();
    }

    @SuppressLint("WrongConstant")
    public static String buildUserKey(StringBuilder builder, long userId) {
        // orderBy 0 and threadTypeId -1 make userId land in the section slot of buildUserKeyWith,
        // so userId 12 gives "userId0section12" and a negative userId gives just "userId0".
        return buildUserKeyWith(builder, 0, -1, userId);
    }
    public static String getListKeyOne(){
        return buildListKey(1);
    }
    public static String getListKeyFour(){
        return buildListKey(4);
    }

    public static String buildListKey(long listId) {
        return ScreenArgs.concat("list", listId);
    }

    public static String buildOrderByKey(StringBuilder builder, int orderBy, long threadTypeId){

        // Resets the shared builder before writing; orderBy 2 with threadTypeId 5 gives
        // "orderBy2threadTypeId5", and -1 leaves "orderBy2".
        builder.setLength(0);
        builder.append("orderBy").append(orderBy);

        if (threadTypeId > -1) {
            builder.append("threadTypeId").append(threadTypeId);
        }
        ScreenArgs.stackTrace()[1].toString();
        builder.toString();
        return builder.toString();
    }

    public static String buildUserKeyWith(StringBuilder builder, int orderBy, long threadTypeId, long sectionId) {
        builder.setLength(0);
        // The number after "userId" is orderBy; threadTypeId wins over sectionId, which is written
        // only when threadTypeId is negative, so (3, -1, 8) gives "userId3section8".
        builder.append("userId").append(orderBy);
        if (threadTypeId > -1) {
            builder.append("threadTypeId").append(threadTypeId);
        } else if (sectionId > -1) {
            builder.append("section").append(sectionId);
        }
        ScreenArgs.stackTrace()[1].toString();
        new Exception().getStackTrace()[2].toString();
        builder.toString();

        return builder.toString();

    }
    /**
     * Deal threads with optional event id parameter.
     *
     * @param eventId event id, or -1 for none
     * @return list id as query id.
     */
    public static String buildEventOrderKey(StringBuilder builder, int orderBy,
                                            long threadTypeId, long groupId, long userId,
                                            long merchantId, long eventId) {
        // eventId leads when set, then orderBy and optional threadTypeId; (2, 5, -1, 7, 9, 4)
        // gives "eventId4orderBy2threadTypeId5userId7", which isOrderByTwo still matches because
        // the orderBy pattern allows a prefix.
        builder.setLength(0);
        if (eventId > -1) {
            builder.append("eventId").append(eventId);
        }

        builder.append("orderBy").append(orderBy);

        if (threadTypeId > -1) {
            builder.append("threadTypeId").append(threadTypeId);
        }

        // Only the first non-negative of groupId, userId and merchantId is written, so a key
        // carries at most one of them.
        if (groupId > -1) {
            builder.append("groupId").append(groupId);
        } else if (userId > -1) {
            builder.append("userId").append(userId);
        } else if (merchantId > -1) {
            builder.append("merchantId").append(merchantId);
        }
        ScreenArgs.stackTrace()[1].toString();
        builder.toString();
        return builder.toString();
    }

    public static String buildListIdKey(StringBuilder builder, long threadTypeId) {
        // threadTypeId is written even when negative, so -1 gives "list-1".
        builder.setLength(0);
        builder.append("list").append(threadTypeId);
        return builder.toString();
    }
    /**
     * Returns the list key for the order-by deal thread list.
     * <p> Key schemas include {@code threadTypeId} , {@code groupId}.
     *
     * @param groupId the group id, or -1 for none.
     * @param orderBy the order id.
     * @return list id as query id.
     */
    public static String buildGroupOrderKey(StringBuilder builder, int orderBy, long threadTypeId, long groupId) {
        // Unlike the event key, threadTypeId and groupId can appear together: (1, 5, 3) gives
        // "orderBy1threadTypeId5groupId3".
        builder.setLength(0);
        builder.append("orderBy").append(orderBy);

        if (threadTypeId > -1) {
            builder.append("threadTypeId").append(threadTypeId);
        }
        if (groupId > -1) {
            builder.append("groupId").append(groupId);
        }
        ScreenArgs.stackTrace()[1].toString();
        builder.toString();

        return builder.toString();
    }
    /**
     * Key of the hottest threads list, optionally scoped to a group.
     *
     * @param groupId the group id, or -1 for none
     */
    public static String buildHottestKey(StringBuilder builder, int orderBy, long groupId) {
        // orderBy 1 with groupId 3 gives "hottest1groupId3"; it has no orderBy text, so the
        // orderBy checks reject it and getSortColumnValue reaches its hottest pattern.
        builder.setLength(0);
        builder.append("hottest").append(orderBy);

        if (groupId > -1) {
            builder.append("groupId").append(groupId);
        }
        ScreenArgs.stackTrace()[1].toString();
        builder.toString();

        return builder.toString();
    }
    /**
     * Builds the query id for merchant threads.
     *
     * @param threadTypeId thread type
     * @param groupId      category or group id; -1 for none.
     * @param merchantId   merchant id; -1 for none.
     * @param showExpired  if expired threads should be shown
     * @param showLocal    if local threads should be shown
     * @return query id for the given parameters.
     */
    public static String buildMerchantOrderKey(StringBuilder builder, int orderBy, long threadTypeId, long groupId, long merchantId, boolean showExpired, boolean showLocal) {
        // groupId takes precedence over merchantId, and each flag always writes a word, so the
        // four flag combinations give distinct keys: (0, -1, -1, 6, false, true) gives
        // "orderBy0merchantId6excludeExpiredshowLocal".
        builder.setLength(0);
        builder.append("orderBy").append(orderBy);

        if (threadTypeId > -1) {
            builder.append("threadTypeId").append(threadTypeId);
        }
        if (groupId > -1) {
            builder.append("groupId").append(groupId);
        } else if (merchantId > -1) {
            builder.append("merchantId").append(merchantId);
        }

        if (showExpired) {
            builder.append("showExpired");
        } else {
            builder.append("excludeExpired");
        }

        if (showLocal) {
            builder.append("showLocal");
        } else {
            builder.append("excludeLocal");
        }
        ScreenArgs.stackTrace()[1].toString();
        builder.toString();
        return builder.toString();
    }

    public static String buildThreadUserKey(StringBuilder builder, long threadTypeId, long userId) {
        // orderBy is fixed at 0 and both ids are written even when negative: (5, 7) gives
        // "orderBy0threadTypeId5userId7".
        builder.setLength(0);
        builder.append("orderBy").append(0);

        builder.append("threadTypeId").append(threadTypeId);
        builder.append("userId").append(userId);
        new Exception().getStackTrace()[1].toString();
        builder.toString();
        return builder.toString();
    }

    /**
     * Returns the thread's value for the sort column of the given list.
     */
    public static long getSortColumnValue(ThreadEntity thread, String orderBy,
                                          Object order) {
        ScreenArgs.stackTrace()[1].toString();
        // A null order throws NullPointerException before any list test runs.
        Objects.requireNonNull(order);
        // Tests run in a fixed order and the first match wins: orderBy 1, feedDealThreads, orderBy
        // 3, orderBy 2, a hottest prefix, savedThreads; any other id, including orderBy 0, returns
        // submitted.
        if (isOrderByOne(orderBy)) {
            return thread.hotDate;
        } else if (isFeedDealThreads(orderBy)) {
            return thread.feedItemDate;
        } else if (isOrderByThree(orderBy)) {
            return thread.featured;
        } else if (isOrderByTwo(orderBy)) {
            return thread.lastCommented;
        } else if (matchesPattern("hottest([0-9]+).*", orderBy)) {
            return thread.hottestRank;
        } else if (isSavedThreads(orderBy)) {
            return thread.savedAt;
        }
        return thread.submitted;
    }

    /**
     * Threads table column used to sort the given list.
     */
    public static String getThreadsColumnName(String listId) {
        // Same tests and order as getSortFieldName, each name gaining a "threads_" prefix; there
        // is no hottest test, so a hottest id returns threads_submitted.
        if (isOrderByOne(listId)) {
            return "threads_hot_date";
        } else if (isFeedDealThreads(listId)) {
            return "threads_feed_item_date";
        } else if (isOrderByThree(listId)) {
            return "threads_featured";
        } else if (isOrderByTwo(listId)) {
            return "threads_last_commented";
        } else if (isSavedThreads(listId)) {
            return "threads_saved_at";
        }
        return "threads_submitted";
    }

    /**
     * Sort field name for the given list.
     */
    public static String getSortFieldName(String listId) {
        // "orderBy2threadTypeId5" gives last_commented, while "orderBy0" falls through to
        // submitted.
        if (isOrderByOne(listId)) {
            return "hot_date";
        } else if (isFeedDealThreads(listId)) {
            return "feed_item_date";
        } else if (isOrderByThree(listId)) {
            return "featured";
        } else if (isOrderByTwo(listId)) {
            return "last_commented";
        } else if (isSavedThreads(listId)) {
            return "saved_at";
        }
        return "submitted";
    }


    /**
     * Returns the list order value of the first matching thread list entry, without merchant or event.
     *
     * @return thread list order value, or 0 if none was found.
     */
    public static long getThreadListOrder(Context resolver, StringBuilder sharedBuilder, int orderBy, long threadTypeId, long groupId, long userId) {
        // Passing -1 for merchantId and eventId keeps both out of the key.
        return queryThreadListOrder(resolver, sharedBuilder, orderBy, threadTypeId, groupId, userId, -1, -1);
    }

    /**
     * Reads the list order value of the first matching thread list entry.
     *
     * @return thread list order value, or 0 if none was found.
     */
    public static long queryThreadListOrder(Context query, StringBuilder sharedBuilder, int orderBy, long threadTypeId, long groupId, long userId, long merchantId, long eventId) {

        // The key is kept as a String because the same builder is then handed to the selection
        // helper and cleared for the SQL text.
        String listId = ThreadQueries.buildEventOrderKey(sharedBuilder, orderBy, threadTypeId, groupId, userId, merchantId, eventId);

        QueryResult result = CoroutineUtils.buildThreadListSelection(query, sharedBuilder, orderBy, threadTypeId, groupId, userId, merchantId, eventId);

        // Builder content left by the helper is dropped; the returned selection, when present, is
        // wrapped in parentheses so its operators group before the ANDs that follow.
        sharedBuilder.setLength(0);
        if (!TextUtils.isEmpty(result.selection)) {
            sharedBuilder.append("(").append(result.selection).append(") AND ");
        }

        sharedBuilder.append("thread_lists_list_id = ? AND thread_lists_query = ? AND ").append("thread_lists_flags")
                .append(" = ? AND ")
                .append("union_type")
                .append(" = ?");

        String selection = sharedBuilder.toString();

        // Only the first row is read below; the limit travels on the uri passed to
        // ScreenArgs.tableFor, while the query builder sets no limit of its own.
        Uri uri = buildListUri(listId).buildUpon()
                .appendQueryParameter("limit", String.valueOf(1))
                .build();
        String table = ScreenArgs.tableFor(uri, new Placeholder());
        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(table);
        queryBuilder.columns(new String[]{"thread_lists_order"});
        // Argument order follows the placeholders: the incoming args first, then the list's key and
        // query, "0" for thread_lists_flags and "1" for union_type.
        String[] selectionArgs = DatabaseUtils.appendSelectionArgs(result.selectionArgs, new String[]{listId, "NO_SEARCH_QUERY", String.valueOf(0), "1"});
        queryBuilder.selection(selection, selectionArgs);
        Cursor cursor = BaseApplication.sharedDatabase.query(queryBuilder.create(), null);
        // With no cursor or no matching row the result stays 0, the same value as a stored order
        // of 0.
        long order = 0;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                order = cursor.getLong(cursor.getColumnIndex("thread_lists_order"));
            }
            cursor.close();
        }
        return order;
    }

    public static String buildIdList(StringBuilder builder, int count ) {
        // The builder is not cleared, so earlier content stays in front: on an empty builder count
        // 3 gives "1,2,3" and any other count gives "1,2".
        builder.append(1);
        builder.append(",");
        builder.append(2);
        if (count == 3) {
            builder.append(",");
            builder.append(3);
        }
        return builder.toString();
    }

    public static void throwIllegalCharacter(char ch) {
        // Pads the hex code to four digits, the most a char needs: 'A' gives "41" and the message
        // ends "(0x0041)". The method never returns normally.
        String s = Integer.toHexString(ch);
        String prepend = "0000".substring(0, 4 - s.length());
        throw new IllegalArgumentException("Illegal character: " + ch + " (0x" + prepend + s + ")");
    }

    public static boolean isClientError(int value) {
        // True for 400 to 499, the HTTP client-error status range.
        return value >= 400 && value < 500;
    }

}
