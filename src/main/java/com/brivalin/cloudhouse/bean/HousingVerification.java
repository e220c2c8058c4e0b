/*
 * Serializable bean describing a verified property: its deal details (location, areas, use,
 * structure, floors), the verification identity and code with its validity date, the district, and
 * the certificates involved. Every deal field is a String, so areas and floor counts arrive as
 * text rather than numbers, unlike the doubles in HousingVerificationInfo. Certificates appear
 * twice, as a list of Certificate objects and as a single allCertificates string.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;
import java.util.List;

public class HousingVerification implements Serializable {
	/**
	 * Pinned so that previously serialized verifications still deserialize after field changes;
	 * changing it breaks that.
	 */
	private static final long serialVersionUID = 3703876649769864225L;
	private String dealLocated;
	private String dealBuildingArea;
	private String dealCasingArea;
	private String dealHousingUseName;
	private String dealBuildingStructureName;
	private String dealTotalLayers;
	private String dealLocationLayer;

	private String allObligeeNames;//联名登记

	private String housingVerificationGUID;
	private String verificationCode;//房产验证码
	/**
	 * The validity date is text, so it has to be parsed before it can be compared against a date.
	 */
	private String verificationPassDateStr;//验证有效期
	private String propertyRightGUID;

	private String districtGUID;//区GUID
	private String districtName;//区名称
	/**
	 * Held by reference: the getter hands out and the setter stores the same list object, so
	 * changes a caller makes to it show up in this bean.
	 */
	private List<Certificate> certificates;

	/**
	 * Raw int with no mapping defined in this class; when never set it reads 0.
	 */
	private int verificationPublishType;//验证发布类型
	/**
	 * A single string kept alongside the certificates list; nothing in this class derives one from
	 * the other, so the two can disagree.
	 */
	private String allCertificates;//证书许可证号

	public String getAllObligeeNames() {
		return allObligeeNames;
	}

	public void setAllObligeeNames(String allObligeeNames) {
		this.allObligeeNames = allObligeeNames;
	}

	public String getAllCertificates() {
		return allCertificates;
	}

	public void setAllCertificates(String allCertificates) {
		this.allCertificates = allCertificates;
	}

	public String getHousingVerificationGUID() {
		return housingVerificationGUID;
	}

	public void setHousingVerificationGUID(String housingVerificationGUID) {
		this.housingVerificationGUID = housingVerificationGUID;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public String getVerificationPassDateStr() {
		return verificationPassDateStr;
	}

	public void setVerificationPassDateStr(String verificationPassDateStr) {
		this.verificationPassDateStr = verificationPassDateStr;
	}


	public String getPropertyRightGUID() {
		return propertyRightGUID;
	}

	public void setPropertyRightGUID(String propertyRightGUID) {
		this.propertyRightGUID = propertyRightGUID;
	}

	public int getVerificationPublishType() {
		return verificationPublishType;
	}

	public void setVerificationPublishType(int verificationPublishType) {
		this.verificationPublishType = verificationPublishType;
	}

	public String getDealLocated() {
		return dealLocated;
	}

	public void setDealLocated(String dealLocated) {
		this.dealLocated = dealLocated;
	}

	public String getDealBuildingArea() {
		return dealBuildingArea;
	}

	public void setDealBuildingArea(String dealBuildingArea) {
		this.dealBuildingArea = dealBuildingArea;
	}

	public String getDealCasingArea() {
		return dealCasingArea;
	}

	public void setDealCasingArea(String dealCasingArea) {
		this.dealCasingArea = dealCasingArea;
	}

	public String getDealHousingUseName() {
		return dealHousingUseName;
	}

	public void setDealHousingUseName(String dealHousingUseName) {
		this.dealHousingUseName = dealHousingUseName;
	}

	public String getDealBuildingStructureName() {
		return dealBuildingStructureName;
	}

	public void setDealBuildingStructureName(String dealBuildingStructureName) {
		this.dealBuildingStructureName = dealBuildingStructureName;
	}

	public String getDealTotalLayers() {
		return dealTotalLayers;
	}

	public void setDealTotalLayers(String dealTotalLayers) {
		this.dealTotalLayers = dealTotalLayers;
	}

	public String getDealLocationLayer() {
		return dealLocationLayer;
	}

	public void setDealLocationLayer(String dealLocationLayer) {
		this.dealLocationLayer = dealLocationLayer;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getDistrictGUID() {
		return districtGUID;
	}

	public void setDistrictGUID(String districtGUID) {
		this.districtGUID = districtGUID;
	}

	public List<Certificate> getCertificates() {
		return certificates;
	}

	public void setCertificates(List<Certificate> certificates) {
		this.certificates = certificates;
	}
}
