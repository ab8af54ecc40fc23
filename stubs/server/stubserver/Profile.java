// Stand-in for the app's back end: the teacher's profile, cities and areas, ratings, and the teacher lists of the student side.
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
        r.put("app/teacher/loading", this::teacherList);
        r.put("app/teacher/detail", this::teacherDetail);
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

    static String distance(double lat1, double lng1, double lat2, double lng2) {
        double rad = Math.PI / 180;
        double a = Math.sin((lat2 - lat1) * rad / 2) * Math.sin((lat2 - lat1) * rad / 2)
                + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.sin((lng2 - lng1) * rad / 2) * Math.sin((lng2 - lng1) * rad / 2);
        double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return String.format(java.util.Locale.ROOT, "%.1fkm", km);
    }

    private String priceText(Store.Teacher t) {
        java.math.BigDecimal low = null;
        for (Store.Course c : store.coursesOf(t.id)) {
            for (Store.Price p : c.prices) {
                if (low == null || p.price().compareTo(low) < 0) {
                    low = p.price();
                }
            }
        }
        return low == null ? "" : "¥" + Store.money(low) + "起";
    }

    private String classTypeNames(Store.Teacher t) {
        List<String> names = new ArrayList<>();
        for (Store.Course c : store.coursesOf(t.id)) {
            String n = Courses.classTypeName(store, c.classType);
            if (!n.isEmpty() && !names.contains(n)) {
                names.add(n);
            }
        }
        return String.join(",", names);
    }

    private JSONObject location(Store.Teacher t) {
        return Json.obj("latitude", String.valueOf(t.latitude), "longitude", String.valueOf(t.longitude),
                "location_name", t.teachingAddress);
    }

    private double coordinate(Request r, String name, double fallback) {
        try {
            return Double.parseDouble(r.str(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Teachers near a place (the student side's list): approved teachers, nearest first, filtered by class type and keywords. */
    private Reply teacherList(Request r) {
        double lat = coordinate(r, "latitude", 39.9);
        double lng = coordinate(r, "longitude", 116.4);
        String keywords = r.str("keywords");
        String classType = r.str("class_type");
        List<Store.Teacher> found = new ArrayList<>();
        for (Store.Teacher t : store.teachers.values()) {
            if (!t.teacherStatus.equals("1")) {
                continue;
            }
            if (!keywords.isEmpty() && !(t.realname.contains(keywords) || t.introduceShort.contains(keywords))) {
                continue;
            }
            if (!classType.isEmpty() && !classType.equals("0") && !teaches(t, classType)) {
                continue;
            }
            found.add(t);
        }
        found.sort(Comparator.comparingDouble(t -> Math.hypot(t.latitude - lat, t.longitude - lng)));
        int limit = r.integer("limit", 12);
        int offset = Math.max(0, r.integer("offset", 0));
        List<JSONObject> items = new ArrayList<>();
        for (int i = offset; i < found.size() && (limit <= 0 || i < offset + limit); i++) {
            Store.Teacher t = found.get(i);
            items.add(Json.obj("user_banner", store.fileUrl(t.bannerKey), "classtype", classTypeNames(t),
                    "price_str", priceText(t), "introduce_short", t.introduceShort, "realname", t.realname,
                    "distance", distance(lat, lng, t.latitude, t.longitude),
                    "comment_num", evaluationsOf(t.id).size(), "heat_index", store.ordersOfTeacher(t.id).size(),
                    "recommend_index", average(evaluationsOf(t.id), e -> e.assess), "user_id", String.valueOf(t.id),
                    "user_sex", t.sex, "location", location(t)));
        }
        return Reply.ok(Json.obj("teachershortlist", Json.arr(items)));
    }

    private boolean teaches(Store.Teacher t, String classType) {
        for (Store.Course c : store.coursesOf(t.id)) {
            if (c.classType.equals(classType) || Courses.parentOf(store, c.classType).equals(classType)) {
                return true;
            }
        }
        return false;
    }

    private Reply teacherDetail(Request r) {
        Store.Teacher t = store.teacher(r.str("user_id"));
        if (t == null) {
            return Reply.fail(Reply.NOT_FOUND, "该老师不存在");
        }
        double lat = coordinate(r, "latitude", 0);
        double lng = coordinate(r, "longitude", 0);
        int hours = 0;
        for (Store.Lesson l : store.lessonsOfTeacher(t.id)) {
            if (l.status == Store.LessonStatus.DONE || l.status == Store.LessonStatus.EVALUATE) {
                hours++;
            }
        }
        boolean favorite = false;
        Store.Teacher viewer = store.teacher(r.str("student_id"));
        if (viewer != null) {
            favorite = viewer.favorites.contains(new Store.Favorite(String.valueOf(t.id), "1"));
        }
        return Reply.ok(Json.obj("user_id", String.valueOf(t.id), "realname", t.realname, "introduce", t.introduce,
                "user_banner", store.fileUrl(t.bannerKey),
                "distance", lat == 0 && lng == 0 ? "" : distance(lat, lng, t.latitude, t.longitude),
                "user_sex", t.sex, "price_str", priceText(t), "comment_num", evaluationsOf(t.id).size(),
                "classtype", classTypeNames(t), "user_avatar", store.fileUrl(t.avatarKey), "telephone", t.phone,
                "introduce_short", t.introduceShort, "is_favorite", favorite ? "1" : "0", "teach_age", t.teachAge,
                "heat_index", store.ordersOfTeacher(t.id).size(), "recommend_index", average(evaluationsOf(t.id), e -> e.assess),
                "class_hour_sum", hours, "location", location(t)));
    }
}
