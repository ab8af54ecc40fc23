package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The certification state (parseAuthMessage). The status of each part ("0" not certified, "1" in
 * review, "2" certified, "3" refused): idStatus in nickName, teacherdStatus in address, bgStatus in
 * website, qualcertStatus in createTime. The pictures' url and key: hand-held id card in title and
 * phone, front in major and avatarUrl, back in school and realName, teacher certificate in intro
 * and qq, education record in lastLogin and weixin, qualification urls in tags.
 */
public class AutherMessBean {

	private String nickName;
	private String title;
	private String phone;
	private String major;
	private String avatarUrl;
	private String school;
	private String realName;
	private String address;
	private String intro;
	private String qq;
	private String website;
	private String lastLogin;
	private String weixin;
	private String createTime;
	private List<String> tags = new ArrayList<String>();

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}
}
