/*
 * Serializable payload for a property-right verification: district and application GUIDs, the deal
 * location and areas, two business GUIDs, and lists of register certificates and of HousingBase
 * units. Areas here are doubles, while each HousingBase unit keeps its own areas as strings, so
 * totals and per-unit values use different types. Nothing in the class sums the units or checks
 * them against dealBuildingArea.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产权验证数据
 */
public class HousingVerificationInfo implements Serializable {

	private static final long serialVersionUID = 5965608494362777145L;

	private String districtGUID;//区GUID
	private String housingVerificationApplyGUID;//房屋验证请求申请GUID

	private String dealLocated;// 坐落
	/**
	 * Areas never set read 0.0, which the class does not distinguish from a true zero area.
	 */
	private double dealBuildingArea;// 建面
	private double dealCasingArea;// 套内面积

	private String bizGUID;
	private String bizMergedGUID;
	/**
	 * Both lists are stored and returned by reference and are null until set, so callers iterating
	 * them should check first.
	 */
	private List<RegisterCertificate> rights;//证书产权号信息
	private List<HousingBase> units;//房屋基本信息：房号、建面、套内

	public String getHousingVerificationApplyGUID() {
		return housingVerificationApplyGUID;
	}

	public void setHousingVerificationApplyGUID(String housingVerificationApplyGUID) {
		this.housingVerificationApplyGUID = housingVerificationApplyGUID;
	}

	public String getBizGUID() {
		return bizGUID;
	}

	public void setBizGUID(String bizGUID) {
		this.bizGUID = bizGUID;
	}

	public String getBizMergedGUID() {
		return bizMergedGUID;
	}

	public void setBizMergedGUID(String bizMergedGUID) {
		this.bizMergedGUID = bizMergedGUID;
	}

	public String getDistrictGUID() {
		return districtGUID;
	}

	public void setDistrictGUID(String districtGUID) {
		this.districtGUID = districtGUID;
	}

	public String getDealLocated() {
		return dealLocated;
	}

	public void setDealLocated(String dealLocated) {
		this.dealLocated = dealLocated;
	}

	public double getDealBuildingArea() {
		return dealBuildingArea;
	}

	public void setDealBuildingArea(double dealBuildingArea) {
		this.dealBuildingArea = dealBuildingArea;
	}

	public double getDealCasingArea() {
		return dealCasingArea;
	}

	public void setDealCasingArea(double dealCasingArea) {
		this.dealCasingArea = dealCasingArea;
	}

	public List<RegisterCertificate> getRights() {
		return rights;
	}

	public void setRights(List<RegisterCertificate> rights) {
		this.rights = rights;
	}

	public List<HousingBase> getUnits() {
		return units;
	}

	public void setUnits(List<HousingBase> units) {
		this.units = units;
	}
}
