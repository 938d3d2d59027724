// Stand-in for the app's backend: orders, wallet, WeChat/Alipay orders (never paid here) and
// coupons (PayAPI, PayOrderAPI, UserAPI.getCouponList).
package standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.backend.BackendServer.err;
import static standin.backend.BackendServer.m;
import static standin.backend.BackendServer.ok;
import static standin.backend.BackendServer.page;

final class PayRoutes {

    private PayRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // PA1 orders of the plates ("a,b"), each unsettled record billed first; orderStatus 1 待付款, 2 已付款
        s.on("GET", "api/payOrder/list", r -> {
            List<String> plates = Arrays.asList(String.valueOf(r.s("plateNum")).split(","));
            for (Store.Record rec : st.records)
                if (plates.contains(rec.plate) && st.waitPay(rec) > 0) st.parkingOrder(rec, r.s("userId"));
            String status = r.s("orderStatus");
            List<Object> l = new ArrayList<>();
            for (Store.Order o : st.orders) {
                Store.Record rec = st.record(o.recordId);
                if (rec != null && plates.contains(rec.plate) && (status == null || status.equals(String.valueOf(o.status))))
                    l.add(orderJson(st, o));
            }
            Collections.reverse(l);
            return ok("查询成功", page(l, r, "pageIndex"));
        });

        // PA9
        s.on("GET", "api/payOrder/detail", r -> {
            Store.Order o = st.order(r.s("orderId"));
            Store.User u = st.userById(String.valueOf(r.s("userId")));
            if (o == null || o.recordId == null) return err(50000, "订单不存在");
            Map<String, Object> d = orderJson(st, o);
            d.put("payFlowId", o.payFlowId);
            d.put("couponId", o.couponId);
            d.put("couponMoney", o.couponMoney);
            d.put("realMoney", Store.r2(Math.max(0, st.due(o) - o.couponMoney)));
            d.put("cashAccountMoney", u == null ? 0 : u.wallet);
            Store.Record rec = st.record(o.recordId);
            d.put("parkingEndTime", rec.outTime > 0 ? Store.fmt(rec.outTime) : "");
            return ok("查询成功", d);
        });

        // PA2, PA3
        s.on("GET", "api/payCash/cashInfo", r -> {
            Store.User u = st.userById(String.valueOf(r.s("userId")));
            return u == null ? err(50000, "账户不存在，请重新登录") : ok("查询成功", m("usableMoney", u.wallet));
        });

        // PA4 the ledger, newest first
        s.on("GET", "api/payCash/cashFlow", r -> {
            Store.User u = st.userById(String.valueOf(r.s("userId")));
            if (u == null) return err(50000, "账户不存在，请重新登录");
            List<Store.Ledger> l = new ArrayList<>(u.ledger);
            Collections.reverse(l);
            return ok("查询成功", page(l, r, "pageIndex"));
        });

        // PO1 the record's unpaid order, its amount what the record still owes
        s.on("POST", "api/payOrder/submitOrder", r -> {
            Store.Record rec = st.record(String.valueOf(r.s("parkRecordId", "recordId")));
            if (rec == null) return err(50000, "停车记录不存在");
            if (st.waitPay(rec) <= 0) return err(50000, "该停车记录无需缴费");
            return ok("下单成功", m("orderCode", st.parkingOrder(rec, r.s("userId")).orderCode));
        });

        // PA10 a prepay order of prepayMoney for a car still parked (gxinCid is the user id)
        s.on("POST", "api/payOrder/submitInspectorOrder", r -> {
            Store.Record rec = st.record(String.valueOf(r.s("parkRecordId")));
            double money = r.d("prepayMoney");
            if (rec == null) return err(50000, "停车记录不存在");
            if (rec.outTime > 0) return err(50000, "车辆已离场，无法预缴");
            if (money <= 0) return err(50000, "预缴金额不正确");
            Store.Order o = st.newOrder(2, r.s("gxinCid", "userId"), rec.recordId, money);
            return ok("下单成功", m("orderMoney", o.amount, "couponMoney", 0, "realMoney", o.amount, "orderCode", o.orderCode));
        });

        // PA6 wallet: debit what the order asks (never the client's totalFee), settle it
        s.on("POST", "api/payOrder/walletPay", r -> {
            Store.User u = st.userById(String.valueOf(r.s("userId")));
            Store.Order o = st.order(r.s("orderCode"));
            if (u == null) return err(50000, "请先登录");
            if (o == null || o.kind == 3) return err(50000, "订单不存在");
            if (o.status == 2) return err(50000, "订单已支付");
            double due = st.due(o);
            if (due <= 0) return err(50000, "该订单无需支付");
            if (u.wallet < due) return err(50000, "余额不足");
            u.wallet = Store.r2(u.wallet - due);
            st.ledger(u, o.kind == 2 ? 3 : 2, due);
            o.userId = u.userId;
            o.payFlowId = "WL" + o.orderCode;
            st.settle(o);
            return ok("支付成功", null);
        });

        // PA5, PA7 WeChat unified order: a recharge when orderCode is empty, else the order's own amount
        s.on("POST", "api/weixinPay/unifiedorder", r -> {
            Store.Order o = payOrder(st, r);
            if (o == null) return err(50000, "订单不存在或金额不正确");
            if (o.status == 2) return err(50000, "订单已支付");
            if (o.payFlowId.isEmpty()) o.payFlowId = "WX" + o.orderCode;
            // The sign here is a fixed text, and the appid and partnerid are fixed too. In WeChat
            // Pay, the app-side sign is computed over appid, partnerid, prepayid, package,
            // noncestr and timestamp with the merchant key.
            return ok("下单成功", m("return_code", "SUCCESS", "result_code", "SUCCESS", "return_msg", "OK",
                    "appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + o.orderCode,
                    "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "packages", "Sign=WXPay", "sign", "STANDIN", "orderCode", o.orderCode, "totalFee", st.due(o)));
        });

        // PA8 Alipay order string (Alipay never pays here)
        s.on("POST", "api/alipay/orderInfo", r -> {
            Store.Order o = payOrder(st, r);
            if (o == null) return err(50000, "订单不存在或金额不正确");
            // This order string puts out_trade_no and total_amount as top-level parameters and
            // uses a fixed sign. Alipay's alipay.trade.app.pay instead carries them inside
            // biz_content and signs the whole string with the merchant's RSA key.
            return ok("下单成功", m("orderInfo", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no="
                    + o.orderCode + "&total_amount=" + String.format("%.2f", st.due(o)) + "&sign=STANDIN"));
        });

        // PA11 the WeChat state of a pay order
        s.on("GET", "api/weixinPay/orderquery", r -> {
            Store.Order o = st.order(r.s("orderCode") != null ? r.s("orderCode") : r.s("payFlowId"));
            if (o == null) return ok("查询成功", m("return_code", "SUCCESS", "return_msg", "OK", "result_code", "FAIL",
                    "err_code", "ORDERNOTEXIST", "err_code_des", "此交易订单号不存在"));
            return ok("查询成功", m("return_code", "SUCCESS", "return_msg", "OK", "result_code", "SUCCESS",
                    "trade_state", o.wxPaid ? "SUCCESS" : "NOTPAY", "trade_state_desc", o.wxPaid ? "支付成功" : "订单未支付",
                    "transaction_id", o.transactionId, "out_trade_no", o.orderCode));
        });

        // PA12 credits a paid recharge order once
        s.on("POST", "api/payCash/walletRecharge", r -> {
            Store.Order o = st.order(r.s("orderCode") != null ? r.s("orderCode") : r.s("payFlowId"));
            Store.User u = st.userById(String.valueOf(r.s("userId")));
            if (o == null || o.kind != 3 || u == null) return err(50000, "充值订单不存在");
            if (!o.wxPaid) return err(50000, "订单未支付");
            if (o.credited) return err(50000, "该订单已充值");
            o.credited = true;
            o.status = 2;
            u.wallet = Store.r2(u.wallet + o.amount);
            st.ledger(u, 1, o.amount);
            st.message(u.userId, 1, "充值消息", "钱包充值" + String.format("%.2f", o.amount) + "元成功");
            return ok("充值成功", m("usableMoney", u.wallet));
        });

        // PA13 settles an order WeChat has paid; marks the coupon used
        s.on("POST", "api/payOrder/orderUpdate", r -> {
            Store.Order o = st.order(r.s("orderId") != null ? r.s("orderId") : r.s("orderCode"));
            if (o == null || o.kind == 3) return err(50000, "订单不存在");
            if (o.status == 2) return ok("订单已支付", null);
            if (!o.wxPaid) return err(50000, "订单未支付");
            Store.User u = st.userById(String.valueOf(r.s("userId")));
            String ids = String.valueOf(r.s("couponDetailIds"));
            if (u != null) for (Store.Coupon c : u.coupons) if (Arrays.asList(ids.split(",")).contains(c.couponId)) c.status = 2;
            st.settle(o);
            return ok("支付成功", null);
        });

        // U18 coupons: couponDetailStatus 1 未使用, 2 已使用, 3 已过期, absent all
        s.on("GET", "api/payCoupon/couponByPage", r -> {
            Store.User u = st.userById(String.valueOf(r.s("userId")));
            if (u == null) return err(50000, "请先登录");
            String status = r.s("couponDetailStatus");
            List<Store.Coupon> l = new ArrayList<>();
            for (Store.Coupon c : u.coupons) {
                if (c.status == 1 && c.couponEndTime.compareTo(Store.now()) < 0) c.status = 3;
                if (status == null || status.equals(String.valueOf(c.status))) l.add(c);
            }
            return ok("查询成功", page(l, r, "pageIndex"));
        });
    }

    /** the order a WeChat/Alipay request is about; a new recharge order when orderCode is empty */
    private static Store.Order payOrder(Store st, BackendServer.Req r) {
        String code = r.s("orderCode");
        if (code != null && !code.isEmpty()) return st.order(code);
        double money = r.d("totalFee", "totalAmount", "amount");
        Store.User u = st.userById(String.valueOf(r.s("userId")));
        return money > 0 && u != null ? st.newOrder(3, u.userId, null, money) : null;
    }

    /** OrderList: consume is what the order asks; parkingHours in minutes (DateUtil.convertDate) */
    private static Map<String, Object> orderJson(Store st, Store.Order o) {
        Store.Record rec = st.record(o.recordId);
        Store.Park p = st.park(rec.park);
        return m("orderId", o.orderId, "orderCode", o.orderCode, "parkName", p.name, "parkAddress", p.address,
                "plateNum", rec.plate, "consume", st.due(o), "parkingStartTime", Store.fmt(rec.inTime),
                "parkingHours", Store.seconds(rec) / 60, "status", o.status);
    }
}
