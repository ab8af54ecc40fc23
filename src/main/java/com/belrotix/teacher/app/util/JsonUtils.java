/*
 * Turns JSON response strings from the server into the app's bean objects, with one static method
 * per response type. Nearly every parser follows the same path. It parses the text into a
 * JSONObject and returns a default result when the top-level "data" key is absent. It then copies
 * values from "data", or from an array under it, into beans, usually through optString with trim.
 * Many JSON keys are stored through setters whose names differ from the key, so any code that
 * reads a bean must use the same key-to-setter pairing shown here. JSONException is caught in each
 * method and, in most of them, logged under one tag. The fallback differs by method: null, a fresh
 * empty bean or a partly filled one. A few methods also write into objects passed in by the
 * caller, or into the user stored in AppContext.
 */
package com.belrotix.teacher.app.util;

import android.util.Log;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.bean.AutherMessBean;
import com.belrotix.teacher.app.bean.CityAreaBean;
import com.belrotix.teacher.app.bean.CityAreaBeanList;
import com.belrotix.teacher.app.bean.ClassInfDetailBean;
import com.belrotix.teacher.app.bean.ClassInfShortBean;
import com.belrotix.teacher.app.bean.ClassLessonPlanBean;
import com.belrotix.teacher.app.bean.ClassTimeBean;
import com.belrotix.teacher.app.bean.ClassTimeList;
import com.belrotix.teacher.app.bean.Comment;
import com.belrotix.teacher.app.bean.CommentList;
import com.belrotix.teacher.app.bean.CouponListBean;
import com.belrotix.teacher.app.bean.CouponListBeanList;
import com.belrotix.teacher.app.bean.EnrollStudentBean;
import com.belrotix.teacher.app.bean.EvaluationHeadBean;
import com.belrotix.teacher.app.bean.EvaluationListBean;
import com.belrotix.teacher.app.bean.EvaluationListBeanList;
import com.belrotix.teacher.app.bean.FavoritesListBean;
import com.belrotix.teacher.app.bean.FavoritesListBeanList;
import com.belrotix.teacher.app.bean.FeedbackBean;
import com.belrotix.teacher.app.bean.Friend;
import com.belrotix.teacher.app.bean.FriendList;
import com.belrotix.teacher.app.bean.HelpBean;
import com.belrotix.teacher.app.bean.HomeADBean;
import com.belrotix.teacher.app.bean.HomeADBeanList;
import com.belrotix.teacher.app.bean.LessonBean;
import com.belrotix.teacher.app.bean.LessonBeanList;
import com.belrotix.teacher.app.bean.LessonCompletedDetailBean;
import com.belrotix.teacher.app.bean.LessonCompletedDetailBeanList;
import com.belrotix.teacher.app.bean.LessonCompletedDetailEvaBean;
import com.belrotix.teacher.app.bean.LessonDetailBean;
import com.belrotix.teacher.app.bean.LessonDoingBean;
import com.belrotix.teacher.app.bean.LessonDoingBeanList;
import com.belrotix.teacher.app.bean.LessonDoneBean;
import com.belrotix.teacher.app.bean.LessonDoneBeanList;
import com.belrotix.teacher.app.bean.LessonNoArrangeBean;
import com.belrotix.teacher.app.bean.LessonNoArrangeBeanList;
import com.belrotix.teacher.app.bean.LessonOrderBean;
import com.belrotix.teacher.app.bean.LessonOrderBeanList;
import com.belrotix.teacher.app.bean.LessonSettingBean;
import com.belrotix.teacher.app.bean.LessonSettingBeanList;
import com.belrotix.teacher.app.bean.LessonSettingClassTimeBean;
import com.belrotix.teacher.app.bean.LessonSettingClassTimeBeanList;
import com.belrotix.teacher.app.bean.LinkMenuBean;
import com.belrotix.teacher.app.bean.LinkMenuBeanList;
import com.belrotix.teacher.app.bean.LinkMenuChildBean;
import com.belrotix.teacher.app.bean.LoginUserBean;
import com.belrotix.teacher.app.bean.MessageBean;
import com.belrotix.teacher.app.bean.MessageBeanList;
import com.belrotix.teacher.app.bean.MessageDetailBean;
import com.belrotix.teacher.app.bean.OneMonthBean;
import com.belrotix.teacher.app.bean.OnebyMoreLessonDetailBean;
import com.belrotix.teacher.app.bean.OnebyOneLessonDetailBean;
import com.belrotix.teacher.app.bean.PersonalProfileBean;
import com.belrotix.teacher.app.bean.PhotoManagerBean;
import com.belrotix.teacher.app.bean.Reply;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.bean.ShareStateBean;
import com.belrotix.teacher.app.bean.StudentListBean;
import com.belrotix.teacher.app.bean.StudentListBeanList;
import com.belrotix.teacher.app.bean.TeachPriceJsonBean;
import com.belrotix.teacher.app.bean.TeacherDetailBean;
import com.belrotix.teacher.app.bean.TweetReadBean;
import com.belrotix.teacher.app.bean.UpdateBean;
import com.belrotix.teacher.app.bean.User;
import com.belrotix.teacher.app.bean.UserIsHasNewBean;
import com.belrotix.teacher.app.bean.UserIsNewBeanList;
import com.belrotix.teacher.app.bean.UserStudentDetailBean;
import com.belrotix.teacher.app.bean.UserStudentDetailBeanList;
import com.belrotix.teacher.app.bean.UserTradeBean;
import com.belrotix.teacher.app.bean.UserTradeDetailBean;
import com.belrotix.teacher.app.bean.UserTradeDetailBeanList;
import com.belrotix.teacher.app.bean.VerificationBean;
import com.belrotix.teacher.app.bean.WithdrawBean;
import com.belrotix.teacher.app.view.CharacterParser;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析操作工具类
 *
 */
public class JsonUtils {

	/**
	 * Tag passed to every Log.e call in this class, taken from the class's simple name so its
	 * messages can be filtered together in logcat.
	 */
	private static final String logTag = JsonUtils.class.getSimpleName();

	/**
	 * 解析操作结果
	 * @param json
	 * @return
	 */
	public static Result parseResult(String json) {

		// Reads only the top-level code and message, ignoring data. optInt falls back to 1 when
		// code is absent or not numeric, and optString falls back to an empty string, so a
		// well-formed object without those keys still yields a filled Result rather than an error.
		Result result = new Result();
		try {
			JSONObject jsonObject = new JSONObject(json);

			result.setCode(jsonObject.optInt("code", 1));
			result.setMessage(jsonObject.optString("message"));// 提示消息操作成功/失败
		} catch (JSONException e) {
			// Only the JSONObject constructor can throw here, so this branch means the text was
			// not a JSON object at all; a fresh Result replaces the half-built one so no stale
			// code or message leaks out.
			Log.e(logTag, "解析Result json失败", e);
			result = new Result();
		}
		return result;
	}


	/**
	 * 解析首页的广告
	 * @param json
	 * @return
	 */
	public static HomeADBeanList parseHomeAdList(String json) {
		// A response without data returns this bean before setAds and setAdList run, so the caller
		// gets the bean exactly as its constructor left it.
		HomeADBeanList homeAdList = new HomeADBeanList();
		ArrayList<HomeADBean>  ads = new ArrayList<HomeADBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return homeAdList;
			// optString renders an array value as its JSON text, so an empty result means data is
			// missing or empty and the loop is skipped; a value that is present but is not an
			// array still makes getJSONArray throw into the catch below.
			if(!StringUtils.isEmpty(jsonObject.optString("data"))) {
				JSONArray jsonArray= jsonObject.getJSONArray("data");
				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					HomeADBean item = new HomeADBean();
					// Keys are stored under differently named fields: bannerId in linkUrl, title
					// in imageUrl, type in type, metaData in description and imgUrl in title. Code
					// that displays a HomeADBean must read the fields with this same pairing.
					item.setLinkUrl(jo.optString("bannerId").trim());
					item.setImageUrl(jo.optString("title").trim());
					item.setType(jo.optString("type").trim());
					item.setDescription(jo.optString("metaData").trim());
					item.setTitle(jo.optString("imgUrl").trim());

					ads.add(item);
				}
			}
			// The same ads list is handed to both setters, as in the other list parsers in this
			// class; neither is called if the loop failed.
			homeAdList.setAds(ads);
			homeAdList.setAdList(ads);
		} catch (JSONException e) {
			// On failure the bean is returned as constructed, without the partly built ads list
			// attached.
			Log.e(logTag, "解析json失败", e);
		}
		return homeAdList;
	}


	/**
	 *  即将开始的课列表
	 * @param json
	 * @param subject
	 * @return
	 */
	public static LessonDoingBeanList parseLessonToAttendList(String json, String subject) {
		// Reads data.LessonToAttend. The subject argument is copied into every item's lessonName,
		// so all entries share that value whatever the JSON holds.
		LessonDoingBeanList list = new LessonDoingBeanList();
		ArrayList<LessonDoingBean>  items = new ArrayList<LessonDoingBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return list;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(!StringUtils.isEmpty(jobject.optString("LessonToAttend"))) {
				JSONArray jsonArray= jobject.getJSONArray("LessonToAttend");
				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					LessonDoingBean item = new LessonDoingBean();

					// lesson_starttime and lesson_endtime must both be objects with a time field.
					// If either is missing, getJSONObject throws and the catch discards the whole
					// list, not just this entry.
					item.setRemark(jo.getJSONObject("lesson_starttime").optString("time").trim());
					item.setLessonName(subject);
					// lesson_id is kept in lessonDate, lesson_name in status, mode in lessonTime,
					// student_avatar in subject, student_name in teacherName and telephone in
					// grade; start and end times go to remark and note.
					item.setLessonDate(jo.optString("lesson_id").trim());
					item.setStatus(jo.optString("lesson_name").trim());
					item.setLessonTime(jo.optString("mode").trim());
					item.setSubject(jo.optString("student_avatar").trim());
					item.setTeacherName(jo.optString("student_name").trim());
					item.setGrade(jo.optString("telephone").trim());
					item.setNote(jo.getJSONObject("lesson_endtime").optString("time").trim());

					items.add(item);
				}
			}
			list.setItems(items);
			list.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			// Any failure discards the items parsed so far and returns a fresh, empty list bean.
			list = new LessonDoingBeanList();
		}
		return list;
	}

	/**
	 *  待评价学生的课列表
	 * @param json
	 * @param subject
	 * @return
	 */
	public static LessonDoingBeanList parseStudentToEvaluateList(String json, String subject) {
		// Same shape as the to-attend parser but reads data.StudentToEvaluate. Each entry also
		// keeps student_id, stored through setClassroom, which the to-attend version does not
		// read.
		LessonDoingBeanList list = new LessonDoingBeanList();
		ArrayList<LessonDoingBean>  items = new ArrayList<LessonDoingBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return list;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(!StringUtils.isEmpty(jobject.optString("StudentToEvaluate"))) {
				JSONArray jsonArray= jobject.getJSONArray("StudentToEvaluate");
				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					LessonDoingBean item = new LessonDoingBean();

					// Both time objects are required here too; one entry without them empties the
					// entire result.
					item.setRemark(jo.getJSONObject("lesson_starttime").optString("time").trim());
					item.setLessonName(subject);
					item.setLessonDate(jo.optString("lesson_id").trim());
					item.setStatus(jo.optString("lesson_name").trim());
					item.setLessonTime(jo.optString("mode").trim());
					item.setClassroom(jo.optString("student_id").trim());
					item.setSubject(jo.optString("student_avatar").trim());
					item.setTeacherName(jo.optString("student_name").trim());
					item.setGrade(jo.optString("telephone").trim());
					item.setNote(jo.getJSONObject("lesson_endtime").optString("time").trim());

					items.add(item);
				}
			}
			list.setItems(items);
			list.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			list = new LessonDoingBeanList();
		}
		return list;
	}

	/**
	 * 未安排的班级list
	 * @param json
	 * @param code
	 * @return
	 */
	public static LessonNoArrangeBeanList parseUnArrangedClassList(String json, String code) {
		// Reads data.UnArrangedClassList4Teacher. Each entry must carry class_starttime,
		// class_endtime and enroll_time objects; lacking any one throws and empties the whole
		// result.
		LessonNoArrangeBeanList list = new LessonNoArrangeBeanList();
		ArrayList<LessonNoArrangeBean>  items = new ArrayList<LessonNoArrangeBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return list;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(!StringUtils.isEmpty(jobject.optString("UnArrangedClassList4Teacher"))) {
				JSONArray jsonArray= jobject.getJSONArray("UnArrangedClassList4Teacher");
				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					LessonNoArrangeBean item = new LessonNoArrangeBean();

					// class_starttime goes to lessonDate, class_endtime to classroom and
					// enroll_time to endTime. The counts stay text: arrange_num in updateTime and
					// buy_num in createTime, so callers comparing them must parse the strings
					// themselves.
					item.setLessonDate(jo.getJSONObject("class_starttime").optString("time").trim());
					item.setUpdateTime(jo.optString("arrange_num").trim());
					item.setCreateTime(jo.optString("buy_num").trim());
					item.setLessonName(jo.optString("class_id").trim());
					item.setLessonCode(jo.optString("mode").trim());
					// order_id is kept in deleteFlag, class_id in lessonName, mode in lessonCode,
					// student_id in subject, student_sex in startTime and teach_type in remark.
					item.setDeleteFlag(jo.optString("order_id").trim());
					item.setClassName(jo.optString("student_avatar").trim());
					item.setSubject(jo.optString("student_id").trim());
					item.setTeacherName(jo.optString("class_name").trim());
					item.setGrade(jo.optString("student_name").trim());
					item.setStartTime(jo.optString("student_sex").trim());
					item.setRemark(jo.optString("teach_type").trim());
					item.setStatus(jo.optString("telephone").trim());
					item.setClassroom(jo.getJSONObject("class_endtime").optString("time").trim());
					item.setEndTime(jo.getJSONObject("enroll_time").optString("time").trim());
					items.add(item);
				}
			}
			list.setItems(items);
			list.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			list = new LessonNoArrangeBeanList();
		}
		return list;
	}

	/**
	 * 课程设置-未安排的课时list
	 * @param json
	 * @return
	 */
	public static LessonSettingClassTimeBeanList parseUnArrangedLessonList(String json) {
		// Reads data.UnArrangedLessonList4Teacher, where each entry needs lesson_starttime and
		// lesson_endtime objects.
		LessonSettingClassTimeBeanList list = new LessonSettingClassTimeBeanList();
		ArrayList<LessonSettingClassTimeBean>  items = new ArrayList<LessonSettingClassTimeBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return list;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(!StringUtils.isEmpty(jobject.optString("UnArrangedLessonList4Teacher"))) {
				JSONArray jsonArray= jobject.getJSONArray("UnArrangedLessonList4Teacher");
				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					LessonSettingClassTimeBean item = new LessonSettingClassTimeBean();

					// The start time goes to endTime and the end time to remark, lesson_id to
					// dayOfWeek and lesson_name to startTime; sequence keeps the lesson's order as
					// a string in sectionNo.
					item.setEndTime(jo.getJSONObject("lesson_starttime").optString("time").trim());
					item.setDayOfWeek(jo.optString("lesson_id").trim());
					item.setStartTime(jo.optString("lesson_name").trim());
					item.setSectionNo(jo.optString("sequence").trim());
					item.setRemark(jo.getJSONObject("lesson_endtime").optString("time").trim());

					items.add(item);
				}
			}
			list.setItems(items);
			list.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			list = new LessonSettingClassTimeBeanList();
		}
		return list;
	}

	/**
	 * 已完成-结束的班级list
	 * @param json
	 * @param code
	 * @return
	 */
	public static LessonDoneBeanList parseDoneClassList(String json, String code) {
		// Reads data.DoneClassList4Teacher and also records the finished-class count from the same
		// data object.
		LessonDoneBeanList list = new LessonDoneBeanList();
		ArrayList<LessonDoneBean>  items = new ArrayList<LessonDoneBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return list;
			JSONObject jobject = jsonObject.getJSONObject("data");

			// class_done_num is written only when the key exists, and optInt gives 0 if its value
			// is not numeric. The count is stored as the list's page size, so page size here is a
			// total, not a page length.
			if(jobject.has("class_done_num")) {
				list.setPageSize(jobject.optInt("class_done_num", 0));
			}

			if(!StringUtils.isEmpty(jobject.optString("DoneClassList4Teacher"))) {
				JSONArray jsonArray= jobject.getJSONArray("DoneClassList4Teacher");
				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					LessonDoneBean item = new LessonDoneBean();

					// class_starttime.time goes to attendance and class_endtime.time to score;
					// both objects are required for every entry.
					item.setAttendance(jo.getJSONObject("class_starttime").optString("time").trim());
					item.setLessonName(jo.optString("class_id").trim());
					item.setLessonDate(jo.optString("order_id").trim());
					item.setLessonTime(jo.optString("student_id").trim());
					item.setStudentCount(jo.optString("class_name").trim());// 班级名称
					item.setRemark(jo.optString("class_progress").trim());// 班级课消情况
					item.setClassroom(jo.optString("mode").trim());
					item.setStatus(jo.optString("student_sex").trim());
					item.setSubject(jo.optString("student_avatar").trim());
					item.setTeacherName(jo.optString("student_name").trim());
					item.setGrade(jo.optString("telephone").trim());
					// orderNo is kept in createTime and order_cdate in updateTime, while class_id,
					// order_id and student_id fill lessonName, lessonDate and lessonTime.
					item.setCreateTime(jo.optString("orderNo").trim());
					item.setUpdateTime(jo.optString("order_cdate").trim());
					item.setScore(jo.getJSONObject("class_endtime").optString("time").trim());

					items.add(item);
				}
			}
			list.setItems(items);
			list.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			list = new LessonDoneBeanList();
		}
		return list;
	}

	/**
	 * 用户交易汇总
	 * @param json
	 * @return
	 */
	public static UserTradeBean parseUserTrade(String json) {

		// Unlike the list parsers, malformed text returns null, while a response without data
		// returns an empty bean, so callers must handle both outcomes.
		UserTradeBean user = new UserTradeBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("data")) {
				JSONObject jobject = jsonObject.getJSONObject("data");

				if(jobject == null)
					return null;

				// All amounts stay strings: userMoney in tradeId, count in tradeName, total in
				// tradeAmount and stayUntil in tradeTime.
				user.setTradeId(jobject.optString("userMoney").trim());
				user.setTradeName(jobject.optString("count").trim());
				user.setTradeAmount(jobject.optString("total").trim());
				user.setTradeTime(jobject.optString("stayUntil").trim());
				user.setTradeStatus(jobject.optString("detailUrl").trim());//交易链接
				user.setTradeType(jobject.optString("currentMouth").trim()); //本月累计
				user.setTradeRemark(jobject.optString("all_").trim());//累计
			}

		} catch (JSONException e) {
			return null;
		}
		return user;
	}

	/**
	 * 用户交易明细
	 * @param json
	 * @return
	 */
	public static UserTradeDetailBeanList parseUserTradeDetailList(String json) {
		// Reads data.list. Whenever no entries are found, a fresh empty bean is returned instead
		// of one with an empty list attached.
		UserTradeDetailBeanList result = new UserTradeDetailBeanList();
		ArrayList<UserTradeDetailBean> items = new ArrayList<UserTradeDetailBean>();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(!StringUtils.isEmpty(jobject.optString("list"))) {
				JSONArray jsonArray= jobject.getJSONArray("list");

				if(jsonArray == null)
					return new UserTradeDetailBeanList();


				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					UserTradeDetailBean item = new UserTradeDetailBean();

					// trade_price is kept in itemName, trade_date in amount and order_seq in date.
					item.setItemName(jo.optString("trade_price").trim());
					item.setAmount(jo.optString("trade_date").trim());
					item.setDate(jo.optString("order_seq").trim());

					items.add(item);
				}
			}

			// An empty list returns before the setters run; with a missing data key the method
			// also returns early, so only a non-empty parse reaches setItems.
			if(items.size() <= 0)
				return new UserTradeDetailBeanList();

			result.setItems(items);
			result.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new UserTradeDetailBeanList();
		}
		//如果得到的为空
		if(result == null || result.getList().size() <= 0) {
			result =  new UserTradeDetailBeanList();
		}
		return result;
	}


	/**
	 * 动态的新消息概要
	 * @param json
	 * @return
	 */
	public static TweetReadBean parseTweetRead(String json) {

		// Parse failures are swallowed without logging and the partly filled bean is returned, so
		// fields set before the error keep their values.
		TweetReadBean result = new TweetReadBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");
			// data.result is kept as userId; everything else comes from the optional
			// tweet_news_short object.
			result.setUserId(jobject.optString("result").trim());

			if(!StringUtils.isEmpty(jobject.optString("tweet_news_short"))) {
				JSONObject jo= jobject.getJSONObject("tweet_news_short");

				// news_str goes to tweetId; the praise and comment counts and the latest sender's
				// name, message and id fill content, authorName, authorAvatar, createTime and
				// imageUrl, copied without trim unlike their neighbours.
				result.setTweetId(jo.optString("news_str").trim());
				result.setContent(jo.optString("praiseNum"));
				result.setAuthorName(jo.optString("commentNum"));
				result.setAuthorAvatar(jo.optString("latestSenderName"));
				result.setCreateTime(jo.optString("latestmsg"));
				result.setImageUrl(jo.optString("latestSenderId"));

				// The full comment and praise id lists are kept as raw strings in commentCount and
				// likeCount.
				result.setCommentCount(jo.optString("comment_id_list_all").trim());
				result.setLikeCount(jo.optString("praise_id_list_all").trim());
				// latestUpdatTime is read only when non-empty and must then be an object; its time
				// value becomes readTime.
				if(!StringUtils.isEmpty(jo.optString("latestUpdatTime"))) {
					JSONObject jobjectTime= jo.getJSONObject("latestUpdatTime");
					result.setReadTime(jobjectTime.optString("time"));
				}
			}


		} catch (JSONException e) {
		}
		return result;
	}


	/**
	 * 动态的新消息列表
	 * @param json
	 * @return
	 */
	public static UserIsNewBeanList parseTweetNewsDetailList(String json) {
		// Reads data.tweet_news_detail_list; a missing or empty value yields a fresh empty bean.
		UserIsNewBeanList result = new UserIsNewBeanList();
		ArrayList<UserIsHasNewBean> items = new ArrayList<UserIsHasNewBean>();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(StringUtils.isEmpty(jobject.optString("tweet_news_detail_list")))
				return new UserIsNewBeanList();

			JSONArray jsonArray= jobject.getJSONArray("tweet_news_detail_list");

			if(jsonArray == null)
				return new UserIsNewBeanList();


			for(int i=0; i < jsonArray.length(); i++) {
				JSONObject jo = jsonArray.getJSONObject(i);
				UserIsHasNewBean item = new UserIsHasNewBean();

				// Each field of UserIsHasNewBean holds a tweet attribute: praise and comment
				// counts in newNotice and newHomework, the retract flag in newExam, id lists in
				// newMessage and newReward, and the tweet's id, image and text in newActivity,
				// newLeave and newDiscussion.
				item.setNewNotice(jo.optString("tweet_praise_num").trim());
				item.setNewHomework(jo.optString("tweet_comment_num").trim());
				item.setNewExam(jo.optString("tweet_is_retract").trim());
				item.setNewMessage(jo.optString("praise_id_list").trim());
				item.setNewScore(jo.optString("tweet_news_str").trim());
				item.setNewActivity(jo.optString("tweet_id").trim());
				item.setNewLeave(jo.optString("tweet_img").trim());
				item.setNewReward(jo.optString("comment_id_list").trim());
				item.setNewDiscussion(jo.optString("tweet_content").trim());

				items.add(item);
			}

			// Entries are only attached when at least one was parsed; otherwise a fresh empty bean
			// is returned.
			if(items.size() <= 0)
				return new UserIsNewBeanList();

			result.setItems(items);
			result.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new UserIsNewBeanList();
		}
		//如果得到的为空
		if(result == null || result.getList().size() <= 0) {
			result =  new UserIsNewBeanList();
		}
		return result;
	}

	/**
	 * 学生的课程信息列表
	 * @param json
	 * @return
	 */
	public static UserStudentDetailBeanList parseStudentLessonInfoList(String json) {
		// Reads data.s_lesson_info_list; as with the other detail lists, an empty parse returns a
		// fresh empty bean.
		UserStudentDetailBeanList result = new UserStudentDetailBeanList();
		List<UserStudentDetailBean> items = new ArrayList<UserStudentDetailBean>();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(!StringUtils.isEmpty(jobject.optString("s_lesson_info_list"))) {
				JSONArray jsonArray= jobject.getJSONArray("s_lesson_info_list");

				if(jsonArray == null)
					return new UserStudentDetailBeanList();


				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					UserStudentDetailBean item = new UserStudentDetailBean();

					// lesson_day is kept in studentName, lesson_name in studentNo and
					// teach_type_str in className.
					item.setStudentName(jo.optString("lesson_day").trim());
					item.setStudentNo(jo.optString("lesson_name").trim());
					item.setClassName(jo.optString("teach_type_str").trim());

					items.add(item);
				}
			}

			if(items.size() <= 0)
				return new UserStudentDetailBeanList();

			result.setItems(items);
			result.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new UserStudentDetailBeanList();
		}
		//如果得到的为空
		if(result == null || result.getList().size() <= 0) {
			result =  new UserStudentDetailBeanList();
		}
		return result;
	}

	/**
	 * 学生列表
	 * @param json
	 * @return
	 */
	public static StudentListBeanList parseStudentList(String json, CharacterParser characterParser) {
		// Builds a contact-style student list in which each student gets a display name and a
		// single uppercase letter used as its section key.
		StudentListBeanList result = new StudentListBeanList();
		ArrayList<StudentListBean> items = new ArrayList<StudentListBean>();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(!StringUtils.isEmpty(jobject.optString("s_info_list"))) {
				JSONArray jsonArray= jobject.getJSONArray("s_info_list");

				if(jsonArray == null)
					return new StudentListBeanList();


				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					StudentListBean item = new StudentListBean();

					// username and remark are read once because each feeds two places: the bean's
					// own fields and the name chosen for the sort key.
					String username = jo.optString("username").trim();
					String remark = jo.optString("remark").trim();

					item.setId(jo.optString("student_id").trim());
					item.setName(username);
					// telephone is stored through setAvatar, remark through setPhone and
					// user_avatar through setClassName.
					item.setAvatar(jo.optString("telephone").trim());
					item.setPhone(remark);
					item.setClassName(jo.optString("user_avatar").trim());

					// A non-empty remark takes precedence over username for both the grade field
					// and the sort key. For example, username "Li" with remark "Amy" is sorted by
					// the pinyin of "Amy".
					String personName = username;
					if(!StringUtils.isEmpty(remark)) {
						personName = remark;
						item.setGrade(remark);
					}
					else {
						item.setGrade(username);
					}

					// 姓名进行拼音处理
					String pinyin = characterParser.toPinyin(personName);

					// Only the first pinyin character counts. It is uppercased and kept if it is A
					// to Z, otherwise the student goes under "#"; an empty pinyin also gives "#".
					// For pinyin "zhangsan" the key is "Z". characterParser must not be null,
					// since a NullPointerException is not caught by the JSONException handler.
					if(!StringUtils.isEmpty(pinyin)) {
						String sortString = pinyin.substring(0, 1).toUpperCase();
						if (sortString.matches("[A-Z]")) {
							item.setRemark(sortString.toUpperCase());
						}else{
							item.setRemark("#");
						}
					} else {
						item.setRemark("#");
					}


					items.add(item);
				}
			}

			if(items.size() <= 0)
				return new StudentListBeanList();

			// This bean uses setStudents and setStudentList rather than the setItems pair used
			// elsewhere.
			result.setStudents(items);
			result.setStudentList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new StudentListBeanList();
		}
		//如果得到的为空
		if(result == null || result.getList().size() <= 0) {
			result =  new StudentListBeanList();
		}
		return result;
	}

	/**
	 * 个人信息内容
	 * @param json
	 * @return
	 */
	public static PersonalProfileBean parsePersonalProfile(String json) {

		// Returns null when data or data.user is missing and also on any parse error, so a null
		// result does not tell absence apart from malformed input.
		PersonalProfileBean profile = new PersonalProfileBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject == null || !jsonObject.has("data"))
				return null;
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(jobject == null || !jobject.has("user"))
				return null;

			JSONObject jo = jobject.getJSONObject("user");

			// Profile fields are reused for differently named keys. For example, userSex goes to
			// major, realname to birthday, teach_age to qualification, inviteKey to wechat and
			// telephone to remark, so edit both sides together.
			profile.setId(jo.optString("userId").trim());
			profile.setMajor(jo.optString("userSex").trim());
			profile.setBirthday(jo.optString("realname").trim());
			profile.setWebsite(jo.optString("introduce_short").trim());
			profile.setCompany(jo.optString("introduce").trim());
			profile.setPhone(jo.optString("introduce_personal_achiev").trim());
			profile.setGender(jo.optString("introduce_teaching_ideas").trim());
			profile.setCity(jo.optString("introduce_teaching_achiev").trim());
			profile.setHobby(jo.optString("identity").trim());
			profile.setSignature(jo.optString("teachingAddress").trim());
			profile.setQualification(jo.optString("teach_age").trim());
			profile.setWechat(jo.optString("inviteKey").trim());
			profile.setQq(jo.optString("teachingRange").trim());
			profile.setWeibo(jo.optString("teachingTypes").trim());
			profile.setRemark(jo.optString("telephone").trim());
			profile.setJob(jo.optString("personalExperience").trim());
			profile.setVideo(jo.optString("graduateInstitutions").trim());
			profile.setNote(jo.optString("educationalBackground").trim());


			//userBanner
			JSONObject javabean = jo.getJSONObject("user_Banner");
			String tempAddress = javabean.optString("prefix").trim();
			// user_Banner and userAvatar are both required objects. The banner's url and key fill
			// email and backupEmail, and the avatar's url and key fill avatar and name.
			profile.setEmail(javabean.optString("url").trim());
			profile.setBackupEmail(javabean.optString("key").trim());

			//userAvatar
			javabean = jo.getJSONObject("userAvatar");
			tempAddress = javabean.optString("prefix").trim();
			profile.setAvatar(javabean.optString("url").trim());
			profile.setName(javabean.optString("key").trim());

		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return profile;
	}

	/**
	 * 动态详情
	 * @param json
	 * @return
	 */
	public static Friend parseTweetDetail(String json) {
		// Works in two passes. First it pulls the tweet, praise and comment values out of
		// data.tweetDetail as text, then it parses each text again as JSON. optString serializes
		// nested objects and arrays, so this works whether the server sends them nested or as JSON
		// strings.
		String tweet = "";
		String praise = "";
		String comment = "";

		Friend parsedFriend = new Friend();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject == null || !jsonObject.has("data"))
				return null;

			JSONObject jobjdata = jsonObject.getJSONObject("data");
			if(jobjdata == null || !jobjdata.has("tweetDetail"))
				return null;

			JSONObject tweetDetail = jobjdata.getJSONObject("tweetDetail");
			tweet = tweetDetail.optString("tweet").trim();
			praise = tweetDetail.optString("praise").trim();
			comment = tweetDetail.optString("comment").trim();
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return null;
		}

		// Any error in this second pass returns null without logging, while failures in the first
		// pass are logged.
		try {
			JSONObject jsonObject = new JSONObject(tweet);
			JSONArray jsonPArray= new JSONArray(praise);
			// praise and comment must both be arrays; an empty string for either makes the
			// constructor throw and the whole detail becomes null.
			JSONArray jsonCArray= new JSONArray(comment);

			// The tweet's content is kept in grade, realname in remark, className in city, user_id
			// in content, shareUrl in createTime and resourceType in nickname; isPraise defaults
			// to false and id to 0.
			parsedFriend.setAvatarUrl(jsonObject.optString("img_path").trim());
			parsedFriend.setGrade(jsonObject.optString("content").trim());
			parsedFriend.setCode(jsonObject.optInt("id"));
			parsedFriend.setRemark(jsonObject.optString("realname").trim());
			parsedFriend.setCity(jsonObject.optString("className").trim());
			parsedFriend.setAddress(jsonObject.optString("location").trim());
			parsedFriend.setContent(jsonObject.optString("user_id").trim());
			parsedFriend.setOnline(jsonObject.optBoolean("isPraise", false));
			parsedFriend.setResourceList(jsonObject.optString("resourceList").trim());
			parsedFriend.setCreateTime(jsonObject.optString("shareUrl").trim());
			parsedFriend.setNickname(jsonObject.optString("resourceType").trim());
			// create_time is re-parsed as an object and its time value stored as subject, so a
			// missing create_time fails the whole detail.
			String createTimeText= jsonObject.optString("create_time").trim();
			JSONObject jobject = new JSONObject(createTimeText);
			parsedFriend.setSubject(jobject.optString("time").trim());


			// Likers are folded into two strings: names joined by ", " after StringUtils masks
			// those it selects, and ids joined by ",". Two likers with ids 5 and 8 give "5,8"; no
			// likers give two empty strings.
			String praiseNames = "";
			String praiseIds = "";
			for(int i=0; i < jsonPArray.length(); i++) {
				JSONObject jo = jsonPArray.getJSONObject(i);
				String tempStr = jo.optString("username").trim();
				tempStr = StringUtils.shouldMask(tempStr)?StringUtils.mask(tempStr):tempStr;
				praiseNames = praiseNames + (StringUtils.isEmpty(praiseNames)?"":", ") + tempStr;
				praiseIds = praiseIds + (StringUtils.isEmpty(praiseIds)?jo.optString("user_id").trim():("," + jo.optString("user_id")));
			}

			parsedFriend.setSignature(praiseNames);
			parsedFriend.setLastMessage(praiseIds);

			//comment
			ArrayList<Reply> replies = new ArrayList<Reply>();
			// Each comment becomes a Reply: author goes to userId, user_id to friendId, realname
			// to sendName and comments to replyName.
			for(int i=0; i < jsonCArray.length(); i++) {
				Reply reply = new Reply();
				JSONObject jo = jsonCArray.getJSONObject(i);
				reply.setContent(jo.optString("content").trim());
				reply.setId(jo.optString("id").trim());
				reply.setUserId(jo.optString("author").trim());
				reply.setFriendId(jo.optString("user_id").trim());
				reply.setSendName(jo.optString("realname").trim());
				reply.setReplyName(jo.optString("comments").trim());

				replies.add(reply);
			}
			parsedFriend.setReplies(replies);


		} catch (JSONException e) {
			return null;
		}
		return parsedFriend;
	}

	/**
	 * 发布动态后返回的动态ID
	 * @param json
	 * @return
	 */
	public static Friend parseTweetId(String json) {
		// Walks data.tweet.tweet to reach the new tweet's id. If any level is missing, the
		// untouched bean is returned, and a parse error also returns it, logged, instead of null.
		Friend parsedFriend = new Friend();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject == null || !jsonObject.has("data"))
				return parsedFriend;

			JSONObject jobject = jsonObject.getJSONObject("data");

			if(jobject == null || !jobject.has("tweet"))
				return parsedFriend;
			JSONObject jobtweet = jobject.getJSONObject("tweet");

			if(jobtweet == null || !jobtweet.has("tweet"))
				return parsedFriend;
			JSONObject tweetJson = jobtweet.getJSONObject("tweet");

			// optInt gives 0 when id is absent or not numeric, so a code of 0 means no id was
			// found.
			parsedFriend.setCode(tweetJson.optInt("id"));
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
		}
		return parsedFriend;
	}

	/**
	 * 地区列表
	 * @param json
	 * @return
	 */
	public static CityAreaBeanList parseCityAreaList(String json) {
		// Reads data.citylist. A missing data key returns this bean as constructed, while an empty
		// list or an error returns a fresh one.
		CityAreaBeanList result = new CityAreaBeanList();
		ArrayList<CityAreaBean> items = new ArrayList<CityAreaBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(jobject == null)
				return result;

			if(!StringUtils.isEmpty(jobject.optString("citylist"))) {
				JSONArray jsonArray= jobject.getJSONArray("citylist");

				if(jsonArray == null)
					return new CityAreaBeanList();


				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					CityAreaBean item = new CityAreaBean();

					// description is kept in areaId, id in areaName, name in parentId and
					// parent_id in areaLevel; readers must use this pairing to rebuild the area
					// tree.
					item.setAreaId(jo.optString("description").trim());
					item.setAreaName(jo.optString("id").trim());
					item.setParentId(jo.optString("name").trim());
					item.setAreaLevel(jo.optString("parent_id").trim());


					items.add(item);
				}
			}

			if(items.size() <= 0)
				return new CityAreaBeanList();

			result.setAreas(items);
			result.setAreaList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new CityAreaBeanList();
		}
		//如果得到的为空
		if(result == null || result.getAreas().size() <= 0) {
			result =  new CityAreaBeanList();
		}
		return result;
	}

	/**
	 * 认证信息
	 * @param json
	 * @return
	 */
	public static AutherMessBean parseAuthMessage(String json) {
		// data must be an array whose positions decide the meaning. Entry 0 is ID card
		// verification, 1 teacher certification, 2 the background record and 3 the qualification
		// certificates; entries beyond 3 are read but ignored.
		AutherMessBean profile = new AutherMessBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject == null || !jsonObject.has("data")) {
				return null;
			}
			JSONArray dataArray = jsonObject.getJSONArray("data");
			if(dataArray == null)
				return null;
			for(int i=0; i < dataArray.length(); i++) {
				JSONObject jo = dataArray.getJSONObject(i);

				//身份证认证
				if(i == 0) {
					// idStatus is stored untrimmed in nickName. Each image object present adds its
					// url and key: the hand-held photo fills title and phone, the front fills
					// major and avatarUrl, and the back fills school and realName.
					profile.setNickName(jo.optString("idStatus"));

					// idMap itself is required for entry 0, because getJSONObject throws when it
					// is missing and the whole method then returns null; only the three image keys
					// inside it are optional.
					JSONObject javabean = jo.getJSONObject("idMap");
					if(javabean != null && javabean.has("idCardHandUpload")) {
						JSONObject picture = javabean.getJSONObject("idCardHandUpload");
						profile.setTitle(picture.optString("url").trim());
						profile.setPhone(picture.optString("key").trim());
					}
					if(javabean != null && javabean.has("idCardFrontUpload")) {
						JSONObject picture = javabean.getJSONObject("idCardFrontUpload");
						profile.setMajor(picture.optString("url").trim());
						profile.setAvatarUrl(picture.optString("key").trim());
					}
					if(javabean != null && javabean.has("idCardBackUpload")) {
						JSONObject picture = javabean.getJSONObject("idCardBackUpload");
						profile.setSchool(picture.optString("url").trim());
						profile.setRealName(picture.optString("key").trim());
					}
				} else if(i == 1) {
					//教师认证
					profile.setAddress(jo.optString("teacherdStatus"));

					// teacherdMap is required as well; its optional teacher object supplies url
					// and key for intro and qq.
					JSONObject javabean = jo.getJSONObject("teacherdMap");
					if(javabean != null && javabean.has("teacher")) {
						javabean = javabean.getJSONObject("teacher");
						profile.setIntro(javabean.optString("url").trim());
						profile.setQq(javabean.optString("key").trim());
					}
				} else if(i == 2) {
					//状态:bgStatus
					profile.setWebsite(jo.optString("bgStatus"));

					// bgMap is required; its optional record object fills lastLogin and weixin,
					// while bgStatus goes to website.
					JSONObject javabean = jo.getJSONObject("bgMap");
					if(javabean != null && javabean.has("record")) {
						javabean = javabean.getJSONObject("record");
						profile.setLastLogin(javabean.optString("url").trim());
						profile.setWeixin(javabean.optString("key").trim());
					}
				} else if(i == 3) {
					//状态:qualcertStatus
					profile.setCreateTime(jo.optString("qualcertStatus"));

					// qualCertification is optional. Any error reading it leaves resultArray null
					// and tags empty instead of failing the whole parse.
					JSONObject javabean = jo.getJSONObject("qualcertMap");
					JSONArray resultArray = null;
					try {
						resultArray= javabean.getJSONArray("qualCertification");
					} catch (Exception e) {
						resultArray = null;
					}
					List<String> tags = new ArrayList<String>();
					if(resultArray != null) {
						for(int j=0; j < resultArray.length(); j++) {
							// Entries without a pic object are skipped and a pic that fails to
							// read is ignored, so tags hold only the urls that were read. An entry
							// that is not an object still throws through to the outer handler.
							JSONObject ja = resultArray.getJSONObject(j);
							if(ja == null || !ja.has("pic"))
								continue;
							try {
								JSONObject jd = ja.getJSONObject("pic");
								tags.add(jd.optString("url").trim());
							} catch (Exception e) {
							}
						}
					}
					// tags is assigned a list even when no certificate was read, so callers on
					// this path never see it unset.
					profile.setTags(tags);
				}
			}

		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return profile;
	}

	/**
	 * 一对一讲课详情
	 * @param json
	 * @return
	 */
	public static OnebyOneLessonDetailBean parseOneByOneLessonDetail(String json) {
		// Requires data.lessoninf, including its start_time and end_time objects; any missing part
		// returns null, as does malformed text.
		OnebyOneLessonDetailBean detail = new OnebyOneLessonDetailBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data")) {
				return null;
			}
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(jobject == null )
				return null;
			JSONObject jobjectlessoninf = jobject.getJSONObject("lessoninf");

			if(jobjectlessoninf == null )
				return null;

			// class_address is kept in lessonId, eva_status in teacherName, lesson_name in price,
			// lesson_status in subject, the teacher's id and name in startTime and endTime, and
			// enroll_time in status.
			detail.setLessonId(jobjectlessoninf.optString("class_address").trim());
			detail.setTeacherName(jobjectlessoninf.optString("eva_status").trim());
			detail.setPrice(jobjectlessoninf.optString("lesson_name").trim());
			detail.setSubject(jobjectlessoninf.optString("lesson_status").trim());
			detail.setStartTime(jobjectlessoninf.optString("t_id").trim());
			detail.setEndTime(jobjectlessoninf.optString("t_name").trim());
			detail.setAddress(jobjectlessoninf.optString("teach_type").trim());
			detail.setIntro(jobjectlessoninf.optString("order_seq").trim());
			detail.setPhoto(jobjectlessoninf.optString("student_id").trim());
			detail.setPhone(jobjectlessoninf.optString("student_name").trim());
			detail.setEmail(jobjectlessoninf.optString("t_avatar").trim());
			detail.setRemark(jobjectlessoninf.optString("student_avatar").trim());
			detail.setStatus(jobjectlessoninf.optString("enroll_time").trim());

			// revisable is kept as an int in duration and defaults to 0 when absent or not
			// numeric.
			detail.setDuration(jobjectlessoninf.optInt("revisable", 0));

			JSONObject timeJson = jobjectlessoninf.getJSONObject("start_time");
			// The start time goes to grade and the end time to lessonName, without trim.
			detail.setGrade(timeJson.optString("time"));

			timeJson = jobjectlessoninf.getJSONObject("end_time");
			detail.setLessonName(timeJson.optString("time"));

		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return detail;
	}

	/**
	 * 一对多讲课详情
	 * @param json
	 * @return
	 */
	public static OnebyMoreLessonDetailBean parseOneByMoreLessonDetail(String json) {
		// Besides lessoninf and its two time objects, this requires lessoninf.student_list as an
		// array. Each student needs an enroll_time object, otherwise the whole detail becomes
		// null.
		OnebyMoreLessonDetailBean detail = new OnebyMoreLessonDetailBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data")) {
				return null;
			}
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(jobject == null )
				return null;
			JSONObject jobjectlessoninf = jobject.getJSONObject("lessoninf");

			if(jobjectlessoninf == null )
				return null;

			// class_address is kept in subject and class_name in teacher; the start and end times
			// go to time and place.
			detail.setSubject(jobjectlessoninf.optString("class_address").trim());
			detail.setTeacher(jobjectlessoninf.optString("class_name").trim());

			JSONObject timeJson = jobjectlessoninf.getJSONObject("start_time");
			detail.setTime(timeJson.optString("time"));

			timeJson = jobjectlessoninf.getJSONObject("end_time");
			detail.setPlace(timeJson.optString("time"));


			ArrayList<EnrollStudentBean> enrollStudents = new ArrayList<EnrollStudentBean>();
			JSONArray jsonArray=jobjectlessoninf.getJSONArray("student_list");
			if(jsonArray == null)
				return detail;

			for(int i=0; i < jsonArray.length(); i++) {
				JSONObject jo = jsonArray.getJSONObject(i);
				EnrollStudentBean enroll = new EnrollStudentBean();

				// Student fields are copied untrimmed into differently named setters, for example
				// userArea into phone, user_age into parentName, username into parentPhone and
				// userTelephone into address.
				enroll.setName(jo.optString("classAddress"));
				enroll.setPhone(jo.optString("userArea"));
				enroll.setGrade(jo.optString("userAvatar"));
				enroll.setSchool(jo.optString("userId"));
				enroll.setClassName(jo.optString("userSex"));
				enroll.setParentName(jo.optString("user_age"));
				enroll.setParentPhone(jo.optString("username"));
				enroll.setAddress(jo.optString("userTelephone"));
				JSONObject enrollTime = jo.getJSONObject("enroll_time");
				enroll.setStatus(enrollTime.optString("time"));

				enrollStudents.add(enroll);
			}

			detail.setStudents(enrollStudents);

		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return detail;
	}

	/**
	 * 已完成课程的详情
	 * @param json
	 * @return
	 */
	public static LessonCompletedDetailBeanList parseLessonCompletedDetail(String json) {
		// A successful parse always returns a one-element list: the single lesson is added even
		// when classinf4teacher is absent, in which case it has no fields set.
		LessonCompletedDetailBeanList list = new LessonCompletedDetailBeanList();
		ArrayList<LessonCompletedDetailBean>  items = new ArrayList<LessonCompletedDetailBean>();

		LessonCompletedDetailBean lesson = new LessonCompletedDetailBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return list;
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(!StringUtils.isEmpty(jobject.optString("classinf4teacher"))) {
				JSONObject jobjectclass = jobject.getJSONObject("classinf4teacher");

				// class_name is kept in duration, class_time_str in status, done_hour in subject,
				// order_seq in studentName, student_name in teacherName and telephone in endTime.
				lesson.setDuration(jobjectclass.optString("class_name").trim());
				lesson.setStatus(jobjectclass.optString("class_time_str").trim());
				lesson.setSubject(jobjectclass.optString("done_hour").trim());
				lesson.setLessonName(jobjectclass.optString("mode").trim());
				lesson.setAddress(jobjectclass.optString("order_cdate").trim());
				lesson.setGrade(jobjectclass.optString("order_num").trim());
				lesson.setStudentName(jobjectclass.optString("order_seq").trim());
				lesson.setStartTime(jobjectclass.optString("student_avatar").trim());
				lesson.setTeacherName(jobjectclass.optString("student_name").trim());
				lesson.setEndTime(jobjectclass.optString("telephone").trim());

				// lessonlist4teacher is required once classinf4teacher exists; without it the call
				// throws and an empty list bean comes back.
				JSONArray jsonArray = jobjectclass.getJSONArray("lessonlist4teacher");
				ArrayList<LessonCompletedDetailEvaBean> evaluations = new ArrayList<LessonCompletedDetailEvaBean>();
				if(jsonArray != null) {
					for(int i=0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);

						LessonCompletedDetailEvaBean evaluate = new  LessonCompletedDetailEvaBean();

						// Per-lesson rows keep sequence in lessonName, lesson_time_str in
						// evaluationScore, lesson_status in studentName and lesson_pay_status in
						// studentId.
						evaluate.setLessonName(jo.optString("sequence").trim());
						evaluate.setLessonDate(jo.optString("lesson_name").trim());
						evaluate.setEvaluationScore(jo.optString("lesson_time_str").trim());
						evaluate.setEvaluationComment(jo.optString("lesson_eva_content").trim());
						evaluate.setTeacherComment(jo.optString("lesson_eva_assess").trim());
						evaluate.setStudentName(jo.optString("lesson_status").trim());
						evaluate.setStudentId(jo.optString("lesson_pay_status").trim());

						evaluations.add(evaluate);
					}
				}

				lesson.setEvaluations(evaluations);
			}
			items.add(lesson);
			list.setItems(items);
			list.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			list = new LessonCompletedDetailBeanList();
		}
		return list;
	}

	//========================================每周数据填写================================================
	/**
	 * 解析classtimelist时间的分割线
	 * @param json
	 * @return
	 */
	public static ArrayList<ClassTimeList> fillClassTimeSegments(ArrayList<ClassTimeList> list, int whichone, String json) {
		// Marks half-hour slots of one day's schedule in place and returns the same list.
		// list.get(whichone).getTimes() must hold at least 27 ClassTimeBean entries and whichone
		// must be a valid index; otherwise an IndexOutOfBoundsException escapes, since only
		// JSONException is caught.
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return list;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(!StringUtils.isEmpty(jobject.optString("time_segments"))) {
				JSONArray jsonArray= jobject.getJSONArray("time_segments");

				for(int i=0; i < jsonArray.length(); i++) {
					LinkedList<Integer> queue = new LinkedList<Integer>();

					JSONObject jo = jsonArray.getJSONObject(i);

					// The starttime and endtime objects are required; a missing or non-numeric
					// time inside them counts as 0.
					long starttime = jo.getJSONObject("starttime").optLong("time",0);
					long endtime = jo.getJSONObject("endtime").optLong("time",0);

					//每半个小时遍历一次
					long interval = 30 * 60 * 1000;
					// Each segment is cut into whole half-hour slots of 1,800,000 ms and a partial
					// trailing slot is dropped. A segment from 0 to 5,400,000 gives count 3, one
					// lasting 45 minutes gives count 1, and an end before the start gives no
					// slots.
					long subtime = endtime - starttime;
					int count = (int)(subtime / interval);

					for(int j=0; j < count; j++) {
						// Slot j spans start + j*interval to start + (j+1)*interval, and it
						// matches only a ClassTimeBean whose start and end equal these bounds
						// exactly.
						long timestart =  starttime + interval * j;
						long timeend = starttime + interval * (j + 1);

						// The times list is fetched again for every slot but refers to the same
						// day; only its first 27 entries are searched, and every match among them
						// is updated.
						ArrayList<ClassTimeBean> timelist = list.get(whichone).getTimes();
						for(int k=0; k < 27; k++) {
							ClassTimeBean classTime = timelist.get(k);
							if(timestart!= classTime.getStartTime() || timeend != classTime.getEndTime())
								continue;

							// Segment attributes are packed into the slot bean. countLesson goes
							// to endSection, mode to type and time_status (default 1) to
							// startSection; the class and lesson ids go to startClock and
							// endClock, sequence (default 1) to courseId and canSelect (default 1)
							// to weekDay.
							classTime.setEndSection(jo.optInt("countLesson", 0));
							classTime.setType(jo.optInt("mode", 0));
							classTime.setStartSection(jo.optInt("time_status", 1));
							classTime.setStartClock(jo.optString("class_id").trim());//班级的唯一标识
							classTime.setEndClock(jo.optString("lesson_id").trim());//课的唯一标识
							classTime.setCourseId(jo.optInt("sequence", 1));//课程顺序
							classTime.setWeekDay(jo.optInt("canSelect", 1));

							// Removing and re-inserting at k keeps the entry in the same position,
							// so the remaining indices of the 27-slot scan still line up.
							timelist.remove(k);
							timelist.add(k, classTime);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A failure partway through keeps the slots already marked, and the list is returned
			// with those partial updates.
			Log.e(logTag, "解析json失败", e);
		}
		return list;
	}

	//========================================老师信息================================================
	/**
	 * 老师列表信息
	 * @param json
	 * @return
	 */
	public static CommentList parseTeacherShortList(String json) {
		// Teacher summaries are stored in generic Comment beans. Each entry needs a location
		// object with latitude, longitude and location_name, otherwise the whole list is
		// discarded.
		CommentList result = new CommentList();
		ArrayList<Comment> items = new ArrayList<Comment>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(!StringUtils.isEmpty(jobject.optString("teachershortlist"))) {
				JSONArray jsonArray= jobject.getJSONArray("teachershortlist");
				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					Comment item = new Comment();

					// user_banner is kept in id, classtype in authorId, price_str in author,
					// realname in pubDate, distance in content, comment_num in catalog, heat_index
					// in title, recommend_index in replyCount, user_id in reference and user_sex
					// in sign.
					item.setId(jo.optString("user_banner").trim());
					item.setAuthorId(jo.optString("classtype").trim());
					item.setAuthor(jo.optString("price_str").trim());
					item.setPortrait(jo.optString("introduce_short").trim());
					item.setPubDate(jo.optString("realname").trim());
					item.setContent(jo.optString("distance").trim());
					item.setCatalog(jo.optString("comment_num").trim());
					item.setTitle(jo.optString("heat_index").trim());
					item.setReplyCount(jo.optString("recommend_index").trim());
					item.setReference(jo.optString("user_id").trim());
					item.setSign(jo.optString("user_sex").trim());

					JSONObject jobobjSub = jo.getJSONObject("location");
					// The location values stay strings: latitude in quote, longitude in blogUrl
					// and the place name in link.
					item.setQuote(jobobjSub.optString("latitude").trim());
					item.setBlogUrl(jobobjSub.optString("longitude").trim());
					item.setLink(jobobjSub.optString("location_name").trim());

					items.add(item);
				}
			}

			result.setComments(items);
			result.setCommentList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			result = new CommentList();
		}
		return result;
	}

	/**
	 * 朋友圈内容
	 * @param json
	 * @return
	 */
	public static FriendList parseTweetList(String json) {
		FriendList result = new FriendList();
		ArrayList<Friend> items = new ArrayList<Friend>();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");
			// Besides parsing the feed, this updates the stored user. A non-empty teacherStatus
			// that differs from the user's saved studentNo is written back through
			// AppContext.updateUser before any tweet is read, even if the tweet list later fails
			// to parse.
			String newStudentNo = jobject.optString("teacherStatus").trim();
			if(!StringUtils.isEmpty(newStudentNo)) {
				String oldStudentNo = AppContext.getInstance().loadUser().getStudentNo();
				// An empty saved value counts as different, so a non-empty status is stored the
				// first time one arrives.
				if(StringUtils.isEmpty(oldStudentNo) || !newStudentNo.equals(oldStudentNo)) {
					User user = AppContext.getInstance().loadUser();
					user.setStudentNo(newStudentNo);
					AppContext.getInstance().updateUser(user);
				}
			}

			if(!StringUtils.isEmpty(jobject.optString("tweetList"))) {
				JSONArray jsonArray= jobject.getJSONArray("tweetList");

				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					Friend item = new Friend();

					// Each entry carries tweet, praise and comment as text or nested JSON, which
					// is re-parsed below exactly as in parseTweetDetail.
					String tweet = jo.optString("tweet").trim();
					String praise = jo.optString("praise").trim();
					String comment = jo.optString("comment").trim();

					// This inner try isolates one entry: a failure stops filling the item but it
					// is still added to the list, possibly with only some fields set.
					try {
						JSONObject jsonObject_sub = new JSONObject(tweet);
						JSONArray jsonPArray= new JSONArray(praise);
						JSONArray jsonCArray= new JSONArray(comment);
						item.setAvatarUrl(jsonObject_sub.optString("img_path").trim());
						item.setGrade(jsonObject_sub.optString("content").trim());
						item.setCode(jsonObject_sub.optInt("id"));
						item.setRemark(jsonObject_sub.optString("realname").trim());
						item.setCity(jsonObject_sub.optString("className").trim());
						item.setAddress(jsonObject_sub.optString("location").trim());
						item.setContent(jsonObject_sub.optString("user_id").trim());
						item.setOnline(jsonObject_sub.optBoolean("isPraise", false));
						item.setCreateTime(jsonObject_sub.optString("shareUrl").trim());
						item.setNickname(jsonObject_sub.optString("resourceType").trim());
						// The call only checks that resourceList is an array. If it is not,
						// filling stops here and the item keeps no creation time, likers or
						// replies.
						jsonObject_sub.getJSONArray("resourceList");
						item.setNickname(jsonObject_sub.optString("resourceType").trim());
						item.setResourceList(jsonObject_sub.optString("resourceList").trim());

						//tweet的create_time是创建时间
						String createTimeText= jsonObject_sub.optString("create_time").trim();
						JSONObject timeObject = new JSONObject(createTimeText);
						item.setSubject(timeObject.optString("time").trim());

						// Liker names are joined with ", " after masking and ids with ","; two
						// likers with ids 3 and 4 give "3,4".
						String praiseNames = "";
						String praiseIds = "";
						for(int j=0; j < jsonPArray.length(); j++) {
							JSONObject liker = jsonPArray.getJSONObject(j);
							String tempStr = liker.optString("username").trim();
							tempStr = StringUtils.shouldMask(tempStr)?StringUtils.mask(tempStr):tempStr;
							praiseNames = praiseNames + (StringUtils.isEmpty(praiseNames)?"":", ") + tempStr;
							praiseIds = praiseIds + (StringUtils.isEmpty(praiseIds)?liker.optString("user_id").trim():("," + liker.optString("user_id")));
						}

						item.setSignature(praiseNames);
						item.setLastMessage(praiseIds);

						ArrayList<Reply> replies = new ArrayList<Reply>();
						for(int k=0; k < jsonCArray.length(); k++) {
							Reply reply = new Reply();
							JSONObject jobReply = jsonCArray.getJSONObject(k);
							reply.setContent(jobReply.optString("content").trim());
							reply.setId(jobReply.optString("id").trim());
							reply.setUserId(jobReply.optString("author").trim());
							reply.setFriendId(jobReply.optString("user_id").trim());
							reply.setSendName(jobReply.optString("realname").trim());
							reply.setReplyName(jobReply.optString("comments").trim());

							replies.add(reply);
						}
						item.setReplies(replies);

					} catch (JSONException e) {

					}

					items.add(item);
				}
			}
			// Items whose inner parse failed are included, so the list length equals the number of
			// tweetList entries.
			result.setFriends(items);
			result.setFriendList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			result = new FriendList();
		}
		return result;
	}

	//========================================课表信息================================================
	/**
	 * 课程信息的列表，按今天和明天分开
	 * @param json
	 * @return
	 */
	public static LessonBeanList parseLessonShortListSorted(String json) {
		// Parses data.lessoninfshort and groups the lessons into today and the rest, filling an
		// empty group with a placeholder.
		LessonBeanList result = new LessonBeanList();
		ArrayList<LessonBean> lessons = new ArrayList<LessonBean>();
		ArrayList<LessonBean> todayLessons = new ArrayList<LessonBean>();
		ArrayList<LessonBean> tomorrowLessons = new ArrayList<LessonBean>();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(!StringUtils.isEmpty(jobject.optString("lessoninfshort"))) {
				JSONArray jsonArray= jobject.getJSONArray("lessoninfshort");

				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					LessonBean lesson = new LessonBean();

					// start_time and end_time are required objects; a missing one throws and the
					// method falls through to the error branch with the groups built so far.
					JSONObject timeJson = jo.getJSONObject("start_time");
					String lessondate = timeJson.optString("time").trim();

					// The start time text is kept in lessonName and then parsed as a long to
					// decide which group the lesson joins.
					lesson.setLessonName(lessondate);
					lesson.setStatus(jo.optString("lesson_name").trim()); // 课程名称
					lesson.setLessonType(jo.optString("lesson_status").trim()); // 状态
					lesson.setRemark(jo.optString("lesson_id").trim());
					lesson.setStartTime(jo.optString("t_avatar").trim());
					lesson.setAddress(jo.optString("t_id").trim());
					lesson.setEndTime(jo.optString("t_name").trim());

					timeJson = jo.getJSONObject("end_time");
					lesson.setTeacherName(timeJson.optString("time").trim());

					//分开展示
					long time = 0;
					// An empty start time counts as 0. A non-numeric one makes Long.parseLong
					// throw NumberFormatException, which the JSONException handler does not catch.
					if(lessondate != null && !lessondate.equals(""))
						time = Long.parseLong(lessondate);

					// Lessons are split by StringUtils.isToday: matches are tagged "today" and
					// every other lesson, past or future, is tagged "tomorrow".
					if(StringUtils.isToday(time)) {
						lesson.setPrice("today");
						todayLessons.add(lesson);
					}
					else {
						lesson.setPrice("tomorrow");
						tomorrowLessons.add(lesson);
					}
				}
			}

			//加入今天的课程，没有则加入占位课程
			if(todayLessons.size() > 0) {
				// Today's group comes first, then the other group, and an empty group is replaced
				// by one placeholder. After a normal parse or a JSONException the result has at
				// least two entries; with one lesson today and none otherwise it is that lesson
				// followed by a placeholder.
				for(int i=0; i < todayLessons.size(); i++) {
					lessons.add(todayLessons.get(i));
				}
			} else {
				lessons.add(createExcessLesson());
			}

			//加入明天的课程，没有则加入占位课程
			if(tomorrowLessons.size() > 0) {
				for(int i=0; i < tomorrowLessons.size(); i++) {
					lessons.add(tomorrowLessons.get(i));
				}
			} else {
				lessons.add(createExcessLesson());
			}

			result.setLessons(lessons);
			result.setLessonList(lessons);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			// On a parse error the lessons gathered before the failure are kept and grouped the
			// same way, so the screen still receives both groups.
			if(todayLessons.size() > 0) {
				for(int i=0; i < todayLessons.size(); i++) {
					lessons.add(todayLessons.get(i));
				}
			} else {
				lessons.add(createExcessLesson());
			}
			if(tomorrowLessons.size() > 0) {
				for(int i=0; i < tomorrowLessons.size(); i++) {
					lessons.add(tomorrowLessons.get(i));
				}
			} else {
				lessons.add(createExcessLesson());
			}

			result.setLessons(lessons);
			result.setLessonList(lessons);
		}
		return result;
	}

	/**
	 * 没有课程时用于占位的课程
	 * @return
	 */
	private static LessonBean createExcessLesson() {
		// Builds the filler entry used when a group has no lessons. Its price value "excess" sets
		// it apart from real lessons, which carry "today", "tomorrow" or "no_excess"; the other
		// values are fixed placeholders.
		LessonBean noTime = new LessonBean();
		noTime.setLessonName("1440489600000");
		noTime.setStatus("excessName");
		noTime.setLessonType("0");
		noTime.setRemark("123456");
		noTime.setStartTime("");
		noTime.setAddress("1000");
		noTime.setEndTime("teacherName");
		noTime.setTeacherName("1440507600000");
		noTime.setPrice("excess");
		return noTime;
	}

	/**
	 * 课程信息的列表
	 * @param json
	 * @return
	 */
	public static LessonBeanList parseLessonShortList(String json) {
		// Same fields as the sorted variant but without grouping; every real lesson is tagged
		// "no_excess".
		LessonBeanList result = new LessonBeanList();
		ArrayList<LessonBean> lessons = new ArrayList<LessonBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(!StringUtils.isEmpty(jobject.optString("lessoninfshort"))) {
				JSONArray jsonArray= jobject.getJSONArray("lessoninfshort");

				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					LessonBean lesson = new LessonBean();

					JSONObject timeJson = jo.getJSONObject("start_time");
					lesson.setLessonName(timeJson.optString("time").trim());
					lesson.setStatus(jo.optString("lesson_name").trim()); // 课程名称
					lesson.setLessonType(jo.optString("lesson_status").trim()); // 状态
					lesson.setRemark(jo.optString("lesson_id").trim());
					lesson.setStartTime(jo.optString("t_avatar").trim());
					lesson.setAddress(jo.optString("t_id").trim());
					lesson.setEndTime(jo.optString("t_name").trim());
					lesson.setPrice("no_excess");

					timeJson = jo.getJSONObject("end_time");
					lesson.setTeacherName(timeJson.optString("time").trim());

					lessons.add(lesson);
				}
			}

			// An empty result gets exactly one placeholder, so the list handed to the setters is
			// never empty.
			if(lessons == null || lessons.size() <= 0) {
				lessons.add(createExcessLesson());
			}

			result.setLessons(lessons);
			result.setLessonList(lessons);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			// On failure any partial results are cleared, so the caller gets only the placeholder.
			lessons .clear();
			if(lessons == null || lessons.size() <= 0) {
				lessons.add(createExcessLesson());
			}
			result.setLessons(lessons);
			result.setLessonList(lessons);
		}
		return result;
	}

	/**
	 * 消息的内容
	 * @param json
	 * @return
	 */
	public static MessageBeanList parseMessageList(String json) {
		// Reads data.messageshortlist. Each entry needs a createtime object, and an empty parse is
		// replaced by a fresh bean.
		MessageBeanList result = new MessageBeanList();
		ArrayList<MessageBean> items = new ArrayList<MessageBean>();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(!StringUtils.isEmpty(jobject.optString("messageshortlist"))) {
				JSONArray jsonArray= jobject.getJSONArray("messageshortlist");

				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					MessageBean item = new MessageBean();

					// id is kept in title, status in sendTime, title in sender, type in content
					// and the creation time in receiver.
					item.setTitle(jo.optString("id").trim());
					item.setSendTime(jo.optString("status").trim());
					item.setSender(jo.optString("title").trim());
					item.setContent(jo.optString("type").trim());
					item.setReceiver(jo.getJSONObject("createtime").optString("time").trim());

					items.add(item);
				}
			}
			result.setItems(items);
			result.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new MessageBeanList();
		}
		//如果得到的为空
		if(result == null || result.getList().size() <= 0) {
			result =  new MessageBeanList();
		}
		return result;
	}

	/**
	 * 课程订单信息
	 * @param json
	 * @return
	 */
	public static LessonOrderBeanList parseClassOrderList(String json) {
		// Reads data.classorderlist, with the same field pairing as parseClassOrder minus the
		// refund phone.
		LessonOrderBeanList result = new LessonOrderBeanList();
		ArrayList<LessonOrderBean> items = new ArrayList<LessonOrderBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(!StringUtils.isEmpty(jobject.optString("classorderlist"))) {
				JSONArray jsonArray= jobject.getJSONArray("classorderlist");

				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					LessonOrderBean item = new LessonOrderBean();

					item.setDeleteFlag(jo.optString("class_address").trim()); //地址
					item.setRemark(jo.optString("class_note").trim());//介绍
					item.setStudentName(jo.optString("class_teach_type").trim());
					item.setPrice(jo.optString("class_title").trim());
					item.setLessonName(jo.optString("mode").trim());
					// order_id is kept in quantity, order_trade_no in amount, pay_hour in
					// orderStatus and price_real in updateTime.
					item.setQuantity(jo.optString("order_id").trim());
					item.setAmount(jo.optString("order_trade_no").trim());
					item.setOrderStatus(jo.optString("pay_hour").trim());
					item.setUpdateTime(jo.optString("price_real").trim());
					item.setCreateTime(jo.optString("price_total").trim());
					// price_total is written to both createTime and orderNo, and price_unit to
					// payTime.
					item.setOrderNo(jo.optString("price_total").trim());
					item.setPayTime(jo.optString("price_unit").trim());
					item.setTeacherName(jo.optString("status").trim());
					item.setLessonTime(jo.optString("t_avatar").trim());
					item.setLessonDate(jo.optString("t_id").trim());
					item.setClassroom(jo.optString("t_name").trim());
					item.setPayStatus(jo.optString("t_phone").trim());

					items.add(item);
				}
			}

			result.setItems(items);
			result.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new LessonOrderBeanList();
		}
		//如果得到的为空
		if(result == null || result.getList().size() <= 0) {
			result =  new LessonOrderBeanList();
		}
		return result;
	}

	/**
	 * 老师的班级课程设置
	 * @param json
	 * @return
	 */
	public static LessonSettingBeanList parseClassList4Teacher(String json) {
		LessonSettingBeanList list = new LessonSettingBeanList();
		ArrayList<LessonSettingBean>  items = new ArrayList<LessonSettingBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return list;
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(jobject.has("teacherStatus")) {
				// teacherStatus is kept on the list bean as message2 whenever the key exists, even
				// when the class list is empty.
				list.setMessage2(jobject.optString("teacherStatus").trim());
			}

			if(!StringUtils.isEmpty(jobject.optString("ClassList4Teacher"))) {
				JSONArray jsonArray= jobject.getJSONArray("ClassList4Teacher");
				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					LessonSettingBean item = new LessonSettingBean();

					// class_address is kept in semester, class_crowd in startTime, class_number in
					// endTime, estimated_time in remark, min_user_number in status, user_number in
					// extra, class_title in startDate, class_use_flg in endDate and mode in
					// weekDay.
					item.setSemester(jo.optString("class_address").trim());
					item.setStartTime(jo.optString("class_crowd").trim());
					item.setEndTime(jo.optString("class_number").trim());
					item.setRemark(jo.optString("estimated_time").trim());
					item.setStatus(jo.optString("min_user_number").trim());
					item.setExtra(jo.optString("user_number").trim());
					// class_id is the one value here copied without trim.
					item.setClassCode(jo.optString("class_id"));
					item.setStartDate(jo.optString("class_title").trim());
					item.setEndDate(jo.optString("class_use_flg").trim());
					item.setWeekDay(jo.optString("mode").trim());

					// teach_typeprice_json must be an array on every class; a missing one throws
					// and the method returns a fresh empty list.
					JSONArray jsonArraySub = jo.getJSONArray("teach_typeprice_json");
					if(jsonArraySub != null) {
						for(int j=0; j < jsonArraySub.length(); j++) {
							JSONObject h = jsonArraySub.getJSONObject(j);

							// Prices are routed by type: "1" to afternoonSetting, "2" to
							// morningSetting, "3" to eveningSetting and "4" to lessonDuration.
							// Other or empty types are skipped, and a repeated type overwrites the
							// earlier price.
							String type = h.optString("type");
							if(StringUtils.isEmpty(type))
								continue;

							// 按授课方式类型分别保存价格
							if(type.equals("1")) {
								item.setAfternoonSetting(h.optString("typeprice").trim());
							} else if(type.equals("2")) {
								item.setMorningSetting(h.optString("typeprice").trim());
							} else if(type.equals("3")) {
								item.setEveningSetting(h.optString("typeprice").trim());
							} else if(type.equals("4")) {
								item.setLessonDuration(h.optString("typeprice").trim());
							}
						}
					}

					items.add(item);
				}
			}
			list.setItems(items);
			list.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new LessonSettingBeanList();
		}
		//如果得到的为空
		if(list == null || list.getItems().size() < 0) {
			list =  new LessonSettingBeanList();
		}
		return list;
	}

	private static ArrayList<LessonSettingBean> buildMockLessonSettings() {
		ArrayList<LessonSettingBean> list = new ArrayList<LessonSettingBean>();
		for(int i = 0; i < 10; i ++) {
			LessonSettingBean lesson = new LessonSettingBean();

			lesson.setClassCode("015649831135");
			lesson.setMorningSetting("3000");
			lesson.setAfternoonSetting("2000");
			lesson.setEveningSetting("2000");
			lesson.setBreakDuration("10");
			lesson.setMaxLessons("8");
			lesson.setSemester("北京市朝阳区花家地");
			lesson.setSchoolYear("1444298236685");
			lesson.setTerm("1444299999995");

			if(i < 3) {
				lesson.setWeekDay("1");
				lesson.setStartDate("吉他初级入门第一期第一节");
				lesson.setEndDate("0");
			} else if(i < 6) {
				lesson.setWeekDay("2");
				lesson.setStartDate("吉他初级入门第一期第二节");
				lesson.setEndDate("1");
			} else {
				lesson.setWeekDay("3");
				lesson.setStartDate("吉他初级入门第一期第三节");
				lesson.setEndDate("0");
			}

			list.add(lesson);
		}
		return list;
	}

	/**
	 * 优惠券列表信息
	 * @param json
	 * @return
	 */
	public static CouponListBeanList parseCouponList(String json) {
		// Reads data.couponlist. Each coupon needs create_time, start_time and end_time objects,
		// otherwise the whole list is replaced by a fresh bean.
		CouponListBeanList couponList = new CouponListBeanList();
		ArrayList<CouponListBean> coupons = new ArrayList<CouponListBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return couponList;
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(!StringUtils.isEmpty(jobject.optString("couponlist"))) {
				JSONArray jsonArray= jobject.getJSONArray("couponlist");

				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					CouponListBean coupon = new CouponListBean();

					// coupon_name is kept in price, coupon_note in status, coupon_price in
					// validDate, id in title and type in useRange; the three times fill type,
					// condition and couponCode in that order.
					coupon.setPrice(jo.optString("coupon_name").trim());
					coupon.setStatus(jo.optString("coupon_note").trim());
					coupon.setValidDate(jo.optString("coupon_price").trim());
					coupon.setTitle(jo.optString("id").trim());
					coupon.setUseRange(jo.optString("type").trim());
					coupon.setType(jo.getJSONObject("create_time").optString("time").trim());
					coupon.setCondition(jo.getJSONObject("start_time").optString("time").trim());
					coupon.setCouponCode(jo.getJSONObject("end_time").optString("time").trim());

					coupons.add(coupon);
				}
			}
			couponList.setCoupons(coupons);
			couponList.setCouponList(coupons);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new CouponListBeanList();
		}
		//如果得到的为空
		if(couponList == null || couponList.getCoupons().size() < 0) {
			couponList =  new CouponListBeanList();
		}
		return couponList;
	}

	/**
	 * 收藏的列表
	 * @param json
	 * @return
	 */
	public static FavoritesListBeanList parseFavoritesList(String json) {
		// Reads data.favoriteslist; a parse error returns a fresh bean rather than the partial
		// list.
		FavoritesListBeanList result = new FavoritesListBeanList();
		ArrayList<FavoritesListBean> items = new ArrayList<FavoritesListBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(!StringUtils.isEmpty(jobject.optString("favoriteslist"))) {
				JSONArray jsonArray= jobject.getJSONArray("favoriteslist");

				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					FavoritesListBean item = new FavoritesListBean();

					// relavant_avatar is kept in teacher, relavant_id in title, relavant_introduce
					// in price, relavant_name in imageUrl and relavant_type in date.
					item.setTeacher(jo.optString("relavant_avatar").trim());
					item.setTitle(jo.optString("relavant_id").trim());
					item.setPrice(jo.optString("relavant_introduce").trim());
					item.setImageUrl(jo.optString("relavant_name").trim());
					item.setDate(jo.optString("relavant_type").trim());

					items.add(item);
				}
			}
			result.setFavorites(items);
			result.setFavoriteList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new FavoritesListBeanList();
		}
		//如果得到的为空
		if(result == null || result.getFavorites().size() < 0) {
			result =  new FavoritesListBeanList();
		}
		return result;
	}

	/**
	 * 消息详情内容
	 * @param json
	 * @return
	 */
	public static MessageDetailBean parseMessageDetail(String json) {

		// Returns a bean, never null, both for missing data and for errors. messagedetail and its
		// createtime object are required, and without them the bean is empty.
		MessageDetailBean result = new MessageDetailBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data")) {
				return result;
			}
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(jobject == null )
				return result;
			JSONObject jobjectInf = jobject.getJSONObject("messagedetail");

			if(jobjectInf == null )
				return result;

			// id is kept in title, content in sendTime, title in sender, type in content and the
			// creation time in receiver, the same pairing as the message list except for sendTime.
			result.setTitle(jobjectInf.optString("id").trim());
			result.setSendTime(jobjectInf.optString("content").trim());
			result.setSender(jobjectInf.optString("title").trim());
			result.setContent(jobjectInf.optString("type").trim());
			result.setReceiver(jobjectInf.getJSONObject("createtime").optString("time").trim());
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new MessageDetailBean();
		}
		return result;
	}

	/**
	 * 课程详情
	 * @param json
	 * @return
	 */
	public static LessonDetailBean parseLessonDetail(String json) {

		// Requires data.lessoninf with start_time and end_time objects; errors give an empty bean
		// instead of null.
		LessonDetailBean result = new LessonDetailBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");
			JSONObject jobjectInf = jobject.getJSONObject("lessoninf");

			// class_address is kept in grade, lesson_name in lessonTime, lesson_status in
			// classroom, the teacher's id and name in lessonDate and lessonName, teach_type in
			// status and eva_status in remark; the times go to teacherName and subject.
			result.setGrade(jobjectInf.optString("class_address").trim());
			result.setLessonTime(jobjectInf.optString("lesson_name").trim());
			result.setClassroom(jobjectInf.optString("lesson_status").trim());
			result.setLessonDate(jobjectInf.optString("t_id").trim());
			result.setLessonName(jobjectInf.optString("t_name").trim());
			result.setStatus(jobjectInf.optString("teach_type").trim());
			result.setRemark(jobjectInf.optString("eva_status").trim());

			JSONObject timeJson = jobjectInf.getJSONObject("start_time");
			result.setTeacherName(timeJson.optString("time").trim());

			timeJson = jobjectInf.getJSONObject("end_time");
			result.setSubject(timeJson.optString("time").trim());

		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new LessonDetailBean();
		}
		return result;
	}

	/**
	 * 课程订单详情
	 * @param json
	 * @return
	 */
	public static LessonOrderBean parseClassOrder(String json) {

		// Reads data.classorder with the list parser's pairing; refund_phone is the extra field
		// available only in this detail view.
		LessonOrderBean result = new LessonOrderBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");
			JSONObject jo = jobject.getJSONObject("classorder");

			result.setDeleteFlag(jo.optString("class_address").trim()); //地址
			result.setRemark(jo.optString("class_note").trim());//介绍
			result.setStudentName(jo.optString("class_teach_type").trim());
			result.setPrice(jo.optString("class_title").trim());
			result.setLessonName(jo.optString("mode").trim());
			result.setQuantity(jo.optString("order_id").trim());
			result.setAmount(jo.optString("order_trade_no").trim());
			result.setOrderStatus(jo.optString("pay_hour").trim());
			result.setUpdateTime(jo.optString("price_real").trim());
			result.setCreateTime(jo.optString("price_total").trim());
			result.setOrderNo(jo.optString("price_total").trim());
			result.setPayTime(jo.optString("price_unit").trim());
			result.setTeacherName(jo.optString("status").trim());
			result.setLessonTime(jo.optString("t_avatar").trim());
			result.setLessonDate(jo.optString("t_id").trim());
			result.setClassroom(jo.optString("t_name").trim());
			result.setPayStatus(jo.optString("t_phone").trim());
			result.setExtra(jo.optString("refund_phone").trim());

		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new LessonOrderBean();
		}
		return result;
	}

	/**
	 * 班级课程教案
	 * @param json
	 * @return
	 */
	public static ArrayList<ClassLessonPlanBean> parseClassLessonPlanList(String json) {
		// Returns a plain list rather than a list bean; both a missing key and an error give an
		// empty list.
		ArrayList<ClassLessonPlanBean> plans = new ArrayList<ClassLessonPlanBean>();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return plans;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(!StringUtils.isEmpty(jobject.optString("classlessonlist"))) {
				JSONArray jsonArray= jobject.getJSONArray("classlessonlist");

				if(jsonArray != null && jsonArray.length() > 0) {
					for(int i=0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						ClassLessonPlanBean item = new ClassLessonPlanBean();

						// t_id is kept in title, sequence in content, lesson_name in author and
						// lesson_time_str in createTime.
						item.setTitle(jo.optString("t_id").trim());
						item.setContent(jo.optString("sequence").trim());
						item.setAuthor(jo.optString("lesson_name").trim());
						item.setCreateTime(jo.optString("lesson_time_str").trim());


						plans.add(item);
					}
				}
			}

		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new ArrayList<ClassLessonPlanBean>();
		}
		return plans;
	}

	/**
	 * 填充老师的基本信息
	 * @param json
	 * @return
	 */
	public static TeacherDetailBean fillTeacherDetail(TeacherDetailBean teacher, String json) {

		// Fills the caller's bean in place and returns it. Without data the bean comes back
		// unchanged, but a parse error returns null even though some fields may already be
		// written.
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return teacher;
			JSONObject jobject = jsonObject.getJSONObject("data");

			// Teacher fields use differently named setters: introduce in qualification,
			// user_banner in birthday, distance in teachYears, user_sex in level, comment_num in
			// rating, is_favorite in status, teach_age in honor and class_hour_sum in experience.
			teacher.setId(jobject.optString("user_id").trim());// '用户id',
			teacher.setName(jobject.optString("realname").trim());
			teacher.setQualification(jobject.optString("introduce").trim());
			teacher.setBirthday(jobject.optString("user_banner").trim());
			teacher.setTeachYears(jobject.optString("distance").trim());
			teacher.setLevel(jobject.optString("user_sex").trim());
			teacher.setPrice(jobject.optString("price_str").trim());
			teacher.setRating(jobject.optString("comment_num").trim());
			teacher.setRemark(jobject.optString("classtype").trim());// '授课方式',
			teacher.setBankCard(jobject.optString("user_avatar").trim()); // '头像',
			teacher.setIdCard(jobject.optString("telephone").trim());// '电话',
			teacher.setGender(jobject.optString("introduce_short").trim());// '简介',
			teacher.setStatus(jobject.optString("is_favorite").trim());//收藏信息 - is_favorite
			teacher.setHonor(jobject.optString("teach_age").trim());// '教龄',
			teacher.setHobby(jobject.optString("heat_index").trim());// '热门指数',
			teacher.setCertificate(jobject.optString("recommend_index").trim());// '推荐指数' ,
			teacher.setExperience(jobject.optString("class_hour_sum").trim());

			// The location object is required: latitude goes to city, longitude to address and
			// location_name to intro.
			JSONObject jobjLocation = jobject.getJSONObject("location");

			teacher.setCity(jobjLocation.optString("latitude").trim());
			teacher.setAddress(jobjLocation.optString("longitude").trim());
			teacher.setIntro(jobjLocation.optString("location_name").trim());
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return teacher;
	}

	/**
	 * 填充老师的评价指数
	 * @param json
	 * @return
	 */
	public static TeacherDetailBean fillTeacherEvaluationIndex(TeacherDetailBean teacher, String json) {

		// Same in-place contract as fillTeacherDetail, usually applied to the same bean so one
		// TeacherDetailBean collects both responses.
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return teacher;
			JSONObject jobject = jsonObject.getJSONObject("data");

			// The review count, reviewer count and the assess, on-time, face and prepare indexes
			// fill avatar, email, phone, school, major and degree.
			teacher.setAvatar(jobject.optString("eva_num").trim());
			teacher.setEmail(jobject.optString("eva_user_num").trim());
			teacher.setPhone(jobject.optString("eva_assess_index").trim());
			teacher.setSchool(jobject.optString("eva_ontime_index").trim());
			teacher.setMajor(jobject.optString("eva_face_index").trim());
			teacher.setDegree(jobject.optString("eva_prepare_index").trim());

		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return teacher;
	}

	/**
	 * 老师课程short内容
	 * @param json
	 * @return
	 */
	public static ArrayList<ClassInfShortBean> parseClassShortList(String json) {

		// Reads data.classshortlist into a plain list that is empty on a missing key or an error.
		ArrayList<ClassInfShortBean> list = new ArrayList<ClassInfShortBean>();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return list;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(!StringUtils.isEmpty(jobject.optString("classshortlist"))) {
				JSONArray jsonArray= jobject.getJSONArray("classshortlist");

				if(jsonArray != null && jsonArray.length() > 0)
				{
					for(int i=0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						ClassInfShortBean item = new ClassInfShortBean();

						// class_hour_num is kept in startTime, mode in coverUrl, price_str in
						// teacherName and user_class_status in endTime.
						item.setStartTime(jo.optString("class_hour_num").trim());
						item.setClassId(jo.optString("class_id").trim());
						item.setClassName(jo.optString("class_name").trim());
						item.setCoverUrl(jo.optString("mode").trim());
						item.setTeacherName(jo.optString("price_str").trim());
						item.setEndTime(jo.optString("user_class_status").trim());

						list.add(item);
					}
				}
			}

		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new ArrayList<ClassInfShortBean>();
		}
		return list;
	}

	/**
	 * 班级内容
	 * @param json
	 * @return
	 */
	public static ClassInfDetailBean parseClassDetail(String json) {

		// Requires data.classinf with class_start_time and class_end_time objects; errors return
		// an empty bean rather than null.
		ClassInfDetailBean result = new ClassInfDetailBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");
			if(jobject == null)
				return result;

			JSONObject jobjectInf = jobject.getJSONObject("classinf");

			// class_hour goes to courseName, class_hour_remain to courseCode, class_id to
			// teacherName, class_number to classTime, class_title to classId, and default, max and
			// min hours to startDate, endDate and introduction.
			result.setCourseName(jobjectInf.optString("class_hour").trim());
			result.setCourseCode(jobjectInf.optString("class_hour_remain").trim());
			result.setTeacherName(jobjectInf.optString("class_id").trim());
			result.setClassTime(jobjectInf.optString("class_number").trim());
			result.setClassroom(jobjectInf.optString("class_number_remain").trim());
			result.setClassId(jobjectInf.optString("class_title").trim());
			result.setClassCover(jobjectInf.optString("class_address").trim()); //地址
			result.setStartDate(jobjectInf.optString("default_hour").trim());
			result.setEndDate(jobjectInf.optString("max_hour").trim());
			result.setIntroduction(jobjectInf.optString("min_hour").trim());
			result.setStatus(jobjectInf.optString("class_status").trim()); //状态
			result.setRemark(jobjectInf.optString("class_note").trim()); //备注

			JSONObject jobjTime = jobjectInf.getJSONObject("class_start_time");
			// The start time is stored in price and the end time in originalPrice.
			result.setPrice(jobjTime.optString("time").trim());

			jobjTime = jobjectInf.getJSONObject("class_end_time");
			result.setOriginalPrice(jobjTime.optString("time").trim());

			//typePriceList
			if(!StringUtils.isEmpty(jobjectInf.optString("teach_price_json").trim())) {
				// When teach_price_json is absent the price list is set to an empty list, but when
				// it is an empty array no list is set at all. Each entry keeps type in price and
				// typeprice in unit.
				JSONArray jsonArray= jobjectInf.getJSONArray("teach_price_json");
				if(jsonArray != null && jsonArray.length() > 0)
				{
					ArrayList<TeachPriceJsonBean> priceList = new ArrayList<TeachPriceJsonBean>();
					for(int i=0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						TeachPriceJsonBean price = new TeachPriceJsonBean();

						price.setPrice(jo.optString("type").trim());
						price.setUnit(jo.optString("typeprice").trim());

						priceList.add(price);
					}

					result.setTeachPriceList(priceList);
				}
			} else {
				result.setTeachPriceList(new ArrayList<TeachPriceJsonBean>());
			}

			// 优惠券的信息
			if(!StringUtils.isEmpty(jobject.optString("couponlist").trim())) {
				// Coupons are read from data.couponlist beside classinf, not from inside it, and
				// follow the same field pairing as parseCouponList, including its three required
				// time objects.
				JSONArray jsonArray= jobject.getJSONArray("couponlist");

				if(jsonArray != null && jsonArray.length() > 0)
				{
					ArrayList<CouponListBean> couponList = new ArrayList<CouponListBean>();
					for(int i=0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						CouponListBean coupon = new CouponListBean();

						coupon.setPrice(jo.optString("coupon_name").trim());
						coupon.setStatus(jo.optString("coupon_note").trim());
						coupon.setValidDate(jo.optString("coupon_price").trim());
						coupon.setTitle(jo.optString("id").trim());
						coupon.setUseRange(jo.optString("type").trim());
						coupon.setType(jo.getJSONObject("create_time").optString("time").trim());
						coupon.setCondition(jo.getJSONObject("start_time").optString("time").trim());
						coupon.setCouponCode(jo.getJSONObject("end_time").optString("time").trim());


						couponList.add(coupon);
					}

					result.setCouponList(couponList);
				}
			} else {
				result.setCouponList(new ArrayList<CouponListBean>());
			}

		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new ClassInfDetailBean();
		}
		return result;
	}

	/**
	 * 课程评价的head内容
	 * @param json
	 * @return
	 */
	public static EvaluationHeadBean parseEvaluationHead(String json) {

		// Returns an empty bean when data is missing and null on malformed text.
		EvaluationHeadBean result = new EvaluationHeadBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return result;
			JSONObject jobject = jsonObject.getJSONObject("data");

			// user_id is kept in studentName, the review count in teacherName, the reviewer count
			// in lessonName, and the assess, on-time, face and prepare indexes in score, comment,
			// date and time.
			result.setStudentName(jobject.optString("user_id").trim());
			result.setTeacherName(jobject.optString("eva_num").trim());
			result.setLessonName(jobject.optString("eva_user_num").trim());
			result.setScore(jobject.optString("eva_assess_index").trim());
			result.setComment(jobject.optString("eva_ontime_index").trim());
			result.setDate(jobject.optString("eva_face_index").trim());
			result.setTime(jobject.optString("eva_prepare_index").trim());


		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return result;
	}

	/**
	 * 课程评价的列表数据
	 * @param json
	 * @return
	 */
	public static EvaluationListBeanList parseEvaluationList(EvaluationHeadBean header, String json) {

		// Writes pagination.total into the caller's header before reading any items, so the header
		// changes even if the list fails later; pagination is required.
		EvaluationListBeanList list = new EvaluationListBeanList();
		ArrayList<EvaluationListBean> items = new ArrayList<EvaluationListBean>();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data"))
				return list;
			JSONObject jo = jsonObject.getJSONObject("data");

			JSONObject paging = jo.getJSONObject("pagination");
			header.setReply(paging.optString("total").trim());

			if(!StringUtils.isEmpty(jo.optString("evaluatelist").trim())) {
				JSONArray jsonArray= jo.getJSONArray("evaluatelist");

				for(int i=0; i < jsonArray.length(); i++) {
					JSONObject jobj = jsonArray.getJSONObject(i);
					EvaluationListBean item = new EvaluationListBean();

					// e_user_name is kept in content, e_user_avatar in title and evaluate_note in
					// score; every entry needs an evaluate_time object.
					item.setContent(jobj.optString("e_user_name").trim());
					item.setTitle(jobj.optString("e_user_avatar").trim());
					item.setScore(jobj.optString("evaluate_note").trim());
					item.setDate(jobj.getJSONObject("evaluate_time").optString("time").trim());

					items.add(item);
				}
			}
			list.setItems(items);
			list.setItemList(items);

		} catch (JSONException e) {
			// On failure the bean is returned without setItems having run, so earlier entries are
			// not exposed.
			Log.e(logTag, "解析json失败", e);
		}
		return list;
	}

	/**
	 * 登录用户
	 * @param json
	 * @return
	 */
	public static LoginUserBean parseLoginUser(String json) {

		// The Result and the User are attached only when data exists. Without it an empty
		// LoginUserBean is returned, and malformed text gives null.
		LoginUserBean user = new LoginUserBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("data")) {
				Result result = new Result();
				// The code defaults to 1 as in parseResult, so both methods read the same status
				// from a login response.
				result.setCode(jsonObject.optInt("code", 1));
				result.setMessage(jsonObject.optString("message"));

				user.setResult(result);// 提示消息操作成功/失败

				JSONObject jobject = jsonObject.getJSONObject("data");

				User userdetail = new User();
				// user_id is stored as nickName, user_account as userName, user_realname as token
				// and share_code as className. teacherStatus goes to studentNo, the same field
				// parseTweetList compares with the stored user.
				userdetail.setNickName(jobject.optString("user_id").trim());
				userdetail.setAvatarUrl(jobject.optString("head").trim());
				userdetail.setEmail(jobject.optString("paper").trim());
				userdetail.setUserName(jobject.optString("user_account").trim());
				userdetail.setToken(jobject.optString("user_realname").trim());
				userdetail.setPhone(jobject.optString("course").trim());
				userdetail.setSchool(jobject.optString("info").trim());
				userdetail.setClassName(jobject.optString("share_code").trim());
				userdetail.setStudentNo(jobject.optString("teacherStatus").trim());

				user.setUser(userdetail);
			}

		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return user;
	}

	/**
	 * 验证码
	 * @param json
	 * @return
	 */
	public static VerificationBean parseVerification(String json) {

		// next_send_delay is kept as an int in code and defaults to 0 when absent; malformed text
		// gives null.
		VerificationBean verification = new VerificationBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("data")) {
				JSONObject jobject = jsonObject.getJSONObject("data");

				verification.setCode(jobject.optInt("next_send_delay"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return verification;
	}

	/**
	 * 提现结果
	 * @param json
	 * @return
	 */
	public static WithdrawBean parseWithdraw(String json) {

		// data.result is read as an int into amount, so a non-numeric value becomes 0.
		WithdrawBean withdraw = new WithdrawBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("data")) {
				JSONObject jobject = jsonObject.getJSONObject("data");

				withdraw.setAmount(jobject.optInt("result"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return withdraw;
	}

	/**
	 * 帮助页面地址
	 * @param json
	 * @return
	 */
	public static HelpBean parseHelpUrl(String json) {

		// The only single-value parser here that returns an empty bean instead of null on
		// malformed text; data.url is kept in content untrimmed.
		HelpBean help = new HelpBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("data")) {
				JSONObject jobject = jsonObject.getJSONObject("data");

				help.setContent(jobject.optString("url"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(logTag, "解析json失败", e);
			help = new HelpBean();
		}
		return help;
	}

	/**
	 * 意见反馈结果
	 * @param json
	 * @return
	 */
	public static FeedbackBean parseFeedbackResult(String json) {

		// data.result is kept untrimmed in content; malformed text gives null.
		FeedbackBean feedback = new FeedbackBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("data")) {
				JSONObject jobject = jsonObject.getJSONObject("data");

				feedback.setContent(jobject.optString("result"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return feedback;
	}

	/**
	 * 月份结果
	 * @param json
	 * @return
	 */
	public static OneMonthBean parseOneMonthResult(String json) {

		// data.result is kept untrimmed as the month; malformed text gives null.
		OneMonthBean month = new OneMonthBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("data")) {
				JSONObject jobject = jsonObject.getJSONObject("data");

				month.setMonth(jobject.optString("result"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return month;
	}

	/**
	 * 分享状态
	 * @param json
	 * @return
	 */
	public static ShareStateBean parseShareState(String json) {

		// data.result is read as an int state, 0 when absent or not numeric.
		ShareStateBean result = new ShareStateBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("data")) {
				JSONObject jobject = jsonObject.getJSONObject("data");

				result.setState(jobject.optInt("result"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return result;
	}

	/**
	 * 版本更新信息
	 * @param json
	 * @return
	 */
	public static UpdateBean parseUpdateInfo(String json) {

		// The result value is kept in patchVersion, version_no defaults to 0 and isForce is kept
		// as an int in fileSize.
		UpdateBean update = new UpdateBean();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("data")) {
				JSONObject jobject = jsonObject.getJSONObject("data");

				update.setDownloadUrl(jobject.optString("url").trim());// 下载安装包的路径
				update.setPatchVersion(jobject.optString("result").trim());
				update.setUpdateLog(jobject.optString("detail").trim());// 更新版本时的更新日志
				update.setVersionCode(jobject.optInt("version_no"));// 版本号
				update.setVersionName(jobject.optString("versionString").trim());// 显示的版本名
				update.setFileSize(jobject.optInt("isForce"));//是否强制更新
			}

		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return update;
	}

	/**
	 * 课程标签
	 * @param json
	 * @return
	 */
	public static LinkMenuBeanList parseLinkMenuList(String json) {
		// Parses a two-level menu. Each entry of data.classtypelist may hold its own
		// classtypelist, under the same key name, as its children.
		LinkMenuBeanList list = new LinkMenuBeanList();

		ArrayList<LinkMenuBean> items = new ArrayList<LinkMenuBean>();

		try {
			JSONObject jsonObject = new JSONObject(json);

			if(!jsonObject.has("data"))
				return list;
			JSONObject jobject = jsonObject.getJSONObject("data");

			if(StringUtils.isEmpty(jobject.optString("classtypelist").trim()))
				return list;

			JSONArray jsonArray= jobject.getJSONArray("classtypelist");

			if(jsonArray == null)
				return list;
			for(int i=0; i < jsonArray.length(); i++) {
				JSONObject jo = jsonArray.getJSONObject(i);
				LinkMenuBean item = new LinkMenuBean();

				// Parent id goes to link and name to target, while child id goes to name and name
				// to url.
				item.setLink(jo.optString("id").trim());
				item.setTarget(jo.optString("name").trim());

				ArrayList<LinkMenuChildBean> childs = new ArrayList<LinkMenuChildBean>();
				if(!StringUtils.isEmpty(jo.optString("classtypelist").trim())) {
					JSONArray jsonArraychild= jo.getJSONArray("classtypelist");

					if(jsonArraychild != null) {
						for(int j=0; j < jsonArraychild.length(); j++) {
							JSONObject childJson = jsonArraychild.getJSONObject(j);
							LinkMenuChildBean child = new LinkMenuChildBean();

							child.setName(childJson.optString("id").trim());
							child.setUrl(childJson.optString("name").trim());

							childs.add(child);
						}

						// Children are attached only when the nested list is non-empty, so items
						// without one keep the bean's default children value.
						item.setChildren(childs);
					}
				}


				items.add(item);
			}
			list.setItems(items);
			list.setItemList(items);
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return new LinkMenuBeanList();
		}
		//如果得到的为空
		if(list == null || list.getItems().size() < 0) {
			list =  new LinkMenuBeanList();
		}
		return list;
	}

	/**
	 * 相册照片
	 * @param json
	 * @return
	 */
	public static ArrayList<PhotoManagerBean> parsePhotoList(String json) {

		// Unlike the other list parsers this returns null on a parse error, while missing or empty
		// data gives an empty list; galleryList is required once data is present.
		ArrayList<PhotoManagerBean> albums = new ArrayList<PhotoManagerBean>();

		try {
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.has("data") || StringUtils.isEmpty(jsonObject.optString("data")))
				return albums;

			JSONArray jsonArray= jsonObject.getJSONObject("data").getJSONArray("galleryList");

			for(int i=0; i < jsonArray.length(); i++) {
				JSONObject photoJson = jsonArray.getJSONObject(i);
				PhotoManagerBean album = new PhotoManagerBean();
				album.setPath(photoJson.optString("resourceId").trim());
				album.setName(photoJson.optString("imgPath").trim());
				// Every photo starts unselected; resourceId is kept in path and imgPath in name.
				album.setSelected(false);
				albums.add(album);
			}
		} catch (JSONException e) {
			Log.e(logTag, "解析json失败", e);
			return null;
		}
		return albums;
	}

}
