/*
 * Groups the values submitted to convert a verification into a concrete record: two caller-chosen
 * reference ids, the target district, the verification and owner identifiers, the signing time and
 * entrustment period, the town, and the entrusting person's name, id type, id number and mobile.
 * It is built through a single all-field constructor and can be serialized.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;

/**
 * @类说明： 第一步提交核验信息
 */
public class VerificationHouseToDoc implements Serializable {

    /**
     * Keep this constant fixed so that previously serialized instances still deserialize.
     */
    private static final long serialVersionUID = 3016384732919787445L;
    /**
     * Both reference ids are chosen by the caller; nothing here generates or checks them, so
     * duplicates are accepted.
     */
    private String bizGUID;//		要转化为真实单子起个引用,自己填写
    private String bizMergedGUID;//	要转化为真实单子起个引用,自己填写
    private String targetDistrictGUID ;//要转化成真实单子的地区
    private String housingVerificationGUID;// 核验guid
    private String targetOwnerGUID;// 业主guid
    private String entrustSigningTime;// 签订时间
    private String entrustStartDate;// 委托开始时间
    private String entrustEndDate;// 委托截止时间
    private String townGUID;// 城镇guid
    private String obligeeName;//	委托人姓名
    /**
     * Primitive int with no range check; any integer is stored as the id type.
     */
    private int idType;// 委托人证件类型
    private String idNo;//	委托人证件号码
    private String mobile;//	委托人手机号

    /**
     * There is no no-argument constructor, so every instance needs all thirteen values at
     * creation; the twelve String parameters differ only by position, so swapping, for example,
     * entrustStartDate and entrustEndDate still compiles and silently stores them reversed.
     */
    public VerificationHouseToDoc(String bizGUID, String bizMergedGUID, String targetDistrictGUID, String housingVerificationGUID, String targetOwnerGUID, String entrustSigningTime, String entrustStartDate, String entrustEndDate, String townGUID, String obligeeName, int idType, String idNo, String mobile) {
        // Values are stored as passed, with no null, format or order checks; an end date earlier
        // than the start date is kept as is.
        this.bizGUID = bizGUID;
        this.bizMergedGUID = bizMergedGUID;
        this.targetDistrictGUID = targetDistrictGUID;
        this.housingVerificationGUID = housingVerificationGUID;
        this.targetOwnerGUID = targetOwnerGUID;
        this.entrustSigningTime = entrustSigningTime;
        this.entrustStartDate = entrustStartDate;
        this.entrustEndDate = entrustEndDate;
        this.townGUID = townGUID;
        this.obligeeName = obligeeName;
        this.idType = idType;
        this.idNo = idNo;
        this.mobile = mobile;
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

    public String getTargetDistrictGUID() {
        return targetDistrictGUID;
    }

    public void setTargetDistrictGUID(String targetDistrictGUID) {
        this.targetDistrictGUID = targetDistrictGUID;
    }

    public String getHousingVerificationGUID() {
        return housingVerificationGUID;
    }

    public void setHousingVerificationGUID(String housingVerificationGUID) {
        this.housingVerificationGUID = housingVerificationGUID;
    }

    public String getTargetOwnerGUID() {
        return targetOwnerGUID;
    }

    public void setTargetOwnerGUID(String targetOwnerGUID) {
        this.targetOwnerGUID = targetOwnerGUID;
    }

    public String getEntrustSigningTime() {
        return entrustSigningTime;
    }

    public void setEntrustSigningTime(String entrustSigningTime) {
        this.entrustSigningTime = entrustSigningTime;
    }

    public String getEntrustStartDate() {
        return entrustStartDate;
    }

    /**
     * The setters let any field change after construction, including moving the start date past
     * the end date.
     */
    public void setEntrustStartDate(String entrustStartDate) {
        this.entrustStartDate = entrustStartDate;
    }

    public String getEntrustEndDate() {
        return entrustEndDate;
    }

    public void setEntrustEndDate(String entrustEndDate) {
        this.entrustEndDate = entrustEndDate;
    }

    public String getTownGUID() {
        return townGUID;
    }

    public void setTownGUID(String townGUID) {
        this.townGUID = townGUID;
    }

    public String getObligeeName() {
        return obligeeName;
    }

    public void setObligeeName(String obligeeName) {
        this.obligeeName = obligeeName;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
