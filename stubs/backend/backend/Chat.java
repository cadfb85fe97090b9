// Part of the backend stand-in (see Backend): the chat users: friend lists and lookups. A user's chat
// name is the easemob_login_name login returns; the friendships themselves live on the chat server
// (the com.easemob stand-in), which the backend asks as the real one asks its chat service.
package backend;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Chat {

    private Chat() {
    }

    static void register() {
        Backend.on("findAppEasmobFriendListByUserid.do", (form, files) -> {
            Map<String, Object> user = Accounts.byId(Backend.need(form, "userid"));
            List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
            // 聊天服务器只知道当前登录者的好友
            if (user != null && user.get("easemob_login_name").equals(EMChatManager.getInstance().getCurrentUser())) {
                for (String name : EMContactManager.getInstance().getContactUserNames()) {
                    Map<String, Object> friend = byChatName(name);
                    if (friend != null) {
                        friends.add(chatUser(friend));
                    }
                }
            }
            return friends;
        });
        Backend.on("findAppEasmobFriendListByNickName.do", (form, files) -> {
            String userId = form.get("userid");
            String nickName = Backend.need(form, "nickName");
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> user : Accounts.USERS) {
                if (!user.get("id").equals(userId) && ((String) user.get("nick_name")).contains(nickName)) {
                    found.add(chatUser(user));
                }
            }
            return found;
        });
        Backend.on("findAppEasmobByEasmobid.do", (form, files) -> {
            Map<String, Object> user = byChatName(Backend.need(form, "easmobid"));
            if (user == null) {
                throw new Backend.Refused("没有此用户");
            }
            return chatUser(user);
        });
    }

    private static Map<String, Object> byChatName(String name) {
        for (Map<String, Object> user : Accounts.USERS) {
            if (name.equals(user.get("easemob_login_name"))) {
                return user;
            }
        }
        return null;
    }

    /** The user as the chat screens read it (activity.chat.domain.User). */
    private static Map<String, Object> chatUser(Map<String, Object> user) {
        Map<String, Object> chatUser = new LinkedHashMap<String, Object>();
        chatUser.put("easemob_login_name", user.get("easemob_login_name"));
        chatUser.put("nick_name", user.get("nick_name"));
        chatUser.put("image", user.get("image"));
        return chatUser;
    }
}
