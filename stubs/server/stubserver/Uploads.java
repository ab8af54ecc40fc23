// Stand-in for the app's back end and for Qiniu's upload host: upload tokens, the form upload, stored files, the photo album.
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Files reach the store two ways. The app's uploads go to Qiniu with a token from
 * app/qiniu/getToken; {@link QiniuHost} plays Qiniu's upload host for qiniu-android-sdk 7.0.5:
 * a multipart POST to "/" with the fields token, key (absent when the app passes null), file,
 * crc32 and the "x:" params. It checks the token, stores the file under the key (or, without one,
 * under its Qiniu etag, which is also the "hash"), answers {"hash","key","url"} (the url of the
 * stored file, as the back end's callback answer passed on by Qiniu) with HTTP 200 and an
 * X-Reqid header (the SDK's ResponseInfo.isOK() needs both), and files the upload with its owner
 * by x:type, as the real back end's callback did. A callback that finds no owner fails the upload
 * with Qiniu's 579. The older base64 upload (app/teacher/uploadGallery) lands in the same
 * store. Every file is served at files/<key>; a Qiniu style suffix ("-app.an.tweet.thumb",
 * "-app.tweet.videothumb") is served as the file itself, or a still for a video.
 */
final class Uploads {

    static final String ACCESS_KEY = "stub-access-key";
    static final String SECRET_KEY = "stub-secret-key";
    static final String BUCKET = "yhx-teacher";

    private final Store store;

    Uploads(Store store) {
        this.store = store;
    }

    void routes(Map<String, StubServer.Route> r) {
        r.put("app/qiniu/getToken", this::token);
        r.put("app/teacher/uploadGallery", this::uploadGallery);
        r.put("app/teacher/galleryList", this::gallery);
        r.put("app/teacher/delGallery", this::deleteGallery);
    }

    // ---------------------------------------------------------------- tokens

    static String urlSafe(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    static String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return urlSafe(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A standard Qiniu upload token: accessKey:urlsafe(HMAC-SHA1(policy)):urlsafe(policy JSON), valid one hour. */
    static String newToken(long nowMs) {
        JSONObject policy = Json.obj("scope", BUCKET, "deadline", nowMs / 1000 + 3600);
        String encoded = urlSafe(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    /** Why the token is refused, or null when it is good for the key. */
    static String checkToken(String token, String key) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(sign(parts[2]))) {
            return "bad token";
        }
        JSONObject policy;
        try {
            policy = Json.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return "bad token";
        }
        if (policy.optLong("deadline", 0) < Store.now() / 1000) {
            return "expired token";
        }
        String scope = policy.optString("scope");
        if (!scope.equals(BUCKET) && !(key != null && scope.equals(BUCKET + ":" + key))) {
            return "scope doesn't match";
        }
        return null;
    }

    private Reply token(Request r) {
        return Reply.ok(Json.obj("token", newToken(Store.now()), "bucket", BUCKET));
    }

    // ---------------------------------------------------------------- the form upload

    /** Qiniu's etag: 0x16 + SHA-1 for up to 4 MB, else 0x96 + SHA-1 of the 4 MB blocks' SHA-1s; url-safe base64. */
    static String etag(byte[] data) {
        try {
            int block = 4 * 1024 * 1024;
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] out;
            if (data.length <= block) {
                byte[] digest = sha1.digest(data);
                out = new byte[21];
                out[0] = 0x16;
                System.arraycopy(digest, 0, out, 1, 20);
            } else {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (int off = 0; off < data.length; off += block) {
                    MessageDigest part = MessageDigest.getInstance("SHA-1");
                    part.update(data, off, Math.min(block, data.length - off));
                    all.writeBytes(part.digest());
                }
                byte[] digest = sha1.digest(all.toByteArray());
                out = new byte[21];
                out[0] = (byte) 0x96;
                System.arraycopy(digest, 0, out, 1, 20);
            }
            return urlSafe(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply qiniuError(int status, String error) {
        return Reply.json(status, Json.obj("error", error));
    }

    /** One form upload, as Qiniu answers it (plain JSON, not the envelope). */
    static Reply formUpload(Store store, Request r) {
        if (!r.method.equals("POST")) {
            return qiniuError(405, "only POST is allowed");
        }
        Request.Part file = r.file("file");
        if (file == null) {
            return qiniuError(400, "file not specified in form");
        }
        String key = r.has("key") ? r.params.get("key") : null;
        String refused = checkToken(r.str("token"), key);
        if (refused != null) {
            return qiniuError(401, refused);
        }
        if (r.has("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file.data());
            if (!String.valueOf(crc.getValue()).equals(r.str("crc32"))) {
                return qiniuError(406, "crc32 not match");
            }
        }
        String hash = etag(file.data());
        String storedKey = key == null ? hash : key;
        String type = r.str("x:type");
        String owner = attach(store, type, r.str("x:user_id"), r.str("x:key"), storedKey);
        if (!type.isEmpty() && owner == null) {
            return qiniuError(579, "callback failed: no owner for type " + type);
        }
        String contentType = file.contentType().startsWith("application/octet-stream") ? Store.contentTypeOf(file.fileName()) : file.contentType();
        if (contentType.equals("application/octet-stream")) {
            contentType = sniff(file.data());
        }
        store.putFile(storedKey, contentType, file.data());
        store.uploads.add(new Store.Upload(storedKey, type, owner == null ? "" : owner, file.data().length, store.fileUrl(storedKey)));
        return Reply.json(200, Json.obj("hash", hash, "key", storedKey, "url", store.fileUrl(storedKey)));
    }

    /** A content type from the first bytes (the SDK labels every file application/octet-stream). */
    static String sniff(byte[] d) {
        if (d.length > 4 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "image/png";
        }
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (d.length > 8 && d[4] == 'f' && d[5] == 't' && d[6] == 'y' && d[7] == 'p') {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    /**
     * Files an upload with its owner by x:type and answers the owner's id, or null when there is
     * none: 1001 avatar, 1002 cover, 1005 album (x:user_id = the teacher); 1006 tweet photo, 1007
     * tweet video, 4001 class cover (x:key, or else x:user_id, = the tweet or course);
     * 201/202/209/203/210/211 certificates (the record goes to review).
     */
    static String attach(Store store, String type, String userId, String xKey, String key) {
        String target = xKey.isEmpty() ? userId : xKey;
        switch (type) {
            case "1001", "1002", "1005", "201", "202", "209", "203", "210", "211": {
                Store.Teacher t = store.teacher(userId);
                if (t == null) {
                    return null;
                }
                switch (type) {
                    case "1001" -> t.avatarKey = key;
                    case "1002" -> t.bannerKey = key;
                    case "1005" -> t.gallery.add(new Store.Photo(store.newId(), key));
                    default -> Certification.submitted(t, type, key);
                }
                return String.valueOf(t.id);
            }
            case "1006", "1007": {
                Store.Tweet tw = store.tweet(target);
                if (tw == null) {
                    return null;
                }
                if (type.equals("1006")) {
                    tw.photoKeys.add(key);
                    tw.resourceType = tw.videoKeys.isEmpty() ? "0" : tw.resourceType;
                } else {
                    tw.videoKeys.add(key);
                    tw.resourceType = "1";
                }
                return String.valueOf(tw.id);
            }
            case "4001": {
                Store.Course c = store.course(target);
                if (c == null) {
                    return null;
                }
                c.coverKey = key;
                return String.valueOf(c.id);
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- the older base64 upload and the album

    private static byte[] base64(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    private Reply uploadGallery(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        byte[] data;
        try {
            data = base64(r.str("gallery"));
        } catch (IllegalArgumentException e) {
            return Reply.fail(Reply.BAD_PARAM, "图片格式不正确");
        }
        if (data.length == 0) {
            return Reply.fail(Reply.BAD_PARAM, "请选择图片");
        }
        String key = etag(data);
        store.putFile(key, sniff(data), data);
        Store.Photo p = new Store.Photo(store.newId(), key);
        t.gallery.add(p);
        return Reply.ok(Json.obj("imagePath", store.fileUrl(key), "resourceId", String.valueOf(p.id())));
    }

    private Reply gallery(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        List<JSONObject> items = new ArrayList<>();
        for (Store.Photo p : t.gallery) {
            items.add(Json.obj("resourceId", String.valueOf(p.id()), "imgPath", store.fileUrl(p.key())));
        }
        return Reply.ok(Json.obj("galleryList", Json.arr(items)));
    }

    /** Removes the photos whose ids are in the comma list (whole ids only). */
    private Reply deleteGallery(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        int removed = Store.removeIds(t.gallery, r.str("resourceId"), Store.Photo::id);
        if (removed == 0) {
            return Reply.fail(Reply.NOT_FOUND, "照片不存在");
        }
        return Reply.envelope(Reply.OK, "删除成功", Json.obj("result", "1", "count", removed));
    }

    // ---------------------------------------------------------------- serving files

    static Reply serve(Store store, String key) {
        Store.StoredFile f = store.files.get(key);
        if (f == null) {
            int style = key.lastIndexOf("-app.");
            if (style > 0) {
                Store.StoredFile original = store.files.get(key.substring(0, style));
                if (original != null) {
                    f = original.contentType().startsWith("video/") ? store.files.get("seed/video-thumb.png") : original;
                }
            }
        }
        if (f == null) {
            return Reply.bytes(404, "text/plain;charset=UTF-8", ("no such file: " + key).getBytes(StandardCharsets.UTF_8));
        }
        return Reply.bytes(200, f.contentType(), f.data());
    }

    // ---------------------------------------------------------------- Qiniu's upload host

    /**
     * Qiniu's upload host on its own port. It is a plain socket server rather than the JDK's
     * HttpServer because the SDK finds the request id by the exact header name "X-Reqid", while
     * the JDK server writes header names as "X-reqid". One request per connection.
     */
    static final class QiniuHost {

        private final StubServer server;
        private final ExecutorService threads;
        private final ServerSocket socket;
        private long requests;

        QiniuHost(StubServer server, ExecutorService threads) throws IOException {
            this.server = server;
            this.threads = threads;
            this.socket = new ServerSocket(0, 50, InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));
        }

        int port() {
            return socket.getLocalPort();
        }

        void start() {
            Thread accept = new Thread(() -> {
                while (!socket.isClosed()) {
                    try {
                        Socket s = socket.accept();
                        threads.execute(() -> serve(s));
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "stub-qiniu-accept");
            accept.setDaemon(true);
            accept.start();
        }

        private void serve(Socket s) {
            try (s) {
                InputStream in = new BufferedInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                String head = readHead(in);
                String[] lines = head.split("\r\n");
                String[] start = lines[0].split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                for (int i = 1; i < lines.length; i++) {
                    int colon = lines[i].indexOf(':');
                    if (colon > 0) {
                        headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
                    }
                }
                if ("100-continue".equalsIgnoreCase(headers.getOrDefault("expect", ""))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                String target = start.length > 2 ? start[1] : "/";
                if (target.startsWith("http://")) {
                    int slash = target.indexOf('/', 7);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                int q = target.indexOf('?');
                Request r = new Request(start[0], q < 0 ? target : target.substring(0, q), q < 0 ? null : target.substring(q + 1), headers, body);
                Reply reply = server.qiniuUpload(r);
                String reqId;
                synchronized (this) {
                    reqId = "stub" + Long.toHexString(System.nanoTime()) + "-" + (++requests);
                }
                String response = "HTTP/1.1 " + reply.status + " " + reason(reply.status) + "\r\n"
                        + "X-Reqid: " + reqId + "\r\n"
                        + "Content-Type: " + reply.contentType + "\r\n"
                        + "Content-Length: " + reply.body.length + "\r\n"
                        + "Connection: close\r\n\r\n";
                out.write(response.getBytes(StandardCharsets.ISO_8859_1));
                out.write(reply.body);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private static String reason(int status) {
            return switch (status) {
                case 200 -> "OK";
                case 400 -> "Bad Request";
                case 401 -> "Unauthorized";
                case 405 -> "Method Not Allowed";
                case 406 -> "Not Acceptable";
                default -> "Error";
            };
        }

        /** The request line and headers, up to the empty line. */
        private static String readHead(InputStream in) throws IOException {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int last4 = 0;
            int b;
            while ((b = in.read()) != -1) {
                head.write(b);
                last4 = (last4 << 8) | b;
                if (last4 == 0x0d0a0d0a) {
                    break;
                }
            }
            return head.toString(StandardCharsets.ISO_8859_1);
        }

        private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
            if ("chunked".equalsIgnoreCase(headers.getOrDefault("transfer-encoding", ""))) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                while (true) {
                    String sizeLine = readLine(in);
                    int semicolon = sizeLine.indexOf(';');
                    int size = Integer.parseInt((semicolon < 0 ? sizeLine : sizeLine.substring(0, semicolon)).trim(), 16);
                    if (size == 0) {
                        while (!readLine(in).isEmpty()) {
                            // trailers
                        }
                        return body.toByteArray();
                    }
                    body.write(in.readNBytes(size));
                    readLine(in);
                }
            }
            int length = Integer.parseInt(headers.getOrDefault("content-length", "0").trim());
            return in.readNBytes(length);
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1 && b != '\n') {
                if (b != '\r') {
                    line.write(b);
                }
            }
            return line.toString(StandardCharsets.ISO_8859_1);
        }
    }
}
