// In-memory state of the API server stand-in: the seed data plus users, tokens, SMS codes, comments and counters.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class State {

    /** seed.json with {base} replaced; answers read it on every request, so a test may change it. */
    public final JsonObject seed;
    /** Page events, ad reports, ad clicks, trackers, shares, device reports: one map per call, "type" = path. */
    public final List<Map<String, String>> events = new ArrayList<>();
    final String base;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeTimes = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Set<Integer>> shields = new HashMap<>();
    final Map<String, Integer> popupCounts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1000;
    private int nextCommentId = 1;

    static final class User {
        int id;
        String name, headUrl, mobile = "", unionId, openId, verifiedMobile, pushToken;
        int coins, todayCoins, shares, novelGrants;
        long coinDay;
        double cash, packet;
        boolean doubled;
        long nextGoldAt;
        final Set<Integer> rewarded = new HashSet<>(), commentRewarded = new HashSet<>(), collects = new HashSet<>();
        String age = "", sex = "";
        /** Ids of the articles and videos the user opened, the latest first. */
        final List<Integer> reads = new ArrayList<>();
    }

    static final class Comment {
        int id, taskId, userId, group, answerUserId, answerCommentId, baseUps, coins;
        String text, address;
        long time;
        final Set<Integer> likes = new HashSet<>();
    }

    State(String base) {
        this.base = base;
        String text;
        // On the class path under Maven (stubs/ is a resource root); else read from the repository root.
        try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
            text = new String(in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("seed.json is neither on the class path nor in stubs/server", e);
        }
        seed = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            newUser(u.get("mobile").getAsString()).name = u.get("name").getAsString();
        }
        List<User> seeded = new ArrayList<>(users.values());
        long time = System.currentTimeMillis() - 3_600_000L;
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            Comment comment = addComment(seeded.get(c.get("user").getAsInt()), c.get("taskId").getAsInt(), c.get("text").getAsString(), "", 0, null);
            comment.baseUps = c.get("ups").getAsInt();
            comment.time = time += 60_000L;
        }
    }

    int rule(String name) {
        return seed.getAsJsonObject("rules").get(name).getAsInt();
    }

    User newUser(String mobile) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile == null ? "" : mobile;
        u.name = mobile == null ? "用户" + u.id : "用户" + mobile.substring(mobile.length() - 4);
        u.headUrl = base + "img/head_" + u.id + ".png";
        users.put(u.id, u);
        return u;
    }

    String issueToken(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u);
        return token;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User byWx(String unionId, String openId) {
        for (User u : users.values())
            if ((unionId != null && unionId.equals(u.unionId)) || (openId != null && openId.equals(u.openId))) return u;
        return null;
    }

    String issueCode(String mobile) {
        // As many digits as the app's code input has boxes.
        String code = String.format("%04d", random.nextInt(10_000));
        codes.put(mobile, code);
        codeTimes.put(mobile, System.currentTimeMillis());
        System.out.println("[server] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The pending code sent to this number, as its owner reads it in the SMS; null when none is pending. */
    public String smsCode(String mobile) {
        synchronized (this) {
            return codes.get(mobile);
        }
    }

    /** The number of the account this token logs in, "" when it has none; null for an unknown token. */
    public String mobile(String token) {
        synchronized (this) {
            User u = tokens.get(token);
            return u == null ? null : u.mobile;
        }
    }

    /** True when the code is the last one issued for this number and still valid; it is then used up. */
    boolean checkCode(String mobile, String code) {
        Long at = codeTimes.get(mobile);
        if (code == null || at == null || !code.equals(codes.get(mobile))
                || System.currentTimeMillis() - at > rule("codeValidSeconds") * 1000L) return false;
        codes.remove(mobile);
        codeTimes.remove(mobile);
        return true;
    }

    void addCoins(User u, int coins) {
        u.todayCoins = todayCoins(u) + coins;
        u.coinDay = java.time.LocalDate.now().toEpochDay();
        u.coins += coins;
    }

    int todayCoins(User u) {
        return u.coinDay == java.time.LocalDate.now().toEpochDay() ? u.todayCoins : 0;
    }

    /** Moves the other account's balance and number to u; the other account keeps its tokens but is emptied. */
    void merge(User u, User other) {
        u.coins += other.coins;
        u.cash += other.cash;
        u.mobile = other.mobile;
        other.coins = 0;
        other.cash = 0;
        other.mobile = "";
    }

    JsonObject article(int id) {
        for (JsonElement e : seed.getAsJsonArray("articles"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    static boolean flag(JsonObject o, String key, boolean dflt) {
        return o.has(key) ? o.get(key).getAsBoolean() : dflt;
    }

    JsonObject channel(String cateId) {
        for (JsonElement e : seed.getAsJsonArray("channels"))
            if (e.getAsJsonObject().get("cateId").getAsString().equals(cateId)) return e.getAsJsonObject();
        return null;
    }

    /** Articles of a channel in seed order, without those the viewer has hidden; sticky ones only or the others. */
    List<JsonObject> channelArticles(JsonObject channel, String viewer, boolean sticky) {
        List<JsonObject> list = new ArrayList<>();
        Set<Integer> hidden = shields.getOrDefault(viewer, new HashSet<>());
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            boolean inChannel = flag(channel, "all", false) || contains(a.getAsJsonArray("cates"), channel.get("cateId"));
            if (inChannel && flag(a, "stick", false) == sticky && !hidden.contains(a.get("id").getAsInt())) list.add(a);
        }
        return list;
    }

    private static boolean contains(JsonArray array, JsonElement value) {
        for (JsonElement e : array) if (e.getAsString().equals(value.getAsString())) return true;
        return false;
    }

    Comment addComment(User u, int taskId, String text, String address, int group, Comment answered) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.taskId = taskId;
        c.userId = u.id;
        c.text = text;
        c.address = address;
        c.group = group;
        c.time = System.currentTimeMillis();
        if (answered != null) {
            c.answerCommentId = answered.id;
            c.answerUserId = answered.userId;
        }
        comments.add(c);
        return c;
    }

    Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    List<Comment> replies(int group) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) if (c.group == group) list.add(c);
        return list;
    }

    int ups(Comment c) {
        return c.baseUps + c.likes.size();
    }

    int commentCount(int taskId) {
        int n = 0;
        for (Comment c : comments) if (c.taskId == taskId) n++;
        return n;
    }

    void record(String type, Map<String, String> params) {
        Map<String, String> event = new LinkedHashMap<>(params);
        event.put("type", type);
        event.put("time", String.valueOf(System.currentTimeMillis()));
        events.add(event);
    }
}
