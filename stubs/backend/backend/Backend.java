// Stand-in for the app's backend server, written for this project (the real one can't be had).
// A small HTTP server on 127.0.0.1 that answers the app's POST requests at <site>/<name>.do with
// {"status":1|0,"msg":"…","data":…} as JSON in UTF-8, keeps what it is sent in memory for the run
// and reads what only other systems create from stubs/seed.json. It is compiled with the tests,
// not into the app: start() picks a free port and points the app's site setting (the system
// property iyoker.site, read by NetField) at it, so it must run before the app's classes load.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Backend {

    /** One endpoint: the form fields (uploaded files under their part names) in, the reply's data out. */
    interface Endpoint {
        Object answer(Map<String, String> form, Map<String, byte[]> files) throws Refused;
    }

    /** Thrown by an endpoint to answer status 0 with this message. */
    static final class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    static final Gson GSON = new Gson();
    static JsonObject seed;
    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<String, Endpoint>();
    private static final Map<String, byte[]> FILES = new HashMap<String, byte[]>();
    private static final Set<String> REFUSE_NEXT = new HashSet<String>();
    private static HttpServer server;
    private static String site;

    private Backend() {
    }

    /** Starts the server once per class loader and returns the site the app now talks to. */
    public static synchronized String start() {
        if (server == null) {
            try {
                seed = GSON.fromJson(new InputStreamReader(new FileInputStream(new File("stubs/seed.json")),
                        StandardCharsets.UTF_8), JsonObject.class);
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            site = "http://127.0.0.1:" + server.getAddress().getPort() + "/iyoker/";
            Accounts.register();
            Personal.register();
            Offers.register();
            Daily.register();
            Dynamics.register();
            Chat.register();
            server.createContext("/iyoker/", Backend::serve);
            server.start();
        }
        System.setProperty("iyoker.site", site);
        return site;
    }

    /** Makes the next request to the endpoint (e.g. "appCourseReqList.do") answer status 0, as a busy server may. */
    public static synchronized void refuseNext(String name) {
        REFUSE_NEXT.add(name);
    }

    static void on(String name, Endpoint endpoint) {
        ENDPOINTS.put(name, endpoint);
    }

    /** Keeps an uploaded file and returns the address it is served at. */
    static synchronized String store(byte[] content, String extension) {
        String name = FILES.size() + 1 + "." + extension;
        FILES.put(name, content);
        return site + "files/" + name;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.contains("/files/")) {
            byte[] file;
            synchronized (Backend.class) {
                file = FILES.get(name);
            }
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        Endpoint endpoint = ENDPOINTS.get(name);
        if (endpoint == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<String, String>();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), form, files);
        } else {
            readUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        }
        try {
            Object data;
            synchronized (Backend.class) {
                if (REFUSE_NEXT.remove(name)) {
                    throw new Refused("服务器繁忙");
                }
                data = endpoint.answer(form, files);
            }
            reply.put("status", 1);
            reply.put("msg", "成功");
            reply.put("data", data);
        } catch (Refused refused) {
            reply.put("status", 0);
            reply.put("msg", refused.getMessage());
        }
        byte[] json = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, json.length);
        OutputStream out = exchange.getResponseBody();
        out.write(json);
        out.close();
    }

    private static void readUrlEncoded(String body, Map<String, String> form) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Splits a multipart body: parts with a filename go to files, the others to form. */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> form,
            Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String name = between(headers, "name=\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                files.put(name, bytes);
            } else {
                form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start) {
        int from = text.indexOf(start) + start.length();
        return text.substring(from, text.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A required form field; a missing or empty one refuses the request. */
    static String need(Map<String, String> form, String key) throws Refused {
        String value = form.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused("缺少参数" + key);
        }
        return value.trim();
    }
}
