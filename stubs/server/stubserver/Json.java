// Stand-in for the app's back end: small builders over android-all's org.json, without its checked exceptions.
package stubserver;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Json {

    private Json() {
    }

    /** An object from key/value pairs; a null value becomes "" (the app reads every key with optString). */
    static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            put(o, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static JSONObject put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value == null ? "" : value);
            return o;
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    static JSONArray arr(Collection<?> items) {
        JSONArray a = new JSONArray();
        for (Object item : items) {
            a.put(item);
        }
        return a;
    }

    static JSONObject parseObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad JSON: " + text, e);
        }
    }

    static JSONArray parseArray(String text) throws JSONException {
        return new JSONArray(text);
    }

    static JSONObject at(JSONArray a, int i) {
        try {
            return a.getJSONObject(i);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
