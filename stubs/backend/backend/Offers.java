// Part of the backend stand-in (see Backend): course requests, offers, their evaluation, the home page.
// Course requests and offers come from the seed (other systems create them). Every lecturer gets their
// own copy of each seed offer (offer_id "<seed id>-<lecturer id>"), so its status, read flag and
// evaluation are that lecturer's; accepting a course request records the lecturer on it.
package backend;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Offers {

    private static final List<Map<String, Object>> COURSES = new ArrayList<Map<String, Object>>();
    /** course_req_id → the lecturers who accepted (自荐) it */
    private static final Map<String, Set<String>> ACCEPTED = new HashMap<String, Set<String>>();
    private static final List<Map<String, Object>> SEED_OFFERS = new ArrayList<Map<String, Object>>();
    /** lecturer id → their copies of the seed offers; offer_id → copy */
    private static final Map<String, List<Map<String, Object>>> OFFERS = new HashMap<String, List<Map<String, Object>>>();
    private static final Map<String, Map<String, Object>> OFFER_BY_ID = new HashMap<String, Map<String, Object>>();
    /** statu codes of the two tabs of 我的邀约: "0" unhandled, "1" finished */
    private static final List<String> UNHANDLED = Arrays.asList("0", "1", "2", "6");
    /** statu codes of offers whose course took place (served days and customers) */
    private static final List<String> SERVED = Arrays.asList("2", "3", "6", "7");
    /** allowed moves of appOfferUpdate: from statu → to statu (2 → 3 and 6 → 7 only by an evaluation) */
    private static final Map<String, List<String>> MOVES = new HashMap<String, List<String>>();

    private Offers() {
    }

    static void register() {
        for (JsonElement e : Backend.seed.getAsJsonArray("courseRequests")) {
            COURSES.add(dated(e));
        }
        for (JsonElement e : Backend.seed.getAsJsonArray("offers")) {
            SEED_OFFERS.add(dated(e));
        }
        MOVES.put("0", Arrays.asList("1", "4")); // 接受、拒绝
        MOVES.put("1", Arrays.asList("2", "5")); // 开课、取消

        Backend.on("appCourseReqList.do", (form, files) -> {
            String p = form.get("p") == null ? "" : form.get("p").trim();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : COURSES) {
                if ((c.get("course_req_name") + " " + c.get("customer_name") + " " + c.get("course_type") + " "
                        + c.get("city_id")).contains(p)) {
                    rows.add(course(c, form.get("lecturer_id")));
                }
            }
            return page(rows, form);
        });
        Backend.on("appCourseReqDetail.do", (form, files) -> {
            String id = Backend.need(form, "id");
            for (Map<String, Object> c : COURSES) {
                if (c.get("course_req_id").equals(id)) {
                    return course(c, form.get("lecturer_id"));
                }
            }
            throw new Backend.Refused("课程需求不存在");
        });
        Backend.on("appLecturerInvitationAdd.do", (form, files) -> {
            String lecturer = lecturer(form, "lecturer_id");
            String id = Backend.need(form, "course_req_id");
            if (!ACCEPTED.containsKey(id)) {
                throw new Backend.Refused("课程需求不存在");
            }
            ACCEPTED.get(id).add(lecturer);
            return null;
        });
        Backend.on("appOfferList.do", (form, files) -> {
            boolean unhandled = "0".equals(Backend.need(form, "statu"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : offersOf(lecturer(form, "lectuer_id"))) {
                if (UNHANDLED.contains(o.get("statu")) == unhandled) {
                    rows.add(o);
                }
            }
            return page(rows, form);
        });
        Backend.on("appOfferDetail.do", (form, files) -> {
            Map<String, Object> offer = offer(form.get("offer_id"));
            offer.put("read_flag", "1");
            return new LinkedHashMap<String, Object>(offer);
        });
        Backend.on("appOfferUpdate.do", (form, files) -> {
            Map<String, Object> offer = offer(form.get("offer_id"));
            move(offer, Backend.need(form, "statu"));
            offer.put("remark", form.get("remark"));
            return null;
        });
        Backend.on("appAPPUserOfferEvaluation.do", (form, files) -> {
            Map<String, Object> offer = offer(form.get("ref_id"));
            if (!offer.get("lecturer_id").equals(form.get("appraiser_id"))) {
                throw new Backend.Refused("不能评价别人的邀约");
            }
            String star = Backend.need(form, "star_lever");
            if (form.get("content") == null || form.get("content").trim().isEmpty()) {
                throw new Backend.Refused("请输入评价内容");
            }
            if (!"2".equals(offer.get("statu")) && !"6".equals(offer.get("statu"))) {
                throw new Backend.Refused("该邀约现在不能评价");
            }
            offer.put("statu", "2".equals(offer.get("statu")) ? "3" : "7");
            offer.put("evaluation_star_lever", star);
            offer.put("evaluation_content", form.get("content").trim());
            return null;
        });
        Backend.on("appLectuerExtension.do", (form, files) -> {
            int days = 0;
            Set<Object> customers = new HashSet<Object>();
            for (Map<String, Object> o : offersOf(lecturer(form, "lecturer_id"))) {
                if (SERVED.contains(o.get("statu"))) {
                    days += (Integer) o.get("days");
                    customers.add(o.get("customer_name"));
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("fwts", String.valueOf(days));
            data.put("fwkhs", String.valueOf(customers.size()));
            return data;
        });
        Backend.on("appLecturerOfferUnreads.do", (form, files) -> {
            int unread = 0;
            for (Map<String, Object> o : offersOf(lecturer(form, "lecturer_id"))) {
                unread += "0".equals(o.get("read_flag")) ? 1 : 0;
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("unread_num", String.valueOf(unread));
            return data;
        });
        Backend.on("appHomePage.do", (form, files) -> {
            // 首页：讲师名、最新的课程需求和待处理的邀约（各最多三条）
            String id = form.get("lectuer_id");
            Map<String, Object> user = id == null ? null : Accounts.byId(id);
            List<Map<String, Object>> courses = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : COURSES.subList(0, Math.min(3, COURSES.size()))) {
                courses.add(course(c, id));
            }
            List<Map<String, Object>> offers = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : offersOf(id)) {
                if (UNHANDLED.contains(o.get("statu")) && offers.size() < 3) {
                    offers.add(o);
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("lectuer_name", user == null ? "" : user.get("nick_name"));
            data.put("offerList", offers);
            data.put("advertiseList", new ArrayList<Object>());
            data.put("courseReqList", courses);
            return data;
        });
    }

    /**
     * One lecturer's offers with their current state (copies), for the calendar and the home: each row holds
     * the offer's fields (offer_id, offer_title, customer_name, …) with this lecturer's statu (the list code
     * "0"–"7"), read_flag, evaluation_star_lever/evaluation_content, start_date/end_date ("yyyy-MM-dd") and
     * days (Integer). An unknown lecturer has none.
     */
    static List<Map<String, Object>> offersOf(String lecturerId) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (lecturerId == null || Accounts.byId(lecturerId) == null) {
            return rows;
        }
        if (!OFFERS.containsKey(lecturerId)) {
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> seed : SEED_OFFERS) {
                Map<String, Object> offer = new LinkedHashMap<String, Object>(seed);
                offer.put("offer_id", seed.get("offer_id") + "-" + lecturerId);
                offer.put("lecturer_id", lecturerId);
                mine.add(offer);
                OFFER_BY_ID.put((String) offer.get("offer_id"), offer);
            }
            OFFERS.put(lecturerId, mine);
        }
        for (Map<String, Object> offer : OFFERS.get(lecturerId)) {
            rows.add(new LinkedHashMap<String, Object>(offer));
        }
        return rows;
    }

    private static String lecturer(Map<String, String> form, String key) throws Backend.Refused {
        String id = Backend.need(form, key);
        if (Accounts.byId(id) == null) {
            throw new Backend.Refused("讲师不存在");
        }
        return id;
    }

    private static Map<String, Object> offer(String id) throws Backend.Refused {
        Map<String, Object> offer = id == null ? null : OFFER_BY_ID.get(id);
        if (offer == null) {
            throw new Backend.Refused("邀约不存在");
        }
        return offer;
    }

    /** Moves the offer to statu `to` if that move is allowed from where it is. */
    private static void move(Map<String, Object> offer, String to) throws Backend.Refused {
        List<String> allowed = MOVES.get(offer.get("statu"));
        if (allowed == null || !allowed.contains(to)) {
            throw new Backend.Refused("邀约当前状态不能改为" + to);
        }
        offer.put("statu", to);
    }

    private static Map<String, Object> course(Map<String, Object> c, String lecturerId) {
        Map<String, Object> row = new LinkedHashMap<String, Object>(c);
        row.put("lecturer_status", ACCEPTED.get(c.get("course_req_id")).contains(lecturerId) ? "1" : "");
        return row;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> form)
            throws Backend.Refused {
        int page = Integer.parseInt(Backend.need(form, "page"));
        int size = Integer.parseInt(Backend.need(form, "pageSize"));
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A seed row with start_date/end_date ("yyyy-MM-dd") from start_in_days and days; read_flag and evaluation default. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> dated(JsonElement e) {
        Map<String, Object> row = Backend.GSON.fromJson(e, LinkedHashMap.class);
        int days = ((Number) row.get("days")).intValue();
        row.put("days", days);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, ((Number) row.remove("start_in_days")).intValue());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        row.put("start_date", f.format(c.getTime()));
        c.add(Calendar.DAY_OF_MONTH, days - 1);
        row.put("end_date", f.format(c.getTime()));
        if (row.containsKey("course_req_id")) {
            ACCEPTED.put((String) row.get("course_req_id"), new HashSet<String>());
        } else {
            row.putIfAbsent("read_flag", "0");
            row.putIfAbsent("evaluation_star_lever", "");
            row.putIfAbsent("evaluation_content", "");
        }
        return row;
    }
}
