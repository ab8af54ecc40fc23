// Stand-in for the app's back end: the teacher's lessons — the five lists, starting and ending, details, evaluations.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lessons move unarranged → waiting (a time is set) → in progress (the teacher starts it) → to
 * evaluate (the teacher ends it; the teacher earns its price) → done (every student evaluated).
 * The lists of getCourseListOneTeacher are computed from that state.
 */
final class Lessons {

    private final Store store;

    Lessons(Store store) {
        this.store = store;
    }

    void routes(Map<String, StubServer.Route> r) {
        r.put("app/course/getCourseListOneTeacher", this::lists);
        r.put("app/course/AttendCourse4Teacher", this::attend);
        r.put("app/course/getLessonInf", this::lessonInfo);
        r.put("app/course/getBankeLessonInf", this::classLessonInfo);
        r.put("app/course/getCourseInfDetail4Teacher", this::courseDetail);
        r.put("app/course/evaluatestudent", this::evaluateStudent);
        r.put("app/course/evaluate", this::evaluateTeacher);
    }

    static String teachTypeName(String type) {
        return switch (type) {
            case "1" -> "学生上门";
            case "2" -> "老师上门";
            case "3" -> "教学中心";
            case "4" -> "班课";
            default -> "";
        };
    }

    /** "0" in progress, "1" not started, "2" ended (LessonActivity, the schedules). */
    static String statusCode(Store.LessonStatus s) {
        return switch (s) {
            case DOING -> "0";
            case EVALUATE, DONE -> "2";
            default -> "1";
        };
    }

    static String lessonTitle(Store.Course c, Store.Lesson l) {
        return c.title + " " + l.label();
    }

    /** Where a lesson takes place: the class's address, or by the one-to-one teach type. */
    static String address(Store store, Store.Course c, Store.Order o) {
        if (c.mode.equals("2") || o == null) {
            return c.address;
        }
        Store.Teacher t = store.teacher(c.teacherId);
        Store.Student s = store.students.get(o.studentId);
        if (o.teachType.equals("2") && s != null) {
            return s.address;
        }
        return t == null ? "" : t.teachingAddress;
    }

    /** True when the student's part of the lesson is over: evaluated, or the whole lesson done. */
    static boolean doneFor(Store.Lesson l, int studentId) {
        return l.status == Store.LessonStatus.DONE || l.evaluations.containsKey(studentId);
    }

    // ---------------------------------------------------------------- the five lists

    private Reply lists(Request r) {
        Store.Teacher t = store.caller(r, "teacher_id");
        if (t == null) {
            return Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        return switch (r.str("type")) {
            case "1" -> Reply.ok(Json.obj("UnArrangedClassList4Teacher", Json.arr(unarranged(t))));
            case "2" -> Reply.ok(Json.obj("LessonToAttend", Json.arr(toAttend(t, Store.LessonStatus.WAITING))));
            case "3" -> Reply.ok(Json.obj("LessonToAttend", Json.arr(toAttend(t, Store.LessonStatus.DOING))));
            case "4" -> Reply.ok(Json.obj("StudentToEvaluate", Json.arr(toEvaluate(t))));
            case "5" -> {
                List<JSONObject> done = done(t);
                yield Reply.ok(Json.obj("class_done_num", done.size(), "DoneClassList4Teacher", Json.arr(done)));
            }
            default -> Reply.fail(Reply.BAD_PARAM, "未知的课程类型");
        };
    }

    private static long firstStart(List<Store.Lesson> lessons) {
        long first = 0;
        for (Store.Lesson l : lessons) {
            if (l.start != 0 && (first == 0 || l.start < first)) {
                first = l.start;
            }
        }
        return first;
    }

    private static long lastEnd(List<Store.Lesson> lessons) {
        long last = 0;
        for (Store.Lesson l : lessons) {
            last = Math.max(last, l.end);
        }
        return last;
    }

    /** Type 1: one row per one-to-one order, and one per class, that still has lessons without a time. */
    private List<JSONObject> unarranged(Store.Teacher t) {
        List<JSONObject> rows = new ArrayList<>();
        List<Long> order = new ArrayList<>();
        for (Store.Order o : store.ordersOfTeacher(t.id)) {
            Store.Course c = store.courseOf(o);
            if (!c.mode.equals("1")) {
                continue;
            }
            List<Store.Lesson> ls = store.lessonsOf(o);
            long arranged = ls.stream().filter(l -> l.start != 0).count();
            if (arranged == ls.size()) {
                continue;
            }
            Store.Student s = store.students.get(o.studentId);
            rows.add(Json.obj("class_starttime", Reply.time(firstStart(ls)), "arrange_num", arranged, "buy_num", ls.size(),
                    "class_id", String.valueOf(c.id), "mode", c.mode, "order_id", String.valueOf(o.id),
                    "student_avatar", store.fileUrl(s.avatarKey), "student_id", String.valueOf(s.id), "class_name", c.title,
                    "student_name", s.name, "student_sex", s.sex, "teach_type", o.teachType, "telephone", s.phone,
                    "class_endtime", Reply.time(lastEnd(ls)), "enroll_time", Reply.time(o.createdAt)));
            order.add(o.createdAt);
        }
        for (Store.Course c : store.coursesOf(t.id)) {
            List<Store.Order> enrolled = store.ordersOfCourse(c.id);
            if (!c.mode.equals("2") || enrolled.isEmpty()) {
                continue;
            }
            List<Store.Lesson> ls = store.lessonsOfCourse(c.id);
            long arranged = ls.stream().filter(l -> l.start != 0).count();
            if (arranged == ls.size()) {
                continue;
            }
            long enrolledAt = enrolled.stream().mapToLong(o -> o.createdAt).max().orElse(c.createdAt);
            rows.add(Json.obj("class_starttime", Reply.time(firstStart(ls)), "arrange_num", arranged, "buy_num", ls.size(),
                    "class_id", String.valueOf(c.id), "mode", c.mode, "order_id", "", "student_avatar", store.fileUrl(c.coverKey),
                    "student_id", "", "class_name", c.title, "student_name", "班课(" + enrolled.size() + "人)", "student_sex", "",
                    "teach_type", "4", "telephone", "", "class_endtime", Reply.time(lastEnd(ls)),
                    "enroll_time", Reply.time(enrolledAt)));
            order.add(enrolledAt);
        }
        List<Integer> idx = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            idx.add(i);
        }
        idx.sort(Comparator.comparingLong((Integer i) -> order.get(i)).reversed());
        List<JSONObject> sorted = new ArrayList<>();
        for (int i : idx) {
            sorted.add(rows.get(i));
        }
        return sorted;
    }

    /** One row of the waiting / in-progress / to-evaluate lists. */
    private JSONObject lessonRow(Store.Course c, Store.Lesson l, Store.Student s) {
        String name;
        String avatar;
        String phone;
        if (s != null) {
            name = s.name;
            avatar = store.fileUrl(s.avatarKey);
            phone = s.phone;
        } else {
            name = c.title + "(" + store.ordersOfCourse(c.id).size() + "人)";
            avatar = store.fileUrl(c.coverKey);
            phone = "";
        }
        return Json.obj("lesson_starttime", Reply.time(l.start), "lesson_id", String.valueOf(l.id),
                "lesson_name", lessonTitle(c, l), "mode", c.mode, "student_id", s == null ? "" : String.valueOf(s.id),
                "student_avatar", avatar, "student_name", name, "telephone", phone, "lesson_endtime", Reply.time(l.end));
    }

    /** Types 2 and 3: the lessons waiting to start, or in progress, soonest first. */
    private List<JSONObject> toAttend(Store.Teacher t, Store.LessonStatus status) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Lesson l : store.lessonsOfTeacher(t.id)) {
            if (l.status != status) {
                continue;
            }
            Store.Course c = store.courseOf(l);
            Store.Student s = l.orderId != 0 ? store.students.get(store.orders.get(l.orderId).studentId) : null;
            rows.add(lessonRow(c, l, s));
        }
        return rows;
    }

    /** Type 4: one row per student of an ended lesson whom the teacher has not evaluated yet. */
    private List<JSONObject> toEvaluate(Store.Teacher t) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Lesson l : store.lessonsOfTeacher(t.id)) {
            if (l.status != Store.LessonStatus.EVALUATE) {
                continue;
            }
            Store.Course c = store.courseOf(l);
            for (Store.Order o : store.ordersOf(l)) {
                if (!l.evaluations.containsKey(o.studentId)) {
                    rows.add(lessonRow(c, l, store.students.get(o.studentId)));
                }
            }
        }
        return rows;
    }

    /** Type 5: the orders with at least one finished lesson; the end time stays 0 until all are finished. */
    private List<JSONObject> done(Store.Teacher t) {
        List<JSONObject> rows = new ArrayList<>();
        List<Store.Order> os = store.ordersOfTeacher(t.id);
        os.sort(Comparator.comparingLong((Store.Order o) -> o.createdAt).reversed());
        for (Store.Order o : os) {
            Store.Course c = store.courseOf(o);
            List<Store.Lesson> ls = store.lessonsOf(o);
            long finished = ls.stream().filter(l -> doneFor(l, o.studentId)).count();
            if (finished == 0) {
                continue;
            }
            Store.Student s = store.students.get(o.studentId);
            rows.add(Json.obj("class_starttime", Reply.time(firstStart(ls)), "class_id", String.valueOf(c.id),
                    "order_id", String.valueOf(o.id), "student_id", String.valueOf(s.id), "class_name", c.title,
                    "class_progress", "已上" + finished + "/" + ls.size() + "课时", "mode", c.mode, "student_sex", s.sex,
                    "student_avatar", store.fileUrl(s.avatarKey), "student_name", s.name, "telephone", s.phone,
                    "orderNo", o.orderNo, "order_cdate", Store.format(o.createdAt, "yyyy-MM-dd"),
                    "class_endtime", Reply.time(finished == ls.size() ? lastEnd(ls) : 0)));
        }
        return rows;
    }

    // ---------------------------------------------------------------- starting and ending

    /** type "1"/"3" starts a waiting lesson (data.result "0"); "2"/"4" ends one in progress ("1"). */
    private Reply attend(Request r) {
        Store.Lesson l = store.lesson(r.str("id"));
        if (l == null) {
            return Reply.fail(Reply.NOT_FOUND, "该课程不存在", Json.obj("result", "-1"));
        }
        Store.Teacher t = store.caller(r, "teacher_id");
        if (t != null && store.courseOf(l).teacherId != t.id) {
            return Reply.fail(Reply.NOT_ALLOWED, "这不是您的课程", Json.obj("result", "-1"));
        }
        String type = r.str("type");
        if (type.equals("1") || type.equals("3")) {
            if (l.status != Store.LessonStatus.WAITING) {
                return Reply.fail(Reply.STATE, switch (l.status) {
                    case UNARRANGED -> "该课程还未排课，不能上课";
                    case DOING -> "该课程已在上课中";
                    default -> "该课程已结束";
                }, Json.obj("result", "-1"));
            }
            l.status = Store.LessonStatus.DOING;
            return Reply.envelope(Reply.OK, "已上课", Json.obj("result", "0"));
        }
        if (type.equals("2") || type.equals("4")) {
            if (l.status != Store.LessonStatus.DOING) {
                return Reply.fail(Reply.STATE, l.status == Store.LessonStatus.EVALUATE || l.status == Store.LessonStatus.DONE
                        ? "该课程已结束" : "该课程还未开始，不能下课", Json.obj("result", "-1"));
            }
            store.endLesson(l, Store.now());
            return Reply.envelope(Reply.OK, "已下课", Json.obj("result", "1"));
        }
        return Reply.fail(Reply.BAD_PARAM, "操作类型错误", Json.obj("result", "-1"));
    }

    // ---------------------------------------------------------------- details

    private Reply lessonInfo(Request r) {
        Store.Lesson l = store.lesson(r.str("lesson_id"));
        if (l == null) {
            return Reply.fail(Reply.NOT_FOUND, "该课程不存在");
        }
        Store.Course c = store.courseOf(l);
        Store.Teacher t = store.teacher(c.teacherId);
        Store.Order o = l.orderId != 0 ? store.orders.get(l.orderId) : null;
        Store.Student s = o == null ? null : store.students.get(o.studentId);
        boolean parentEvaluated = store.evaluations.stream().anyMatch(e -> e.lessonId == l.id);
        boolean revisable = c.mode.equals("1") && l.status == Store.LessonStatus.WAITING && l.timeChanges == 0;
        return Reply.ok(Json.obj("lessoninf", Json.obj(
                "class_address", address(store, c, o),
                "eva_status", parentEvaluated ? "1" : "0",
                "lesson_name", lessonTitle(c, l),
                "lesson_status", statusCode(l.status),
                "t_id", String.valueOf(t.id),
                "t_name", t.realname,
                "teach_type", o == null ? teachTypeName("4") : teachTypeName(o.teachType),
                "order_seq", o == null ? "" : o.orderNo,
                "student_id", s == null ? "" : String.valueOf(s.id),
                "student_name", s == null ? c.title : s.name,
                "t_avatar", store.fileUrl(t.avatarKey),
                "student_avatar", s == null ? store.fileUrl(c.coverKey) : store.fileUrl(s.avatarKey),
                "enroll_time", o == null ? "" : Store.format(o.createdAt, "yyyy-MM-dd HH:mm"),
                "revisable", revisable ? 1 : 0,
                "start_time", Reply.time(l.start),
                "end_time", Reply.time(l.end))));
    }

    /** A class lesson with its enrolled students. */
    private Reply classLessonInfo(Request r) {
        Store.Lesson l = store.lesson(r.str("lesson_id"));
        if (l == null) {
            return Reply.fail(Reply.NOT_FOUND, "该课程不存在");
        }
        Store.Course c = store.courseOf(l);
        List<JSONObject> students = new ArrayList<>();
        for (Store.Order o : store.ordersOf(l)) {
            Store.Student s = store.students.get(o.studentId);
            students.add(Json.obj("classAddress", s.address, "userArea", s.area, "userAvatar", store.fileUrl(s.avatarKey),
                    "userId", String.valueOf(s.id), "userSex", s.sex, "user_age", s.age, "username", s.name,
                    "userTelephone", s.phone, "enroll_time", Reply.time(o.createdAt)));
        }
        return Reply.ok(Json.obj("lessoninf", Json.obj("class_address", c.address, "class_name", lessonTitle(c, l),
                "start_time", Reply.time(l.start), "end_time", Reply.time(l.end), "student_list", Json.arr(students))));
    }

    private static String span(long start, long end) {
        if (start == 0) {
            return "未排课";
        }
        return Store.format(start, "yyyy.MM.dd HH:mm") + "-" + Store.format(end, "HH:mm");
    }

    private static String lessonState(Store.Lesson l, int studentId) {
        if (doneFor(l, studentId)) {
            return "已完成";
        }
        return switch (l.status) {
            case UNARRANGED -> "未排课";
            case WAITING -> "待上课";
            case DOING -> "上课中";
            default -> "待评价";
        };
    }

    /** One order's course with each lesson and the teacher's evaluation of it. */
    private Reply courseDetail(Request r) {
        Store.Order o = store.order(r.str("order_id"));
        if (o == null) {
            for (Store.Order each : store.orders.values()) {
                if (String.valueOf(each.courseId).equals(r.str("class_id")) && String.valueOf(each.studentId).equals(r.str("student_id"))) {
                    o = each;
                }
            }
        }
        if (o == null) {
            return Reply.fail(Reply.NOT_FOUND, "该订单不存在");
        }
        Store.Course c = store.courseOf(o);
        Store.Student s = store.students.get(o.studentId);
        List<Store.Lesson> ls = store.lessonsOf(o);
        List<JSONObject> items = new ArrayList<>();
        int finished = 0;
        for (Store.Lesson l : ls) {
            Store.StudentEvaluation ev = l.evaluations.get(s.id);
            finished += doneFor(l, s.id) ? 1 : 0;
            items.add(Json.obj("sequence", "第" + l.seq + "课", "lesson_name", l.name.isEmpty() ? l.label() : l.name, "lesson_time_str", span(l.start, l.end),
                    "lesson_eva_content", ev == null ? "" : ev.note(), "lesson_eva_assess", ev == null ? "" : ev.assess(),
                    "lesson_status", lessonState(l, s.id),
                    "lesson_pay_status", l.status == Store.LessonStatus.EVALUATE || l.status == Store.LessonStatus.DONE ? "已结算" : "未结算"));
        }
        long first = firstStart(ls);
        String time = first == 0 ? "未排课" : Store.format(first, "yyyy.MM.dd") + " - " + Store.format(lastEnd(ls), "yyyy.MM.dd");
        return Reply.ok(Json.obj("classinf4teacher", Json.obj("class_name", c.title, "class_time_str", time,
                "done_hour", String.valueOf(finished), "mode", c.mode, "order_cdate", Store.format(o.createdAt, "yyyy-MM-dd"),
                "order_num", String.valueOf(ls.size()), "order_seq", o.orderNo, "student_avatar", store.fileUrl(s.avatarKey),
                "student_name", s.name, "telephone", s.phone, "lessonlist4teacher", Json.arr(items))));
    }

    // ---------------------------------------------------------------- evaluations

    /** The teacher evaluates a student of an ended lesson; once every student has one, the lesson is done. */
    private Reply evaluateStudent(Request r) {
        Store.Lesson l = store.lesson(r.str("lesson_id"));
        if (l == null) {
            return Reply.fail(Reply.NOT_FOUND, "该课程不存在");
        }
        Store.Order o = store.orderOf(l, r.integer("student_id", -1));
        if (o == null) {
            return Reply.fail(Reply.NOT_FOUND, "该学生不在这节课中");
        }
        if (l.status != Store.LessonStatus.EVALUATE) {
            return Reply.fail(Reply.STATE, l.status == Store.LessonStatus.DONE ? "已评价过该学生" : "课程结束后才能评价");
        }
        if (l.evaluations.containsKey(o.studentId)) {
            return Reply.fail(Reply.STATE, "已评价过该学生");
        }
        if (r.str("evaluate_note").isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请填写评价内容");
        }
        l.evaluations.put(o.studentId, new Store.StudentEvaluation(r.str("evaluate_note"), r.str("evaluate_assess"), Store.now()));
        boolean all = store.ordersOf(l).stream().allMatch(each -> l.evaluations.containsKey(each.studentId));
        if (all) {
            l.status = Store.LessonStatus.DONE;
        }
        return Reply.envelope(Reply.OK, "评价成功", Json.obj("result", "1"));
    }

    private static double index(Request r, String name) {
        try {
            return Double.parseDouble(r.str(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An evaluation of the lesson's teacher (the student side's form), once per lesson and user. */
    private Reply evaluateTeacher(Request r) {
        Store.Lesson l = store.lesson(r.str("lesson_id"));
        if (l == null) {
            return Reply.fail(Reply.NOT_FOUND, "该课程不存在");
        }
        if (l.status != Store.LessonStatus.EVALUATE && l.status != Store.LessonStatus.DONE) {
            return Reply.fail(Reply.STATE, "课程结束后才能评价");
        }
        if (r.str("content").isEmpty()) {
            return Reply.fail(Reply.BAD_PARAM, "请填写评价内容");
        }
        Store.Teacher by = store.caller(r, "user_id");
        Store.Student student = store.student(r.str("user_id"));
        int byTeacher = by == null ? 0 : by.id;
        int byStudent = student == null ? 0 : student.id;
        for (Store.Evaluation e : store.evaluations) {
            if (e.lessonId == l.id && e.byTeacherId == byTeacher && e.studentId == byStudent) {
                return Reply.fail(Reply.STATE, "您已评价过这节课");
            }
        }
        Store.Evaluation e = new Store.Evaluation();
        e.teacherId = store.courseOf(l).teacherId;
        e.studentId = byStudent;
        e.byTeacherId = byStudent == 0 ? byTeacher : 0;
        e.lessonId = l.id;
        e.ontime = index(r, "eva_ontime_index");
        e.face = index(r, "eva_face_index");
        e.prepare = index(r, "eva_prepare_index");
        e.assess = index(r, "eva_assess_index");
        e.content = r.str("content");
        e.time = Store.now();
        store.evaluations.add(e);
        return Reply.envelope(Reply.OK, "评价成功", Json.obj("result", "1"));
    }

    /** The wire's limit and offset; a limit of 0 or less means all. */
    static <T> List<T> page(List<T> all, Request r) {
        int limit = r.integer("limit", 0);
        int offset = Math.max(0, r.integer("offset", 0));
        List<T> out = new ArrayList<>();
        for (int i = offset; i < all.size() && (limit <= 0 || i < offset + limit); i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
