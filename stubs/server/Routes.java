/*
 * Stand-in for the app's server: the table from each endpoint of UserApiService (user/...),
 * OpenApiService (open/...) to its action on the store. Generic list/info/edit/delete handlers
 * serve most entities; code is written out only where an endpoint has its own rule.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import server.StandInServer.Refusal;

class Routes {
    private final StandInServer server;
    private final Random random = new Random();

    private Routes(StandInServer server) {
        this.server = server;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JSONObject copy(JSONObject row) {
        return (JSONObject) row.clone();
    }

    static Refusal refuse(String msg) {
        return new Refusal(1, msg);
    }

    static JSONObject tip(String tips) {
        return obj("type", 1, "tips", tips);
    }

    static String day(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private JSONObject config() {
        return (JSONObject) server.table("config").get(0);
    }

    /** The user/ or open/ prefix names the service; no path is shared by the two. */
    private void on(String path, StandInServer.Route route) {
        if (server.routes.put(path.substring(5), route) != null) {
            throw new IllegalStateException("two routes for " + path);
        }
    }

    static void register(StandInServer server) {
        Routes r = new Routes(server);
        r.account();
        r.home();
        r.policy();
        r.services();
        r.orders();
        r.me();
        r.companies();
        r.deals();
        r.ecosystem();
    }

    // ---- generic handlers ----

    private List<JSONObject> mine(Call q, String table) {
        long uid = q.uid();
        List<JSONObject> out = server.rows(table, r -> r.getLongValue("userId") == uid);
        out.sort(StandInServer.by("createdAt").reversed());
        return out;
    }

    private JSONObject own(Call q, String table, long id) {
        JSONObject row = server.get(table, id);
        if (row.getLongValue("userId") != q.uid()) {
            throw refuse("无权操作该记录");
        }
        return row;
    }

    /** Adds a row owned by the caller from the params, or edits the caller's row named by id. */
    private JSONObject edit(Call q, String table, JSONObject defaults) {
        JSONObject fields = q.fields();
        if (q.id() > 0) {
            JSONObject row = own(q, table, q.id());
            row.putAll(fields);
            return row;
        }
        JSONObject row = defaults == null ? new JSONObject() : defaults;
        row.putAll(fields);
        row.put("userId", q.uid());
        return server.insert(table, row);
    }

    /** Whether the viewer has set this mark (like, collection) on the row. */
    private boolean marked(long viewer, String kind, long id) {
        return !server.rows("marks", m -> m.getLongValue("userId") == viewer && kind.equals(m.getString("kind"))
                && m.getLongValue("target") == id).isEmpty();
    }

    private int marks(String kind, long id) {
        return server.rows("marks", m -> kind.equals(m.getString("kind")) && m.getLongValue("target") == id).size();
    }

    /** flag 1 sets the caller's mark on the row, flag 2 clears it. */
    private JSONObject mark(Call q, String kind, String table) {
        long uid = q.uid();
        long id = q.id();
        server.get(table, id);
        boolean on = marked(uid, kind, id);
        if (q.intParam("flag") == 1 && !on) {
            server.insert("marks", obj("userId", uid, "kind", kind, "target", id));
        } else if (q.intParam("flag") == 2 && on) {
            server.table("marks").removeIf(m -> ((JSONObject) m).getLongValue("userId") == uid
                    && kind.equals(((JSONObject) m).getString("kind")) && ((JSONObject) m).getLongValue("target") == id);
        }
        return tip(q.intParam("flag") == 1 ? "操作成功" : "已取消");
    }

    private List<JSONObject> markedRows(Call q, String kind, String table) {
        long uid = q.uid();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : server.rows("marks", m -> m.getLongValue("userId") == uid && kind.equals(m.getString("kind")))) {
            JSONObject row = server.find(table, m.getLongValue("target"));
            if (row != null) {
                out.add(row);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private List<JSONObject> sorted(List<JSONObject> rows, Call q, String param, String field) {
        if (q.has(param)) {
            Comparator<JSONObject> c = StandInServer.by(field);
            rows.sort(q.intParam(param) == 2 ? c.reversed() : c);
        }
        return rows;
    }

    private void notice(long userId, String title, String desc, String link) {
        server.insert("notices", obj("userId", userId, "title", title, "desc", desc, "link", link, "readFlag", 0,
                "content", new JSONArray()));
    }

    private void points(JSONObject user, int change, String desc) {
        if (user.getIntValue("points") + change < 0) {
            throw refuse("积分不足");
        }
        user.put("points", user.getIntValue("points") + change);
        server.insert("pointLogs", obj("userId", user.get("id"), "change", change, "desc", desc,
                "createdString", day(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")));
    }

    // ---- login and the account ----

    private void account() {
        on("open/sendCode", q -> {
            String phone = q.need("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) {
                throw refuse("手机号格式不正确");
            }
            // The zero-padded six-digit code is only stored for checkCode to compare. No SMS is
            // sent in this stub, so a client can get the code only from the server side.
            StandInServer.putCode(phone, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        on("user/codeLogin", q -> login(userByPhone(checkCode(q), q)));
        // Every call is refused here, and no carrier one-click login service is reached, so the
        // screens have to fall back to the code login.
        on("user/oneClickLogin", q -> {
            throw refuse("本机号码一键登录不可用，请使用验证码登录");
        });
        on("user/account/wxLogin", q -> {
            // The sent code is used as the openId just as it is. WeChat's own login instead
            // exchanges a one-time code for an openid through its server API. Here the same code
            // string always finds the same user, and a new code makes a new user.
            String openId = q.need("code", "微信授权失败");
            List<JSONObject> found = server.rows("users", u -> openId.equals(u.getString("openId")));
            JSONObject user = found.isEmpty() ? newUser(null, q) : found.get(0);
            user.put("openId", openId);
            return login(user);
        });
        on("user/bindPhone", q -> {
            String phone = checkCode(q);
            JSONObject wx = q.me();
            List<JSONObject> same = server.rows("users", u -> phone.equals(u.getString("phone")) && u != wx);
            if (same.isEmpty()) {
                wx.put("phone", phone);
                return login(wx);
            }
            same.get(0).put("openId", wx.getString("openId"));
            server.delete("users", wx);
            return login(same.get(0));
        });
        on("user/info", q -> userInfo(q.me()));
        on("user/edit", q -> {
            JSONObject user = q.me();
            for (String k : Arrays.asList("headImage", "name", "sex", "city", "cardId", "trueName")) {
                if (q.params.containsKey(k)) {
                    user.put(k, q.params.get(k));
                }
            }
            if (q.params.containsKey("birthday")) {
                user.put("birthday", millis(q.params.getLongValue("birthday")));
            }
            return userInfo(user);
        });
        on("user/deleteUser", q -> {
            server.insert("deleteRequests", obj("userId", q.uid()));
            return tip("注销申请已提交，客户经理将与您联系办理");
        });
        on("user/getUser", q -> {
            JSONObject user = q.me();
            boolean drawn = day(System.currentTimeMillis(), "yyyyMMdd").equals(user.getString("freeDrawDay"));
            return obj("id", user.get("id"), "chatlogin", user.getIntValue("chatlogin"), "points", user.getIntValue("points"),
                    "needPoints", config().getIntValue("drawPoints"), "dayprize", drawn ? 0 : 1);
        });
        on("user/chatLogin", q -> {
            q.me().put("chatlogin", 1);
            return null;
        });
    }

    private String checkCode(Call q) {
        String phone = q.need("phone", "请输入手机号");
        String code = q.need("code", "请输入验证码");
        if (!code.equals(StandInServer.lastCode(phone))) {
            throw refuse("验证码错误");
        }
        StandInServer.useCode(phone);
        return phone;
    }

    private JSONObject userByPhone(String phone, Call q) {
        List<JSONObject> found = server.rows("users", u -> phone.equals(u.getString("phone")));
        return found.isEmpty() ? newUser(phone, q) : found.get(0);
    }

    private JSONObject newUser(String phone, Call q) {
        JSONArray staff = server.table("staff");
        JSONObject manager = staff.getJSONObject(server.table("users").size() % staff.size());
        JSONObject user = server.insert("users", obj("phone", phone, "name", phone == null ? "微信用户" : "用户" + phone.substring(7),
                "headImage", "", "level", 1, "levelProcess", 0, "sex", 0, "points", 0, "balance", "0.00",
                "turntableNum", config().getIntValue("turntableDraws"), "staffId", manager.get("id")));
        JSONObject inviter = q.has("inviterId") ? server.find("users", q.params.getLongValue("inviterId")) : null;
        if (inviter != null) {
            user.put("inviterId", inviter.get("id"));
            points(inviter, config().getIntValue("invitePoints"), "邀请好友注册");
            inviter.put("turntableNum", inviter.getIntValue("turntableNum") + 1);
        }
        notice(user.getLongValue("id"), "欢迎加入", "注册成功，您的专属客户经理是" + manager.getString("name"), "");
        return user;
    }

    private JSONObject login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.tokens.put(token, user.getLongValue("id"));
        user.put("lastLogin", System.currentTimeMillis());
        JSONObject staff = server.get("staff", user.getLongValue("staffId"));
        JSONObject bean = obj("id", user.get("id"), "name", user.get("name"), "headImage", user.get("headImage"),
                "level", user.get("level"), "levelProcess", user.get("levelProcess"), "phone", user.getString("phone"),
                "servicePhone", staff.get("phone"), "serviceName", staff.get("name"), "serviceHeadImage", staff.get("headImage"),
                "sex", user.get("sex"), "birthday", user.get("birthday"), "lastLogin", user.get("lastLogin"),
                "points", user.get("points"), "balance", user.get("balance"), "shopingCartNum", 0,
                "noticeNoReadNum", unread(user.getLongValue("id")), "defaultCompanyName", defaultCompanyName(user));
        return obj("token", token, "user", bean);
    }

    private JSONObject userInfo(JSONObject user) {
        return obj("id", user.get("id"), "name", user.get("name"), "headImage", user.get("headImage"), "sex", user.get("sex"),
                "birthday", user.getLongValue("birthday"), "city", user.get("city"), "trueName", user.get("trueName"),
                "cardId", user.get("cardId"), "phone", user.get("phone"));
    }

    private int unread(long uid) {
        return server.rows("notices", n -> n.getLongValue("userId") == uid && n.getIntValue("readFlag") == 0).size();
    }

    // ---- home page ----

    private void home() {
        on("open/banners", q -> obj("banners", obj("position1", obj("list", server.table("banners")))));
        on("open/index/content", q -> obj("companyNum", String.valueOf(config().getIntValue("companyNumBase") + server.table("companies").size()),
                "companyTime", config().getString("companyTime")));
        on("open/videoAndArticle", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : server.rows("videos", r -> true)) {
                out.add(obj("id", v.get("id"), "type", 1, "title", v.get("title"), "content", v.get("content"), "cover", v.get("cover"),
                        "background", v.get("cover"), "playNum", v.get("playNum"), "upNum", marks("videoUp", v.getLongValue("id"))));
            }
            for (JSONObject a : server.rows("articles", r -> true)) {
                out.add(obj("id", a.get("id"), "type", 2, "title", a.get("title"), "content", a.get("cateName"), "cover", a.get("cover"),
                        "background", a.get("cover"), "playNum", a.get("playNum"), "upNum", marks("articleUp", a.getLongValue("id"))));
            }
            return out;
        });
        on("user/topNum", q -> {
            long uid = q.uid();
            return obj("collectionNum", server.rows("marks", m -> m.getLongValue("userId") == uid && m.getString("kind").endsWith("Collection")).size(),
                    "points", q.me().getIntValue("points"), "serviceNum", orders(uid, 2).size(),
                    "userCouponNum", coupons(uid, 1).size(), "companyNum", myCompanies(uid).size(), "logNum", unread(uid));
        });
        on("user/noticeList", q -> {
            List<JSONObject> list = mine(q, "notices");
            return q.paged(list);
        });
        on("user/notice/read", q -> {
            own(q, "notices", q.id()).put("readFlag", 1);
            return null;
        });
        on("user/notice/readAll", q -> {
            mine(q, "notices").forEach(n -> n.put("readFlag", 1));
            return null;
        });
        on("open/newsPicture", q -> {
            JSONArray news = server.table("news");
            int today = (int) (System.currentTimeMillis() / 86400000L);
            // The poster comes as a PNG data URI: NewsActivity shows it and decodes it to share.
            String image = news.getJSONObject(today % news.size()).getString("image");
            return "data:image/png;base64," + java.util.Base64.getEncoder()
                    .encodeToString(Picture.png(image.substring(image.indexOf("/img/"))));
        });
        on("open/content/info", q -> {
            List<JSONObject> found = server.rows("contents", c -> q.str("key").equals(c.getString("key")));
            if (found.isEmpty()) {
                throw refuse("内容不存在");
            }
            return obj("contents", found.get(0).get("contents"));
        });
        // The policy and signature come back empty and the key id is a fixed word. An Aliyun OSS
        // post policy, by contrast, carries a Base64 policy and its signature. The host and dir
        // point back at this server.
        on("open/oss/policy", q -> obj("host", server.url(), "dir", server.url() + "files/" + day(System.currentTimeMillis(), "yyyyMMdd") + "/",
                "accessKeyId", "stand-in", "policy", "", "signature", ""));
        on("user/advice/submit", q -> {
            q.need("desc", "请填写反馈内容");
            edit(q, "feedback", null);
            return null;
        });
        on("open/NewCouponInfo", q -> {
            JSONObject user = q.has("id") ? server.find("users", q.id()) : q.user;
            return user != null && user.getBooleanValue("newCoupon") ? 0 : 1;
        });
        on("user/getNewCoupon", q -> {
            JSONObject user = q.me();
            if (user.getBooleanValue("newCoupon")) {
                throw refuse("您已领取过新人券");
            }
            user.put("newCoupon", true);
            for (Object c : config().getJSONArray("newPeopleCoupons")) {
                giveCoupon(user.getLongValue("id"), ((Number) c).longValue(), "new");
            }
            return "领取成功";
        });
        on("open/newTurntableInfo", q -> config().getIntValue("turntable"));
        on("user/turntableNum", q -> q.me().getIntValue("turntableNum"));
        on("user/getTurntableNum", q -> q.me().getIntValue("turntableNum"));
        on("user/newTurntableOpen", q -> {
            JSONObject user = q.me();
            if (user.getIntValue("turntableNum") <= 0) {
                return 2;
            }
            user.put("turntableNum", user.getIntValue("turntableNum") - 1);
            if (random.nextDouble() < config().getDoubleValue("turntableWinRate")) {
                giveCoupon(user.getLongValue("id"), config().getLongValue("turntableCoupon"), "turntable");
                return 1;
            }
            return 0;
        });
    }

    // ---- policy: articles, videos, tax knowledge ----

    private void policy() {
        on("open/article/cates", q -> server.table("articleCates"));
        // Without categories: the articles of the policy categories (company news, cid 4, is not one).
        on("open/article/list", q -> q.paged(server.rows("articles", a -> q.match(a, "cids", "cid")
                && (q.has("cids") || server.find("articleCates", a.getLongValue("cid")) != null))));
        on("open/article/info", q -> {
            JSONObject a = copy(server.get("articles", q.id()));
            long v = q.viewer();
            a.put("upNum", marks("articleUp", q.id()));
            a.put("upEd", marked(v, "articleUp", q.id()) ? 1 : 0);
            a.put("collectionNum", marks("articleCollection", q.id()));
            a.put("collectionEd", marked(v, "articleCollection", q.id()) ? 1 : 0);
            a.put("otherArticle", server.rows("articles", o -> o.getLongValue("id") != q.id() && o.get("cid").equals(a.get("cid"))));
            return a;
        });
        on("open/article/play", q -> {
            JSONObject a = server.get("articles", q.id());
            a.put("playNum", a.getIntValue("playNum") + 1);
            return tip("ok");
        });
        on("user/article/up", q -> mark(q, "articleUp", "articles"));
        on("user/article/collection", q -> mark(q, "articleCollection", "articles"));
        on("user/article/collectionList", q -> q.paged(markedRows(q, "articleCollection", "articles")));
        on("open/video/list", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : server.rows("videos", v -> q.match(v, "cids", "cid"))) {
                out.add(video(v, q.viewer()));
            }
            return q.paged(out);
        });
        on("open/video/info", q -> video(server.get("videos", q.id()), q.viewer()));
        on("open/video/play", q -> {
            JSONObject v = server.get("videos", q.id());
            v.put("playNum", v.getIntValue("playNum") + 1);
            return video(v, q.viewer());
        });
        on("user/video/up", q -> mark(q, "videoUp", "videos"));
        on("user/video/collection", q -> mark(q, "videoCollection", "videos"));
        on("user/video/collectionList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : markedRows(q, "videoCollection", "videos")) {
                out.add(video(v, q.uid()));
            }
            return q.paged(out);
        });
        on("open/knowledge/list", q -> q.paged(server.rows("knowledge", k -> true)));
        on("open/knowledge/info", q -> server.get("knowledge", q.id()));
    }

    private JSONObject video(JSONObject v, long viewer) {
        JSONObject out = copy(v);
        long id = v.getLongValue("id");
        out.put("createAtString", day(v.getLongValue("createdAt"), "yyyy-MM-dd"));
        out.put("upNum", marks("videoUp", id));
        out.put("upEd", marked(viewer, "videoUp", id) ? 1 : 0);
        out.put("collectionNum", marks("videoCollection", id));
        out.put("collectionEd", marked(viewer, "videoCollection", id) ? 1 : 0);
        return out;
    }

    // ---- the service catalogue ----

    private void services() {
        on("open/itemCate/getAll", q -> server.table("itemCates"));
        on("open/item/getByCid", q -> server.rows("items", i -> i.getLongValue("cid") == q.params.getLongValue("cid")));
        on("open/nservice/hot", q -> server.rows("items", i -> i.getIntValue("hot") == 1));
        on("open/nservice/allItem", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (Object c : server.table("itemCates")) {
                JSONObject cate = (JSONObject) c;
                out.add(obj("name", cate.get("name"), "itemList", server.rows("items", i -> i.get("cid").equals(cate.get("id")))));
            }
            return out;
        });
        on("open/item/search", q -> q.paged(server.rows("items", i -> q.match(i, "keyword", "title"))));
        on("open/nservice/Item", q -> {
            JSONObject item = copy(server.get("items", q.id()));
            item.put("recommand", server.rows("items", i -> i.get("cid").equals(item.get("cid")) && i.getLongValue("id") != q.id()));
            return item;
        });
        on("open/nservice/activityItem", q -> server.rows("items", i -> i.getIntValue("activity") == 1));
        on("open/nservice/evaluation", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject e : server.rows("evaluations", e -> e.getLongValue("itemId") == q.params.getLongValue("itemId"))) {
                JSONObject row = copy(e);
                JSONObject user = server.find("users", e.getLongValue("userId"));
                row.put("user", user == null || e.getIntValue("openshow") == 2 ? obj("name", "匿名用户", "headImage", "")
                        : obj("name", user.get("name"), "headImage", user.get("headImage")));
                out.add(row);
            }
            out.sort(StandInServer.by("createdAt").reversed());
            return q.paged(out);
        });
        on("open/mySerives", q -> {
            JSONObject user = server.find("users", q.viewer());
            JSONObject staff = server.get("staff", user == null ? server.table("staff").getJSONObject(0).getLongValue("id") : user.getLongValue("staffId"));
            return obj("name", staff.get("name"), "phoneString", staff.get("phone"), "wechatImage", staff.get("wechatImage"));
        });
        on("open/stores", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject st : server.rows("stores", r -> true)) {
                JSONObject row = copy(st);
                double dLat = Math.toRadians(st.getDoubleValue("lat") - q.params.getDoubleValue("lat"));
                double dLon = Math.toRadians(st.getDoubleValue("lon") - q.params.getDoubleValue("lon"));
                double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(q.params.getDoubleValue("lat")))
                        * Math.cos(Math.toRadians(st.getDoubleValue("lat"))) * Math.pow(Math.sin(dLon / 2), 2);
                row.put("distance", Math.round(12742.0 * Math.asin(Math.sqrt(a)) * 100) / 100.0);
                out.add(row);
            }
            out.sort(StandInServer.by("distance"));
            return out;
        });
    }

    // ---- orders and payment ----

    private void orders() {
        on("user/norder/couponByItemId", q -> {
            JSONObject item = server.get("items", q.params.getLongValue("itemId"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject uc : coupons(q.uid(), 1)) {
                JSONObject c = server.get("coupons", uc.getLongValue("couponId"));
                if (applies(c, item)) {
                    out.add(obj("couponNo", uc.get("couponNo"), "title", c.get("title"), "couponPrice", c.get("denomination")));
                }
            }
            return out;
        });
        on("user/norder/add", q -> {
            JSONObject item = server.get("items", q.params.getLongValue("itemId"));
            double price = item.getDoubleValue("price");
            JSONArray chosen = q.arr("attributeList");
            for (Object o : chosen) {
                price += option(item, (JSONObject) o).getDoubleValue("price");
            }
            JSONObject order = newOrder(q, item, price, 1);
            if (item.getDoubleValue("showPrice") > 0) {
                // The chosen options cost as much more at the original price as at the price.
                order.put("originalPrice", money(item.getDoubleValue("showPrice") + price - item.getDoubleValue("price")));
            }
            order.put("attributeList", chosen);
            if (q.has("companyId")) {
                JSONObject company = myCompany(q, q.params.getLongValue("companyId"));
                order.put("companyId", company.get("id"));
                order.put("companyName", company.get("name"));
            }
            if (q.has("couponNo")) {
                List<JSONObject> uc = server.rows("userCoupons", c -> q.str("couponNo").equals(c.getString("couponNo"))
                        && c.getLongValue("userId") == q.uid() && c.getIntValue("state") == 1);
                JSONObject c = uc.isEmpty() ? null : server.get("coupons", uc.get(0).getLongValue("couponId"));
                if (c == null || !applies(c, item) || c.getDoubleValue("priceLimit") > price) {
                    throw refuse("优惠券不可用");
                }
                uc.get(0).put("state", 2);
                order.put("couponNo", q.str("couponNo"));
                order.put("couponPrice", c.getString("denomination"));
                price = Math.max(0, price - c.getDoubleValue("denomination"));
            }
            order.put("firmPrice", money(price));
            inviteOrder(q.me());
            return obj("type", 1, "orderId", order.get("id"), "orderNum", order.get("orderNum"), "tips", order.get("firmPrice"));
        });
        on("user/norder/activityAdd", q -> {
            JSONObject item = server.get("items", q.params.getLongValue("itemId"));
            long now = System.currentTimeMillis();
            if (item.getIntValue("activity") != 1 || now < item.getLongValue("dateStart") || now > item.getLongValue("dateEnd")) {
                throw refuse("活动未开始或已结束");
            }
            if (item.getIntValue("yishou") >= item.getIntValue("kucun")) {
                throw refuse("已抢光");
            }
            item.put("yishou", item.getIntValue("yishou") + 1);
            JSONObject order = newOrder(q, item, item.getDoubleValue("price"), 2);
            order.put("firmPrice", money(item.getDoubleValue("price")));
            return obj("orderId", order.get("id"));
        });
        on("user/norder/list", q -> {
            int type = q.intParam("type");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : mine(q, "orders")) {
                int st = o.getIntValue("status");
                if (type == 0 || (type == 1 && st == 1) || (type == 2 && st == 2) || (type == 3 && st == 3) || (type == 4 && (st == 4 || st == 6))) {
                    out.add(orderView(o));
                }
            }
            return q.paged(out);
        });
        on("user/norder/info", q -> orderView(own(q, "orders", q.id())));
        on("user/orderNum", q -> {
            long uid = q.uid();
            return obj("toBePaid", orders(uid, 1).size(), "haveInHand", orders(uid, 2).size(), "completed", orders(uid, 3).size(),
                    "refund", orders(uid, 4).size() + orders(uid, 6).size());
        });
        on("user/norder/cancel", q -> {
            JSONObject o = orderIn(q, 1, "只有待付款的订单可以取消");
            o.put("status", 5);
            o.put("cancelType", q.intParam("cancelType"));
            server.rows("userCoupons", c -> c.getString("couponNo").equals(o.getString("couponNo"))).forEach(c -> c.put("state", 1));
            notice(q.uid(), "订单已取消", "订单" + o.getString("orderNum") + "已取消", "");
            return tip("订单已取消");
        });
        on("user/norder/delete", q -> {
            JSONObject o = own(q, "orders", q.params.getLongValue("orderId"));
            if (o.getIntValue("status") != 4 && o.getIntValue("status") != 5) {
                throw refuse("该订单不能删除");
            }
            server.delete("orders", o);
            return tip("订单已删除");
        });
        on("user/norder/evaluation", q -> {
            JSONObject o = orderIn(q, 3, "订单完成后才能评价");
            if (o.getBooleanValue("evaluated")) {
                throw refuse("该订单已评价");
            }
            o.put("evaluated", true);
            JSONObject e = q.fields();
            if (e.containsKey("tags")) {
                e.put("tags", JSON.toJSONString(e.get("tags")));
            }
            e.put("userId", q.uid());
            e.put("itemId", o.get("itemId"));
            server.insert("evaluations", e);
            return tip("评价成功");
        });
        on("user/norder/afterSale", q -> {
            JSONObject o = orderIn(q, 3, "订单完成后才能申请售后");
            o.put("status", 6);
            o.put("afterPrice", q.str("refund").isEmpty() ? o.getString("firmPrice") : q.str("refund"));
            o.put("afterType", q.intParam("afterType"));
            o.put("afterDesc", q.str("desc"));
            return tip("售后申请已提交");
        });
        on("user/norder/afterSale/cancel", q -> {
            orderIn(q, 6, "该订单没有进行中的售后").put("status", 3);
            return tip("售后已取消");
        });
        on("user/norder/speed", q -> speed(own(q, "orders", q.id())));
        on("user/norder/speedNew", q -> {
            JSONObject speed = speed(own(q, "orders", q.id()));
            JSONArray nodes = speed.getJSONArray("itemProcessNodeList");
            speed.put("finishDataString", nodes.isEmpty() ? "" : nodes.getJSONObject(0).getString("finishDataString"));
            return speed;
        });
        on("user/pay/result", q -> payResult(own(q, "orders", q.params.getLongValue("orderId"))));
        on("user/pay/resultForOrderNum", q -> {
            List<JSONObject> found = server.rows("orders", o -> q.str("orderNum").equals(o.getString("orderNum")) && o.getLongValue("userId") == q.uid());
            if (found.isEmpty()) {
                throw refuse("订单不存在");
            }
            return payResult(found.get(0));
        });
        // The pay data for the Alipay mini-program channel, as a JSON text whose "content" the
        // pay plugin takes; the order stays unpaid (no pay channel is reached here).
        on("user/app/ali/payInfoByOrderNumNew", q -> {
            List<JSONObject> found = server.rows("orders", o -> q.str("orderNum").equals(o.getString("orderNum")) && o.getLongValue("userId") == q.uid());
            if (found.isEmpty() || found.get(0).getIntValue("status") != 1) {
                throw refuse("订单不存在或不是待支付状态");
            }
            JSONObject o = found.get(0);
            return JSON.toJSONString(obj("content", JSON.toJSONString(obj("orderNum", o.get("orderNum"), "totalAmount", o.get("firmPrice")))));
        });
        on("user/companyTaxation/myItem", q -> {
            List<JSONObject> out = itemRows(q, 2);
            for (JSONObject c : myCompanies(q.uid())) {
                JSONObject a = server.find("agents", c.getLongValue("agentId"));
                if (a != null) {
                    // The row shows the company's latest quarter, as its financial results do.
                    JSONObject last = server.rows("taxation", r -> r.getLongValue("companyId") == c.getLongValue("id")).stream()
                            .max(Comparator.comparingInt(r -> r.getIntValue("year") * 10 + r.getIntValue("quarter"))).orElse(obj());
                    out.add(obj("orderId", 0, "companyId", c.get("id"), "companyName", c.get("name"),
                            "itemName", server.get("items", a.getLongValue("agentMonthItemId")).get("title"),
                            "quarterString", last.get("quarterString"), "income", last.getDoubleValue("income"), "allTax", last.getDoubleValue("allTax")));
                }
            }
            return out;
        });
        on("user/companyTaxation/oldItem", q -> itemRows(q, 3));
        on("user/nservice/MyItems", q -> itemRows(q, 2));
        on("user/nservice/MyCompany", q -> {
            JSONObject c = defaultCompany(q.me());
            return c == null ? null : obj("id", c.get("id"), "name", c.get("name"));
        });
        on("user/nservice/MyCompanyAndItem", q -> {
            JSONObject c = defaultCompany(q.me());
            if (c == null) {
                return null;
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject o : orders(q.uid(), 2)) {
                if (o.getLongValue("companyId") == c.getLongValue("id")) {
                    items.add(obj("orderId", o.get("id"), "title", o.get("itemName"), "icon", o.get("icon")));
                }
            }
            return obj("id", c.get("id"), "name", c.get("name"), "itemList", items);
        });
    }

    /** Dates the screens send in seconds and read back in milliseconds. */
    static long millis(long t) {
        return t < 100000000000L ? t * 1000 : t;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    private JSONObject option(JSONObject item, JSONObject chosen) {
        long contentId = chosen.getJSONObject("content").getLongValue("id");
        for (Object a : item.getJSONArray("attributeList")) {
            for (Object c : ((JSONObject) a).getJSONArray("contentuser")) {
                if (((JSONObject) c).getLongValue("id") == contentId) {
                    return (JSONObject) c;
                }
            }
        }
        throw refuse("规格不存在");
    }

    private JSONObject newOrder(Call q, JSONObject item, double price, int saleType) {
        JSONObject user = q.me();
        JSONObject staff = server.get("staff", user.getLongValue("staffId"));
        JSONObject cate = server.find("itemCates", item.getLongValue("cid"));
        long now = System.currentTimeMillis();
        JSONObject order = server.insert("orders", obj("userId", user.get("id"), "itemId", item.get("id"), "saleType", saleType,
                "orderNum", day(now, "yyyyMMddHHmmss") + (server.nextSeq() % 1000), "status", 1,
                "itemName", item.get("title"), "itemCateName", cate == null ? "" : cate.get("name"),
                "itemRecommendation", item.get("recommendation"), "icon", item.get("icon"),
                "originalPrice", money(item.getDoubleValue("showPrice") > 0 ? item.getDoubleValue("showPrice") : price),
                "discountPrice", money(price), "servicePhone", staff.get("phone"), "content", q.str("content")));
        order.put("serviceNum", "S" + order.get("orderNum"));
        notice(user.getLongValue("id"), "订单已提交", "您的订单" + order.getString("orderNum") + "已提交，请及时支付", "");
        return order;
    }

    /** The order as the screens read it: the state and buttons follow its status. */
    private JSONObject orderView(JSONObject o) {
        JSONObject v = copy(o);
        int st = o.getIntValue("status");
        v.put("state", st);
        v.put("payBtn", st == 1);
        v.put("cancelBtn", st == 1);
        v.put("seekBtn", true);
        v.put("speedBtn", st == 2);
        v.put("afterBtn", st == 3);
        v.put("evaluateBtn", st == 3 && !o.getBooleanValue("evaluated"));
        v.put("deleteBtn", st == 4 || st == 5);
        v.put("againBtn", st == 5);
        v.put("disAfterBtn", st == 6);
        v.put("process", process(o));
        for (String k : Arrays.asList("otherPrice", "balance", "couponPrice", "discountPrice")) {
            v.putIfAbsent(k, "0.00");
        }
        JSONArray list = new JSONArray();
        list.add(obj("name", "订单编号:", "value", o.get("orderNum"), "copyFlag", 1));
        list.add(obj("name", "服务编号:", "value", o.get("serviceNum"), "copyFlag", 1));
        list.add(obj("name", "下单时间:", "value", day(o.getLongValue("createdAt"), "yyyy-MM-dd HH:mm:ss"), "copyFlag", 0));
        if (o.containsKey("companyName")) {
            list.add(obj("name", "服务企业:", "value", o.get("companyName"), "copyFlag", 0));
        }
        if (!o.getString("content").isEmpty()) {
            list.add(obj("name", "备注:", "value", o.get("content"), "copyFlag", 0));
        }
        v.put("list", list);
        return v;
    }

    private List<JSONObject> orders(long uid, int status) {
        return server.rows("orders", o -> o.getLongValue("userId") == uid && o.getIntValue("status") == status);
    }

    private JSONObject orderIn(Call q, int status, String msg) {
        JSONObject o = own(q, "orders", q.params.getLongValue("orderId"));
        if (o.getIntValue("status") != status) {
            throw refuse(msg);
        }
        return o;
    }

    private JSONObject payResult(JSONObject o) {
        int st = o.getIntValue("status");
        return obj("id", o.get("id"), "firmPrice", (long) o.getDoubleValue("firmPrice"), "serviceNum", o.get("serviceNum"),
                "payFlag", st == 2 || st == 3 ? 1 : st == 1 ? 0 : 2, "payString", st == 1 ? "待支付" : st == 2 || st == 3 ? "已支付" : "已关闭");
    }

    private JSONObject speed(JSONObject o) {
        JSONObject item = server.get("items", o.getLongValue("itemId"));
        JSONArray done = o.getJSONArray("nodesDone");
        JSONArray nodes = new JSONArray();
        JSONArray process = item.getJSONArray("process");
        for (int i = 0; i < process.size(); i++) {
            Long at = done != null && i < done.size() ? done.getLong(i) : null;
            nodes.add(obj("title", process.getString(i), "desc", process.getString(i),
                    "finishDataString", at == null ? "" : day(at, "yyyy-MM-dd"), "finishTimeString", at == null ? "" : day(at, "HH:mm")));
        }
        int doneNum = done == null ? 0 : done.size();
        return obj("itemName", o.get("itemName"), "icon", o.get("icon"), "servicePhone", o.get("servicePhone"),
                "speedNum", process.isEmpty() ? 0 : doneNum * 100 / process.size(),
                "nextString", doneNum < process.size() ? process.getString(doneNum) : "", "overState", doneNum >= process.size() ? 1 : 0,
                "itemProcessNodeList", nodes);
    }

    /** The order's latest progress as it is now: the step under way, as its progress shows it, else its state's word. */
    private String process(JSONObject o) {
        int st = o.getIntValue("status");
        String next = st == 2 ? speed(o).getString("nextString") : "";
        return !next.isEmpty() ? next : new String[] {"", "等待付款", "进行中", "已完成", "退款成功", "交易关闭", "退款中"}[st];
    }

    private List<JSONObject> itemRows(Call q, int status) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders(q.uid(), status)) {
            JSONArray nodes = speed(o).getJSONArray("itemProcessNodeList");
            int doneNum = o.getJSONArray("nodesDone") == null ? 0 : o.getJSONArray("nodesDone").size();
            JSONObject last = nodes.isEmpty() ? obj() : nodes.getJSONObject(Math.max(0, doneNum - 1));
            out.add(obj("orderId", o.get("id"), "companyId", o.getLongValue("companyId"), "companyName", o.getString("companyName"),
                    "itemName", o.get("itemName"), "title", last.get("title"), "desc", doneNum > 0 ? "已完成" : "未开始",
                    "finishDataString", last.get("finishDataString"), "finishTimeString", last.get("finishTimeString")));
        }
        return out;
    }

    // ---- me: coupons, points, invitations, invoices, reminders, campaigns ----

    private JSONObject giveCoupon(long uid, long couponId, String source) {
        JSONObject c = server.get("coupons", couponId);
        return server.insert("userCoupons", obj("userId", uid, "couponId", couponId, "source", source, "state", 1,
                "couponNo", "C" + server.nextSeq() + uid, "validAt", System.currentTimeMillis() + c.getLongValue("days") * 86400000L));
    }

    /** type 1 usable, 2 used, 3 expired. */
    private List<JSONObject> coupons(long uid, int type) {
        long now = System.currentTimeMillis();
        return server.rows("userCoupons", c -> c.getLongValue("userId") == uid && (type == 2 ? c.getIntValue("state") == 2
                : c.getIntValue("state") == 1 && (type == 1) == (c.getLongValue("validAt") > now)));
    }

    private boolean applies(JSONObject coupon, JSONObject item) {
        int cond = coupon.getIntValue("conditionType");
        return cond == 1 || (cond == 2 && Call.strings(coupon.get("items")).contains(item.getString("id")))
                || (cond == 3 && Call.strings(coupon.get("itemCates")).contains(item.getString("cid")));
    }

    /** An invitee's first order makes them an old customer and earns the inviter a campaign coupon. */
    private void inviteOrder(JSONObject user) {
        JSONObject inviter = user.containsKey("inviterId") ? server.find("users", user.getLongValue("inviterId")) : null;
        if (inviter != null && !user.getBooleanValue("oldFlag")) {
            user.put("oldFlag", true);
            user.put("oldTime", System.currentTimeMillis());
            giveCoupon(inviter.getLongValue("id"), config().getLongValue("oldCoupon"), "old");
        }
    }

    private List<JSONObject> invitees(long uid, boolean ordered) {
        return server.rows("users", u -> u.getLongValue("inviterId") == uid && (!ordered || u.getBooleanValue("oldFlag")));
    }

    private void me() {
        on("user/myAll", q -> {
            JSONObject u = q.me();
            long uid = u.getLongValue("id");
            JSONObject staff = server.get("staff", u.getLongValue("staffId"));
            return obj("id", uid, "name", u.get("name"), "headImage", u.get("headImage"), "phone", u.get("phone"),
                    "level", u.get("level"), "levelProcess", u.get("levelProcess"), "points", u.get("points"),
                    "collectionNum", server.rows("marks", m -> m.getLongValue("userId") == uid && m.getString("kind").endsWith("Collection")).size(),
                    "toBePaid", orders(uid, 1).size(), "haveInHand", orders(uid, 2).size(), "completed", orders(uid, 3).size(),
                    "refund", orders(uid, 4).size() + orders(uid, 6).size(), "noticeNoReadNum", unread(uid),
                    "serviceName", staff.get("name"), "servicePhone", staff.get("phone"), "serviceHeadImage", staff.get("headImage"),
                    "serviceWechatImage", staff.get("wechatImage"), "serviceNum", orders(uid, 2).size(),
                    "userCouponNum", coupons(uid, 1).size(),
                    "myCompanyApply", server.rows("members", m -> m.getLongValue("userId") == uid && m.getIntValue("delFlag") == 0).size());
        });
        on("user/coupon/list", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject uc : coupons(q.uid(), q.intParam("type"))) {
                out.add(obj("validAt", uc.get("validAt"), "servicePhone", server.get("staff", q.me().getLongValue("staffId")).get("phone"),
                        "coupon", server.get("coupons", uc.getLongValue("couponId"))));
            }
            return q.paged(out);
        });
        on("user/market/userPoints", q -> obj("points", q.me().getIntValue("points")));
        on("user/market/logList", q -> q.paged(server.rows("pointLogs", l -> l.getLongValue("userId") == q.uid()
                && (q.intParam("type") <= 1 || (q.intParam("type") == 2) == (l.getIntValue("change") > 0)))));
        on("open/market/list", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : server.rows("market", r -> true)) {
                JSONObject c = server.get("coupons", m.getLongValue("couponId"));
                out.add(obj("id", m.get("id"), "hot", m.get("hot"), "integral", m.get("integral"), "stock", m.get("stock"),
                        "couponDenomination", c.get("denomination"), "couponPriceLimit", c.get("priceLimit")));
            }
            return q.paged(out);
        });
        on("open/market/info", q -> {
            JSONObject m = server.get("market", q.id());
            JSONObject c = server.get("coupons", m.getLongValue("couponId"));
            return obj("id", m.get("id"), "integral", m.getString("integral"), "stock", m.getString("stock"),
                    "couponConditionType", c.get("conditionType"), "couponDenomination", c.get("denomination"),
                    "couponName", c.get("title"), "couponUseTips", c.get("useTips"),
                    "startString", day(System.currentTimeMillis(), "yyyy.MM.dd"),
                    "endString", day(System.currentTimeMillis() + c.getLongValue("days") * 86400000L, "yyyy.MM.dd"));
        });
        on("user/market/exchange", q -> {
            JSONObject m = server.get("market", q.id());
            if (m.getIntValue("stock") <= 0) {
                throw refuse("已兑完");
            }
            points(q.me(), -m.getIntValue("integral"), "积分兑换优惠券");
            m.put("stock", m.getIntValue("stock") - 1);
            giveCoupon(q.uid(), m.getLongValue("couponId"), "market");
            return tip("兑换成功");
        });
        on("user/myQr", q -> qr(q.me()));
        on("user/oldQr", q -> qr(q.me()));
        on("user/invate/old", q -> {
            long uid = q.uid();
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject u : invitees(uid, false)) {
                users.add(obj("headImage", u.get("headImage"), "phone", u.get("phone"), "oldFlag", u.getBooleanValue("oldFlag") ? 1 : 0,
                        "oldTime", u.getLongValue("oldTime")));
            }
            List<JSONObject> mineOld = server.rows("userCoupons", c -> c.getLongValue("userId") == uid && "old".equals(c.getString("source")));
            return obj("couponAll", mineOld.size(), "couponUse", mineOld.stream().filter(c -> c.getIntValue("state") == 2).count(),
                    "userList", users);
        });
        StandInServer.Route pointInfo = q -> {
            JSONObject u = q.me();
            long uid = u.getLongValue("id");
            List<JSONObject> logs = server.rows("pointLogs", l -> l.getLongValue("userId") == uid);
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject i : invitees(uid, false)) {
                users.add(obj("headImage", i.get("headImage"), "phone", i.get("phone"), "points", config().getIntValue("invitePoints")));
            }
            return obj("availablePoints", u.getIntValue("points"),
                    "cumulativePoints", logs.stream().mapToInt(l -> Math.max(0, l.getIntValue("change"))).sum(),
                    "consumeNum", invitees(uid, true).size(),
                    "headImage", u.get("headImage"), "userName", u.get("name"), "level", "LV" + u.getIntValue("level"),
                    "invatedNum", users.size(), "sjbQr", qr(u).get("ggqr"), "userList", users);
        };
        on("user/invate/pointInfo", pointInfo);
        on("user/invate/pointInfoNew", pointInfo);
        on("user/invate/invatedInfoNew", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject i : invitees(q.uid(), q.intParam("type") == 2)) {
                out.add(obj("name", i.get("name"), "phone", i.get("phone"), "headImage", i.get("headImage"),
                        "points", config().getIntValue("invitePoints"), "createdString", day(i.getLongValue("createdAt"), "yyyy-MM-dd")));
            }
            return out;
        });
        on("user/invate/invatedInfo", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject i : invitees(q.uid(), q.intParam("type") == 2)) {
                out.add(obj("name", i.get("name"), "phone", i.get("phone"), "createdString", day(i.getLongValue("createdAt"), "yyyy-MM-dd")));
            }
            return out;
        });
        on("user/invoice/list", q -> q.paged(mine(q, "invoices")));
        on("user/invoice/info", q -> own(q, "invoices", q.id()));
        on("user/invoice/edit", q -> {
            q.need("rise", "请填写发票抬头");
            if (q.id() > 0) {
                // An edit stores the title as sent: a field left out is cleared.
                own(q, "invoices", q.id()).keySet().retainAll(Arrays.asList("id", "userId", "createdAt"));
            }
            edit(q, "invoices", null);
            return tip(q.id() > 0 ? "修改成功" : "添加成功");
        });
        on("user/invoice/delete", q -> {
            server.delete("invoices", own(q, "invoices", q.id()));
            return tip("删除成功");
        });
        on("user/certificates/list", q -> {
            List<JSONObject> out = new ArrayList<>();
            long today = System.currentTimeMillis() / 86400000L;
            for (JSONObject c : mine(q, "certificates")) {
                if (q.intParam("type") == 0 || c.getIntValue("type") == q.intParam("type")) {
                    JSONObject row = copy(c);
                    long left = parseDay(c.getString("expireTime")) / 86400000L - today;
                    row.put("remindString", left < 0 ? "已过期" : "还有" + left + "天到期");
                    out.add(row);
                }
            }
            return q.paged(out);
        });
        on("user/certificates/info", q -> own(q, "certificates", q.id()));
        on("user/certificates/edit", q -> {
            q.need("name", "请填写证件名称");
            edit(q, "certificates", obj("switchs", 1));
            return tip("保存成功");
        });
        on("user/certificates/switchs", q -> {
            own(q, "certificates", q.id()).put("switchs", q.intParam("switchs"));
            return tip(q.intParam("switchs") == 1 ? "已开启提醒" : "已关闭提醒");
        });
        on("user/certificates/delete", q -> {
            server.delete("certificates", own(q, "certificates", q.id()));
            return tip("删除成功");
        });
        on("open/zdyNotice/info", q -> server.get("zdyNotices", q.id()));
        on("user/pointsPrize/open", q -> {
            JSONObject u = q.me();
            String today = day(System.currentTimeMillis(), "yyyyMMdd");
            if (today.equals(u.getString("freeDrawDay"))) {
                points(u, -config().getIntValue("drawPoints"), "积分抽奖");
            }
            u.put("freeDrawDay", today);
            JSONObject prize = drawPrize();
            JSONObject win = obj("id", 0);
            if (prize.getIntValue("type") != 1) {
                win = server.insert("wins", obj("userId", u.get("id"), "prizeName", prize.get("name"), "prizePhoto", prize.get("photo"),
                        "prizeType", prize.get("type"), "addTime", day(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")));
                if (prize.getIntValue("points") > 0) {
                    points(u, prize.getIntValue("points"), "抽奖获得积分");
                }
            }
            return obj("type", 1, "points", u.getIntValue("points"),
                    "pointsPrize", obj("type", prize.get("type"), "name", prize.get("name"), "winId", win.get("id")));
        });
        on("user/pointsPrize/winList", q -> q.paged(mine(q, "wins")));
        on("user/pointsPrize/edit", q -> {
            JSONObject win = own(q, "wins", q.id());
            for (String k : Arrays.asList("name", "addr", "phone")) {
                win.put(k, q.need(k, "请填写收货信息"));
            }
            return tip("保存成功");
        });
    }

    private JSONObject drawPrize() {
        JSONArray prizes = server.table("prizes");
        int total = 0;
        for (Object p : prizes) {
            total += ((JSONObject) p).getIntValue("weight");
        }
        int pick = random.nextInt(Math.max(1, total));
        for (Object p : prizes) {
            pick -= ((JSONObject) p).getIntValue("weight");
            if (pick < 0) {
                return (JSONObject) p;
            }
        }
        return prizes.getJSONObject(0);
    }

    private static long parseDay(String d) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(d).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private JSONObject qr(JSONObject user) {
        String base = server.url() + "qr/";
        return obj("id", user.get("id"), "ggqr", base + "invite/" + user.get("id") + ".png", "oldqr", base + "old/" + user.get("id") + ".png");
    }

    // ---- companies, staff, records ----

    private List<JSONObject> myCompanies(long uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : server.rows("members", m -> m.getLongValue("userId") == uid && m.getIntValue("delFlag") == 1)) {
            JSONObject c = server.find("companies", m.getLongValue("companyId"));
            if (c != null) {
                out.add(c);
            }
        }
        return out;
    }

    private JSONObject myCompany(Call q, long id) {
        for (JSONObject c : myCompanies(q.uid())) {
            if (c.getLongValue("id") == id) {
                return c;
            }
        }
        throw refuse("您不是该企业的成员");
    }

    private JSONObject defaultCompany(JSONObject user) {
        List<JSONObject> all = myCompanies(user.getLongValue("id"));
        for (JSONObject c : all) {
            if (c.getLongValue("id") == user.getLongValue("defaultCompanyId")) {
                return c;
            }
        }
        return all.isEmpty() ? null : all.get(0);
    }

    private String defaultCompanyName(JSONObject user) {
        JSONObject c = defaultCompany(user);
        return c == null ? "" : c.getString("name");
    }

    private JSONObject principal(long companyId) {
        List<JSONObject> p = server.rows("members", m -> m.getLongValue("companyId") == companyId && m.getIntValue("principal") == 1);
        return p.isEmpty() ? null : server.find("users", p.get(0).getLongValue("userId"));
    }

    private JSONObject companyRow(JSONObject c, JSONObject user) {
        JSONObject row = copy(c);
        row.put("isDefault", defaultCompany(user) == c ? 1 : 0);
        row.put("serviceNum", server.rows("orders", o -> o.getLongValue("companyId") == c.getLongValue("id")
                && o.getLongValue("userId") == user.getLongValue("id")).size());
        List<JSONObject> shop = server.rows("shops", sh -> sh.getLongValue("companyId") == c.getLongValue("id"));
        row.put("shopId", shop.isEmpty() ? null : shop.get(0).get("id"));
        row.put("agentId", c.getLongValue("agentId"));
        // The record's banner draws type 0 as a company page (1 is its add-company page).
        row.put("type", 0);
        return row;
    }

    private JSONObject apply(Call q, long companyId) {
        JSONObject c = server.get("companies", companyId);
        long uid = q.uid();
        if (!server.rows("members", m -> m.getLongValue("companyId") == companyId && m.getLongValue("userId") == uid).isEmpty()) {
            return obj("type", 1, "tips", "您已申请或已加入该企业");
        }
        server.insert("members", obj("companyId", companyId, "userId", uid, "principal", 0, "delFlag", 0));
        JSONObject boss = principal(companyId);
        if (boss != null) {
            notice(boss.getLongValue("id"), "企业成员申请", q.me().getString("phone") + "申请加入" + c.getString("name"), "");
        }
        return obj("type", 0, "tips", "申请已提交，请等待企业负责人审核");
    }

    private void companies() {
        StandInServer.Route list = q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : myCompanies(q.uid())) {
                out.add(companyRow(c, q.me()));
            }
            return q.paged(out);
        };
        on("user/company/companyList", list);
        StandInServer.Route archives = q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : myCompanies(q.uid())) {
                out.add(companyRow(c, q.me()));
            }
            return out;
        };
        on("user/companyArchives", archives);
        on("user/companyArchivesAll", archives);
        StandInServer.Route next = q -> {
            String name = q.need("name", "请输入企业名称");
            long uid = q.uid();
            List<JSONObject> same = server.rows("companies", c -> name.equals(c.getString("name")));
            if (same.isEmpty()) {
                JSONObject c = server.insert("companies", obj("name", name, "authentication", 0, "taxType", 0, "area", new JSONArray()));
                server.insert("members", obj("companyId", c.get("id"), "userId", uid, "principal", 1, "delFlag", 1));
                return obj("type", 1, "companyId", c.get("id"), "tips", "企业已添加，认证后可使用企业服务");
            }
            JSONObject c = same.get(0);
            if (!server.rows("members", m -> m.getLongValue("companyId") == c.getLongValue("id") && m.getLongValue("userId") == uid).isEmpty()) {
                return obj("type", 3, "companyId", c.get("id"), "tips", "您已添加该企业");
            }
            JSONObject boss = principal(c.getLongValue("id"));
            String phone = boss == null ? "" : boss.getString("phone");
            return obj("type", 2, "companyId", c.get("id"), "phone", phone,
                    "tips", "该企业已被" + (phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : "他人") + "添加，可申请加入");
        };
        on("user/company/next", next);
        on("user/company/apply", q -> apply(q, q.id()));
        on("user/company/seach", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : server.rows("companies", c -> q.match(c, "name", "name"))) {
                out.add(obj("id", c.get("id"), "name", c.get("name")));
            }
            return out;
        });
        on("user/company/authentication", q -> {
            JSONObject c = myCompany(q, q.id());
            String name = q.need("name", "请输入企业名称");
            List<JSONObject> other = server.rows("companies", o -> name.equals(o.getString("name")) && o != c && o.getIntValue("authentication") == 2);
            if (!other.isEmpty()) {
                return obj("type", 2, "companyId", other.get(0).get("id"), "tips", "该企业已被认证，是否申请加入？");
            }
            JSONObject boss = principal(c.getLongValue("id"));
            if (boss == null || boss.getLongValue("id") != q.uid()) {
                return obj("type", 3, "companyId", c.get("id"), "tips", "只有企业负责人可以认证企业");
            }
            c.put("name", name);
            c.put("license", q.need("licensePhoto", "请上传营业执照"));
            c.put("idCardPhoto", q.need("idCardPhoto", "请上传法人身份证"));
            c.put("authentication", 2);
            return obj("type", 1, "companyId", c.get("id"), "tips", "认证成功");
        });
        on("user/companyInfo", q -> companyRow(myCompany(q, q.id()), q.me()));
        on("user/company/edit", q -> {
            JSONObject c = myCompany(q, q.id());
            c.putAll(q.fields());
            if (c.containsKey("establishment")) {
                c.put("establishment", millis(c.getLongValue("establishment")));
            }
            return companyRow(c, q.me());
        });
        on("user/company/companyDefault", q -> {
            q.me().put("defaultCompanyId", myCompany(q, q.id()).get("id"));
            return tip("已设为默认企业");
        });
        on("user/company/deleteCompany", q -> {
            long id = myCompany(q, q.id()).getLongValue("id");
            long uid = q.uid();
            server.table("members").removeIf(m -> ((JSONObject) m).getLongValue("companyId") == id && ((JSONObject) m).getLongValue("userId") == uid);
            if (server.rows("members", m -> m.getLongValue("companyId") == id).isEmpty()) {
                server.delete("companies", server.get("companies", id));
            }
            return tip("删除成功");
        });
        on("user/company/applyList", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : myCompanies(q.uid())) {
                JSONObject boss = principal(c.getLongValue("id"));
                if (boss == null || boss.getLongValue("id") != q.uid()) {
                    continue;
                }
                List<JSONObject> users = new ArrayList<>();
                for (JSONObject m : server.rows("members", m -> m.getLongValue("companyId") == c.getLongValue("id"))) {
                    JSONObject u = server.find("users", m.getLongValue("userId"));
                    if (u != null) {
                        users.add(obj("id", u.get("id"), "headImage", u.get("headImage"), "phone", u.get("phone"),
                                "principal", m.get("principal"), "delFlag", m.get("delFlag")));
                    }
                }
                out.add(obj("id", c.get("id"), "name", c.get("name"), "userlist", users));
            }
            return q.paged(out);
        });
        on("user/company/userBind", q -> {
            JSONObject m = member(q);
            m.put("delFlag", 1);
            notice(m.getLongValue("userId"), "企业申请已通过", "您已加入" + server.get("companies", m.getLongValue("companyId")).getString("name"), "");
            return tip("授权成功");
        });
        on("user/company/deleteBind", q -> {
            server.delete("members", member(q));
            return tip("已移除");
        });
        on("user/companyTaxation/quarterInfo", q -> rowsOf(q, "taxation"));
        on("user/companyTaxation/yearInfo", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : rowsOf(q, "taxation")) {
                int year = r.getIntValue("year");
                JSONObject y = out.stream().filter(o -> o.getIntValue("year") == year).findFirst().orElse(null);
                if (y == null) {
                    out.add(y = obj("year", year, "income", 0.0, "allTax", 0.0, "addedTax", 0.0, "incomeTax", 0.0, "surtax", 0.0, "list", new JSONArray()));
                }
                for (String k : Arrays.asList("income", "allTax", "addedTax", "incomeTax", "surtax")) {
                    y.put(k, y.getDoubleValue(k) + r.getDoubleValue(k));
                }
                y.getJSONArray("list").add(obj("quarter", r.get("quarter"), "addedTax", r.get("addedTax"), "incomeTax", r.get("incomeTax"), "surtax", r.get("surtax")));
            }
            return out;
        });
        on("user/agent/info", q -> {
            JSONObject a = copy(server.get("agents", q.id()));
            JSONObject c = myCompany(q, a.getLongValue("companyId"));
            a.put("company", obj("name", c.get("name"), "legalPerson", c.get("legalPerson"), "taxType", c.get("taxType"),
                    "isDefault", defaultCompany(q.me()) == c ? 1 : 0));
            return a;
        });
        on("user/accounts/list", q -> q.paged(agentRows(q, "accounts")));
        on("user/tax/list", q -> q.paged(agentRows(q, "taxes")));
        on("user/norder/addAgent", q -> {
            JSONObject a = server.get("agents", q.params.getLongValue("agentId"));
            JSONObject c = myCompany(q, a.getLongValue("companyId"));
            double price = a.getDoubleValue("price") * q.intParam("paymentMonth") + a.getDoubleValue("bookPrice") * q.intParam("bookYear")
                    + a.getDoubleValue("gsnjf") * q.intParam("gsYear")
                    + a.getDoubleValue("skpwhf") * q.intParam("skYear") + a.getDoubleValue("gsdbf") * q.intParam("dbYear");
            if (price <= 0) {
                throw refuse("请选择续费项目");
            }
            JSONObject item = server.get("items", a.getLongValue("agentMonthItemId"));
            JSONObject order = newOrder(q, item, price, 1);
            order.put("firmPrice", money(price));
            order.put("originalPrice", money(price));
            order.put("companyId", c.get("id"));
            order.put("companyName", c.get("name"));
            return obj("type", 1, "tips", "订单已生成", "orderInfo", obj("companyName", c.get("name"), "content", item.get("recommendation"),
                    "price", money(price), "orderNum", order.get("orderNum"), "orderId", order.get("id"),
                    "list", Collections.singletonList(obj("title", item.get("title"), "icon", item.get("icon")))));
        });
        on("user/handover/add", q -> {
            JSONObject c = myCompany(q, q.params.getLongValue("companyId"));
            JSONArray contents = new JSONArray();
            for (Object o : q.arr("content")) {
                contents.add(o instanceof JSONObject ? o : obj("id", contents.size() + 1, "name", o));
            }
            server.insert("handovers", obj("companyId", c.get("id"), "userId", q.uid(), "title", q.need("title", "请输入材料名称"),
                    "contents", contents, "cover", new JSONArray(), "launchAt", System.currentTimeMillis() / 1000,
                    "launchName", q.me().get("name"), "state", 1));
            return null;
        });
        on("user/handover/list", q -> {
            long companyId = myCompany(q, q.params.getLongValue("companyId")).getLongValue("id");
            long uid = q.uid();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject h : server.rows("handovers", h -> h.getLongValue("companyId") == companyId
                    && (q.intParam("type") == 1) == (h.getLongValue("userId") == uid))) {
                JSONObject row = copy(h);
                row.put("type", h.getLongValue("userId") == uid ? 1 : 2);
                out.add(row);
            }
            out.sort(StandInServer.by("launchAt").reversed());
            return q.paged(out);
        });
        on("user/handover/info", q -> {
            JSONObject h = server.get("handovers", q.id());
            myCompany(q, h.getLongValue("companyId"));
            return h;
        });
        on("user/handover/confirm", q -> {
            JSONObject h = server.get("handovers", q.id());
            myCompany(q, h.getLongValue("companyId"));
            if (h.getLongValue("userId") == q.uid() || h.getIntValue("state") != 1) {
                throw refuse("无需确认");
            }
            h.put("state", 2);
            h.put("receiveName", q.me().get("name"));
            h.put("receiveAt", System.currentTimeMillis() / 1000);
            return h;
        });
    }

    private JSONObject member(Call q) {
        long companyId = q.params.getLongValue("companyId");
        JSONObject boss = principal(companyId);
        if (boss == null || boss.getLongValue("id") != q.uid()) {
            throw refuse("只有企业负责人可以操作");
        }
        List<JSONObject> m = server.rows("members", r -> r.getLongValue("companyId") == companyId
                && r.getLongValue("userId") == q.params.getLongValue("userId") && r.getIntValue("principal") == 0);
        if (m.isEmpty()) {
            throw refuse("成员不存在");
        }
        return m.get(0);
    }

    /** Rows of a company record table for the company named by id, which must be the caller'server. */
    private List<JSONObject> rowsOf(Call q, String table) {
        long companyId = myCompany(q, q.id()).getLongValue("id");
        return server.rows(table, r -> r.getLongValue("companyId") == companyId);
    }

    private List<JSONObject> agentRows(Call q, String table) {
        JSONObject a = server.get("agents", q.params.getLongValue("agentId"));
        myCompany(q, a.getLongValue("companyId"));
        List<JSONObject> out = server.rows(table, r -> r.getLongValue("agentId") == a.getLongValue("id"));
        out.sort(StandInServer.by("period").reversed());
        return out;
    }

    // ---- the deal markets: company, qualification and IP transfer ----

    /** Sell and buy listing tables of each market, and the index that shows both. */
    private void deals() {
        market("dealRelease", "dealBuy", "dealCompany/index", "type");
        market("dealQualificationSell", "dealQualificationBuy", "dealQualification/index", "transactionType");
        market("dealKnowledgeSell", "dealKnowledgeBuy", "dealKnowledge/index", "transactionType");
    }

    private void market(String sell, String buy, String index, String sideField) {
        for (String table : Arrays.asList(sell, buy)) {
            on("user/" + table + "/edit", q -> {
                if (q.id() > 0 && own(q, table, q.id()).getIntValue("state") != 1) {
                    throw refuse("洽谈中或已完成的发布不能修改");
                }
                JSONObject defaults = obj("state", 1, "doers", new JSONArray());
                if ("dealKnowledgeSell".equals(table)) {
                    // Application, examination and grant dates are the platform's to fill in; 0 until then.
                    defaults.putAll(obj("applyAt", 0L, "trialAt", 0L, "openAt", 0L));
                }
                return obj("id", edit(q, table, defaults).get("id"));
            });
            on("user/" + table + "/mylist", q -> {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject r : mine(q, table)) {
                    if (q.match(r, "state", "state")) {
                        out.add(dealRow(r, q.uid(), 0, null));
                    }
                }
                return q.paged(out);
            });
            on("user/" + table + "/delete", q -> {
                server.delete(table, own(q, table, q.id()));
                return null;
            });
            on("user/" + table + "/over", q -> {
                own(q, table, q.id()).put("state", 3);
                return null;
            });
            on("user/" + table + "/do", q -> {
                JSONObject row = server.get(table, q.id());
                long uid = q.uid();
                if (row.getLongValue("userId") == uid) {
                    throw refuse("不能对自己的发布操作");
                }
                if (row.getIntValue("state") == 3) {
                    throw refuse("该交易已完成");
                }
                if (Call.strings(row.get("doers")).contains(String.valueOf(uid))) {
                    throw refuse("您已提交过，请等待客户经理联系");
                }
                row.getJSONArray("doers").add(uid);
                row.put("state", 2);
                notice(row.getLongValue("userId"), "交易意向", "有用户对您的发布“" + row.getString("name") + "”有意向，客户经理将与您联系", "");
                return null;
            });
            on("open/" + table + "/info", q -> dealRow(server.get(table, q.id()), q.viewer(), 0, null));
        }
        on("open/" + index, q -> {
            long viewer = q.viewer();
            List<JSONObject> out = new ArrayList<>();
            int side = q.intParam(sideField);
            for (int t = 1; t <= 2; t++) {
                if (side != 0 && side != t) {
                    continue;
                }
                for (JSONObject r : server.rows(t == 1 ? sell : buy, r -> true)) {
                    if (dealMatch(q, r, t, sideField)) {
                        out.add(dealRow(r, viewer, t, sideField));
                    }
                }
            }
            out.sort(StandInServer.by("createdAt").reversed());
            sorted(out, q, "createdSort", "createdAt");
            sorted(out, q, "priceSort", "price");
            sorted(out, q, "capitalSort", "capital");
            long now = System.currentTimeMillis();
            List<JSONObject> done = server.rows(sell, r -> r.getIntValue("state") != 1);
            done.addAll(server.rows(buy, r -> r.getIntValue("state") != 1));
            JSONObject page = q.paged(out);
            page.put("cumulative", done.size());
            page.put("month", done.stream().filter(r -> day(r.getLongValue("createdAt"), "yyyyMM").equals(day(now, "yyyyMM"))).count());
            page.put("yesterday", done.stream().filter(r -> day(r.getLongValue("createdAt"), "yyyyMMdd").equals(day(now - 86400000L, "yyyyMMdd"))).count());
            return page;
        });
    }

    /** A listing as a viewer sees it; in an index, side 1 marks a sell row and 2 a buy row. */
    private JSONObject dealRow(JSONObject r, long viewer, int side, String sideField) {
        JSONObject row = copy(r);
        row.remove("doers");
        // A listing posted without photos is answered without "images" (the lists read images[0] when the key is there).
        if (row.get("images") instanceof JSONArray && row.getJSONArray("images").isEmpty()) {
            row.remove("images");
        }
        row.put("myself", r.getLongValue("userId") == viewer ? 1 : 0);
        row.put("doFlag", Call.strings(r.get("doers")).contains(String.valueOf(viewer)) ? 1 : 0);
        if (side > 0 && "type".equals(sideField)) {
            row.put("companyType", r.get("type"));
            if (side == 2) {
                row.put("establishmentSelect", row.remove("establishment"));
            }
        }
        if (side > 0) {
            row.put(sideField, side);
        }
        return row;
    }

    private static final double[] CAPITAL = {0, 50, 100, 500, 1000, Double.MAX_VALUE};
    private static final double[] YEARS = {0, 1, 2, 3, 5, Double.MAX_VALUE};

    /** Whether a value falls in bucket n (1-based) of the bounds. */
    private static boolean inBucket(double value, int n, double[] bounds) {
        return n < 1 || n >= bounds.length || (value >= bounds[n - 1] && value < bounds[n]);
    }

    private static double years(long since) {
        return since <= 0 ? -1 : (System.currentTimeMillis() - since) / (365.25 * 86400000L);
    }

    /** Whether a stored listing passes the index filters; the company market keeps its company type in "type". */
    private boolean dealMatch(Call q, JSONObject row, int side, String sideField) {
        boolean ok = q.match(row, "industry", "industry") && q.match(row, "taxType", "taxType")
                && q.match(row, "grade", "grade") && q.match(row, "items", "items") && q.match(row, "accreditType", "accreditType");
        ok = ok && ("type".equals(sideField) ? q.match(row, "companyType", "type") : q.match(row, "type", "type"));
        if (side == 1 && row.containsKey("capital")) {
            ok = ok && inBucket(row.getDoubleValue("capital"), q.intParam("capital"), CAPITAL)
                    && (!q.has("establishment") || inBucket(years(row.getLongValue("establishment")), q.intParam("establishment"), YEARS));
        } else if (side == 2 && row.containsKey("capital")) {
            ok = ok && q.match(row, "capital", "capital") && q.match(row, "establishment", "establishment");
        }
        return ok;
    }

    // ---- company ecosystem: shops, tenders, offices ----

    private JSONObject shopRow(JSONObject sh, long viewer) {
        JSONObject row = copy(sh);
        row.put("collectionEd", marked(viewer, "shopCollection", sh.getLongValue("id")) ? 1 : 0);
        JSONObject owner = server.find("users", sh.getLongValue("userId"));
        row.put("userName", owner == null ? row.getString("name") : owner.getString("name"));
        return row;
    }

    private void ecosystem() {
        on("open/shop/list", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject sh : server.rows("shops", sh -> (q.match(sh, "aboutList", "type") || q.match(sh, "aboutList", "aboutList"))
                    && inBucket(sh.getDoubleValue("capital"), q.intParam("capital"), CAPITAL)
                    && (!q.has("time") || inBucket(years(sh.getLongValue("establishment")), q.intParam("time"), YEARS)))) {
                out.add(shopRow(sh, q.viewer()));
            }
            return q.paged(out);
        });
        on("open/shop/info", q -> shopRow(server.get("shops", q.id()), q.viewer()));
        on("user/shop/edit", q -> {
            JSONObject c = myCompany(q, q.params.getLongValue("companyId"));
            if (q.id() <= 0 && !server.rows("shops", sh -> sh.getLongValue("companyId") == c.getLongValue("id")).isEmpty()) {
                throw refuse("该企业已开通店铺");
            }
            JSONObject shop = edit(q, "shops", null);
            for (String k : Arrays.asList("name", "legalPerson", "capital", "establishment", "license")) {
                shop.put(k, c.get(k));
            }
            return obj("id", shop.get("id"), "tips", "保存成功");
        });
        on("user/shop/delete", q -> {
            server.delete("shops", own(q, "shops", q.id()));
            return tip("店铺已删除");
        });
        on("user/shop/collection", q -> mark(q, "shopCollection", "shops"));
        on("open/myType", q -> {
            JSONObject user = server.find("users", q.id());
            List<String> types = new ArrayList<>();
            for (JSONObject sh : server.rows("shops", sh -> user != null && sh.getLongValue("userId") == user.getLongValue("id"))) {
                types.addAll(Call.strings(sh.get("aboutList")));
                types.addAll(Call.strings(sh.get("type")));
            }
            List<Integer> out = new ArrayList<>();
            types.stream().distinct().forEach(t -> out.add(Integer.parseInt(t)));
            return out;
        });
        on("open/bidding/list", q -> q.paged(server.rows("biddings", b -> q.match(b, "aboutList", "industry")
                && q.match(b, "transactionList", "transactionType") && q.match(b, "title", "title"))));
        on("open/bidding/info", q -> {
            JSONObject b = copy(server.get("biddings", q.id()));
            b.put("collectionEd", marked(q.viewer(), "biddingCollection", q.id()) ? 1 : 0);
            return b;
        });
        on("user/bidding/collection", q -> mark(q, "biddingCollection", "biddings"));
        on("open/comprehensive/list", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject sh : server.rows("shops", sh -> q.match(sh, "name", "name"))) {
                out.add(shopRow(sh, q.viewer()));
            }
            for (JSONObject b : server.rows("biddings", b -> q.match(b, "name", "title"))) {
                out.add(b);
            }
            return q.paged(out);
        });
        on("user/company/companyVisit", q -> {
            JSONObject visit = own(q, "visits", q.id());
            if (visit.getIntValue("state") == 1) {
                throw refuse("该拜访已确认");
            }
            visit.put("state", 1);
            q.msg = "拜访已确认";
            return null;
        });
        on("open/lease/search", q -> obj("search", server.table("leaseSearch")));
        StandInServer.Route leases = q -> q.paged(server.rows("leases", l -> q.match(l, "areas", "area") && q.match(l, "types", "type")
                && q.match(l, "renovations", "renovation") && q.match(l, "natures", "nature") && q.match(l, "payTypes", "payType")
                && (!q.has("measureSearch") || inBucket(l.getDoubleValue("measure"), q.intParam("measureSearch"), new double[]{0, 100, 200, 300, 500, 800, 1000, Double.MAX_VALUE}))));
        on("open/lease/list", leases);
        on("open/lease/info", q -> server.get("leases", q.id()));
    }
}
