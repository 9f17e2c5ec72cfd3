/*
 * Stand-in for the transit card backend, which can't be had: a small server on 127.0.0.1, started
 * in-process, that speaks the app's protocol (app/net/HttpClient.java) and keeps its state in memory.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import app.util.CryptoUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend of the app: accounts, verification codes, city cards, orders, card loads, banners,
 * news, the app version and the service points. Requests are the form fields {@code data} (the
 * request JSON, encrypted with the shared key) and {@code sessionid}; the reply is the encrypted
 * JSON, {@code err_code} "1" and {@code result} "00" on success, else an error code with its
 * URL-encoded text. The service-point list is a plain POST answered with a plain JSON array.
 */
public class StubServer {
    /** The request was understood and refused. */
    public static final String ERR_REFUSED = "2";
    /** The token names no live session of the account. */
    public static final String ERR_SESSION = "3";
    /** A trans_id this server does not serve. */
    public static final String ERR_UNKNOWN = "4";

    private static final String PATH = "/mas-server/interface4mobilefront";
    private static final String POINTS_PATH = "/card/around";
    private static final List<String> CHANNELS = Arrays.asList("1", "2", "3");

    private final HttpServer http;
    private final String key;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Card> cards = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private final List<JSONObject> news = new ArrayList<>();
    private final List<JSONObject> discounts = new ArrayList<>();
    private final List<JSONObject> points = new ArrayList<>();
    private final JSONObject version = new JSONObject();
    private String minVersion = "0";
    private int nextOrderNo = 10001;

    static class Account {
        String phone, password, token, idCard;
        Card card;
    }

    static class Card {
        String aliascardno, name, idCard, status = "0";
    }

    static class Order {
        Account owner;
        boolean ticket;
        String no, aliascardno, psgncode, cardtype, cardclass, citycode, orderAmt, payPrice, payChannel,
                yhno, oldMonths, newMonths, orderTime, payTime, rechargeTime, refundTime, transtime;
        String paymentStatus = "1", orderStatus = "0";
        int confirms;

        boolean unpaid() {
            return "1".equals(paymentStatus) && !"6".equals(orderStatus);
        }

        boolean loadable() {
            return "2".equals(paymentStatus) && ("1".equals(orderStatus) || "3".equals(orderStatus));
        }

        JSONObject toJson() {
            return new JSONObject().fluentPut("orderNo", no).fluentPut("aliascardno", aliascardno).fluentPut("yhno", yhno)
                    .fluentPut("cardclass", cardclass).fluentPut("orderAmt", orderAmt).fluentPut("payPrice", payPrice)
                    .fluentPut("paymentType", payChannel).fluentPut("paymentStatus", paymentStatus)
                    .fluentPut("orderStatus", orderStatus).fluentPut("orderTime", orderTime).fluentPut("payTime", payTime)
                    .fluentPut("rechargeTime", rechargeTime).fluentPut("refundTime", refundTime);
        }
    }

    private static class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StubServer(String key) throws IOException {
        this.key = key;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext(PATH, this::serveInterface);
        http.createContext(POINTS_PATH, this::servePoints);
        setAppVersion("1.0.0", "0", "", "", "");
    }

    /** Starts a server on an ephemeral port of 127.0.0.1 that shares the given 3DES hex key. */
    public static StubServer start(String key) throws IOException {
        StubServer server = new StubServer(key);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The interface address, for {@code ApiRequest.serverUrl}. */
    public String url() {
        return base() + PATH;
    }

    /** The service-point address, for {@code NearbyCardPresenter.servicePointUrl} (ends in "lat="). */
    public String servicePointUrl() {
        return base() + POINTS_PATH + "?lat=";
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- seeding and reading, for tests and start code

    public synchronized void addAccount(String phone, String password) {
        Account a = new Account();
        a.phone = phone;
        a.password = password;
        accounts.put(phone, a);
    }

    /** A card the issuer knows, which an account may bind with the holder's name and ID card. */
    public synchronized void addCard(String aliascardno, String name, String idCard) {
        Card c = new Card();
        c.aliascardno = aliascardno;
        c.name = name;
        c.idCard = idCard;
        cards.put(aliascardno, c);
    }

    /** An unpaid order of the account, made at orderTime (yyyy-MM-dd HH:mm:ss); returns its number. */
    public synchronized String addOrder(String phone, boolean ticket, String aliascardno, String price, String orderTime) {
        Order o = new Order();
        o.owner = accounts.get(phone);
        o.ticket = ticket;
        o.aliascardno = aliascardno;
        o.orderAmt = o.payPrice = price;
        o.payChannel = "1";
        return putOrder(o, orderTime);
    }

    /** What the payment channel's notice would do: the order is paid and waits to be loaded. */
    public synchronized void notifyPaid(String orderNo) {
        // No payment channel calls this server, so an order leaves the unpaid state only when code
        // in the same process calls this method.
        Order o = orders.get(orderNo);
        o.paymentStatus = "2";
        o.orderStatus = "1";
        o.payTime = now("yyyy-MM-dd HH:mm:ss");
    }

    /** cardno null: the discount holds for every card. yhtype "1" e-wallet, "2" monthly ticket. */
    public synchronized void addDiscount(String yhno, String yhtype, String cardno, String yhDesc, String rechargeAmt) {
        discounts.add(new JSONObject().fluentPut("yhno", yhno).fluentPut("yhtype", yhtype).fluentPut("cardno", cardno)
                .fluentPut("yhDesc", yhDesc).fluentPut("rechargeAmt", rechargeAmt));
    }

    public synchronized void addBanner(String bannerType, String name, String picAddress, String href) {
        banners.add(new JSONObject().fluentPut("id", banners.size() + 1).fluentPut("type", bannerType)
                .fluentPut("name", name).fluentPut("pic_address", picAddress).fluentPut("href", href)
                .fluentPut("sort", String.valueOf(banners.size() + 1))
                .fluentPut("create_time", now("yyyy-MM-dd HH:mm:ss")));
    }

    public synchronized void addNews(String title, String content, String picAddress, String pageAddress) {
        String date = now("yyyy-MM-dd HH:mm:ss");
        news.add(0, new JSONObject().fluentPut("announcement_title", title).fluentPut("announcement_titles", content)
                .fluentPut("announcement_address", pageAddress).fluentPut("banner_address", picAddress)
                .fluentPut("announcement_type", "1").fluentPut("author", "admin").fluentPut("sort", String.valueOf(news.size() + 1))
                .fluentPut("creat_date", date).fluentPut("update_date", date));
    }

    public synchronized void addServicePoint(String cname, String addr, String type, double lat, double lng) {
        points.add(new JSONObject().fluentPut("id", String.valueOf(points.size() + 1)).fluentPut("cname", cname)
                .fluentPut("addr", addr).fluentPut("type", type).fluentPut("lat", lat).fluentPut("lng", lng)
                .fluentPut("adddate", now("yyyy-MM-dd")));
    }

    /** The version offered; a client older than minVersion must update. */
    public synchronized void setAppVersion(String version, String minVersion, String href, String size, String remarks) {
        this.minVersion = minVersion;
        this.version.fluentPut("version_number", version).fluentPut("version_href", href).fluentPut("app_size", size)
                .fluentPut("remarks", remarks).fluentPut("app_name", "MasClient").fluentPut("app_desc", "MasClient " + version);
    }

    /** The last verification code sent to the phone (there is no SMS here), or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The order as order_list gives it, or null. */
    public synchronized JSONObject order(String orderNo) {
        Order o = orders.get(orderNo);
        return o == null ? null : o.toJson();
    }

    /** The phone's live session token, or null. */
    public synchronized String tokenOf(String phone) {
        Account a = accounts.get(phone);
        return a == null ? null : a.token;
    }

    // ---- transport

    private void serveInterface(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject request = null;
        try {
            Map<String, String> form = parse(body);
            if (!isEmpty(form.get("sessionid")))
                request = JSON.parseObject(CryptoUtils.decryptString(key, form.get("data")));
        } catch (Exception e) {
            request = null;
        }
        if (request == null) {
            send(exchange, 400, "bad request", "text/plain");
            return;
        }
        JSONObject reply;
        synchronized (this) {
            try {
                reply = answer(request);
            } catch (Refused e) {
                reply = new JSONObject().fluentPut("result", "01").fluentPut("err_code", e.code)
                        .fluentPut("err_code_desc", URLEncoder.encode(e.getMessage(), "UTF-8"));
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "server error", "text/plain");
                return;
            }
        }
        send(exchange, 200, CryptoUtils.encryptWithPadding(key, reply.toJSONString()), "text/plain");
    }

    private void servePoints(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        double lat, lng;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lng = Double.parseDouble(query.get("lng"));
        } catch (RuntimeException e) {
            send(exchange, 400, "bad request", "text/plain");
            return;
        }
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (JSONObject p : points)
                list.add(new JSONObject(new LinkedHashMap<>(p))
                        .fluentPut("distance", String.valueOf(metres(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng")))));
        }
        list.sort(Comparator.comparingLong(p -> Long.parseLong(((JSONObject) p).getString("distance"))));
        for (int i = 0; i < list.size(); i++)
            list.getJSONObject(i).put("sort", String.valueOf(i + 1));
        send(exchange, 200, list.toJSONString(), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    // ---- the actions

    private JSONObject answer(JSONObject q) {
        String transId = q.getString("trans_id");
        switch (transId == null ? "" : transId) {
            case "1001": return verifyCode(q);
            case "2001": return register(q);
            case "2002": return login(q);
            case "2003": return modifyPassword(q);
            case "2004": return forgetPassword(q);
            case "2011": return telChange(q);
            case "3044": return checkToken(q);
            case "2005": return bindCard(q);
            case "2006": return cardList(q);
            case "1002": return banners(q);
            case "1003": return news(q);
            case "3046": return appVersion(q);
            case "3047": return queryDiscount(q);
            case "2007": return createOrder(q, false, false);
            case "3048": return createOrder(q, false, true);
            case "2014": return createOrder(q, true, false);
            case "3049": return createOrder(q, true, true);
            case "1006": return continuePay(q);
            case "3050": return cancelOrder(q);
            case "2012": return orderList(q, false);
            case "3042": return orderList(q, true);
            case "2013": return orderInfo(q, false);
            case "3043": return orderInfo(q, true);
            case "1005": return refund(q);
            case "2008": return recharge(q, false);
            case "2015": return recharge(q, true);
            case "3041": return mac(q);
            case "2009": return confirm(q, false, true);
            case "2010": return confirm(q, false, false);
            case "2016": return confirm(q, true, true);
            case "2017": return confirm(q, true, false);
            default: throw new Refused(ERR_UNKNOWN, "不支持的交易: " + transId);
        }
    }

    private JSONObject verifyCode(JSONObject q) {
        String phone = q.getString("mobile"), type = q.getString("vercodetype");
        check(phone != null && phone.matches("1\\d{10}"), "手机号格式不正确");
        check(Arrays.asList("1001", "1004", "1005").contains(type), "验证码类型不正确");
        if ("1004".equals(type))
            check(accounts.containsKey(phone), "该手机号未注册");
        if ("1005".equals(type))
            check(!accounts.containsKey(phone), "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        lastCodes.put(phone, code);
        return ok("验证码已发送");
    }

    private void useCode(String phone, String type, String code) {
        check(code != null && code.equals(codes.get(phone + "/" + type)), "验证码错误");
        codes.remove(phone + "/" + type);
    }

    private JSONObject register(JSONObject q) {
        String phone = q.getString("mobile");
        check(!accounts.containsKey(phone), "该手机号已注册");
        check(!isEmpty(q.getString("password")), "密码不能为空");
        useCode(phone, "1001", q.getString("captchamsg"));
        addAccount(phone, q.getString("password"));
        Account a = accounts.get(phone);
        a.token = token();
        return ok("注册成功").fluentPut("data", a.token);
    }

    private JSONObject login(JSONObject q) {
        Account a = accounts.get(q.getString("mobile"));
        check(a != null && a.password.equals(q.getString("password")), "手机号或密码错误");
        a.token = token();
        int unpaid = 0;
        for (Order o : orders.values())
            if (o.owner == a && o.unpaid())
                unpaid++;
        return ok(null).fluentPut("data", new JSONObject().fluentPut("token", a.token).fluentPut("orderNum", String.valueOf(unpaid)));
    }

    private JSONObject modifyPassword(JSONObject q) {
        Account a = session(q, "mobile");
        check(a.password.equals(q.getString("oldpwd")), "原密码错误");
        check(!isEmpty(q.getString("newpwd")), "新密码不能为空");
        a.password = q.getString("newpwd");
        return ok("修改密码成功。");
    }

    private JSONObject forgetPassword(JSONObject q) {
        Account a = accounts.get(q.getString("mobile"));
        check(a != null, "该手机号未注册");
        check(!isEmpty(q.getString("newpwd")), "新密码不能为空");
        useCode(a.phone, "1004", q.getString("captchamsg"));
        a.password = q.getString("newpwd");
        a.token = null;
        return ok("设置新密码成功。");
    }

    private JSONObject telChange(JSONObject q) {
        Account a = session(q, "oldMobile");
        String newPhone = q.getString("newMobile");
        check(a.password.equals(q.getString("passWord")), "密码错误");
        check(a.idCard == null || a.idCard.equalsIgnoreCase(q.getString("idCard")), "身份证号不正确");
        check(newPhone != null && !accounts.containsKey(newPhone), "该手机号已注册");
        useCode(newPhone, "1005", q.getString("captchamsg"));
        accounts.remove(a.phone);
        a.phone = newPhone;
        a.token = token();
        accounts.put(newPhone, a);
        return ok("手机号修改成功").fluentPut("data", a.token);
    }

    private JSONObject checkToken(JSONObject q) {
        Account a = accounts.get(q.getString("mobilePhone"));
        if (a == null || a.token == null || !a.token.equals(q.getString("token")))
            throw new Refused(ERR_SESSION, "登录已失效，请重新登录");
        return ok(null);
    }

    private JSONObject bindCard(JSONObject q) {
        Account a = session(q, null);
        Card c = cards.get(q.getString("aliascardno"));
        check(c != null, "卡号不存在");
        check(c.name.equals(q.getString("name")) && c.idCard.equalsIgnoreCase(q.getString("idCard")), "姓名或身份证号与卡片不符");
        for (Account other : accounts.values())
            check(other == a || other.card != c, "该卡已被其他用户绑定");
        useCode(q.getString("mobile"), "1001", q.getString("captchamsg"));
        a.card = c;
        a.idCard = c.idCard;
        return ok("绑定成功");
    }

    private JSONObject cardList(JSONObject q) {
        Account a = session(q, "mobile");
        check(a.card != null, "未绑定城市卡");
        return ok(null).fluentPut("data", new JSONObject().fluentPut("aliascardno", a.card.aliascardno)
                .fluentPut("socialcode", a.card.idCard).fluentPut("custname", a.card.name).fluentPut("cardstatus", a.card.status));
    }

    private JSONObject banners(JSONObject q) {
        JSONArray list = new JSONArray();
        for (JSONObject b : banners)
            if (b.getString("type").equals(q.getString("bannerType")))
                list.add(b);
        return ok(null).fluentPut("BannerAdList", list);
    }

    private JSONObject news(JSONObject q) {
        return ok(null).fluentPut("data", page(news, q.getString("pageNo"), q.getString("pageSize")));
    }

    private JSONObject appVersion(JSONObject q) {
        boolean old = compareVersions(q.getString("appVersion"), minVersion) < 0;
        return ok(null).fluentPut("appVersion", new JSONObject(new LinkedHashMap<>(version)).fluentPut("must_update", old ? "1" : "0"));
    }

    private JSONObject queryDiscount(JSONObject q) {
        session(q, null);
        JSONArray list = new JSONArray();
        for (JSONObject d : discounts)
            if (fits(d, q.getString("yhtype"), q.getString("aliascardno")))
                list.add(new JSONObject(new LinkedHashMap<>(d)).fluentPut("cardno", q.getString("aliascardno")));
        check(!list.isEmpty(), "该卡暂无优惠");
        return ok(null).fluentPut("data", list);
    }

    private static boolean fits(JSONObject discount, String yhtype, String card) {
        return discount.getString("yhtype").equals(yhtype) && (discount.getString("cardno") == null || discount.getString("cardno").equals(card));
    }

    private JSONObject createOrder(JSONObject q, boolean ticket, boolean discount) {
        Order o = new Order();
        o.owner = session(q, "mobilePhone");
        o.ticket = ticket;
        o.aliascardno = q.getString("aliascardno");
        o.psgncode = q.getString("psgncode");
        o.cardtype = q.getString("cardtype");
        o.cardclass = q.getString("cardclass");
        o.citycode = q.getString("citycode");
        o.orderAmt = q.getString("rechargePrice");
        o.payPrice = q.getString("payPrice");
        o.payChannel = q.getString("payChannel");
        o.oldMonths = q.getString("oldMonths");
        o.newMonths = q.getString("newMonths");
        check(!isEmpty(o.aliascardno), "卡号不能为空");
        check(positive(o.orderAmt) && positive(o.payPrice), "金额不正确");
        check(CHANNELS.contains(o.payChannel), "不支持的支付方式");
        check(!ticket || !isEmpty(o.newMonths), "充值月份不能为空");
        if (discount) {
            o.yhno = q.getString("yhno");
            boolean found = false;
            for (JSONObject d : discounts)
                found |= d.getString("yhno").equals(o.yhno) && fits(d, ticket ? "2" : "1", o.aliascardno);
            check(found, "优惠不可用");
        }
        putOrder(o, now("yyyy-MM-dd HH:mm:ss"));
        return payReply(o);
    }

    private String putOrder(Order o, String orderTime) {
        o.no = String.valueOf(nextOrderNo++);
        o.orderTime = orderTime;
        orders.put(o.no, o);
        return o.no;
    }

    /** The order number, the time and what the chosen channel's SDK needs to take the payment. */
    private JSONObject payReply(Order o) {
        JSONObject r = ok(null).fluentPut("data", o.no).fluentPut("paytime", o.orderTime);
        // The pay reply is built locally. It has fixed app and merchant ids, a random nonce and a
        // SHA-256 prefix made without any merchant key, so no real payment channel would accept it
        // as a signature. An order here becomes paid only when notifyPaid is called.
        String stamp = String.valueOf(System.currentTimeMillis() / 1000), nonce = token().substring(0, 16);
        if ("1".equals(o.payChannel)) {
            String prepay = "wx" + o.no + nonce;
            r.fluentPut("appid", "stub-wx-app").fluentPut("mch_id", "stub-mch").fluentPut("prepay_id", prepay)
                    .fluentPut("nonce_str", nonce).fluentPut("timestamp", stamp)
                    .fluentPut("sign", digest(32, "stub-wx-app", "stub-mch", prepay, nonce, stamp));
        } else if ("2".equals(o.payChannel)) {
            r.put("payStr", "out_trade_no=" + o.no + "&total_amount=" + o.payPrice + "&subject="
                    + (o.ticket ? "monthly-ticket" : "e-wallet") + "&timestamp=" + stamp);
        } else {
            r.put("tn", o.no + stamp);
        }
        return r;
    }

    private JSONObject continuePay(JSONObject q) {
        Order o = orders.get(q.getString("orderNo"));
        check(o != null && o.unpaid(), "订单不可支付");
        check(CHANNELS.contains(q.getString("payChannel")), "不支持的支付方式");
        check(sameAmount(o.payPrice, q.getString("payPrice")), "支付金额与订单不符");
        o.payChannel = q.getString("payChannel");
        return payReply(o);
    }

    private JSONObject cancelOrder(JSONObject q) {
        Order o = ownOrder(q.getString("orderno"), session(q, null), null);
        check(o.unpaid(), "订单不可取消");
        o.orderStatus = "6";
        return ok("订单已取消");
    }

    private JSONObject orderList(JSONObject q, boolean ticket) {
        Account a = session(q, "mobilePhone");
        String from = day(q.getString("startTime"), "00000000"), to = day(q.getString("endTime"), "99999999");
        List<JSONObject> list = new ArrayList<>();
        for (Order o : orders.values()) {
            String day = o.orderTime.substring(0, 10).replace("-", "");
            if (o.owner == a && o.ticket == ticket && day.compareTo(from) >= 0 && day.compareTo(to) <= 0)
                list.add(0, o.toJson());
        }
        return ok(null).fluentPut("data", page(list, q.getString("page"), q.getString("rows")));
    }

    private JSONObject orderInfo(JSONObject q, boolean ticket) {
        Order o = ownOrder(q.getString("orderNo"), session(q, "mobilePhone"), ticket);
        return ok(null).fluentPut("data", o.toJson());
    }

    private JSONObject refund(JSONObject q) {
        Order o = orders.get(q.getString("orderNo"));
        check(o != null && o.loadable(), "订单不可退款");
        check(o.payChannel.equals(q.getString("refundType")), "退款方式与支付方式不符");
        check(sameAmount(o.payPrice, q.getString("payPrice")), "退款金额与订单不符");
        o.orderStatus = "5";
        o.refundTime = now("yyyy-MM-dd HH:mm:ss");
        return ok("退款成功").fluentPut("refundTime", o.refundTime);
    }

    /** The load key's answer to INITIALIZE FOR LOAD: MAC2 over the card's data and the load time. */
    private JSONObject recharge(JSONObject q, boolean ticket) {
        Order o = ownOrder(q.getString("orderNo"), session(q, "mobilePhone"), ticket);
        if ("0".equals(o.aliascardno) && o.loadable()) // ordered before any card was read: this card is the order's
            o.aliascardno = q.getString("aliascardno");
        check(o.aliascardno.equals(q.getString("aliascardno")), "卡号与订单不符");
        check(o.loadable(), "订单未支付或已充值");
        check(!isEmpty(q.getString("rloadicc")) && !isEmpty(q.getString("mac1")), "缺少卡片数据");
        o.transtime = now("yyyyMMddHHmmss");
        // MAC2 here is the first 8 hex digits of a SHA-256 over the order and card fields, with no
        // card load key involved, so a physical card would reject it in CREDIT FOR LOAD.
        String mac2 = digest(8, o.no, q.getString("rloadicc"), q.getString("cardbfrblc"), q.getString("trans_seqno"),
                q.getString("mac1"), o.orderAmt, o.transtime);
        return ok(null).fluentPut("data", new JSONObject().fluentPut("cardInstruct", mac2).fluentPut("transtime", o.transtime));
    }

    /** The MAC for the monthly-ticket file write, over the card, its challenge and the command. */
    private JSONObject mac(JSONObject q) {
        Account a = session(q, "mobilePhone");
        String card = q.getString("aliasCardNo"), ran = q.getString("macRan"), cmd = q.getString("posCmd");
        check(ran != null && ran.matches("[0-9A-F]{8}"), "随机数不正确");
        check(cmd != null && cmd.matches("([0-9A-Fa-f]{2})+") && String.valueOf(cmd.length() / 2).equals(q.getString("posCmdLen")), "指令不正确");
        boolean loading = false;
        for (Order o : orders.values())
            loading |= o.owner == a && o.ticket && o.aliascardno.equals(card) && o.loadable();
        check(loading, "该卡没有待写入的月票订单");
        // Like MAC2 above, this macCode is a SHA-256 prefix made without any card key, so a real
        // card would refuse the ticket-file write it is sent with.
        return ok(null).fluentPut("data", new JSONObject().fluentPut("macCode", digest(8, card, ran, cmd.toUpperCase())));
    }

    /** The card's report after a load: done (confirm) or failed (backRecharge); data = reports so far. */
    private JSONObject confirm(JSONObject q, boolean ticket, boolean done) {
        Order o = ownOrder(q.getString("orderNo"), session(q, "mobilePhone"), ticket);
        check(o.aliascardno.equals(q.getString("aliascardno")), "卡号与订单不符");
        check(o.loadable() && o.transtime != null, "订单不在充值中");
        o.transtime = null;
        o.orderStatus = done ? "2" : "3";
        if (done)
            o.rechargeTime = now("yyyy-MM-dd HH:mm:ss");
        o.confirms++;
        return ok(done ? "充值成功" : "充值失败").fluentPut("data", o.confirms);
    }

    // ---- helpers

    /** The account whose live token the request carries; phoneKey names a field that must be its phone. */
    private Account session(JSONObject q, String phoneKey) {
        String token = q.getString("token");
        for (Account a : accounts.values())
            if (a.token != null && a.token.equals(token) && (phoneKey == null || a.phone.equals(q.getString(phoneKey))))
                return a;
        throw new Refused(ERR_SESSION, "登录已失效，请重新登录");
    }

    private Order ownOrder(String orderNo, Account owner, Boolean ticket) {
        Order o = orders.get(orderNo);
        check(o != null && o.owner == owner && (ticket == null || o.ticket == ticket), "订单不存在");
        return o;
    }

    private static void check(boolean condition, String message) {
        if (!condition)
            throw new Refused(ERR_REFUSED, message);
    }

    private static JSONObject ok(String desc) {
        JSONObject r = new JSONObject().fluentPut("result", "00").fluentPut("err_code", "1");
        return desc == null ? r : r.fluentPut("err_code_desc", desc);
    }

    private static JSONArray page(List<JSONObject> all, String page, String rows) {
        int size = Math.max(1, number(rows, 10)), from = (Math.max(1, number(page, 1)) - 1) * size;
        return new JSONArray(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
    }

    /** yyyyMM or yyyyMMdd as a yyyyMMdd bound; anything else is no bound. */
    private static String day(String date, String open) {
        return date != null && date.matches("\\d{6}|\\d{8}") ? (date + open).substring(0, 8) : open;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean positive(String amount) {
        try {
            return new BigDecimal(amount).signum() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean sameAmount(String a, String b) {
        return positive(b) && new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\D+"), y = String.valueOf(b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i], 0) : 0, i < y.length ? number(y[i], 0) : 0);
            if (d != 0)
                return d;
        }
        return 0;
    }

    private static long metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return CryptoUtils.bytesToHex(bytes);
    }

    /** The first hexLength upper-case hex digits of SHA-256 over the parts. */
    private static String digest(int hexLength, String... parts) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.join("|", parts).getBytes(StandardCharsets.UTF_8));
            return CryptoUtils.bytesToHex(hash).substring(0, hexLength);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
