// Part of the backend stand-in (see Backend): posts, their images, praises, reads and comments.
// List times (listRefreshTime, firstRequestTime) are the server's clock in ms as text: a page
// holds the posts made up to firstRequestTime, a refresh (flag 0) those made after listRefreshTime.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Dynamics {

    private static final class Post {
        String id;
        String posterId;
        String content;
        long created;
        List<Map<String, String>> images = new ArrayList<Map<String, String>>();
        Set<String> praisers = new HashSet<String>();
        int reads;
        /** Newest first: {poster_id, reply_target_id, content}. */
        List<String[]> comments = new ArrayList<String[]>();
    }

    /** Newest first. */
    private static final List<Post> POSTS = new ArrayList<Post>();
    private static int lastId;
    /** The latest time handed out; a new post always gets a later one. */
    private static long clock;

    private Dynamics() {
    }

    static void register() {
        Backend.on("appLectuerDynamicList.do", (form, files) -> list(form, null));
        Backend.on("appMyDynamicList.do", (form, files) -> list(form, Backend.need(form, "lectuer_id")));
        Backend.on("appAPPUserOpt.do", (form, files) -> {
            Post post = post(form.get("ref_id"));
            if ("1".equals(form.get("type"))) {
                post.reads++;
            } else if ("1".equals(form.get("status"))) {
                post.praisers.add(Backend.need(form, "app_user_id"));
            } else {
                post.praisers.remove(Backend.need(form, "app_user_id"));
            }
            return null;
        });
        Backend.on("appLectuerDynamicDelete.do", (form, files) -> {
            POSTS.remove(post(form.get("dynamic_id")));
            return null;
        });
        Backend.on("appLectuerDynamicReplyList.do", (form, files) -> {
            List<Object> comments = new ArrayList<Object>();
            for (String[] comment : page(post(form.get("dynamic_id")).comments, form)) {
                comments.add(comment(comment));
            }
            return comments;
        });
        // a comment comes as a form naming its post, a new post as multipart with image0..imageN
        Backend.on("appLectuerDynamic.do", (form, files) -> form.containsKey("p_dynamic_id")
                ? comment(form) : publish(form, files));
    }

    private static Object list(Map<String, String> form, String poster) throws Backend.Refused {
        long first = time(form.get("firstRequestTime"));
        String since = form.get("listRefreshTime");
        long after = since == null || since.isEmpty() ? first : time(since);
        boolean refresh = "0".equals(form.get("flag"));
        List<Post> found = new ArrayList<Post>();
        for (Post post : POSTS) {
            if ((poster == null || poster.equals(post.posterId))
                    && (refresh ? post.created > after : post.created <= first)) {
                found.add(post);
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (Post post : refresh ? found : page(found, form)) {
            rows.add(bean(post, form.get("lectuer_id")));
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("listData", rows);
        data.put("listRefreshTime", String.valueOf(refresh ? now() : after));
        data.put("firstRequestTime", String.valueOf(first));
        data.put("flag", form.get("flag"));
        return data;
    }

    private static Object comment(Map<String, String> form) throws Backend.Refused {
        Post post = post(form.get("p_dynamic_id"));
        String target = form.get("reply_target_id") == null ? "" : form.get("reply_target_id").trim();
        String[] comment = {user(Backend.need(form, "lectuer_id")), target.isEmpty() ? "" : user(target),
                Backend.need(form, "content")};
        post.comments.add(0, comment);
        return Collections.singletonMap("listData", comment(comment));
    }

    private static Object publish(Map<String, String> form, Map<String, byte[]> files) throws Backend.Refused {
        Post post = new Post();
        post.posterId = user(Backend.need(form, "lectuer_id"));
        post.content = Backend.need(form, "content");
        for (int i = 0; files.containsKey("image" + i); i++) {
            byte[] image = files.get("image" + i);
            String url = Backend.store(image, image.length > 0 && image[0] == (byte) 0x89 ? "png" : "jpg");
            Map<String, String> bean = new LinkedHashMap<String, String>();
            bean.put("realPath", url);
            bean.put("zoomin_realPath", url);
            post.images.add(bean);
        }
        post.id = String.valueOf(++lastId);
        post.created = clock = Math.max(System.currentTimeMillis(), clock + 1);
        POSTS.add(0, post);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("listData", bean(post, post.posterId));
        data.put("listRefreshTime", String.valueOf(post.created));
        return data;
    }

    private static Map<String, Object> bean(Post post, String reader) {
        Map<String, Object> poster = Accounts.byId(post.posterId);
        Map<String, Object> bean = new LinkedHashMap<String, Object>();
        bean.put("dynamic_id", post.id);
        bean.put("poster_id", post.posterId);
        bean.put("poster_name", poster.get("nick_name"));
        bean.put("poster_image", poster.get("image"));
        bean.put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(post.created)));
        bean.put("content", post.content);
        bean.put("praise_num", String.valueOf(post.praisers.size()));
        bean.put("praise_flag", post.praisers.contains(reader) ? "1" : "0");
        bean.put("read_num", String.valueOf(post.reads));
        bean.put("imageList", post.images);
        return bean;
    }

    private static Map<String, Object> comment(String[] comment) {
        Map<String, Object> bean = new LinkedHashMap<String, Object>();
        bean.put("poster_id", comment[0]);
        bean.put("poster_name", Accounts.byId(comment[0]).get("nick_name"));
        bean.put("reply_target_id", comment[1]);
        bean.put("reply_target_name", comment[1].isEmpty() ? "" : Accounts.byId(comment[1]).get("nick_name"));
        bean.put("content", comment[2]);
        return bean;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> form) throws Backend.Refused {
        int size = Integer.parseInt(Backend.need(form, "pageSize"));
        int from = Math.min((Integer.parseInt(Backend.need(form, "page")) - 1) * size, all.size());
        return new ArrayList<T>(all.subList(from, Math.min(from + size, all.size())));
    }

    private static Post post(String id) throws Backend.Refused {
        for (Post post : POSTS) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        throw new Backend.Refused("动态不存在");
    }

    private static String user(String id) throws Backend.Refused {
        if (Accounts.byId(id) == null) {
            throw new Backend.Refused("用户不存在");
        }
        return id;
    }

    /** The given time, or now when none is given. */
    private static long time(String value) throws Backend.Refused {
        try {
            return value == null || value.isEmpty() ? now() : Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new Backend.Refused("时间有误");
        }
    }

    private static long now() {
        return clock = Math.max(clock, System.currentTimeMillis());
    }
}
