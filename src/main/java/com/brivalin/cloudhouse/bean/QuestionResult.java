/*
 * Pass or fail result carrying a reason for failure and a verification GUID.
 */
package com.brivalin.cloudhouse.bean;

public class QuestionResult {
	/**
	 * Fields are package-private, so same-package code can set them without the accessors;
	 * isPassed is false until set.
	 */
	boolean isPassed;
	String notPassReason;
	String housingVerificationGUID;

	public String getHousingVerificationGUID() {
		return housingVerificationGUID;
	}

	public void setHousingVerificationGUID(String housingVerificationGUID) {
		this.housingVerificationGUID = housingVerificationGUID;
	}

	public String getNotPassReason() {
		return notPassReason;
	}

	public void setNotPassReason(String notPassReason) {
		this.notPassReason = notPassReason;
	}

	public boolean isPassed() {
		return isPassed;
	}

	public void setPassed(boolean passed) {
		isPassed = passed;
	}
}
