// Part of the stand-in for the app's backend: HTTP (server list, FILE host, CLIENT_LOG host).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HttpHandlers {
    /** ServerType values of the app; every one is served. */
    private static final int[] SERVER_TYPES = {0, 1, 2, 3, 4, 5, 6, 11, 13, 19, 20, 21, 22, 23};
    private static final int FILE = 5, CLIENT_LOG = 11;

    private record Part(String filename, String type, byte[] data) {}

    private interface Action { void run(HttpExchange ex) throws IOException; }

    private HttpHandlers() {}

    static void register(Backend b, HttpServer http) {
        http.createContext("/server/list", ex -> guard(ex, e -> serverList(b, e)));
        http.createContext("/file", ex -> guard(ex, e -> file(b, e)));
        http.createContext("/log/analysislog", ex -> guard(ex, e -> clientLog(b, e)));
    }

    private static void guard(HttpExchange ex, Action a) {
        try {
            a.run(ex);
        } catch (IOException | RuntimeException e) {
            Backend.log("HTTP %s %s failed: %s", ex.getRequestMethod(), ex.getRequestURI(), e);
        } finally {
            ex.close();
        }
    }

    /** GET /server/list: [{"type":N,"ip":"127.0.0.1","port":TCP port,"url":"http://127.0.0.1:HTTP port[/file|/log]"}, ...] */
    static void serverList(Backend b, HttpExchange ex) throws IOException {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (int type : SERVER_TYPES) {
            String url = b.baseUrl() + (type == FILE ? "/file" : type == CLIENT_LOG ? "/log" : "");
            list.add("{\"type\":" + type + ",\"ip\":\"127.0.0.1\",\"port\":" + b.tcpPort() + ",\"url\":" + Backend.quote(url) + "}");
        }
        json(ex, 200, list.toString());
    }

    /** FILE host: GET /file/dir/assign?count=N, POST /file/[fid] with an "uploadfile" part, GET /file/{fid}. */
    static void file(Backend b, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/file/?", "");
        State s = b.state;
        synchronized (s) {
            if (path.equals("dir/assign")) {
                String q = ex.getRequestURI().getQuery();
                int count = q != null && q.startsWith("count=") ? Integer.parseInt(q.substring(6)) : 1;
                String fid = s.newFid(count);
                String host = b.baseUrl() + "/file";
                json(ex, 200, "{\"count\":" + count + ",\"fid\":\"" + fid + "\",\"url\":\"" + host + "\",\"publicUrl\":\"" + host
                        + "\",\"upLoadUrl\":\"" + host + "\"}");
            } else if (ex.getRequestMethod().equals("POST")) {
                Part p = form(ex).get("uploadfile");
                if (p == null) {
                    json(ex, 400, "{\"errcode\":1}");
                    return;
                }
                String fid = path.isEmpty() ? s.newFid(1) : path;
                String name = p.filename() == null ? fid : p.filename();
                s.files.put(fid, new State.StoredFile(name, p.type() == null ? "application/octet-stream" : p.type(), p.data()));
                Backend.log("file %s stored (%s, %d bytes)", fid, name, p.data().length);
                json(ex, 200, "{\"errcode\":0,\"fid\":\"" + fid + "\",\"size\":" + p.data().length + ",\"fileUrl\":\"" + b.baseUrl()
                        + "/file/" + fid + "\",\"fileName\":" + Backend.quote(name) + "}");
            } else {
                State.StoredFile f = s.files.get(path);
                if (f == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", f.type());
                ex.sendResponseHeaders(200, f.data().length);
                ex.getResponseBody().write(f.data());
            }
        }
    }

    /** CLIENT_LOG host: POST /log/analysislog/ with the form fields type and data. */
    static void clientLog(Backend b, HttpExchange ex) throws IOException {
        Map<String, Part> form = form(ex);
        String type = text(form.get("type")), data = text(form.get("data"));
        synchronized (b.state) {
            b.state.clientLogs.add(type + " " + data);
        }
        Backend.log("client log %s: %s", type, data);
        json(ex, 200, "{\"success\":true,\"code\":0,\"reason\":\"\"}");
    }

    private static String text(Part p) {
        return p == null ? "" : new String(p.data(), StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    /** Fields of a url-encoded or multipart/form-data body. */
    private static Map<String, Part> form(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Part> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!bm.find()) {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (kv.isEmpty()) continue;
                String[] f = kv.split("=", 2);
                String v = f.length > 1 ? URLDecoder.decode(f[1], StandardCharsets.UTF_8) : "";
                parts.put(URLDecoder.decode(f[0], StandardCharsets.UTF_8), new Part(null, null, v.getBytes(StandardCharsets.UTF_8)));
            }
            return parts;
        }
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(data, delim, start);
            int head = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(data, start, head - start, StandardCharsets.UTF_8);
            String name = match(headers, "[;\\s]name=\"([^\"]*)\"");
            if (name != null) {
                parts.put(name, new Part(match(headers, "filename=\"([^\"]*)\""), match(headers, "(?im)^content-type:\\s*(\\S+)"),
                        Arrays.copyOfRange(data, head + 4, next)));
            }
            pos = next;
        }
        return parts;
    }

    private static String match(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
