/*
 * Parses user profile objects. parseField maps each known JSON key onto the UserEntity in profile
 * and, for keys needed later, onto the reader's own fields, and skips unknown keys. Badges and
 * statistics are read only if the constructor enabled them, and banners go to a PopupParser
 * created on first use. commitItem adds the profile (and statistics, if present) to the session,
 * and when the profile belongs to the signed-in account it also writes key fields into the
 * account_preferences store. resetItem clears per-profile state. Badges, statistics and banners
 * are read only after user_id has been seen in the same object.
 */
package app.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.JsonReader;

import com.pelnono.apps.android.tools.AccountUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import e.a.d.a.sync.pagination.ContextPageParser;
import app.core.BaseApplication;
import app.data.dao.BadgeDao;
import app.di.providers.AppUtils;
import app.search.suggestion.model.ProfileBadgeEntity;
import app.core.data.entity.UserEntity;
import app.search.suggestion.model.UserStatisticsEntity;

public class UserProfileReader extends ContextPageParser {

    /**
     * Null when badges were not requested; top_badges arrays are then skipped whole.
     */
    public final ParseState badgeReader;

    /**
     * -1 means user_id has not been read for the current object; the badge, statistics and banner
     * branches check it before reading.
     */
    public long userId = -1L;
    public UserEntity profile;
    public PopupParser bannerReader;

    /**
     * Non-null only when statistics were requested; the statistics branch swaps in a new entity
     * keyed by the current userId for each profile that has one.
     */
    public UserStatisticsEntity statistics;

    public String username;
    public String description;
    public String title;
    public String iconDetailUrl;
    public String userTypeIconUrl;
    public boolean hasProfileBanner;
    public String accessToken;
    public String accessSecret;
    public String email;
    public boolean canAccessInbox;
    public boolean canChangeEmail;
    public boolean canChangePassword;
    public boolean canMessage;
    public boolean messagable;
    public boolean sendGoogleToken;
    /**
     * Stays null when no signed-in account exists, because the constructor ignores
     * NoAuthAccountFoundException; commitItem then relies on the access tokens alone.
     */
    public String accountName;

    public UserProfileReader(Context context, BookIndex session,
                             boolean readBadges, boolean readStatistics) {
        super(context,session);
        profile = new UserEntity();
        // readBadges and readStatistics decide here, once, whether the top_badges and statistics
        // keys are parsed or skipped.
        this.badgeReader = readBadges ? new ParseState(session) : null;
        this.statistics = readStatistics ? new UserStatisticsEntity() : null;
        try {
            accountName = AppUtils.getAccountName(this.context);
        } catch (AccountUtils.NoAuthAccountFoundException e) { }
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException, JSONException {
        if ("user_id".equals(name)) {
            long userId = this.userId = reader.nextLong();
            profile.id = userId;
        } else if ("username".equals(name)) {
            String username = this.username = reader.nextString();
            profile.username = username;
        } else if ("followable".equals(name)) {
            boolean followable = reader.nextBoolean();
            profile.followable = followable;
        } else if ("followed".equals(name)) {
            boolean followed = reader.nextBoolean();
            profile.followed = followed;
        } else if ("likes_received".equals(name)) {
            int likesReceived = reader.nextInt();
            profile.likesReceived = likesReceived;
        } else if ("comment_count".equals(name)) {
            int commentCount = reader.nextInt();
            profile.commentCount = commentCount;
        } else if ("threads".equals(name)) {
            int threadCount = reader.nextInt();
            profile.threadCount = threadCount;
        } else if ("active_threads".equals(name)) {
            int activeThreadCount = reader.nextInt();
            profile.activeThreadCount = activeThreadCount;
        } else if ("description".equals(name)) {
            String description = this.description = reader.nextString();
            profile.description = description;
        } else if ("title".equals(name)) {
            String title = this.title = reader.nextString();
            profile.title = title;
        } else if ("user_type_icon_url".equals(name)) {
            String iconUrl = reader.nextString();
            // The icon URL goes to both the profile and the reader field, because commitItem
            // writes it to the preferences.
            profile.userTypeIconUrl = userTypeIconUrl = iconUrl;
        } else if ("status".equals(name)) {
            String profileStatus = reader.nextString();
            profile.status = profileStatus;
        } else if ("comments_per_day".equals(name)) {
            double commentsPerDay = reader.nextDouble();
            profile.commentsPerDay = commentsPerDay;
        } else if ("joined".equals(name)) {
            // Seconds are turned into milliseconds: a joined value of 1500000000 becomes
            // 1500000000000.
            long joined = reader.nextLong() * 1000L;
            profile.joined = joined;
        } else if ("ignored".equals(name)) {
            boolean ignored = reader.nextBoolean();
            profile.ignored = ignored;
        } else if ("pepper_url".equals(name)) {
            String pepperUrl = reader.nextString();
            profile.pepperUrl = pepperUrl;
        } else if ("icon_detail_url".equals(name)) {
            String iconDetailUrl = this.iconDetailUrl = reader.nextString();
            profile.iconDetailUrl = iconDetailUrl;
        } else if ("icon_list_url".equals(name)) {
            profile.iconListUrl = reader.nextString();
        } else if ("email".equals(name)) {
            // The email is kept only on the reader, never on the profile entity.
            email = reader.nextString();
        } else if ("access_token".equals(name)) {
            // Only token and secret are read from the access_token object; hasTokens later needs
            // both to be non-empty.
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if (key.equals("token")) {
                    accessToken = reader.nextString();
                } else if (key.equals("secret")) {
                    accessSecret = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else if ("top_badges".equals(name)) {
            ParseState state = this.badgeReader;
            // Without a badge reader or a known user id the whole array is skipped, so no badges
            // are stored for that profile.
            if ((state != null) && (userId > -1)) {
                long userId = this.userId;
                // Positions restart for each profile, so three badges get positions 0, 1 and 2.
                state.count = 0;
                BookIndex session = state.owner;
                if (session.badgeOwnerIds == null) {
                    session.badgeOwnerIds = new ArrayList<>();
                }
                // The user id is recorded as a badge owner even when the array turns out empty.
                session.badgeOwnerIds.add(userId);
                reader.beginArray();
                while (reader.hasNext()) {
                    // A new entity per array element; its owner is set only when the element
                    // carries badge_id.
                    state.pendingItems = new ProfileBadgeEntity();
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String key = reader.nextName();
                        if ("badge_id".equals(key)) {
                            state.pendingItems.owner = userId;
                            long badgeId = reader.nextLong();
                            state.pendingItems.badgeId = badgeId;
                            // finished turns true as soon as a badge id has no row in the badge
                            // table (countById below 1); while it stays true, no further lookups
                            // are made.
                            if (!state.finished && (badgeId > -1)) {
                                state.finished = ((BadgeDao) BaseApplication.sharedDatabase.getBadgeDao())
                                    .countById(badgeId) < 1;
                            }
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    ProfileBadgeEntity profileBadge = state.pendingItems;
                    // Post-increment: the element gets the current count and count then moves on
                    // by one.
                    profileBadge.position = state.count++;
                    BookIndex owner = state.owner;
                    if (owner.profileBadges == null) {
                        owner.profileBadges = new ArrayList<>();
                    }
                    owner.profileBadges.add(profileBadge);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        } else if ("statistics".equals(name)) {
            UserStatisticsEntity statistics = this.statistics;
            if ((statistics != null) && (userId > -1)) {
                // A fresh entity per profile, so values from an earlier profile are not carried
                // into this one.
                statistics = new UserStatisticsEntity();
                statistics.id = userId;
                this.statistics = statistics;
                reader.beginObject();
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    if ("comment_count".equals(key)) {
                        statistics.commentCount = reader.nextInt();
                    } else if ("like_count".equals(key)) {
                        statistics.likeCount = reader.nextInt();
                    } else if ("deal_count".equals(key)) {
                        statistics.dealCount = reader.nextInt();
                    } else if ("follower_count".equals(key)) {
                        statistics.followerCount = reader.nextInt();
                    } else if ("hottest_deal_temp".equals(key)) {
                        statistics.hottestDealTemp = reader.nextInt();
                    } else if ("average_deal_temp".equals(key)) {
                        statistics.averageDealTemp = reader.nextDouble();
                    } else if ("number_of_discussions".equals(key)) {
                        statistics.discussionCount = reader.nextInt();
                    } else if ("totalDealComments".equals(key)) {
                        statistics.dealCommentCount = reader.nextInt();
                    } else if ("comments_on_discussions".equals(key)) {
                        statistics.discussionCommentCount = reader.nextInt();
                    } else if ("percentage_of_hot_deals".equals(key)) {
                        statistics.percentageOfHotDeals = reader.nextDouble();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } else {
                reader.skipValue();
            }
        } else if ("messagable".equals(name)) {
            boolean messagable = this.messagable = reader.nextBoolean();
            profile.messageable = messagable;
        } else if ("can_message".equals(name)) {
            canMessage = reader.nextBoolean();
        } else if ("can_access_inbox".equals(name)) {
            canAccessInbox = reader.nextBoolean();
        } else if ("can_ignore".equals(name)) {
            profile.canIgnore = reader.nextBoolean();
        } else if ("allow_to_be_followed".equals(name)) {
            // The value is read and discarded only to move the reader past it.
            reader.nextBoolean();
        } else if ("invisible".equals(name)) {
            reader.nextBoolean();
        } else if ("can_change_email".equals(name)) {
            canChangeEmail = reader.nextBoolean();
        } else if ("can_change_password".equals(name)) {
            canChangePassword = reader.nextBoolean();
        } else if ("should_send_google_token_when_updating_password_or_email".equals(name)) {
            sendGoogleToken = reader.nextBoolean();
        } else if ("best_badge".equals(name)) {
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if ("badge_id".equals(key)) {
                    // Only the badge id of best_badge is kept; its other members are skipped.
                    profile.bestBadge = reader.nextLong();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else if ("user_type_profile_banner".equals(name)) {
            long userId = this.userId;
            if (userId > -1) {
                PopupParser bannerReader = this.bannerReader;
                if (bannerReader == null) {
                    // The PopupParser takes the sequence current at the time it is created and is
                    // reused for both banner kinds.
                    bannerReader = new PopupParser(context, session, sequence, null);
                    this.bannerReader = bannerReader;
                }
                // The last argument tells the banner kinds apart: 1 for the profile banner here, 0
                // for the threads banner below.
                bannerReader.parsePopup(reader, userId, 1L);
                profile.hasProfileUserTypeBanner = true;
                // Only the profile banner sets the reader flag, because only that flag is written
                // to the preferences.
                hasProfileBanner = true;
            } else {
                reader.skipValue();
            }
        } else if ("user_type_threads_banner".equals(name)) {
            long userId = this.userId;
            if (userId > -1) {
                PopupParser bannerReader = this.bannerReader;
                if (bannerReader == null) {
                    bannerReader = new PopupParser(context, session, sequence, null);
                    this.bannerReader = bannerReader;
                }
                bannerReader.parsePopup(reader, userId, 0L);
                profile.hasThreadUserTypeBanner = true;
            } else {
                reader.skipValue();
            }
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void parseCursors(JsonReader reader) throws IOException {
        // Every name and value in the cursors object is consumed and thrown away, leaving the
        // reader just past the object.
        reader.beginObject();
        while (reader.hasNext()) {
            reader.nextName();
            reader.skipValue();
        }
        reader.endObject();
    }

    @Override
    public void commitItem() {
        boolean hasToken = hasTokens();
        if (!hasToken) {
            // Without both tokens, the profile still counts as the account's own when its username
            // equals the signed-in account name; an empty or missing account name never matches.
            if (!TextUtils.isEmpty(accountName) && accountName.equals(username)) {
                hasToken = true;
            }
        }
        // the signed-in user's own profile is mirrored into the account preferences
        if (hasToken) {
            UserEntity profile = this.profile;
            // profile.flags is set to 1 only on this path, for the profile found to be the
            // account's own.
            profile.flags = 1;
            SharedPreferences.Editor preferences = context
                .getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit();
            preferences.putLong("user_id", userId);
            preferences.putString("name", username);
            preferences.putString("account_title", title);
            preferences.putBoolean("has_profile_user_type_banner", hasProfileBanner);
            preferences.putString("user_type_icon_url", userTypeIconUrl);
            preferences.putString("account_image", iconDetailUrl);
            preferences.putString("account_description", description);
            // apply() saves the edits in the background without blocking the parse.
            preferences.apply();
        }
        BookIndex session = this.session;
        long profileId = profile.id;
        if (session.userIds == null) {
            session.userIds = new ArrayList<>();
        }
        // userIds can hold the same id twice, while the profiles map keeps only the last profile
        // for each id.
        session.userIds.add(profileId);
        UserEntity profile = this.profile;
        if (session.profiles == null) {
            session.profiles = new androidx.collection.ArrayMap<>();
        }
        session.profiles.put(profile.id, profile);

        UserStatisticsEntity statistics = this.statistics;
        if (statistics != null) {
            if (session.statistics == null) {
                session.statistics = new androidx.collection.ArrayMap<>();
            }
            // Statistics are keyed by the id they were given when parsed.
            session.statistics.put(statistics.id, statistics);
        }
    }

    @Override
    public void resetItem() {
        // accountName, statistics, bannerReader and badgeReader are kept, so they carry over from
        // one profile to the next.
        profile = new UserEntity();
        description = null;
        userId = -1;
        username = null;
        canAccessInbox = false;
        canChangeEmail = false;
        canChangePassword = false;
        canMessage = false;
        email = null;
        messagable = false;
        iconDetailUrl = null;
        sendGoogleToken = false;
        title = null;
        hasProfileBanner = false;
        accessToken = null;
        accessSecret = null;
        userTypeIconUrl = null;
    }

    public boolean hasTokens() {
        // TextUtils.isEmpty treats null like an empty string, so a token that was never read
        // counts as missing.
        return (!TextUtils.isEmpty(accessToken) &&
            !TextUtils.isEmpty(accessSecret));
    }
}
