// Stand-in for the app's backend: a small in-memory HTTP server for local runs and tests.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers the endpoints of both ApiService interfaces that the app calls. Envelope: code (int) and
 * result (its text) 1 = success, 10000 = not logged in or unknown token, 20001 = refused, plus the
 * codes the callers test for (20027, 20038, 10006); mes; popupType "0" (or "1" where the app shows
 * nothing on failure); data; activityData when a pop-up of the seed is due for the viewer.
 */
public final class ApiServer {
    static final int OK = 1, NOT_LOGGED_IN = 10000, WX_TAKEN = 10006, FAILED = 20001, PACKET_TAKEN = 20027, MERGE = 20038;
    private static final Set<String> NEEDS_LOGIN = new HashSet<>(Arrays.asList(
            "userCenter/bindMobilePhone", "userCenter/mobilePhoneMerger", "user/binding.json", "addCoin.json",
            "user/getUserFirst.html", "comment/addComment.json", "comment/addUserComment.json", "comment/addUps.json",
            "task/addConnection.json", "task/deleteConnection.json", "packet/receiveRegisterPacket.json",
            "packet/getNovicePacket.json", "packet/double.json", "search/addStorySearchCoin.json", "user/bindingMobile.do",
            "user/updateUserInfo.json", "task/getConnArticle.json", "task/getConnVedio.json", "task/getReadRecord.json",
            "task/deleteReadHistory.json"));

    private final HttpServer http;
    private final ExecutorService executor;
    private final State state;
    private final String baseUrl;
    private final boolean log;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ApiServer(int port, boolean daemon) throws IOException, InterruptedException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = new State(baseUrl);
        log = !daemon;
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(daemon);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        // The dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(http::start);
        starter.setDaemon(daemon);
        starter.start();
        starter.join();
    }

    /** Starts on 127.0.0.1 (0 = a free port) with daemon threads, so it ends with its JVM. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8181, false);
        System.out.println("API server on " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- request plumbing ----

    private static final class Req {
        final Map<String, List<String>> params = new HashMap<>();

        String p(String key) {
            for (String v : params.getOrDefault(key, Collections.emptyList())) if (!v.isEmpty()) return v;
            return "";
        }

        int i(String key) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        Map<String, String> flat() {
            Map<String, String> m = new LinkedHashMap<>();
            for (String k : params.keySet()) m.put(k, String.join(",", params.get(k)));
            return m;
        }

        void parse(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.computeIfAbsent(decode(k), x -> new ArrayList<>()).add(decode(v));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s; // the app appends its common parameters without encoding them
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = new Req();
            r.parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(ex.getRequestMethod()) && (type == null || type.contains("x-www-form-urlencoded")))
                r.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            String page;
            JsonElement out;
            synchronized (state) {
                page = page(path, r);
                out = page != null ? null : path.startsWith("track/") ? track(path, r) : api(path, r);
            }
            if (log) System.out.println("[server] " + ex.getRequestMethod() + " /" + path + (out instanceof JsonObject ? " -> " + ((JsonObject) out).get("result") : ""));
            if (page != null) send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            else if (out != null) send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            else send(ex, 404, "text/plain", new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
        ex.close();
    }

    // ---- JSON helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v instanceof JsonElement) o.add(key, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(key, (Number) v);
        else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
        else if (v != null) o.addProperty(key, v.toString());
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static JsonObject ok(String mes, Object data) {
        JsonObject o = obj("code", OK, "result", String.valueOf(OK), "mes", mes, "popupType", "0");
        put(o, "data", data);
        return o;
    }

    static JsonObject fail(int code, String mes) {
        return obj("code", code, "result", String.valueOf(code), "mes", mes, "popupType", "0");
    }

    /** A failure the app shows no text for: popupType 1 makes the lib stack toast mes. */
    static JsonObject failToast(int code, String mes) {
        JsonObject o = fail(code, mes);
        o.addProperty("popupType", "1");
        return o;
    }

    static JsonObject popup(int style, String title, String... buttons) {
        List<JsonObject> list = new ArrayList<>();
        for (String b : buttons) list.add(obj("buttonTitle", b));
        return obj("popupStyle", style, "popupTitle", title, "buttons", arr(list));
    }

    private static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the API ----

    private JsonObject api(String path, Req r) {
        State s = state;
        State.User u = s.tokens.get(r.p("token"));
        String viewer = u != null ? "u" + u.id : "d" + r.p("deviceId");
        if (u == null && NEEDS_LOGIN.contains(path)) return fail(NOT_LOGGED_IN, "请先登录");
        JsonObject out = answer(path, r, u, viewer);
        if (out != null) attachPopup(path, out, u, viewer);
        return out;
    }

    private JsonObject answer(String path, Req r, State.User u, String viewer) {
        State s = state;
        JsonObject seed = s.seed;
        switch (path) {
            case "common/config.do":
                return ok("获取成功", seed.get("config"));
            case "task/getOpenScreeAdvert.do":
                return ok("", seed.get("openScreenAd"));
            case "advert/getUserPointAdvert":
                return ok("", seed.get("userPointAd"));
            case "task/adsReport.do":
            case "qktx-idss/pageEvent":
            case "task/addAdvertClick.do":
            case "user/IshumeiLogin.do":
            case "appLog/cidRequest.do":
                s.record(path, r.flat());
                if (u != null && path.startsWith("appLog")) u.pushToken = r.p("cidOrLog");
                return ok("", null);
            case "activityConfig/addPopupCount":
                s.popupCounts.merge(viewer + "#" + r.p("activityId"), 1, Integer::sum);
                return ok("", null);

            // login and account
            case "user/getVerificationCode": {
                String mobile = r.p("mobile");
                if (!mobile.matches("1\\d{10}")) return failToast(FAILED, "请输入正确的手机号");
                s.issueCode(mobile);
                return ok("验证码已发送", null);
            }
            case "userCenter/userLogin": {
                State.User user;
                if (r.i("authType") == 0) {
                    if (!s.checkCode(r.p("mobile"), r.p("smsCode"))) return failToast(FAILED, "验证码错误或已过期");
                    user = s.byMobile(r.p("mobile"));
                    if (user == null) user = s.newUser(r.p("mobile"));
                } else if (r.i("authType") == 2) {
                    JsonObject wx;
                    try {
                        wx = new JsonParser().parse(r.p("wxUserInfo")).getAsJsonObject();
                    } catch (RuntimeException e) {
                        return failToast(FAILED, "微信授权信息有误");
                    }
                    user = wxUser(str(wx, "unionid"), str(wx, "openid"), str(wx, "nickName"), str(wx, "headUrl"));
                } else {
                    return failToast(FAILED, "本机号码认证不可用，请使用验证码登录");
                }
                if (user == null) return failToast(FAILED, "微信授权信息有误");
                return ok("登录成功", userModel(user, s.issueToken(user)));
            }
            case "user/wxLogin.do": {
                State.User user = wxUser(r.p("unionId"), r.p("openId"), r.p("nickname"), r.p("headUrl"));
                if (user == null) return fail(FAILED, "微信授权信息有误");
                return ok("登录成功", userModel(user, s.issueToken(user)));
            }
            case "userCenter/bindMobilePhone": {
                String mobile = r.p("mobile");
                // Number authentication is not available here: the app then falls back to an SMS code.
                if (r.i("authType") != 0) return fail(FAILED, "本机号码认证不可用");
                if (!s.checkCode(mobile, r.p("smsCode"))) return failToast(FAILED, "验证码错误或已过期");
                State.User other = s.byMobile(mobile);
                if (other != null && other != u) {
                    u.verifiedMobile = mobile;
                    JsonObject o = fail(MERGE, "该手机号已注册");
                    o.add("popupExtData", popup(3, "该手机号已绑定其他账号，是否合并到当前账号？", "取消", "合并"));
                    return o;
                }
                u.mobile = mobile;
                return ok("绑定成功", null);
            }
            case "userCenter/mobilePhoneMerger": {
                State.User other = s.byMobile(r.p("mobile"));
                if (!r.p("mobile").equals(u.verifiedMobile) || other == null || other == u)
                    return failToast(FAILED, "请先验证该手机号");
                s.merge(u, other);
                u.verifiedMobile = null;
                return ok("合并成功", null);
            }
            case "user/binding.json": {
                String unionId = r.p("unionId"), openId = r.p("openId");
                if (unionId.isEmpty() && openId.isEmpty()) return fail(FAILED, "微信授权信息有误");
                State.User other = s.byWx(unionId, openId);
                if (other != null && other != u) return fail(WX_TAKEN, "该微信已绑定其他账号");
                u.unionId = unionId;
                u.openId = openId;
                return ok("绑定成功", null);
            }
            case "user/loginOut.json":
                // The token stops working; an unknown one has nothing left to end.
                s.tokens.remove(r.p("token"));
                return ok("已退出登录", null);
            case "user/updateUserInfo.json": {
                if (r.p("name").trim().isEmpty()) return fail(FAILED, "昵称不能为空");
                u.name = r.p("name").trim();
                if (!r.p("headUrl").isEmpty()) u.headUrl = r.p("headUrl");
                u.age = r.p("age");
                u.sex = r.p("sex");
                return ok("修改成功", null);
            }

            // feed and articles
            case "task/getCate.do": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("channels")) {
                    JsonObject c = e.getAsJsonObject();
                    list.add(obj("cateId", c.get("cateId"), "cateName", c.get("cateName"), "type", c.get("type")));
                }
                return ok("", arr(list));
            }
            case "task/getPageTasks.do":
            case "task/findPageTasks.do": {
                // The channel code may come in tCate or articleType (the two interfaces name them differently).
                JsonObject channel = s.channel(r.p("tCate"));
                if (channel == null) channel = s.channel(r.p("articleType"));
                if (channel == null) channel = seed.getAsJsonArray("channels").get(0).getAsJsonObject();
                int size = r.i("pageSize") > 0 ? r.i("pageSize") : s.rule("pageSize");
                int page = Math.max(0, r.i("pageNo")); // no pageNo = refresh = page 0; load-more sends 1, 2, ...
                boolean listShape = path.startsWith("task/find");
                List<JsonObject> all = s.channelArticles(channel, viewer, false), items = new ArrayList<>();
                for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) items.add(item(all.get(i), listShape));
                if (listShape) return ok("", arr(items));
                JsonObject data = obj("taskData", arr(items));
                if (page == 0) {
                    List<JsonObject> sticky = new ArrayList<>();
                    for (JsonObject a : s.channelArticles(channel, viewer, true)) sticky.add(item(a, false));
                    data.add("stickData", arr(sticky));
                }
                return ok("", data);
            }
            case "task/getInformationFlowStickAdvert.do":
                return ok("", seed.get("feedAd"));
            case "task/addTaskShield.do":
                s.shields.computeIfAbsent(viewer, k -> new HashSet<>()).add(r.i("taskId"));
                s.record(path, r.flat());
                return ok("将减少此类内容推荐", null);
            case "task/getArticleInfo.do": {
                int id = r.i("taskId");
                // The article and video pages ask for this when they open: the item goes to the top of the reader's history.
                if (u != null && s.article(id) != null) {
                    u.reads.remove(Integer.valueOf(id));
                    u.reads.add(0, id);
                }
                return ok("", obj("comments", s.commentCount(id), "isConn", u != null && u.collects.contains(id) ? 1 : 0));
            }
            case "addCoin.json": {
                int id = r.i("taskId");
                if (s.article(id) == null) return fail(FAILED, "文章不存在");
                if (!u.rewarded.add(id)) return fail(FAILED, "本文阅读奖励已领取");
                int coins = s.rule("readCoins");
                s.addCoins(u, coins);
                return ok("", obj("coinCount", String.valueOf(coins), "title", "阅读奖励", "tips", "今日已得" + s.todayCoins(u) + "金币",
                        "popupVerifyCode", 0, "verifyCodeParams", ""));
            }
            case "user/getUserFirst.html":
                return ok("", obj("signIn", u.nextGoldAt > 0 ? 1 : 0, "read", u.rewarded.isEmpty() ? 0 : 1, "isNew", u.packet == 0 ? 1 : 0));
            case "task/addConnection.json": {
                JsonObject a = s.article(r.i("taskId"));
                if (a == null) return fail(FAILED, "文章不存在");
                if (!State.flag(a, "collectable", true)) {
                    JsonObject o = fail(FAILED, "此文章暂时不能收藏");
                    o.addProperty("popupType", "2");
                    o.add("popupExtData", popup(1, "此文章暂时不能收藏", "确定"));
                    return o;
                }
                u.collects.add(r.i("taskId"));
                return ok("收藏成功", null);
            }
            case "task/deleteConnection.json":
                return u.collects.remove(r.i("taskId")) ? ok("取消收藏", null) : fail(FAILED, "未收藏该文章");
            case "task/getConnArticle.json":
            case "task/getConnVedio.json":
            case "task/getReadRecord.json":
            case "task/deleteReadHistory.json":
                return readLists(path, r, u);

            // comments
            case "comment/getComments.do": {
                int taskId = r.i("taskId"), page = Math.max(1, r.i("pageNo")), size = r.i("pageSize") > 0 ? r.i("pageSize") : s.rule("pageSize");
                List<State.Comment> top = new ArrayList<>(), hot = new ArrayList<>();
                for (State.Comment c : s.comments) if (c.taskId == taskId && c.group == 0) top.add(0, c);
                for (State.Comment c : top) if (page == 1 && s.ups(c) >= s.rule("hotUps")) hot.add(c);
                hot.sort(Comparator.comparingInt(c -> -s.ups(c)));
                List<JsonObject> newest = new ArrayList<>();
                for (int i = (page - 1) * size; i < Math.min(top.size(), page * size); i++) newest.add(comment(top.get(i), u));
                // One SDK ad slot (Baidu, one image) after the second comment of the first page; the app fills it through its ad queue.
                if (page == 1 && newest.size() >= 2)
                    newest.add(2, obj("advert", obj("adAccessType", 1, "adSource", 9, "imageType", 1, "adName", "comment", "position", "comment_list", "adsenseId", "")));
                List<JsonObject> best = new ArrayList<>();
                for (State.Comment c : hot) best.add(comment(c, u));
                return ok("", obj("hotComment", arr(best), "newComment", arr(newest)));
            }
            case "comment/getCommentsByCommentId.do": {
                State.Comment group = s.comment(r.i("commentId"));
                if (group == null) group = s.comment(r.i("groupCommentId"));
                if (group == null) return fail(FAILED, "评论不存在");
                if (group.group != 0) group = s.comment(group.group);
                int page = Math.max(1, r.i("pageNo")), size = r.i("pageSize") > 0 ? r.i("pageSize") : s.rule("pageSize");
                List<State.Comment> replies = s.replies(group.id);
                List<JsonObject> list = new ArrayList<>();
                for (int i = (page - 1) * size; i < Math.min(replies.size(), page * size); i++) list.add(comment(replies.get(i), u));
                JsonObject head = comment(group, u);
                head.add("list", arr(list));
                return ok("", arr(Collections.singletonList(head)));
            }
            case "comment/addComment.json": {
                if (r.p("context").trim().isEmpty()) return fail(FAILED, "评论内容不能为空");
                if (s.article(r.i("taskId")) == null) return fail(FAILED, "文章不存在");
                State.Comment c = s.addComment(u, r.i("taskId"), r.p("context"), r.p("address"), 0, null);
                if (u.commentRewarded.add(c.taskId)) {
                    c.coins = s.rule("commentCoins");
                    s.addCoins(u, c.coins);
                }
                return ok("评论成功", obj("commentData", comment(c, u), "showPopupTip", obj("coinCount", String.valueOf(c.coins), "title", "评论奖励")));
            }
            case "comment/addUserComment.json": {
                if (r.p("context").trim().isEmpty()) return fail(FAILED, "评论内容不能为空");
                State.Comment answered = s.comment(r.i("answerCommentId")), group = s.comment(r.i("groupCommentId"));
                if (group == null) group = answered;
                if (group == null) return fail(FAILED, "评论不存在");
                if (group.group != 0) group = s.comment(group.group);
                State.Comment c = s.addComment(u, group.taskId, r.p("context"), r.p("address"), group.id, answered != null ? answered : group);
                return ok("回复成功", obj("commentData", comment(c, u)));
            }
            case "comment/addUps.json": {
                State.Comment c = s.comment(r.i("commentId"));
                if (c == null) return fail(FAILED, "评论不存在");
                if (!c.likes.add(u.id)) return fail(FAILED, "你已经点过赞了");
                return ok("点赞成功", null);
            }

            // sharing
            case "task/getTaskSharePage.do": {
                JsonObject a = s.article(r.i("taskId"));
                String title = a != null ? a.get("title").getAsString() : "示例资讯：看资讯赚金币";
                String desc = a != null ? a.getAsJsonArray("body").get(0).getAsString() : "每天阅读都有金币奖励";
                String image = a != null && images(a).size() > 0 ? images(a).get(0).getAsString() : baseUrl + "img/share_default.png";
                String url = a != null ? pageUrl(a) : baseUrl + "h5/invite.html";
                List<JsonObject> channels = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("shareChannels")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    c.add("shareContent", obj("title", title, "desc", desc, "image", image, "h5Url", url, "contentType", "1"));
                    channels.add(c);
                }
                return ok("", obj("topBannerUrl", seed.get("shareBanner"), "shareChannels", arr(channels)));
            }
            case "task/taskShare.do": {
                s.record(path, r.flat());
                if (u == null) return ok("分享成功", null);
                if (++u.shares > s.rule("shareRewardTimes")) return ok("分享成功", null);
                s.addCoins(u, s.rule("shareCoins"));
                return ok("分享成功，+" + s.rule("shareCoins") + "金币", null);
            }

            // coins, person page, red packet
            case "currency/currencySign": {
                String gold = String.valueOf(s.rule("goldCoins"));
                if (u == null) {
                    if ("1".equals(r.p("isClick"))) return fail(NOT_LOGGED_IN, "请先登录");
                    return ok("", obj("restTime", 0, "gold", gold, "content", "登录后领取"));
                }
                long now = System.currentTimeMillis(), rest = Math.max(0, u.nextGoldAt - now);
                if ("1".equals(r.p("isClick")) && rest == 0) {
                    s.addCoins(u, s.rule("goldCoins"));
                    u.nextGoldAt = now + s.rule("goldIntervalSeconds") * 1000L;
                    return ok("领取成功", obj("restTime", 0, "gold", gold, "content", "领取成功"));
                }
                return ok("", obj("restTime", (int) rest, "gold", gold, "content", rest == 0 ? "可以领取了" : (rest / 60000 + 1) + "分钟后可再次领取"));
            }
            case "user/userPoint.do": {
                JsonObject person = seed.getAsJsonObject("person");
                JsonArray menu = person.getAsJsonArray("userMenu").deepCopy();
                String[] values = u == null ? new String[]{"0", "0.00", "0"} : new String[]{String.valueOf(u.coins), money(u.cash), String.valueOf(s.todayCoins(u))};
                for (int i = 0; i < menu.size() && i < values.length; i++) menu.get(i).getAsJsonObject().addProperty("subTitle", values[i]);
                JsonObject info = obj("userId", u == null ? "" : String.valueOf(u.id), "name", u == null ? "" : u.name,
                        "headUrl", u == null ? "" : u.headUrl, "mobile", u == null ? "" : u.mobile, "sex", u == null ? "" : u.sex, "age", u == null ? "" : u.age, "page", "0",
                        "point", u == null ? 0 : u.coins, "money", u == null ? 0.0 : u.cash, "historyMoney", u == null ? 0.0 : u.cash,
                        "packetCount", u != null && u.packet == 0 ? 1 : 0, "inviteCode", u == null ? "" : "Q" + u.id, "notice", "",
                        "userStatus", 0, "congealInfo", "", "userCongeal", "", "userMenu", menu,
                        "invitationCodeMenu", person.get("invitationCodeMenu"), "moneyRecordsMenu", person.get("moneyRecordsMenu"),
                        "pointRecordsMenu", person.get("pointRecordsMenu"));
                return ok("获取成功", obj("featureGroups", person.get("featureGroups"), "settingInfo", person.get("settingInfo"),
                        "messageInfo", person.get("messageInfo"), "redPointFlag", 0, "userInfo", info));
            }
            case "packet/receiveRegisterPacket.json":
                return ok("", obj("status", u.packet > 0));
            case "packet/getNovicePacket.json": {
                if (u.packet > 0) return fail(PACKET_TAKEN, "红包已领取");
                JsonObject p = seed.getAsJsonObject("packet");
                u.packet = p.get("money").getAsDouble();
                u.cash += u.packet;
                return ok("领取成功", obj("yuan", p.get("yuan"), "title", p.get("title"), "money", money(u.packet), "content", p.get("content"),
                        "shareContent", p.get("shareContent"), "buttonContent", p.get("buttonContent"), "shareTypes", p.get("shareTypes"),
                        "isDoubling", 1, "skipUrl", p.get("skipUrl")));
            }
            case "packet/double.json": {
                if (u.packet == 0) return fail(FAILED, "请先领取红包");
                if (u.doubled) return fail(FAILED, "红包已翻倍");
                JsonObject p = seed.getAsJsonObject("packet");
                u.cash += u.packet;
                u.doubled = true;
                return ok("翻倍成功", obj("yuan", p.get("yuan"), "title", p.get("doubleTitle"), "money", money(u.packet * 2),
                        "moneyBottom", p.get("doubleBottom"), "content", p.get("content"), "buttonContent", p.get("doubleButton"), "skipUrl", p.get("skipUrl")));
            }

            // search and the novel task
            case "search/hotWords.do": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("hotWords")) {
                    String kwd = e.getAsJsonObject().get("kwd").getAsString();
                    list.add(obj("kwd", kwd, "url", baseUrl + "search.html?q=" + enc(kwd), "tag", e.getAsJsonObject().get("tag")));
                }
                return ok("", arr(list));
            }
            case "search/searchConfig.do":
                return ok("", seed.get("searchConfig"));
            case "search/searchAssociation.do": {
                String words = r.p("words").trim().toLowerCase();
                List<String> candidates = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("hotWords")) candidates.add(e.getAsJsonObject().get("kwd").getAsString());
                for (JsonElement e : seed.getAsJsonArray("articles")) candidates.add(e.getAsJsonObject().get("title").getAsString());
                List<JsonObject> list = new ArrayList<>();
                for (String c : candidates)
                    if (!words.isEmpty() && c.toLowerCase().contains(words) && list.size() < 8)
                        list.add(obj("associationWord", c, "url", baseUrl + "search.html?q=" + enc(c), "tag", ""));
                return ok("", arr(list));
            }
            case "search/getNovelAdsReadTask.json": {
                int left = u == null ? 0 : s.rule("novelTimes") - u.novelGrants;
                String tip = u == null ? "登录后阅读可得金币" : left > 0 ? "阅读" + s.rule("novelSeconds") + "秒可得" + s.rule("novelCoins") + "金币（还剩" + left + "次）" : "阅读奖励已领完";
                // Any other page (an article, an ad's landing page) is a detail page that counts.
                JsonArray novel = new JsonArray(), adsList = new JsonArray();
                novel.add(baseUrl + "h5/novel");
                adsList.add(baseUrl + "h5/ads");
                return ok("", obj("addCoinNum", s.rule("novelCoins"), "addCoinInfo", "阅读奖励", "tip", tip, "readTimeCount", s.rule("novelSeconds"),
                        "taskFinished", u != null && left <= 0 ? 1 : 0, "novelPageDomains", novel, "adsListPageDomains", adsList));
            }
            case "search/addStorySearchCoin.json": {
                if (u.novelGrants >= s.rule("novelTimes")) return fail(FAILED, "阅读奖励已领完");
                u.novelGrants++;
                s.addCoins(u, s.rule("novelCoins"));
                int left = s.rule("novelTimes") - u.novelGrants;
                return ok("", obj("coinCount", String.valueOf(s.rule("novelCoins")), "tip", "已获得" + s.rule("novelCoins") + "金币"
                        + (left > 0 ? "（还剩" + left + "次）" : ""), "taskFinished", left > 0 ? 0 : 1, "title", "阅读奖励"));
            }

            // the old bind-by-SMS screen
            case "user/bindingGetCode.do": {
                String mobile = r.p("mobile");
                if (!mobile.matches("1\\d{10}")) return fail(FAILED, "请输入正确的手机号");
                s.issueCode(mobile);
                return ok("验证码已发送", null);
            }
            case "user/bindingMobile.do": {
                String mobile = r.p("mobile");
                if (!s.checkCode(mobile, r.p("code"))) return fail(FAILED, "验证码错误或已过期");
                State.User other = s.byMobile(mobile);
                if (other != null && other != u) return fail(WX_TAKEN, "该手机号已绑定其他账号");
                u.mobile = mobile;
                JsonObject o = ok("绑定成功", null);
                o.addProperty("mobile", mobile);
                return o;
            }

            // question videos
            case "video/getList.do": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("quizzes")) {
                    JsonObject q = e.getAsJsonObject();
                    all.add(obj("videoLearningInfo", quizInfo(q), "userVideoLearningRecord",
                            obj("correctNum", 0, "credit", 0, "questionNum", q.getAsJsonArray("questions").size())));
                }
                return ok("", obj("banners", arr(all.subList(0, 1)), "historyVideos", arr(all)));
            }
            case "video/getAnswerVideoDetail.do":
            case "video/getAnswerQuestInfo.do": {
                JsonObject q = quiz(r.i("id"));
                if (q == null) return fail(FAILED, "视频不存在");
                List<JsonElement> titles = new ArrayList<>();
                List<JsonObject> questions = new ArrayList<>();
                for (JsonElement e : q.getAsJsonArray("questions")) {
                    JsonObject question = e.getAsJsonObject();
                    titles.add(question.get("title"));
                    questions.add(obj("videoLearningQuestionInfo", obj("title", question.get("title"),
                            "optionList", question.get("options"), "answer", question.get("answer"))));
                }
                if (path.endsWith("Detail.do")) return ok("", obj("videoLearningInfo", quizInfo(q), "titles", arr(titles)));
                return ok("", arr(questions));
            }
            default:
                return null;
        }
    }

    /** The user's collected articles or videos (in seed order) and read history, a page (pageNo from 1) at a time; or clears the history. */
    private JsonObject readLists(String path, Req r, State.User u) {
        if (path.equals("task/deleteReadHistory.json")) {
            u.reads.clear();
            return ok("已清空", null);
        }
        List<Integer> ids = u.reads;
        if (path.startsWith("task/getConn")) {
            ids = new ArrayList<>();
            for (JsonElement e : state.seed.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (u.collects.contains(a.get("id").getAsInt()) && State.flag(a, "video", false) == path.endsWith("Vedio.json"))
                    ids.add(a.get("id").getAsInt());
            }
        }
        int page = Math.max(1, r.i("pageNo")), size = r.i("pageSize") > 0 ? r.i("pageSize") : state.rule("pageSize");
        List<JsonObject> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) items.add(item(state.article(ids.get(i)), false));
        return ok("", arr(items));
    }

    private JsonObject quiz(int id) {
        for (JsonElement e : state.seed.getAsJsonArray("quizzes"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** A question video as the list and the detail read it: the seed entry without its questions. */
    private static JsonObject quizInfo(JsonObject q) {
        JsonObject info = q.deepCopy();
        info.remove("questions");
        return info;
    }

    /** Adds the first pop-up of the seed that is due for this viewer and path; addPopupCount counts the shows. */
    private void attachPopup(String path, JsonObject out, State.User u, String viewer) {
        boolean claimed = u != null && u.packet > 0;
        for (JsonElement e : state.seed.getAsJsonArray("popups")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject data = p.getAsJsonObject("activityData");
            String packet = p.has("packet") ? p.get("packet").getAsString() : "";
            int times = p.has("times") ? p.get("times").getAsInt() : 1;
            if (!p.getAsJsonArray("paths").contains(new JsonPrimitive(path))) continue;
            if ((packet.equals("unclaimed") && claimed) || (packet.equals("claimed") && !claimed)) continue;
            if (state.popupCounts.getOrDefault(viewer + "#" + data.get("activityId").getAsString(), 0) >= times) continue;
            out.add("activityData", data);
            return;
        }
    }

    private State.User wxUser(String unionId, String openId, String nickname, String headUrl) {
        if (unionId.isEmpty() && openId.isEmpty()) return null;
        State.User user = state.byWx(unionId, openId);
        if (user == null) {
            user = state.newUser(null);
            user.unionId = unionId;
            user.openId = openId;
            if (!nickname.isEmpty()) user.name = nickname;
            if (!headUrl.isEmpty()) user.headUrl = headUrl;
        }
        return user;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject userModel(State.User u, String token) {
        return obj("token", token, "userId", u.id, "name", u.name, "headUrl", u.headUrl, "age", "", "mobile", u.mobile);
    }

    private JsonObject comment(State.Comment c, State.User viewer) {
        State.User author = state.users.get(c.userId);
        int ups = state.ups(c);
        JsonObject o = obj("commentId", c.id, "taskId", c.taskId, "userId", author.id, "name", author.name, "headUrl", author.headUrl,
                "context", c.text, "address", c.address, "ctime", c.time, "ups", ups, "isUp", viewer != null && c.likes.contains(viewer.id) ? 1 : 0,
                "comments", state.replies(c.id).size(), "isBest", ups >= state.rule("hotUps") ? 1 : 0, "isAuthor", 0, "awardCoinNum", c.coins);
        if (c.answerUserId != 0) {
            put(o, "answerUserId", c.answerUserId);
            put(o, "answerUserName", state.users.get(c.answerUserId).name);
            put(o, "answerCommentId", c.answerCommentId);
            put(o, "answerContext", state.comment(c.answerCommentId).text);
        }
        return o;
    }

    private JsonArray images(JsonObject a) {
        JsonArray list = new JsonArray();
        for (int k = 1; k <= a.get("images").getAsInt(); k++) list.add(baseUrl + "img/a" + a.get("id").getAsInt() + "_" + k + ".png");
        return list;
    }

    private String pageUrl(JsonObject a) {
        return baseUrl + (State.flag(a, "video", false) ? "video/" : "article/") + a.get("id").getAsInt() + ".html";
    }

    /** One feed item: TaskDataBean keys, or ArticleListBean.DataBean keys when listShape. */
    private JsonObject item(JsonObject a, boolean listShape) {
        int id = a.get("id").getAsInt();
        boolean video = State.flag(a, "video", false), stick = State.flag(a, "stick", false);
        JsonObject o = obj("taskId", id, "tTitle", a.get("title"), "tuName", a.get("source"), "articleType", video ? 2 : 1,
                "taskUrl", pageUrl(a), "videoUrl", video ? baseUrl + "media/" + id + ".mp4" : null, "stickId", stick ? id : 0,
                "isMoney", 1, "isShield", 0, "isCollect", State.flag(a, "collectable", true) ? 1 : 0,
                "isForward", State.flag(a, "shareable", true) ? 1 : 0, "isComment", 1,
                "commentCount", state.commentCount(id));
        if (!listShape) {
            // The feed row's bottom labels: sticky mark, source, comment count.
            List<JsonObject> labels = new ArrayList<>();
            if (stick) labels.add(obj("content", "置顶", "color", "#F85959", "isBorder", 1));
            labels.add(obj("content", a.get("source"), "color", "#999999"));
            labels.add(obj("content", "%d评论", "color", "#999999", "isComment", 1, "commentCount", state.commentCount(id)));
            o.add("stickLabel", arr(labels));
            o.add("strImages", images(a));
            return o;
        }
        List<JsonObject> strImages = new ArrayList<>();
        for (JsonElement e : images(a)) strImages.add(obj("image", e));
        o.add("strImages", arr(strImages));
        o.add("imageList", images(a));
        o.addProperty("showTime", System.currentTimeMillis() - id * 60_000L);
        return o;
    }

    // ---- pages, images, trackers ----

    /** Ad impression/click trackers named in the seed's ads: recorded, answered with a JSON string. */
    private JsonElement track(String path, Req r) {
        state.record(path, r.flat());
        return new JsonPrimitive("ok");
    }

    private String page(String path, Req r) {
        JsonObject pages = state.seed.getAsJsonObject("pages");
        if (path.matches("(article|video)/\\d+\\.html")) {
            JsonObject a = state.article(Integer.parseInt(path.replaceAll("\\D", "")));
            if (a == null) return null;
            StringBuilder body = new StringBuilder("<p class=\"src\">" + esc(a.get("source").getAsString()) + "</p>");
            for (JsonElement img : images(a)) body.append("<img src=\"").append(img.getAsString()).append("\">");
            for (JsonElement p : a.getAsJsonArray("body")) body.append("<p>").append(esc(p.getAsString())).append("</p>");
            return html(a.get("title").getAsString(), body.toString());
        }
        if (path.matches("h5/\\w+\\.html") && pages.has(path.substring(3, path.length() - 5))) {
            JsonObject p = pages.getAsJsonObject(path.substring(3, path.length() - 5));
            return html(p.get("title").getAsString(), "<p>" + esc(p.get("text").getAsString()) + "</p>");
        }
        if (path.equals("search.html")) {
            String q = r.p("q").toLowerCase();
            StringBuilder body = new StringBuilder("<ul>");
            int n = 0;
            for (JsonElement e : state.seed.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                String title = a.get("title").getAsString();
                if (q.isEmpty() || !title.toLowerCase().contains(q)) continue;
                body.append("<li><a href=\"").append(pageUrl(a)).append("\">").append(esc(title)).append("</a></li>");
                n++;
            }
            return html("搜索：" + r.p("q"), n == 0 ? "<p>没有找到相关内容</p>" : body + "</ul>");
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;color:#222}img{width:100%;margin:8px 0}"
                + ".src{color:#888;font-size:13px}</style></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 240x160 PNG of one solid colour picked from the file name, so different pictures look different. */
    static byte[] png(String name) throws IOException {
        int[] palette = {0x5B8DEF, 0xF2994A, 0x27AE60, 0xEB5757, 0x9B51E0, 0x2D9CDB, 0xF2C94C, 0x828282};
        int rgb = palette[Math.floorMod(name.hashCode(), palette.length)], w = 240, h = 160;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
