// Stand-in for the app's back end: certification — the four records, their photos from uploads, and the back office's review.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Four records per teacher: 0 ID card (three photos), 1 teacher certificate, 2 education record,
 * 3 qualification (any number of photos). Status "0" none, "1" in review, "2" verified, "3"
 * refused. A certificate upload puts its record in review; the back office (the stub path
 * stub/auth/review) approves or refuses it. An approved ID card makes the teacher approved.
 */
final class Certification {

    static final String[] ID_SIDES = {"idCardFrontUpload", "idCardBackUpload", "idCardHandUpload"};

    private final Store store;

    Certification(Store store) {
        this.store = store;
    }

    void routes(Map<String, StubServer.Route> r) {
        r.put("app/v2/getAuthInfo", this::authInfo);
    }

    /** The record an upload type code belongs to, or -1: 201/202/209 ID card, 203 teacher, 210 education, 211 qualification. */
    static int itemOf(String typeCode) {
        return switch (typeCode) {
            case "201", "202", "209" -> 0;
            case "203" -> 1;
            case "210" -> 2;
            case "211" -> 3;
            default -> -1;
        };
    }

    /** Files a photo under its record: the ID card side by type code (201 front, 202 back, 209 hand). */
    static void attachPhoto(Store.Cert cert, int item, String typeCode, String key) {
        switch (item) {
            case 0 -> cert.photos.put(switch (typeCode == null ? "201" : typeCode) {
                case "202" -> ID_SIDES[1];
                case "209" -> ID_SIDES[2];
                default -> ID_SIDES[0];
            }, key);
            case 1 -> cert.photos.put("teacher", key);
            case 2 -> cert.photos.put("record", key);
            default -> cert.pictures.add(key);
        }
    }

    /** An uploaded certificate photo: filed, and the record goes to review. */
    static void submitted(Store.Teacher t, String typeCode, String key) {
        int item = itemOf(typeCode);
        attachPhoto(t.certs[item], item, typeCode, key);
        t.certs[item].status = "1";
    }

    /** The back office's decision: "2" verified or "3" refused. */
    static void review(Store.Teacher t, int item, String status) {
        t.certs[item].status = status;
        if (item == 0 && status.equals("2")) {
            t.teacherStatus = "1";
        }
    }

    private JSONObject picture(String key) {
        return Json.obj("url", store.fileUrl(key), "key", key);
    }

    /** data is the positional array JsonUtils.parseAuthMessage reads; every *Map object is present. */
    private Reply authInfo(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        JSONObject idMap = new JSONObject();
        for (String side : ID_SIDES) {
            if (t.certs[0].photos.containsKey(side)) {
                Json.put(idMap, side, picture(t.certs[0].photos.get(side)));
            }
        }
        JSONObject teacherMap = new JSONObject();
        if (t.certs[1].photos.containsKey("teacher")) {
            Json.put(teacherMap, "teacher", picture(t.certs[1].photos.get("teacher")));
        }
        JSONObject bgMap = new JSONObject();
        if (t.certs[2].photos.containsKey("record")) {
            Json.put(bgMap, "record", picture(t.certs[2].photos.get("record")));
        }
        List<JSONObject> quals = new ArrayList<>();
        for (String key : t.certs[3].pictures) {
            quals.add(Json.obj("pic", picture(key)));
        }
        List<JSONObject> data = List.of(
                Json.obj("idStatus", t.certs[0].status, "idMap", idMap),
                Json.obj("teacherdStatus", t.certs[1].status, "teacherdMap", teacherMap),
                Json.obj("bgStatus", t.certs[2].status, "bgMap", bgMap),
                Json.obj("qualcertStatus", t.certs[3].status, "qualcertMap", Json.obj("qualCertification", Json.arr(quals))));
        return Reply.ok(Json.arr(data));
    }
}
