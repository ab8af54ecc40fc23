package com.belrotix.teacher.app.bean;

/**
 * The newest version (parseUpdateInfo): url in downloadUrl, result in patchVersion, detail in
 * updateLog, version_no in versionCode, versionString in versionName, isForce in fileSize.
 */
public class UpdateBean {

	private String downloadUrl;
	private String patchVersion;
	private String updateLog;
	private int versionCode;
	private String versionName;
	private int fileSize;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setPatchVersion(String patchVersion) {
		this.patchVersion = patchVersion;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
}
