// Stand-in for the app's backend server: one parsed request (query string, url-encoded form,
// multipart form with file parts, or a JSON object body) as the endpoint handlers see it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {

    /** A file part of a multipart request, already stored and served at {@link #url}. */
    public static final class Upload {
        public final String field, filename, contentType, name, url;
        public final byte[] bytes;

        Upload(String field, String filename, String contentType, byte[] bytes, String name, String url) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
            this.name = name;
            this.url = url;
        }
    }

    public final String method;
    /** Path without leading slashes, e.g. "app/login/login". */
    public final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, List<Upload>> files = new LinkedHashMap<>();
    private final HttpExchange exchange;
    private final Store store;

    private Request(HttpExchange exchange, Store store) {
        this.exchange = exchange;
        this.store = store;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
    }

    /** The value of a form field or query parameter; "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The first file sent under this field name, or null. */
    public Upload file(String name) {
        List<Upload> list = files.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** All files sent under this field name (the app may repeat a field for several pictures). */
    public List<Upload> files(String name) {
        List<Upload> list = files.get(name);
        return list == null ? Collections.<Upload>emptyList() : list;
    }

    public String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** The token sent as parameter or header; null when none ("null" means not logged in). */
    public String token() {
        String t = param("token");
        if (t.isEmpty() || t.equals("null")) t = header("token");
        return t.isEmpty() || t.equals("null") ? null : t;
    }

    /** The logged-in user for the token, or null. */
    public Store.User user() {
        return store.userByToken(token());
    }

    // ---- parsing ----

    static Request parse(HttpExchange exchange, Store store, String baseUrl) throws IOException {
        Request r = new Request(exchange, store);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) r.parseUrlEncoded(query);
        byte[] body = readAll(exchange.getRequestBody());
        String type = r.header("Content-Type");
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            r.parseMultipart(body, boundary(type), baseUrl);
        } else if (lower.contains("json") && body.length > 0) {
            r.parseJson(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            r.parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1));
        }
        return r;
    }

    private void parseUrlEncoded(String s) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void parseJson(String s) {
        JsonElement e = JsonParser.parseString(s);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> m : ((JsonObject) e).entrySet()) {
            JsonElement v = m.getValue();
            params.put(m.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private void parseMultipart(byte[] body, String boundary, String baseUrl) {
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            if (start < body.length && body[start] == '\r') start++;
            if (start < body.length && body[start] == '\n') start++;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int split = indexOf(body, headerEnd, start);
            if (split >= 0 && split <= end) addPart(new String(body, start, split - start, StandardCharsets.UTF_8),
                    Arrays.copyOfRange(body, split + headerEnd.length, Math.max(end, split + headerEnd.length)), baseUrl);
            pos = next;
        }
    }

    private void addPart(String headers, byte[] content, String baseUrl) {
        String disposition = null, contentType = null;
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String name = line.substring(0, colon).trim();
            if (name.equalsIgnoreCase("Content-Disposition")) disposition = line.substring(colon + 1).trim();
            if (name.equalsIgnoreCase("Content-Type")) contentType = line.substring(colon + 1).trim();
        }
        if (disposition == null) return;
        Matcher nm = NAME.matcher(disposition);
        if (!nm.find()) return;
        String field = nm.group(1);
        Matcher fm = FILENAME.matcher(disposition);
        if (!fm.find()) {
            params.put(field, new String(content, StandardCharsets.UTF_8));
            return;
        }
        String filename = fm.group(1);
        if (filename.isEmpty() && content.length == 0) return; // empty file input
        if (contentType == null || contentType.equalsIgnoreCase("application/octet-stream")) {
            String guessed = URLConnection.guessContentTypeFromName(filename);
            contentType = guessed != null ? guessed : contentType != null ? contentType : "application/octet-stream";
        }
        Store.StoredFile f = store.saveFile(filename, contentType, content);
        Upload u = new Upload(field, filename, contentType, content, f.name, baseUrl + "files/" + f.name);
        List<Upload> list = files.get(field);
        if (list == null) files.put(field, list = new ArrayList<>());
        list.add(u);
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                String b = part.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
