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
        RequestParams params = new RequestParams();
        params.a("teacher_id", teacher_id);
        params.a("type", page);
        ApiHttpClient.post("app/course/getCourseListOneTeacher?", params, handler);
    }

    /**
     * 老师点到
     */
    public static void attendCourseAsTeacher(String teacher_id, String lesson_id, String practice_times, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("teacher_id", teacher_id);
        params.a("id", lesson_id);
        params.a("type", practice_times);
        ApiHttpClient.post("app/course/AttendCourse4Teacher?", params, handler);
    }

    /**
     * 获取未排课列表
     */
    public static void getUnarrangedLessons(String classId, String studentId, String orderId, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("class_id", classId == null ? "" : classId);
        params.a("student_id", studentId == null ? "" : studentId);
        params.a("order_id", orderId == null ? "" : orderId);
        ApiHttpClient.post("app/course/getUnArrangedLesson?", params, handler);
    }

    /**
     * 排课
     */
    public static void setLessonTime(String lessonId, long start_time, long end_time, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("lesson_id", lessonId);
        params.a("start_time", start_time);
        params.a("end_time", end_time);
        ApiHttpClient.post("app/course/setLessonTime?", params, handler);
    }

    public static void getAccountInfo(String userId, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", userId);
        ApiHttpClient.post("app/trade/accountInfo?", params, handler);
    }

    /**
     * 直接通过Url获取
     *
     * @param url
     * @param handler
     */
    public static void fetchUrl(String url, TextHttpResponseHandler handler) {
        ApiHttpClient.getDirect(url, handler);
    }


    //=================================================老师=============================================================

    /**
     * 获取动态的提醒信息
     *
     * @param handler
     */
    public static void hasNewTweet(String userId, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", userId);

        ApiHttpClient.get("app/tweet/hasNewTweet?", params, handler);
    }

    public static void getStudentLessonInfo(String tId, String sId, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("t_id", tId);
        params.a("s_id", sId);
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
        RequestParams params = new RequestParams();
        params.a("t_id", tId);
        params.a("s_id", sId);
        params.a("remark", remark);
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
        RequestParams params = new RequestParams();
        params.a(saveName, saveJson);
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
        RequestParams params = new RequestParams();
        params.a("gallery", gallery);
        ApiHttpClient.post("app/teacher/uploadGallery?user_id=" + userId, params, handler);
    }

    /**
     * 获取我的形象照列表
     *
     * @param userId
     * @param handler
     */
    public static void getGalleryList(String userId, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", userId);
        ApiHttpClient.post("app/teacher/galleryList?", params, handler);
    }

    /**
     * 删除剧照
     *
     * @param userId
     * @param handler
     */
    public static void deleteGallery(String userId, String resourceId, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", userId);
        params.a("resourceId", resourceId);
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
        RequestParams params = new RequestParams();
        params.a("user_id", userId);
        params.a("content", content);
        params.a("latitude", latitude);
        params.a("longitude", longitude);
        params.a("location", location);
        params.a("type", "teacher");
        params.a("resource_type", type);
        params.a("img_count", image_count);
        ApiHttpClient.post("app/tweet/v2/save?", params, handler);
    }

    public static void createCourse(String userId, String classAddress, String classNote, String classNumber,
                                    String userNumber, String classType, String mode, String teacherId, String fixedAvatar, String classTimeList
            , String className, String minUserNumber, String classHourNum, String messagePriceList, String enrollDeadline
            , String classCrowd, String estimatedTime, String estimatedBeginTime, TextHttpResponseHandler handler) {

        RequestParams params = new RequestParams();
        params.a("user_id", userId);
        params.a("class_address", classAddress);
        if (!StringUtils.isEmpty(classNote)) {
            params.a("class_note", classNote);
        }
        params.a("class_number", classNumber);
        params.a("user_number", userNumber);
        params.a("class_type", classType);
        params.a("mode", mode);
        if (!StringUtils.isEmpty(fixedAvatar)) {
            params.a("fixedAvatar", fixedAvatar);
        }
        if (!StringUtils.isEmpty(classTimeList)) {
            params.a("classTimeList", classTimeList);
        }
        params.a("class_title", className);
        params.a("min_user_number", minUserNumber);
        if (!StringUtils.isEmpty(classHourNum)) {
            params.a("class_hour_num", classHourNum);
        }
        params.a("teach_typeprice_json", messagePriceList);
        if (!StringUtils.isEmpty(enrollDeadline)) {
            params.a("enroll_deadline", enrollDeadline);
        }
        if (!StringUtils.isEmpty(classCrowd)) {
            params.a("class_crowd", classCrowd);
        }
        if (!StringUtils.isEmpty(estimatedTime)) {
            params.a("estimated_time", estimatedTime);
        }
        if (!StringUtils.isEmpty(estimatedBeginTime)) {
            params.a("estimated_begin_time", estimatedBeginTime);
        }

        ApiHttpClient.post("app/course/v4/creatCourse?", params, handler);
    }

    public static void registerTeacher(String telephone, String psw, String realname, String sms_verify, String user_sex,
                                       String channel,
                                       TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("telephone", telephone);
        params.a("password", psw);
        params.a("realname", realname);
        params.a("smsVerify", sms_verify);
        params.a("sex", user_sex);
        params.a("channel_download", channel);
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
        RequestParams params = new RequestParams();
        params.a("telephone", telephone);
        params.a("password", psw);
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
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("is_teacher", is_teacher);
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
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("realname", realname);
        params.a("user_sex", user_sex);
        params.a("teach_age", teach_age);
        params.a("identity", identity);
        params.a("teaching_address", teaching_address);
        params.a("teaching_range", teaching_range);
        params.a("teaching_types", teaching_types);
        params.a("personal_experience", personal_experience);
        params.a("graduate_institutions", graduate_institutions);
        params.a("educational_background", educational_background);
        params.a("introduce", introduce);
        params.a("introduce_personal_achiev", introduce_personal_achiev);
        params.a("introduce_teaching_ideas", introduce_teaching_ideas);
        params.a("introduce_teaching_achiev", introduce_teaching_achiev);
        params.a("introduce_short", introduce_short);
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
        RequestParams params = new RequestParams();
        byte[] by = null;
        if (avatarFile != null) {
            try {
                FileInputStream fis = new FileInputStream(avatarFile);
                by = new byte[(int) avatarFile.length()];
                fis.read(by);
                fis.close();
            }
            catch (Exception e) {
            }
            params.a("user_avatar", Base64.b(by, 0));
        }
        if (bannerFile != null) {
            try {
                FileInputStream fis = new FileInputStream(bannerFile);
                by = new byte[(int) bannerFile.length()];
                fis.read(by);
                fis.close();
            }
            catch (Exception e) {
            }
            params.a("banner", Base64.b(by, 0));
        }

        ApiHttpClient.post("app/uploadavatar?user_id=" + userId, params, handler);
    }

    /**
     * 获取城市列表
     *
     * @param handler
     * @param type
     */
    public static void getCityList(TextHttpResponseHandler handler, String type) {
        RequestParams params = new RequestParams();
        params.a("type", type);
        ApiHttpClient.get("app/getcity?", params, handler);
    }

    /**
     * 获取老师资质证书数据
     *
     * @param handler
     * @param user_id
     */
    public static void getAuthInfo(TextHttpResponseHandler handler, String user_id) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        ApiHttpClient.get("app/v2/getAuthInfo?", params, handler);
    }

    /**
     * 老师获取学生列表
     *
     * @param handler
     * @param user_id
     */
    public static void getStudentList(TextHttpResponseHandler handler, String user_id) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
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
        params.a("teacher_id", teacher_id);
        params.a("limit", offset);
        params.a("offset", limit);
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
        RequestParams params = new RequestParams();
        params.a("class_id", class_id);
        params.a("type", type);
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
        RequestParams params = new RequestParams();
        params.a("class_id", class_id);
        params.a("estimated_time", estimated_time);
        ApiHttpClient.post("app/course/updateEstimatedTime?", params, handler);
    }
    /**
     * 获取上课记录详情
     *
     * @param handler
     * @param lesson_id
     */
    public static void getLessonInfo(TextHttpResponseHandler handler, String lesson_id) {
        RequestParams params = new RequestParams();
        params.a("lesson_id", lesson_id);
        ApiHttpClient.get("app/course/getLessonInf?", params, handler);
    }

    /**
     * 获取自学记录详情
     *
     * @param handler
     * @param banke_lesson_id
     */
    public static void getBankeLessonInfo(TextHttpResponseHandler handler, String banke_lesson_id) {
        RequestParams params = new RequestParams();
        params.a("lesson_id", banke_lesson_id);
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
        params.a("student_id", user_id);
        params.a("class_id", class_id);
        params.a("order_id", student_id);
        ApiHttpClient.post("app/course/getCourseInfDetail4Teacher?", params, handler);
    }

    /**
     * 获取老师上课时间设置.
     *
     * @param handler
     * @param user_id
     */
    public static void getClassTime(TextHttpResponseHandler handler, String user_id) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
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
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("classTime", classTime);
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
        RequestParams params = new RequestParams();
        params.a("user_id", teacherId);
        params.a("time", time);
        params.a("lesson_id", lessonId);
        ApiHttpClient.get("app/course/v2/getTimeSegment4Teacher?", params, handler);
    }


    public static void resetPassword(String telephone, String password, String smsVerify, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("telephone", telephone);
        //进行MD5加密
        password = Md5Encrypt.md5(password);
        params.a("password", password);
        params.a("smsVerify", smsVerify);
        ApiHttpClient.post("app/resetpwd?", params, handler);
    }

    public static void getUserInfo(String user_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        ApiHttpClient.post("app/getuserinf?", params, handler);
    }

    public static void getShareUrl(String user_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        ApiHttpClient.post("app/shareUrl?", params, handler);
    }

    public static void sendVerifyCode(String data, String function, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("data", data);
        params.a("token", Md5Encrypt.makeToken(data));

        if (!StringUtils.isEmpty(function)) {
            params.a("function", function);
        }
        ApiHttpClient.post("app/sendVerifyCode1?", params, handler);
    }

    public static void withdrawMoney(String card_no, String card_name, String withdraw_money, String code, String user_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("card_no", card_no);
        params.a("withdraw_name", card_name);
        params.a("withdraw_money", withdraw_money);
        params.a("code", code);
        params.a("user_id", user_id);
        ApiHttpClient.post("app/order/withdrawPOST?", params, handler);
    }

    public static void logout(int user_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        ApiHttpClient.post("app/logout?", params, handler);
    }

    public static void getArticleDetail(String article_id, int isTeacher, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("article_id", article_id);
        if (isTeacher == 1) {
            params.a("is_teacher", isTeacher);
        }
        ApiHttpClient.post("msg/article?", params, handler);
    }

    public static void getArticleDetailById(int article_id, int isTeacher, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("article_id", article_id);
        if (isTeacher == 1) {
            params.a("is_teacher", isTeacher);
        }
        ApiHttpClient.post("msg/article?", params, handler);
    }

    public static void getPreviewUrl(String user_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        ApiHttpClient.post("app/teacher/previewUrl?", params, handler);
    }

    public static void getClassTypes(TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("createcourse", "1");
        ApiHttpClient.get("app/getclasstype?", params, handler);
    }

    public static void getStudentDaySchedule(String user_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        ApiHttpClient.post("app/course/studentDaySchedule?", params, handler);
    }

    public static void getStudentOneDaySchedule(String user_id, String day, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("day", day);
        ApiHttpClient.post("app/course/studentOneDaySchedule?", params, handler);
    }

    public static void loadMessages(String user_id, int page, int size, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("limit", page);
        params.a("offset", size);
        ApiHttpClient.post("msg/loading?", params, handler);
    }

    public static void getOrderList(String user_id, int page, int size, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("limit", page);
        params.a("offset", size);
        ApiHttpClient.post("app/order/getorderlist?", params, handler);
    }

    public static void getCouponList(String user_id, int page, int size, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("limit", page);
        params.a("offset", size);
        ApiHttpClient.post("coupon/getmycouponlist?", params, handler);
    }

    public static void addCoupon(String user_id, String couponCode, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("coupon_code", couponCode);
        ApiHttpClient.post("coupon/addcoupon?", params, handler);
    }

    public static void getFavorites(String user_id, int page, int size, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("limit", page);
        params.a("offset", size);
        ApiHttpClient.post("app/getmyfavorites?", params, handler);
    }

    public static void deleteFavorite(String user_id, String relevance_id, String type, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("relevance_id", relevance_id);
        params.a("type", type);
        ApiHttpClient.post("app/delfavorites?", params, handler);
    }

    public static void getMessageDetail(String user_id, String id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("id", id);
        ApiHttpClient.post("msg/detail?", params, handler);
    }

    public static void getLessonDetail(String lesson_id, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("lesson_id", lesson_id);
        ApiHttpClient.post("app/course/getLessonInf?", params, handler);
    }

    public static void getOrderDetail(String order_id, String class_type, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("order_id", order_id);
        params.a("type", class_type);
        ApiHttpClient.post("app/order/getorderdetail?", params, handler);
    }

    public static void getCourseLessonList(String student_id, String course_id, String is_finished, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("student_id", student_id);
        params.a("relevant_id", course_id);
        params.a("type", is_finished);
        ApiHttpClient.post("app/course/getcourselessonlist?", params, handler);
    }

    public static void updateUserInfo(int user_id, String user_name, int user_sex, String user_area,
                                      String class_address, int user_age, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("user_name", user_name);
        params.a("user_sex", user_sex);
        params.a("user_area", user_area);
        params.a("class_address", class_address);
        params.a("user_age", user_age);
        ApiHttpClient.post("app/updateuser?", params, handler);
    }

    public static void sendSuggestion(String user_id, String content, int isTeacher, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("content", content);
        if (isTeacher == 1) {
            params.a("is_teacher", isTeacher);
        }
        ApiHttpClient.post("msg/suggestion?", params, handler);
    }

    public static void evaluateCourse(String user_id, String lesson_id, String eva_ontime_index,
                                      String eva_face_index, String eva_prepare_index, String eva_assess_index, String content, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("lesson_id", lesson_id);
        params.a("eva_ontime_index", eva_ontime_index);
        params.a("eva_face_index", eva_face_index);
        params.a("eva_prepare_index", eva_prepare_index);
        params.a("eva_assess_index", eva_assess_index);
        params.a("content", content);
        ApiHttpClient.post("app/course/evaluate?", params, handler);
    }

    public static void loadTeachers(String longitude, String latitude, int limit,
                                    int offset, int sort_type,
                                    int passport, String keywords, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("longitude", longitude);
        params.a("latitude", latitude);
        params.a("limit", limit);
        params.a("offset", offset);
        params.a("sort_type", sort_type);
        params.a("class_type", passport);
        if (StringUtils.isEmpty(keywords) == false)
            params.a("keywords", keywords);
        ApiHttpClient.post("app/teacher/loading?", params, handler);
    }

    public static void getTeacherBanner(TextHttpResponseHandler handler, String limit) {
        RequestParams params = new RequestParams("limit", limit);
        ApiHttpClient.get("app/teacherbanner?", params, handler);
    }

    public static void getTeacherEvaluations(TextHttpResponseHandler handler, String teacherId,
                                             int page, int size) {
        RequestParams params = new RequestParams();
        params.a("user_id", teacherId);
        params.a("limit", page);
        params.a("offset", size);
        ApiHttpClient.get("app/teacher/evaluatelist?", params, handler);
    }

    public static void getClassShortList(TextHttpResponseHandler handler, String teacherId,
                                         String studentId, int page, int size) {
        RequestParams params = new RequestParams();
        params.a("user_id", teacherId);
        if (!StringUtils.isEmpty((studentId)))
            params.a("student_id", studentId);
        params.a("limit", page);
        params.a("offset", size);
        ApiHttpClient.get("app/teacher/classshortlist?", params, handler);
    }

    public static void addFavorite(TextHttpResponseHandler handler, String user_id,
                                   String relevance_id, int type) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("relevance_id", relevance_id);
        params.a("type", type);
        ApiHttpClient.get("app/addfavorites?", params, handler);
    }

    public static void getTeacherDetail(TextHttpResponseHandler handler, String teacher_id,
                                        String student_id, String latitude, String longitude) {
        RequestParams params = new RequestParams();
        params.a("user_id", teacher_id);
        params.a("student_id", student_id);
        params.a("latitude", StringUtils.isEmpty(latitude) ? "0" : latitude);
        params.a("longitude", StringUtils.isEmpty(longitude) ? "0" : longitude);
        ApiHttpClient.get("app/teacher/detail?", params, handler);
    }

    public static void getClassInfo(TextHttpResponseHandler handler, String order_id, String class_id) {
        RequestParams params = new RequestParams();
        params.a("user_id", order_id);
        params.a("class_id", class_id);
        ApiHttpClient.get("app/course/getclassinf?", params, handler);
    }

    public static void getTeacherEvaluate(TextHttpResponseHandler handler, String user_id) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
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
        RequestParams params = new RequestParams();
        params.a("teacher_id", teacherId);
        params.a("student_id", studentId);
        params.a("lesson_id", lessonId);
        params.a("evaluate_note", evaluateNote);
        params.a("evaluate_assess", evaluate_assess);
        ApiHttpClient.post("app/course/evaluatestudent?", params, handler);
    }

    public static void getStudentMonthSchedule(TextHttpResponseHandler handler, String user_id, String month) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("month", month);
        ApiHttpClient.get("app/course/studentOneMonthSchedule?", params, handler);
    }

    public static void getStudentDayScheduleById(TextHttpResponseHandler handler, int user_id) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        ApiHttpClient.get("app/course/studentDaySchedule?", params, handler);
    }

    public static void getStudentOneDayScheduleById(TextHttpResponseHandler handler, int user_id, String day) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("day", day);
        ApiHttpClient.get("app/course/studentOneDaySchedule?", params, handler);
    }

    public static void getFavoritesById(TextHttpResponseHandler handler, int user_id, int relevante_id, int type) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("relevante_id", relevante_id);
        params.a("type", type);
        ApiHttpClient.get("app/getfavorites?", params, handler);
    }

    //----------------------------------------- 学生群状态表
    public static void getStudentListStatus(TextHttpResponseHandler handler, String t_id) {
        RequestParams params = new RequestParams();
        params.a("t_id", t_id);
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
        RequestParams params = new RequestParams();
        if (!StringUtils.isEmpty(userId))
            params.a("user_id", userId);
        params.a("limit", offset);
        params.a("offset", pageSize);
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
        RequestParams params = new RequestParams();
        params.a("tweet_id", tweetId);
        if (!StringUtils.isEmpty(userId))
            params.a("user_id", userId);
        ApiHttpClient.get("app/tweet/v2/tweetDetail?", params, handler);
    }

    public static void getUserTweetList(String userId, String curUserId,
                                        int offset, int pageSize, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        if (!StringUtils.isEmpty(curUserId))
            params.a("viewer_id", curUserId);
        params.a("user_id", userId);
        params.a("limit", offset);
        params.a("offset", pageSize);
        ApiHttpClient.get("app/tweet/v2/userTweetlist?", params, handler);
    }

    public static void readTweetNews(String user_id, String tIds, String pIds, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", user_id);
        params.a("comment_id_list", tIds);
        params.a("praise_id_list", pIds);
        ApiHttpClient.get("app/tweet/readTweetNews?", params, handler);
    }

    public static void deleteTweet(String userId, String tid, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", userId);
        params.a("tweet_id", tid);
        ApiHttpClient.post("app/tweet/del?", params, handler);
    }

    public static void togglePraise(boolean praise, String curUserId, String tid, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", curUserId);
        params.a("data_id", tid);
        params.a("data_type", "1006");
        if (praise)
            ApiHttpClient.post("app/praise/svaePraise?", params, handler);
        else
            ApiHttpClient.post("app/praise/cancelPraise?", params, handler);
    }

    public static void saveComment(String userId, String tid, String content, String tcId, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", userId);
        params.a("t_id", tid);
        params.a("content", content);
        if (!StringUtils.isEmpty(tcId))
            params.a("tc_id", tcId);
        ApiHttpClient.post("app/tweet/saveComment?", params, handler);
    }

    public static void deleteComment(String userId, String cid, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", userId);
        params.a("comment_id", cid);
        ApiHttpClient.get("app/tweet/delComment?", params, handler);
    }

    public static void getNewVersion(TextHttpResponseHandler handler, int version_no, String flag) {
        RequestParams params = new RequestParams();
        params.a("version_no", version_no);
        params.a("type", flag);
        ApiHttpClient.get("app/getNewVersion?", params, handler);
    }

    private static void reportUserToAdmin(final String msg, String reportType, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("app", "1");
        params.a("report", reportType);
        params.a("msg", msg);
        ApiHttpClient.post("action/api/user_report_to_admin", params, handler);
    }

    /**
     * 举报给管理员
     *
     * @param msg
     */
    public static void reportToAdmin(final String msg, TextHttpResponseHandler handler) {
        reportUserToAdmin(msg, "1", handler);
    }

    public static String uploadPictures(Map<String, String> params, List<String> filePaths, String url) throws Exception {
        String BOUNDARY = "------------------------" + "7dc2fd5c0894"; // 数据分隔线
        String MPboundary = "--" + BOUNDARY;
        String endMPboundary = MPboundary + "--";
        StringBuffer End = new StringBuffer();
        End.append("\r\n").append(endMPboundary).append("\r\n");
        byte[] end_data = End.toString().getBytes();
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
        int upLength  =  StringUtils.isEmpty(filePaths.get(filePaths.size()-1))?  filePaths.size()-1 : filePaths.size();
        for (int i = 0; i < upLength; i++) {

            Bitmap bitmap = Bimp.decodeBitmap(filePaths.get(i),0);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(AppContext.getInstance().imageDir + "tempf.png");
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            File file = new File(AppContext.getInstance().imageDir + "tempf.png");

            StringBuffer pic = new StringBuffer();
            pic.append("Content-Disposition: form-data;" + ";name=\"picture\";filename=\"" + file.getName() + "\"\r\n");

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


    public static String uploadPicturesWithShow(Map<String, String> params, List<String> filePaths, String url) throws Exception {
        String BOUNDARY = "------------------------" + "7dc2fd5c0894"; // 数据分隔线
        String MPboundary = "--" + BOUNDARY;
        String endMPboundary = MPboundary + "--";
        StringBuffer End = new StringBuffer();
        End.append("\r\n").append(endMPboundary).append("\r\n");
        byte[] end_data = End.toString().getBytes();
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
            Bitmap bitmap = Bimp.decodeBitmap(filePaths.get(0), 0);
            FileOutputStream fos = null;
            try {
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
            }

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            File file = new File(AppContext.getInstance().imageDir + "tempf.png");
            StringBuffer pic = new StringBuffer();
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

    public static void createCourseFromMap(Map<String, String> extraParams, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        Iterator iterator = extraParams.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = extraParams.get(key);
            params.a(key, value);
        }
        ApiHttpClient.get("app/course/v4/creatCourse?", params, handler);
    }

    public static void deleteCourse(String userId, String courseId, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.a("user_id", userId);
        params.a("course_id", courseId);
        ApiHttpClient.get("app/course/delCourse?", params, handler);
    }

    public static void getQiniuToken(String userId, String type, TextHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        if (!StringUtils.isEmpty(type))
            params.a("type", type);
        ApiHttpClient.get("app/qiniu/getToken?", params, handler);
    }
}
