// Stand-in for the mall web API (e-shop.mall-api.example, not reachable here): the server's data.
// The catalogue comes from stubs/mall-server/seed.json; users, tokens, carts, orders, addresses, bank cards,
// favourites, coupons, bargains and money records are made by using the app.
package mallserver;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MallStore {

    /** 业务失败：status 与 message 原样回给 app */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---------- seed ----------
    static class Seed {
        List<Goods> goods;
        List<Type> goods_types;
        List<Shop> shops;
        List<Banner> banners;
        List<Courier> couriers;
        List<Zone> zonecode;
        Version android_version;
        String app_summary;
        Map<String, String> pay;
        Config config;
        List<Pack> pack198;
    }

    static class Goods {
        int id, goods_type, shop_id, pic_id, inv_count, sell_count, limit, postage, bargain_count, rerund_data;
        double price, local_price, bargain_money;
        String name, propaganda, return_money_rate, specification, goods_info_html;
        List<Integer> pictures;
        List<String> tags;
        boolean is_real, is_quick_refund, is_can_not_refund, is_bad_refund, is_unuse_refund;
    }

    static class Type {
        int id;
        String name;
        Integer icon;
        List<Type> nodes;
    }

    static class Shop {
        int id, pic_id, shop_type;
        String shop_name, shop_address, return_money_rate;
    }

    static class Banner {
        String place, url;
        int pic_id, type;
    }

    static class Courier {
        String code, name, prefix;
        List<Track> records;
    }

    static class Track {
        int after_min;
        String context;
    }

    static class Zone {
        String code, name, parent;
        @SerializedName("class")
        String level;
    }

    static class Version {
        int version;
        String info, url;
    }

    static class Config {
        double max_discount_rate;
        int bargain_hours, coupon_days, pack198_days, sms_minutes, short_token_minutes, long_token_days;
    }

    static class Pack {
        double money, condtion;
        int count;
    }

    // ---------- state ----------
    static class User {
        int uid, sex;
        String username, nick_name = "", head_pic = "", real_name = "";
        transient double r_money, x_money, y_money;
        transient User spreader;
        transient Set<Integer> favGoods = new LinkedHashSet<>(), favShops = new LinkedHashSet<>();
        transient List<CartItem> cart = new ArrayList<>();
    }

    static class Session {
        int uid;
        String shortToken, longToken;
        long shortExp, longExp;
    }

    static class CartItem {
        int id, goods_id, goods_count;
    }

    static class Line {
        int goods_id, goods_count, pic_id;
        String name, specification;
        double price;
    }

    static class Order {
        int id, uid, status, shopId, bargainId, payCoupon, payType;
        String shopName, code, checkCode, addTime;
        List<Line> lines = new ArrayList<>();
        double money, postage, maxDiscount, returnMoney, payDiscount, usedDiscount, payMoney;
        String receiveName = "", receiveMobile = "", receiveAddress = "", trackCom = "", trackNum = "";
        long shipTime;
    }

    static class Address {
        int id;
        String name, mobile, address, area_code, zip_code;
        boolean is_default;
        transient int uid;
    }

    static class BankCard {
        int id;
        String bank_en, card_no, card_holder;
        transient int uid;
    }

    static class Coupon {
        int id, pic_id, is_active, is_used, is_share;
        long id_from;
        String title, valid_date, id_owner;
        double money, condtion;
        transient int uid;
    }

    static class Bargain {
        int id, uid, goodsId, orderId;
        long addTime;
        List<Cut> cuts = new ArrayList<>();
    }

    static class Cut {
        String username, real_name = "", head_pic = "", bargain_datetime;
        double bargain_money;
    }

    static class MoneyRecord {
        String addtime, remark;
        double money;
        int type;
        transient int uid;
    }

    static class CashApply {
        int id, status, type, card_id;
        String addtime;
        double apply_money;
        transient int uid;
    }

    static class Sms {
        String code;
        long exp;
    }

    final Seed seed;
    final Map<Integer, Goods> goods = new LinkedHashMap<>();
    final Map<Integer, Shop> shops = new LinkedHashMap<>();
    final Map<Integer, List<Integer>> typeLeaves = new HashMap<>();
    final Map<String, User> usersByPhone = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final List<Session> sessions = new ArrayList<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final List<BankCard> cards = new ArrayList<>();
    final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    final Map<Integer, Bargain> bargains = new LinkedHashMap<>();
    final List<MoneyRecord> records = new ArrayList<>();
    final List<CashApply> cashApplies = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    int nextId = 1, nextUid = 10001, nextPic = 9001, shipCount;

    MallStore() {
        try (Reader in = new InputStreamReader(new FileInputStream(new File("stubs/mall-server/seed.json")),
                StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("读取 seed.json 失败", e);
        }
        for (Goods g : seed.goods) goods.put(g.id, g);
        for (Shop s : seed.shops) shops.put(s.id, s);
        for (Type t : seed.goods_types) indexType(t);
    }

    /** 每个类型 id 对应其子树下的叶子类型 id */
    private List<Integer> indexType(Type t) {
        List<Integer> leaves = new ArrayList<>();
        if (t.nodes == null || t.nodes.isEmpty()) leaves.add(t.id);
        else for (Type n : t.nodes) leaves.addAll(indexType(n));
        typeLeaves.put(t.id, leaves);
        return leaves;
    }

    int id() {
        return nextId++;
    }

    String token() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return Base64.getEncoder().encodeToString(b);
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    static String isoTime(long millis) {
        return fmt("yyyy-MM-dd'T'HH:mm:ss", millis);
    }

    static double roundToCents(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double rate(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------- lookups ----------
    Session newSession(User u) {
        Session s = new Session();
        s.uid = u.uid;
        s.longToken = token();
        s.longExp = System.currentTimeMillis() + seed.config.long_token_days * 86400000L;
        renewShort(s);
        sessions.add(s);
        return s;
    }

    void renewShort(Session s) {
        s.shortToken = token();
        s.shortExp = System.currentTimeMillis() + seed.config.short_token_minutes * 60000L;
    }

    /** 短令牌换用户；无效或过期则拒绝 */
    User auth(String token) {
        long now = System.currentTimeMillis();
        for (Session s : sessions) {
            if (s.shortToken.equals(token)) {
                if (s.shortExp < now) throw new Fail(101, "登录已过期，请重新登录");
                return users.get(s.uid);
            }
        }
        throw new Fail(101, "登录已失效，请重新登录");
    }

    /** 用户可选登录（商品详情的收藏状态） */
    User authOptional(String token) {
        try {
            return token == null ? null : auth(token);
        } catch (Fail f) {
            return null;
        }
    }

    void sendSms(String phone) {
        Sms s = new Sms();
        s.code = digits(4 + random.nextInt(3));
        s.exp = System.currentTimeMillis() + seed.config.sms_minutes * 60000L;
        sms.put(phone, s);
        System.out.println("[SMS] to " + phone + ": " + s.code);
    }

    /** 校验短信验证码；consume 为 true 时用后作废 */
    void checkSms(String phone, String code, boolean consume) {
        Sms s = phone == null ? null : sms.get(phone);
        if (s == null || code == null || !s.code.equals(code.trim())) throw new Fail(102, "验证码错误");
        if (s.exp < System.currentTimeMillis()) throw new Fail(102, "验证码已过期，请重新获取");
        if (consume) sms.remove(phone);
    }

    Goods goods(int id) {
        Goods g = goods.get(id);
        if (g == null) throw new Fail(104, "商品不存在");
        return g;
    }

    Shop shop(int id) {
        Shop s = shops.get(id);
        if (s == null) throw new Fail(104, "店铺不存在");
        return s;
    }

    Order order(User u, int id) {
        Order o = orders.get(id);
        if (o == null || o.uid != u.uid) throw new Fail(104, "订单不存在");
        return o;
    }

    User userByUid(String uid) {
        try {
            User u = users.get(Integer.parseInt(uid == null ? "" : uid.trim()));
            if (u != null) return u;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(104, "用户不存在");
    }

    void record(User u, int type, double money, String remark) {
        MoneyRecord r = new MoneyRecord();
        r.uid = u.uid;
        r.type = type;
        r.money = roundToCents(money);
        r.remark = remark;
        r.addtime = isoTime(System.currentTimeMillis());
        records.add(0, r);
    }

    static String today() {
        return fmt("yyyyMMdd", System.currentTimeMillis());
    }

    boolean couponValid(Coupon c) {
        return c.is_used == 0 && c.is_active == 1 && c.valid_date.compareTo(today()) >= 0;
    }

    Coupon newCoupon(User owner, String title, double money, double condtion, int picId, long from, int active, int days,
                     int share) {
        Coupon c = new Coupon();
        c.id = id();
        c.uid = owner.uid;
        c.id_owner = String.valueOf(owner.uid);
        c.title = title;
        c.money = money;
        c.condtion = condtion;
        c.pic_id = picId;
        c.id_from = from;
        c.is_active = active;
        c.is_share = share;
        c.valid_date = fmt("yyyyMMdd", System.currentTimeMillis() + days * 86400000L);
        coupons.put(c.id, c);
        return c;
    }

    // ---------- bargains ----------
    double cutSum(Bargain b) {
        double s = 0;
        for (Cut c : b.cuts) s += c.bargain_money;
        return roundToCents(s);
    }

    long endTime(Bargain b) {
        return b.addTime + seed.config.bargain_hours * 3600000L;
    }

    boolean complete(Bargain b) {
        Goods g = goods.get(b.goodsId);
        return b.orderId != 0 || endTime(b) < System.currentTimeMillis()
                || b.cuts.size() >= g.bargain_count || cutSum(b) >= g.bargain_money;
    }

    /** 朋友砍一刀：不超过剩余可砍金额 */
    void cut(Bargain b, String username, double money) {
        if (complete(b)) throw new Fail(116, "砍价已结束");
        Goods g = goods.get(b.goodsId);
        Cut c = new Cut();
        c.username = username;
        c.bargain_money = roundToCents(Math.min(money, g.bargain_money - cutSum(b)));
        c.bargain_datetime = fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        b.cuts.add(c);
    }

    // ---------- orders ----------
    Order newOrder(User u, Shop shop, List<Line> lines, double postage) {
        Order o = new Order();
        o.id = id();
        o.uid = u.uid;
        o.status = 1;
        o.shopId = shop.id;
        o.shopName = shop.shop_name;
        o.lines = lines;
        long now = System.currentTimeMillis();
        o.addTime = isoTime(now);
        o.code = fmt("yyyyMMddHHmmss", now) + String.format("%06d", o.id);
        o.checkCode = digits(6);
        double money = 0, back = 0;
        for (Line l : lines) {
            money += l.price * l.goods_count;
            Goods g = goods.get(l.goods_id);
            back += l.price * l.goods_count * rate(g != null ? g.return_money_rate : shop.return_money_rate);
            if (g != null) g.inv_count -= l.goods_count;
        }
        o.money = roundToCents(money);
        o.returnMoney = roundToCents(back);
        o.postage = postage;
        o.maxDiscount = roundToCents(o.money * seed.config.max_discount_rate);
        orders.put(o.id, o);
        return o;
    }

    static Line line(Goods g, int count, double price) {
        Line l = new Line();
        l.goods_id = g.id;
        l.goods_count = count;
        l.pic_id = g.pic_id;
        l.name = g.name;
        l.specification = g.specification;
        l.price = roundToCents(price);
        return l;
    }

    /** 下单前检查库存与限购 */
    static void checkStock(Goods g, int count) {
        if (count < 1) throw new Fail(103, "购买数量有误");
        if (g.inv_count < count) throw new Fail(130, "库存不足");
        if (g.limit > 0 && count > g.limit) throw new Fail(131, "超过限购数量" + g.limit + "件");
    }

    /** 付款到账：扣奖励金、用券、计销量，然后按种子里的快递发货 */
    void pay(Order o) {
        if (o.status != 1) throw new Fail(105, "订单状态不允许付款");
        User u = users.get(o.uid);
        o.usedDiscount = roundToCents(Math.min(o.payDiscount, u.r_money));
        if (o.usedDiscount > 0) {
            u.r_money = roundToCents(u.r_money - o.usedDiscount);
            record(u, 4, -o.usedDiscount, "订单" + o.code + "奖励金抵扣");
        }
        Coupon c = coupons.get(o.payCoupon);
        if (c != null && c.uid == u.uid && couponValid(c)) {
            c.is_used = 1;
            o.usedDiscount = roundToCents(o.usedDiscount + c.money);
        }
        for (Line l : o.lines) {
            Goods g = goods.get(l.goods_id);
            if (g != null) g.sell_count += l.goods_count;
        }
        Courier courier = seed.couriers.get(shipCount++ % seed.couriers.size());
        o.trackCom = courier.code;
        o.trackNum = courier.prefix + String.format("%010d", 1000000000L + o.id * 7919L + shipCount);
        o.shipTime = System.currentTimeMillis();
        o.status = 2;
    }

    /** 取消或退货：商品回到库存 */
    void restock(Order o) {
        for (Line l : o.lines) if (goods.containsKey(l.goods_id)) goods.get(l.goods_id).inv_count += l.goods_count;
    }

    Courier courier(String code) {
        for (Courier c : seed.couriers) if (c.code.equals(code)) return c;
        return null;
    }

    /** 物流记录：种子里的快递记录按发货时间展开，只给已发生的，最新在前 */
    List<Map<String, Object>> tracks(String com, String num) {
        for (Order o : orders.values()) {
            if (o.shipTime == 0 || !o.trackNum.equals(num) || !o.trackCom.equals(com)) continue;
            List<Map<String, Object>> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Track t : courier(com).records) {
                long at = o.shipTime + t.after_min * 60000L;
                if (at > now) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("context", t.context);
                m.put("ftime", isoTime(at));
                list.add(0, m);
            }
            return list;
        }
        return null;
    }
}
