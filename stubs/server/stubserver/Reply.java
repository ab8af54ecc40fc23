// Stand-in for the app's back end: an answer, mostly the {"code","message","data"} envelope the app's JsonUtils reads.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answer. API answers are the envelope, always with HTTP 200: JsonUtils.parseResult reads
 * "code" (absent: 1) and "message", and the payload sits in "data". OK is the one success code;
 * every failure has its own code, a Chinese message, and data only where a screen reads it.
 */
final class Reply {

    /** The success code, the one bean.Result.isSuccess/isOk/isOK accept (parseResult also reads a missing code as 1). */
    static final int OK = 1;

    static final int NOT_LOGGED_IN = 90001;
    static final int BAD_PARAM = 90002;
    static final int NOT_FOUND = 90004;
    static final int NOT_ALLOWED = 90005;
    static final int STATE = 90006;
    static final int NO_SUCH_PATH = 90404;
    /** The withdrawal failure the app treats as final (WithdrawActivity.WithdrawReplyHandler): no retry offered. */
    static final int WITHDRAW_FATAL = 90011;
    static final int WRONG_PASSWORD = 10001;
    static final int PHONE_USED = 10002;
    static final int WRONG_SMS_CODE = 10003;
    static final int PHONE_UNKNOWN = 10004;
    static final int TIME_TAKEN = 20001;

    final int status;
    final String contentType;
    final byte[] body;
    final List<String> cookies = new ArrayList<>();

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Reply ok() {
        return ok(new JSONObject());
    }

    /** Success; data is a JSONObject, a JSONArray or a Boolean. */
    static Reply ok(Object data) {
        return envelope(OK, "操作成功", data);
    }

    static Reply fail(int code, String message) {
        return envelope(code, message, null);
    }

    static Reply fail(int code, String message, Object data) {
        return envelope(code, message, data);
    }

    static Reply envelope(int code, String message, Object data) {
        try {
            JSONObject o = new JSONObject();
            o.put("code", code);
            o.put("message", message);
            if (data != null) {
                o.put("data", data);
            }
            return json(200, o);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Plain JSON (the stub-only paths). */
    static Reply json(int status, JSONObject o) {
        return new Reply(status, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String html) {
        return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(int status, String contentType, byte[] data) {
        return new Reply(status, contentType, data);
    }

    Reply cookie(String setCookie) {
        cookies.add(setCookie);
        return this;
    }

    /** A date in the shape the app reads: {"time": ms}. */
    static JSONObject time(long ms) {
        try {
            return new JSONObject().put("time", ms);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
