// Stand-in for the app's back end: the teacher's courses — the list, creating, putting up and down, deleting, class types.
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Courses {

    private final Store store;

    Courses(Store store) {
        this.store = store;
    }

    void routes(Map<String, StubServer.Route> r) {
        r.put("app/course/v2/getCourseList4Teacher", this::list);
        r.put("app/course/v4/creatCourse", this::create);
        r.put("app/course/toupdown", this::upDown);
        r.put("app/course/updateEstimatedTime", this::estimatedTime);
        r.put("app/course/delCourse", this::delete);
        r.put("app/getclasstype", this::classTypes);
    }

    /** The name of a class type (a child id like "101", or a top-level id); "" when unknown. */
    static String classTypeName(Store store, String id) {
        for (int i = 0; i < store.classTypes.length(); i++) {
            JSONObject top = Json.at(store.classTypes, i);
            if (top.optString("id").equals(id)) {
                return top.optString("name");
            }
            JSONArray children = top.optJSONArray("children");
            for (int j = 0; children != null && j < children.length(); j++) {
                if (Json.at(children, j).optString("id").equals(id)) {
                    return Json.at(children, j).optString("name");
                }
            }
        }
        return "";
    }

    private JSONObject courseJson(Store.Course c) {
        List<JSONObject> prices = new ArrayList<>();
        for (Store.Price p : c.prices) {
            prices.add(Json.obj("type", p.type(), "typeprice", p.price()));
        }
        return Json.obj("class_address", c.address, "class_crowd", c.crowd, "class_number", String.valueOf(c.lessonCount),
                "estimated_time", c.estimatedTime, "min_user_number", String.valueOf(c.minUsers),
                "user_number", String.valueOf(c.maxUsers), "class_id", String.valueOf(c.id), "class_title", c.title,
                "class_use_flg", c.useFlg, "mode", c.mode, "class_type", c.classType,
                "class_type_name", classTypeName(store, c.classType), "class_cover", store.fileUrl(c.coverKey),
                "teach_typeprice_json", Json.arr(prices));
    }

    /** The teacher's courses, newest first; the wire's limit and offset page them (limit 0: all). */
    private Reply list(Request r) {
        Store.Teacher t = store.caller(r, "teacher_id", "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        List<Store.Course> cs = store.coursesOf(t.id);
        cs.sort(Comparator.comparingLong((Store.Course c) -> c.createdAt).thenComparingInt(c -> c.id).reversed());
        List<JSONObject> items = new ArrayList<>();
        for (Store.Course c : Lessons.page(cs, r)) {
            items.add(courseJson(c));
        }
        return Reply.ok(Json.obj("teacherStatus", t.teacherStatus, "ClassList4Teacher", Json.arr(items)));
    }

    private static int positive(String text, int fallback) {
        try {
            int n = Integer.parseInt(text.trim());
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Publishes a course (GET or POST). Every field is kept; teach_typeprice_json is the price
     * list [{"type","typeprice"}]. A class course gets class_number lessons, timed in order from
     * classTimeList ("yyyy-MM-dd HH:mm~yyyy-MM-dd HH:mm", comma separated) as far as it goes.
     */
    private Reply create(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        String mode = r.str("mode");
        if (!mode.equals("1") && !mode.equals("2")) {
            return Reply.fail(Reply.BAD_PARAM, "课程类型不正确");
        }
        if (r.str("class_title").isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请填写课程标题");
        }
        if (classTypeName(store, r.str("class_type")).isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请选择课程科目");
        }
        List<Store.Price> prices = new ArrayList<>();
        try {
            JSONArray a = Json.parseArray(r.str("teach_typeprice_json"));
            for (int i = 0; i < a.length(); i++) {
                JSONObject p = a.getJSONObject(i);
                BigDecimal price = new BigDecimal(p.getString("typeprice"));
                if (price.signum() <= 0 || p.optString("type").isEmpty()) {
                    return Reply.fail(Reply.BAD_PARAM, "课时费必须大于0");
                }
                prices.add(new Store.Price(p.optString("type"), price));
            }
        } catch (JSONException | NumberFormatException e) {
            return Reply.fail(Reply.BAD_PARAM, "课时费格式不正确");
        }
        if (prices.isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请设置授课方式和课时费");
        }
        List<long[]> times = new ArrayList<>();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (String span : r.str("classTimeList").split(",")) {
            if (span.trim().isEmpty()) {
                continue;
            }
            String[] ends = span.split("~");
            try {
                long start = LocalDateTime.parse(ends[0].trim(), f).atZone(Store.zone()).toInstant().toEpochMilli();
                long end = LocalDateTime.parse(ends[1].trim(), f).atZone(Store.zone()).toInstant().toEpochMilli();
                times.add(new long[]{start, end});
            } catch (DateTimeParseException | ArrayIndexOutOfBoundsException e) {
                return Reply.fail(Reply.BAD_PARAM, "上课时间格式不正确: " + span);
            }
        }

        Store.Course c = new Store.Course();
        c.id = store.newId();
        c.teacherId = t.id;
        c.mode = mode;
        c.title = r.str("class_title");
        c.classType = r.str("class_type");
        c.note = r.str("class_note");
        c.address = r.str("class_address");
        c.lessonCount = positive(r.str("class_number"), Math.max(1, times.size()));
        c.maxUsers = positive(r.str("user_number"), 1);
        c.minUsers = positive(r.str("min_user_number"), 1);
        c.crowd = r.str("class_crowd");
        c.hourNum = r.str("class_hour_num");
        c.prices.addAll(prices);
        c.estimatedTime = r.str("estimated_time");
        c.estimatedBeginTime = r.str("estimated_begin_time");
        c.enrollDeadline = r.str("enroll_deadline");
        c.classTimeList = r.str("classTimeList");
        c.useFlg = "1";
        c.createdAt = Store.now();
        if (!r.str("fixedAvatar").isEmpty()) {
            try {
                c.coverKey = "course/" + c.id + "/cover.png";
                store.putFile(c.coverKey, "image/png", Base64.getMimeDecoder().decode(r.str("fixedAvatar")));
            } catch (IllegalArgumentException e) {
                return Reply.fail(Reply.BAD_PARAM, "课程图片格式不正确");
            }
        }
        store.courses.put(c.id, c);
        if (mode.equals("2")) {
            for (int i = 0; i < c.lessonCount; i++) {
                Store.Lesson l = new Store.Lesson();
                l.id = store.newId();
                l.courseId = c.id;
                l.seq = i + 1;
                if (i < times.size()) {
                    l.start = times.get(i)[0];
                    l.end = times.get(i)[1];
                    l.status = Store.LessonStatus.WAITING;
                }
                store.lessons.put(l.id, l);
            }
        }
        return Reply.envelope(Reply.OK, "课程发布成功", Json.obj("result", "1", "class_id", String.valueOf(c.id)));
    }

    /** The course named by the param, if the caller (when known) owns it. */
    private Store.Course owned(Request r, String param) {
        Store.Course c = store.course(r.str(param));
        Store.Teacher t = store.caller(r, "user_id");
        return c == null || (t != null && c.teacherId != t.id) ? null : c;
    }

    private Reply upDown(Request r) {
        Store.Course c = owned(r, "class_id");
        if (c == null) {
            return Reply.fail(Reply.NOT_FOUND, "该课程不存在");
        }
        String type = r.str("type");
        if (!type.equals("0") && !type.equals("1")) {
            return Reply.fail(Reply.BAD_PARAM, "操作类型错误");
        }
        c.useFlg = type;
        return Reply.envelope(Reply.OK, type.equals("1") ? "课程已上架" : "课程已下架", Json.obj("result", "1", "class_use_flg", c.useFlg));
    }

    private Reply estimatedTime(Request r) {
        Store.Course c = owned(r, "class_id");
        if (c == null) {
            return Reply.fail(Reply.NOT_FOUND, "该课程不存在");
        }
        if (r.str("estimated_time").isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请设置预计上课时间");
        }
        c.estimatedTime = r.str("estimated_time");
        return Reply.envelope(Reply.OK, "修改成功", Json.obj("result", "1"));
    }

    /** Deletes a course nobody has bought (the app rolls back a class course whose cover upload failed). */
    private Reply delete(Request r) {
        Store.Course c = owned(r, "course_id");
        if (c == null) {
            return Reply.fail(Reply.NOT_FOUND, "该课程不存在");
        }
        if (!store.ordersOfCourse(c.id).isEmpty()) {
            return Reply.fail(Reply.STATE, "已有学员报名，不能删除该课程");
        }
        store.courses.remove(c.id);
        store.lessons.values().removeIf(l -> l.courseId == c.id);
        return Reply.envelope(Reply.OK, "删除成功", Json.obj("result", "1"));
    }

    /** The two levels of class types: classtypelist[{id, name, classtypelist[{id, name}]}]. */
    private Reply classTypes(Request r) {
        List<JSONObject> tops = new ArrayList<>();
        for (int i = 0; i < store.classTypes.length(); i++) {
            JSONObject top = Json.at(store.classTypes, i);
            List<JSONObject> children = new ArrayList<>();
            JSONArray a = top.optJSONArray("children");
            for (int j = 0; a != null && j < a.length(); j++) {
                children.add(Json.obj("id", Json.at(a, j).optString("id"), "name", Json.at(a, j).optString("name")));
            }
            tops.add(Json.obj("id", top.optString("id"), "name", top.optString("name"), "classtypelist", Json.arr(children)));
        }
        return Reply.ok(Json.obj("classtypelist", Json.arr(tops)));
    }
}
