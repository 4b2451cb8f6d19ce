// The stand-in for the app's server: all it holds, in memory (threads, comments, votes, users and
// sessions, conversations, keywords, alerts and notifications, devices, the configuration), seeded
// from stubs/api/data.json, and the JSON forms in which both versions of the app read each thing.
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    final Map<Long, JsonObject> merchants = new LinkedHashMap<>();
    final Map<Long, JsonObject> types = new LinkedHashMap<>();
    final Map<Long, JsonObject> topics = new LinkedHashMap<>();
    final Map<Long, JsonObject> events = new LinkedHashMap<>();
    final Map<Long, JsonObject> threads = new LinkedHashMap<>();
    final Map<Long, JsonObject> comments = new LinkedHashMap<>();
    /** Private messages: pm_message_id, sender_id, receiver_id, subject, text, sent, read. */
    final Map<Long, JsonObject> messages = new LinkedHashMap<>();
    /** Alerts of a user (activity): activity_id, user_id, type, thread_id, comment_id, text, created, read. */
    final Map<Long, JsonObject> activities = new LinkedHashMap<>();
    /** Keyword alerts of an owner ("user:ID" or "device:HARDWARE_ID"): feed_item_id, owner, thread_id, keyword, created, read. */
    final Map<Long, JsonObject> feed = new LinkedHashMap<>();
    /** Keyword subscriptions: keyword_id, owner, keyword. */
    final Map<Long, JsonObject> keywords = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    final Map<String, JsonObject> feedSettings = new HashMap<>();
    /** Session token -> user id; each token has its secret. */
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, String> secrets = new HashMap<>();
    /** The tokens of the links mailed to users (a password reset, an activation) -> user id. */
    final Map<String, Long> linkTokens = new HashMap<>();
    /** Per user: thread id -> vote (+1 hot, -1 cold); saved threads -> time; subscribed threads; followed and ignored users and merchants; liked comments. */
    final Map<Long, Map<Long, Integer>> votes = new HashMap<>();
    final Map<Long, Map<Long, Long>> saved = new HashMap<>();
    final Map<Long, Set<Long>> subscriptions = new HashMap<>();
    final Map<Long, Set<Long>> followedUsers = new HashMap<>();
    final Map<Long, Set<Long>> ignoredUsers = new HashMap<>();
    final Map<Long, Set<Long>> followedMerchants = new HashMap<>();
    final Map<Long, Set<Long>> commentLikes = new HashMap<>();
    /** Per user: the threads reported, each as "THREAD_ID:type" (spam, other, duplicate, expired). */
    final Map<Long, Set<String>> reports = new HashMap<>();
    /** A thread's updates (by its poster) and additional infos: thread_update_id or additional_info_id, thread_id, poster_id, content, created; who liked each info. */
    final Map<Long, JsonObject> threadUpdates = new LinkedHashMap<>();
    final Map<Long, JsonObject> additionalInfos = new LinkedHashMap<>();
    final Map<Long, Set<Long>> infoLikes = new HashMap<>();
    /** The edit locks (thread/ID/mutex): thread id -> the user who edits it, until their change is sent. */
    final Map<Long, Long> mutexes = new HashMap<>();
    final List<String> popularKeywords = new ArrayList<>();
    /** The account settings that users have (name, label, elements with name, label, default), and each user's values. */
    final List<JsonObject> settingGroups = new ArrayList<>();
    final Map<Long, Map<String, Boolean>> accountSettings = new HashMap<>();
    /** The newer version's news messages (lorlaza) and who takes them: a user's id, or a device's hardware id. */
    final List<JsonObject> lorlazaMessages = new ArrayList<>();
    final Set<String> lorlazaSubscribers = new LinkedHashSet<>();
    /** The older version's flash messages (flash_message_id, content: HTML). */
    final Map<Long, JsonObject> flashMessages = new LinkedHashMap<>();
    JsonObject configuration = new JsonObject();
    /** The newer version's mascot competition (its look and prizes), and the prizes that each user claimed ("USER:PRIZE"). */
    JsonObject competition = new JsonObject();
    final Set<String> claimedPrizes = new HashSet<>();
    /** The kinds of push notification that a device takes (name, label); each is on until the device turns it off. */
    final List<JsonObject> pushSettings = new ArrayList<>();
    /** The newer version's smileys and badges (badge_id, name, description), the badges that each user holds
     *  (user_id, badge_id, earned, current_progress, needed_progress) and its tree of locations (one root). */
    final List<JsonObject> smileys = new ArrayList<>();
    final Map<Long, JsonObject> badges = new LinkedHashMap<>();
    final List<JsonObject> userBadges = new ArrayList<>();
    JsonObject locations = new JsonObject();
    private long nextId = 1000;

    static Store load(Path file) throws IOException {
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), JsonObject.class);
        Store store = new Store();
        store.fill(data, "users", "user_id", store.users);
        store.fill(data, "groups", "group_id", store.groups);
        store.fill(data, "merchants", "merchant_id", store.merchants);
        store.fill(data, "types", "type_id", store.types);
        store.fill(data, "topics", "topic_id", store.topics);
        store.fill(data, "events", "event_id", store.events);
        store.fill(data, "threads", "thread_id", store.threads);
        store.fill(data, "comments", "comment_id", store.comments);
        store.fill(data, "messages", "pm_message_id", store.messages);
        store.fill(data, "flash_messages", "flash_message_id", store.flashMessages);
        data.getAsJsonArray("popular_keywords").forEach(k -> store.popularKeywords.add(k.getAsString()));
        data.getAsJsonArray("setting_groups").forEach(g -> store.settingGroups.add(g.getAsJsonObject()));
        data.getAsJsonArray("lorlaza_messages").forEach(m -> store.lorlazaMessages.add(m.getAsJsonObject()));
        data.getAsJsonArray("push_notification_settings").forEach(p -> store.pushSettings.add(p.getAsJsonObject()));
        store.configuration = data.getAsJsonObject("configuration");
        store.competition = data.getAsJsonObject("competition");
        data.getAsJsonArray("smileys").forEach(m -> store.smileys.add(m.getAsJsonObject()));
        store.fill(data, "badges", "badge_id", store.badges);
        data.getAsJsonArray("user_badges").forEach(b -> store.userBadges.add(b.getAsJsonObject()));
        store.locations = data.getAsJsonObject("locations");
        return store;
    }

    private void fill(JsonObject data, String name, String idKey, Map<Long, JsonObject> into) {
        JsonArray list = data.getAsJsonArray(name);
        if (list == null) {
            return;
        }
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            long id = item.get(idKey).getAsLong();
            // A negative time in the data file counts back from the start, so that the seeds stay recent.
            for (String time : new String[] {"submitted", "posted", "joined", "sent", "updated", "hot_date"}) {
                if (item.has(time) && item.get(time).getAsLong() < 0) {
                    item.addProperty(time, now() + item.get(time).getAsLong());
                }
            }
            into.put(id, item);
            nextId = Math.max(nextId, id + 1);
        }
    }

    long newId() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Opens a session for the user and returns its token. */
    String openSession(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        secrets.put(token, UUID.randomUUID().toString().replace("-", ""));
        return token;
    }

    /** The user whose session token stands in one of the request's headers, or null. */
    Long sessionUser(String headerText) {
        for (Map.Entry<String, Long> session : sessions.entrySet()) {
            if (headerText.contains(session.getKey())) {
                return session.getValue();
            }
        }
        return null;
    }

    JsonObject user(long id) {
        JsonObject user = users.get(id);
        if (user == null) {
            throw ApiException.status(404, ApiException.NOT_FOUND, "There is no such user.");
        }
        return user;
    }

    JsonObject thread(long id) {
        JsonObject thread = threads.get(id);
        if (thread == null) {
            throw ApiException.status(404, ApiException.NOT_FOUND, "This thread does not exist.");
        }
        return thread;
    }

    JsonObject comment(long id) {
        JsonObject comment = comments.get(id);
        if (comment == null) {
            throw ApiException.status(404, 20009, "This comment does not exist.");
        }
        return comment;
    }

    static <K, V> Set<V> setOf(Map<K, Set<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static JsonArray richText(String text) {
        JsonArray content = new JsonArray();
        JsonObject node = new JsonObject();
        node.addProperty("_type", "string");
        node.addProperty("content", text);
        content.add(node);
        return content;
    }

    String siteUrl(String path) {
        return str(configuration, "site_url") + path;
    }

    // The JSON forms. Each carries the names that both versions read for the same thing.

    JsonObject renderUser(long id, Long viewer) {
        JsonObject stored = user(id);
        JsonObject user = new JsonObject();
        for (Map.Entry<String, JsonElement> e : stored.entrySet()) {
            if (!e.getKey().equals("password")) {
                user.add(e.getKey(), e.getValue());
            }
        }
        long threadCount = threads.values().stream().filter(t -> num(t, "poster_id") == id).count();
        long commentCount = comments.values().stream().filter(c -> num(c, "poster_id") == id).count();
        long likes = comments.values().stream().filter(c -> num(c, "poster_id") == id)
                .mapToLong(c -> setOf(commentLikes, num(c, "comment_id")).size()).sum();
        user.addProperty("status", "activated");
        user.addProperty("pepper_url", siteUrl("/profile/" + str(stored, "username")));
        user.addProperty("joined_date", num(stored, "joined"));
        user.addProperty("threads", threadCount);
        user.addProperty("active_threads", threadCount);
        user.addProperty("comment_count", commentCount);
        user.addProperty("comments_per_day", 0.0);
        user.addProperty("likes_received", likes);
        user.addProperty("followable", viewer == null || viewer != id);
        user.addProperty("followed", viewer != null && setOf(followedUsers, viewer).contains(id));
        user.addProperty("ignored", viewer != null && setOf(ignoredUsers, viewer).contains(id));
        user.addProperty("can_ignore", viewer != null && viewer != id);
        // Another user can be written to; the user themself reads their own setting (user/update's messagable).
        user.addProperty("messagable", viewer != null && (viewer != id || stored.has("messagable") && stored.get("messagable").getAsBoolean()));
        user.addProperty("can_message", viewer != null);
        user.addProperty("allow_to_be_followed", true);
        // The profile's statistics: its deals (and vouchers) with their temperatures and comments, its
        // discussions with theirs, its comments, the likes they got and its followers.
        List<JsonObject> deals = new ArrayList<>();
        List<JsonObject> discussions = new ArrayList<>();
        threads.values().stream().filter(t -> num(t, "poster_id") == id).forEach(t -> (num(t, "type_id") == 3 ? discussions : deals).add(t));
        JsonObject statistics = new JsonObject();
        statistics.addProperty("deal_count", deals.size());
        statistics.addProperty("average_deal_temp", deals.stream().mapToLong(t -> num(t, "temperature_rating")).average().orElse(0));
        statistics.addProperty("hottest_deal_temp", deals.stream().mapToLong(t -> num(t, "temperature_rating")).max().orElse(0));
        statistics.addProperty("percentage_of_hot_deals", deals.isEmpty() ? 0.0
                : 100.0 * deals.stream().filter(t -> num(t, "temperature_rating") >= 100).count() / deals.size());
        statistics.addProperty("totalDealComments", commentsOn(deals));
        statistics.addProperty("number_of_discussions", discussions.size());
        statistics.addProperty("comments_on_discussions", commentsOn(discussions));
        statistics.addProperty("comment_count", commentCount);
        statistics.addProperty("like_count", likes);
        statistics.addProperty("follower_count", followedUsers.values().stream().filter(followed -> followed.contains(id)).count());
        user.add("statistics", statistics);
        return user;
    }

    /** The comments on the threads. */
    private long commentsOn(List<JsonObject> onThreads) {
        Set<Long> ids = new HashSet<>();
        onThreads.forEach(t -> ids.add(num(t, "thread_id")));
        return comments.values().stream().filter(c -> ids.contains(num(c, "thread_id"))).count();
    }

    /** The signed-in user as both versions read it after a login: the user, its e-mail and its session tokens. */
    JsonObject renderCurrentUser(long id, String token) {
        JsonObject user = renderUser(id, id);
        user.addProperty("email", str(user(id), "email"));
        user.addProperty("can_access_inbox", true);
        user.addProperty("can_change_email", true);
        user.addProperty("can_change_password", true);
        user.addProperty("vote_hot_power", 1);
        user.addProperty("vote_cold_power", -1);
        if (token != null) {
            JsonObject access = new JsonObject();
            access.addProperty("token", token);
            access.addProperty("secret", secrets.get(token));
            user.add("access_token", access);
            user.addProperty("token", token);
            user.addProperty("secret", secrets.get(token));
        }
        return user;
    }

    JsonObject renderMerchant(long id, Long viewer) {
        JsonObject merchant = merchants.get(id).deepCopy();
        merchant.addProperty("pepper_url", siteUrl("/merchant/" + str(merchant, "url_name")));
        merchant.addProperty("followed", viewer != null && setOf(followedMerchants, viewer).contains(id));
        merchant.addProperty("thread_count", threads.values().stream().filter(t -> num(t, "merchant_id") == id).count());
        return merchant;
    }

    JsonObject renderGroup(long id) {
        JsonObject group = groups.get(id).deepCopy();
        group.addProperty("pepper_url", siteUrl("/group/" + str(group, "url_name")));
        JsonObject statistics = new JsonObject();
        long count = threads.values().stream().filter(t -> groupIds(t).contains(id)).count();
        statistics.addProperty("thread_count", count);
        statistics.addProperty("active_deal_count", count);
        group.add("statistics", statistics);
        return group;
    }

    static List<Long> groupIds(JsonObject thread) {
        List<Long> ids = new ArrayList<>();
        JsonArray list = thread.getAsJsonArray("group_ids");
        if (list != null) {
            list.forEach(e -> ids.add(e.getAsLong()));
        }
        return ids;
    }

    List<JsonObject> threadComments(long threadId) {
        List<JsonObject> list = new ArrayList<>();
        comments.values().stream().filter(c -> num(c, "thread_id") == threadId).forEach(list::add);
        return list;
    }

    /**
     * A thread's temperature level, as the app's ThreadTemperature labels it: default from 0 (the
     * keyword editor's "new"), hot1 from 20 (its "warm"), hot2 from 100 (its "hot", is_hot), hot3
     * from 500 (its "superhot"); below 0 cold1, from -100 down cold2, from -500 down cold3.
     */
    static String temperatureLevel(long temperature) {
        long step = Math.abs(temperature) >= 500 ? 3 : Math.abs(temperature) >= 100 ? 2 : 1;
        return temperature >= 20 ? "hot" + step : temperature >= 0 ? "default" : "cold" + step;
    }

    JsonObject renderThread(long id, Long viewer) {
        JsonObject stored = thread(id);
        JsonObject thread = stored.deepCopy();
        long poster = num(stored, "poster_id");
        List<JsonObject> threadComments = threadComments(id);
        long temperature = num(stored, "temperature_rating");
        long submitted = num(stored, "submitted");
        long lastCommented = threadComments.stream().mapToLong(c -> num(c, "posted")).max().orElse(submitted);
        JsonObject type = types.get(num(stored, "type_id"));
        thread.add("type", type == null ? null : type.deepCopy());
        JsonObject topic = topics.get(num(stored, "topic_id"));
        thread.add("topic", topic == null ? null : topic.deepCopy());
        thread.add("poster", renderUser(poster, viewer));
        if (stored.has("merchant_id") && merchants.containsKey(num(stored, "merchant_id"))) {
            thread.add("merchant", renderMerchant(num(stored, "merchant_id"), viewer));
        }
        List<Long> groupIds = groupIds(stored);
        if (!groupIds.isEmpty() && groups.containsKey(groupIds.get(0))) {
            thread.add("main_group", renderGroup(groupIds.get(0)));
            thread.addProperty("group_display_summary", str(groups.get(groupIds.get(0)), "name"));
        }
        thread.addProperty("group_count", groupIds.size());
        thread.addProperty("title_formatted", str(stored, "title"));
        thread.addProperty("description_formatted", str(stored, "description"));
        thread.addProperty("status", "activated");
        thread.addProperty("created", submitted);
        if (!thread.has("updated")) {
            thread.addProperty("updated", submitted);
        }
        thread.addProperty("submitted_date", submitted);
        thread.addProperty("last_commented", lastCommented);
        thread.addProperty("comment_count", threadComments.size());
        thread.addProperty("commenter_count", threadComments.stream().map(c -> num(c, "poster_id")).distinct().count());
        thread.addProperty("is_hot", temperature >= 100);
        thread.addProperty("temperature_level", temperatureLevel(temperature));
        if (temperature >= 100 && !thread.has("hot_date")) {
            thread.addProperty("hot_date", submitted);
        }
        if (!thread.has("expired")) {
            thread.addProperty("expired", false);
        }
        if (!thread.has("local")) {
            thread.addProperty("local", false);
        }
        // The newer version reads these of every deal, and a deal URI of every thread.
        if (!thread.has("clearance")) {
            thread.addProperty("clearance", false);
        }
        thread.addProperty("display_price_as_free", stored.has("price") && stored.get("price").getAsDouble() == 0);
        if (!thread.has("deal_uri")) {
            thread.addProperty("deal_uri", "");
        }
        if (stored.has("price")) {
            thread.addProperty("price_formatted", String.format(java.util.Locale.ROOT, "%.2f", stored.get("price").getAsDouble()));
        }
        String link = siteUrl("/thread/" + id);
        thread.addProperty("shareable_link", link);
        thread.addProperty("link_uri", link);
        thread.addProperty("deal_url", str(stored, "deal_uri"));
        thread.addProperty("visit_uri", siteUrl("/visit/thread/" + id));
        thread.addProperty("editable", viewer != null && viewer == poster);
        thread.addProperty("deletable", viewer != null && viewer == poster);
        thread.addProperty("show_bumped_status", false);
        thread.addProperty("has_suggestion_cards", false);
        thread.addProperty("has_suggested_keywords", false);
        Integer vote = viewer == null ? null : votes.getOrDefault(viewer, Map.of()).get(id);
        thread.addProperty("previous_vote", vote);
        thread.addProperty("can_vote", viewer != null && viewer != poster && vote == null);
        thread.addProperty("votable", viewer == null || viewer != poster);
        Long savedAt = viewer == null ? null : saved.getOrDefault(viewer, Map.of()).get(id);
        thread.addProperty("saved", savedAt != null);
        thread.addProperty("saved_at", savedAt);
        thread.addProperty("subscribed", viewer != null && setOf(subscriptions, viewer).contains(id));
        thread.addProperty("subscribable", viewer != null);
        thread.addProperty("flaggable", viewer != null && viewer != poster);
        thread.addProperty("can_report_spam", viewer != null && viewer != poster);
        thread.addProperty("can_report_other", viewer != null && viewer != poster);
        thread.addProperty("can_report_duplicate", viewer != null && viewer != poster);
        thread.addProperty("can_report_expired", viewer != null && viewer != poster);
        // The newer version reads a thread's events as an array of the events.
        if (stored.has("event_id") && events.containsKey(num(stored, "event_id"))) {
            JsonArray threadEvents = new JsonArray();
            threadEvents.add(events.get(num(stored, "event_id")).deepCopy());
            thread.add("events", threadEvents);
        }
        // The newer version's detail: the thread's additional infos, its top comments (the liked ones, most
        // liked first) and the summary of its updates (the first one and their count).
        JsonArray infos = new JsonArray();
        additionalInfos.values().stream().filter(i -> num(i, "thread_id") == id).forEach(i -> infos.add(renderInfo(i, viewer)));
        thread.add("additional_info", infos);
        JsonArray top = new JsonArray();
        threadComments.stream().map(c -> num(c, "comment_id")).filter(c -> !setOf(commentLikes, c).isEmpty())
                .sorted(java.util.Comparator.comparingInt(c -> -setOf(commentLikes, c).size())).limit(3)
                .forEach(c -> top.add(renderComment(c, viewer)));
        thread.add("top_comments", top);
        List<JsonObject> updates = threadUpdates.values().stream().filter(u -> num(u, "thread_id") == id).collect(java.util.stream.Collectors.toList());
        if (!updates.isEmpty()) {
            JsonObject summary = new JsonObject();
            summary.add("first_thread_update", updates.get(0));
            summary.addProperty("thread_update_count", updates.size());
            thread.add("thread_update_summary", summary);
        }
        for (String reason : new String[] {"spam", "other", "duplicate", "expired"}) {
            thread.addProperty("reported_" + reason, viewer != null && setOf(reports, viewer).contains(id + ":" + reason));
        }
        return thread;
    }

    /** An additional info as the viewer sees it: its likes, whether the viewer likes it, may like or edit it. */
    JsonObject renderInfo(JsonObject stored, Long viewer) {
        JsonObject info = stored.deepCopy();
        long id = num(stored, "additional_info_id");
        long poster = num(stored.getAsJsonObject("poster"), "user_id");
        info.addProperty("likes", setOf(infoLikes, id).size());
        info.addProperty("liked", viewer != null && setOf(infoLikes, id).contains(viewer));
        info.addProperty("can_like", viewer != null && viewer != poster);
        info.addProperty("can_edit", viewer != null && viewer == poster);
        return info;
    }

    JsonObject renderComment(long id, Long viewer) {
        JsonObject stored = comment(id);
        JsonObject comment = stored.deepCopy();
        long poster = num(stored, "poster_id");
        String text = str(stored, "content_unformatted");
        comment.add("content", richText(text));
        comment.add("poster", renderUser(poster, viewer));
        comment.addProperty("likes", setOf(commentLikes, id).size());
        comment.addProperty("liked", viewer != null && setOf(commentLikes, id).contains(viewer));
        comment.addProperty("likable", viewer != null && viewer != poster);
        comment.addProperty("can_like", viewer != null && viewer != poster);
        comment.addProperty("editable", viewer != null && viewer == poster);
        comment.addProperty("deletable", viewer != null && viewer == poster);
        comment.addProperty("can_report_other", viewer != null && viewer != poster);
        comment.addProperty("can_report_spam", viewer != null && viewer != poster);
        comment.addProperty("status", "activated");
        comment.addProperty("permalink", siteUrl("/thread/" + num(stored, "thread_id") + "#comment-" + id));
        if (!comment.has("updated")) {
            comment.addProperty("updated", num(stored, "posted"));
        }
        return comment;
    }

    JsonObject renderMessage(long id, long viewer) {
        JsonObject stored = messages.get(id);
        JsonObject message = new JsonObject();
        long sender = num(stored, "sender_id");
        long other = sender == viewer ? num(stored, "receiver_id") : sender;
        message.addProperty("pm_message_id", id);
        message.addProperty("message_id", id);
        message.addProperty("conversation_id", other);
        message.add("message", richText(str(stored, "text")));
        message.addProperty("message_unformatted", str(stored, "text"));
        message.addProperty("message_html", "<p>" + str(stored, "text").replace("&", "&amp;").replace("<", "&lt;") + "</p>");
        message.add("recipient", renderUser(num(stored, "receiver_id"), viewer));
        message.addProperty("can_reply", true);
        message.addProperty("subject", str(stored, "subject"));
        message.addProperty("sent", num(stored, "sent"));
        message.addProperty("updated", num(stored, "sent"));
        message.addProperty("read", sender == viewer || stored.get("read").getAsBoolean());
        message.add("sender", renderUser(sender, viewer));
        message.addProperty("infraction", false);
        return message;
    }

    /** The messages between the viewer and another user, newest first. */
    List<JsonObject> conversation(long viewer, long other) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages.values()) {
            long s = num(m, "sender_id"), r = num(m, "receiver_id");
            if ((s == viewer && r == other) || (s == other && r == viewer)) {
                list.add(0, m);
            }
        }
        return list;
    }

    /** A conversation is named by the other user's id. */
    JsonObject renderConversation(long viewer, long other) {
        List<JsonObject> list = conversation(viewer, other);
        if (list.isEmpty()) {
            throw ApiException.status(404, ApiException.NOT_FOUND, "There is no such conversation.");
        }
        JsonObject recent = list.get(0);
        JsonObject conversation = new JsonObject();
        conversation.addProperty("conversation_id", other);
        conversation.add("with", renderUser(other, viewer));
        conversation.add("recent_message", renderMessage(num(recent, "pm_message_id"), viewer));
        conversation.addProperty("recent_subject", str(recent, "subject"));
        conversation.addProperty("count", list.size());
        long unread = list.stream().filter(m -> num(m, "receiver_id") == viewer && !m.get("read").getAsBoolean()).count();
        conversation.addProperty("unread_count", unread);
        conversation.addProperty("read", unread == 0);
        conversation.addProperty("updated", num(recent, "sent"));
        conversation.addProperty("infraction", false);
        return conversation;
    }

    /** The kinds of alert, each with its group, from the configuration. */
    List<JsonObject> activityTypes() {
        List<JsonObject> list = new ArrayList<>();
        configuration.getAsJsonArray("activity_types").forEach(t -> list.add(t.getAsJsonObject()));
        return list;
    }

    /** The counts that the newer version asks for in Pepper-Include-Counters, as reply headers. */
    Map<String, String> counters(Long viewer, String hardwareId) {
        Map<String, String> headers = new LinkedHashMap<>();
        String owner = viewer != null ? "user:" + viewer : "device:" + hardwareId;
        long alerts = feed.values().stream().filter(f -> owner.equals(str(f, "owner")) && !f.get("read").getAsBoolean()).count();
        headers.put("Pepper-Unread-Alert-Count", String.valueOf(alerts));
        if (viewer != null) {
            long unread = activities.values().stream().filter(a -> num(a, "user_id") == viewer && !a.get("read").getAsBoolean()).count();
            headers.put("Pepper-Unread-Activity-Count", String.valueOf(unread));
            headers.put("Pepper-Unseen-Activity-Count", String.valueOf(unread));
            headers.put("Pepper-Unseen-Message-Count", String.valueOf(messages.values().stream()
                    .filter(m -> num(m, "receiver_id") == viewer && !m.get("read").getAsBoolean()).count()));
        }
        headers.put("Pepper-Unread-Lorlaza-Newsletter-Count", "0");
        return headers;
    }

    /** Records an alert for a user, unless it is the user's own doing. */
    void alert(long userId, Long actor, String type, long threadId, Long commentId, String text) {
        JsonObject user = users.get(userId);
        String enabled = user == null ? null : str(user, "enabled_activity_ids");
        String typeId = activityTypes().stream().filter(t -> type.equals(str(t, "name")))
                .map(t -> str(t, "user_activity_type_id")).findFirst().orElse("");
        if (user == null || (actor != null && actor == userId)
                || (enabled != null && !java.util.Arrays.asList(enabled.split(",")).contains(typeId))) {
            return;
        }
        long id = newId();
        JsonObject activity = new JsonObject();
        activity.addProperty("activity_id", id);
        activity.addProperty("user_id", userId);
        activity.addProperty("type", type);
        activity.addProperty("thread_id", threadId);
        activity.addProperty("comment_id", commentId);
        activity.addProperty("text", text);
        activity.addProperty("created", now());
        activity.addProperty("read", false);
        activities.put(id, activity);
    }

    /** A new thread alerts the owners of each keyword that its title or description holds. */
    void matchKeywords(long threadId) {
        JsonObject thread = thread(threadId);
        String text = (str(thread, "title") + " " + str(thread, "description")).toLowerCase();
        for (JsonObject keyword : keywords.values()) {
            if (text.contains(str(keyword, "keyword").toLowerCase())) {
                long id = newId();
                JsonObject item = new JsonObject();
                item.addProperty("feed_item_id", id);
                item.addProperty("owner", str(keyword, "owner"));
                item.addProperty("keyword", str(keyword, "keyword"));
                item.addProperty("thread_id", threadId);
                item.addProperty("created", now());
                item.addProperty("read", false);
                feed.put(id, item);
            }
        }
    }
}
