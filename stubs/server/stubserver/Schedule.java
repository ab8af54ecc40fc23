// Stand-in for the app's back end: arranging lesson times — time segments, setting a time, teachable hours, day and month schedules.
package stubserver;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * Times are in ms. The week calendar cuts each day into 27 half-hour slots from 08:00 local time
 * and matches every 30 minutes of a returned segment against them to the millisecond, so lessons
 * are kept on that grid (the seed's are, and the app only sends grid times).
 */
final class Schedule {

    private final Store store;

    Schedule(Store store) {
        this.store = store;
    }

    void routes(Map<String, StubServer.Route> r) {
        r.put("app/course/getUnArrangedLesson", this::unarrangedLessons);
        r.put("app/course/v2/getTimeSegment4Teacher", this::timeSegments);
        r.put("app/course/setLessonTime", this::setLessonTime);
        r.put("app/getClassTime", this::classTime);
        r.put("app/saveClassTime", this::saveClassTime);
        r.put("app/course/studentDaySchedule", this::daySchedule);
        r.put("app/course/studentOneDaySchedule", this::oneDaySchedule);
        r.put("app/course/studentOneMonthSchedule", this::monthSchedule);
    }

    /** The lessons of a one-to-one order, or of a class, that have no time yet. */
    private Reply unarrangedLessons(Request r) {
        List<Store.Lesson> ls = new ArrayList<>();
        Store.Order o = store.order(r.str("order_id"));
        Store.Course c = store.course(r.str("class_id"));
        if (o != null) {
            ls = store.lessonsOf(o);
        } else if (c != null && c.mode.equals("2")) {
            ls = store.lessonsOfCourse(c.id);
        } else if (c != null) {
            for (Store.Order each : store.ordersOfCourse(c.id)) {
                if (String.valueOf(each.studentId).equals(r.str("student_id"))) {
                    ls = store.lessonsOf(each);
                }
            }
        } else {
            return Reply.fail(Reply.NOT_FOUND, "该课程不存在");
        }
        List<JSONObject> items = new ArrayList<>();
        for (Store.Lesson l : ls) {
            if (l.status == Store.LessonStatus.UNARRANGED) {
                items.add(Json.obj("lesson_starttime", Reply.time(l.start), "lesson_id", String.valueOf(l.id),
                        "lesson_name", l.label(), "sequence", String.valueOf(l.seq),
                        "lesson_endtime", Reply.time(l.end)));
            }
        }
        return Reply.ok(Json.obj("UnArrangedLessonList4Teacher", Json.arr(items)));
    }

    /** Every lesson of the teacher's courses that holds a time (a class's time counts before anyone enrolled). */
    private List<Store.Lesson> timedLessons(int teacherId) {
        List<Store.Lesson> out = new ArrayList<>();
        for (Store.Lesson l : store.lessons.values()) {
            Store.Course c = store.courseOf(l);
            if (c != null && c.teacherId == teacherId && l.start != 0) {
                out.add(l);
            }
        }
        return out;
    }

    /**
     * The taken segments of the day in "time": each other lesson of the teacher, one segment per
     * lesson. One-to-one lessons are type 1, class lessons type 2 with their head count; none can
     * be selected. The lesson being arranged (lesson_id) does not block its own time.
     */
    private Reply timeSegments(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        LocalDate day = Store.day(r.number("time", Store.now()));
        String self = r.str("lesson_id");
        List<JSONObject> segments = new ArrayList<>();
        for (Store.Lesson l : timedLessons(t.id)) {
            if (!Store.day(l.start).equals(day) || String.valueOf(l.id).equals(self)) {
                continue;
            }
            Store.Course c = store.courseOf(l);
            boolean oneToOne = c.mode.equals("1");
            segments.add(Json.obj("starttime", Reply.time(l.start), "endtime", Reply.time(l.end),
                    "countLesson", store.ordersOf(l).size(), "mode", oneToOne ? 1 : 2, "time_status", 1,
                    "class_id", String.valueOf(c.id), "lesson_id", String.valueOf(l.id), "sequence", l.seq, "canSelect", 0));
        }
        return Reply.ok(Json.obj("day", day.toString(), "time_segments", Json.arr(segments)));
    }

    /** Sets a lesson's time. A time that overlaps another lesson of the teacher is refused; a set time may be changed once. */
    private Reply setLessonTime(Request r) {
        Store.Lesson l = store.lesson(r.str("lesson_id"));
        if (l == null) {
            return Reply.fail(Reply.NOT_FOUND, "该课程不存在", Json.obj("result", "0"));
        }
        Store.Course c = store.courseOf(l);
        long start = r.number("start_time", 0);
        long end = r.number("end_time", 0);
        if (start <= 0 || end <= start) {
            return Reply.fail(Reply.BAD_PARAM, "上课时间不正确", Json.obj("result", "0"));
        }
        if (l.status != Store.LessonStatus.UNARRANGED && l.status != Store.LessonStatus.WAITING) {
            return Reply.fail(Reply.STATE, "该课程已开始，不能修改上课时间", Json.obj("result", "0"));
        }
        if (l.status == Store.LessonStatus.WAITING && l.timeChanges >= 1) {
            return Reply.fail(Reply.STATE, "上课时间只能修改一次", Json.obj("result", "0"));
        }
        for (Store.Lesson other : timedLessons(c.teacherId)) {
            if (other.id != l.id && other.start < end && start < other.end) {
                return Reply.fail(Reply.TIME_TAKEN, "该时间段已有课程（" + Store.format(other.start, "MM.dd HH:mm") + "-"
                        + Store.format(other.end, "HH:mm") + "），请选择其他时间", Json.obj("result", "0"));
            }
        }
        if (l.status == Store.LessonStatus.WAITING) {
            l.timeChanges++;
        }
        l.start = start;
        l.end = end;
        l.status = Store.LessonStatus.WAITING;
        return Reply.envelope(Reply.OK, "设置成功", Json.obj("result", "1"));
    }

    private Reply classTime(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        return Reply.ok(Json.obj("classTime", t.classTime));
    }

    /** Keeps the teachable hours: slot numbers 1..21 wrapped in commas, e.g. ",3,7,". */
    private Reply saveClassTime(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        String value = r.str("classTime");
        TreeSet<Integer> slots = new TreeSet<>();
        for (String s : value.split(",")) {
            if (s.isEmpty()) {
                continue;
            }
            try {
                int n = Integer.parseInt(s.trim());
                if (n < 1 || n > 21) {
                    return Reply.fail(Reply.BAD_PARAM, "授课时间格式不正确");
                }
                slots.add(n);
            } catch (NumberFormatException e) {
                return Reply.fail(Reply.BAD_PARAM, "授课时间格式不正确");
            }
        }
        StringBuilder kept = new StringBuilder(",");
        for (int n : slots) {
            kept.append(n).append(',');
        }
        t.classTime = slots.isEmpty() ? "" : kept.toString();
        return Reply.envelope(Reply.OK, "保存成功", Json.obj("result", "1", "count", slots.size()));
    }

    /** One lesson of a schedule; the t_* keys name whom the lesson is with (the student, or the class). */
    private JSONObject scheduleItem(Store.Lesson l) {
        Store.Course c = store.courseOf(l);
        Store.Student s = l.orderId != 0 ? store.students.get(store.orders.get(l.orderId).studentId) : null;
        return Json.obj("start_time", Reply.time(l.start), "end_time", Reply.time(l.end), "lesson_name", Lessons.lessonTitle(c, l),
                "lesson_status", Lessons.statusCode(l.status), "lesson_id", String.valueOf(l.id),
                "t_avatar", s == null ? store.fileUrl(c.coverKey) : store.fileUrl(s.avatarKey),
                "t_id", s == null ? String.valueOf(c.id) : String.valueOf(s.id),
                "t_name", s == null ? c.title : s.name);
    }

    private Reply lessonsOn(Request r, java.util.function.Predicate<LocalDate> days) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        List<JSONObject> items = new ArrayList<>();
        for (Store.Lesson l : store.lessonsOfTeacher(t.id)) {
            if (l.start != 0 && days.test(Store.day(l.start))) {
                items.add(scheduleItem(l));
            }
        }
        return Reply.ok(Json.obj("lessoninfshort", Json.arr(items)));
    }

    /** Today's and tomorrow's lessons. */
    private Reply daySchedule(Request r) {
        LocalDate today = LocalDate.now(Store.zone());
        return lessonsOn(r, d -> d.equals(today) || d.equals(today.plusDays(1)));
    }

    private Reply oneDaySchedule(Request r) {
        LocalDate day;
        try {
            day = LocalDate.parse(r.str("day"), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return Reply.fail(Reply.BAD_PARAM, "日期格式不正确");
        }
        return lessonsOn(r, d -> d.equals(day));
    }

    /** The days of the month (yyyyMM) that have lessons, as "3,15,22". */
    private Reply monthSchedule(Request r) {
        Store.Teacher t = store.caller(r, "user_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        YearMonth month;
        try {
            month = YearMonth.parse(r.str("month"), DateTimeFormatter.ofPattern("yyyyMM"));
        } catch (DateTimeParseException e) {
            return Reply.fail(Reply.BAD_PARAM, "月份格式不正确");
        }
        TreeSet<Integer> days = new TreeSet<>();
        for (Store.Lesson l : store.lessonsOfTeacher(t.id)) {
            if (l.start != 0 && YearMonth.from(Store.day(l.start)).equals(month)) {
                days.add(Store.day(l.start).getDayOfMonth());
            }
        }
        List<String> parts = new ArrayList<>();
        for (int d : days) {
            parts.add(String.valueOf(d));
        }
        return Reply.ok(Json.obj("result", String.join(",", parts)));
    }
}
