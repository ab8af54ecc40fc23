// Stand-in for the app's back end: the teacher's profile, cities and areas, and ratings.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Profile {

    private final Store store;

    Profile(Store store) {
        this.store = store;
    }

    void routes(Map<String, StubServer.Route> r) {
        r.put("app/v2/getuserinf", this::userInfo);
        r.put("app/updateTeacher", this::updateTeacher);
        r.put("app/getcity", this::cities);
        r.put("app/teacher/evaluate", this::ratingSummary);
        r.put("app/teacher/evaluatelist", this::ratingList);
    }

    /** {prefix, url, key} of a stored picture. */
    private JSONObject picture(String key) {
        return Json.obj("prefix", store.url("files/"), "url", store.fileUrl(key), "key", key);
    }

    /** data.user as JsonUtils.parsePersonalProfile reads it (user_Banner and userAvatar are required). */
    private Reply userInfo(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        JSONObject user = Json.obj(
                "userId", String.valueOf(t.id),
                "userSex", t.sex,
                "realname", t.realname,
                "introduce_short", t.introduceShort,
                "introduce", t.introduce,
                "introduce_personal_achiev", t.personalAchiev,
                "introduce_teaching_ideas", t.teachingIdeas,
                "introduce_teaching_achiev", t.teachingAchiev,
                "identity", t.identity,
                "teachingAddress", t.teachingAddress,
                "teach_age", t.teachAge,
                "inviteKey", t.inviteKey,
                "teachingRange", t.teachingRange,
                "teachingTypes", t.teachingTypes,
                "telephone", t.phone,
                "personalExperience", t.personalExperience,
                "graduateInstitutions", t.graduateInstitutions,
                "educationalBackground", t.educationalBackground,
                "user_Banner", picture(t.bannerKey),
                "userBanner", picture(t.bannerKey),
                "userAvatar", picture(t.avatarKey));
        return Reply.ok(Json.obj("user", user));
    }

    /**
     * Keeps every field that is sent. An empty user_sex leaves the sex as it is (the app sends ""
     * once it is set); an empty name is refused.
     */
    private Reply updateTeacher(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        if (r.has("realname") && r.str("realname").isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "姓名不能为空");
        }
        if (r.has("realname")) {
            t.realname = r.str("realname");
        }
        if (!r.str("user_sex").isEmpty()) {
            t.sex = r.str("user_sex");
        }
        if (r.has("teach_age")) {
            t.teachAge = r.str("teach_age");
        }
        if (r.has("identity")) {
            t.identity = r.str("identity");
        }
        if (r.has("teaching_address")) {
            t.teachingAddress = r.str("teaching_address");
        }
        if (r.has("teaching_range")) {
            t.teachingRange = r.str("teaching_range");
        }
        if (r.has("teaching_types")) {
            t.teachingTypes = r.str("teaching_types");
        }
        if (r.has("personal_experience")) {
            t.personalExperience = r.str("personal_experience");
        }
        if (r.has("graduate_institutions")) {
            t.graduateInstitutions = r.str("graduate_institutions");
        }
        if (r.has("educational_background")) {
            t.educationalBackground = r.str("educational_background");
        }
        if (r.has("introduce")) {
            t.introduce = r.str("introduce");
        }
        if (r.has("introduce_personal_achiev")) {
            t.personalAchiev = r.str("introduce_personal_achiev");
        }
        if (r.has("introduce_teaching_ideas")) {
            t.teachingIdeas = r.str("introduce_teaching_ideas");
        }
        if (r.has("introduce_teaching_achiev")) {
            t.teachingAchiev = r.str("introduce_teaching_achiev");
        }
        if (r.has("introduce_short")) {
            t.introduceShort = r.str("introduce_short");
        }
        return Reply.envelope(Reply.OK, "保存成功", Json.obj("result", "1"));
    }

    /**
     * type "0" lists the cities; "1" lists the districts of 北京 (the app's teaching ranges are all
     * in 北京); any other value is a city's or a district's description (or id or name), and its
     * areas are listed. Items: {description, id, name, parent_id}.
     */
    private Reply cities(Request r) {
        String type = r.str("type");
        boolean cities = type.equals("0") || type.isEmpty();
        JSONObject parent = cities ? null : find(store.cities, type.equals("1") ? "北京" : type);
        JSONArray nodes = cities ? store.cities : parent == null ? null : parent.optJSONArray("areas");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject node = Json.at(nodes, i);
            out.add(Json.obj("description", node.optString("description"), "id", node.optString("id"),
                    "name", node.optString("name"), "parent_id", parent == null ? "0" : parent.optString("id")));
        }
        return Reply.ok(Json.obj("citylist", Json.arr(out)));
    }

    /** The city or area (at any depth) whose description, id or name is the given value. */
    private static JSONObject find(JSONArray nodes, String value) {
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject node = Json.at(nodes, i);
            if (value.equals(node.optString("description")) || value.equals(node.optString("id"))
                    || value.equals(node.optString("name"))) {
                return node;
            }
            JSONObject inner = find(node.optJSONArray("areas"), value);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private List<Store.Evaluation> evaluationsOf(int teacherId) {
        List<Store.Evaluation> out = new ArrayList<>();
        for (Store.Evaluation e : store.evaluations) {
            if (e.teacherId == teacherId) {
                out.add(e);
            }
        }
        out.sort(Comparator.comparingLong((Store.Evaluation e) -> e.time).reversed());
        return out;
    }

    private static String average(List<Store.Evaluation> list, java.util.function.ToDoubleFunction<Store.Evaluation> f) {
        if (list.isEmpty()) {
            return "0.0";
        }
        double sum = 0;
        for (Store.Evaluation e : list) {
            sum += f.applyAsDouble(e);
        }
        return String.format(java.util.Locale.ROOT, "%.1f", sum / list.size());
    }

    /** The rating summary; every index is numeric (the app parses them as floats). */
    private Reply ratingSummary(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_FOUND, "该老师不存在");
        }
        List<Store.Evaluation> list = evaluationsOf(t.id);
        java.util.Set<Integer> users = new java.util.HashSet<>();
        for (Store.Evaluation e : list) {
            users.add(e.studentId != 0 ? e.studentId : -e.byTeacherId);
        }
        return Reply.ok(Json.obj(
                "user_id", String.valueOf(t.id),
                "eva_num", list.size(),
                "eva_user_num", users.size(),
                "eva_assess_index", average(list, e -> e.assess),
                "eva_ontime_index", average(list, e -> e.ontime),
                "eva_face_index", average(list, e -> e.face),
                "eva_prepare_index", average(list, e -> e.prepare)));
    }

    /** The parents' comments, newest first. The app sends limit=10 and offset = the page index. */
    private Reply ratingList(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_FOUND, "该老师不存在");
        }
        List<Store.Evaluation> list = evaluationsOf(t.id);
        int limit = Math.max(1, r.integer("limit", 10));
        int from = Math.max(0, r.integer("offset", 0)) * limit;
        List<JSONObject> items = new ArrayList<>();
        for (int i = from; i < list.size() && i < from + limit; i++) {
            Store.Evaluation e = list.get(i);
            String name;
            String avatar;
            Store.Student st = store.students.get(e.studentId);
            Store.Teacher by = store.teacher(e.byTeacherId);
            if (st != null) {
                name = st.name;
                avatar = store.fileUrl(st.avatarKey);
            } else if (by != null) {
                name = by.realname;
                avatar = store.fileUrl(by.avatarKey);
            } else {
                name = "匿名用户";
                avatar = "";
            }
            items.add(Json.obj("e_user_name", name, "e_user_avatar", avatar, "evaluate_note", e.content,
                    "evaluate_time", Reply.time(e.time)));
        }
        return Reply.ok(Json.obj("pagination", Json.obj("total", list.size(), "limit", limit, "offset", r.integer("offset", 0)),
                "evaluatelist", Json.arr(items)));
    }
}
