// Part of the backend stand-in (see Backend): the lecturers' accounts — register, log in.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.smssdk.SMSSDK;

final class Accounts {

    /** Every registered lecturer, in order; a row holds the person's JSON fields. */
    static final List<Map<String, Object>> USERS = new ArrayList<Map<String, Object>>();

    private Accounts() {
    }

    static void register() {
        Backend.on("lecterRegist.do", (form, files) -> {
            String phone = Backend.need(form, "mobileNumber");
            String code = Backend.need(form, "authCode");
            if (!code.equals(SMSSDK.getIssuedCode(phone))) {
                throw new Backend.Refused("验证码错误");
            }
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
