// A stand-in for the app's own backend (the repairphoto/... API): users, SMS codes, orders, files, shares,
// sign-ins and task claims kept in memory; answers {code, msg, data} as the app's beans read them.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Backend {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] TASKS = {"qq_friend", "qq_group", "qq_zone", "wx_friend", "wx_group", "wx_zone", "everyday"};
    static final String[] TASK_NAMES = {"分享给QQ好友", "分享到QQ群", "分享到QQ空间", "分享给微信好友", "分享到微信群", "分享到朋友圈", "观看激励视频"};
    static final int[] TASK_BONUS = {10, 10, 10, 10, 10, 10, 20};
    static final int[] AWARDS = {10, 10, 10, 20, 20, 20, 50};
    static final String[] MUSIC = {"轻快", "舒缓", "欢乐"};

    static final class User {
        public long user_id;
        public String user_mobile, user_vipExpire, user_openid = "", user_avatar, user_nick, access_token, refresh_token,
                server_time, create_time;
        public int user_vipLevel, user_usable_goldcoin;
        transient LocalDateTime expire;
        transient int streak, signTotal;
        transient LocalDate lastSign;
        transient Map<String, LocalDate> claimed = new HashMap<>();
    }

    static final class Plan {
        public int id, expire, status = 1;
        public String level, name, describe, original_price, now_price, project;

        Plan(int id, String level, String name, String describe, String original, String now, int expire, String project) {
            this.id = id; this.level = level; this.name = name; this.describe = describe;
            original_price = original; now_price = now; this.expire = expire; this.project = project;
        }
    }

    static final class Order {
        public int id, user_id, user_system, pay_result, application = 26;
        public String order_nonce, buy_order_number, result_trade_no = "", product, commodity_id, fee, type, body, platform,
                user_package, user_pkg_chn, create_time, update_time, mark = "";
        transient Plan plan;
    }

    static final class FileRec {
        public int id, user_type = 26, edit_type;
        public long user_id;
        public String file_type, file_name, file_url, star_level = "0", duration = "0", thumbnail, create_time, update_time;
    }

    static final class Share {
        public int pid, uid, utype;
        public String title, img_url, expired, mark = "", create_time, update_time;
        transient LocalDateTime created;
    }

    static final Plan[] TRIAL = {new Plan(1, "vip0", "连续包周", "首周特惠，到期自动续费", "45.00", "1.00", 7, "VIP")};
    static final Plan[] VIPS = {
            new Plan(2, "vip1", "月度会员", "30天无限次修复", "68.00", "38.00", 30, "VIP"),
            new Plan(3, "vip2", "季度会员", "90天无限次修复", "168.00", "88.00", 90, "VIP"),
            new Plan(4, "vip3", "年度会员", "365天无限次修复", "398.00", "168.00", 365, "VIP")};
    // gold packs: expire = photos the coins pay for (20 each), project = coins
    static final Plan[] GOLD = {
            new Plan(11, "jin1", "JIN", "100金币", "10.00", "6.00", 5, "100"),
            new Plan(12, "jin2", "JIN", "300金币", "30.00", "18.00", 15, "300"),
            new Plan(13, "jin3", "JIN", "1000金币", "100.00", "50.00", 50, "1000")};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final String base;
    private final Map<String, byte[]> files;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<FileRec> fileList = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    private int nextId = 1;
    private long nextUser = 100001; // BOS bucket names (= user ids) need 3 characters or more

    Backend(String base, Map<String, byte[]> files) {
        this.base = base;
        this.files = files;
    }

    /** The code sent to a phone by registlogin/sendCode (what the user would read in the SMS). */
    synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    synchronized String handle(String path, Map<String, String> p, Map<String, byte[]> parts) {
        LocalDateTime now = LocalDateTime.now();
        switch (path) {
            case "registlogin/sendCode": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) return fail(400, "手机号格式错误");
                codes.put(mobile, String.format("%04d", random.nextInt(10000)));
                return ok("发送成功", List.of());
            }
            case "registlogin/bindMobile": {
                String mobile = p.getOrDefault("mobile", "");
                if (!p.getOrDefault("code", "").equals(codes.get(mobile))) return fail(400, "验证码错误");
                codes.remove(mobile);
                User u = users.values().stream().filter(x -> mobile.equals(x.user_mobile)).findFirst().orElse(null);
                if (u == null) {
                    u = create(now, "用户" + mobile.substring(7), null);
                    u.user_mobile = mobile;
                }
                return ok("登录成功", login(u, now));
            }
            case "registlogin/loginTencet": {
                String openid = p.getOrDefault("openid", "");
                if (openid.isEmpty()) return fail(400, "登录失败");
                String nick = p.get("nickname"), avatar = p.get("avatar");
                User u = users.values().stream().filter(x -> openid.equals(x.user_openid)).findFirst().orElse(null);
                if (u == null) {
                    u = create(now, "用户" + openid.substring(Math.max(0, openid.length() - 4)), null);
                    u.user_openid = openid;
                }
                if (nick != null && !nick.isEmpty() && !nick.equals("null")) u.user_nick = nick;
                if (avatar != null && avatar.startsWith("http")) u.user_avatar = avatar;
                return ok("登录成功", login(u, now));
            }
            case "registlogin/uploadImg": {
                byte[] data = parts.get("file");
                if (data == null || data.length == 0) return fail(400, "上传失败");
                String name = new String(parts.getOrDefault("file.name", new byte[0]), StandardCharsets.UTF_8);
                String url = "/stub/uploads/" + nextId++ + "_" + name.replaceAll("[^\\w.]", "");
                files.put(url, data);
                return ok("上传成功", List.of(base + url));
            }
        }
        User u = users.get(parseLong(p.get("user_id")));
        if (u == null && !path.startsWith("integralvip/") && !path.equals("processphoto/musicList")
                && !path.equals("registlogin/feedback")) return fail(404, "用户不存在");
        switch (path) {
            case "registlogin/logout":
                users.remove(u.user_id);
                fileList.removeIf(f -> f.user_id == u.user_id);
                shares.removeIf(s -> s.uid == u.user_id);
                return ok("账号已注销", List.of());
            case "registlogin/feedback": {
                if (p.getOrDefault("content", "").isEmpty()) return fail(400, "反馈内容不能为空");
                feedback.add(new HashMap<>(p));
                return ok("提交成功", List.of());
            }
            case "integralvip/refreshInfo":
                if (u == null) return fail(404, "用户不存在");
                return ok("获取成功", view(u, now));
            case "integralvip/vipList2": return ok("获取成功", TRIAL);
            case "integralvip/vipList": return ok("获取成功", VIPS);
            case "integralvip/integralList": return ok("获取成功", GOLD);
            case "integralvip/chargeRecord": {
                if (u == null) return fail(404, "用户不存在");
                List<Order> list = new ArrayList<>();
                for (Order o : orders) if (o.user_id == u.user_id) list.add(0, o);
                return ok("获取成功", list);
            }
            case "integralvip/adrAliPayment":
            case "integralvip/adrPayWeiXin": return pay(path.endsWith("AliPayment"), p, now);
            case "integralvip/payNotify": {
                Order o = orders.stream().filter(x -> x.order_nonce.equals(p.get("out_trade_no"))).findFirst().orElse(null);
                if (o == null || !"TRADE_SUCCESS".equals(p.get("trade_status"))) return fail(400, "fail");
                User buyer = users.get((long) o.user_id);
                if (o.pay_result != 3 && buyer != null) {
                    o.pay_result = 3;
                    o.result_trade_no = "T" + o.order_nonce;
                    o.update_time = now.format(TIME);
                    if (o.plan.name.equals("JIN")) buyer.user_usable_goldcoin += Integer.parseInt(o.plan.project);
                    else buyer.expire = (buyer.expire.isAfter(now) ? buyer.expire : now).plusDays(o.plan.expire);
                }
                return ok("success", List.of());
            }
            case "taskactivity/signList": {
                List<Map<String, Object>> award = new ArrayList<>();
                for (int i = 0; i < AWARDS.length; i++) award.add(map("day", i + 1, "award", AWARDS[i]));
                int streak = u.lastSign != null && u.lastSign.equals(now.toLocalDate()) ? u.streak : streak(u, now);
                return ok("获取成功", map("now_server_time", now.format(TIME),
                        "list", map("user_id", String.valueOf(u.user_id), "signin_history", String.valueOf(streak),
                                "signin_aword", u.signTotal, "signin_last_time", u.lastSign == null ? "" : u.lastSign.toString()),
                        "award", award));
            }
            case "taskactivity/clickSign": {
                if (now.toLocalDate().equals(u.lastSign)) return fail(484, "今日已签到");
                u.streak = streak(u, now) + 1;
                u.lastSign = now.toLocalDate();
                int gold = AWARDS[u.streak - 1];
                u.user_usable_goldcoin += gold;
                u.signTotal += gold;
                return ok("签到成功", map("get_goldcoin", gold, "signin_history", u.streak));
            }
            case "taskactivity/integralList": return ok("获取成功", tasks(0, 6));
            case "taskactivity/integralList2": return ok("获取成功", tasks(6, 7));
            case "taskactivity/shareBonus": {
                int i = Arrays.asList(TASKS).indexOf(p.get("task_type"));
                if (i < 0) return fail(400, "任务不存在");
                if (now.toLocalDate().equals(u.claimed.get(TASKS[i]))) return fail(485, "今日已领取");
                u.claimed.put(TASKS[i], now.toLocalDate());
                u.user_usable_goldcoin += TASK_BONUS[i];
                return ok("领取成功", map("bonus", TASK_BONUS[i], "user_usable_goldcoin", u.user_usable_goldcoin));
            }
            case "taskactivity/spendGoldcoin": {
                int quantity = (int) parseLong(p.get("quantity"));
                if (quantity <= 0) return fail(400, "参数错误");
                if (u.user_usable_goldcoin < quantity) return fail(486, "金币不足");
                u.user_usable_goldcoin -= quantity;
                return ok("消费成功", map("user_usable_goldcoin", u.user_usable_goldcoin));
            }
            case "processphoto/queryFile": {
                List<FileRec> list = new ArrayList<>();
                for (FileRec f : fileList) if (f.user_id == u.user_id) list.add(0, f);
                return ok("获取成功", page(list, p));
            }
            case "processphoto/uploadFile": {
                String url = p.getOrDefault("file_url", ""), name = p.getOrDefault("file_name", "");
                if (url.isEmpty() || name.isEmpty()) return fail(400, "参数错误");
                FileRec f = new FileRec();
                f.id = nextId++;
                f.user_id = u.user_id;
                f.edit_type = (int) parseLong(p.get("edit_type"));
                f.file_type = url.substring(url.lastIndexOf('.') + 1);
                f.file_name = name;
                f.file_url = f.thumbnail = url;
                f.create_time = f.update_time = now.format(TIME);
                fileList.add(f);
                return ok("上传成功", List.of(f.id));
            }
            case "processphoto/deleteFile":
                return fileList.removeIf(f -> f.id == parseLong(p.get("id")) && f.user_id == u.user_id)
                        ? ok("删除成功", List.of()) : fail(404, "文件不存在");
            case "processphoto/updateStar": {
                FileRec f = fileList.stream().filter(x -> x.id == parseLong(p.get("id")) && x.user_id == u.user_id)
                        .findFirst().orElse(null);
                if (f == null) return fail(404, "文件不存在");
                f.star_level = p.getOrDefault("star_level", "0");
                f.update_time = now.format(TIME);
                return ok("评价成功", List.of());
            }
            case "processphoto/musicList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < MUSIC.length; i++)
                    list.add(map("mid", i + 1, "name", MUSIC[i], "mp3", "music/" + (i + 1) + ".wav", "img", "music/" + (i + 1) + ".png"));
                return ok("获取成功", list);
            }
            case "processphoto/uploadShare": {
                String expired = p.getOrDefault("expired", "");
                if (!List.of("24", "48", "999").contains(expired) || p.getOrDefault("img_url", "").isEmpty())
                    return fail(400, "参数错误");
                Share s = new Share();
                s.pid = nextId++;
                s.uid = (int) u.user_id;
                s.utype = (int) parseLong(p.getOrDefault("utype", "26"));
                s.title = p.getOrDefault("title", "").isEmpty() ? "老照片修复" : p.get("title");
                s.img_url = p.get("img_url");
                s.expired = expired;
                s.created = now;
                s.create_time = s.update_time = now.format(TIME);
                shares.add(s);
                return ok("分享成功", List.of(base + "/stub/share/" + s.pid));
            }
            case "processphoto/shareList": {
                List<Share> list = new ArrayList<>();
                for (Share s : shares) if (s.uid == u.user_id) list.add(0, s);
                return ok("获取成功", page(list, p));
            }
            case "processphoto/cancelShare":
            case "processphoto/deleteShare": {
                Share s = shares.stream().filter(x -> x.pid == parseLong(p.get("pid")) && x.uid == u.user_id)
                        .findFirst().orElse(null);
                if (s == null) return fail(404, "分享不存在");
                if (path.endsWith("deleteShare")) shares.remove(s);
                s.expired = "0";
                s.update_time = now.format(TIME);
                return ok(path.endsWith("deleteShare") ? "删除成功" : "已取消分享", List.of());
            }
        }
        return fail(404, "接口不存在");
    }

    /** The page a share link opens, or null when there is no such share. */
    synchronized String sharePage(int pid) {
        Share s = shares.stream().filter(x -> x.pid == pid).findFirst().orElse(null);
        if (s == null) return null;
        boolean live = s.expired.equals("999") || !s.expired.equals("0")
                && s.created.plusHours(Long.parseLong(s.expired)).isAfter(LocalDateTime.now());
        String body = live ? "<h3>" + s.title.replace("<", "&lt;") + "</h3><img style=\"max-width:100%\" src=\""
                + s.img_url.replace("\"", "%22") + "\">" : "<h3>链接已失效</h3>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>分享</title></head><body>" + body + "</body></html>";
    }

    private String pay(boolean ali, Map<String, String> p, LocalDateTime now) {
        // buy_order_number: [VIP|JIN]_[plan id]_[user id]_[channel]_[pay type]_[time]_[version]
        String[] b = p.getOrDefault("buy_order_number", "").split("_");
        User u = b.length > 2 ? users.get(parseLong(b[2])) : null;
        Plan plan = null;
        for (Plan[] list : new Plan[][]{TRIAL, VIPS, GOLD})
            for (Plan x : list) if (b.length > 1 && String.valueOf(x.id).equals(b[1]) && x.name.equals("JIN") == b[0].equals("JIN")) plan = x;
        if (u == null || plan == null) return fail(400, "订单信息错误");
        Order o = new Order();
        o.id = nextId++;
        o.order_nonce = "SO" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.id;
        o.user_id = (int) u.user_id;
        o.buy_order_number = p.get("buy_order_number");
        o.plan = plan;
        o.product = plan.name;
        o.commodity_id = String.valueOf(plan.id);
        o.fee = plan.now_price;
        o.body = p.getOrDefault("body", plan.name);
        o.type = ali ? "ALI" : "WX";
        o.platform = ali ? "alipay" : "weixin";
        o.user_package = p.get("user_package");
        o.user_pkg_chn = p.get("user_pkg_chn");
        o.user_system = (int) parseLong(p.get("user_system"));
        o.create_time = o.update_time = now.format(TIME);
        orders.add(o);
        String notify = base + "/backend.example/repairphoto/integralvip/payNotify";
        if (ali) {
            String biz = gson.toJson(map("out_trade_no", o.order_nonce, "total_amount", o.fee, "subject", o.body,
                    "product_code", "QUICK_MSECURITY_PAY"));
            return ok("下单成功", map("str", "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + enc(biz)
                    + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + enc(notify)
                    + "&sign_type=RSA2&timestamp=" + enc(now.format(TIME)) + "&version=1.0"));
        }
        Map<String, Object> app = map("appid", "YOUR_WECHAT_APP_ID", "noncestr", Long.toHexString(random.nextLong()),
                "package", "Sign=WXPay", "partnerid", "YOUR_WECHAT_MCH_ID", "prepayid", o.order_nonce,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        app.put("sign", md5(app.toString().getBytes(StandardCharsets.UTF_8)));
        return gson.toJson(map("code", 200, "msg", "下单成功", "responseData", map("notify_url", notify, "app_response", app)));
    }

    private User create(LocalDateTime now, String nick, String avatar) {
        User u = new User();
        u.user_id = nextUser++;
        u.user_nick = nick;
        u.user_avatar = avatar != null ? avatar : base + "/media.example/avatar/" + u.user_id + ".png";
        u.expire = now;
        u.create_time = now.format(TIME);
        users.put(u.user_id, u);
        return u;
    }

    private User login(User u, LocalDateTime now) {
        u.access_token = Long.toHexString(random.nextLong());
        u.refresh_token = Long.toHexString(random.nextLong());
        return view(u, now);
    }

    private static User view(User u, LocalDateTime now) {
        u.user_vipLevel = u.expire.isAfter(now) ? 1 : 0;
        u.user_vipExpire = u.expire.format(TIME);
        u.server_time = now.format(TIME);
        return u;
    }

    /** Days signed in a row before today; a gap or a full week starts again. */
    private static int streak(User u, LocalDateTime now) {
        return u.lastSign != null && u.lastSign.plusDays(1).equals(now.toLocalDate()) && u.streak < AWARDS.length ? u.streak : 0;
    }

    private List<Map<String, Object>> tasks(int from, int to) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < to; i++)
            list.add(map("type_id", i + 1, "name", TASK_NAMES[i], "bonus", TASK_BONUS[i],
                    "icon", base + "/cdn.example/task/" + TASKS[i] + ".png", "time", "每日1次"));
        return list;
    }

    private static Map<String, Object> page(List<?> all, Map<String, String> p) {
        int size = (int) parseLong(p.get("size")), page = Math.max(1, (int) parseLong(p.get("page")));
        if (size <= 0) size = all.size();
        int from = Math.min(all.size(), (page - 1) * size);
        return map("list", all.subList(from, Math.min(all.size(), from + size)), "count", all.size());
    }

    private String ok(String msg, Object data) {
        return gson.toJson(map("code", 200, "msg", msg, "data", data));
    }

    private String fail(int code, String msg) {
        return gson.toJson(map("code", code, "msg", msg));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
