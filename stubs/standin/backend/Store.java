// Stand-in for the app's backend: its in-memory state (seeded from seed.json) and the sums it does
// (parking fee, what is due, order and wallet settlement, messages).
package standin.backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class Park {
        public String code, name, address, instruction, company, image, plan;
        public double lat, lng, firstHour, perHour;
        public int total, free, type;
    }

    public static class Plate {
        public String carNo, name, phone;
        public int status; // 0 未认证, 1 已认证, 2 认证中
        public List<String> photos = new ArrayList<>();
    }

    public static class Coupon {
        public String couponId, couponEndTime, couponRemark;
        public int couponType, status; // status 1 未使用, 2 已使用, 3 已过期
        public double couponAmount, couponDiscount;
    }

    public static class Ledger {
        public int orderType; // 1 充值, 2 停车缴费, 3 预缴费
        public double transactMoney;
        public String createTime;
    }

    public static class User {
        public String userId, phoneNo, password, displayName = "", photoUrl = "", lastSignDay = "";
        public int sex, membership, points;
        public double wallet;
        public List<Plate> plates = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        public List<String> favourites = new ArrayList<>();
        public List<Ledger> ledger = new ArrayList<>();
    }

    public static class Record {
        public String recordId, plate, park, stall = "";
        public long inTime, outTime; // millis; outTime 0 while the car is in
        public double hasPay;
        public int payType = 1;
        int inMinutesAgo, outMinutesAgo; // seed only
        boolean paid;                     // seed only
    }

    public static class Order {
        public String orderId, orderCode, userId, recordId, payFlowId = "", transactionId = "", couponId = "", createTime;
        public int kind;   // 1 停车, 2 预缴, 3 充值
        public int status = 1; // 1 待付款, 2 已付款
        public double amount, couponMoney;
        public boolean wxPaid, credited; // wxPaid: the (simulated) WeChat notify came
    }

    public static class FbRecord {
        public String tranTime, flowName, content = "", feedbackAttachUrl = "", ifCreator;
    }

    public static class WorkOrder {
        public String workOrderId, workOrderCode, userId, typeId, typeName, description, attUrl = "", phone, carNum, createTime;
        public int status = 1; // 1 待处理, 2 处理中, 3 已处理, 4 已关闭
        public List<FbRecord> records = new ArrayList<>();
    }

    public static class Msg {
        public String id, userId, title, message, sendtime;
        public int msgType, isread; // msgType 0 普通, 1 支付
    }

    public static class Item { // news, announcements, ads, feedback types: fields as the JSON keys
        public String id, title, content, createTime, topic, synopsis, publishTime, context, linkUrl, imgUrl, typeId, typeName;
    }

    // the seed file's shape
    List<Park> parks = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Record> records = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<WorkOrder> workOrders = new ArrayList<>();
    List<Msg> messages = new ArrayList<>();
    List<Item> announcements = new ArrayList<>(), news = new ArrayList<>(), ads = new ArrayList<>(), feedbackTypes = new ArrayList<>();
    String about = "";
    Map<String, String> pages = new HashMap<>();

    final transient Map<String, String> tokens = new HashMap<>();        // token -> userId
    final transient Map<String, String[]> sms = new HashMap<>();         // phone -> {code, expiry millis}
    final transient Map<String, byte[]> files = new HashMap<>();         // name -> bytes, served at files/<name>
    transient int seq = 1000;

    static Store load() {
        Store s = new Gson().fromJson(new InputStreamReader(
                Store.class.getResourceAsStream("/standin/backend/seed.json"), StandardCharsets.UTF_8), Store.class);
        long now = System.currentTimeMillis();
        for (Record r : s.records) {
            r.inTime = now - r.inMinutesAgo * 60000L;
            r.outTime = r.outMinutesAgo > 0 ? now - r.outMinutesAgo * 60000L : 0;
            if (r.paid) {
                r.hasPay = consume(s.park(r.park), r);
                User u = s.userByPlate(r.plate);
                Order o = s.newOrder(1, u == null ? null : u.userId, r.recordId, r.hasPay);
                o.status = 2;
            }
        }
        return s;
    }

    // ---- look-ups

    String next() { return String.valueOf(++seq); }

    static String now() { return fmt(System.currentTimeMillis()); }

    static String fmt(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    Park park(String code) {
        for (Park p : parks) if (p.code.equals(code)) return p;
        return null;
    }

    User user(String phone) {
        for (User u : users) if (u.phoneNo.equals(phone)) return u;
        return null;
    }

    User userById(String id) {
        for (User u : users) if (u.userId.equals(id)) return u;
        return null;
    }

    User userByPlate(String carNo) {
        for (User u : users) for (Plate p : u.plates) if (p.carNo.equals(carNo)) return u;
        return null;
    }

    Plate plate(User u, String carNo) {
        if (u != null) for (Plate p : u.plates) if (p.carNo.equals(carNo)) return p;
        return null;
    }

    Record record(String id) {
        for (Record r : records) if (r.recordId.equals(id)) return r;
        return null;
    }

    Order order(String idOrCode) {
        if (idOrCode != null && !idOrCode.isEmpty()) for (Order o : orders)
            if (idOrCode.equals(o.orderId) || idOrCode.equals(o.orderCode) || idOrCode.equals(o.payFlowId)) return o;
        return null;
    }

    WorkOrder workOrder(String id) {
        for (WorkOrder w : workOrders) if (w.workOrderId.equals(id)) return w;
        return null;
    }

    String defaultPlate(User u) {
        for (Plate p : u.plates) if (p.status == 1) return p.carNo;
        return u.plates.isEmpty() ? "" : u.plates.get(0).carNo;
    }

    // ---- parking sums

    /** 首小时 firstHour 元，之后每小时 perHour 元，不足一小时按一小时计 */
    static double fee(Park p, long seconds) {
        if (seconds <= 0) return 0;
        long hours = (seconds + 3599) / 3600;
        return r2(p.firstHour + (hours - 1) * p.perHour);
    }

    static long seconds(Record r) {
        return ((r.outTime > 0 ? r.outTime : System.currentTimeMillis()) - r.inTime) / 1000;
    }

    static double consume(Park p, Record r) { return fee(p, seconds(r)); }

    double waitPay(Record r) { return Math.max(0, r2(consume(park(r.park), r) - r.hasPay)); }

    /** 1 待缴费, 2 预缴费, 3 已缴清, 4 欠费, 5 等待离场 */
    int recordStatus(Record r) {
        double due = waitPay(r);
        if (r.outTime > 0) return due > 0 ? 4 : 3;
        if (r.hasPay > 0) return due > 0 ? 2 : 5;
        return 1;
    }

    Map<String, Object> recordJson(Record r) {
        Park p = park(r.park);
        double due = waitPay(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("parkRecordId", r.recordId);
        m.put("plateNum", r.plate);
        m.put("parkCode", p.code);
        m.put("parkName", p.name);
        m.put("address", p.address);
        m.put("stallCode", r.stall);
        m.put("inTime", fmt(r.inTime));
        m.put("outTime", r.outTime > 0 ? fmt(r.outTime) : null); // absent while the car is in
        m.put("parkSeconds", seconds(r));
        m.put("consume", consume(p, r));
        m.put("waitPay", due);
        m.put("hasPay", r2(r.hasPay));
        m.put("recordStatus", recordStatus(r));
        m.put("status", due > 0 ? 3 : 4);
        m.put("chargeStandard", p.instruction);
        m.put("payType", r.payType);
        return m;
    }

    // ---- orders and money

    Order newOrder(int kind, String userId, String recordId, double amount) {
        Order o = new Order();
        o.orderId = next();
        o.orderCode = "QZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.orderId;
        o.kind = kind;
        o.userId = userId;
        o.recordId = recordId;
        o.amount = r2(amount);
        o.createTime = now();
        orders.add(o);
        return o;
    }

    /** the unpaid parking order of a record, made when first needed */
    Order parkingOrder(Record r, String userId) {
        for (Order o : orders) if (o.kind == 1 && o.status == 1 && r.recordId.equals(o.recordId)) return o;
        return newOrder(1, userId, r.recordId, 0);
    }

    /** what an order asks for: a parking order follows its record until paid */
    double due(Order o) {
        if (o.status == 1 && o.kind == 1) return waitPay(record(o.recordId));
        return o.amount;
    }

    /** marks an order paid and puts the money on its record; tells the user */
    void settle(Order o) {
        o.amount = due(o);
        o.status = 2;
        Record r = record(o.recordId);
        if (r != null) {
            r.hasPay = r2(r.hasPay + o.amount);
            message(o.userId, 1, "支付消息", "车辆" + r.plate + "在" + park(r.park).name
                    + (o.kind == 2 ? "预缴停车费" : "缴纳停车费") + String.format("%.2f", o.amount) + "元，支付成功");
        }
    }

    void ledger(User u, int type, double money) {
        Ledger l = new Ledger();
        l.orderType = type;
        l.transactMoney = r2(money);
        l.createTime = now();
        u.ledger.add(l);
    }

    void message(String userId, int type, String title, String text) {
        if (userId == null) return;
        Msg m = new Msg();
        m.id = next();
        m.userId = userId;
        m.msgType = type;
        m.title = title;
        m.message = text;
        m.sendtime = now();
        messages.add(m);
    }
}
