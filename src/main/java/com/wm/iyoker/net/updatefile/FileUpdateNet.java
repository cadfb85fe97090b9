/*
 * Sends one multipart/form-data POST and returns what came back. Every text parameter becomes a
 * part first, in the params map's iteration order. Then every file is streamed as an
 * application/octet-stream part, and a closing boundary ends the body. The HTTP status and
 * response text are wrapped in a ResponseEntity. An IOException anywhere becomes code -1 with the
 * exception text as the body, so callers never receive an exception.
 */
package com.wm.iyoker.net.updatefile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单上传（multipart/form-data）：先写文本字段，再写文件
 */
public class FileUpdateNet {

    /**
     * Computed once when the class loads, so every request from this process uses the same
     * separator. It must not appear inside any part's content.
     */
    private static final String BOUNDARY = "----iyokerFormBoundary" + System.currentTimeMillis();
    /**
     * Multipart framing requires CRLF line breaks, not a bare "\n".
     */
    private static final String LINE_END = "\r\n";

    /**
     * params and files must be non-null. An empty map just adds no parts; with both maps empty,
     * the body is only the closing boundary.
     */
    public ResponseEntity form(String url, LinkedHashMap<String, String> params,
            HashMap<String, File> files) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Map.Entry<String, String> entry : params.entrySet()) {
                out.write(("--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\""
                        + LINE_END + LINE_END + entry.getValue() + LINE_END).getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                out.write(("--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END + LINE_END)
                        .getBytes("UTF-8"));
                // The file is copied in 4 KB chunks, so a large file is never held in memory as a
                // whole.
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                // The CRLF after the file bytes separates the content from the next boundary line.
                out.write(LINE_END.getBytes("UTF-8"));
            }
            // The closing delimiter carries two trailing dashes; it is what tells the server the
            // body has ended.
            out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            int code = conn.getResponseCode();
            // For status 400 and above, the body is read from the error stream. That stream can be
            // null, which the check below handles by returning an empty body.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                in.close();
            }
            // The response is decoded as UTF-8 whatever charset the server declares.
            return new ResponseEntity(code, body.toString("UTF-8"));
        } catch (IOException e) {
            return new ResponseEntity(-1, e.toString());
        } finally {
            // Runs on both the success path and the IOException path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
