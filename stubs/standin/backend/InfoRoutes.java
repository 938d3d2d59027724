// Stand-in for the app's backend: about, ads, announcements, news (CommonAPI, InfoAPI), feedback
// work orders with uploaded pictures (FeedBackAPI) and the plain HTML pages (TemplateAPI).
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.backend.BackendServer.err;
import static standin.backend.BackendServer.m;
import static standin.backend.BackendServer.ok;
import static standin.backend.BackendServer.page;

final class InfoRoutes {

    private InfoRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // C2
        s.on("GET", "api/common/about", r -> ok("查询成功", m("comment", st.about)));

        // C3 the picture under three names; a relative link is a page of this server
        s.on("GET", "api/qzAppController/getImageConfig", r -> {
            List<Object> l = new ArrayList<>();
            for (Store.Item a : st.ads) {
                String img = s.url(a.imgUrl);
                String link = a.linkUrl.isEmpty() || a.linkUrl.startsWith("http") ? a.linkUrl : s.baseUrl() + a.linkUrl;
                l.add(m("id", a.id, "title", a.title, "linkUrl", link, "imgUrl", img, "imageUrl", img, "url", img));
            }
            return ok("查询成功", l);
        });

        // C4
        s.on("GET", "api/qzAppController/getAnnouncementTitleList", r -> {
            List<Object> l = new ArrayList<>();
            for (Store.Item a : st.announcements) l.add(m("id", a.id, "title", a.title, "createTime", a.createTime));
            return ok("查询成功", page(l, r, "pageNo"));
        });

        // C5
        s.on("GET", "api/qzAppController/getAnnouncementDetail", r -> {
            Store.Item a = item(st.announcements, r.s("id"));
            return a == null ? err(50000, "公告不存在")
                    : ok("查询成功", m("id", a.id, "title", a.title, "content", a.content, "updateTime", a.createTime));
        });

        // I1
        s.on("GET", "api/information/list", r -> {
            List<Object> l = new ArrayList<>();
            for (Store.Item a : st.news)
                l.add(m("id", a.id, "topic", a.topic, "synopsis", a.synopsis, "publishTime", a.publishTime));
            return ok("查询成功", page(l, r, "pageIndex"));
        });

        // I2 context is HTML
        s.on("GET", "api/information/view", r -> {
            Store.Item a = item(st.news, r.s("id"));
            return a == null ? err(50000, "资讯不存在") : ok("查询成功", m("id", a.id, "topic", a.topic,
                    "synopsis", a.synopsis, "publishTime", a.publishTime, "context", a.context));
        });

        // F10
        s.on("GET", "api/workOrder/type", r -> {
            List<Object> l = new ArrayList<>();
            for (Store.Item t : st.feedbackTypes) l.add(m("typeId", t.typeId, "typeName", t.typeName));
            return ok("查询成功", l);
        });

        // F6, F7 a picture kept in memory, served back by URL
        s.on("POST", "api/common/uploadPhoto", r -> r.files.isEmpty() ? err(50000, "请选择图片")
                : ok("上传成功", m("filePath", s.keep(r.files.get(0)))));

        // F3 a new work order with its first record
        s.on("POST", "api/workOrder/submit", r -> {
            Store.User u = st.userById(String.valueOf(r.s("userId")));
            String content = r.s("content", "description");
            if (u == null) return err(50000, "请先登录");
            if (content == null || content.trim().isEmpty()) return err(50000, "请填写反馈内容");
            Store.WorkOrder w = new Store.WorkOrder();
            w.workOrderId = st.next();
            w.workOrderCode = "GD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + w.workOrderId;
            w.userId = u.userId;
            w.typeId = r.s("typeId");
            w.typeName = String.valueOf(r.s("typeName"));
            w.description = content;
            w.attUrl = urls(r.s("picUrls", "attUrl", "urls"));
            w.phone = r.s("phone", "phoneNo");
            w.carNum = r.s("carNum", "plateNum");
            w.createTime = Store.now();
            st.workOrders.add(w);
            addRecord(w, "提交工单", content, w.attUrl, "1");
            return ok("提交成功，我们会尽快处理", null);
        });

        // F5 newest first
        s.on("GET", "api/workOrder/list", r -> {
            List<Object> l = new ArrayList<>();
            for (Store.WorkOrder w : st.workOrders)
                if (w.userId.equals(r.s("userId")))
                    l.add(m("workOrderId", w.workOrderId, "workOrderCode", w.workOrderCode, "createTime", w.createTime,
                            "typeName", w.typeName, "description", w.description, "attUrl", w.attUrl, "status", w.status));
            Collections.reverse(l);
            return ok("查询成功", page(l, r, "pageIndex"));
        });

        // F2 the user adds to a work order
        s.on("POST", "api/workOrder/feedback", r -> {
            Store.WorkOrder w = st.workOrder(String.valueOf(r.s("workOrderId")));
            String content = r.s("content");
            if (w == null || !w.userId.equals(r.s("userId"))) return err(50000, "工单不存在");
            if (w.status == 4) return err(50000, "工单已关闭");
            if (content == null || content.trim().isEmpty()) return err(50000, "请填写反馈内容");
            addRecord(w, "用户追加反馈", content, urls(r.s("attUrl", "attUrls", "urls", "picUrls")), "1");
            return ok("反馈成功", null);
        });

        // F8 only once handled (3) -> closed (4)
        s.on("POST", "api/workOrder/confirm", r -> {
            Store.WorkOrder w = st.workOrder(String.valueOf(r.s("workOrderId")));
            if (w == null) return err(50000, "工单不存在");
            if (w.status != 3) return err(50000, "工单尚未处理完成");
            w.status = 4;
            addRecord(w, "用户确认", "问题已解决", "", "1");
            return ok("确认成功", null);
        });

        // F9 handled (3) -> pending again (1)
        s.on("POST", "api/workOrder/reAppoint", r -> {
            Store.WorkOrder w = st.workOrder(String.valueOf(r.s("workOrderId")));
            if (w == null) return err(50000, "工单不存在");
            if (w.status != 3) return err(50000, "工单尚未处理完成，无需重新指派");
            w.status = 1;
            addRecord(w, "重新指派", "用户申请重新处理", "", "1");
            return ok("已重新指派", null);
        });

        // F11 oldest first
        s.on("GET", "api/workOrder/recordList", r -> {
            Store.WorkOrder w = st.workOrder(String.valueOf(r.s("workOrderId")));
            return w == null ? err(50000, "工单不存在") : ok("查询成功", page(w.records, r, "pageIndex"));
        });

        // T1-T6 plain HTML
        for (Map.Entry<String, String> e : st.pages.entrySet()) {
            byte[] html = e.getValue().getBytes(StandardCharsets.UTF_8);
            s.on("GET", "api/web/" + e.getKey(), r -> new BackendServer.Raw(200, "text/html; charset=utf-8", html));
        }
    }

    static void addRecord(Store.WorkOrder w, String flow, String content, String urls, String ifCreator) {
        Store.FbRecord f = new Store.FbRecord();
        f.tranTime = Store.now();
        f.flowName = flow;
        f.content = content;
        f.feedbackAttachUrl = urls;
        f.ifCreator = ifCreator;
        w.records.add(f);
    }

    /** "u1,u2," -> "u1,u2" */
    private static String urls(String s) {
        return s == null ? "" : s.replaceAll("^,+|,+$", "");
    }

    private static Store.Item item(List<Store.Item> l, String id) {
        for (Store.Item a : l) if (a.id.equals(id)) return a;
        return null;
    }
}
