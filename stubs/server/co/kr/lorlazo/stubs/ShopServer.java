/*
 * Answers the app's calls from state held in memory, one request at a time under the class lock:
 * handle merges query and POST form parameters and counts the path, then route picks a helper by
 * path; a null reply or a RuntimeException in a helper becomes a 404, and a _status member in the
 * reply sets the HTTP status instead of 200.
 */
package co.kr.lorlazo.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * STAND-IN for the shop's API server and Kakao's user API, which can't be had here. It serves every endpoint of
 * base/AppApi.kt, Kakao's GET /v2/user/me, the auto-login page the home tab loads and the login the login page posts,
 * on a loopback port, keeping products, carts, wishes, coupons, reviews and their helpful marks, users, tokens and
 * push settings in memory, seeded from shop-data.json beside this file. Every reply is computed from the request and
 * that state. {@link #start()} also sets the system property {@code lorlazo.server} that base/Const.kt reads, so the
 * app's hosts point here.
 */
public final class ShopServer {
    public static final String PROPERTY = "lorlazo.server";
    private static final long HOUR = 3_600_000L;
    private static HttpServer server;
    private static String baseUrl;

    private static JsonObject data;
    private static final Map<String, JsonObject> users = new LinkedHashMap<>();          // by CM_LOGIN_ID
    private static final Map<String, String[]> accessTokens = new HashMap<>();          // token -> {login id, expiry}
    private static final Map<String, String> refreshTokens = new HashMap<>();           // token -> login id
    private static final Map<String, Map<String, Integer>> carts = new HashMap<>();    // user id or session -> code -> count
    private static final Map<String, Set<String>> wishes = new HashMap<>();             // user id -> product codes
    private static final Map<String, Map<String, List<String>>> issuedCoupons = new HashMap<>(); // user id -> MC_SEQ -> CPS_NOs
    private static final Map<String, Set<String>> helpfulMarks = new HashMap<>();       // rv_seq -> user ids
    private static final Map<String, Set<String>> viewers = new HashMap<>();            // erpId -> viewers
    private static final Map<String, JsonObject> recommendations = new HashMap<>();     // user id -> PungSpecialData
    private static final List<JsonObject> reviews = new ArrayList<>();
    private static final Map<String, Integer> served = new HashMap<>();                 // path -> requests answered
    private static int issueCount;

    private ShopServer() {
    }

    /** Starts the server once per JVM on a free loopback port, points the app at it and resets its state. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ShopServer::handle);
            server.start();
            baseUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        }
        System.setProperty(PROPERTY, baseUrl);
        reset();
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Sets the version the server announces (initAppStartJson), and whether updating to it is forced. */
    public static synchronized void setVersion(String appVersion, boolean forced) {
        JsonObject version = data.getAsJsonObject("version");
        version.addProperty("app_version", appVersion);
        version.addProperty("app_update", forced ? "Y" : "N");
    }

    /** Sets whether the Datadog settings (apiAppDataDog_json) ask for RUM only with a logged-in user. */
    public static synchronized void setDatadogOnlyUser(boolean onlyUser) {
        data.getAsJsonObject("datadog").addProperty("onlyUser", onlyUser ? "Y" : "N");
    }

    /** Sets the deal hours (start inclusive, end exclusive) the menu call announces. */
    public static synchronized void setDealHours(int start, int end) {
        JsonObject menus = data.getAsJsonObject("menus");
        menus.addProperty("dealStartTime", String.valueOf(start));
        menus.addProperty("dealEndTime", String.valueOf(end));
    }

    /** Drops every change and reloads the seed data. */
    public static synchronized void reset() {
        try (InputStreamReader in = new InputStreamReader(
                ShopServer.class.getResourceAsStream("/shop-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map<?, ?> m : List.of(users, accessTokens, refreshTokens, carts, wishes, issuedCoupons, helpfulMarks,
                viewers, recommendations, served)) m.clear();
        reviews.clear();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(str(u, "CM_LOGIN_ID"), u);
            long expiry = u.get("accessExpired").getAsBoolean() ? System.currentTimeMillis() - HOUR : Long.MAX_VALUE;
            accessTokens.put(str(u, "accessToken"), new String[]{str(u, "CM_LOGIN_ID"), String.valueOf(expiry)});
            refreshTokens.put(str(u, "refreshToken"), str(u, "CM_LOGIN_ID"));
        }
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject();
            int copies = r.has("repeat") ? r.get("repeat").getAsInt() : 0;
            if (copies == 0) reviews.add(r);
            for (int i = 1; i <= copies; i++) {
                JsonObject copy = r.deepCopy();
                copy.addProperty("rv_seq", str(r, "rv_seq") + String.format("%02d", i));
                reviews.add(copy);
            }
        }
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod()))
            p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = ex.getRequestURI().getPath();
        served.merge(path, 1, Integer::sum);
        JsonElement reply;
        try {
            reply = route(path, p, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) {
            reply = null;
        }
        if (reply == null) {
            send(ex, 404, "{\"result\":\"FAIL\",\"message\":\"not found: " + path + "\"}");
        } else if (reply.isJsonObject() && reply.getAsJsonObject().has("_status")) {
            send(ex, reply.getAsJsonObject().remove("_status").getAsInt(), reply.toString());
        } else {
            send(ex, 200, reply.toString());
        }
    }

    private static JsonElement route(String path, Map<String, String> p, String authorization) {
        String user = p.getOrDefault("USER_ID", p.getOrDefault("user_id", p.getOrDefault("userId", "")));
        switch (path) {
            case "/common/apiAppSplash.do": return with(data.getAsJsonObject("splash"), "result", "SUCCESS");
            case "/common/initAppStartJson.do": return data.getAsJsonObject("version");
            case "/common/homePopupInfo.do": return with(data.getAsJsonObject("popups"), "result", "SUCCESS");
            case "/common/apiTbcAppIndex.do": return with(data.getAsJsonObject("menus"), "result", "SUCCESS");
            case "/common/apiTbcHomeEvent.do": return result("SUCCESS", "list", data.getAsJsonArray("events"));
            case "/common/apiAppDataDog_json.do": return data.getAsJsonObject("datadog");
            case "/common/apiTbcAddCart.do": return addCart(p.get("PB_CODE"), p.get("PO_SEQs"), user, p.get("PB_CNT"), p.get("SESSION_ID"));
            case "/common/apiTbcCouponList.do": return couponList(p.get("PB_CODE"), user);
            case "/common/apiTbcGetCoupon.do": return downloadCoupon(p.get("STG"), user);
            case "/common/apiTbcProductWish.do": return wish(p.get("PB_CODE"), user);
            case "/common/apiTbcProductInfo.do": return productInfo(p.get("PB_CODE"), user);
            case "/common/apiAppPushAgree.do": return pushAgree(p);
            case "/common/apiAppLoginProc_json.do": return checkAccessToken(p.get("appAccessToken"));
            case "/common/apiAppLoginReissueProc_json.do": return reissue(p.get("appAccessToken"), p.get("appRefreshToken"));
            case "/common/apiAppLoginRefreshTokenProc_json.do": return saveRefreshToken(p.get("appRefreshToken"), p.get("CM_SEQ"));
            case "/common/apiAppLogoutProc_json.do": return logout(p.get("appAccessToken"));
            case "/common/apiAppAutoLoginProc_json.do": return autoLogin(p.get("appAccessToken"));
            case "/secure/loginProc_json.do": return login(p.get("LOGIN_ID"), p.get("PASSWORD"));
            case "/common/apiTbcRecomm.do": return helpful(p.get("rv_seq"), user, p.get("active"));
            case "/common/apiTbcReviewInfo.do": return reviewInfo(p.get("rv_seq"), user);
            case "/common/apiTbcPhotoReviewList.do": return reviewList(p.get("PB_CODE"), p.get("startNum"), p.get("endNum"), user);
            case "/common/ajax_viewing_product_count_api.do": return viewingCount(p.get("erpId"));
            case "/common/ajax_recommend_product_api.do": return recommend(user);
            case "/common/ajax_recommend_product_update_api.do": return updateRecommend(p.get("type"), p.get("RECOMMEND_USER_PR_ID"), user);
            case "/common/ajax_exists_cart_recommend_product_api.do": return recommendInCart(user);
            case "/v2/user/me": return kakaoUser(authorization);
            default: return null;
        }
    }

    // ---- cart, products, wishes

    private static JsonObject addCart(String code, String poSeqs, String user, String count, String session) {
        String owner = user.isEmpty() ? "session:" + (session == null ? "" : session) : user;
        Map<String, Integer> cart = carts.computeIfAbsent(owner, k -> new LinkedHashMap<>());
        JsonObject cartData = new JsonObject();
        cartData.addProperty("certify", user.isEmpty() ? "N" : "Y");
        int qty = count == null || count.isEmpty() ? 1 : Integer.parseInt(count);
        JsonObject item = item(code);
        String line = code + (poSeqs == null || poSeqs.isEmpty() ? "" : "|" + poSeqs);
        if (item == null || "Y".equals(str(item, "soldout"))) {
            cartData.addProperty("returnValue", "N");
            cartData.addProperty("alertMsg", item == null ? "존재하지 않는 상품입니다." : "품절된 상품입니다.");
        } else if (cart.getOrDefault(line, 0) + qty > item.get("left").getAsInt()) {
            cartData.addProperty("returnValue", "N");
            cartData.addProperty("alertMsg", "재고가 부족합니다. (남은 수량 " + item.get("left").getAsInt() + "개)");
        } else {
            cart.merge(line, qty, Integer::sum);
            cartData.addProperty("returnValue", "Y");
            cartData.addProperty("alertMsg", "장바구니에 상품을 담았습니다.");
        }
        cartData.addProperty("cartCnt", cart.size());
        return result("SUCCESS", "data", cartData);
    }

    /** A product or an option product: its stock and sold-out flag, or null if the code is unknown. */
    private static JsonObject item(String code) {
        JsonObject products = data.getAsJsonObject("products");
        JsonObject found = new JsonObject();
        if (code != null && products.has(code)) {
            JsonObject product = products.getAsJsonObject(code).getAsJsonObject("product");
            found.addProperty("left", product.get("leftThisCnt").getAsInt());
            found.addProperty("soldout", str(product, "soldoutYN"));
            return found;
        }
        for (String key : products.keySet()) {
            JsonObject product = products.getAsJsonObject(key).getAsJsonObject("product");
            for (String list : List.of("requiredOptionPrList", "additionalOptionPrList"))
                for (JsonElement group : product.getAsJsonArray(list))
                    for (JsonElement op : group.getAsJsonObject().getAsJsonArray("OP_LIST"))
                        if (op.getAsJsonObject().get("OP_PB_CODE").getAsString().equals(code)) {
                            found.addProperty("left", op.getAsJsonObject().get("LEFT_CNT").getAsInt());
                            found.addProperty("soldout", str(op.getAsJsonObject(), "SOLD_OUT_YN"));
                            return found;
                        }
        }
        return null;
    }

    private static JsonObject productInfo(String code, String user) {
        JsonObject entry = data.getAsJsonObject("products").getAsJsonObject(code);
        if (entry == null) return result("FAIL", "product", JsonNull.INSTANCE);
        viewers.computeIfAbsent(str(entry, "erpId"), k -> new HashSet<>()).add(user.isEmpty() ? "guest" : user);
        JsonObject product = entry.getAsJsonObject("product").deepCopy();
        product.addProperty("wishYN", wishes.getOrDefault(user, Set.of()).contains(code) ? "Y" : "N");
        // The coupon button, the review count and the average grade follow the coupons and reviews kept here.
        product.addProperty("couponYN", coupons(code).isEmpty() ? "N" : "Y");
        int count = 0, score = 0;
        for (JsonObject r : reviews) if (str(r, "pb_code").equals(code)) { count++; score += r.get("rv_score").getAsInt(); }
        product.addProperty("reviewCount", String.valueOf(count));
        product.addProperty("reviewScore", count == 0 ? 0.0 : Math.round(score * 10.0 / count) / 10.0);
        return result("SUCCESS", "product", product);
    }

    private static JsonObject wish(String code, String user) {
        if (!users.containsKey(user)) return result("FAIL", "procGbn", "need_login");
        if (!data.getAsJsonObject("products").has(code)) return result("FAIL", "procGbn", "");
        Set<String> mine = wishes.computeIfAbsent(user, k -> new HashSet<>());
        // procGbn: "I" when the product was added to the wishlist, "D" when it was removed
        return result("SUCCESS", "procGbn", mine.remove(code) ? "D" : mine.add(code) ? "I" : "");
    }

    private static JsonObject viewingCount(String erpId) {
        // the product screen asks by its product code
        JsonObject products = data.getAsJsonObject("products");
        if (erpId != null && products.has(erpId)) erpId = str(products.getAsJsonObject(erpId), "erpId");
        Set<String> seen = viewers.get(erpId);
        return with(result(seen == null ? "FAIL" : "SUCCESS", "data", seen == null ? 0 : seen.size()), "message", "");
    }

    // ---- coupons

    private static JsonObject couponList(String code, String user) {
        JsonArray down = new JsonArray();
        JsonArray use = new JsonArray();
        for (JsonObject c : coupons(code)) {
            String seq = str(c, "MC_SEQ");
            List<String> mine = issued(user, seq);
            c.addProperty("COUPON_DOWN_CNT", mine.size());
            c.addProperty("ALL_COUPON_DOWN_CNT", issuedAll(seq, false));
            c.addProperty("ALL_COUPON_DOWN_CNT_TODAY", issuedAll(seq, true));
            if (quotaLeft(c, user) == null) down.add(c);
            for (String cpsNo : mine) {
                JsonObject u = c.deepCopy();
                long end = Long.parseLong(cpsNo.split("-")[1]) + c.get("validDays").getAsLong() * 24 * HOUR;
                u.addProperty("CPS_NO", cpsNo);
                u.addProperty("USE_END_DT", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(end)));
                u.addProperty("USE_END_DT_TXT", new SimpleDateFormat("yyyy.MM.dd").format(new Date(end)) + " 까지");
                u.addProperty("IS_TODAY", end - System.currentTimeMillis() < 24 * HOUR ? "Y" : "N");
                use.add(u);
            }
        }
        JsonObject reply = result("SUCCESS", "downCouponList", down);
        reply.add("useCouponList", use);
        return reply;
    }

    /** The coupons that apply to a product: its own and the cart coupons (no PB_CODE). */
    private static List<JsonObject> coupons(String code) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (str(c, "PB_CODE").isEmpty() || str(c, "PB_CODE").equals(code)) found.add(c);
        }
        return found;
    }

    private static List<String> issued(String user, String seq) {
        return issuedCoupons.getOrDefault(user, Map.of()).getOrDefault(seq, List.of());
    }

    /** How many of the coupon were issued to anybody, in all or today. */
    private static int issuedAll(String seq, boolean today) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int count = 0;
        for (Map<String, List<String>> mine : issuedCoupons.values())
            for (String cpsNo : mine.getOrDefault(seq, List.of()))
                if (!today || new SimpleDateFormat("yyyyMMdd").format(new Date(Long.parseLong(cpsNo.split("-")[1]))).equals(day)) count++;
        return count;
    }

    /** Why the member may not download the coupon now (its quotas per member, in all and per day), or null. */
    private static String quotaLeft(JsonObject c, String user) {
        String seq = str(c, "MC_SEQ");
        int each = c.get("EACH_LIMIT_QTY").getAsInt(), all = c.get("LIMIT_QTY").getAsInt();
        int day = c.get("DAY_LIMIT_QTY").isJsonNull() ? 0 : c.get("DAY_LIMIT_QTY").getAsInt();
        if (each > 0 && issued(user, seq).size() >= each) return "이미 다운로드한 쿠폰입니다.";
        if (all > 0 && issuedAll(seq, false) >= all) return "쿠폰이 모두 소진되었습니다.";
        if (day > 0 && issuedAll(seq, true) >= day) return "오늘 발급 수량이 모두 소진되었습니다.";
        return null;
    }

    private static JsonObject downloadCoupon(String seq, String user) {
        JsonObject reply = result("SUCCESS", "rtn", "00");
        if (!users.containsKey(user)) return with(with(reply, "rtn", "99"), "alertMsg", "로그인 후 다운로드할 수 있습니다.");
        JsonObject coupon = null;
        for (JsonElement e : data.getAsJsonArray("coupons"))
            if (str(e.getAsJsonObject(), "MC_SEQ").equals(seq)) coupon = e.getAsJsonObject();
        if (coupon == null) return with(with(reply, "rtn", "98"), "alertMsg", "존재하지 않는 쿠폰입니다.");
        String refused = quotaLeft(coupon, user);
        if (refused != null) return with(with(reply, "rtn", "01"), "alertMsg", refused);
        issuedCoupons.computeIfAbsent(user, k -> new LinkedHashMap<>()).computeIfAbsent(seq, k -> new ArrayList<>())
                .add("CPS" + (++issueCount) + "-" + System.currentTimeMillis());
        return with(reply, "alertMsg", "쿠폰이 발급되었습니다.");
    }

    // ---- users and tokens

    private static String loginOf(String accessToken) {
        String[] t = accessToken == null ? null : accessTokens.get(accessToken);
        return t != null && Long.parseLong(t[1]) > System.currentTimeMillis() ? t[0] : null;
    }

    private static JsonObject checkAccessToken(String accessToken) {
        String login = loginOf(accessToken);
        return result(login == null ? "FAIL" : "SUCCESS", "withdrawYn", login == null ? "N" : str(users.get(login), "withdrawYn"));
    }

    /** Drops the user's tokens and issues a new pair. */
    private static JsonObject issueTokens(String login) {
        accessTokens.values().removeIf(t -> t[0].equals(login));
        refreshTokens.values().removeIf(login::equals);
        String access = "access-" + UUID.randomUUID();
        String refresh = "refresh-" + UUID.randomUUID();
        accessTokens.put(access, new String[]{login, String.valueOf(System.currentTimeMillis() + HOUR)});
        refreshTokens.put(refresh, login);
        JsonObject session = session(login);
        session.addProperty("accessToken", access);
        session.addProperty("refreshToken", refresh);
        session.addProperty("accessTokenExpiresIn", "3600");
        session.addProperty("refreshTokenExpiresIn", "1209600");
        return session;
    }

    private static JsonObject session(String login) {
        JsonObject u = users.get(login);
        JsonObject session = result("SUCCESS", "CM_SEQ", str(u, "CM_SEQ"));
        for (String key : List.of("TYPE", "CM_NM", "CM_LOGIN_ID", "AUTO_LOGIN_YN", "EMPLOYEE_YN", "withdrawYn", "CM_PUSH_YN", "CM_NIGHTPUSH_YN"))
            session.addProperty(key, str(u, key));
        session.addProperty("IS_LOGIN", "Y");
        session.addProperty("CART_CNT", String.valueOf(carts.getOrDefault(login, Map.of()).size()));
        return session;
    }

    private static JsonObject reissue(String accessToken, String refreshToken) {
        String login = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (login == null) {
            JsonObject fail = result("FAIL", "withdrawYn", "N");
            for (String key : List.of("TYPE", "CM_NM", "CM_LOGIN_ID", "AUTO_LOGIN_YN", "EMPLOYEE_YN", "accessToken",
                    "refreshToken", "accessTokenExpiresIn", "refreshTokenExpiresIn")) fail.addProperty(key, "");
            return fail;
        }
        return issueTokens(login);
    }

    private static JsonObject saveRefreshToken(String refreshToken, String cmSeq) {
        String login = refreshToken == null ? null : refreshTokens.get(refreshToken);
        boolean ok = login != null && str(users.get(login), "CM_SEQ").equals(cmSeq);
        return result(ok ? "SUCCESS" : "FAIL", "_", null);
    }

    private static JsonObject logout(String accessToken) {
        String[] t = accessToken == null ? null : accessTokens.remove(accessToken);
        if (t != null) refreshTokens.values().removeIf(t[0]::equals);
        return result(t == null ? "FAIL" : "SUCCESS", "_", null);
    }

    private static JsonObject autoLogin(String accessToken) {
        String login = loginOf(accessToken);
        return login == null ? result("FAIL", "IS_LOGIN", "N") : session(login);
    }

    private static JsonObject login(String id, String password) {
        JsonObject u = id == null ? null : users.get(id);
        if (u == null || !str(u, "password").equals(password)) return result("FAIL", "IS_LOGIN", "N");
        return issueTokens(id);
    }

    private static JsonObject pushAgree(Map<String, String> p) {
        JsonObject u = users.get(p.getOrDefault("userId", ""));
        if (u == null) return result("FAIL", "_", null);
        u.addProperty("CM_PUSH_YN", p.get("pushYn"));
        u.addProperty("CM_NIGHTPUSH_YN", p.get("nightPushYn"));
        u.addProperty("pushDate", p.get("pushDate"));
        u.addProperty("nightPushDate", p.get("nightPushDate"));
        JsonObject reply = result("SUCCESS", "userId", str(u, "CM_LOGIN_ID"));
        for (String key : List.of("pushYn", "nightPushYn", "pushDate", "nightPushDate")) reply.addProperty(key, p.get(key));
        return reply;
    }

    /** The number of items in a user's (or a session's) cart. */
    /** How many requests for the path were answered since the last reset. */
    public static synchronized int served(String path) {
        return served.getOrDefault(path, 0);
    }

    public static synchronized int cartCount(String owner) {
        return carts.getOrDefault(owner, Map.of()).values().stream().mapToInt(Integer::intValue).sum();
    }

    /** What the server holds for a user (push flags and dates among it), for tests to check. */
    public static synchronized Map<String, String> user(String loginId) {
        Map<String, String> out = new LinkedHashMap<>();
        users.get(loginId).entrySet().forEach(e -> out.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        return out;
    }

    /**
     * Unlike Kakao's user API, which checks the bearer token against the tokens Kakao has issued,
     * this stub answers only for a token listed under kakaoUsers in the seed data and returns a
     * copy of that entry without its token field; any other token gets the 401 error body.
     */
    private static JsonObject kakaoUser(String authorization) {
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
        for (JsonElement e : data.getAsJsonArray("kakaoUsers")) {
            JsonObject k = e.getAsJsonObject().deepCopy();
            if (token.equals(str(k, "token"))) {
                k.remove("token");
                return k;
            }
        }
        JsonObject error = new JsonObject();
        error.addProperty("msg", "this access token does not exist");
        error.addProperty("code", -401);
        error.addProperty("_status", 401);
        return error;
    }

    // ---- reviews

    private static JsonObject review(JsonObject r, String user) {
        JsonObject out = r.deepCopy();
        String seq = str(r, "rv_seq");
        Set<String> marks = helpfulMarks.getOrDefault(seq, Set.of());
        out.addProperty("recomm_yn", marks.contains(user) ? "Y" : "N");
        out.addProperty("MB_RECOMM_YN", marks.contains(user) ? "Y" : "N");
        out.addProperty("recomm_cnt", r.get("recomm_cnt").getAsInt() + marks.size());
        JsonArray files = new JsonArray();
        int n = 0;
        for (JsonElement f : out.remove("files").getAsJsonArray()) {
            JsonObject file = new JsonObject();
            file.addProperty("rv_file_seq", seq + "-" + (++n));
            file.addProperty("rv_file_nm", f.getAsJsonArray().get(1).getAsString());
            // The file's path under the review images' folder (Const.PHOTO_REVIEW_IMAGE)
            file.addProperty("rv_file_path", "/" + seq + "/" + f.getAsJsonArray().get(1).getAsString());
            file.addProperty("rv_file_type", f.getAsJsonArray().get(0).getAsString());
            file.addProperty("rv_seq", seq);
            files.add(file);
        }
        out.add("fileCollection", files);
        JsonArray comments = new JsonArray();
        for (JsonElement c : out.remove("comments").getAsJsonArray()) {
            JsonObject comment = new JsonObject();
            String[] keys = {"rc_seq", "rc_content", "writer", "format_reg_dt"};
            for (int i = 0; i < keys.length; i++) comment.addProperty(keys[i], c.getAsJsonArray().get(i).getAsString());
            comments.add(comment);
        }
        out.add("commentList", comments);
        out.remove("repeat");
        JsonObject product = data.getAsJsonObject("products").getAsJsonObject(str(r, "pb_code")).getAsJsonObject("product");
        out.addProperty("possYN", str(product, "possYN"));
        out.addProperty("pbImageUrl", product.getAsJsonArray("productImages").get(0).getAsString());
        out.addProperty("discountedPrice", product.get("discountedPrice").getAsInt());
        out.addProperty("discountPer", product.get("discountPer").getAsInt());
        out.addProperty("PB_NM", str(product, "productName"));
        out.addProperty("SOLD_OUT_YN", str(product, "soldoutYN"));
        for (String key : List.of("rv_best_yn", "rk_name", "cm_profile_nm", "SOCIAL_TYPE", "PC_IMG", "rv_type_cd"))
            if (!out.has(key)) out.addProperty(key, key.equals("rv_best_yn") ? "N" : "");
        // Every review comes from an order: the member's reviews of the product count their orders of it.
        int orders = 0;
        for (JsonObject o : reviews) if (str(o, "pb_code").equals(str(r, "pb_code")) && str(o, "CM_LOGIN_ID").equals(str(r, "CM_LOGIN_ID"))) orders++;
        out.addProperty("ORD_CNT", orders);
        return out;
    }

    private static JsonObject reviewList(String code, String startNum, String endNum, String user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : reviews) if (str(r, "pb_code").equals(code)) mine.add(r);
        // startNum is the offset of the page's first review, endNum the page size
        int from = Math.min(Integer.parseInt(startNum), mine.size());
        int to = Math.min(from + Integer.parseInt(endNum), mine.size());
        JsonArray page = new JsonArray();
        for (JsonObject r : mine.subList(from, to)) page.add(review(r, user));
        JsonObject reply = result(data.getAsJsonObject("products").has(code) ? "SUCCESS" : "FAIL", "photoReviewList", page);
        reply.addProperty("photoReviewCount", mine.size());
        return reply;
    }

    private static JsonObject findReview(String seq) {
        for (JsonObject r : reviews) if (str(r, "rv_seq").equals(seq)) return r;
        return null;
    }

    private static JsonObject reviewInfo(String seq, String user) {
        JsonObject r = findReview(seq);
        return r == null ? result("FAIL", "reviewInfo", JsonNull.INSTANCE) : result("SUCCESS", "reviewInfo", review(r, user));
    }

    /** active "Y" marks the review helpful for the user, "N" takes the mark back; data is the state now. */
    private static JsonObject helpful(String seq, String user, String active) {
        JsonObject detail = new JsonObject();
        detail.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        if (findReview(seq) == null || !users.containsKey(user)) {
            detail.addProperty("message", findReview(seq) == null ? "review not found" : "login required");
            detail.addProperty("data", "");
            return result("FAIL", "data", detail);
        }
        Set<String> marks = helpfulMarks.computeIfAbsent(seq, k -> new HashSet<>());
        if ("Y".equals(active)) marks.add(user); else marks.remove(user);
        detail.addProperty("message", "OK");
        detail.addProperty("data", marks.contains(user) ? "Y" : "N");
        return result("SUCCESS", "data", detail);
    }

    // ---- the recommended (펑특가) product

    private static JsonObject recommend(String user) {
        JsonObject u = users.get(user);
        if (u == null) return with(result("FAIL", "data", JsonNull.INSTANCE), "message", "no user");
        JsonObject rec = recommendations.get(user);
        if (rec == null) {
            JsonObject cfg = data.getAsJsonObject("recommend");
            String code = str(cfg, "PB_CODE");
            JsonObject product = data.getAsJsonObject("products").getAsJsonObject(code);
            JsonObject p = product.getAsJsonObject("product");
            Date now = new Date();
            // An offer ends within its day (the app puts today's date before the cart end time).
            Calendar dayEnd = Calendar.getInstance();
            dayEnd.set(Calendar.HOUR_OF_DAY, 23);
            dayEnd.set(Calendar.MINUTE, 59);
            Date end = new Date(Math.min(now.getTime() + cfg.get("hours").getAsLong() * HOUR, dayEnd.getTimeInMillis()));
            rec = new JsonObject();
            rec.addProperty("RECOMMEND_END_DATE", new SimpleDateFormat("yyyy-MM-dd").format(end));
            rec.addProperty("RECOMMEND_END_DT", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(end));
            rec.addProperty("RECOMMEND_END_TIME", new SimpleDateFormat("HH:mm").format(end));
            rec.addProperty("RECOMMEND_DT", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
            rec.addProperty("RECOMMEND_DATE", new SimpleDateFormat("yyyy-MM-dd").format(now));
            rec.addProperty("RECOMMEND_TIME", new SimpleDateFormat("HH:mm").format(now));
            rec.addProperty("RLT_PB_CODE", code);
            rec.addProperty("RLT_PB_NM", str(p, "productName"));
            rec.addProperty("PB_CODE", code);
            rec.addProperty("PB_NM", str(p, "productName"));
            rec.addProperty("DISCOUNT_RATE", p.get("discountPer").getAsInt());
            rec.addProperty("PRICE", String.valueOf(p.get("discountedPrice").getAsInt()));
            rec.addProperty("MEM_PRICE", p.get("discountedPrice").getAsInt());
            rec.addProperty("ORI_PRICE", String.valueOf(p.get("originPrice").getAsInt()));
            rec.addProperty("POSSIBLE_STOCK", p.get("leftThisCnt").getAsInt());
            rec.addProperty("SOLD_OUT_YN", str(p, "soldoutYN"));
            rec.addProperty("IMG_URL", p.getAsJsonArray("productImages").get(0).getAsString());
            rec.addProperty("ERP_ID", str(product, "erpId"));
            rec.addProperty("PB_COM_CD", str(p, "pb_com_cd"));
            rec.addProperty("RECOMMEND_CD", str(cfg, "RECOMMEND_CD"));
            rec.addProperty("RECOMMEND_USER_PR_ID", "RUP-" + str(u, "CM_SEQ") + "-" + code);
            rec.addProperty("RECOMMEND_YN", "Y");
            rec.addProperty("FIRST_YN", "Y");
            rec.addProperty("MALL_CD", "009");
            rec.addProperty("CM_SEQ", str(u, "CM_SEQ"));
            for (String key : List.of("LAST_LOGIN", "MAX_LOGIN_DT", "IMG_NUM", "IMG_CODE", "IMG_TEXT")) rec.addProperty(key, "");
            recommendations.put(user, rec);
        }
        if (!"Y".equals(str(rec, "RECOMMEND_YN"))) return with(result("FAIL", "data", JsonNull.INSTANCE), "message", "declined");
        return with(result("SUCCESS", "data", rec), "message", "");
    }

    /** type "noView" declines the recommendation (it is not offered again); other types are recorded. */
    private static JsonObject updateRecommend(String type, String id, String user) {
        JsonObject rec = recommendations.get(user);
        if (rec == null || !str(rec, "RECOMMEND_USER_PR_ID").equals(id)) return result("FAIL", "_", null);
        rec.addProperty("FIRST_YN", "N");
        if ("noView".equals(type)) rec.addProperty("RECOMMEND_YN", "N");
        return result("SUCCESS", "_", null);
    }

    private static JsonObject recommendInCart(String user) {
        JsonObject rec = recommendations.get(user);
        JsonObject found = new JsonObject();
        int count = 0;
        if (rec != null)
            for (Map.Entry<String, Integer> line : carts.getOrDefault(user, Map.of()).entrySet())
                if (line.getKey().split("\\|")[0].equals(str(rec, "PB_CODE"))) count += line.getValue();
        found.addProperty("cnt", count);
        found.addProperty("endTime", rec == null ? "" : str(rec, "RECOMMEND_END_TIME"));
        return with(result("SUCCESS", "data", found), "message", "");
    }

    // ---- helpers

    private static JsonObject result(String result, String key, Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        return with(o, key, value);
    }

    private static JsonObject with(JsonObject o, String key, Object value) {
        if ("_".equals(key)) return o;
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, (String) value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
