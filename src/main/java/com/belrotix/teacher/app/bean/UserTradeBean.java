package com.belrotix.teacher.app.bean;

/**
 * The income summary (parseUserTrade): userMoney in tradeId, count in tradeName, total in
 * tradeAmount, stayUntil in tradeTime, detailUrl in tradeStatus, currentMouth in tradeType, all_ in
 * tradeRemark.
 */
public class UserTradeBean {

	private String tradeId;
	private String tradeName;
	private String tradeAmount;
	private String tradeTime;
	private String tradeStatus;
	private String tradeType;
	private String tradeRemark;

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	// JSON key userMoney, the balance ("¥12.50").
	public String getAccountMoney() {
		return tradeId;
	}

	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

	// JSON key count, all lessons taught.
	public String getTotalLessonCount() {
		return tradeName;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	// JSON key total, the income so far.
	public String getTotalIncome() {
		return tradeAmount;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	// JSON key stayUntil, the money still to arrive.
	public String getArrivingMoney() {
		return tradeTime;
	}

	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	// JSON key detailUrl.
	public String getDetailUrl() {
		return tradeStatus;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	// JSON key currentMouth, the lessons of this month.
	public String getMonthLessonCount() {
		return tradeType;
	}

	public void setTradeRemark(String tradeRemark) {
		this.tradeRemark = tradeRemark;
	}

	// JSON key all_, the money withdrawn so far.
	public String getWithdrawnMoney() {
		return tradeRemark;
	}
}
