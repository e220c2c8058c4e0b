/*
 * One verification question with its name, order, option type and list of
 * HousingVerificationAnswer choices. Each answer also carries a questionGUID; this class does not
 * check that it matches its own questionGUID, nor does it sort answers by orderNo.
 */
package com.brivalin.cloudhouse.bean;

import java.util.List;

/**
 * 房屋验证问题
 */
public class HousingVerificationQuestion {
	private String questionGUID;
	private String questionName;
	private int orderNo;
	private int optionType;
	/**
	 * Has no access modifier, so code in the same package can reach the list directly as well as
	 * through the accessors.
	 */
	List<HousingVerificationAnswer> housingVerificationAnswers;

	public String getQuestionGUID() {
		return questionGUID;
	}

	public void setQuestionGUID(String questionGUID) {
		this.questionGUID = questionGUID;
	}

	public String getQuestionName() {
		return questionName;
	}

	public void setQuestionName(String questionName) {
		this.questionName = questionName;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public int getOptionType() {
		return optionType;
	}

	public void setOptionType(int optionType) {
		this.optionType = optionType;
	}

	public List<HousingVerificationAnswer> getHousingVerificationAnswers() {
		return housingVerificationAnswers;
	}

	public void setHousingVerificationAnswers(List<HousingVerificationAnswer> housingVerificationAnswers) {
		this.housingVerificationAnswers = housingVerificationAnswers;
	}
}
