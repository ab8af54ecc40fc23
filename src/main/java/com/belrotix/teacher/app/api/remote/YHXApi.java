/*
 * Wraps the teacher app's server endpoints as static calls. Almost every method builds a loopj
 * RequestParams, copies its arguments into it under the field names the server uses, and passes a
 * relative endpoint path to ApiHttpClient.get or ApiHttpClient.post; the result reaches the caller
 * only through the TextHttpResponseHandler. uploadPictures and uploadPicturesWithShow work
 * differently: they open their own HttpURLConnection, write a multipart body by hand, block until
 * the reply arrives and return its text. Both of them re-encode images into the same temp file
 * under AppContext's imageDir.
 */
package com.belrotix.teacher.app.api.remote;

import android.graphics.Bitmap;

import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.api.ApiHttpClient;
import com.belrotix.teacher.app.cache.CacheImageFile;
import com.belrotix.teacher.app.selectphoto.Bimp;
import com.belrotix.teacher.app.util.Md5Encrypt;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * API接口
 */
public class YHXApi {

    /**
     * 获取老师的课程列表
     */
    public static void getTeacherCourseList(String teacher_id, String page, TextHttpResponseHandler handler) {
        // The second argument is sent under the form key "type", not "page", so callers must pass
        // whatever value that field expects.
        RequestParams params = new RequestParams();
        params.put("teacher_id", teacher_id);
        params.put("type", page);
        ApiHttpClient.post("app/course/getCourseListOneTeacher?", params, handler);
    }

    /**
     * 老师点到
     */
    public static void attendCourseAsTeacher(String teacher_id, String lesson_id, String practice_times, TextHttpResponseHandler handler) {
        // The lesson id goes under the generic key "id" and practice_times under "type"; the
        // teacher id is the only field whose key matches its parameter name.
        RequestParams params = new RequestParams();
        params.put("teacher_id", teacher_id);
        params.put("id", lesson_id);
        params.put("type", practice_times);
        ApiHttpClient.post("app/course/AttendCourse4Teacher?", params, handler);
    }

    /**
     * 获取未排课列表
     */
    public static void getUnarrangedLessons(String classId, String studentId, String orderId, TextHttpResponseHandler handler) {
        // Each null id is replaced by an empty string before it is put, so all three keys are
        // always present in the form, even when only one id is known, for example just an order
        // id.
        RequestParams params = new RequestParams();
        params.put("class_id", classId == null ? "" : classId);
        params.put("student_id", studentId == null ? "" : studentId);
        params.put("order_id", orderId == null ? "" : orderId);
        ApiHttpClient.post("app/course/getUnArrangedLesson?", params, handler);
    }

    /**
     * 排课
     */
    public static void setLessonTime(String lessonId, long start_time, long end_time, TextHttpResponseHandler handler) {
        // The two long timestamps go in as numbers and RequestParams turns them into text; their
        // unit is whatever the caller supplies, and nothing here checks that start_time comes
        // before end_time.
        RequestParams params = new RequestParams();
        params.put("lesson_id", lessonId);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        ApiHttpClient.post("app/course/setLessonTime?", params, handler);
    }

    /**
     * Posts only the user id; the account details come back through the handler.
     */
    public static void getAccountInfo(String userId, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        ApiHttpClient.post("app/trade/accountInfo?", params, handler);
    }

    /**
     * 直接通过Url获取
     *
     * @param url
     * @param handler
     */
    public static void fetchUrl(String url, TextHttpResponseHandler handler) {
        // Unlike the other calls, the caller supplies the complete URL, which is handed to
        // ApiHttpClient.getDirect with no RequestParams, so any query must already be in the
        // string.
        ApiHttpClient.getDirect(url, handler);
    }


    //=================================================老师=============================================================

    /**
     * 获取动态的提醒信息
     *
     * @param handler
     */
    public static void hasNewTweet(String userId, TextHttpResponseHandler handler) {
        // Uses GET rather than POST, so this call reads a flag and changes nothing on the server.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);

        ApiHttpClient.get("app/tweet/hasNewTweet?", params, handler);
    }

    /**
     * Both ids are sent under the short keys t_id and s_id, which are the same keys
     * updateStudentRemark uses for the teacher and student pair.
     */
    public static void getStudentLessonInfo(String tId, String sId, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("t_id", tId);
        params.put("s_id", sId);
        ApiHttpClient.post("app/teacher/getStudentLessonInfList?", params, handler);
    }


    /**
     * 修改学生备注
     *
     * @param tId
     * @param sId
     * @param remark
     * @param handler
     */
    public static void updateStudentRemark(String tId, String sId, String remark, TextHttpResponseHandler handler) {
        // The remark is put as given; an empty remark is still sent, which lets a caller clear the
        // stored note.
        RequestParams params = new RequestParams();
        params.put("t_id", tId);
        params.put("s_id", sId);
        params.put("remark", remark);
        ApiHttpClient.post("app/teacher/updateStudentRemark?", params, handler);
    }

    /**
     * 保存文件
     *
     * @param userId
     * @param saveJson
     * @param handler
     */
    public static void saveFile(String userId, String saveName, String saveJson, TextHttpResponseHandler handler) {
        // The form field's name is chosen by the caller through saveName and its value is the JSON
        // text, while the user id is appended to the path as a query parameter rather than put in
        // the form.
        RequestParams params = new RequestParams();
        params.put(saveName, saveJson);
        ApiHttpClient.post("app/saveFile?user_id=" + userId, params, handler);
    }

    /**
     * 上传我的形象照
     *
     * @param userId
     * @param gallery
     * @param handler
     */
    public static void uploadGallery(String userId, String gallery, TextHttpResponseHandler handler) {
        // Follows the saveFile pattern: the gallery payload is the only form field and user_id
        // rides in the query string.
        RequestParams params = new RequestParams();
        params.put("gallery", gallery);
        ApiHttpClient.post("app/teacher/uploadGallery?user_id=" + userId, params, handler);
    }

    /**
     * 获取我的形象照列表
     *
     * @param userId
     * @param handler
     */
    public static void getGalleryList(String userId, TextHttpResponseHandler handler) {
        // Lists the gallery entries that uploadGallery added; entries from this list supply the
        // resourceId that deleteGallery needs.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        ApiHttpClient.post("app/teacher/galleryList?", params, handler);
    }

    /**
     * 删除剧照
     *
     * @param userId
     * @param handler
     */
    public static void deleteGallery(String userId, String resourceId, TextHttpResponseHandler handler) {
        // resourceId is camel-cased, unlike the snake_case keys used elsewhere, and must be sent
        // exactly like this.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("resourceId", resourceId);
        ApiHttpClient.post("app/teacher/delGallery?", params, handler);
    }

    /**
     * 保存动态
     *
     * @param userId
     * @param content
     * @param location
     * @param handler
     */
    public static void saveTweet(String userId, String content, String latitude, String longitude,
                                 String location, String type, int image_count, TextHttpResponseHandler handler) {
        // The "type" field is always the fixed text "teacher", and the caller's type argument goes
        // under resource_type instead; image_count is put as an int under img_count.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("content", content);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("location", location);
        params.put("type", "teacher");
        params.put("resource_type", type);
        params.put("img_count", image_count);
        ApiHttpClient.post("app/tweet/v2/save?", params, handler);
    }

    public static void createCourse(String userId, String classAddress, String classNote, String classNumber,
                                    String userNumber, String classType, String mode, String teacherId, String fixedAvatar, String classTimeList
            , String className, String minUserNumber, String classHourNum, String messagePriceList, String enrollDeadline
            , String classCrowd, String estimatedTime, String estimatedBeginTime, TextHttpResponseHandler handler) {

        // Required fields are always put, even when null or empty, while each optional field
        // (note, fixed avatar, time list, hour count, deadline, crowd, estimated times) is added
        // only when StringUtils.isEmpty says it has content. An empty classNote therefore sends no
        // class_note key at all. className goes under class_title and messagePriceList under
        // teach_typeprice_json.
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("class_address", classAddress);
        if (!StringUtils.isEmpty(classNote)) {
            params.put("class_note", classNote);
        }
        params.put("class_number", classNumber);
        params.put("user_number", userNumber);
        params.put("class_type", classType);
        params.put("mode", mode);
        if (!StringUtils.isEmpty(fixedAvatar)) {
            params.put("fixedAvatar", fixedAvatar);
        }
        if (!StringUtils.isEmpty(classTimeList)) {
            params.put("classTimeList", classTimeList);
        }
        params.put("class_title", className);
        params.put("min_user_number", minUserNumber);
        if (!StringUtils.isEmpty(classHourNum)) {
            params.put("class_hour_num", classHourNum);
        }
        params.put("teach_typeprice_json", messagePriceList);
        if (!StringUtils.isEmpty(enrollDeadline)) {
            params.put("enroll_deadline", enrollDeadline);
        }
        if (!StringUtils.isEmpty(classCrowd)) {
            params.put("class_crowd", classCrowd);
        }
        if (!StringUtils.isEmpty(estimatedTime)) {
            params.put("estimated_time", estimatedTime);
        }
        if (!StringUtils.isEmpty(estimatedBeginTime)) {
            params.put("estimated_begin_time", estimatedBeginTime);
        }

        // The v4 create endpoint is also used by createCourseFromMap, which sends an arbitrary map
        // to it with GET instead of this fixed POST form.
        ApiHttpClient.post("app/course/v4/creatCourse?", params, handler);
    }

    public static void registerTeacher(String telephone, String psw, String realname, String sms_verify, String user_sex,
                                       String channel,
                                       TextHttpResponseHandler handler) {
        // The password argument is sent unchanged, unlike resetPassword which hashes first, so any
        // transformation the server expects has to be done by the caller before this call.
        RequestParams params = new RequestParams();
        params.put("telephone", telephone);
        params.put("password", psw);
        params.put("realname", realname);
        params.put("smsVerify", sms_verify);
        params.put("sex", user_sex);
        params.put("channel_download", channel);
        ApiHttpClient.post("app/registerTeacher.action?", params, handler);
    }

    /**
     * 老师登录
     *
     * @param telephone
     * @param psw
     * @param handler
     */
    public static void loginTeacher(String telephone, String psw, TextHttpResponseHandler handler) {
        // Like registerTeacher, the password is passed through exactly as given.
        RequestParams params = new RequestParams();
        params.put("telephone", telephone);
        params.put("password", psw);
        ApiHttpClient.post("app/loginTeacher.action?", params, handler);
    }

    /**
     * 获取用户信息
     *
     * @param handler
     * @param user_id
     * @param is_teacher
     */
    public static void getUserInfoWithRole(TextHttpResponseHandler handler, String user_id, String is_teacher) {
        // is_teacher is a string flag sent alongside the id, and the call goes to the v2 GET
        // endpoint; getUserInfo further down posts to the unversioned path without a role.
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("is_teacher", is_teacher);
        ApiHttpClient.get("app/v2/getuserinf?", params, handler);
    }

    /**
     * 更新教师信息
     *
     * @param handler
     * @param user_id
     * @param realname
     * @param user_sex
     * @param teach_age
     * @param identity
     * @param teaching_address
     * @param teaching_range
     * @param teaching_types
     * @param personal_experience
     * @param graduate_institutions
     * @param educational_background
     * @param introduce
     * @param introduce_personal_achiev
     * @param introduce_teaching_ideas
     * @param introduce_teaching_achiev
     */
    public static void updateTeacher(TextHttpResponseHandler handler, String user_id, String realname, String user_sex, String teach_age,
                                     String identity, String teaching_address, String teaching_range, String teaching_types, String personal_experience,
                                     String graduate_institutions, String educational_background, String introduce, String introduce_personal_achiev,
                                     String introduce_teaching_ideas, String introduce_teaching_achiev, String introduce_short) {
        // Every profile field is put even when empty, so the form always carries all sixteen keys
        // and the server receives the full profile on each save.
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("realname", realname);
        params.put("user_sex", user_sex);
        params.put("teach_age", teach_age);
        params.put("identity", identity);
        params.put("teaching_address", teaching_address);
        params.put("teaching_range", teaching_range);
        params.put("teaching_types", teaching_types);
        params.put("personal_experience", personal_experience);
        params.put("graduate_institutions", graduate_institutions);
        params.put("educational_background", educational_background);
        params.put("introduce", introduce);
        params.put("introduce_personal_achiev", introduce_personal_achiev);
        params.put("introduce_teaching_ideas", introduce_teaching_ideas);
        params.put("introduce_teaching_achiev", introduce_teaching_achiev);
        params.put("introduce_short", introduce_short);
        ApiHttpClient.post("app/updateTeacher?", params, handler);
    }

    /**
     * 上传老师图片
     *
     * @param handler
     * @param avatarFile
     * @param bannerFile
     * @throws FileNotFoundException
     */
    public static void uploadAvatar(String userId, File avatarFile, File bannerFile, TextHttpResponseHandler handler) throws FileNotFoundException {
        // Each non-null file is read whole into a byte array sized by File.length and
        // Base64-encoded with flag 0 (the library's default mode) into a text field. Base64 turns
        // each 3 bytes into 4 characters, so a 300 KB image becomes about 400 KB of form text. A
        // null file leaves its field out, so the avatar or the banner can be updated alone.
        RequestParams params = new RequestParams();
        byte[] by = null;
        if (avatarFile != null) {
            try {
                FileInputStream fis = new FileInputStream(avatarFile);
                by = new byte[(int) avatarFile.length()];
                fis.read(by);
                fis.close();
                params.put("user_avatar", Base64.encodeToString(by, 0));
            }
            catch (Exception e) {
            }
        }
        if (bannerFile != null) {
            try {
                FileInputStream fis = new FileInputStream(bannerFile);
                by = new byte[(int) bannerFile.length()];
                fis.read(by);
                fis.close();
                params.put("banner", Base64.encodeToString(by, 0));
            }
            catch (Exception e) {
            }
        }

        // The user id is appended to the path as a query parameter, while the encoded images
        // travel in the form body.
        ApiHttpClient.post("app/uploadavatar?user_id=" + userId, params, handler);
    }

    /**
     * 获取城市列表
     *
     * @param handler
     * @param type
     */
    public static void getCityList(TextHttpResponseHandler handler, String type) {
        // The type value selects which city list is returned and is sent with GET.
        RequestParams params = new RequestParams();
        params.put("type", type);
        ApiHttpClient.get("app/getcity?", params, handler);
    }

    /**
     * 获取老师资质证书数据
     *
     * @param handler
     * @param user_id
     */
    public static void getAuthInfo(TextHttpResponseHandler handler, String user_id) {
        // Reads the teacher's certificate data from the v2 endpoint by user id alone.
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        ApiHttpClient.get("app/v2/getAuthInfo?", params, handler);
    }

    /**
     * 老师获取学生列表
     *
     * @param handler
     * @param user_id
     */
    public static void getStudentList(TextHttpResponseHandler handler, String user_id) {
        // Posts the teacher's own user id; the server returns the students linked to that teacher.
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        ApiHttpClient.post("app/teacher/getStudentInfList?", params, handler);
    }

    /**
     * 获取我的课程列表,分页
     *
     * @param teacher_id
     * @param offset
     * @param limit
     * @param handler
     */
    public static void getTeacherCourseListPaged(String teacher_id, int offset, int limit, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("teacher_id", teacher_id);
        params.put("limit", offset);
        params.put("offset", limit);
        ApiHttpClient.post("app/course/v2/getCourseList4Teacher?", params, handler);
    }

    /**
     * 课程上下架
     *
     * @param class_id
     * @param type
     * @param handler
     */
    public static void updownCourse(String class_id, String type, TextHttpResponseHandler handler) {
        // The same endpoint handles both putting a course on sale and taking it off, and the type
        // value chooses which.
        RequestParams params = new RequestParams();
        params.put("class_id", class_id);
        params.put("type", type);
        ApiHttpClient.post("app/course/toupdown?", params, handler);
    }

    /**
     * 上下架时候更改预计开课时间
     *
     * @param class_id
     * @param estimated_time
     * @param handler
     */
    public static void updateEstimatedTime(String class_id, String estimated_time, TextHttpResponseHandler handler) {
        // Sends the new expected start time for one class, as a companion to updownCourse when a
        // course is listed again.
        RequestParams params = new RequestParams();
        params.put("class_id", class_id);
        params.put("estimated_time", estimated_time);
        ApiHttpClient.post("app/course/updateEstimatedTime?", params, handler);
    }
    /**
     * 获取上课记录详情
     *
     * @param handler
     * @param lesson_id
     */
    public static void getLessonInfo(TextHttpResponseHandler handler, String lesson_id) {
        // Reads one lesson record with GET; getLessonDetail reaches the same path by POST.
        RequestParams params = new RequestParams();
        params.put("lesson_id", lesson_id);
        ApiHttpClient.get("app/course/getLessonInf?", params, handler);
    }

    /**
     * 获取自学记录详情
     *
     * @param handler
     * @param banke_lesson_id
     */
    public static void getBankeLessonInfo(TextHttpResponseHandler handler, String banke_lesson_id) {
        // The self-study lesson id is sent under the ordinary lesson_id key, and only the endpoint
        // path tells it apart from getLessonInfo.
        RequestParams params = new RequestParams();
        params.put("lesson_id", banke_lesson_id);
        ApiHttpClient.get("app/course/getBankeLessonInf?", params, handler);
    }

    /**
     * 获取学生课程详情
     *
     * @param handler
     * @param class_id
     * @param user_id
     */
    public static void getCourseDetailForTeacher(String user_id, String class_id, String student_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("student_id", user_id);
        params.put("class_id", class_id);
        params.put("order_id", student_id);
        ApiHttpClient.post("app/course/getCourseInfDetail4Teacher?", params, handler);
    }

    /**
     * 获取老师上课时间设置.
     *
     * @param handler
     * @param user_id
     */
    public static void getClassTime(TextHttpResponseHandler handler, String user_id) {
        // Reads the saved weekly teaching time settings for one user.
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        ApiHttpClient.get("app/getClassTime?", params, handler);
    }

    /**
     * 保存上课时间设置
     *
     * @param handler
     * @param user_id
     * @param classTime
     */
    public static void saveClassTime(TextHttpResponseHandler handler, String user_id, String classTime) {
        // The classTime payload is sent through ApiHttpClient.get, the same way getClassTime reads
        // it back, even though this call stores data.
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("classTime", classTime);
        ApiHttpClient.get("app/saveClassTime?", params, handler);
    }

    /**
     * 获取时间段
     *
     * @param handler
     * @param teacherId
     * @param lessonId
     * @param time
     */
    public static void getTimeSegment(TextHttpResponseHandler handler, String teacherId, String lessonId, long time) {
        // The teacher id is sent as user_id, and the long time value is put as a number next to
        // the lesson id.
        RequestParams params = new RequestParams();
        params.put("user_id", teacherId);
        params.put("time", time);
        params.put("lesson_id", lessonId);
        ApiHttpClient.get("app/course/v2/getTimeSegment4Teacher?", params, handler);
    }


    public static void resetPassword(String telephone, String password, String smsVerify, TextHttpResponseHandler handler) {
        // The password is replaced by the result of Md5Encrypt.md5 before it is put, so the form
        // carries that value and not the typed text; doing the reassignment after the put would
        // leave the original in the form.
        RequestParams params = new RequestParams();
        params.put("telephone", telephone);
        //进行MD5加密
        password = Md5Encrypt.md5(password);
        params.put("password", password);
        params.put("smsVerify", smsVerify);
        ApiHttpClient.post("app/resetpwd?", params, handler);
    }

    /**
     * The unversioned POST variant takes only the user id, with no role flag, unlike
     * getUserInfoWithRole.
     */
    public static void getUserInfo(String user_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        ApiHttpClient.post("app/getuserinf?", params, handler);
    }

    /**
     * Asks the server for a share link for this user; the link comes back in the response body.
     */
    public static void getShareUrl(String user_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        ApiHttpClient.post("app/shareUrl?", params, handler);
    }

    public static void sendVerifyCode(String data, String function, TextHttpResponseHandler handler) {
        // The token is computed from the same data string by Md5Encrypt.makeToken and sent with
        // it, so data and token must be produced together. function is added only when it has
        // content.
        RequestParams params = new RequestParams();
        params.put("data", data);
        params.put("token", Md5Encrypt.makeToken(data));

        if (!StringUtils.isEmpty(function)) {
            params.put("function", function);
        }
        ApiHttpClient.post("app/sendVerifyCode1?", params, handler);
    }

    public static void withdrawMoney(String card_no, String card_name, String withdraw_money, String code, String user_id, TextHttpResponseHandler handler) {
        // card_name is sent under withdraw_name, and code is the verification code that goes with
        // the request.
        RequestParams params = new RequestParams();
        params.put("card_no", card_no);
        params.put("withdraw_name", card_name);
        params.put("withdraw_money", withdraw_money);
        params.put("code", code);
        params.put("user_id", user_id);
        ApiHttpClient.post("app/order/withdrawPOST?", params, handler);
    }

    /**
     * Takes the user id as an int, which RequestParams turns into text.
     */
    public static void logout(int user_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        ApiHttpClient.post("app/logout?", params, handler);
    }

    /**
     * is_teacher is added only when the flag equals 1; with isTeacher 0 the form holds just
     * article_id, so any value other than 1 means the key is left out.
     */
    public static void getArticleDetail(String article_id, int isTeacher, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("article_id", article_id);
        if (isTeacher == 1) {
            params.put("is_teacher", isTeacher);
        }
        ApiHttpClient.post("msg/article?", params, handler);
    }

    /**
     * Int-id overload of getArticleDetail, with the same endpoint and the same rule that
     * is_teacher is sent only for the value 1.
     */
    public static void getArticleDetailById(int article_id, int isTeacher, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("article_id", article_id);
        if (isTeacher == 1) {
            params.put("is_teacher", isTeacher);
        }
        ApiHttpClient.post("msg/article?", params, handler);
    }

    /**
     * Returns a preview link for the teacher's public page, keyed by user id.
     */
    public static void getPreviewUrl(String user_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        ApiHttpClient.post("app/teacher/previewUrl?", params, handler);
    }

    /**
     * The fixed createcourse value of "1" marks this as the class type list used in the course
     * creation form.
     */
    public static void getClassTypes(TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("createcourse", "1");
        ApiHttpClient.get("app/getclasstype?", params, handler);
    }

    /**
     * Posts to the schedule endpoint that getStudentDayScheduleById reaches with GET and an int
     * id.
     */
    public static void getStudentDaySchedule(String user_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        ApiHttpClient.post("app/course/studentDaySchedule?", params, handler);
    }

    /**
     * Adds the day string to select one day; its format is whatever the endpoint accepts.
     */
    public static void getStudentOneDaySchedule(String user_id, String day, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("day", day);
        ApiHttpClient.post("app/course/studentOneDaySchedule?", params, handler);
    }

    /**
     * Both paging values are put as ints next to the user id and posted to the message list
     * endpoint.
     */
    public static void loadMessages(String user_id, int page, int size, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("limit", page);
        params.put("offset", size);
        ApiHttpClient.post("msg/loading?", params, handler);
    }

    /**
     * Uses the same limit and offset paging keys as loadMessages, but against the order list
     * endpoint.
     */
    public static void getOrderList(String user_id, int page, int size, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("limit", page);
        params.put("offset", size);
        ApiHttpClient.post("app/order/getorderlist?", params, handler);
    }

    /**
     * Pages through the user's coupons with the same limit and offset pair.
     */
    public static void getCouponList(String user_id, int page, int size, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("limit", page);
        params.put("offset", size);
        ApiHttpClient.post("coupon/getmycouponlist?", params, handler);
    }

    /**
     * The coupon code is sent under coupon_code, which links it to this user.
     */
    public static void addCoupon(String user_id, String couponCode, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("coupon_code", couponCode);
        ApiHttpClient.post("coupon/addcoupon?", params, handler);
    }

    /**
     * Pages through the user's favorites; deleteFavorite removes entries by their relevance id and
     * type.
     */
    public static void getFavorites(String user_id, int page, int size, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("limit", page);
        params.put("offset", size);
        ApiHttpClient.post("app/getmyfavorites?", params, handler);
    }

    /**
     * An entry is picked out by relevance_id together with type, so both must match the values the
     * favorites list returned.
     */
    public static void deleteFavorite(String user_id, String relevance_id, String type, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("relevance_id", relevance_id);
        params.put("type", type);
        ApiHttpClient.post("app/delfavorites?", params, handler);
    }

    /**
     * Passes the user id with the message id, which tells the server who is reading which message.
     */
    public static void getMessageDetail(String user_id, String id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("id", id);
        ApiHttpClient.post("msg/detail?", params, handler);
    }

    /**
     * The same lesson record as getLessonInfo, fetched with POST instead of GET.
     */
    public static void getLessonDetail(String lesson_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("lesson_id", lesson_id);
        ApiHttpClient.post("app/course/getLessonInf?", params, handler);
    }

    /**
     * class_type is sent under the plain key "type".
     */
    public static void getOrderDetail(String order_id, String class_type, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("order_id", order_id);
        params.put("type", class_type);
        ApiHttpClient.post("app/order/getorderdetail?", params, handler);
    }

    /**
     * course_id goes under relevant_id and the finished flag under "type"; the caller's
     * is_finished value picks finished or unfinished lessons.
     */
    public static void getCourseLessonList(String student_id, String course_id, String is_finished, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("student_id", student_id);
        params.put("relevant_id", course_id);
        params.put("type", is_finished);
        ApiHttpClient.post("app/course/getcourselessonlist?", params, handler);
    }

    /**
     * The int fields (id, sex, age) are put as numbers and turned into text by RequestParams;
     * every field is sent, even empty strings.
     */
    public static void updateUserInfo(int user_id, String user_name, int user_sex, String user_area,
                                      String class_address, int user_age, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("user_name", user_name);
        params.put("user_sex", user_sex);
        params.put("user_area", user_area);
        params.put("class_address", class_address);
        params.put("user_age", user_age);
        ApiHttpClient.post("app/updateuser?", params, handler);
    }

    /**
     * Uses the same rule as getArticleDetail: is_teacher is added only when the flag equals 1.
     */
    public static void sendSuggestion(String user_id, String content, int isTeacher, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("content", content);
        if (isTeacher == 1) {
            params.put("is_teacher", isTeacher);
        }
        ApiHttpClient.post("msg/suggestion?", params, handler);
    }

    /**
     * The four eva_*_index strings are separate rating fields sent with the free-text content;
     * their value range is set by the server.
     */
    public static void evaluateCourse(String user_id, String lesson_id, String eva_ontime_index,
                                      String eva_face_index, String eva_prepare_index, String eva_assess_index, String content, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("lesson_id", lesson_id);
        params.put("eva_ontime_index", eva_ontime_index);
        params.put("eva_face_index", eva_face_index);
        params.put("eva_prepare_index", eva_prepare_index);
        params.put("eva_assess_index", eva_assess_index);
        params.put("content", content);
        ApiHttpClient.post("app/course/evaluate?", params, handler);
    }

    /**
     * The passport argument is sent as class_type, and keywords is added only when it is not
     * empty, so a blank search returns the unfiltered, sorted list.
     */
    public static void loadTeachers(String longitude, String latitude, int limit,
                                    int offset, int sort_type,
                                    int passport, String keywords, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("limit", limit);
        params.put("offset", offset);
        params.put("sort_type", sort_type);
        params.put("class_type", passport);
        if (StringUtils.isEmpty(keywords) == false)
            params.put("keywords", keywords);
        ApiHttpClient.post("app/teacher/loading?", params, handler);
    }

    /**
     * Builds the params with the single-pair RequestParams constructor, which is equivalent to one
     * put of limit.
     */
    public static void getTeacherBanner(TextHttpResponseHandler handler, String limit) {
        RequestParams params = new RequestParams("limit", limit);
        ApiHttpClient.get("app/teacherbanner?", params, handler);
    }

    /**
     * The teacher id is sent under user_id, and the two paging ints are put next to it.
     */
    public static void getTeacherEvaluations(TextHttpResponseHandler handler, String teacherId,
                                             int page, int size) {
        RequestParams params = new RequestParams();
        params.put("user_id", teacherId);
        params.put("limit", page);
        params.put("offset", size);
        ApiHttpClient.get("app/teacher/evaluatelist?", params, handler);
    }

    /**
     * student_id is added only when not empty, which narrows the list to one student; without it
     * only the teacher id and paging are sent.
     */
    public static void getClassShortList(TextHttpResponseHandler handler, String teacherId,
                                         String studentId, int page, int size) {
        RequestParams params = new RequestParams();
        params.put("user_id", teacherId);
        if (!StringUtils.isEmpty((studentId)))
            params.put("student_id", studentId);
        params.put("limit", page);
        params.put("offset", size);
        ApiHttpClient.get("app/teacher/classshortlist?", params, handler);
    }

    /**
     * type is an int here, while deleteFavorite passes it as a String; both end up as text in the
     * form.
     */
    public static void addFavorite(TextHttpResponseHandler handler, String user_id,
                                   String relevance_id, int type) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("relevance_id", relevance_id);
        params.put("type", type);
        ApiHttpClient.get("app/addfavorites?", params, handler);
    }

    /**
     * An empty latitude or longitude is sent as "0", so the two keys are always present; with
     * latitude "" and longitude "121.5" the form carries latitude=0 and longitude=121.5.
     */
    public static void getTeacherDetail(TextHttpResponseHandler handler, String teacher_id,
                                        String student_id, String latitude, String longitude) {
        RequestParams params = new RequestParams();
        params.put("user_id", teacher_id);
        params.put("student_id", student_id);
        params.put("latitude", StringUtils.isEmpty(latitude) ? "0" : latitude);
        params.put("longitude", StringUtils.isEmpty(longitude) ? "0" : longitude);
        ApiHttpClient.get("app/teacher/detail?", params, handler);
    }

    public static void getClassInfo(TextHttpResponseHandler handler, String order_id, String class_id) {
        RequestParams params = new RequestParams();
        params.put("user_id", order_id);
        params.put("class_id", class_id);
        ApiHttpClient.get("app/course/getclassinf?", params, handler);
    }

    /**
     * Reads the evaluation summary for one teacher by user id with GET.
     */
    public static void getTeacherEvaluate(TextHttpResponseHandler handler, String user_id) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        ApiHttpClient.get("app/teacher/evaluate?", params, handler);
    }

    /**
     * 老师评价学生
     *
     * @param teacherId
     * @param studentId
     * @param lessonId
     * @param evaluateNote
     * @param evaluate_assess
     * @param handler
     */
    public static void evaluateStudent(TextHttpResponseHandler handler, String teacherId, String studentId,
                                       String lessonId, String evaluateNote, String evaluate_assess) {
        // Posts the teacher's written note and assessment for one student's lesson, which the
        // three ids identify.
        RequestParams params = new RequestParams();
        params.put("teacher_id", teacherId);
        params.put("student_id", studentId);
        params.put("lesson_id", lessonId);
        params.put("evaluate_note", evaluateNote);
        params.put("evaluate_assess", evaluate_assess);
        ApiHttpClient.post("app/course/evaluatestudent?", params, handler);
    }

    /**
     * month picks the calendar month; its format is whatever the endpoint expects.
     */
    public static void getStudentMonthSchedule(TextHttpResponseHandler handler, String user_id, String month) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("month", month);
        ApiHttpClient.get("app/course/studentOneMonthSchedule?", params, handler);
    }

    /**
     * Int-id GET variant of getStudentDaySchedule against the same path.
     */
    public static void getStudentDayScheduleById(TextHttpResponseHandler handler, int user_id) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        ApiHttpClient.get("app/course/studentDaySchedule?", params, handler);
    }

    /**
     * Int-id GET variant of getStudentOneDaySchedule, again with the day string.
     */
    public static void getStudentOneDayScheduleById(TextHttpResponseHandler handler, int user_id, String day) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("day", day);
        ApiHttpClient.get("app/course/studentOneDaySchedule?", params, handler);
    }

    /**
     * The key is spelled relevante_id here, unlike relevance_id in addFavorite and deleteFavorite,
     * and must be sent exactly so.
     */
    public static void getFavoritesById(TextHttpResponseHandler handler, int user_id, int relevante_id, int type) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("relevante_id", relevante_id);
        params.put("type", type);
        ApiHttpClient.get("app/getfavorites?", params, handler);
    }

    //----------------------------------------- 学生群状态表
    public static void getStudentListStatus(TextHttpResponseHandler handler, String t_id) {
        // Posts the teacher id under t_id to fetch the status table for the teacher's student
        // group.
        RequestParams params = new RequestParams();
        params.put("t_id", t_id);
        ApiHttpClient.post("app/teacher/stuListStatus?", params, handler);
    }

// ------------------------------------  动态

    /**
     * 动态列表
     *
     * @param userId
     * @param offset
     * @param pageSize
     * @param handler
     */
    public static void getTweetList(String userId, int offset, int pageSize, TextHttpResponseHandler handler) {
        // user_id is added only when not empty, so a null or empty id sends just the paging
        // values.
        RequestParams params = new RequestParams();
        if (!StringUtils.isEmpty(userId))
            params.put("user_id", userId);
        params.put("limit", offset);
        params.put("offset", pageSize);
        ApiHttpClient.get("app/tweet/v2/list?", params, handler);
    }

    /**
     * 获取动态详情
     *
     * @param handler
     * @param tweetId
     * @param userId
     */
    public static void getTweetDetail(TextHttpResponseHandler handler, String tweetId, String userId) {
        // The tweet id is always sent, and user_id only when present, so the detail can be fetched
        // without a signed-in user.
        RequestParams params = new RequestParams();
        params.put("tweet_id", tweetId);
        if (!StringUtils.isEmpty(userId))
            params.put("user_id", userId);
        ApiHttpClient.get("app/tweet/v2/tweetDetail?", params, handler);
    }

    public static void getUserTweetList(String userId, String curUserId,
                                        int offset, int pageSize, TextHttpResponseHandler handler) {
        // viewer_id identifies who is looking and is optional, while user_id names whose tweets
        // are listed and is always sent.
        RequestParams params = new RequestParams();
        if (!StringUtils.isEmpty(curUserId))
            params.put("viewer_id", curUserId);
        params.put("user_id", userId);
        params.put("limit", offset);
        params.put("offset", pageSize);
        ApiHttpClient.get("app/tweet/v2/userTweetlist?", params, handler);
    }

    /**
     * Both id lists are passed as prepared strings; their separator is up to the caller and is not
     * checked here.
     */
    public static void readTweetNews(String user_id, String tIds, String pIds, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("comment_id_list", tIds);
        params.put("praise_id_list", pIds);
        ApiHttpClient.get("app/tweet/readTweetNews?", params, handler);
    }

    /**
     * Posts the user id with the tweet id; the server decides whether this user may delete it.
     */
    public static void deleteTweet(String userId, String tid, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("tweet_id", tid);
        ApiHttpClient.post("app/tweet/del?", params, handler);
    }

    /**
     * The same params go to one of two endpoints: true posts to the save path and false to the
     * cancel path. data_type is the fixed "1006" for tweets in both cases.
     */
    public static void togglePraise(boolean praise, String curUserId, String tid, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", curUserId);
        params.put("data_id", tid);
        params.put("data_type", "1006");
        if (praise)
            ApiHttpClient.post("app/praise/svaePraise?", params, handler);
        else
            ApiHttpClient.post("app/praise/cancelPraise?", params, handler);
    }

    /**
     * tc_id is added only when not empty, which sends the comment with a reference to an existing
     * comment; without it the comment attaches to the tweet alone.
     */
    public static void saveComment(String userId, String tid, String content, String tcId, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("t_id", tid);
        params.put("content", content);
        if (!StringUtils.isEmpty(tcId))
            params.put("tc_id", tcId);
        ApiHttpClient.post("app/tweet/saveComment?", params, handler);
    }

    /**
     * Deletion goes through GET, unlike deleteTweet, which posts.
     */
    public static void deleteComment(String userId, String cid, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("comment_id", cid);
        ApiHttpClient.get("app/tweet/delComment?", params, handler);
    }

    /**
     * Sends the current version number and a type flag, and the server replies with any newer
     * version.
     */
    public static void getNewVersion(TextHttpResponseHandler handler, int version_no, String flag) {
        RequestParams params = new RequestParams();
        params.put("version_no", version_no);
        params.put("type", flag);
        ApiHttpClient.get("app/getNewVersion?", params, handler);
    }

    /**
     * Shared body for admin reports: "app" is fixed to "1", and the caller chooses the report
     * category through reportType.
     */
    private static void reportUserToAdmin(final String msg, String reportType, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("app", "1");
        params.put("report", reportType);
        params.put("msg", msg);
        ApiHttpClient.post("action/api/user_report_to_admin", params, handler);
    }

    /**
     * 举报给管理员
     *
     * @param msg
     */
    public static void reportToAdmin(final String msg, TextHttpResponseHandler handler) {
        // The only caller shown, which fixes the report type to "1".
        reportUserToAdmin(msg, "1", handler);
    }

    /**
     * Blocks the calling thread for the whole upload, since it uses HttpURLConnection directly; on
     * Android it must not run on the main thread. Text fields are written first, then each image
     * as its own part, then the closing boundary, and the response body is returned as a String.
     */
    public static String uploadPictures(Map<String, String> params, List<String> filePaths, String url) throws Exception {
        // Every part opens with "--" plus this boundary and the body ends with "--" plus the
        // boundary plus "--"; the same text must be declared in the Content-Type header and must
        // not occur inside any part.
        String BOUNDARY = "------------------------" + "7dc2fd5c0894"; // 数据分隔线
        String MPboundary = "--" + BOUNDARY;
        String endMPboundary = MPboundary + "--";
        StringBuffer end = new StringBuffer();
        // Holds the closing marker, CRLF, "--" boundary "--", CRLF, which is written once after
        // all parts.
        end.append("\r\n").append(endMPboundary).append("\r\n");
        byte[] end_data = end.toString().getBytes();
        // All request properties must be set before getOutputStream is called, because that call
        // begins sending and later header changes then fail.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        conn.setRequestProperty("Accept-Language", Locale.getDefault().toString());
        conn.setRequestProperty("Host", "www.tutor-app.example");
        if (ApiHttpClient.apiUrl.startsWith("http://www"))
            conn.setRequestProperty("app-version", "t_v" + TDevice.getAppVersion());
        else
            conn.setRequestProperty("app-version", "t_test" + TDevice.getAppVersion());
        // Keeps the first ten digits of the millisecond clock, which is the Unix time in seconds
        // while the clock has thirteen digits: 1700000000123 becomes "1700000000".
        conn.setRequestProperty("date", (System.currentTimeMillis() + "").substring(0, 10));
        // The uid header, "t_" plus the stored user id, is added only when AppContext reports a
        // logged-in user.
        if (AppContext.getInstance().isLogin())
            conn.setRequestProperty("uid", "t_" + AppContext.getInstance().loadUser().getId());
        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
        /**
         * 添加内容
         */
        for (String key : params.keySet()) {
            // Each map entry becomes one form-data part whose name is the key and whose body is
            // the value; a value of "b" under key "a" yields the boundary line, a header naming
            // "a", a blank line, then "b" and CRLF. getBytes uses the platform default charset.
            String strContent = params.get(key);
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("--").append(BOUNDARY).append("\r\n").
                    append("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n").append(strContent).append("\r\n");

            dos.write(strBuf.toString().getBytes());
        }
        /**
         * 发送图片
         */
        int upLength  =  StringUtils.isEmpty(filePaths.get(filePaths.size()-1))?  filePaths.size()-1 : filePaths.size();
        // If the last path is empty it is skipped, so ["p1", "p2", ""] uploads two images and
        // ["p1", "p2"] uploads both. The list must hold at least one entry, because the check
        // reads the element at size - 1.
        for (int i = 0; i < upLength; i++) {

            // Each image is decoded through Bimp.decodeBitmap and then written again as PNG at
            // quality 100, so the bytes that are sent are a fresh PNG rather than the original
            // file.
            Bitmap bitmap = Bimp.decodeBitmap(filePaths.get(i),0);
            FileOutputStream fos = null;
            try {
                // Every image reuses the same temp path under imageDir, which
                // uploadPicturesWithShow also writes; the file is removed again at the end of each
                // pass.
                fos = new FileOutputStream(AppContext.getInstance().imageDir + "tempf.png");
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            File file = new File(AppContext.getInstance().imageDir + "tempf.png");

            StringBuffer pic = new StringBuffer();
            // Every image part uses the form field name "picture" and the temp file's name as
            // filename, so the server receives them as repeated fields with the same name.
            pic.append("Content-Disposition: form-data;" + ";name=\"picture\";filename=\"" + file.getName() + "\"\r\n");

            String picContent = ("--" + BOUNDARY + "\r\n" + pic.toString() + "Content-Type:image/pjpeg" + "\r\n\r\n");
            dos.write(picContent.getBytes());
            // Copies the PNG into the request in 1 KB chunks and ends the part with CRLF before
            // the next boundary.
            DataInputStream fis = new DataInputStream(new FileInputStream(file));
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, length);
            }
            dos.write("\r\n".getBytes());
            fis.close();
            // Deletes the temp file after it has been sent, so the next pass starts from an empty
            // path.
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        /**
         * 发送数据结束标志
         */
        dos.write(end_data);
        // Closing the stream finishes the request body; the response can only be read after this.
        dos.flush();
        dos.close();

        // getInputStream waits for the server's reply; for an HTTP error status HttpURLConnection
        // throws an IOException here, which leaves the method.
        InputStream is = conn.getInputStream();
        BufferedInputStream bis = new BufferedInputStream(is);
        BufferedReader br = new BufferedReader(new InputStreamReader(bis));
        // Reads the reply one character at a time, decoding it with the default charset, and joins
        // the characters into the returned text.
        char[] buffer = new char[1];
        StringBuilder sb = new StringBuilder();
        while (br.read(buffer, 0, buffer.length) != -1) {
            sb.append(String.valueOf(buffer));
        }
        br.close();
        bis.close();
        return sb.toString();
    }


    /**
     * Follows the same header, field and closing steps as uploadPictures, but sends at most one
     * image, the first path, under the field name show_picture. A null or empty list sends only
     * the text fields.
     */
    public static String uploadPicturesWithShow(Map<String, String> params, List<String> filePaths, String url) throws Exception {
        String BOUNDARY = "------------------------" + "7dc2fd5c0894"; // 数据分隔线
        String MPboundary = "--" + BOUNDARY;
        String endMPboundary = MPboundary + "--";
        StringBuffer end = new StringBuffer();
        end.append("\r\n").append(endMPboundary).append("\r\n");
        byte[] end_data = end.toString().getBytes();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        conn.setRequestProperty("Accept-Language", Locale.getDefault().toString());
        conn.setRequestProperty("Host", "www.tutor-app.example");
        if (ApiHttpClient.apiUrl.startsWith("http://www"))
            conn.setRequestProperty("app-version", "t_v" + TDevice.getAppVersion());
        else
            conn.setRequestProperty("app-version", "t_test" + TDevice.getAppVersion());
        conn.setRequestProperty("date", (System.currentTimeMillis() + "").substring(0, 10));
        if (AppContext.getInstance().isLogin())
            conn.setRequestProperty("uid", "t_" + AppContext.getInstance().loadUser().getId());
        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
        /**
         * 添加内容
         */
        for (String key : params.keySet()) {
            String strContent = params.get(key);
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("--").append(BOUNDARY).append("\r\n").
                    append("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n").append(strContent).append("\r\n");

            dos.write(strBuf.toString().getBytes());
        }
        /**
         * 发送图片
         */
        if (filePaths != null && filePaths.size() > 0) {
            // Only index 0 is used; any further paths in the list are ignored.
            Bitmap bitmap = Bimp.decodeBitmap(filePaths.get(0), 0);
            FileOutputStream fos = null;
            try {
                // Creates the temp file first when CacheImageFile.isFileExists reports it missing;
                // a failure there is only printed, and opening the FileOutputStream below is what
                // decides whether the method goes on.
                File f = new File(AppContext.getInstance().imageDir + "tempf.png");
                try {
                    if (!CacheImageFile.isFileExists(AppContext.getInstance().imageDir + "tempf.png")) {
                        f.createNewFile();
                    }
                }
                catch (IOException e) {
                    System.out.println("在保存图片时出错：" + e.toString());
                }

                fos = new FileOutputStream(AppContext.getInstance().imageDir + "tempf.png");
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            }

            // The image is re-encoded as PNG at quality 100 into the shared temp file before it is
            // streamed into the part.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            File file = new File(AppContext.getInstance().imageDir + "tempf.png");
            StringBuffer pic = new StringBuffer();
            // The part name show_picture is the only difference in the form from uploadPictures'
            // picture parts.
            pic.append("Content-Disposition: form-data;" + ";name=\"show_picture\";filename=\"" + file.getName() + "\"\r\n");

            String picContent = ("--" + BOUNDARY + "\r\n" + pic.toString() + "Content-Type:image/pjpeg" + "\r\n\r\n");
            dos.write(picContent.getBytes());
            DataInputStream fis = new DataInputStream(new FileInputStream(file));
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, length);
            }
            dos.write("\r\n".getBytes());
            fis.close();
            if (file != null && file.exists()) {
                file.delete();
            }
        }

        /**
         * 发送数据结束标志
         */
        dos.write(end_data);
        // Closing ends the body, and the reply is then read back into a String the same way as in
        // uploadPictures.
        dos.flush();
        dos.close();

        InputStream is = conn.getInputStream();
        BufferedInputStream bis = new BufferedInputStream(is);
        BufferedReader br = new BufferedReader(new InputStreamReader(bis));
        char[] buffer = new char[1];
        StringBuilder sb = new StringBuilder();
        while (br.read(buffer, 0, buffer.length) != -1) {
            sb.append(String.valueOf(buffer));
        }
        br.close();
        bis.close();
        return sb.toString();
    }

    /**
     * Copies every entry of the caller's map into the params unchanged, so the caller decides both
     * the keys and which optional fields appear, then sends them with GET to the same v4 path that
     * createCourse posts to.
     */
    public static void createCourseFromMap(Map<String, String> extraParams, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        Iterator iterator = extraParams.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = extraParams.get(key);
            params.put(key, value);
        }
        ApiHttpClient.get("app/course/v4/creatCourse?", params, handler);
    }

    /**
     * Sends the user id and course id with GET to the delete endpoint.
     */
    public static void deleteCourse(String userId, String courseId, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("user_id", userId);
        params.put("course_id", courseId);
        ApiHttpClient.get("app/course/delCourse?", params, handler);
    }

    /**
     * type is added only when not empty, so without it the request goes out with no params.
     */
    public static void getQiniuToken(String userId, String type, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        if (!StringUtils.isEmpty(type))
            params.put("type", type);
        ApiHttpClient.get("app/qiniu/getToken?", params, handler);
    }
}
