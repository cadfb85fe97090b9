// Part of the backend stand-in (see Backend): the résumé, lessons, messages and invited friends.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Personal {

    private static final String[] RESUME_KEYS = {"user_name", "sex", "birthday", "work_years", "resident_addr",
            "relation_tel", "good_field_ids", "good_industry_ids", "lecturer_description"};
    private static final String[] LESSON_KEYS = {"course_name", "target_student", "teacher_target", "kcdg",
            "course_description"};
    /** Lecturer id → the résumé as last sent. */
    private static final Map<String, Map<String, String>> RESUMES = new HashMap<String, Map<String, String>>();
    /** Every lecturer's lessons, oldest first; a row keeps its lecturer_id. */
    private static final List<Map<String, String>> LESSONS = new ArrayList<Map<String, String>>();
    private static int lastLessonId;

    private Personal() {
    }

    static void register() {
        Backend.on("appLectuerDetailView.do", (form, files) -> resume(lecturer(form, "lectuer_id")));
        Backend.on("appLecterDetailModify.do", (form, files) -> {
            String id = lecturer(form, "lectuer_id");
            Map<String, String> resume = new HashMap<String, String>();
            for (String key : RESUME_KEYS) {
                resume.put(key, form.containsKey(key) ? form.get(key) : "");
            }
            RESUMES.put(id, resume);
            return resume(id);
        });
        Backend.on("appRootCourseTypeList.do", (form, files) -> Backend.seed.get("goodAtFields"));
        Backend.on("appIndustryTypeList.do", (form, files) -> Backend.seed.get("industries"));
        Backend.on("appLecturerCourseList.do", (form, files) -> {
            String id = lecturer(form, "lecturer_id");
            List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
            for (int i = LESSONS.size() - 1; i >= 0; i--) {
                if (id.equals(LESSONS.get(i).get("lecturer_id"))) {
                    mine.add(LESSONS.get(i));
                }
            }
            return page(mine, form);
        });
        Backend.on("appLecturerCourseAdd.do", (form, files) -> {
            Map<String, String> lesson = new HashMap<String, String>();
            lesson.put("lecturer_id", lecturer(form, "lecturer_id"));
            fill(lesson, form);
            lesson.put("course_id", String.valueOf(++lastLessonId));
            lesson.put("create_date", LocalDate.now().toString());
            LESSONS.add(lesson);
            return lesson;
        });
        Backend.on("appLecturerCourseUpdate.do", (form, files) -> {
            fill(lesson(form), form);
            return null;
        });
        Backend.on("appLecturerCourseDelete.do", (form, files) -> {
            LESSONS.remove(lesson(form));
            return null;
        });
        Backend.on("getMyMessage.do", (form, files) -> {
            lecturer(form, "app_user_id");
            List<JsonObject> messages = new ArrayList<JsonObject>();
            for (JsonElement seed : Backend.seed.getAsJsonArray("messages")) {
                JsonObject message = seed.getAsJsonObject().deepCopy();
                message.addProperty("id", String.valueOf(messages.size() + 1));
                messages.add(message);
            }
            return page(messages, form);
        });
        Backend.on("getMyFriends.do", (form, files) -> {
            Object code = Accounts.user(form, "app_user_id").get("card_code");
            List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> user : Accounts.USERS) {
                if (code.equals(user.get("invite_code"))) {
                    Map<String, Object> friend = new HashMap<String, Object>();
                    for (String key : new String[] {"id", "nick_name", "phone", "image", "create_date"}) {
                        friend.put(key, user.get(key));
                    }
                    friends.add(friend);
                }
            }
            return page(friends, form);
        });
    }

    /** The id of the registered lecturer named by the form's field key; others are refused. */
    private static String lecturer(Map<String, String> form, String key) throws Backend.Refused {
        return (String) Accounts.user(form, key).get("id");
    }

    /** The résumé as the app reads it: what was stored ("" where nothing was) and the chosen names. */
    private static Map<String, String> resume(String id) {
        Map<String, String> resume = new HashMap<String, String>();
        for (String key : RESUME_KEYS) {
            resume.put(key, "");
        }
        if (RESUMES.containsKey(id)) {
            resume.putAll(RESUMES.get(id));
        }
        resume.put("lectuer_id", id);
        resume.put("gfi_dispalyname", names("goodAtFields", resume.get("good_field_ids")));
        resume.put("gii_dispalyname", names("industries", resume.get("good_industry_ids")));
        return resume;
    }

    /** The texts of the seed list's entries whose ids are in the comma-terminated list, in the list's order. */
    private static String names(String list, String ids) {
        StringBuilder names = new StringBuilder();
        for (JsonElement entry : Backend.seed.getAsJsonArray(list)) {
            if (("," + ids).contains("," + entry.getAsJsonObject().get("id").getAsString() + ",")) {
                names.append(names.length() > 0 ? "," : "").append(entry.getAsJsonObject().get("text").getAsString());
            }
        }
        return names.toString();
    }

    private static Map<String, String> lesson(Map<String, String> form) throws Backend.Refused {
        String id = Backend.need(form, "lecturer_course_id");
        for (Map<String, String> lesson : LESSONS) {
            if (lesson.get("course_id").equals(id)) {
                return lesson;
            }
        }
        throw new Backend.Refused("课程不存在");
    }

    private static void fill(Map<String, String> lesson, Map<String, String> form) throws Backend.Refused {
        for (String key : LESSON_KEYS) {
            lesson.put(key, Backend.need(form, key));
        }
    }

    /** The page the form asks for (page from 1, pageSize rows); past the end an empty list. */
    private static <T> List<T> page(List<T> rows, Map<String, String> form) throws Backend.Refused {
        int size = Integer.parseInt(Backend.need(form, "pageSize"));
        int from = (Integer.parseInt(Backend.need(form, "page")) - 1) * size;
        return new ArrayList<T>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }
}
