// Stand-in for the app's backend: accounts (UserAPI), plates (PlateAPI), daily sign-in (PointsAPI)
// and per-user messages (MsgPushAPI).
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static standin.backend.BackendServer.err;
import static standin.backend.BackendServer.m;
import static standin.backend.BackendServer.ok;
import static standin.backend.BackendServer.page;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // U1 200 未注册, 201 已注册
        s.on("GET", "api/user/checkUserExistByPhoneNo", r -> st.user(r.s("phoneNo")) == null
                ? ok("该手机号码未注册", null) : err(201, "该手机号码已注册"));

        // U2 the code is "sent" to the log, kept 5 minutes
        s.on("POST", "api/user/smsVerifyCode", r -> {
            String phone = r.s("phoneNo", "phone");
            if (phone == null || !phone.matches("1\\d{10}")) return err(50000, "手机号码格式不正确");
            String code = String.format("%06d", new Random().nextInt(1000000));
            st.sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60000)});
            System.out.println("[backend stand-in] SMS to " + phone + ": 验证码 " + code);
            return ok("验证码已发送", null);
        });

        // U4
        s.on("POST", "api/user/register", r -> {
            String phone = r.s("phoneNo", "phone"), pwd = r.s("password", "pwd");
            if (!codeOk(st, phone, r.s("code", "smsCode"))) return err(50000, "验证码错误或已过期");
            if (st.user(phone) != null) return err(50000, "该手机号码已被注册");
            if (pwd == null || pwd.isEmpty()) return err(50000, "密码不能为空");
            newUser(st, phone).password = pwd;
            return ok("注册成功", null);
        });

        // U5 an unknown phone is registered on the spot
        s.on("POST", "api/user/captchaLogin", r -> {
            String phone = r.s("phoneNo", "phone");
            if (!codeOk(st, phone, r.s("code", "smsCode", "captcha"))) return err(50000, "验证码错误或已过期");
            Store.User u = st.user(phone);
            return login(st, u != null ? u : newUser(st, phone));
        });

        // U7
        s.on("POST", "api/user/login", r -> {
            Store.User u = st.user(r.s("phoneNo", "phone", "userName"));
            if (u == null) return err(50000, "该用户不存在，请先注册");
            if (u.password == null || !u.password.equalsIgnoreCase(r.s("password", "pwd"))) return err(50000, "密码错误");
            return login(st, u);
        });

        // U9
        s.on("PUT", "api/user/forgetPassword", r -> {
            String phone = r.s("phoneNo", "phone"), pwd = r.s("password", "pwd");
            if (!codeOk(st, phone, r.s("code", "smsCode"))) return err(50000, "验证码错误或已过期");
            Store.User u = st.user(phone);
            if (u == null) return err(50000, "用户未注册");
            if (pwd == null || pwd.isEmpty()) return err(50000, "密码不能为空");
            u.password = pwd;
            return ok("密码已重置", null);
        });

        // U10
        s.on("GET", "api/user/getUserInfo", r -> {
            Store.User u = st.userById(String.valueOf(r.s("userId")));
            if (u == null) return err(50000, "用户未登录");
            return ok("查询成功", m("userId", u.userId, "phoneNo", u.phoneNo, "displayName", u.displayName,
                    "photoUrl", s.url(u.photoUrl), "sex", u.sex, "canSignin", today().equals(u.lastSignDay) ? 0 : 1,
                    "membership", u.membership, "points", u.points, "walletMoney", u.wallet));
        });

        // U11 the header is the bare token
        s.on("POST", "logout", r -> {
            if (r.auth != null) st.tokens.remove(r.auth.replace("Bearer ", "").trim());
            return ok("退出登录成功", null);
        });

        // U13 login and pay password alike
        s.on("PUT", "api/user/updatePassword", r -> {
            Store.User u = st.user(r.s("phoneNo", "phone"));
            String old = r.s("oldPassword", "oldPwd"), pwd = r.s("newPassword", "password", "newPwd");
            if (u == null) return err(50000, "用户不存在");
            if (u.password == null || !u.password.equalsIgnoreCase(old)) return err(50000, "原密码输入错误");
            if (pwd == null || pwd.isEmpty()) return err(50000, "新密码不能为空");
            u.password = pwd;
            return ok("密码修改成功", null);
        });

        // U15 avatar
        s.on("POST", "api/user/uploadPhoto", r -> {
            Store.User u = st.user(r.s("phoneNo"));
            if (u == null) return err(50000, "用户不存在");
            if (r.files.isEmpty()) return err(50000, "请选择头像图片");
            u.photoUrl = s.keep(r.files.get(0));
            return ok("头像上传成功", m("photoUrl", u.photoUrl));
        });

        // U16
        s.on("POST", "api/user/updateNickName", r -> {
            Store.User u = byIdOrPhone(st, r);
            String name = r.s("nickName", "displayName", "userName", "name");
            if (u == null) return err(50000, "用户不存在");
            if (name == null || name.trim().isEmpty()) return err(50000, "昵称不能为空");
            u.displayName = name.trim();
            return ok("昵称修改成功", null);
        });

        // U17 1 男, 2 女
        s.on("POST", "api/user/updateSex", r -> {
            Store.User u = byIdOrPhone(st, r);
            int sex = r.i("sex", 0);
            if (u == null) return err(50000, "用户不存在");
            if (sex != 1 && sex != 2) return err(50000, "性别不正确");
            u.sex = sex;
            return ok("性别修改成功", null);
        });

        // PL1 status 0 未认证, 1 已认证, 2 认证中
        s.on("GET", "api/plate/list", r -> {
            Store.User u = st.userById(String.valueOf(r.s("userId")));
            List<Object> l = new ArrayList<>();
            if (u != null) for (Store.Plate p : u.plates) l.add(m("carNo", p.carNo, "status", p.status));
            return ok("查询成功", l);
        });

        // PL2 Bearer token of the same user, else HTTP 401
        s.on("POST", "api/plate/add", r -> {
            String token = r.auth == null ? "" : r.auth.replace("Bearer ", "").trim();
            String uid = st.tokens.get(token), plate = r.s("plateNum", "carNo", "plate");
            if (uid == null || (r.s("userId") != null && !uid.equals(r.s("userId"))))
                return new BackendServer.Raw(401, "application/json; charset=utf-8",
                        "{\"statusCode\":401,\"statusMsg\":\"登录已过期，请重新登录\"}".getBytes("UTF-8"));
            if (plate == null || !plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) return err(50000, "车牌号码不正确");
            if (st.userByPlate(plate) != null) return err(50000, "该车牌已被绑定");
            Store.Plate p = new Store.Plate();
            p.carNo = plate;
            st.userById(uid).plates.add(p);
            return ok("添加成功", null);
        });

        // PL3 two photos (any file part names) make the plate pending
        s.on("POST", "api/plate/onlineCert", r -> {
            Store.User u = st.userById(String.valueOf(r.s("userId")));
            String plate = r.s("plateNum", "plate", "carNo");
            Store.Plate p = st.plate(u, plate);
            if (p == null) return err(50000, "请先绑定该车牌");
            if (p.status == 1) return err(50000, "该车牌已认证");
            if (r.files.size() < 2) return err(50000, "请上传行驶证和车牌照片");
            p.name = r.s("name");
            p.phone = r.s("phone");
            p.photos.clear();
            for (BackendServer.Part f : r.files) p.photos.add(s.keep(f));
            p.status = 2;
            return ok("认证申请已提交，请等待审核", null);
        });

        // PT3 once a day, +1 point
        s.on("POST", "api/points/signin", r -> {
            Store.User u = st.userById(String.valueOf(r.s("userId")));
            if (u == null) return err(50000, "请先登录");
            if (today().equals(u.lastSignDay)) return err(50000, "今日已签到");
            u.lastSignDay = today();
            u.points += 1;
            return ok("签到成功，积分+1", m("points", u.points));
        });

        // MP1 bare, not wrapped by the app: the counts sit in data
        s.on("GET", "api/msgpush/unReadCount", r -> {
            int normal = 0, pay = 0;
            for (Store.Msg x : msgs(st, r.s("userID"), -1))
                if (x.isread == 0) { if (x.msgType == 1) pay++; else normal++; }
            return ok("查询成功", m("count", normal + pay, "normalCount", normal, "payCount", pay));
        });

        // MP2 pay messages: the newest one's text and read flag (SystemMessage) plus the page in list
        s.on("GET", "api/msgpush/payList", r -> {
            List<Store.Msg> l = msgs(st, r.s("userID"), 1);
            int unread = 0;
            for (Store.Msg x : l) unread += 1 - x.isread;
            return ok("查询成功", m("message", l.isEmpty() ? "暂无支付消息" : l.get(0).message,
                    "isread", unread > 0 ? 0 : 1, "unReadCount", unread, "list", page(l, r, "pageIndex")));
        });

        // MP5 normal messages
        s.on("GET", "api/msgpush/list", r -> ok("查询成功", page(msgs(st, r.s("userID"), 0), r, "pageIndex")));

        // MP3
        s.on("POST", "api/msgpush/updateIsRead", r -> {
            for (Store.Msg x : st.messages) if (x.id.equals(r.s("id"))) { x.isread = 1; return ok("操作成功", null); }
            return err(50000, "消息不存在");
        });

        // MP4 all of one type read
        s.on("POST", "api/msgpush/updateMsgStatus", r -> {
            for (Store.Msg x : msgs(st, r.s("userID"), r.i("msgType", 0))) x.isread = 1;
            return ok("操作成功", null);
        });
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static boolean codeOk(Store st, String phone, String code) {
        String[] c = phone == null ? null : st.sms.get(phone);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() > Long.parseLong(c[1])) return false;
        st.sms.remove(phone);
        return true;
    }

    private static Store.User newUser(Store st, String phone) {
        Store.User u = new Store.User();
        u.userId = st.next();
        u.phoneNo = phone;
        st.users.add(u);
        return u;
    }

    private static Object login(Store st, Store.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, u.userId);
        return ok("登录成功", m("token", token, "userId", u.userId, "plateNum", st.defaultPlate(u)));
    }

    private static Store.User byIdOrPhone(Store st, BackendServer.Req r) {
        Store.User u = st.userById(String.valueOf(r.s("userId")));
        return u != null ? u : st.user(String.valueOf(r.s("phoneNo")));
    }

    /** a user's messages of one type (-1 all), newest first */
    private static List<Store.Msg> msgs(Store st, String userId, int type) {
        List<Store.Msg> l = new ArrayList<>();
        for (Store.Msg x : st.messages)
            if (x.userId.equals(userId) && (type < 0 || x.msgType == type)) l.add(x);
        Collections.reverse(l);
        return l;
    }
}
