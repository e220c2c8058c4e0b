/*
 * One selectable answer to a verification question, linked back to its question through
 * questionGUID and ordered by orderNo. HousingVerificationQuestion holds these in its
 * housingVerificationAnswers list; this bean does no checks, so the link and ordering are only as
 * correct as the data put in.
 */
package com.brivalin.cloudhouse.bean;

public class HousingVerificationAnswer {
	private String answerGUID;
	private String questionGUID;
	private String prefix;
	private String answerName;
	private String selectedTip;
	/**
	 * Int value with no meaning defined in this class; when never set it reads 0.
	 */
	private int exclusionValue;
	private int orderNo;
	public String getAnswerGUID() {
		return answerGUID;
	}
	public void setAnswerGUID(String answerGUID) {
		this.answerGUID = answerGUID;
	}
	public String getQuestionGUID() {
		return questionGUID;
	}
	public void setQuestionGUID(String questionGUID) {
		this.questionGUID = questionGUID;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getAnswerName() {
		return answerName;
	}
	public void setAnswerName(String answerName) {
		this.answerName = answerName;
	}
	public String getSelectedTip() {
		return selectedTip;
	}
	public void setSelectedTip(String selectedTip) {
		this.selectedTip = selectedTip;
	}
	public int getExclusionValue() {
		return exclusionValue;
	}
	public void setExclusionValue(int exclusionValue) {
		this.exclusionValue = exclusionValue;
	}
	public int getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}
}
