// Stand-in for the app's backend: parks, parking records and followed parks (ParkAPI).
package standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.backend.BackendServer.err;
import static standin.backend.BackendServer.m;
import static standin.backend.BackendServer.ok;
import static standin.backend.BackendServer.page;

final class ParkRoutes {

    private ParkRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // P1 parks within radius km (else the 3 nearest), by distance in metres; favPark of phoneNo
        s.on("GET", "api/park/parkSearchByLocation", r -> {
            List<Map<String, Object>> all = near(st, r), in = new ArrayList<>();
            double radius = r.d("radius") * 1000;
            for (Map<String, Object> p : all) if ((double) p.get("distance") <= radius) in.add(p);
            if (in.isEmpty()) in = all.subList(0, Math.min(3, all.size()));
            List<Object> fav = new ArrayList<>();
            Store.User u = st.user(String.valueOf(r.s("phoneNo")));
            if (u != null) for (String code : u.favourites) fav.add(m("parkCode", code));
            return ok("查询成功", m("parkInfo", in, "favPark", fav));
        });

        // P7 all parks by distance, paged
        s.on("GET", "api/park/parkSearchByLocationList", r -> ok("查询成功", page(near(st, r), r, "pageIndex")));

        // P2, P3 records of the plates ("a,b"): status 1 unsettled, 2 left, absent all
        s.on("GET", "api/park/parkRecordByCarNo", r -> {
            List<String> plates = Arrays.asList(String.valueOf(r.s("plateNum")).split(","));
            String status = r.s("status");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Record rec : newest(st))
                if (plates.contains(rec.plate) && ("1".equals(status) ? st.recordStatus(rec) != 3
                        : !"2".equals(status) || rec.outTime > 0)) l.add(st.recordJson(rec));
            return ok("查询成功", page(l, r, "pageIndex"));
        });

        // P5 records of the user's plates: status 1 paid, 2 unpaid, absent payable; -1 when not logged in
        s.on("GET", "api/park/parkingRecord", r -> {
            Store.User u = st.user(String.valueOf(r.s("phoneNo")));
            if (u == null) return err(-1, "请先登录");
            String status = r.s("status");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Record rec : newest(st)) {
                boolean due = st.waitPay(rec) > 0;
                if (st.plate(u, rec.plate) != null && ("1".equals(status) ? !due && rec.outTime > 0 : due))
                    l.add(st.recordJson(rec));
            }
            return ok("查询成功", page(l, r, "pageIndex"));
        });

        // P9 toggle: 200 followed, 201 unfollowed
        s.on("POST", "api/favoritePark/concern", r -> {
            Store.User u = st.user(String.valueOf(r.s("phoneNo", "phone")));
            String code = r.s("parkCode", "code");
            if (u == null) return err(50000, "请先登录");
            if (st.park(code) == null) return err(50000, "车场不存在");
            if (u.favourites.remove(code)) return err(201, "取消关注成功");
            u.favourites.add(code);
            return ok("关注成功", null);
        });

        // P10 status 1 空闲, 2 使用中 (full)
        s.on("GET", "api/favoritePark/list", r -> {
            Store.User u = st.user(String.valueOf(r.s("phoneNo")));
            if (u == null) return err(50000, "请先登录");
            List<Object> l = new ArrayList<>();
            for (String code : u.favourites) {
                Store.Park p = st.park(code);
                l.add(m("parkCode", p.code, "name", p.name, "address", p.address, "stallNum", p.total,
                        "unUsedStallNum", p.free, "status", p.free == 0 ? 2 : 1));
            }
            return ok("查询成功", page(l, r, "pageIndex"));
        });

        // P11
        s.on("GET", "api/park/parkInfo", r -> {
            Store.Park p = st.park(r.s("parkCode"));
            if (p == null) return m("statusCode", 50000, "statusMsg", "车场不存在", "data", m());
            return ok("查询成功", m("parkCode", p.code, "name", p.name, "address", p.address, "parkImage", s.url(p.image),
                    "stallNumber", p.total, "unuedStallNum", p.free, "type", p.type, "instruction", p.instruction,
                    "companyName", p.company, "latitude", p.lat, "longitude", p.lng));
        });

        // P13
        s.on("GET", "api/park/parkMap", r -> {
            Store.Park p = st.park(r.s("parkCode"));
            return p == null ? m("statusCode", 50000, "statusMsg", "车场不存在", "data", m("plan", ""))
                    : ok("查询成功", m("plan", s.url(p.plan)));
        });
    }

    /** every park as ParkList, nearest first (distance 0 without a point) */
    private static List<Map<String, Object>> near(Store st, BackendServer.Req r) {
        boolean at = r.s("latitude") != null && r.s("longitude") != null;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Store.Park p : st.parks)
            l.add(m("code", p.code, "name", p.name, "address", p.address, "latitude", p.lat, "longitude", p.lng,
                    "unuedStallNum", p.free, "distance", at ? metres(r.d("latitude"), r.d("longitude"), p.lat, p.lng) : 0.0));
        l.sort(Comparator.comparingDouble(p -> (double) p.get("distance")));
        return l;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    static List<Store.Record> newest(Store st) {
        List<Store.Record> l = new ArrayList<>(st.records);
        l.sort((a, b) -> Long.compare(b.inTime, a.inTime));
        return l;
    }
}
