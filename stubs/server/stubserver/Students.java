// Stand-in for the app's back end: the teacher's students — the list, a student's lessons, remarks, the new-students flag.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** A teacher's students are the students of the orders on the teacher's courses. */
final class Students {

    private final Store store;

    Students(Store store) {
        this.store = store;
    }

    void routes(Map<String, StubServer.Route> r) {
        r.put("app/teacher/getStudentInfList", this::list);
        r.put("app/teacher/getStudentLessonInfList", this::lessons);
        r.put("app/teacher/updateStudentRemark", this::remark);
        r.put("app/teacher/stuListStatus", this::hasNew);
    }

    /** Each student once, with the time of their first order with this teacher. */
    private Map<Store.Student, Long> studentsOf(Store.Teacher t) {
        Map<Store.Student, Long> out = new LinkedHashMap<>();
        for (Store.Order o : store.ordersOfTeacher(t.id)) {
            Store.Student s = store.students.get(o.studentId);
            out.merge(s, o.createdAt, Math::min);
        }
        return out;
    }

    /** The list; opening it clears the new-students flag. */
    private Reply list(Request r) {
        Store.Teacher t = store.caller(r, "user_id", "t_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        List<JSONObject> items = new ArrayList<>();
        for (Store.Student s : studentsOf(t).keySet()) {
            items.add(Json.obj("student_id", String.valueOf(s.id), "username", s.name, "remark", t.remarks.getOrDefault(s.id, ""),
                    "telephone", s.phone, "user_avatar", store.fileUrl(s.avatarKey)));
        }
        t.studentsSeenAt = Store.now();
        return Reply.ok(Json.obj("s_info_list", Json.arr(items)));
    }

    /** The student's lessons with this teacher, in time order (unarranged ones last). */
    private Reply lessons(Request r) {
        Store.Teacher t = store.caller(r, "t_id");
        Store.Student s = store.student(r.str("s_id"));
        if (t == null || s == null) {
            return Reply.fail(Reply.NOT_FOUND, "该学生不存在");
        }
        List<Store.Lesson> timed = new ArrayList<>();
        List<Store.Lesson> open = new ArrayList<>();
        Map<Integer, Store.Order> orderOfLesson = new LinkedHashMap<>();
        for (Store.Order o : store.ordersOfTeacher(t.id)) {
            if (o.studentId != s.id) {
                continue;
            }
            for (Store.Lesson l : store.lessonsOf(o)) {
                orderOfLesson.put(l.id, o);
                (l.start != 0 ? timed : open).add(l);
            }
        }
        timed.sort(java.util.Comparator.comparingLong(l -> l.start));
        timed.addAll(open);
        List<JSONObject> items = new ArrayList<>();
        for (Store.Lesson l : timed) {
            Store.Course c = store.courseOf(l);
            items.add(Json.obj("lesson_day", l.start == 0 ? "未排课" : Store.format(l.start, "yyyy-MM-dd HH:mm"),
                    "lesson_name", Lessons.lessonTitle(c, l),
                    "teach_type_str", Lessons.teachTypeName(orderOfLesson.get(l.id).teachType)));
        }
        return Reply.ok(Json.obj("s_lesson_info_list", Json.arr(items)));
    }

    /** Keeps the teacher's remark on a student; an empty remark clears it. */
    private Reply remark(Request r) {
        Store.Teacher t = store.caller(r, "t_id");
        Store.Student s = store.student(r.str("s_id"));
        if (t == null || s == null || !studentsOf(t).containsKey(s)) {
            return Reply.fail(Reply.NOT_FOUND, "该学生不存在");
        }
        if (r.str("remark").isEmpty()) {
            t.remarks.remove(s.id);
        } else {
            t.remarks.put(s.id, r.str("remark"));
        }
        return Reply.envelope(Reply.OK, "备注修改成功", Json.obj("result", "1"));
    }

    /** data is true while a student joined after the teacher last opened the list. */
    private Reply hasNew(Request r) {
        Store.Teacher t = store.caller(r, "t_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        boolean fresh = false;
        for (long joined : studentsOf(t).values()) {
            fresh |= joined > t.studentsSeenAt;
        }
        return Reply.ok(fresh);
    }
}
