/*
 * Stand-in for the Gola API server, which can't be had here. It serves both of the library's
 * hosts (https://api-host.example/ and https://service.example/) on 127.0.0.1:443 with the
 * self-signed key in stubs/gola.p12; the JVM settings in the pom point those names at it
 * (stubs/hosts) and trust that key. Written from what HttpRequest.sendRequest sends, it keeps
 * its state in memory: the accounts of stubs/accounts.csv, tokens, follows, statuses, points,
 * notifications, web page comments and likes, and private messages. Tests and the example call
 * start(); reset() puts the state back to the accounts alone.
 */
package golastub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GolaServer {

    public static final int STATUS_POINTS = 10;
    public static final int COMMENT_POINTS = 5;

    public static final class Account {
        public int id;
        public String username, password, name;
        public final Map<String, String> profile = new LinkedHashMap<>();
        public String photoName;
        public long photoSize;
        public final List<String> devices = new ArrayList<>();
    }

    public static final class Token {
        public String access, refresh, client;
        public int account;
    }

    public static final class Status {
        public int id, owner;
        public String text, image, link;
        public long imageSize, lastActivity;
        public final List<Integer> mentions = new ArrayList<>();
        public final Map<Integer, Integer> votes = new LinkedHashMap<>();
        public final Set<Integer> reports = new LinkedHashSet<>();
        public final List<JSONObject> comments = new ArrayList<>();
    }

    public static final class Notification {
        public int id, recipient, actor, ref;
        public String verb;
        public boolean unread = true;
    }

    public static final class MessageThread {
        public int id;
        public String subject;
        public final List<JSONObject> messages = new ArrayList<>();
        public final Map<Integer, String> folder = new LinkedHashMap<>();
        public final Set<Integer> unread = new HashSet<>();
    }

    public static final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public static final Map<String, Token> tokens = new HashMap<>();
    public static final Map<String, Token> codes = new HashMap<>();
    public static final Set<List<Integer>> follows = new LinkedHashSet<>();
    public static final List<Status> statuses = new ArrayList<>();
    public static final List<JSONObject> points = new ArrayList<>();
    public static final List<Notification> notifications = new ArrayList<>();
    public static final List<JSONObject> pageComments = new ArrayList<>();
    public static final List<JSONObject> pageLikes = new ArrayList<>();
    public static final List<MessageThread> threads = new ArrayList<>();

    private static final String[] ROUTES = {
        "o/token/", "o/authorize/", "api/", "api/users/", "api/users/{id}/", "api/users/me/",
        "api/users/me/follow/", "api/users/me/unfollow/", "api/users/me/follower/",
        "api/users/me/friend/", "api/users/me/friend-requests/", "api/follow-suggestions/",
        "api/users/{id}/follows/", "api/users/{id}/followers/", "api/users/{id}/statuses/",
        "api/users/{id}/points/", "api/users/{id}/points_global/", "api/users/me/point/",
        "api/users/me/statuses/", "api/users/me/image-status/", "api/get-og/",
        "api/statuses/{id}/", "api/imagestatuses/{id}/", "api/statuses/{id}/vote/",
        "api/statuses/{id}/report/", "api/statuses/{id}/comment/", "api/statuses/{id}/comments/",
        "api/statuses/{id}/valid_mentions/", "api/users/me/valid-mentions/",
        "api/users/me/feeds/", "api/feeds/most-voted/", "api/users/me/notifs/",
        "api/users/me/notifications/", "api/users/me/notifications/{id}/mark-as-read/",
        "api/users/me/device/", "api/search/", "api/cors/page-comment/", "api/cors/page-suka/",
        "api/dm/msg/", "api/dm/msg/{id}/", "api/dm/thread/{id}/", "api/dm/inbox/", "api/dm/sent/",
        "api/dm/trash/", "api/dm/archives/", "api/dm/archive/{id}/", "api/dm/unread_count/",
        "api/dm/mark_read/{id}/"
    };

    private static HttpsServer server;
    private static int nextId, clock;

    private GolaServer() {
    }

    /** Starts the server once per JVM; a later call does nothing. */
    public static synchronized void start() throws Exception {
        if (server != null)
            return;
        reset();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = "changeit".toCharArray();
        try (FileInputStream in = new FileInputStream("stubs/gola.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", GolaServer::handle);
        server.start();
    }

    /** Forgets everything but the accounts of stubs/accounts.csv. */
    public static synchronized void reset() throws Exception {
        accounts.clear();
        tokens.clear();
        codes.clear();
        follows.clear();
        statuses.clear();
        points.clear();
        notifications.clear();
        pageComments.clear();
        pageLikes.clear();
        threads.clear();
        nextId = 100;
        clock = 0;
        List<String> lines = Files.readAllLines(Paths.get("stubs", "accounts.csv"));
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split(",");
            Account a = new Account();
            a.id = Integer.parseInt(f[0]);
            a.username = f[1];
            a.password = f[2];
            a.name = f[3];
            a.profile.put("email", a.username + "@gola.example");
            accounts.put(a.id, a);
        }
    }

    // ---- the exchange ----

    private static final class Fail extends Exception {
        final int code;
        final JSONObject body;

        Fail(int code, JSONObject body) {
            this.code = code;
            this.body = body;
        }
    }

    private static final class Req {
        String method, path, host, contentType, authorization;
        byte[] body;
        final Map<String, String> query = new HashMap<>();
        Account me;
        Token token;

        JSONObject json() throws Exception {
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        }

        int intParam(String name, int fallback) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        }
    }

    private static void handle(HttpExchange ex) {
        int code = 200;
        String out;
        try {
            Req q = new Req();
            q.method = ex.getRequestMethod();
            q.path = ex.getRequestURI().getPath();
            q.host = ex.getRequestHeaders().getFirst("Host");
            q.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            q.authorization = ex.getRequestHeaders().getFirst("Authorization");
            q.body = ex.getRequestBody().readAllBytes();
            q.query.putAll(form(ex.getRequestURI().getRawQuery()));
            Object reply;
            synchronized (GolaServer.class) {
                reply = route(q);
            }
            if (q.method.equals("POST") && !q.path.startsWith("/o/"))
                code = 201;
            out = reply.toString();
        } catch (Fail f) {
            code = f.code;
            out = f.body.toString();
        } catch (Exception e) {
            code = 400;
            out = "{\"detail\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        try {
            byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty())
            return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=([^\\r\\n;]*)");

    /** Parts as [name, filename or null, data in ISO-8859-1], read as a server reads them: what follows the closing delimiter is lost. */
    private static List<String[]> multipart(Req q) {
        Matcher b = Pattern.compile("boundary=(\\S+)").matcher(q.contentType == null ? "" : q.contentType);
        List<String[]> parts = new ArrayList<>();
        if (!b.find())
            return parts;
        String all = new String(q.body, StandardCharsets.ISO_8859_1);
        for (String seg : all.split(Pattern.quote("--" + b.group(1)))) {
            if (seg.startsWith("--"))
                break;
            if (seg.startsWith("\r\n"))
                seg = seg.substring(2);
            int end = seg.indexOf("\r\n\r\n");
            Matcher n = PART_NAME.matcher(end < 0 ? "" : seg.substring(0, end));
            if (!n.find())
                continue;
            Matcher f = PART_FILE.matcher(seg.substring(0, end));
            String data = seg.substring(end + 4);
            if (data.endsWith("\r\n"))
                data = data.substring(0, data.length() - 2);
            parts.add(new String[]{n.group(1), f.find() ? f.group(1).trim() : null, data});
        }
        return parts;
    }

    private static String text(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static Fail fail(int code, String detail) throws Exception {
        return new Fail(code, new JSONObject().put("detail", detail));
    }

    private static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2)
            o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
        return o;
    }

    // ---- routes ----

    private static Object route(Req q) throws Exception {
        if (q.path.equals("/o/token/") && q.method.equals("POST"))
            return token(q);
        if (!q.path.startsWith("/api/") && !q.path.equals("/o/authorize/"))
            throw fail(404, "Not found.");
        String bearer = q.authorization != null && q.authorization.startsWith("Bearer ") ? q.authorization.substring(7) : null;
        q.token = tokens.get(q.query.containsKey("access_token") ? q.query.get("access_token") : bearer);
        if (q.token == null)
            throw fail(401, "Authentication credentials were not provided or are not valid.");
        q.me = accounts.get(q.token.account);
        if (q.query.containsKey("client_id") && !q.query.get("client_id").equals(q.token.client))
            throw fail(403, "This token was not issued to that client.");
        if (q.path.equals("/o/authorize/")) {
            // A code is kept as a Token: access holds the code, refresh the redirect_uri it was asked with.
            Token code = new Token();
            code.access = UUID.randomUUID().toString().replace("-", "");
            code.account = q.me.id;
            code.client = q.token.client;
            code.refresh = q.query.get("redirect_uri");
            codes.put(code.access, code);
            return obj("code", code.access, "redirect_uri", code.refresh);
        }
        String r = q.path.substring(5);
        String m = q.method;
        Matcher x;
        if (r.isEmpty())
            return obj("routes", new JSONArray(ROUTES));
        if (r.equals("users/me/"))
            return m.equals("PUT") ? editProfile(q) : profile(q.me);
        if (r.equals("users/me/follow/") && m.equals("POST"))
            return follow(q.me.id, q.json().getInt("followee"));
        if (r.equals("users/me/follow/"))
            return page(q, users(followees(q.me.id)));
        if (r.equals("users/me/unfollow/") && m.equals("POST")) {
            int target = q.json().getInt("target");
            if (!follows.remove(List.of(q.me.id, target)))
                throw fail(400, "You do not follow that user.");
            return obj("follower", q.me.id, "unfollowed", target);
        }
        if (r.equals("users/me/follower/"))
            return page(q, users(followers(q.me.id)));
        if (r.equals("users/me/friend/"))
            return page(q, users(friends(q.me.id)));
        if (r.equals("users/me/friend-requests/")) {
            Set<Integer> ids = followers(q.me.id);
            ids.removeAll(followees(q.me.id));
            return page(q, users(ids));
        }
        if (r.equals("follow-suggestions/")) {
            Set<Integer> ids = new LinkedHashSet<>(accounts.keySet());
            ids.removeAll(followees(q.me.id));
            ids.remove(q.me.id);
            return new JSONArray(users(ids));
        }
        if (r.equals("users/")) {
            List<JSONObject> list = new ArrayList<>();
            for (Account a : accounts.values()) {
                JSONObject p = profile(a);
                boolean keep = true;
                for (Map.Entry<String, String> f : q.query.entrySet())
                    if (!f.getKey().equals("access_token") && !f.getKey().equals("page") && !f.getKey().equals("page_size"))
                        keep &= f.getValue().equals(p.optString(f.getKey(), null));
                if (keep)
                    list.add(p);
            }
            return page(q, list);
        }
        if ((x = match("users/(\\d+)/", r)) != null)
            return profile(account(x.group(1)));
        if ((x = match("users/(\\d+)/follows/", r)) != null && m.equals("POST")) {
            int follower = q.json().getInt("followee");
            if (follower != q.me.id)
                throw fail(403, "Only the signed-in user can follow.");
            return follow(follower, account(x.group(1)).id);
        }
        if ((x = match("users/(\\d+)/followers/", r)) != null)
            return page(q, users(followers(account(x.group(1)).id)));
        if ((x = match("users/(me|\\d+)/statuses/", r)) != null) {
            if (m.equals("POST") && x.group(1).equals("me")) {
                JSONObject in = q.json();
                List<Integer> mentions = new ArrayList<>();
                JSONArray list = in.optJSONArray("mentions");
                for (int i = 0; list != null && i < list.length(); i++)
                    mentions.add(list.getJSONObject(i).getInt("uid"));
                return statusJson(post(q.me, in.getString("text"), mentions), q.me);
            }
            int owner = x.group(1).equals("me") ? q.me.id : account(x.group(1)).id;
            List<Status> list = new ArrayList<>();
            for (Status s : statuses)
                if (s.owner == owner)
                    list.add(0, s);
            return page(q, statusList(list, q.me));
        }
        if ((x = match("users/(me|\\d+)/(points|points_global|point)/", r)) != null) {
            int user = x.group(1).equals("me") ? q.me.id : account(x.group(1)).id;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : points)
                if (p.getInt("user") == user)
                    list.add(p);
            return page(q, list).put("total_points", totalPoints(user));
        }
        if (r.equals("users/me/image-status/") && m.equals("POST")) {
            String text = "", image = null, data = "";
            List<Integer> mentions = new ArrayList<>();
            for (String[] part : multipart(q)) {
                if (part[0].equals("image")) {
                    image = part[1];
                    data = part[2];
                } else if (part[0].equals("text")) {
                    text = text(part[2]);
                } else if (part[0].equals("mentions") && part[2].trim().matches("\\d+")) {
                    mentions.add(Integer.parseInt(part[2].trim()));
                }
            }
            if (image == null || data.isEmpty())
                throw new Fail(400, obj("image", new JSONArray().put("No file was submitted.")));
            Status s = post(q.me, text, mentions);
            s.image = image;
            s.imageSize = data.length();
            return statusJson(s, q.me);
        }
        if (r.equals("get-og/") && m.equals("POST")) {
            String url = q.json().getString("url");
            Status s = post(q.me, url, new ArrayList<>());
            s.link = url;
            return statusJson(s, q.me);
        }
        if ((x = match("(statuses|imagestatuses)/(\\d+)/", r)) != null) {
            Status s = status(x.group(2));
            if (x.group(1).equals("imagestatuses") && s.image == null)
                throw fail(404, "Not found.");
            return statusJson(s, q.me);
        }
        if ((x = match("statuses/(\\d+)/vote/", r)) != null && m.equals("POST")) {
            Status s = status(x.group(1));
            int vote = Integer.parseInt(form(new String(q.body, StandardCharsets.UTF_8)).get("vote"));
            if (vote != 1 && vote != -1)
                throw new Fail(400, obj("vote", new JSONArray().put("Must be 1 or -1.")));
            s.votes.put(q.me.id, vote);
            notify(s.owner, q.me.id, vote == 1 ? "liked your status" : "unliked your status", s.id);
            return statusJson(s, q.me);
        }
        if ((x = match("statuses/(\\d+)/report/", r)) != null && m.equals("POST")) {
            Status s = status(x.group(1));
            s.reports.add(q.me.id);
            return obj("status", s.id, "reported", true, "reports", s.reports.size());
        }
        if ((x = match("statuses/(\\d+)/comment/", r)) != null && m.equals("POST")) {
            Status s = status(x.group(1));
            JSONObject in = q.json();
            JSONArray mentions = new JSONArray();
            JSONArray list = in.optJSONArray("mentions");
            for (int i = 0; list != null && i < list.length(); i++)
                mentions.put(account(list.getJSONObject(i).getString("uid")).id);
            JSONObject c = obj("id", ++nextId, "status", s.id, "user", userJson(q.me), "comment", in.getString("comment"), "mentions", mentions);
            s.comments.add(c);
            s.lastActivity = ++clock;
            earn(q.me.id, "comment", COMMENT_POINTS, c.getInt("id"));
            notify(s.owner, q.me.id, "commented on your status", s.id);
            for (int i = 0; i < mentions.length(); i++)
                notify(mentions.getInt(i), q.me.id, "mentioned you in a comment", s.id);
            return c;
        }
        if ((x = match("statuses/(\\d+)/comments/", r)) != null)
            return page(q, status(x.group(1)).comments);
        if ((x = match("statuses/(\\d+)/valid_mentions/", r)) != null) {
            Status s = status(x.group(1));
            Set<Integer> ids = new LinkedHashSet<>(friends(q.me.id));
            ids.add(s.owner);
            for (JSONObject c : s.comments)
                ids.add(c.getJSONObject("user").getInt("id"));
            ids.remove(q.me.id);
            return new JSONArray(users(ids));
        }
        if (r.equals("users/me/valid-mentions/"))
            return new JSONArray(users(friends(q.me.id)));
        if (r.equals("users/me/feeds/")) {
            Set<Integer> owners = followees(q.me.id);
            owners.add(q.me.id);
            List<Status> list = new ArrayList<>();
            for (Status s : statuses)
                if (owners.contains(s.owner))
                    list.add(0, s);
            if ("last_comment".equals(q.query.get("sort_by")))
                list.sort(Comparator.comparingLong((Status s) -> s.lastActivity).reversed());
            return page(q, statusList(list, q.me));
        }
        if (r.equals("feeds/most-voted/")) {
            List<Status> list = new ArrayList<>();
            for (Status s : statuses)
                list.add(0, s);
            list.sort(Comparator.comparingInt(GolaServer::score).reversed());
            return page(q, statusList(list, q.me));
        }
        if (r.equals("users/me/notifs/") || r.equals("users/me/notifications/")) {
            List<JSONObject> list = new ArrayList<>();
            int unread = 0;
            for (Notification n : notifications)
                if (n.recipient == q.me.id) {
                    list.add(0, notificationJson(n));
                    unread += n.unread ? 1 : 0;
                }
            return page(q, list).put("unread_count", unread);
        }
        if ((x = match("users/me/notifications/(\\d+)/mark-as-read/", r)) != null && m.equals("PUT")) {
            for (Notification n : notifications)
                if (n.id == Integer.parseInt(x.group(1)) && n.recipient == q.me.id) {
                    n.unread = false;
                    return notificationJson(n);
                }
            throw fail(404, "Not found.");
        }
        if (r.equals("users/me/device/") && m.equals("POST")) {
            JSONObject in = q.json();
            q.me.devices.add(in.getString("token"));
            return obj("user", q.me.id, "token", in.getString("token"), "platform", in.opt("platform"), "is_active", in.opt("is_active"));
        }
        if (r.equals("search/") && m.equals("POST"))
            return search(q);
        if (r.equals("cors/page-comment/") || r.equals("cors/page-suka/")) {
            List<JSONObject> store = r.equals("cors/page-comment/") ? pageComments : pageLikes;
            if (m.equals("POST")) {
                JSONObject in = q.json();
                JSONObject item = obj("id", ++nextId, "application_id", String.valueOf(in.get("application_id")), "url", in.getString("url"), "user", userJson(q.me));
                if (store == pageComments)
                    item.put("comment", in.getString("comment"));
                store.add(item);
                return item;
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject item : store)
                if (item.getString("application_id").equals(q.query.get("application_id")) && item.getString("url").equals(q.query.get("url")))
                    list.add(item);
            return page(q, list);
        }
        if (r.startsWith("dm/"))
            return messages(q, r.substring(3));
        throw fail(404, "Not found.");
    }

    private static Matcher match(String regex, String path) {
        Matcher x = Pattern.compile(regex).matcher(path);
        return x.matches() ? x : null;
    }

    private static Object token(Req q) throws Exception {
        Map<String, String> in = form(new String(q.body, StandardCharsets.UTF_8));
        String grant = q.query.containsKey("grant_type") ? q.query.get("grant_type") : in.get("grant_type");
        String client = q.query.containsKey("client_id") ? q.query.get("client_id") : in.get("client_id");
        int account;
        if ("password".equals(grant)) {
            Account a = null;
            for (Account each : accounts.values())
                if (each.username.equals(in.get("username")))
                    a = each;
            if (a == null || !a.password.equals(in.get("password")))
                throw new Fail(401, obj("error", "invalid_grant", "error_description", "Invalid credentials given."));
            account = a.id;
        } else if ("refresh_token".equals(grant)) {
            Token old = null;
            for (Token t : tokens.values())
                if (t.refresh.equals(in.get("refresh_token")))
                    old = t;
            if (old == null)
                throw new Fail(401, obj("error", "invalid_grant", "error_description", "Unknown refresh token."));
            tokens.remove(old.access);
            account = old.account;
            client = old.client;
        } else if ("authorization_code".equals(grant)) {
            Token code = codes.get(in.get("code"));
            if (code == null || !code.client.equals(client) || (code.refresh != null && !code.refresh.equals(in.get("redirect_uri"))))
                throw new Fail(400, obj("error", "invalid_grant", "error_description", "Invalid or used authorization code."));
            codes.remove(in.get("code"));
            account = code.account;
        } else {
            throw new Fail(400, obj("error", "unsupported_grant_type"));
        }
        Token t = new Token();
        t.access = UUID.randomUUID().toString().replace("-", "");
        t.refresh = UUID.randomUUID().toString().replace("-", "");
        t.client = client;
        t.account = account;
        tokens.put(t.access, t);
        return obj("access_token", t.access, "refresh_token", t.refresh, "token_type", "Bearer", "expires_in", 36000, "scope", "read write");
    }

    // ---- profiles and follows ----

    private static Account account(String id) throws Exception {
        Account a = accounts.get(Integer.parseInt(id));
        if (a == null)
            throw fail(404, "Not found.");
        return a;
    }

    private static JSONObject userJson(Account a) throws Exception {
        return obj("id", a.id, "username", a.username, "name", a.name, "photo", a.profile.getOrDefault("photo", ""));
    }

    private static List<JSONObject> users(Set<Integer> ids) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (int id : ids)
            list.add(userJson(accounts.get(id)));
        return list;
    }

    private static JSONObject profile(Account a) throws Exception {
        JSONObject p = userJson(a).put("url", "https://api-host.example/api/users/" + a.id + "/");
        for (String key : new String[]{"email", "dob", "about", "gender", "city", "intersport_passport", "address",
                "website", "phone", "profession", "institution", "cover_image"})
            p.put(key, a.profile.getOrDefault(key, ""));
        int unread = 0, count = 0, total = totalPoints(a.id);
        for (Notification n : notifications)
            unread += n.recipient == a.id && n.unread ? 1 : 0;
        for (Status s : statuses)
            count += s.owner == a.id ? 1 : 0;
        p.put("followers", followers(a.id).size()).put("followers_count", followers(a.id).size())
                .put("followees", followees(a.id).size()).put("friends_count", friends(a.id).size())
                .put("statuses", count).put("points", total).put("total_points", total)
                .put("unread_notifications_count", unread);
        return p.put("photo_name", a.photoName).put("photo_size", a.photoSize);
    }

    private static Object editProfile(Req q) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        String photo = null, data = "";
        for (String[] part : multipart(q)) {
            if (part[0].equals("photo")) {
                photo = part[1];
                data = part[2];
            } else if (part[1] == null) {
                fields.put(part[0], text(part[2]));
            }
        }
        try {
            LocalDate.parse(fields.getOrDefault("dob", ""));
        } catch (Exception e) {
            throw new Fail(400, obj("dob", new JSONArray().put("Date has wrong format. Use one of these formats instead: YYYY-MM-DD.")));
        }
        if (fields.containsKey("name"))
            q.me.name = fields.remove("name");
        q.me.profile.putAll(fields);
        if (photo != null && !photo.isEmpty() && !data.isEmpty()) {
            q.me.photoName = photo;
            q.me.photoSize = data.length();
            q.me.profile.put("photo", "https://api-host.example/media/" + photo);
        }
        return profile(q.me);
    }

    private static Set<Integer> followees(int user) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (List<Integer> f : follows)
            if (f.get(0) == user)
                ids.add(f.get(1));
        return ids;
    }

    private static Set<Integer> followers(int user) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (List<Integer> f : follows)
            if (f.get(1) == user)
                ids.add(f.get(0));
        return ids;
    }

    private static Set<Integer> friends(int user) {
        Set<Integer> ids = followers(user);
        ids.retainAll(followees(user));
        return ids;
    }

    private static Object follow(int follower, int followee) throws Exception {
        account(String.valueOf(followee));
        if (follower == followee)
            throw new Fail(400, obj("followee", new JSONArray().put("You can not follow yourself.")));
        if (follows.add(List.of(follower, followee)))
            notify(followee, follower, "started following you", follower);
        return obj("follower", follower, "followee", followee);
    }

    // ---- statuses, points and notifications ----

    private static Status post(Account owner, String text, List<Integer> mentions) throws Exception {
        Status s = new Status();
        s.id = ++nextId;
        s.owner = owner.id;
        s.text = text;
        s.lastActivity = ++clock;
        for (int id : mentions)
            s.mentions.add(account(String.valueOf(id)).id);
        statuses.add(s);
        earn(owner.id, "status", STATUS_POINTS, s.id);
        for (int id : s.mentions)
            notify(id, owner.id, "mentioned you in a status", s.id);
        return s;
    }

    private static Status status(String id) throws Exception {
        for (Status s : statuses)
            if (s.id == Integer.parseInt(id))
                return s;
        throw fail(404, "Not found.");
    }

    private static int score(Status s) {
        int sum = 0;
        for (int v : s.votes.values())
            sum += v;
        return sum;
    }

    private static JSONObject statusJson(Status s, Account viewer) throws Exception {
        Set<Integer> likers = new LinkedHashSet<>();
        for (Map.Entry<Integer, Integer> v : s.votes.entrySet())
            if (v.getValue() == 1)
                likers.add(v.getKey());
        return obj("id", s.id, "user", userJson(accounts.get(s.owner)), "text", s.text, "is_image", s.image != null,
                "image", s.image, "image_size", s.imageSize, "link", s.link, "mentions", new JSONArray(s.mentions),
                "likes", new JSONArray(users(likers)), "likes_count", likers.size(), "score", score(s),
                "my_vote", s.votes.getOrDefault(viewer.id, 0), "reports", s.reports.size(),
                "comments_count", s.comments.size());
    }

    private static List<JSONObject> statusList(List<Status> list, Account viewer) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (Status s : list)
            out.add(statusJson(s, viewer));
        return out;
    }

    private static void earn(int user, String action, int amount, int ref) throws Exception {
        points.add(obj("id", ++nextId, "user", user, "action", action, "points", amount, "ref", ref));
    }

    private static int totalPoints(int user) throws Exception {
        int sum = 0;
        for (JSONObject p : points)
            sum += p.getInt("user") == user ? p.getInt("points") : 0;
        return sum;
    }

    private static void notify(int recipient, int actor, String verb, int ref) {
        if (recipient == actor)
            return;
        Notification n = new Notification();
        n.id = ++nextId;
        n.recipient = recipient;
        n.actor = actor;
        n.verb = verb;
        n.ref = ref;
        notifications.add(n);
    }

    private static JSONObject notificationJson(Notification n) throws Exception {
        return obj("id", n.id, "actor", userJson(accounts.get(n.actor)), "verb", n.verb, "target", n.ref, "unread", n.unread);
    }

    private static Object search(Req q) throws Exception {
        JSONObject in = q.json();
        String words = in.getString("q").toLowerCase();
        List<JSONObject> list = new ArrayList<>();
        for (Account a : accounts.values())
            if (a.name.toLowerCase().contains(words) || a.username.toLowerCase().contains(words))
                list.add(userJson(a).put("type", "user"));
        if (!"user".equals(in.optString("type")))
            for (Status s : statuses)
                if (s.text.toLowerCase().contains(words))
                    list.add(statusJson(s, q.me).put("type", "status"));
        return page(q, list);
    }

    // ---- private messages ----

    private static Object messages(Req q, String r) throws Exception {
        Matcher x;
        int me = q.me.id;
        if (r.equals("msg/") && q.method.equals("POST")) {
            JSONObject in = q.json();
            Object to = in.get("recipients");
            JSONArray ids = to instanceof JSONArray ? (JSONArray) to : new JSONArray().put(to);
            MessageThread t = new MessageThread();
            t.id = ++nextId;
            t.subject = in.getString("subject");
            for (int i = 0; i < ids.length(); i++)
                t.folder.put(account(ids.getString(i)).id, "inbox");
            if (t.folder.isEmpty() || t.folder.containsKey(me))
                throw new Fail(400, obj("recipients", new JSONArray().put("Give other users to write to.")));
            t.folder.put(me, "inbox");
            threads.add(t);
            return write(t, me, in.getString("body"));
        }
        if ((x = match("msg/(\\d+)/", r)) != null) {
            MessageThread t = thread(x.group(1), me);
            if (q.method.equals("POST"))
                return write(t, me, q.json().getString("body"));
            if (q.method.equals("DELETE"))
                t.folder.put(me, "trash");
            return threadJson(t, me);
        }
        if ((x = match("thread/(\\d+)/", r)) != null) {
            MessageThread t = thread(x.group(1), me);
            return page(q, t.messages).put("subject", t.subject);
        }
        if ((x = match("archive/(\\d+)/", r)) != null && q.method.equals("PUT")) {
            MessageThread t = thread(x.group(1), me);
            t.folder.put(me, "archive");
            return threadJson(t, me);
        }
        if ((x = match("mark_read/(\\d+)/", r)) != null && q.method.equals("POST")) {
            MessageThread t = thread(x.group(1), me);
            t.unread.remove(me);
            return threadJson(t, me);
        }
        if ((x = match("(inbox|sent|trash|archives|unread_count)/", r)) != null) {
            List<JSONObject> list = new ArrayList<>();
            for (MessageThread t : threads) {
                boolean sent = false, received = false;
                for (JSONObject msg : t.messages) {
                    sent |= msg.getInt("sender") == me;
                    received |= msg.getInt("sender") != me;
                }
                String folder = t.folder.get(me), box = x.group(1);
                if (folder != null && (box.equals("sent") ? sent
                        : box.equals("trash") ? folder.equals("trash")
                        : box.equals("archives") ? folder.equals("archive")
                        : folder.equals("inbox") && received && (box.equals("inbox") || t.unread.contains(me))))
                    list.add(0, threadJson(t, me));
            }
            return x.group(1).equals("unread_count") ? obj("unread_count", list.size()) : page(q, list);
        }
        throw fail(404, "Not found.");
    }

    private static MessageThread thread(String id, int me) throws Exception {
        for (MessageThread t : threads)
            if (t.id == Integer.parseInt(id) && t.folder.containsKey(me))
                return t;
        throw fail(404, "Not found.");
    }

    private static JSONObject write(MessageThread t, int sender, String body) throws Exception {
        JSONObject msg = obj("id", ++nextId, "thread", t.id, "sender", sender, "body", body);
        t.messages.add(msg);
        for (int id : t.folder.keySet())
            if (id != sender) {
                t.unread.add(id);
                notify(id, sender, "sent you a message", t.id);
            }
        return threadJson(t, sender).put("message", msg);
    }

    private static JSONObject threadJson(MessageThread t, int viewer) throws Exception {
        JSONObject first = t.messages.get(0), last = t.messages.get(t.messages.size() - 1);
        JSONArray recipients = new JSONArray();
        for (int id : t.folder.keySet())
            if (id != first.getInt("sender"))
                recipients.put(id);
        return obj("id", t.id, "subject", t.subject, "sender", userJson(accounts.get(first.getInt("sender"))),
                "recipients", recipients, "body", first.getString("body"), "last_message", last.getString("body"),
                "messages_count", t.messages.size(), "unread", t.unread.contains(viewer), "folder", t.folder.get(viewer));
    }

    // ---- paging ----

    /** A page of a list as {count, next, previous, results}: page from ?page, 10 items or ?page_size. */
    private static JSONObject page(Req q, List<JSONObject> items) throws Exception {
        int size = q.intParam("page_size", 10), number = q.intParam("page", 1), from = (number - 1) * size;
        String link = "https://" + q.host + q.path + "?page_size=" + size + "&page=";
        return obj("count", items.size(),
                "next", from + size < items.size() ? link + (number + 1) : null,
                "previous", number > 1 ? link + (number - 1) : null,
                "results", new JSONArray(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()))));
    }
}
