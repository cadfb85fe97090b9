// Part of the backend stand-in (see Backend): the calendar: locks and notes.
package backend;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Daily {

    /** Each user's locks: user id → day (yyyyMMdd) → {lockedId, lockedStatus, calendarModel}. */
    private static final Map<String, Map<String, Map<String, Object>>> LOCKS =
            new HashMap<String, Map<String, Map<String, Object>>>();
    /** Every note, by id: the note's JSON fields plus its owner (appUserId) and day (yyyyMMdd). */
    private static final Map<String, Map<String, Object>> NOTES = new LinkedHashMap<String, Map<String, Object>>();
    private static int lastId;

    private Daily() {
    }

    static void register() {
        Backend.on("appUserCalendarNewDetail.do", (form, files) -> {
            String userId = user(form);
            String month = Backend.need(form, "cdate");
            if (!month.matches("\\d{6}")) {
                throw new Backend.Refused("日期格式错误");
            }
            return month(userId, month);
        });
        Backend.on("appUserLockedUpdate.do", (form, files) -> {
            String userId = user(form);
            String model = Backend.need(form, "calendarModel");
            String[] days = Backend.need(form, "day").split(",");
            for (String day : days) {
                if (!day.matches("\\d{8}")) {
                    throw new Backend.Refused("日期格式错误");
                }
            }
            Map<String, Map<String, Object>> locks = LOCKS.computeIfAbsent(userId, k -> new HashMap<>());
            for (String day : days) {
                Map<String, Object> lock = locks.get(day);
                if (lock != null) {
                    lock.put("lockedStatus", "0".equals(lock.get("lockedStatus")) ? "1" : "0");
                } else {
                    lock = new LinkedHashMap<String, Object>();
                    lock.put("lockedId", String.valueOf(++lastId));
                    lock.put("lockedStatus", model);
                    lock.put("calendarModel", model);
                    locks.put(day, lock);
                }
            }
            return null;
        });
        Backend.on("appUserNotesUpdate.do", (form, files) -> {
            String userId = user(form);
            String day = Backend.need(form, "day");
            if (!day.matches("\\d{8}")) {
                throw new Backend.Refused("日期格式错误");
            }
            String noteId = form.get("noteId");
            Map<String, Object> note;
            if (noteId == null || noteId.isEmpty()) {
                note = new LinkedHashMap<String, Object>();
                note.put("noteId", String.valueOf(++lastId));
                note.put("appUserId", userId);
                note.put("noteStatus", "0");
            } else {
                note = NOTES.get(noteId);
                if (note == null || !userId.equals(note.get("appUserId"))) {
                    throw new Backend.Refused("笔记不存在");
                }
            }
            String start = time(Backend.need(form, "startDate"));
            String end = time(Backend.need(form, "endDate"));
            note.put("day", day);
            note.put("noteContent", Backend.need(form, "noteContent"));
            note.put("startDate", start);
            note.put("endDate", end);
            String points = form.get("clockRemindPoints");
            Map<String, Object> clock = new LinkedHashMap<String, Object>();
            clock.put("points", points == null || points.trim().isEmpty() ? null : points.trim());
            note.put("clock", clock);
            NOTES.put((String) note.get("noteId"), note);
            return shown(note);
        });
        Backend.on("appUserNotesStatusUpdate.do", (form, files) -> {
            Map<String, Object> note = note(form);
            String status = Backend.need(form, "noteStatus");
            if (!status.equals("0") && !status.equals("1")) {
                throw new Backend.Refused("状态错误");
            }
            note.put("noteStatus", status);
            return shown(note);
        });
        Backend.on("appUserNotesDelete.do", (form, files) -> {
            NOTES.remove(note(form).get("noteId"));
            return null;
        });
    }

    private static String user(Map<String, String> form) throws Backend.Refused {
        String userId = Backend.need(form, "appUserId");
        if (Accounts.byId(userId) == null) {
            throw new Backend.Refused("用户不存在");
        }
        return userId;
    }

    private static Map<String, Object> note(Map<String, String> form) throws Backend.Refused {
        Map<String, Object> note = NOTES.get(Backend.need(form, "noteId"));
        if (note == null) {
            throw new Backend.Refused("笔记不存在");
        }
        return note;
    }

    /** A time as the app sends it ("2024-03-07 9:05:00") stored zero-padded: "2024-03-07 09:05:00". */
    private static String time(String text) throws Backend.Refused {
        SimpleDateFormat in = new SimpleDateFormat("y-M-d H:m:s", Locale.US);
        in.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(in.parse(text));
        } catch (ParseException e) {
            throw new Backend.Refused("时间格式错误");
        }
    }

    /** The note as the app sees it: without its owner and day. */
    private static Map<String, Object> shown(Map<String, Object> note) {
        Map<String, Object> shown = new LinkedHashMap<String, Object>(note);
        shown.remove("appUserId");
        shown.remove("day");
        return shown;
    }

    /** The days of month yyyyMM that carry a lock, notes or an offer of the user, in date order. */
    private static List<Map<String, Object>> month(String userId, String month) {
        Map<String, Map<String, Object>> days = new TreeMap<String, Map<String, Object>>();
        Map<String, Map<String, Object>> locks = LOCKS.getOrDefault(userId, new HashMap<>());
        for (Map.Entry<String, Map<String, Object>> lock : locks.entrySet()) {
            if (lock.getKey().startsWith(month)) {
                day(days, userId, lock.getKey()).put("appUserLocked", lock.getValue());
            }
        }
        for (Map<String, Object> note : NOTES.values()) {
            String day = (String) note.get("day");
            if (userId.equals(note.get("appUserId")) && day.startsWith(month)) {
                ((List<Object>) day(days, userId, day).get("appUserNotes")).add(shown(note));
            }
        }
        for (Map<String, Object> offer : Offers.offersOf(userId)) {
            int statu = Integer.parseInt((String) offer.get("statu"));
            if (statu < 1 || statu > 3) {
                continue; // the calendar holds accepted offers that aren't cancelled only
            }
            LocalDate end = LocalDate.parse((String) offer.get("end_date"));
            for (LocalDate d = LocalDate.parse((String) offer.get("start_date")); !d.isAfter(end); d = d.plusDays(1)) {
                String day = d.toString().replace("-", "");
                if (day.startsWith(month) && day(days, userId, day).get("appUserOfferCalendar") == null) {
                    Map<String, Object> cell = new LinkedHashMap<String, Object>();
                    cell.put("offerId", offer.get("offer_id"));
                    cell.put("dayText", offer.get("offer_title"));
                    // the calendar codes an offer's state one higher than the offer lists (statu)
                    cell.put("offerStatus", String.valueOf(statu + 1));
                    days.get(day).put("appUserOfferCalendar", cell);
                }
            }
        }
        return new ArrayList<Map<String, Object>>(days.values());
    }

    private static Map<String, Object> day(Map<String, Map<String, Object>> days, String userId, String day) {
        Map<String, Object> bean = days.get(day);
        if (bean == null) {
            bean = new LinkedHashMap<String, Object>();
            bean.put("day", day);
            bean.put("calendarId", userId + "-" + day);
            bean.put("appUserId", userId);
            bean.put("appUserNotes", new ArrayList<Object>());
            days.put(day, bean);
        }
        return bean;
    }

}
