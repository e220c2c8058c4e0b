/*
 * Serializable holder for one verification result: the district, the verification identifier, the
 * deal's location, areas, use, structure and floor values, the verification code with its time
 * limit and deadline, a publish-operation code, a scan address and a property-right identifier.
 * Every value is a string except the operation code, and the class only stores and returns them.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;

public class Verification  implements Serializable {

    /**
     * Keep this constant unchanged so that instances serialized earlier can still be read back.
     */
    private static final long serialVersionUID = 2769450976157193933L;
    private String districtGUID;
    private String districtName;
    private String housingVerificationGUID;
    private String dealLocated;// 座落
    /**
     * Areas are stored as text, so no unit, number format or non-negative check applies here; the
     * same holds for the floor values below.
     */
    private String dealArea;// 成交建筑面积
    private String dealCasingArea;//成交套内面积
    private String dealHousingUseName;//成成交房屋用途
    private String dealBuildingStructureName;//成交建筑结构
    /**
     * Nothing ties the total layers to the location layer, so a location above the total is
     * accepted.
     */
    private String dealTotalLayers;//成交总层数
    private String dealLocationLayer;//成交所在层
    /**
     * The code and its scan address are stored separately; nothing here builds one from the other.
     */
    private String verificationCode;//核验码
    /**
     * The time limit and the deadline date are separate strings set independently, and neither is
     * derived from the other.
     */
    private String verificationPassTime;//核验时限
    private String verificationPassDateStr;//核验时限截止日期
    /**
     * An int defaults to zero, so an instance whose type is never set reports code 0; the setter
     * stores any int, including values outside the listed range.
     */
    private int verificationPublishType;// 操作类型 :0取消房源，1发布房源，2重新发布房源，3取消核验信息，4重新核验信息
    private String scanUrl;//核验码扫码地址
    /**
     * Links this result to a property-right record by identifier only.
     */
    private String propertyRightGUID;




    public String getScanUrl() {
        return scanUrl;
    }

    public void setScanUrl(String scanUrl) {
        this.scanUrl = scanUrl;
    }

    public String getHousingVerificationGUID() {
        return housingVerificationGUID;
    }

    public void setHousingVerificationGUID(String housingVerificationGUID) {
        this.housingVerificationGUID = housingVerificationGUID;
    }

    public String getDistrictGUID() {
        return districtGUID;
    }

    public void setDistrictGUID(String districtGUID) {
        this.districtGUID = districtGUID;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getVerificationPassTime() {
        return verificationPassTime;
    }

    public void setVerificationPassTime(String verificationPassTime) {
        this.verificationPassTime = verificationPassTime;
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

    public String getDealArea() {
        return dealArea;
    }

    public void setDealArea(String dealArea) {
        this.dealArea = dealArea;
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
}
