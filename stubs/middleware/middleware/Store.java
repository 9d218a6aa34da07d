// Stand-in for the app's middleware server (not the real one): its data, seeded from data.json,
// its state in memory (accounts, tokens, points, subscriptions, favourites, top-ups, orders) and
// what each endpoint does. Every reply has the shape the app's parser reads.
package middleware;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {
    /** The secret of the app's Util/Signature, copied here. */
    static final String SECRET = "YOUR_SIGNATURE_SECRET";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final Duration SESSION = Duration.ofHours(24);

    static class Account {
        String customer_id, username, password, email, mobile, firstname, lastname, address, facebook_id, sale_channel;
        int point;
        Set<String> favorites = new LinkedHashSet<>();
    }

    static class Session {
        Account account;
        LocalDateTime since = LocalDateTime.now();
    }

    static class Subscription {
        Account account;
        JsonObject pack;
        LocalDate start, end;
    }

    /** A top-up (what = how it was paid) or a spending (what = the package's name). */
    static class Row {
        Account account;
        LocalDateTime date = LocalDateTime.now();
        String what;
        int point;
    }

    static class Order {
        String id, platform;
        Account account;
        int amount;
        LocalDateTime date = LocalDateTime.now();
        boolean paid;
    }

    /** The stand-in biller's tax id (13 digits) and its suffix, as a store's barcode carries them. */
    static final String BILLER_TAX_ID = "010550000000000";

    final String root;
    final JsonObject data;
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    final List<Subscription> subscriptions = new ArrayList<>();
    final List<Row> topups = new ArrayList<>();
    final List<Row> spends = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Set<String> usedCards = new HashSet<>();
    volatile Billing billing = Billing.UNPAID;

    Store(String root, InputStream json) {
        this.root = root;
        data = absolute(new JsonParser().parse(new InputStreamReader(json, StandardCharsets.UTF_8))).getAsJsonObject();
        for (Account a : new Gson().fromJson(data.get("accounts"), Account[].class)) add(a);
    }

    /** Paths in the data file that start with img/ or stream/ point at this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) entry.setValue(absolute(entry.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, absolute(array.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("img/") || e.getAsString().startsWith("stream/"))) {
            return new JsonPrimitive(root + e.getAsString());
        }
        return e;
    }

    synchronized Object call(String path, Map<String, String> p) {
        switch (path) {
            // accounts and sessions
            case "mobile_authentication": return authen(p.get("username"), p.get("password"));
            case "login": return login(p.get("email"), p.get("password"));
            case "mobile_check_login_facebook": return facebook(p.get("facebook_id"));
            case "mobile_check_login": return checkLogin(p.get("username"), p.get("facebook_id"), p.get("token"));
            case "get_token_status": return with("status", live(p.get("token")) != null ? "y" : "n");
            case "mobile_logout": return logout(p.get("username"));
            case "mobile_register": return register(p);
            case "forget_password": return forget(p.get("email"));
            case "change_password": return changePassword(p.get("email"), p.get("new_password"));
            case "mobile_get_customer": return customer(p.get("username"));
            case "mobile_get_sale_channels": return list("sale_channels", data.get("sale_channels"));
            // content
            case "mobile_get_banners": return list("banners", data.get("banners"));
            case "mobile_index_livetv": return liveTv(null, p.get("limit"));
            case "mobile_livetv_by_package": return liveTv(find("packages", "id", p.get("package_id")), p.get("limit"));
            case "get_digital_tv": return list("digitaltvs", channels(null, p.get("type")));
            case "get_digital_by_package": return byPackage(p.get("package_id"), p.get("category"));
            case "get_radio": return list("radio", data.get("radio"));
            case "get_channel": return channel(p.get("channel"));
            case "mobile_index_movies": return movieIndex(p.get("limit"));
            case "mobile_get_movie_by_category": return moviesByCategory(p.get("category"));
            case "mobile_get_movie": return movie(p.get("id"));
            case "mobile_check_movie_free": return movieFree(p.get("id"));
            case "get_tiga": return tiga(p.get("id"));
            case "get_content_playboy": return playboy(p.get("type"));
            case "get_my_tv": return myTv(p.get("playlist_id"));
            case "mobile_search": return search(p.get("kw"));
            case "mobile_search_all": return searchAll(p.get("kw"), p.get("type"));
            case "mobile_favorite_movie": return addFavorite(p.get("username"), p.get("movie_id"));
            case "mobile_get_favorite": return favorites(p.get("username"));
            // packages and points
            case "mobile_get_packages": return packages(p.get("username"));
            case "mobile_check_package": return checkPackage(p.get("username"), p.get("package_id"));
            case "mobile_check_packages": return checkPackages(p.get("email"), p.get("type"));
            case "mobile_check_point": return checkPoint(p.get("username"), p.get("package_id"));
            case "mobile_buy_package": return buy(p);
            case "mobile_register_package": return subscribe(account(p.get("email")), find("packages", "code", p.get("code")));
            case "get_topup_histories": return history(p, topups, "topups", "channel");
            case "get_spend_histories": return history(p, spends, "subscriptions", "package_name");
            // top-up (billing is not rebuilt)
            case "topup_card": return topupCard(p);
            case "topup_truemoney": return trueMoney(p.get("code"), p.get("customer_id"));
            case "topup_third_party": return thirdParty(p);
            default: return null;
        }
    }

    // ---- replies and look-ups

    static JsonObject reply(String code, String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (detail != null) o.addProperty("detail", detail);
        return o;
    }

    static JsonObject with(String key, String value) {
        JsonObject o = reply("200", null);
        o.addProperty(key, value);
        return o;
    }

    static JsonObject list(String key, JsonElement items) {
        JsonObject o = reply("200", null);
        o.add(key, items);
        return o;
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String key : drop) c.remove(key);
        return c;
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (s(e.getAsJsonObject(), key).equalsIgnoreCase(value) && !value.isEmpty()) return e.getAsJsonObject();
        }
        return null;
    }

    /** The account that a username, email, mobile number or customer id names. */
    Account account(String key) {
        if (key.isEmpty()) return null;
        for (Account a : accounts) {
            if (key.equals(a.username) || key.equalsIgnoreCase(a.email) || key.equals(a.mobile) || key.equals(a.customer_id)) return a;
        }
        return null;
    }

    private void add(Account a) {
        a.customer_id = String.valueOf(1001 + accounts.size());
        accounts.add(a);
    }

    private static JsonObject unknownAccount() {
        return reply("404", "Please log in: no such account");
    }

    // ---- accounts and sessions

    JsonObject authen(String username, String password) {
        Account a = account(username);
        if (a == null || !a.password.equals(password)) return reply("401", "Wrong username or password");
        return session(a);
    }

    /** A new login ends the account's older sessions. */
    private JsonObject session(Account a) {
        sessions.values().removeIf(s -> s.account == a);
        Session s = new Session();
        s.account = a;
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s);
        JsonObject o = reply("200", "Welcome " + a.firstname);
        o.addProperty("token", token);
        o.addProperty("username", a.username);
        return o;
    }

    Session live(String token) {
        Session s = sessions.get(token);
        return s != null && s.since.plus(SESSION).isAfter(LocalDateTime.now()) ? s : null;
    }

    JsonObject login(String email, String password) {
        Account a = account(email);
        if (a == null || !a.password.equals(password)) return reply("401", "Wrong username or password");
        JsonObject o = reply("200", "Welcome " + a.firstname);
        o.addProperty("email", a.email);
        return o;
    }

    JsonObject facebook(String facebookId) {
        for (Account a : accounts) {
            if (!facebookId.isEmpty() && facebookId.equals(a.facebook_id)) return session(a);
        }
        return reply("404", "No account is linked to this Facebook id");
    }

    JsonObject checkLogin(String username, String facebookId, String token) {
        Session s = live(token);
        boolean ok = s != null && (s.account == account(username)
                || !facebookId.isEmpty() && facebookId.equals(s.account.facebook_id));
        return with("status", ok ? "Y" : "N");
    }

    JsonObject logout(String username) {
        Account a = account(username);
        if (a == null) return unknownAccount();
        sessions.values().removeIf(s -> s.account == a);
        return reply("200", "Logged out");
    }

    JsonObject register(Map<String, String> p) {
        if (p.get("username").isEmpty() || p.get("password").isEmpty()) return reply("400", "Username and password are required");
        for (String key : new String[]{p.get("username"), p.get("email"), p.get("mobile")}) {
            if (account(key) != null) return reply("409", key + " is already registered");
        }
        Account a = new Account();
        a.username = p.get("username");
        a.password = p.get("password");
        a.email = p.get("email");
        a.mobile = p.get("mobile");
        a.firstname = p.get("firstname");
        a.lastname = p.get("lastname");
        a.facebook_id = p.get("facebook_id");
        a.sale_channel = p.get("sale_channel");
        add(a);
        JsonObject o = reply("200", "Registration complete");
        o.addProperty("customer_id", a.customer_id);
        return o;
    }

    JsonObject forget(String email) {
        for (Account a : accounts) {
            if (!email.isEmpty() && email.equalsIgnoreCase(a.email)) return reply("200", "A link to reset your password was sent to " + a.email);
        }
        return reply("404", "No account uses this email");
    }

    JsonObject changePassword(String key, String password) {
        Account a = account(key);
        if (a == null) return unknownAccount();
        if (password.isEmpty()) return reply("400", "The new password is empty");
        a.password = password;
        return reply("200", "Your password was changed");
    }

    JsonObject customer(String username) {
        Account a = account(username);
        if (a == null) return unknownAccount();
        settle(a);
        JsonObject o = reply("200", null);
        o.addProperty("customer_id", a.customer_id);
        o.addProperty("firstname", a.firstname);
        o.addProperty("lastname", a.lastname);
        o.addProperty("email", a.email);
        o.addProperty("mobile", a.mobile);
        o.addProperty("address", a.address);
        o.addProperty("point", String.valueOf(a.point));
        List<String> plan = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("packages")) {
            if (current(a, e.getAsJsonObject()) != null) plan.add(s(e.getAsJsonObject(), "name"));
        }
        o.addProperty("package_plan", String.join(", ", plan));
        return o;
    }

    // ---- content

    /** Channels of one category (null: all), optionally only those of a package. */
    JsonArray channels(JsonObject pack, String category) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if ((category == null || s(c, "category_id").equalsIgnoreCase(category))
                    && (pack == null || pack.getAsJsonArray("channels").contains(c.get("id")))) out.add(c);
        }
        return out;
    }

    /** ContentTask's shape: {"response":[{category, category_title, contents}]}. */
    JsonObject liveTv(JsonObject pack, String limit) {
        JsonArray response = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channel_categories")) {
            JsonArray contents = limit(channels(pack, s(e.getAsJsonObject(), "category")), limit);
            if (contents.size() == 0) continue;
            JsonObject category = copy(e.getAsJsonObject());
            category.add("contents", contents);
            response.add(category);
        }
        return list("response", response);
    }

    static JsonArray limit(JsonArray items, String limit) {
        int n = limit.matches("\\d+") ? Integer.parseInt(limit) : Integer.MAX_VALUE;
        JsonArray out = new JsonArray();
        for (int i = 0; i < items.size() && i < n; i++) out.add(items.get(i));
        return out;
    }

    /** A package's channels, of one category when it names a channel category. */
    JsonObject byPackage(String packageId, String category) {
        JsonObject pack = find("packages", "id", packageId);
        if (pack == null) return reply("404", "Unknown package");
        boolean known = find("channel_categories", "category", category) != null;
        return list("digitaltvs", channels(pack, known ? category : null));
    }

    JsonObject channel(String codeOrName) {
        JsonObject c = null;
        for (String list : new String[]{"channels", "radio"}) {
            if (c == null) c = find(list, "code", codeOrName);
            if (c == null) c = find(list, "name", codeOrName);
        }
        if (c == null) return reply("404", "Unknown channel");
        JsonObject o = reply("200", null);
        o.addProperty("Channel", s(c, "name"));
        o.addProperty("source", s(c, "url"));
        o.addProperty("icon", s(c, "icon"));
        return o;
    }

    /** Movies and series, in the data file's order. */
    List<JsonObject> titles() {
        List<JsonObject> out = new ArrayList<>();
        for (String list : new String[]{"movies", "series"}) {
            for (JsonElement e : data.getAsJsonArray(list)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A movie, a series or an episode by its id. */
    JsonObject title(String id) {
        for (JsonObject t : titles()) {
            if (s(t, "id").equals(id)) return t;
            if (t.has("episodes")) {
                for (JsonElement e : t.getAsJsonArray("episodes")) {
                    if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A movie as list entry: the Movie model's keys, plus imageURL and name for the org.json readers. */
    static JsonObject item(JsonObject t) {
        JsonObject o = copy(t, "related", "episodes");
        o.addProperty("imageURL", s(t, "thumbnail"));
        o.addProperty("name", s(t, "title"));
        o.addProperty("url", s(t, "source_url"));
        return o;
    }

    JsonObject movieIndex(String limit) {
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (JsonObject t : titles()) byCategory.computeIfAbsent(s(t, "category"), k -> new JsonArray()).add(item(t));
        JsonArray response = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byCategory.entrySet()) {
            JsonObject category = new JsonObject();
            category.addProperty("category", e.getKey());
            category.add("contents", limit(e.getValue(), limit));
            response.add(category);
        }
        return list("response", response);
    }

    /** Without a category (as the app asks for Tiga): the series. */
    JsonObject moviesByCategory(String category) {
        JsonArray movies = new JsonArray();
        for (JsonObject t : titles()) {
            if (category.isEmpty() ? t.has("episodes") : s(t, "category").equalsIgnoreCase(category)) movies.add(item(t));
        }
        JsonObject o = list("movies", movies);
        o.addProperty("count", String.valueOf(movies.size()));
        return o;
    }

    /** The web page of one of the app's documents (promotion, faq, help, ...), or null. */
    String document(String name) {
        JsonObject d = data.getAsJsonObject("documents").getAsJsonObject(name);
        if (d == null) return null;
        return "<html><head><meta charset=\"utf-8\"><title>" + s(d, "title") + "</title></head><body><h1>"
                + s(d, "title") + "</h1><p>" + s(d, "text") + "</p></body></html>";
    }

    JsonObject movie(String id) {
        JsonObject t = title(id);
        if (t == null) return reply("404", "Unknown movie");
        JsonObject o = item(t);
        o.addProperty("code", "200");
        JsonArray related = new JsonArray();
        if (t.has("related")) {
            for (JsonElement r : t.getAsJsonArray("related")) related.add(item(title(r.getAsString())));
        }
        o.add("movie_related", related);
        return o;
    }

    JsonObject movieFree(String id) {
        JsonObject t = title(id);
        if (t == null) return reply("404", "Unknown movie");
        return t.has("movie_free") && t.get("movie_free").getAsBoolean() ? reply("200", "Free movie") : reply("403", "This movie needs a package");
    }

    /** With an id: the series' episodes; without: the series. */
    JsonObject tiga(String id) {
        JsonArray out = new JsonArray();
        if (id.isEmpty()) {
            for (JsonElement e : data.getAsJsonArray("series")) out.add(item(e.getAsJsonObject()));
        } else {
            JsonObject series = find("series", "id", id);
            if (series == null) return reply("404", "Unknown series");
            for (JsonElement e : series.getAsJsonArray("episodes")) out.add(item(e.getAsJsonObject()));
        }
        return list("tiga", out);
    }

    JsonObject playboy(String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("playboys")) {
            if (s(e.getAsJsonObject(), "type").equalsIgnoreCase(type)) out.add(e);
        }
        return list("playboys", out);
    }

    JsonObject myTv(String playlistId) {
        JsonObject playlist = find("playlists", "id", playlistId);
        if (playlist == null) return reply("404", "Unknown playlist");
        JsonArray out = new JsonArray();
        for (JsonElement e : playlist.getAsJsonArray("items")) {
            JsonObject entry = copy(e.getAsJsonObject());
            String ref = s(entry, "ref_id");
            JsonObject c = find("channels", "id", ref);
            if (c == null) c = find("radio", "id", ref);
            if (s(entry, "type").equals("movie")) {
                entry.addProperty("img", s(title(ref), "thumbnail"));
            } else if (c != null) {
                entry.addProperty("code", s(c, "code"));
                entry.addProperty("img", s(c, "icon"));
            }
            out.add(entry);
        }
        return list("my_tvs", out);
    }

    /** Everything whose name or title holds kw, as itemSearch / SearchItem entries. */
    List<JsonObject> matches(String kw) {
        List<JsonObject> out = new ArrayList<>();
        if (kw.trim().isEmpty()) return out;
        String k = kw.trim().toLowerCase();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            String category = s(find("channel_categories", "category", s(c, "category_id")), "category_title");
            if (s(c, "name").toLowerCase().contains(k)) out.add(found(c, "digitaltv", category, s(c, "name"), s(c, "icon"), s(c, "url")));
        }
        for (JsonElement e : data.getAsJsonArray("radio")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "name").toLowerCase().contains(k)) out.add(found(c, "radio", "radio", s(c, "name"), s(c, "icon"), s(c, "url")));
        }
        for (JsonObject t : titles()) {
            String type = t.has("episodes") ? "series" : "movie";
            if (s(t, "title").toLowerCase().contains(k)) out.add(found(t, type, s(t, "category"), s(t, "title"), s(t, "thumbnail"), s(t, "source_url")));
        }
        return out;
    }

    static JsonObject found(JsonObject from, String type, String category, String name, String image, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(from, "id"));
        o.addProperty("code", s(from, "code"));
        o.addProperty("name", name);
        o.addProperty("title", name);
        o.addProperty("icon", image);
        o.addProperty("imageURL", image);
        o.addProperty("url", url);
        o.addProperty("type", type);
        o.addProperty("category", category);
        return o;
    }

    /** search_contents: the movies, channels and radio found; categories: everything found, by category. */
    JsonObject search(String kw) {
        JsonArray contents = new JsonArray();
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (JsonObject o : matches(kw)) {
            if (!s(o, "type").equals("series")) contents.add(o);
            byCategory.computeIfAbsent(s(o, "category"), k -> new JsonArray()).add(o);
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byCategory.entrySet()) {
            JsonObject category = new JsonObject();
            category.addProperty("category", e.getKey());
            category.add("search_items", e.getValue());
            categories.add(category);
        }
        JsonObject o = list("search_contents", contents);
        o.add("categories", categories);
        return o;
    }

    /** The items found in one category (e.g. "live tv", "radio", "tiga", "hollywood"). */
    JsonObject searchAll(String kw, String type) {
        JsonArray items = new JsonArray();
        for (JsonObject o : matches(kw)) {
            if (s(o, "category").equalsIgnoreCase(type)) items.add(o);
        }
        return list("categories", items);
    }

    JsonObject addFavorite(String username, String movieId) {
        Account a = account(username);
        if (a == null) return unknownAccount();
        if (title(movieId) == null) return reply("404", "Unknown movie");
        return a.favorites.add(movieId) ? reply("200", "Added to My TV") : reply("200", "Already in My TV");
    }

    JsonObject favorites(String username) {
        Account a = account(username);
        if (a == null) return unknownAccount();
        JsonArray movies = new JsonArray();
        for (String id : a.favorites) movies.add(item(title(id)));
        return list("movies", movies);
    }

    // ---- packages and points

    static int price(JsonObject pack) {
        return Integer.parseInt(s(pack, "price"));
    }

    /** The account's running subscription to a package; a free package is everyone's. */
    Subscription current(Account a, JsonObject pack) {
        for (Subscription sub : subscriptions) {
            if (sub.account == a && sub.pack == pack && !sub.end.isBefore(LocalDate.now())) return sub;
        }
        if (price(pack) == 0) {
            Subscription free = new Subscription();
            free.account = a;
            free.pack = pack;
            return free;
        }
        return null;
    }

    JsonObject packages(String username) {
        Account a = account(username);
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject o = copy(e.getAsJsonObject(), "types", "channels");
            Subscription sub = current(a, e.getAsJsonObject());
            o.addProperty("is_current_package", sub != null ? "y" : "n");
            if (sub != null && sub.start != null) {
                o.addProperty("start_date", sub.start.toString());
                o.addProperty("end_date", sub.end.toString());
            }
            out.add(o);
        }
        return list("packages", out);
    }

    JsonObject checkPackage(String username, String packageId) {
        Account a = account(username);
        if (a == null) return unknownAccount();
        JsonObject pack = find("packages", "id", packageId);
        if (pack == null) return reply("404", "Unknown package");
        return current(a, pack) != null ? reply("200", "You have this package") : reply("403", "You do not have this package");
    }

    /** Whether a package the account holds covers a type of content (e.g. "intertv", "hollywood", "tiga"). */
    JsonObject checkPackages(String key, String type) {
        Account a = account(key);
        if (a == null) return unknownAccount();
        for (JsonElement e : data.getAsJsonArray("packages")) {
            JsonObject pack = e.getAsJsonObject();
            if (pack.getAsJsonArray("types").contains(new JsonPrimitive(type)) && current(a, pack) != null) return reply("200", "You have " + s(pack, "name"));
        }
        return reply("403", "Your package does not include this content");
    }

    JsonObject checkPoint(String username, String packageId) {
        Account a = account(username);
        if (a == null) return unknownAccount();
        JsonObject pack = find("packages", "id", packageId);
        if (pack == null) return reply("404", "Unknown package");
        settle(a);
        JsonObject o = a.point >= price(pack) ? reply("200", "You have enough points") : reply("402", "Not enough points, please top up");
        o.addProperty("balance", String.valueOf(a.point));
        return o;
    }

    /** Signed like Util/Signature.getBuySignature(username, code, name, days, price, timestamp). */
    JsonObject buy(Map<String, String> p) {
        JsonObject refused = verify(p.get("username") + p.get("package_code") + p.get("package_name") + p.get("daycount")
                + p.get("cost_amount") + p.get("timestamp"), p);
        if (refused != null) return refused;
        return subscribe(account(p.get("username")), find("packages", "code", p.get("package_code")));
    }

    /** Takes the package's price in points and records the subscription (a running one is extended). */
    JsonObject subscribe(Account a, JsonObject pack) {
        if (a == null) return unknownAccount();
        if (pack == null) return reply("404", "Unknown package");
        if (price(pack) == 0) return reply("409", s(pack, "name") + " is free and already yours");
        settle(a);
        if (a.point < price(pack)) {
            JsonObject o = reply("402", "Not enough points, please top up");
            o.addProperty("balance", String.valueOf(a.point));
            return o;
        }
        a.point -= price(pack);
        Subscription sub = current(a, pack);
        if (sub == null) {
            sub = new Subscription();
            sub.account = a;
            sub.pack = pack;
            sub.start = LocalDate.now();
            sub.end = sub.start;
            subscriptions.add(sub);
        }
        sub.end = sub.end.plusDays(Integer.parseInt(s(pack, "days")));
        Row row = new Row();
        row.account = a;
        row.what = s(pack, "name");
        row.point = price(pack);
        spends.add(row);
        JsonObject o = reply("200", "You bought " + s(pack, "name"));
        o.addProperty("balance", String.valueOf(a.point));
        o.addProperty("package_name", s(pack, "name"));
        o.addProperty("exp_date", sub.end.toString());
        return o;
    }

    /** Top-ups or spendings of one month; the year may be Buddhist (2567) or Gregorian (2024). */
    JsonObject history(Map<String, String> p, List<Row> rows, String key, String whatKey) {
        Account a = account(p.get("username"));
        if (a == null) return unknownAccount();
        if (!p.get("month").matches("\\d+") || !p.get("year").matches("\\d+")) return reply("400", "Month and year are required");
        int month = Integer.parseInt(p.get("month"));
        int year = Integer.parseInt(p.get("year"));
        if (year > 2400) year -= 543;
        settle(a);
        JsonArray out = new JsonArray();
        for (Row row : rows) {
            if (row.account != a || row.date.getMonthValue() != month || row.date.getYear() != year) continue;
            JsonObject o = new JsonObject();
            o.addProperty("date", row.date.format(TIME));
            o.addProperty(whatKey, row.what);
            o.addProperty("point", String.valueOf(row.point));
            out.add(o);
        }
        return list(key, out);
    }

    // ---- top-up: the payment itself is the Billing's to decide

    /** null when the signature (MD5 of the signed text and the app's secret) and timestamp are good. */
    JsonObject verify(String signed, Map<String, String> p) {
        if (!md5(signed + SECRET).equalsIgnoreCase(p.get("signature"))) return reply("401", "Invalid signature");
        try {
            LocalDateTime at = LocalDateTime.parse(p.get("timestamp"), STAMP);
            if (Math.abs(Duration.between(at, LocalDateTime.now()).toMinutes()) <= 10) return null;
        } catch (RuntimeException e) {
            // an unreadable timestamp is refused below
        }
        return reply("401", "The request is too old or its timestamp is wrong");
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void credit(Account a, String channel, int points) {
        a.point += points;
        Row row = new Row();
        row.account = a;
        row.what = channel;
        row.point = points;
        topups.add(row);
    }

    /** A card the Billing accepts is credited once. */
    private JsonObject card(Account a, String channel, String code, String label) {
        if (a == null) return unknownAccount();
        if (usedCards.contains(channel + ":" + code)) return reply("409", "This card was already used");
        int points = billing.paid(channel, code, 0);
        if (points <= 0) return reply("402", "The card was refused");
        usedCards.add(channel + ":" + code);
        credit(a, label, points);
        JsonObject o = reply("200", "Top-up complete: " + points + " points");
        o.addProperty("balance", String.valueOf(a.point));
        return o;
    }

    /** Signed like Util/Signature.getSignature(username, card_provider, pin_code, timestamp). */
    JsonObject topupCard(Map<String, String> p) {
        JsonObject refused = verify(p.get("username") + p.get("card_provider") + p.get("pin_code") + p.get("timestamp"), p);
        if (refused != null) return refused;
        return card(account(p.get("username")), p.get("card_provider"), p.get("pin_code"), "PIN card " + p.get("card_provider"));
    }

    JsonObject trueMoney(String code, String customer) {
        return card(account(customer), "truemoney", code, "TrueMoney");
    }

    /** Signed like Util/Signature.getThirdPartySignature(username, platform, amount, timestamp). */
    JsonObject thirdParty(Map<String, String> p) {
        JsonObject refused = verify(p.get("username") + p.get("payment_platform") + p.get("amount") + p.get("timestamp"), p);
        if (refused != null) return refused;
        Account a = account(p.get("username"));
        if (a == null) return unknownAccount();
        if (!p.get("amount").matches("[1-9]\\d{0,6}")) return reply("400", "Choose an amount");
        Order order = new Order();
        order.id = "OR" + (100001 + orders.size());
        order.account = a;
        order.platform = p.get("payment_platform");
        order.amount = Integer.parseInt(p.get("amount"));
        orders.put(order.id, order);
        JsonObject o = reply("200", "Order " + order.id + " waits for payment");
        o.addProperty("date", order.date.format(TIME));
        o.addProperty("amount", String.valueOf(order.amount));
        o.addProperty("contact_number", a.mobile);
        o.addProperty("order_id", order.id);
        o.addProperty("expire_date", order.date.plusDays(3).format(TIME));
        String platform = order.platform.toLowerCase();
        // The store pages show a barcode for every store; Big C and Lotus offer a QR code too. It is
        // a bill payment: "|", the biller's tax id with its suffix, then the order and the customer's
        // mobile as 12-digit references and the amount in satang, each after a carriage return.
        if (platform.equals("counterservice") || platform.equals("bigc") || platform.equals("lotus")) {
            o.addProperty("barcode_string", "|" + BILLER_TAX_ID + "\r" + reference(order.id) + "\r" + reference(a.mobile) + "\r" + order.amount + "00");
        }
        if (platform.equals("bigc") || platform.equals("lotus")) o.addProperty("qr_code_string", "PAY:" + order.id + ":" + order.amount);
        o.addProperty("payforu_link", root + "pay/" + order.id);
        return o;
    }

    /** The digits of an order id or a mobile number, zero-padded to a bill payment reference's 12. */
    static String reference(String value) {
        String digits = String.valueOf(value).replaceAll("\\D", "");
        return String.format("%12s", digits).replace(' ', '0').substring(Math.max(0, digits.length() - 12));
    }

    /** Credits the orders of an account that the Billing now says are paid. */
    private void settle(Account a) {
        for (Order order : orders.values()) {
            if (order.account != a || order.paid) continue;
            int points = billing.paid(order.platform, order.id, order.amount);
            if (points > 0) {
                order.paid = true;
                credit(a, order.platform, points);
            }
        }
    }

    synchronized String payPage(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) return null;
        settle(order.account);
        return "<html><body><h1>Order " + order.id + "</h1><p>Amount: " + order.amount + " baht by " + order.platform
                + "</p><p>Status: " + (order.paid ? "paid" : "unpaid") + "</p></body></html>";
    }
}
