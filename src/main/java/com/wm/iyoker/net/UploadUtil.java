/*
 * Sends a multipart/form-data POST on a new background thread and reports the outcome through a
 * Handler. uploadFile starts the thread. post writes the text parts, then each file part, then the
 * closing boundary, and returns the response body. The thread parses that body with Gson into the
 * given Type and hands the bean to DataService.setHandler, which sends the messages. IO or JSON
 * errors, or a null parse result, send only the error message.
 */
package com.wm.iyoker.net;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.wm.iyoker.bean.BaseBean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传：在子线程里发一个 multipart/form-data 的 POST（先文本参数，再逐个文件），
 * 结果按 DataService.setHandler 的方式发给 handler：
 * what=1 成功（bundle "data"），what=0 服务器返回失败，"msg" 为服务器消息，obj 为 url；
 * 网络或解析出错时 what=2，obj 为 url。
 */
public class UploadUtil {
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    /**
     * Created lazily inside the synchronized getInstance, so only one instance is ever built; it
     * holds no per-upload state.
     */
    private static UploadUtil uploadUtil;

    private UploadUtil() {
    }

    public static synchronized UploadUtil getInstance() {
        if (uploadUtil == null) {
            uploadUtil = new UploadUtil();
        }
        return uploadUtil;
    }

    /**
     * @param handler 接收结果
     * @param url     请求地址，也是回给 handler 的 msg.obj
     * @param params  文本参数（值为 null 的不发送）
     * @param files   表单字段名 → 本地文件路径
     * @param type    返回 json 对应的 BaseBean<T> 类型
     */
    public void uploadFile(final Handler handler, final String url, final Map<String, String> params,
                           final Map<String, String> files, final Type type) {
        // Each call starts its own Thread and connection. Results go out only as handler messages,
        // so the page is updated on the handler's looper and never from this thread.
        new Thread() {
            @Override
            public void run() {
                BaseBean<?> bean;
                try {
                    String json = post(url, params, files);
                    // Gson returns null for empty input, which then takes the same error path as a
                    // thrown exception.
                    bean = new Gson().fromJson(json, type);
                } catch (IOException e) {
                    e.printStackTrace();
                    bean = null;
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (bean == null) {
                    // obtainMessage(what, obj) carries the url as obj, so the receiver can tell
                    // which request failed.
                    handler.sendMessage(handler.obtainMessage(NetField.REQUEST_ERROR, url));
                    return;
                }
                DataService.getInstance().setHandler(handler, bean, url);
            }
        }.start();
    }

    /**
     * 发送请求，返回响应正文；HTTP 状态不是 2xx 时抛 IOException
     */
    private String post(String url, Map<String, String> params, Map<String, String> files) throws IOException {
        // A random UUID serves as the boundary, a string very unlikely to appear inside any part,
        // so the server can split the parts reliably.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            // Getting the output stream is the point where the request begins; the headers must be
            // set before it.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // 文本参数
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Parameters with a null value are skipped entirely, not sent as empty fields.
                    if (entry.getValue() == null) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    // Example: key "uid" with value "9" writes "--B", a Content-Disposition line
                    // naming uid, a text/plain line, a blank line, then "9", each ending in CRLF.
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                    sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
                    sb.append(LINE_END);
                    sb.append(entry.getValue()).append(LINE_END);
                    out.write(sb.toString().getBytes("UTF-8"));
                }
            }
            // 文件
            if (files != null) {
                for (Map.Entry<String, String> entry : files.entrySet()) {
                    // A missing path fails at FileInputStream with FileNotFoundException, an
                    // IOException, so the whole upload reports an error.
                    File file = new File(entry.getValue());
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
                            .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
                    sb.append("Content-Type: application/octet-stream").append(LINE_END);
                    sb.append(LINE_END);
                    out.write(sb.toString().getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        // Copied in 8 KB chunks so a large file is never held in memory all at
                        // once.
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    // The CRLF ends the file's bytes so the next boundary starts on its own line.
                    out.write(LINE_END.getBytes("UTF-8"));
                }
            }
            // The closing delimiter is the boundary with "--" on both sides, e.g. "--B--" plus
            // CRLF, which marks the last part.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            // The status is read only after the whole body has been written and the stream closed.
            int code = conn.getResponseCode();
            // Example: a 500 reply throws IOException("HTTP 500"), which uploadFile turns into the
            // error message.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                // Decoded as UTF-8 regardless of any charset the response declares.
                return body.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, including thrown errors, and after the input stream has been
            // closed.
            conn.disconnect();
        }
    }
}
