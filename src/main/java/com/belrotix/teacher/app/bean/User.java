package com.belrotix.teacher.app.bean;

/**
 * The signed-in teacher, as parseLoginUser fills it and AppContext stores it. nickName holds the
 * user id, userName the account (user_account), token the real name, phone the "course" value
 * (overwritten by the typed phone number at sign-up), studentNo the review status ("1" = approved).
 */
public class User {

	private String nickName;
	private String avatarUrl;
	private String email;
	private String userName;
	private String token;
	private String phone;
	private String school;
	private String className;
	private String studentNo;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	// The user id is kept in nickName (parseLoginUser, AppContext.loadUser).
	public String getUserId() {
		return nickName;
	}

	public String getUid() {
		return nickName;
	}

	public String getId() {
		return nickName;
	}

	public String getAccessToken() {
		return nickName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatar() {
		return avatarUrl;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	// The withdrawal code goes to the account, the phone number the teacher signs in with.
	public String getOpenid() {
		return userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	// The real name (user_realname) is kept in token.
	public String getRealname() {
		return token;
	}

	public String getName() {
		return token;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	// The phone is stored and loaded with setPhone/getPhone.
	public String getMobile() {
		return phone;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getStudentNo() {
		return studentNo;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	// The review status (teacherStatus) is kept in studentNo: "1" approved.
	public String getStatus() {
		return studentNo;
	}

	public String getAuditStatus() {
		return studentNo;
	}
}
