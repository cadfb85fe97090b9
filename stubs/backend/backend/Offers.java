// Part of the backend stand-in (see Backend): course requests, offers, their evaluation, the home page.
package backend;

import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Offers {

    /** The seed offers as the app reads them (without a lecturer's own state). */
    private static final List<Map<String, Object>> OFFERS = new ArrayList<Map<String, Object>>();
    /** Each lecturer's own state of each offer: lecturer id → offer id → {statu, read_flag, evaluation…}. */
    private static final Map<String, Map<String, Map<String, Object>>> STATES =
            new HashMap<String, Map<String, Map<String, Object>>>();

    private Offers() {
    }

    static void register() {
        for (JsonElement e : Backend.seed.getAsJsonArray("offers")) {
            OFFERS.add(dated(e));
        }
    }

    /**
     * One lecturer's offers with their current state, for the calendar and the home: each row holds the offer's
     * fields with this lecturer's statu (list code "0"–"7"), read_flag, evaluation and start_date/end_date
     * ("yyyy-MM-dd").
     */
    static synchronized List<Map<String, Object>> offersOf(String lecturerId) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> offer : OFFERS) {
            Map<String, Object> row = new LinkedHashMap<String, Object>(offer);
            row.putAll(state(lecturerId, (String) offer.get("offer_id")));
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> state(String lecturerId, String offerId) {
        Map<String, Map<String, Object>> mine = STATES.get(lecturerId);
        if (mine == null) {
            STATES.put(lecturerId, mine = new HashMap<String, Map<String, Object>>());
        }
        Map<String, Object> state = mine.get(offerId);
        if (state == null) {
            state = new HashMap<String, Object>();
            state.put("statu", byId(offerId).get("statu"));
            state.put("read_flag", "0");
            state.put("evaluation_star_lever", "");
            state.put("evaluation_content", "");
            mine.put(offerId, state);
        }
        return state;
    }

    private static Map<String, Object> byId(String offerId) {
        for (Map<String, Object> offer : OFFERS) {
            if (offer.get("offer_id").equals(offerId)) {
                return offer;
            }
        }
        return null;
    }

    /** A seed row with start_date/end_date from start_in_days and days. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> dated(JsonElement e) {
        Map<String, Object> row = Backend.GSON.fromJson(e, LinkedHashMap.class);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, ((Number) row.remove("start_in_days")).intValue());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        row.put("start_date", f.format(c.getTime()));
        c.add(Calendar.DAY_OF_MONTH, ((Number) row.remove("days")).intValue() - 1);
        row.put("end_date", f.format(c.getTime()));
        return row;
    }
}
