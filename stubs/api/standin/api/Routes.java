// The stand-in for the app's server: the endpoints that the app's code calls, both the older
// version's REST API (RestApi) and the newer version's (its Retrofit services and the requests under
// app/sync and app/action), doing their work on the Store. Replies are {"data", "messages",
// "cursors", "additional_data"}; errors are ApiException's.
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import standin.api.ApiStandIn.Reply;
import standin.api.ApiStandIn.Request;

final class Routes {
    private static final int PAGE = 20;

    private final Store store;

    Routes(Store store) {
        this.store = store;
    }

    synchronized Reply serve(Request r) {
        Reply reply = route(r);
        if (r.headers.containsKey("Pepper-Include-Counters") && reply.status == 200) {
            reply.headers.putAll(store.counters(store.sessionUser(r.headerText()), first(r.param("hardware_id"), header(r, "Pepper-Hardware-Id"))));
        }
        if (r.headers.containsKey("Pepper-Include-Configuration-Hash") && reply.status == 200) {
            reply.headers.put("Pepper-Configuration-Hash", Integer.toHexString(store.configuration.toString().hashCode()));
        }
        return reply;
    }

    private static String header(Request r, String name) {
        List<String> values = r.headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private Reply route(Request r) {
        Long viewer = store.sessionUser(r.headerText());
        if (r.seg(r.count() - 1).equals("partial-sync")) {
            // The newer version's partial syncs ask what changed since their reference date: the
            // stand-in changes nothing by itself, so only what was posted since then.
            return page(r, new ArrayList<>());
        }
        switch (r.seg(0)) {
            case "configuration":
                return configuration(r);
            case "type":
                return list(new ArrayList<>(store.types.values()));
            case "topic":
                return list(new ArrayList<>(store.topics.values()));
            case "events":
                return r.count() == 1 ? list(new ArrayList<>(store.events.values())) : one(found(store.events.get(r.id(1))));
            case "group":
                return r.count() == 1 ? list(store.groups.keySet().stream().map(store::renderGroup).collect(Collectors.toList()))
                        : one(store.renderGroup(found(store.groups.get(r.id(1))).get("group_id").getAsLong()));
            case "merchant":
                return merchant(r, viewer);
            case "merchant-and-event":
                return merchantAndEvent(r, viewer);
            case "thread":
                return thread(r, viewer);
            case "comment":
                return comment(r, viewer);
            case "user":
                return user(r, viewer);
            case "sign-up-or-login":
                return signUpOrLogin(r);
            case "conversation":
                return conversation(r, need(viewer));
            case "keyword":
            case "keyword-v2":
                return keyword(r, viewer);
            case "activity":
            case "activity-v2":
                if (viewer == null && r.param("hardware_id") != null) {
                    // A device without a user has no alerts of its own.
                    return r.seg(1).equals("unread-count") ? one(count("unread_count", 0)) : page(r, new ArrayList<>());
                }
                return activity(r, need(viewer));
            case "destination":
                return destination(r.required("url"));
            case "feed":
                return feed(r, viewer);
            case "device":
                return device(r, viewer);
            case "search":
                return searchSuggestions(r);
            case "lorlaza":
                // A device that no one signed in on takes the news under its hardware id.
                return lorlaza(r, viewer != null || header(r, "Pepper-Hardware-Id") == null
                        ? "user:" + need(viewer) : "device:" + header(r, "Pepper-Hardware-Id"));
            case "analytics-event-report":
                // A report names its event and when it happened; a thread's visit or share names a
                // thread that is there. It is answered with no content: the app's report services
                // read their reply only as Void data, which no body can give (Retrofit reads no body
                // of a 204).
                if (r.required("event").startsWith("thread_")) {
                    found(store.threads.get(r.longParam("thread_id", 0)));
                }
                r.required("time");
                return new Reply(204, null);
            case "competition":
                return competition(r, viewer);
            case "onboarding":
                return flashMessages(r.longParam("last_seen", -1));
            case "image":
                return list(new ArrayList<>());
            default:
                throw ApiException.notFound();
        }
    }

    // Replies

    private static Reply one(JsonElement data) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("messages", new JsonArray());
        return new Reply(200, body);
    }

    private static Reply empty() {
        return one(new JsonObject());
    }

    private static Reply list(List<JsonObject> items) {
        JsonArray data = new JsonArray();
        items.forEach(data::add);
        return one(data);
    }

    /** One page of the items, from the offset in "after" (or the 1-based "page"), with the cursor of the next one. */
    private static Reply page(Request r, List<JsonObject> items) {
        // Some of the newer version's syncs send a time (seconds) as "after", and "not_after".
        long afterTime = r.longParam("after", 0), notAfter = r.longParam("not_after", Long.MAX_VALUE);
        if (afterTime >= 1_000_000_000L || notAfter != Long.MAX_VALUE) {
            long since = afterTime >= 1_000_000_000L ? afterTime : Long.MIN_VALUE;
            items = items.stream().filter(i -> time(i) > since && time(i) <= notAfter).collect(Collectors.toList());
            r.params.remove("after");
        }
        int limit = (int) r.longParam("limit", PAGE);
        long page = r.longParam("page", 1);
        int from = (int) Math.min(items.size(), r.longParam("after", r.longParam("before", (page - 1) * limit)));
        int to = Math.min(items.size(), from + limit);
        JsonObject body = list(items.subList(from, to)).body.getAsJsonObject();
        // The newer version sends back "after" or "before"; the older one sends its cursor under
        // the name in "direction", here a page number.
        JsonObject cursors = new JsonObject();
        if (to < items.size()) {
            JsonObject next = new JsonObject();
            next.addProperty("after", String.valueOf(to));
            next.addProperty("direction", "page");
            next.addProperty("cursor", String.valueOf(to / limit + 1));
            cursors.add("next", next);
        }
        if (from > 0) {
            JsonObject previous = new JsonObject();
            previous.addProperty("before", String.valueOf(Math.max(0, from - limit)));
            previous.addProperty("direction", "page");
            previous.addProperty("cursor", String.valueOf(Math.max(1, from / limit)));
            cursors.add("previous", previous);
        }
        body.add("cursors", cursors);
        return new Reply(200, body);
    }

    /** The time of an item: when it was last updated, or else made. */
    private static long time(JsonObject item) {
        for (String key : new String[] {"updated", "submitted", "posted", "sent", "created"}) {
            if (item.has(key) && !item.get(key).isJsonNull()) {
                return item.get(key).getAsLong();
            }
        }
        return 0;
    }

    private static JsonObject found(JsonObject item) {
        if (item == null) {
            throw ApiException.notFound();
        }
        return item;
    }

    private static long need(Long viewer) {
        if (viewer == null) {
            throw ApiException.authRequired();
        }
        return viewer;
    }

    private static JsonObject count(String name, long value) {
        JsonObject data = new JsonObject();
        data.addProperty(name, value);
        data.addProperty("count", value);
        return data;
    }

    // Configuration

    private Reply configuration(Request r) {
        if (r.seg(1).equals("timelines")) {
            JsonArray periods = store.configuration.getAsJsonArray("timelines");
            List<JsonObject> list = new ArrayList<>();
            periods.forEach(p -> list.add(p.getAsJsonObject()));
            return list(list);
        }
        if (r.seg(1).equals("messenger")) {
            JsonObject messenger = new JsonObject();
            messenger.addProperty("deeplink", Store.str(store.configuration, "messenger_deeplink"));
            return one(messenger);
        }
        JsonObject configuration = store.configuration.deepCopy();
        JsonArray types = new JsonArray();
        store.types.values().forEach(types::add);
        configuration.add("types", types);
        configuration.addProperty("all_type_ids", store.types.keySet().stream().map(String::valueOf).collect(Collectors.joining(",")));
        JsonArray groups = new JsonArray();
        store.groups.keySet().forEach(id -> groups.add(store.renderGroup(id)));
        configuration.add("groups", groups);
        if ("true".equals(r.param("include_events"))) {
            JsonArray events = new JsonArray();
            store.events.values().forEach(events::add);
            configuration.add("events", events);
            configuration.addProperty("event_configuration_hash", Integer.toHexString(events.toString().hashCode()));
        }
        // The newer version's other parts of the configuration: the smileys, badges and locations that the store
        // holds (the app reads the locations as one root location, not a list); no countries.
        for (String[] part : new String[][] {{"smileys", "smileys"}, {"badges", "badge"}, {"locations", "location"}, {"countries", "country"}}) {
            if ("true".equals(r.param("include_" + part[0]))) {
                JsonElement held = part[0].equals("smileys") ? new Gson().toJsonTree(store.smileys)
                        : part[0].equals("badges") ? new Gson().toJsonTree(store.badges.values())
                        : part[0].equals("locations") ? store.locations : new JsonArray();
                configuration.add(part[0], held);
                configuration.addProperty(part[1] + "_configuration_hash", Integer.toHexString(held.toString().hashCode()));
            }
        }
        Reply reply = one(configuration);
        reply.headers.put("Pepper-Configuration-Hash", Integer.toHexString(store.configuration.toString().hashCode()));
        return reply;
    }

    // Threads

    private Reply thread(Request r, Long viewer) {
        if (r.count() == 1) {
            return r.method.equals("POST") ? postThread(r, need(viewer))
                    : r.param("history_item_needed") != null ? listing(r, viewer) : page(r, threads(r, viewer));
        }
        switch (r.seg(1)) {
            case "hottest":
                return hottest(r, viewer);
            case "search":
                return page(r, threads(r, viewer));
            case "pinned":
                return list(new ArrayList<>());
            case "saved":
                // The reader's saved threads, the last saved first.
                return page(r, store.saved.getOrDefault(need(viewer), Map.of()).entrySet().stream().filter(e -> store.threads.containsKey(e.getKey()))
                        .sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).map(e -> store.renderThread(e.getKey(), viewer)).collect(Collectors.toList()));
            case "subscriptions":
                return page(r, store.setOf(store.subscriptions, need(viewer)).stream()
                        .filter(store.threads::containsKey).map(id -> store.renderThread(id, viewer)).collect(Collectors.toList()));
            case "latest-and-partial-sync": {
                // The newer version's home list: one page of threads under "threads", pinned
                // threads and banners under "additional_data".
                JsonObject body = page(r, threads(r, viewer)).body.getAsJsonObject();
                JsonObject data = new JsonObject();
                data.add("threads", body.get("data"));
                body.add("data", data);
                JsonObject additional = new JsonObject();
                additional.add("pinned_threads", new JsonArray());
                additional.add("list_banners", new JsonArray());
                body.add("additional_data", additional);
                return new Reply(200, body);
            }
            default:
                break;
        }
        long id = r.id(1);
        JsonObject thread = store.thread(id);
        if (r.count() == 2) {
            if (r.method.equals("GET")) {
                return one(store.renderThread(id, viewer));
            }
            long poster = Store.num(thread, "poster_id");
            if (need(viewer) != poster) {
                throw ApiException.status(403, 20005, "Only its poster can change this thread.");
            }
            if (r.method.equals("DELETE")) {
                store.threads.remove(id);
                store.comments.values().removeIf(c -> Store.num(c, "thread_id") == id);
                return empty();
            }
            r.params.putIfAbsent("description", r.param("content"));
            store.mutexes.remove(id);
            for (String key : Arrays.asList("title", "description", "price", "deal_uri", "code", "discount")) {
                if (r.param(key) != null) {
                    thread.addProperty(key, r.param(key));
                }
            }
            thread.addProperty("updated", Store.now());
            return one(store.renderThread(id, viewer));
        }
        switch (r.seg(2)) {
            case "vote":
                return vote(r, id, need(viewer));
            case "comments":
                return threadComments(r, id, viewer);
            case "saved":
                if (r.method.equals("DELETE")) {
                    store.saved.computeIfAbsent(need(viewer), k -> new java.util.HashMap<>()).remove(id);
                } else {
                    store.saved.computeIfAbsent(need(viewer), k -> new java.util.HashMap<>()).put(id, Store.now());
                }
                return one(store.renderThread(id, viewer));
            case "subscription":
                if (r.method.equals("DELETE")) {
                    Store.setOf(store.subscriptions, need(viewer)).remove(id);
                } else {
                    Store.setOf(store.subscriptions, need(viewer)).add(id);
                }
                return one(store.renderThread(id, viewer));
            case "report":
                need(viewer);
                if (r.param("type") == null && r.param("reason") == null) {
                    throw ApiException.validation("type", "Say why you report this thread.");
                }
                Store.setOf(store.reports, viewer).add(id + ":" + r.param("type"));
                store.alert(Store.num(thread, "poster_id"), viewer, "thread_reported", id, null, r.param("type"));
                return empty();
            case "updates":
            case "info":
                return additions(r, thread, id, viewer);
            case "mutex": {
                // The edit form's lock (ThreadMutexSyncable): the thread to edit, for the first user who
                // asks; another is refused (20013) until the change is sent.
                long holder = store.mutexes.computeIfAbsent(id, k -> need(viewer));
                if (holder != need(viewer)) {
                    throw ApiException.status(401, 20013, "Someone else is editing this thread.");
                }
                return one(store.renderThread(id, viewer));
            }
            case "expiry":
                need(viewer);
                thread.addProperty("expired", !r.method.equals("DELETE"));
                return one(store.renderThread(id, viewer));
            default:
                throw ApiException.notFound();
        }
    }

    /** The threads that the request's filters (the older version's parameters or the newer one's criteria) let through. */
    private List<JsonObject> threads(Request r, Long viewer) {
        JsonObject criteria = r.param("criteria") == null ? new JsonObject() : new Gson().fromJson(r.param("criteria"), JsonObject.class);
        String query = r.param("query") != null ? r.param("query") : Store.str(criteria, "query");
        Predicate<JsonObject> keep = t -> true;
        keep = keep.and(matchId(r.param("type_id"), t -> Store.num(t, "type_id")));
        keep = keep.and(matchId(r.param("topic_id"), t -> Store.num(t, "topic_id")));
        keep = keep.and(matchId(first(r.param("merchant_id"), Store.str(criteria, "merchant_id")), t -> Store.num(t, "merchant_id")));
        keep = keep.and(matchId(first(r.param("user_id"), Store.str(criteria, "user_id")), t -> Store.num(t, "poster_id")));
        keep = keep.and(matchId(first(r.param("event_id"), Store.str(criteria, "event_id")), t -> Store.num(t, "event_id")));
        String group = first(r.param("group_id"), Store.str(criteria, "group_id"));
        if (group != null) {
            keep = keep.and(t -> Store.groupIds(t).contains(Long.parseLong(group)));
        }
        if ("false".equals(r.param("expired")) || (criteria.has("only_non_expired") && criteria.get("only_non_expired").getAsBoolean())) {
            keep = keep.and(t -> !(t.has("expired") && t.get("expired").getAsBoolean()));
        }
        if ("false".equals(r.param("local"))) {
            keep = keep.and(t -> !(t.has("local") && t.get("local").getAsBoolean()));
        }
        if (query != null) {
            keep = keep.and(t -> matches(t, query));
        }
        // The orders of both versions: new (by submission), hot (the threads that went hot, by
        // when), featured (likewise), discussed (by comments); the newer version's hottest tab by
        // temperature.
        Comparator<JsonObject> order = Comparator.comparingLong(t -> -Store.num(t, "submitted"));
        Predicate<JsonObject> shown = t -> true;
        String orderBy = r.param("order_by");
        if ("hot".equals(orderBy) || "featured".equals(orderBy)) {
            String key = "hot".equals(orderBy) ? "hot_date" : "featured";
            shown = t -> t.has(key) && !t.get(key).isJsonNull();
            order = Comparator.comparingLong(t -> -Store.num(t, key));
        } else if ("discussed".equals(orderBy)) {
            order = Comparator.comparingLong(t -> -Store.num(t, "comment_count"));
        } else if ("temperature".equals(orderBy) || "hottest".equals(Store.str(criteria, "tab"))) {
            order = Comparator.comparingLong(t -> -Store.num(t, "temperature_rating"));
        }
        return store.threads.values().stream().filter(keep)
                .map(t -> store.renderThread(Store.num(t, "thread_id"), viewer))
                .filter(shown).sorted(order).collect(Collectors.toList());
    }

    /**
     * The newer version's thread list (ThreadService.listThreads): a page of the criteria's threads
     * in their order, each with its sort value (descending down the list) and display date under
     * additional_data's thread_listing_context; "before" asks for the threads below a sort value.
     */
    private Reply listing(Request r, Long viewer) {
        List<JsonObject> all = threads(r, viewer);
        int limit = (int) r.longParam("limit", PAGE);
        String before = r.param("before");
        JsonArray data = new JsonArray();
        JsonArray items = new JsonArray();
        for (int i = 0; i < all.size() && data.size() < limit; i++) {
            String sortValue = String.format(java.util.Locale.ROOT, "%012d", all.size() - i);
            if (before != null && sortValue.compareTo(before) >= 0) {
                continue;
            }
            JsonObject thread = all.get(i);
            data.add(thread);
            JsonObject item = new JsonObject();
            item.addProperty("thread_id", Store.num(thread, "thread_id"));
            item.addProperty("display_date", Store.num(thread, "submitted"));
            item.addProperty("sort_value", sortValue);
            items.add(item);
        }
        JsonObject context = new JsonObject();
        context.addProperty("sort_direction", "desc");
        context.add("context_items", items);
        JsonObject additional = new JsonObject();
        additional.add("thread_listing_context", context);
        additional.add("list_banners", new JsonArray());
        JsonObject body = one(data).body.getAsJsonObject();
        body.add("additional_data", additional);
        return new Reply(200, body);
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private static Predicate<JsonObject> matchId(String wanted, java.util.function.ToLongFunction<JsonObject> id) {
        // A filter may name several ids, comma separated (the search's type_id=1,2).
        return wanted == null || wanted.equals("0") ? t -> true : t -> Arrays.asList(wanted.split(",")).contains(String.valueOf(id.applyAsLong(t)));
    }

    /** Every word of the query stands in the thread's title, description or merchant name. */
    private boolean matches(JsonObject thread, String query) {
        JsonObject merchant = store.merchants.get(Store.num(thread, "merchant_id"));
        String text = (Store.str(thread, "title") + " " + Store.str(thread, "description") + " "
                + (merchant == null ? "" : Store.str(merchant, "name"))).toLowerCase();
        return Arrays.stream(query.toLowerCase().trim().split("\\s+")).allMatch(text::contains);
    }

    private Reply hottest(Request r, Long viewer) {
        long days = r.longParam("days", 0);
        long since = Store.now() - days * 86400;
        List<JsonObject> list = threads(r, viewer).stream()
                .filter(t -> days <= 0 || Store.num(t, "submitted") >= since)
                .sorted(Comparator.comparingLong(t -> -Store.num(t, "temperature_rating")))
                .limit(r.longParam("limit", PAGE)).collect(Collectors.toList());
        return list(list);
    }

    private Reply postThread(Request r, long viewer) {
        r.params.putIfAbsent("description", first(r.param("body"), r.param("content")));
        r.params.putIfAbsent("code", r.param("voucher_code"));
        r.params.putIfAbsent("group_ids", r.param("main_group_id"));
        String title = first(r.param("title"), "");
        if (title.trim().length() < 4) {
            throw invalid(r, "title", "The title is too short.");
        }
        long id = store.newId();
        JsonObject thread = new JsonObject();
        thread.addProperty("thread_id", id);
        thread.addProperty("title", title.trim());
        thread.addProperty("description", r.param("description") == null ? "" : r.param("description"));
        thread.addProperty("poster_id", viewer);
        long type = r.longParam("type_id", store.types.keySet().iterator().next());
        if (!store.types.containsKey(type)) {
            throw invalid(r, "type_id", "There is no such thread type.");
        }
        thread.addProperty("type_id", type);
        thread.addProperty("topic_id", r.longParam("topic_id", 0));
        if (r.param("merchant_id") != null) {
            thread.addProperty("merchant_id", r.longParam("merchant_id", 0));
        } else if (r.param("merchant_name") != null) {
            thread.addProperty("merchant_id", merchantNamed(r.param("merchant_name")));
        }
        String uri = first(r.param("deal_uri"), first(r.param("url"), first(r.param("thread_url"), r.param("link"))));
        thread.addProperty("deal_uri", uri == null ? "" : uri);
        if (r.param("price") != null) {
            try {
                thread.addProperty("price", Double.parseDouble(r.param("price").replace(',', '.')));
            } catch (NumberFormatException e) {
                throw invalid(r, "price", "The price is no number.");
            }
        }
        for (String key : Arrays.asList("code", "discount", "start_date", "expiry_date")) {
            if (r.param(key) != null) {
                thread.addProperty(key, r.param(key));
            }
        }
        JsonArray groupIds = new JsonArray();
        String groups = r.param("group_ids");
        if (groups != null) {
            Arrays.stream(groups.replaceAll("[\\[\\]\" ]", "").split(",")).filter(s -> !s.isEmpty()).forEach(s -> groupIds.add(Long.parseLong(s)));
        }
        thread.add("group_ids", groupIds);
        thread.addProperty("temperature_rating", 0);
        thread.addProperty("submitted", Store.now());
        store.threads.put(id, thread);
        store.matchKeywords(id);
        return one(store.renderThread(id, viewer));
    }

    /**
     * A thread's updates (only its poster adds them) and additional infos: listed, posted (the reply is
     * the thread), an info liked or unliked (the reply is the info) and its likers listed.
     */
    private Reply additions(Request r, JsonObject thread, long threadId, Long viewer) {
        boolean updates = r.seg(2).equals("updates");
        Map<Long, JsonObject> items = updates ? store.threadUpdates : store.additionalInfos;
        if (r.count() == 3 && r.method.equals("GET")) {
            return page(r, items.values().stream().filter(i -> Store.num(i, "thread_id") == threadId).collect(Collectors.toList()));
        }
        if (r.count() == 3) {
            if (updates && need(viewer) != Store.num(thread, "poster_id")) {
                throw ApiException.status(400, 20001, "Only its poster can update this thread.");
            }
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw invalid(r, "content", "Write something first.");
            }
            long id = store.newId();
            JsonObject item = new JsonObject();
            item.addProperty(updates ? "thread_update_id" : "additional_info_id", id);
            item.addProperty("thread_id", threadId);
            item.add("poster", store.renderUser(need(viewer), viewer));
            item.addProperty("content", content);
            item.addProperty("created", Store.now());
            item.addProperty("status", "active");
            item.addProperty("can_edit", true);
            item.addProperty("top_update", "true".equals(r.param("on_top")));
            item.addProperty("priority_update", "true".equals(r.param("priority_update")));
            items.put(id, item);
            return one(store.renderThread(threadId, viewer));
        }
        JsonObject item = found(items.get(r.id(3)));
        Set<Long> likers = Store.setOf(store.infoLikes, r.id(3));
        if (!updates && r.seg(4).equals("likers")) {
            return page(r, likers.stream().map(u -> store.renderUser(u, viewer)).collect(Collectors.toList()));
        }
        if (!updates && r.seg(4).equals("like")) {
            if (r.method.equals("DELETE")) {
                likers.remove(need(viewer));
            } else {
                likers.add(need(viewer));
            }
            return one(store.renderInfo(item, viewer));
        }
        throw ApiException.status(404, ApiException.NOT_FOUND, "There is no such update of this thread.");
    }

    /**
     * The newer version's mascot competition (its requests carry their JSON format header; the older
     * version's competitions are not held): its look, and its prizes, which a user claims by id or by
     * its campaign's id, each once.
     */
    private Reply competition(Request r, Long viewer) {
        if (header(r, "Pepper-JSON-Format") == null) {
            throw ApiException.status(404, ApiException.NOT_FOUND, "There is no competition running.");
        }
        if (r.count() == 1) {
            return one(store.competition.getAsJsonObject("style"));
        }
        String campaign = r.param("campaign_id");
        for (JsonElement element : store.competition.getAsJsonArray("prizes")) {
            JsonObject prize = element.getAsJsonObject();
            if (campaign != null ? campaign.equals(Store.str(prize, "campaign_id")) : Store.num(prize, "prize_id") == r.longParam("prize_id", -1)) {
                if (!store.claimedPrizes.add(need(viewer) + ":" + Store.num(prize, "prize_id"))) {
                    throw ApiException.status(404, 20004, "You caught this flamedeer before.");
                }
                return one(prize);
            }
        }
        throw ApiException.status(404, 20003, "There is no such prize.");
    }

    /** A refused field in the form that the requesting version reads: the newer version's requests (their JSON format header) read it nested. */
    private static ApiException invalid(Request r, String field, String message) {
        return header(r, "Pepper-JSON-Format") != null ? ApiException.nestedValidation(field, message) : ApiException.validation(field, message);
    }

    /** The merchant of that name, made when there is none yet. */
    private long merchantNamed(String name) {
        for (JsonObject merchant : store.merchants.values()) {
            if (name.equalsIgnoreCase(Store.str(merchant, "name"))) {
                return Store.num(merchant, "merchant_id");
            }
        }
        long id = store.newId();
        JsonObject merchant = new JsonObject();
        merchant.addProperty("merchant_id", id);
        merchant.addProperty("name", name);
        merchant.addProperty("url_name", name.toLowerCase().replaceAll("[^a-z0-9]+", "-"));
        merchant.addProperty("header_description", "");
        store.merchants.put(id, merchant);
        return id;
    }

    /** What a link to the site opens in the app: a thread, merchant, group or profile page, else the link itself. */
    private Reply destination(String url) {
        String path = url.replaceFirst("^[a-z]+://[^/]+", "");
        String[] parts = path.replaceAll("^/+", "").split("[/?#]");
        JsonObject information = new JsonObject();
        String type = "url";
        if (parts.length > 1 && parts[0].equals("thread") && parts[1].matches("\\d+") && store.threads.containsKey(Long.parseLong(parts[1]))) {
            type = "thread";
            information.addProperty("thread_id", Long.parseLong(parts[1]));
            information.addProperty("thread_type_id", Store.num(store.threads.get(Long.parseLong(parts[1])), "type_id"));
        } else if (parts.length > 1 && parts[0].equals("profile")) {
            type = "user";
            information.addProperty("username", parts[1]);
        } else if (parts.length > 1 && (parts[0].equals("merchant") || parts[0].equals("group"))) {
            Map<Long, JsonObject> where = parts[0].equals("merchant") ? store.merchants : store.groups;
            for (JsonObject item : where.values()) {
                if (parts[1].equals(Store.str(item, "url_name"))) {
                    type = parts[0];
                    information.addProperty(parts[0] + "_id", Store.num(item, parts[0] + "_id"));
                }
            }
        }
        if (type.equals("url")) {
            information.addProperty("url", url);
        }
        JsonObject destination = new JsonObject();
        destination.addProperty("hash", Integer.toHexString(url.hashCode()));
        destination.addProperty("destination_type", type);
        destination.add("destination_information", information);
        destination.addProperty("canonical_url", url);
        return one(destination);
    }

    private Reply vote(Request r, long threadId, long viewer) {
        JsonObject thread = store.thread(threadId);
        if (Store.num(thread, "poster_id") == viewer) {
            throw ApiException.status(400, 20006, "You can't vote for your own thread.");
        }
        String temperature = first(r.param("temperature"), r.param("value"));
        int vote;
        if ("hot".equals(temperature) || "up".equals(temperature)) {
            vote = 1;
        } else if ("cold".equals(temperature) || "down".equals(temperature)) {
            vote = -1;
        } else {
            try {
                vote = Integer.signum((int) Double.parseDouble(temperature));
            } catch (RuntimeException e) {
                throw ApiException.validation("temperature", "Vote hot or cold.");
            }
        }
        Map<Long, Integer> mine = store.votes.computeIfAbsent(viewer, k -> new java.util.HashMap<>());
        Integer before = mine.put(threadId, vote);
        long rating = Store.num(thread, "temperature_rating") - (before == null ? 0 : before) + vote;
        thread.addProperty("temperature_rating", rating);
        if (rating >= 100 && !thread.has("hot_date")) {
            thread.addProperty("hot_date", Store.now());
        }
        JsonObject data = new JsonObject();
        data.addProperty("temperature", rating);
        data.add("thread", store.renderThread(threadId, viewer));
        return one(data);
    }

    // Comments

    private Reply threadComments(Request r, long threadId, Long viewer) {
        if (r.method.equals("POST")) {
            return postComment(r, threadId, need(viewer));
        }
        List<JsonObject> list = store.threadComments(threadId);
        list.sort(Comparator.comparingLong(c -> Store.num(c, "posted")));
        String kind = r.count() > 3 ? r.seg(r.count() - 1) : "";
        if (kind.equals("top")) {
            list.sort(Comparator.comparingInt(c -> -Store.setOf(store.commentLikes, Store.num(c, "comment_id")).size()));
            list = list.subList(0, Math.min(3, list.size()));
        } else if (kind.equals("latest")) {
            int from = Math.max(0, list.size() - (int) r.longParam("limit", PAGE));
            list = list.subList(from, list.size());
        } else if (kind.equals("around")) {
            long around = r.id(3);
            int at = 0;
            for (int i = 0; i < list.size(); i++) {
                if (Store.num(list.get(i), "comment_id") == around) {
                    at = i;
                }
            }
            int half = (int) r.longParam("limit", PAGE) / 2;
            list = list.subList(Math.max(0, at - half), Math.min(list.size(), at + half + 1));
        }
        return page(r, list.stream().map(c -> store.renderComment(Store.num(c, "comment_id"), viewer)).collect(Collectors.toList()));
    }

    private Reply postComment(Request r, long threadId, long viewer) {
        JsonObject thread = store.thread(threadId);
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw ApiException.validation("content", "Write something first.");
        }
        long id = store.newId();
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", id);
        comment.addProperty("thread_id", threadId);
        comment.addProperty("poster_id", viewer);
        comment.addProperty("content_unformatted", content);
        comment.addProperty("posted", Store.now());
        if (r.param("quote_comment_id") != null) {
            comment.addProperty("quote_comment_id", r.longParam("quote_comment_id", 0));
        }
        store.comments.put(id, comment);
        store.alert(Store.num(thread, "poster_id"), viewer, "thread_comment", threadId, id, content);
        for (Map.Entry<Long, java.util.Set<Long>> subscriber : store.subscriptions.entrySet()) {
            if (subscriber.getValue().contains(threadId) && subscriber.getKey() != Store.num(thread, "poster_id")) {
                store.alert(subscriber.getKey(), viewer, "subscribed_thread_comment", threadId, id, content);
            }
        }
        JsonObject rendered = store.renderComment(id, viewer);
        rendered.add("thread", store.renderThread(threadId, viewer));
        return one(rendered);
    }

    private Reply comment(Request r, Long viewer) {
        long id = r.id(1);
        JsonObject comment = store.comment(id);
        long poster = Store.num(comment, "poster_id");
        if (r.count() == 2) {
            if (r.method.equals("GET")) {
                return one(store.renderComment(id, viewer));
            }
            if (need(viewer) != poster) {
                throw ApiException.status(400, 20004, "Only its poster can change this comment.");
            }
            if (r.method.equals("DELETE")) {
                store.comments.remove(id);
                return empty();
            }
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw ApiException.validation("content", "Write something first.");
            }
            comment.addProperty("content_unformatted", content);
            comment.addProperty("updated", Store.now());
            return one(store.renderComment(id, viewer));
        }
        switch (r.seg(2)) {
            case "like":
            case "vote":
                if (need(viewer) == poster) {
                    throw ApiException.status(400, 20010, "You can't like your own comment.");
                }
                boolean like = r.method.equals("POST") && !"0".equals(r.param("value"));
                if (like) {
                    Store.setOf(store.commentLikes, id).add(viewer);
                    store.alert(poster, viewer, "comment_like", Store.num(comment, "thread_id"), id, null);
                } else {
                    Store.setOf(store.commentLikes, id).remove(viewer);
                }
                return one(store.renderComment(id, viewer));
            case "likers":
                return page(r, Store.setOf(store.commentLikes, id).stream().map(u -> store.renderUser(u, viewer)).collect(Collectors.toList()));
            case "report":
                need(viewer);
                if (r.param("type") == null) {
                    throw ApiException.validation("type", "Say why you report this comment.");
                }
                store.alert(poster, viewer, "comment_reported", Store.num(comment, "thread_id"), id, r.param("type"));
                return empty();
            default:
                throw ApiException.notFound();
        }
    }

    // Users and sessions

    private Reply user(Request r, Long viewer) {
        if (r.count() == 1) {
            return r.method.equals("POST") ? signUp(r) : one(store.renderCurrentUser(need(viewer), null));
        }
        switch (r.seg(1)) {
            case "login":
                return login(r.required("username"), r.required("password"));
            case "logout":
                store.sessions.values().removeIf(u -> viewer != null && u.equals(viewer));
                return empty();
            case "facebook":
            case "google":
            case "twitter":
                throw ApiException.status(400, 20016, "Signing in with " + r.seg(1) + " is not available here.");
            case "find":
                return one(store.renderUser(byName(r.required("username")), viewer));
            case "search":
                String query = r.required("query").toLowerCase();
                return page(r, store.users.keySet().stream().filter(id -> Store.str(store.users.get(id), "username").toLowerCase().contains(query))
                        .map(id -> store.renderUser(id, viewer)).collect(Collectors.toList()));
            case "following":
                return page(r, Store.setOf(store.followedUsers, need(viewer)).stream().map(id -> store.renderUser(id, viewer)).collect(Collectors.toList()));
            case "ignored":
                return page(r, Store.setOf(store.ignoredUsers, need(viewer)).stream().map(id -> store.renderUser(id, viewer)).collect(Collectors.toList()));
            case "update":
                JsonObject me = store.user(need(viewer));
                for (String key : Arrays.asList("description", "location", "title")) {
                    if (r.param(key) != null) {
                        me.addProperty(key, r.param(key));
                    }
                }
                if (r.param("email") != null || r.param("new_email") != null) {
                    me.addProperty("email", first(r.param("email"), r.param("new_email")));
                }
                if (r.param("new_password") != null) {
                    me.addProperty("password", r.param("new_password"));
                }
                if (r.param("messagable") != null) {
                    me.addProperty("messagable", Boolean.parseBoolean(r.param("messagable")));
                }
                return one(store.renderCurrentUser(viewer, null));
            case "reset":
                if (r.seg(2).equals("execute")) {
                    return resetPassword(r);
                }
                String address = r.required("email");
                mail(store.users.values().stream().filter(u -> address.equalsIgnoreCase(Store.str(u, "email"))).findFirst()
                        .orElseThrow(() -> ApiException.validation("email", "There is no account with this e-mail address.")));
                return empty();
            case "resend":
                mail(store.user(need(viewer)));
                return empty();
            case "activate":
                long activated = linked(r.seg(2), 20023);
                store.user(activated).addProperty("activated", true);
                return one(store.renderCurrentUser(activated, store.openSession(activated)));
            case "newsletter":
                String email = r.required("email");
                if (!email.contains("@")) {
                    throw ApiException.validation("email", "This is no e-mail address.");
                }
                return empty();
            case "account":
                store.users.remove(need(viewer));
                store.sessions.values().removeIf(u -> u.equals(viewer));
                return empty();
            case "account-settings":
                return accountSettings(r, store.accountSettings.computeIfAbsent(need(viewer), k -> new HashMap<>()));
            case "activity":
                // The older version's alert types that the user takes: ids in one field (none yet: all).
                JsonObject account = store.user(need(viewer));
                List<String> enabled = new ArrayList<>(Store.str(account, "enabled_activity_ids") != null
                        ? Arrays.asList(Store.str(account, "enabled_activity_ids").split(","))
                        : store.activityTypes().stream().map(t -> Store.str(t, "user_activity_type_id")).collect(Collectors.toList()));
                List<String> ids = Arrays.asList(r.required("activity_ids").replaceAll("[\\[\\]\" ]", "").split(","));
                enabled.removeAll(ids);
                if (r.seg(2).equals("enable")) {
                    enabled.addAll(ids);
                }
                account.addProperty("enabled_activity_ids", String.join(",", enabled));
                return empty();
            default:
                break;
        }
        long id = r.id(1);
        store.user(id);
        if (r.count() == 2) {
            return one(store.renderUser(id, viewer));
        }
        boolean on = !r.method.equals("DELETE");
        switch (r.seg(2)) {
            case "follow":
                if (on) {
                    Store.setOf(store.followedUsers, need(viewer)).add(id);
                    store.alert(id, viewer, "user_follow", 0, null, Store.str(store.user(viewer), "username"));
                } else {
                    Store.setOf(store.followedUsers, need(viewer)).remove(id);
                }
                return one(store.renderUser(id, viewer));
            case "ignore":
                if (on) {
                    Store.setOf(store.ignoredUsers, need(viewer)).add(id);
                } else {
                    Store.setOf(store.ignoredUsers, need(viewer)).remove(id);
                }
                return one(store.renderUser(id, viewer));
            case "badges":
                // The user's badges, each with its badge (BadgeParser reads the id from it) and progress.
                return list(store.userBadges.stream().filter(b -> Store.num(b, "user_id") == id).map(b -> {
                    JsonObject badge = b.deepCopy();
                    badge.add("badge", store.badges.get(Store.num(b, "badge_id")));
                    return badge;
                }).collect(Collectors.toList()));
            case "actions":
                return page(r, actions(id, viewer));
            default:
                throw ApiException.notFound();
        }
    }

    /**
     * What the user did at the stand-in, newest first, as UserActionReader reads it: each thread posted (type 1)
     * and comment written (type 2), with its thread; an action has the id of its thread or comment.
     */
    private List<JsonObject> actions(long userId, Long viewer) {
        List<JsonObject> actions = new ArrayList<>();
        store.threads.values().stream().filter(t -> Store.num(t, "poster_id") == userId).forEach(t ->
                actions.add(action(Store.num(t, "thread_id"), 1, Store.str(t, "title"), Store.num(t, "submitted"), Store.num(t, "thread_id"), viewer)));
        store.comments.values().stream().filter(c -> Store.num(c, "poster_id") == userId).forEach(c ->
                actions.add(action(Store.num(c, "comment_id"), 2, Store.str(c, "content_unformatted"), Store.num(c, "posted"), Store.num(c, "thread_id"), viewer)));
        actions.sort(Comparator.comparingLong(a -> -Store.num(a, "updated")));
        return actions;
    }

    private JsonObject action(long id, long type, String text, long updated, long threadId, Long viewer) {
        JsonObject action = new JsonObject();
        action.addProperty("user_action_id", id);
        action.addProperty("text", text);
        action.addProperty("uri", store.siteUrl("/thread/" + threadId));
        action.addProperty("updated", updated);
        JsonObject kind = new JsonObject();
        kind.addProperty("user_action_type_id", type);
        kind.addProperty("force_generic_display", false);
        action.add("type", kind);
        action.add("thread", store.renderThread(threadId, viewer));
        if (type == 2) {
            JsonObject comment = new JsonObject();
            comment.addProperty("comment_id", id);
            action.add("comment", comment);
        }
        return action;
    }

    /** Mails the user a link with a token of its own (a password reset or an activation), which the test reads as the user would. */
    private void mail(JsonObject user) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        store.linkTokens.put(token, Store.num(user, "user_id"));
        ApiStandIn.mails.put(Store.str(user, "email"), token);
    }

    /** The user whose mailed link has the token; the token serves once. */
    private long linked(String token, int code) {
        Long id = store.linkTokens.remove(token);
        if (id == null) {
            throw ApiException.status(400, code, "This link is no longer valid.");
        }
        return id;
    }

    private Reply resetPassword(Request r) {
        String password = r.required("password");
        if (!password.equals(r.param("password_confirmation"))) {
            throw ApiException.status(400, 20021, "The passwords differ.");
        }
        if (password.length() < 6) {
            throw ApiException.status(400, 20022, "Choose a password of 6 characters or more.");
        }
        long id = linked(r.required("token"), 20020);
        store.user(id).addProperty("password", password);
        return one(store.renderCurrentUser(id, store.openSession(id)));
    }

    private long byName(String username) {
        return store.users.values().stream().filter(u -> username.equalsIgnoreCase(Store.str(u, "username")))
                .mapToLong(u -> Store.num(u, "user_id")).findFirst()
                .orElseThrow(() -> ApiException.status(404, ApiException.NOT_FOUND, "There is no such user."));
    }

    private Reply login(String username, String password) {
        JsonObject user = store.users.values().stream().filter(u -> username.equalsIgnoreCase(Store.str(u, "username"))
                || username.equalsIgnoreCase(Store.str(u, "email"))).findFirst().orElse(null);
        if (user == null || !password.equals(Store.str(user, "password"))) {
            throw ApiException.status(400, ApiException.WRONG_CREDENTIALS, "Wrong username or password.");
        }
        long id = Store.num(user, "user_id");
        return one(store.renderCurrentUser(id, store.openSession(id)));
    }

    private Reply signUp(Request r) {
        String username = first(r.param("username"), r.param("new_username"));
        String email = first(r.param("email"), r.param("new_email"));
        String password = first(r.param("password"), r.param("new_password"));
        if (username == null || username.length() < 3) {
            throw ApiException.validation("username", "Choose a username of 3 characters or more.");
        }
        if (store.users.values().stream().anyMatch(u -> username.equalsIgnoreCase(Store.str(u, "username")))) {
            throw ApiException.validation("username", "This username is taken.");
        }
        if (email == null || !email.contains("@")) {
            throw ApiException.validation("email", "This is no e-mail address.");
        }
        if (r.param("confirm_email") != null && !r.param("confirm_email").equals(email)) {
            throw ApiException.validation("confirm_email", "The e-mail addresses differ.");
        }
        if (password == null || password.length() < 6) {
            throw ApiException.validation("password", "Choose a password of 6 characters or more.");
        }
        if ("false".equals(r.param("agree_to_terms"))) {
            throw ApiException.validation("agree_to_terms", "Accept the terms first.");
        }
        long id = store.newId();
        JsonObject user = new JsonObject();
        user.addProperty("user_id", id);
        user.addProperty("username", username);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("joined", Store.now());
        store.users.put(id, user);
        return one(store.renderCurrentUser(id, store.openSession(id)));
    }

    /**
     * The newer version's sign-up or login in steps: the client posts the screen it shows
     * (current_screen) with what the user typed so far, and gets the next screen and its texts.
     */
    private Reply signUpOrLogin(Request r) {
        String current = r.required("current_screen");
        if (r.param("facebook_token") != null || r.param("google_token") != null || r.param("apple_auth_code") != null) {
            throw ApiException.status(400, 20016, "Signing in with another service is not available here.");
        }
        String email = r.param("email");
        String name = first(email, r.param("username"));
        JsonObject known = name == null ? null : store.users.values().stream()
                .filter(u -> name.equalsIgnoreCase(Store.str(u, "email")) || name.equalsIgnoreCase(Store.str(u, "username")))
                .findFirst().orElse(null);
        switch (current) {
            case "login_start":
                return screen("login_email_username_prompt", "Log in", "Continue");
            case "sign_up_start":
                return screen("sign_up_email_prompt", "Sign up", "Continue");
            case "login_email_username_prompt":
                if (known == null) {
                    throw ApiException.nestedValidation("email", "There is no account with this e-mail address or username.");
                }
                return screen("login_password_prompt", "Enter your password", "Log in");
            case "login_forgot_password":
                if (email == null || !email.contains("@")) {
                    throw ApiException.nestedValidation("email", "This is no e-mail address.");
                }
                return screen("login_reset_password_confirmation", "Check your e-mail", "Done");
            case "login_password_prompt":
            case "sign_up_email_already_exists":
                if (known == null || !Store.str(known, "password").equals(r.param("password"))) {
                    throw ApiException.nestedValidation("password", "Wrong password.");
                }
                return signedIn("login_confirmation", Store.num(known, "user_id"));
            case "sign_up_email_prompt":
                if (email == null || !email.contains("@")) {
                    throw ApiException.nestedValidation("email", "This is no e-mail address.");
                }
                return known != null ? screen("sign_up_email_already_exists", "You have an account already", "Log in")
                        : screen("sign_up_password_prompt", "Choose a password", "Continue");
            case "sign_up_password_prompt":
                if (r.param("password") == null || r.param("password").length() < 6) {
                    throw ApiException.nestedValidation("password", "Choose a password of 6 characters or more.");
                }
                return screen("sign_up_username_prompt", "Choose a username", "Continue");
            case "sign_up_username_prompt":
            case "social_sign_up_username_prompt":
                String username = r.param("username");
                if (username == null || username.length() < 3 || username.length() > 20) {
                    throw ApiException.nestedValidation("username", "Choose a username of 3 to 20 characters.");
                }
                if (store.users.values().stream().anyMatch(u -> username.equalsIgnoreCase(Store.str(u, "username")))) {
                    throw ApiException.nestedValidation("username", "This username is taken.");
                }
                return screen("sign_up_regulation_acceptance", "Almost done", "Sign up");
            case "sign_up_regulation_acceptance":
                if (!Boolean.TRUE.equals(r.boolParam("accept_regulation"))) {
                    throw ApiException.nestedValidation("accept_regulation", "Accept the terms first.");
                }
                JsonObject user = signUp(r).body.getAsJsonObject().getAsJsonObject("data");
                return signedIn("sign_up_confirmation", Store.num(user, "user_id"));
            default:
                throw ApiException.nestedValidation("current_screen", "Unknown screen " + current + ".");
        }
    }

    /** A next screen with the texts that its kind shows. */
    private Reply screen(String next, String title, String submit) {
        JsonObject info = new JsonObject();
        info.addProperty("title", title);
        JsonObject button = new JsonObject();
        button.addProperty("label", submit);
        info.add("submit", button);
        info.addProperty("email_hint", "E-mail address or username");
        info.addProperty("password_hint", "Password");
        info.addProperty("username_hint", "Username");
        info.addProperty("forgot_password_button_label", "Forgot your password?");
        info.addProperty("first_section", "We sent you an e-mail.");
        info.addProperty("second_section", "Follow its link to go on.");
        info.add("rules_and_regulations", link("Terms", Store.str(store.configuration, "terms_of_use_uri")));
        info.add("privacy_policy", link("Privacy policy", Store.str(store.configuration, "privacy_policy_uri")));
        JsonObject checkbox = new JsonObject();
        checkbox.addProperty("label", "I accept the terms and the privacy policy.");
        info.add("checkbox", checkbox);
        info.addProperty("show_avatar_edition_button", true);
        info.addProperty("show_email_validation_message", true);
        JsonObject data = new JsonObject();
        data.addProperty("next_screen", next);
        data.add("screen_information", info);
        JsonObject rules = new JsonObject();
        JsonObject username = new JsonObject();
        username.addProperty("min_character_count", 3);
        username.addProperty("max_character_count", 20);
        rules.add("username", username);
        data.add("validation_rules", rules);
        if (next.equals("login_password_prompt") || next.equals("sign_up_email_already_exists")) {
            // The screen that its forgot-password button opens comes with it.
            data.add("additional_screen", screen("login_forgot_password", "Forgot your password?", "Send")
                    .body.getAsJsonObject().get("data"));
        }
        return one(data);
    }

    private Reply signedIn(String next, long userId) {
        Reply reply = screen(next, "Welcome", "Done");
        reply.body.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("screen_information")
                .add("user", store.renderCurrentUser(userId, store.openSession(userId)));
        return reply;
    }

    private static JsonObject link(String label, String url) {
        JsonObject destination = new JsonObject();
        destination.addProperty("hash", Integer.toHexString(url.hashCode()));
        destination.addProperty("destination_type", "external_url");
        JsonObject information = new JsonObject();
        information.addProperty("url", url);
        destination.add("destination_information", information);
        JsonObject element = new JsonObject();
        element.addProperty("label", label);
        element.add("destination", destination);
        return element;
    }

    /** The older version's flash messages newer than the last one seen, in one text, with the newest one's id (none: no data). */
    private Reply flashMessages(long lastSeen) {
        List<JsonObject> unseen = store.flashMessages.values().stream()
                .filter(m -> Store.num(m, "flash_message_id") > lastSeen).collect(Collectors.toList());
        if (unseen.isEmpty()) {
            return one(null);
        }
        JsonObject grouped = new JsonObject();
        grouped.addProperty("grouped_content", unseen.stream().map(m -> Store.str(m, "content")).collect(Collectors.joining("\n")));
        grouped.addProperty("most_recent_id", unseen.stream().mapToLong(m -> Store.num(m, "flash_message_id")).max().getAsLong());
        return one(grouped);
    }

    /** The newer version's news messages (lorlaza): who takes them, and the messages by sort value. */
    private Reply lorlaza(Request r, String viewer) {
        java.util.Set<String> subscribers = store.lorlazaSubscribers;
        JsonObject data = new JsonObject();
        if (r.seg(1).equals("enable") || r.seg(1).equals("disable")) {
            boolean on = r.seg(1).equals("enable");
            if (on) {
                subscribers.add(viewer);
            } else {
                subscribers.remove(viewer);
            }
            data.addProperty("subscription_status", on ? "subscribed" : "unsubscribed");
            data.addProperty("message_title", on ? "Subscribed" : "Unsubscribed");
            data.addProperty("message", on ? "You will get our news." : "You will get no more news.");
            return one(data);
        }
        data.addProperty("subscription_status", subscribers.contains(viewer) ? "subscribed" : "unsubscribed");
        long after = r.longParam("after", Long.MIN_VALUE), before = r.longParam("before", Long.MAX_VALUE);
        JsonArray messages = new JsonArray();
        store.lorlazaMessages.stream().filter(m -> Store.num(m, "sort_value") > after && Store.num(m, "sort_value") < before)
                .sorted(Comparator.comparingLong(m -> -Store.num(m, "sort_value")))
                .limit(r.longParam("limit", PAGE)).forEach(messages::add);
        data.add("messages", messages);
        return one(data);
    }

    // Conversations

    private Reply conversation(Request r, long viewer) {
        if (r.count() == 1) {
            List<Long> others = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>(store.messages.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i);
                long s = Store.num(m, "sender_id"), t = Store.num(m, "receiver_id");
                long other = s == viewer ? t : t == viewer ? s : -1;
                if (other >= 0 && !others.contains(other)) {
                    others.add(other);
                }
            }
            return page(r, others.stream().map(o -> store.renderConversation(viewer, o)).collect(Collectors.toList()));
        }
        if (r.seg(1).equals("unread-count")) {
            return one(count("unread_count", store.messages.values().stream()
                    .filter(m -> Store.num(m, "receiver_id") == viewer && !m.get("read").getAsBoolean()).count()));
        }
        long other = r.seg(1).equals("with-user-name") ? byName(r.seg(2)) : r.id(1);
        List<JsonObject> messages = store.conversation(viewer, other);
        if (r.count() == 2) {
            if (r.method.equals("DELETE")) {
                store.messages.values().removeAll(messages);
                return empty();
            }
            return one(store.renderConversation(viewer, other));
        }
        if (r.seg(r.count() - 1).equals("read-all")) {
            messages.stream().filter(m -> Store.num(m, "receiver_id") == viewer).forEach(m -> m.addProperty("read", true));
            return empty();
        }
        if (r.method.equals("POST")) {
            store.user(other);
            String text = r.required("message");
            long id = store.newId();
            JsonObject message = new JsonObject();
            message.addProperty("pm_message_id", id);
            message.addProperty("sender_id", viewer);
            message.addProperty("receiver_id", other);
            message.addProperty("subject", r.param("subject") == null ? "" : r.param("subject"));
            message.addProperty("text", text);
            message.addProperty("sent", Store.now());
            message.addProperty("read", false);
            store.messages.put(id, message);
            return one(store.renderMessage(id, viewer));
        }
        return page(r, messages.stream().map(m -> store.renderMessage(Store.num(m, "pm_message_id"), viewer)).collect(Collectors.toList()));
    }

    // Keywords and the alerts they raise

    private static String owner(Request r, Long viewer) {
        if (viewer != null) {
            return "user:" + viewer;
        }
        String hardware = r.param("hardware_id");
        if (hardware == null) {
            throw ApiException.authRequired();
        }
        return "device:" + hardware;
    }

    private Reply keyword(Request r, Long viewer) {
        if (r.seg(1).equals("popular")) {
            List<JsonObject> list = new ArrayList<>();
            for (String word : store.popularKeywords) {
                JsonObject keyword = new JsonObject();
                keyword.addProperty("keyword_id", store.popularKeywords.indexOf(word) + 1);
                keyword.addProperty("keyword", word);
                list.add(keyword);
            }
            return list(list);
        }
        if (!r.seg(1).equals("subscriptions")) {
            throw ApiException.notFound();
        }
        String owner = owner(r, viewer);
        List<JsonObject> mine = store.keywords.values().stream().filter(k -> owner.equals(Store.str(k, "owner"))).collect(Collectors.toList());
        switch (r.method) {
            case "POST":
            case "PUT": {
                String word = r.required("keyword").trim();
                if (word.length() < 2) {
                    throw ApiException.status(400, 3, "The keyword is too short.");
                }
                // A subscription of the owner named by its keyword_id is changed, else one is added.
                JsonObject edited = mine.stream().filter(k -> Store.num(k, "keyword_id") == r.longParam("keyword_id", -1)).findFirst().orElse(null);
                if (mine.stream().anyMatch(k -> k != edited && word.equalsIgnoreCase(Store.str(k, "keyword")))) {
                    throw ApiException.status(400, 20007, "You follow this keyword already.");
                }
                JsonObject keyword = edited != null ? edited : new JsonObject();
                if (edited == null) {
                    long id = store.newId();
                    keyword.addProperty("keyword_id", id);
                    keyword.addProperty("owner", owner);
                    keyword.addProperty("created", Store.now());
                    store.keywords.put(id, keyword);
                }
                keyword.addProperty("keyword", word);
                keyword.addProperty("temperature", r.longParam("temperature", 0));
                keyword.addProperty("instant_email", "true".equals(r.param("instant_email")));
                return one(keyword);
            }
            case "DELETE": {
                String word = r.param("keyword");
                long id = r.longParam("keyword_id", -1);
                boolean removed = store.keywords.values().removeIf(k -> owner.equals(Store.str(k, "owner"))
                        && (Store.num(k, "keyword_id") == id || (word != null && word.equalsIgnoreCase(Store.str(k, "keyword")))));
                if (!removed) {
                    throw ApiException.status(400, ApiException.NOT_FOUND, "You don't follow this keyword.");
                }
                return empty();
            }
            default:
                return page(r, mine);
        }
    }

    /** The kinds of alert, each on unless the user turned it off. */
    private List<JsonObject> renderActivityTypes(long viewer) {
        return store.activityTypes().stream().map(t -> {
            JsonObject type = t.deepCopy();
            String enabled = Store.str(store.user(viewer), "enabled_activity_ids");
            type.addProperty("enabled", enabled == null || Arrays.asList(enabled.split(",")).contains(Store.str(t, "user_activity_type_id")));
            return type;
        }).collect(Collectors.toList());
    }

    private Reply activity(Request r, long viewer) {
        List<JsonObject> mine = store.activities.values().stream().filter(a -> Store.num(a, "user_id") == viewer)
                .sorted(Comparator.comparingLong(a -> -Store.num(a, "activity_id"))).collect(Collectors.toList());
        switch (r.seg(1)) {
            case "":
                return page(r, mine.stream().map(this::renderActivity).collect(Collectors.toList()));
            case "unread-count":
                return one(count("unread_count", mine.stream().filter(a -> !a.get("read").getAsBoolean()).count()));
            case "read-all":
            case "mark-read":
                mine.forEach(a -> a.addProperty("read", true));
                return empty();
            case "groups":
                return list(store.configuration.getAsJsonArray("activity_groups").asList().stream()
                        .map(JsonElement::getAsJsonObject).collect(Collectors.toList()));
            case "configuration":
                if (r.method.equals("POST")) {
                    // The newer version's channel preferences: a list of types, each on or off.
                    JsonObject account = store.user(viewer);
                    String current = Store.str(account, "enabled_activity_ids");
                    List<String> enabled = new ArrayList<>(current != null ? Arrays.asList(current.split(","))
                            : store.activityTypes().stream().map(t -> Store.str(t, "user_activity_type_id")).collect(Collectors.toList()));
                    for (JsonElement item : new Gson().fromJson(r.required("items"), JsonArray.class)) {
                        String id = Store.str(item.getAsJsonObject(), "user_activity_type_id");
                        enabled.remove(id);
                        if (item.getAsJsonObject().get("enabled").getAsBoolean()) {
                            enabled.add(id);
                        }
                        // Each channel's flag of the type (email, mobile_push, ...), kept per type.
                        if (item.getAsJsonObject().has("channel_configuration")) {
                            if (!account.has("activity_channels")) {
                                account.add("activity_channels", new JsonObject());
                            }
                            account.getAsJsonObject("activity_channels").add(id, item.getAsJsonObject().get("channel_configuration"));
                        }
                    }
                    account.addProperty("enabled_activity_ids", String.join(",", enabled));
                    return list(renderActivityTypes(viewer));
                }
                // The groups, each with its configurable types and their channels (bell, e-mail, push).
                return list(store.configuration.getAsJsonArray("activity_groups").asList().stream().map(g -> {
                    JsonObject group = g.getAsJsonObject().deepCopy();
                    JsonArray types = new JsonArray();
                    for (JsonObject type : renderActivityTypes(viewer)) {
                        if (type.get("configurable").getAsBoolean() && Store.num(type.getAsJsonObject("group"), "user_activity_group_id")
                                == Store.num(group, "user_activity_group_id")) {
                            JsonObject chosen = store.user(viewer).has("activity_channels")
                                    ? store.user(viewer).getAsJsonObject("activity_channels").getAsJsonObject(Store.str(type, "user_activity_type_id")) : null;
                            JsonArray channels = new JsonArray();
                            String[][] kinds = {{"bell", "In the app"}, {"email", "E-mail"}, {"mobile_push", "Push"}};
                            for (String[] kind : kinds) {
                                JsonObject channel = new JsonObject();
                                channel.addProperty("name", kind[0]);
                                channel.addProperty("label", kind[1]);
                                channel.addProperty("enabled", kind[0].equals("bell") ? type.get("enabled").getAsBoolean()
                                        : chosen == null || !chosen.has(kind[0]) || chosen.get(kind[0]).getAsBoolean());
                                channels.add(channel);
                            }
                            type.add("channel_configuration", channels);
                            types.add(type);
                        }
                    }
                    group.add("types", types);
                    return group;
                }).collect(Collectors.toList()));
            case "types":
                return list(renderActivityTypes(viewer));
            default:
                JsonObject activity = found(store.activities.get(r.id(1)));
                if (Store.num(activity, "user_id") != viewer) {
                    throw ApiException.notFound();
                }
                if (r.seg(2).equals("mark_read")) {
                    // POST activity-v2/ID/mark_read: the activity is kept read; return_activity gives it back.
                    activity.addProperty("read", true);
                    return r.param("return_activity") != null ? one(renderActivity(activity)) : empty();
                }
                return one(renderActivity(activity));
        }
    }

    private JsonObject renderActivity(JsonObject stored) {
        JsonObject activity = stored.deepCopy();
        long threadId = Store.num(stored, "thread_id");
        JsonObject type = store.activityTypes().stream().filter(t -> Store.str(t, "name").equals(Store.str(stored, "type")))
                .findFirst().orElse(new JsonObject());
        activity.add("type", type);
        activity.add("group", type.get("group"));
        activity.addProperty("uri", store.siteUrl("/thread/" + threadId));
        activity.addProperty("short_text", Store.str(stored, "text"));
        activity.addProperty("updated", Store.num(stored, "created"));
        if (store.threads.containsKey(threadId)) {
            activity.add("thread", store.renderThread(threadId, Store.num(stored, "user_id")));
        }
        // The newer version's form (ActivityParser): its type's id, a layout of two lines (with the thread where
        // there is one), the lines (the kind of alert, then its text) and the thread as the row's destination.
        JsonObject information = new JsonObject();
        information.addProperty("line1", Store.str(type, "description"));
        information.addProperty("line2", Store.str(stored, "text"));
        activity.addProperty("activity_type_id", Store.num(type, "user_activity_type_id"));
        activity.addProperty("display_type", activity.has("thread") ? "2_lines_and_a_thread_variant_1" : "2_lines");
        if (activity.has("thread")) {
            information.add("thread", activity.get("thread"));
            activity.add("destination", destination(store.siteUrl("/thread/" + threadId)).body.getAsJsonObject().get("data"));
        }
        activity.add("display_information", information);
        return activity;
    }

    private Reply feed(Request r, Long viewer) {
        String owner = owner(r, viewer);
        if (r.seg(1).equals("settings")) {
            JsonObject settings = store.feedSettings.computeIfAbsent(owner, k -> {
                JsonObject s = new JsonObject();
                s.addProperty("mydealz_enabled", true);
                s.addProperty("keywords_enabled", true);
                s.addProperty("deals_enabled", true);
                s.addProperty("min_temperature", 0);
                return s;
            });
            if (r.method.equals("POST")) {
                for (Map.Entry<String, String> p : r.params.entrySet()) {
                    if (p.getKey().equals("topic_ids")) {
                        // The topics that the feed takes, sent as one field of ids.
                        JsonArray topics = new JsonArray();
                        for (String id : p.getValue().replaceAll("[\\[\\]\" ]", "").split(",")) {
                            if (!id.isEmpty() && store.topics.containsKey(Long.parseLong(id))) {
                                topics.add(store.topics.get(Long.parseLong(id)));
                            }
                        }
                        settings.add("topics", topics);
                    } else if (!p.getKey().equals("hardware_id") && !p.getKey().equals("platform")) {
                        settings.addProperty(p.getKey(), p.getValue());
                    }
                }
            }
            return one(settings);
        }
        List<JsonObject> mine = store.feed.values().stream().filter(f -> owner.equals(Store.str(f, "owner")))
                .sorted(Comparator.comparingLong(f -> -Store.num(f, "feed_item_id"))).collect(Collectors.toList());
        if (r.seg(1).equals("unread-count")) {
            return one(count("unread_count", mine.stream().filter(f -> !f.get("read").getAsBoolean()).count()));
        }
        if (r.seg(2).equals("mark_read")) {
            // POST feed/THREAD/mark_read: the owner's alerts of the thread are kept read.
            mine.stream().filter(f -> Store.num(f, "thread_id") == r.id(1)).forEach(f -> f.addProperty("read", true));
            return empty();
        }
        if (r.seg(1).equals("read-all") || "true".equals(r.param("mark_as_read"))) {
            mine.forEach(f -> f.addProperty("read", true));
            if (r.seg(1).equals("read-all")) {
                return empty();
            }
        }
        // The newer version (its JSON format header) reads each alert as its thread, dated when it alerted.
        boolean asThreads = header(r, "Pepper-JSON-Format") != null;
        return page(r, mine.stream().filter(f -> store.threads.containsKey(Store.num(f, "thread_id"))).map(f -> {
            if (asThreads) {
                JsonObject thread = store.renderThread(Store.num(f, "thread_id"), viewer);
                thread.addProperty("feed_item_date", Store.num(f, "created"));
                return thread;
            }
            JsonObject item = f.deepCopy();
            item.add("thread", store.renderThread(Store.num(f, "thread_id"), viewer));
            return item;
        }).collect(Collectors.toList()));
    }

    // Devices, merchants, search

    /** A post sets the settings named in its query; the groups list each setting with the user's value. */
    private Reply accountSettings(Request r, Map<String, Boolean> values) {
        if (r.method.equals("POST")) {
            r.params.forEach((name, value) -> values.put(name, Boolean.parseBoolean(value)));
            return empty();
        }
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : store.settingGroups) {
            JsonObject head = new JsonObject();
            head.addProperty("name", Store.str(group, "name"));
            head.addProperty("label", Store.str(group, "label"));
            JsonArray elements = new JsonArray();
            for (JsonElement e : group.getAsJsonArray("elements")) {
                JsonObject setting = new JsonObject(), about = new JsonObject();
                String name = Store.str(e.getAsJsonObject(), "name");
                about.addProperty("label", Store.str(e.getAsJsonObject(), "label"));
                about.addProperty("type", "boolean");
                setting.addProperty("name", name);
                setting.addProperty("value", values.getOrDefault(name, e.getAsJsonObject().get("default").getAsBoolean()));
                setting.add("settings", about);
                elements.add(setting);
            }
            JsonObject item = new JsonObject();
            item.add("group", head);
            item.add("elements", elements);
            groups.add(item);
        }
        JsonObject body = list(groups).body.getAsJsonObject(), advanced = new JsonObject(), additional = new JsonObject();
        advanced.addProperty("download_data_url", store.siteUrl("/profile/data"));
        additional.add("advanced_settings", advanced);
        body.add("additional_data", additional);
        return new Reply(200, body);
    }

    private Reply device(Request r, Long viewer) {
        if (r.seg(1).equals("decode")) {
            JsonObject info = new JsonObject();
            r.params.forEach(info::addProperty);
            return one(info);
        }
        String hardware = r.required("hardware_id");
        JsonObject device = store.devices.computeIfAbsent(hardware, k -> {
            JsonObject d = new JsonObject();
            d.addProperty("device_id", store.newId());
            d.addProperty("hardware_id", k);
            return d;
        });
        if (r.method.equals("POST")) {
            r.params.forEach(device::addProperty);
            if (viewer != null) {
                device.addProperty("user_id", viewer);
            }
        }
        // The device's push settings, as posted with it (name=true|false), each on until turned off.
        JsonObject rendered = device.deepCopy();
        JsonArray push = new JsonArray();
        for (JsonObject kind : store.pushSettings) {
            JsonObject setting = new JsonObject();
            setting.addProperty("name", Store.str(kind, "name"));
            setting.addProperty("value", !"false".equals(Store.str(device, Store.str(kind, "name"))));
            JsonObject settings = new JsonObject();
            settings.addProperty("label", Store.str(kind, "label"));
            setting.add("settings", settings);
            push.add(setting);
        }
        rendered.add("push_notification_settings", push);
        return one(rendered);
    }

    private Reply merchant(Request r, Long viewer) {
        if (r.seg(1).equals("search")) {
            String query = r.required("query").toLowerCase();
            return page(r, store.merchants.keySet().stream().filter(id -> Store.str(store.merchants.get(id), "name").toLowerCase().contains(query))
                    .map(id -> store.renderMerchant(id, viewer)).collect(Collectors.toList()));
        }
        if (r.seg(1).equals("following")) {
            return page(r, Store.setOf(store.followedMerchants, need(viewer)).stream().map(id -> store.renderMerchant(id, viewer)).collect(Collectors.toList()));
        }
        long id = r.id(1);
        found(store.merchants.get(id));
        if (r.seg(2).equals("follow")) {
            if (r.method.equals("DELETE")) {
                Store.setOf(store.followedMerchants, need(viewer)).remove(id);
            } else {
                Store.setOf(store.followedMerchants, need(viewer)).add(id);
            }
        }
        return one(store.renderMerchant(id, viewer));
    }

    private Reply merchantAndEvent(Request r, Long viewer) {
        JsonObject data = new JsonObject();
        if (r.param("merchant_id") != null) {
            long id = r.longParam("merchant_id", -1);
            found(store.merchants.get(id));
            data.add("merchant", store.renderMerchant(id, viewer));
        }
        if (r.param("event_id") != null) {
            data.add("event", found(store.events.get(r.longParam("event_id", -1))));
        }
        return one(data);
    }

    /** The newer version's search suggestions: the merchants, groups and threads whose names hold the query. */
    private Reply searchSuggestions(Request r) {
        JsonObject criteria = r.param("criteria") == null ? new JsonObject() : new Gson().fromJson(r.param("criteria"), JsonObject.class);
        String query = Store.str(criteria, "query") == null ? "" : Store.str(criteria, "query").toLowerCase();
        List<JsonObject> sections = new ArrayList<>();
        List<JsonObject> items = new ArrayList<>();
        store.merchants.values().stream().filter(m -> Store.str(m, "name").toLowerCase().contains(query))
                .forEach(m -> items.add(suggestion(Store.str(m, "name"), "merchant", "merchant", "merchant_id", Store.num(m, "merchant_id"))));
        sections.add(section("merchants", "Shops", items));
        List<JsonObject> groups = new ArrayList<>();
        store.groups.values().stream().filter(g -> Store.str(g, "name").toLowerCase().contains(query))
                .forEach(g -> groups.add(suggestion(Store.str(g, "name"), "thread_group", "group", "group_id", Store.num(g, "group_id"))));
        sections.add(section("groups", "Groups", groups));
        List<JsonObject> threads = new ArrayList<>();
        store.threads.values().stream().filter(t -> query.isEmpty() || matches(t, query)).limit(5)
                .forEach(t -> threads.add(suggestion(Store.str(t, "title"), "thread_group", "thread", "thread_id", Store.num(t, "thread_id"))));
        sections.add(section("threads", "Deals", threads));
        sections.removeIf(section -> section.getAsJsonArray("section_items").size() == 0);
        return list(sections);
    }

    private static JsonObject suggestion(String title, String placeholder, String type, String key, long id) {
        JsonObject display = new JsonObject();
        display.addProperty("title", title);
        display.addProperty("template", "title-and-circle-image");
        display.addProperty("image_placeholder_type", placeholder);
        // A suggestion opens a thread list (an exploration): its merchant's or group's threads, or
        // for a thread the threads that match its title.
        JsonObject criteria = new JsonObject();
        if (key.equals("thread_id")) {
            criteria.addProperty("query", title);
        } else {
            criteria.addProperty(key, id);
        }
        JsonObject topDisplay = new JsonObject();
        topDisplay.addProperty("title", title);
        topDisplay.addProperty("template", "title-and-circle-image");
        JsonObject exploration = new JsonObject();
        exploration.add("top_display", topDisplay);
        exploration.add("criteria", criteria);
        JsonObject information = new JsonObject();
        information.add("exploration_definition", exploration);
        JsonObject destination = new JsonObject();
        destination.addProperty("hash", type + ":" + id);
        destination.addProperty("destination_type", "exploration");
        destination.add("destination_information", information);
        JsonObject item = new JsonObject();
        item.addProperty("suggestion_id", type + ":" + id);
        item.add("display", display);
        item.add("destination", destination);
        return item;
    }

    private static JsonObject section(String id, String title, List<JsonObject> items) {
        JsonObject section = new JsonObject();
        section.addProperty("section_id", id);
        section.addProperty("section_title", title);
        section.addProperty("section_analytics_id", id);
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        section.add("section_items", list);
        return section;
    }
}
