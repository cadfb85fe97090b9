// Part of the backend stand-in (see Backend): the lecturers' accounts — register, log in, find and
// change the password, name, avatar and calendar settings — and the app's own texts: feedback,
// about/help and the latest version.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.smssdk.SMSSDK;

public final class Accounts {

    /** Every registered lecturer, in order; a row holds the person's JSON fields. */
    static final List<Map<String, Object>> USERS = new ArrayList<Map<String, Object>>();
    /** The feedback received, in order: the form as sent (read back by the tests). */
    public static final List<Map<String, String>> FEEDBACK = new ArrayList<Map<String, String>>();
    /** Address of the latest version's package (a small stand-in file named after the seed's), once asked for. */
    private static String apkUrl;

    private Accounts() {
    }

    static void register() {
        Backend.on("lecterRegist.do", (form, files) -> {
            String phone = Backend.need(form, "mobileNumber");
            checkCode(form, phone);
            if (byPhone(phone) != null) {
                throw new Backend.Refused("该手机号已注册");
            }
            String id = String.valueOf(USERS.size() + 1);
            Map<String, Object> user = new LinkedHashMap<String, Object>();
            user.put("id", id);
            user.put("nick_name", "讲师" + phone.substring(phone.length() - 4));
            user.put("phone", phone);
            user.put("image", "");
            user.put("card_code", "IY" + (1000 + USERS.size() + 1));
            user.put("easemob_login_name", "lecturer" + id);
            user.put("easemob_password", "pw" + Long.toHexString(System.nanoTime()));
            Map<String, Object> setting = new LinkedHashMap<String, Object>();
            setting.put("appUserId", id);
            setting.put("calendarBgcolor", "");
            setting.put("calendarModel", "0");
            user.put("personSettingBean", setting);
            user.put("create_date", LocalDate.now().toString());
            user.put("password", Backend.need(form, "password"));
            user.put("invite_code", form.get("inviteCode"));
            USERS.add(user);
            return person(user);
        });
        Backend.on("appLogin.do", (form, files) -> {
            Map<String, Object> user = byPhone(Backend.need(form, "mobileNumber"));
            if (user == null || !user.get("password").equals(form.get("password"))) {
                throw new Backend.Refused("手机号或密码错误");
            }
            user.put("registration_id", form.get("registrationId"));
            return person(user);
        });
        Backend.on("appFindPassword.do", (form, files) -> {
            String phone = Backend.need(form, "mobileNumber");
            checkCode(form, phone);
            Map<String, Object> user = byPhone(phone);
            if (user == null) {
                throw new Backend.Refused("该手机号未注册");
            }
            user.put("password", Backend.need(form, "password"));
            return null;
        });
        Backend.on("appUpdateLectuerInfo.do", (form, files) -> {
            user(form, "id").put("nick_name", Backend.need(form, "userName"));
            return null;
        });
        Backend.on("appChangePassword.do", (form, files) -> {
            Map<String, Object> user = user(form, "id");
            if (!user.get("password").equals(form.get("oldPassword"))) {
                throw new Backend.Refused("原密码错误");
            }
            user.put("password", Backend.need(form, "password"));
            return null;
        });
        Backend.on("appUpdateLectuerImage.do", (form, files) -> {
            Map<String, Object> user = user(form, "id");
            byte[] image = files.get("file");
            if (image == null || image.length == 0) {
                throw new Backend.Refused("请选择图片");
            }
            user.put("image", Backend.store(image, "png"));
            return person(user);
        });
        Backend.on("appUserSettingUpdate.do", (form, files) -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> setting = (Map<String, Object>) user(form, "appUserId").get("personSettingBean");
            for (String key : new String[] {"calendarBgcolor", "calendarModel"}) {
                if (form.containsKey(key)) {
                    setting.put(key, form.get(key));
                }
            }
            return null;
        });
        Backend.on("appFeedbackAdd.do", (form, files) -> {
            Backend.need(form, "content");
            Backend.need(form, "relation_num");
            FEEDBACK.add(new HashMap<String, String>(form));
            return null;
        });
        Backend.on("appSystemIyoker.do", (form, files) -> {
            Map<String, String> info = new HashMap<String, String>();
            info.put("description", Backend.seed.get("1".equals(Backend.need(form, "type")) ? "help" : "about").getAsString());
            return info;
        });
        Backend.on("appLatestVersion.do", (form, files) -> {
            JsonObject latest = Backend.seed.getAsJsonObject("latestVersion").deepCopy();
            if (!newer(latest.get("version_num").getAsString(), Backend.need(form, "version_num"))) {
                return null;
            }
            if (apkUrl == null) {
                apkUrl = Backend.store(latest.get("download_url").getAsString().getBytes(StandardCharsets.UTF_8), "apk");
            }
            latest.addProperty("download_url", apkUrl);
            return latest;
        });
    }

    /** The code the SMS stand-in issued for this phone must be the one sent. */
    private static void checkCode(Map<String, String> form, String phone) throws Backend.Refused {
        if (!Backend.need(form, "authCode").equals(SMSSDK.getIssuedCode(phone))) {
            throw new Backend.Refused("验证码错误");
        }
    }

    /** The user whose id is in the form's field key; an unknown id refuses the request. */
    static Map<String, Object> user(Map<String, String> form, String key) throws Backend.Refused {
        Map<String, Object> user = byId(Backend.need(form, key));
        if (user == null) {
            throw new Backend.Refused("用户不存在");
        }
        return user;
    }

    /** Whether version a ("1.1") is later than b ("1.0"), part by part. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    static Map<String, Object> byId(String id) {
        for (Map<String, Object> user : USERS) {
            if (user.get("id").equals(id)) {
                return user;
            }
        }
        return null;
    }

    static Map<String, Object> byPhone(String phone) {
        for (Map<String, Object> user : USERS) {
            if (phone.equals(user.get("phone"))) {
                return user;
            }
        }
        return null;
    }

    /** The person as the app sees it: the user without what stays on the server. */
    static Map<String, Object> person(Map<String, Object> user) {
        Map<String, Object> person = new LinkedHashMap<String, Object>(user);
        person.remove("password");
        person.remove("invite_code");
        person.remove("registration_id");
        return person;
    }
}
