// Stand-in for the app's back end: one parsed request (path, params from the query and the body, uploaded parts, cookies).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A request as the handlers see it. Params come from the query string (loopj may start it with
 * '&', the app's paths end in '?') and from a urlencoded or multipart body; a body value wins over
 * a query value of the same name. Header names are kept lower-case.
 */
final class Request {

    /** One file part of a multipart body. */
    record Part(String name, String fileName, String contentType, byte[] data) {
    }

    final String method;
    /** The path without the leading '/', e.g. "app/loginTeacher.action". */
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> cookies = new LinkedHashMap<>();

    Request(String method, String rawPath, String rawQuery, Map<String, String> headers, byte[] body) {
        this.method = method.toUpperCase(Locale.ROOT);
        String p = rawPath == null ? "" : rawPath;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        this.path = p;
        headers.forEach((k, v) -> this.headers.put(k.toLowerCase(Locale.ROOT), v));
        parseUrlEncoded(rawQuery, params);
        String type = header("content-type");
        if (body != null && body.length > 0) {
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(type, body);
            } else {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            }
        }
        for (String c : header("cookie").split(";")) {
            int eq = c.indexOf('=');
            if (eq > 0) {
                cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
    }

    String header(String name) {
        String v = headers.get(name.toLowerCase(Locale.ROOT));
        return v == null ? "" : v;
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    /** The param's value, trimmed; "" when absent. */
    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The first of the names that is present and not empty; "" when none is. */
    String first(String... names) {
        for (String n : names) {
            if (!str(n).isEmpty()) {
                return str(n);
            }
        }
        return "";
    }

    int integer(String name, int fallback) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    long number(String name, long fallback) {
        try {
            return Long.parseLong(str(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    Part file(String name) {
        for (Part p : files) {
            if (p.name().equals(name)) {
                return p;
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /**
     * A lenient multipart/form-data reader. It takes the parts YHXApi writes by hand (a doubled ';'
     * in Content-Disposition, PNG bytes labelled image/pjpeg, text in the platform charset) as well
     * as the Qiniu SDK's. A part with a filename is a file; the others are params.
     */
    private void parseMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            String t = piece.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = t.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                next = body.length;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, Math.max(start, end));
            pos = next < body.length ? next : -1;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int dataStart;
        if (headerEnd >= 0 && headerEnd < end) {
            dataStart = headerEnd + 4;
        } else {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd >= end) {
                return;
            }
            dataStart = headerEnd + 2;
        }
        String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String type = "application/octet-stream";
        for (String line : head.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                for (String attr : value.split(";")) {
                    String a = attr.trim();
                    if (a.startsWith("name=")) {
                        name = unquote(a.substring(5));
                    } else if (a.startsWith("filename=")) {
                        fileName = unquote(a.substring(9));
                    }
                }
            } else if (key.equals("content-type")) {
                type = value;
            }
        }
        if (name == null) {
            return;
        }
        byte[] data = new byte[end - dataStart];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (fileName != null) {
            files.add(new Part(name, fileName, type, data));
        } else {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String unquote(String s) {
        String t = s.trim();
        if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) {
            t = t.substring(1, t.length() - 1);
        }
        return t.replace("%22", "\"").replace("%0D", "\r").replace("%0A", "\n");
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
