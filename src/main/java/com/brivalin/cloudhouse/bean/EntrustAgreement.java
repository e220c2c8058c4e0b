/*
 * Serializable record of a housing sale entrustment agreement. It holds identifiers linking it to
 * a business, a merged business, a verification and a sale listing, plus owner, district, town,
 * price, validity, date strings and nested verification, obligee and image objects. Each field has
 * a plain getter and setter with no checks, and no field is derived from another. Code-and-name
 * pairs such as districtGUID and districtName must therefore be set together by the caller. Dates
 * stay as strings and are never parsed here.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * "housingSaleEntrustAgreementGUID": "string",
 * "bizGUID": "string",
 * "bizMergedGUID": "string",
 * "housingVerificationGUID": "string",
 * "housingVerificationCode": "string",
 * "targetOwnerGUID": "string",
 * "targetOwnerName": "string",
 * "districtGUID": "string",
 * "districtName": "string",
 * "entrustType": 0,
 * "entrustTypeName": "string",
 * "isHousingSaleListing": true,
 * "housingSaleListingGUID": "string",
 * "totalPrice": 0,
 * "townGUID": "string",
 * "townName": "string",
 * "located": "string",
 * "validity": 0,
 * "invalidityReason": "string",
 * "verification": {
 * "realestateCertificateHouseGUID": "string",
 * "realestateCertificateNo": "string",
 * "certificateHouseCategoryCode": 0,
 * "certificateHouseCategoryName": "string",
 * "certificateTypeCode": "string",
 * "certificateTypeName": "string",
 * "certificateNo": "string",
 * "landPurposeCode": "string",
 * "landPurposeName": "string",
 * "totalPrice": 0,
 * "unitPrice": 0,
 * "coveredArea": 0,
 * "floors": 0
 * },
 * "entrustObligee": {
 * "notes": "string",
 * "obligeeName": "string",
 * "obligeeGUID": "string",
 * "creditCode": "string",
 * "obligeeDocument": {
 * "credentialDocumentGUID": "string",
 * "credentialTypeCode": "string",
 * "credentialNumber": "string"
 * },
 * "obligeeCategoryCode": 0,
 * "relationShip": "string",
 * "relationShipCode": "string"
 * },
 * "rightObligees": [
 * {
 * "notes": "string",
 * "obligeeName": "string",
 * "obligeeGUID": "string",
 * "creditCode": "string",
 * "obligeeDocument": {
 * "credentialDocumentGUID": "string",
 * "credentialTypeCode": "string",
 * "credentialNumber": "string"
 * },
 * "obligeeCategoryCode": 0,
 * "relationShip": "string",
 * "relationShipCode": "string"
 * }
 * ],
 * "images": [
 * {
 * "fileGUID": "string",
 * "accessToken": "string",
 * "httpUrl": "string",
 * "httpsUrl": "string"
 * }
 * ]
 */

public class EntrustAgreement implements Serializable {
    /**
     * Explicit so that stored instances survive compatible class changes. Changing it makes
     * earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 3414345440439551650L;

    private String housingSaleEntrustAgreementGUID;
    /**
     * bizGUID and bizMergedGUID are stored independently; nothing here checks that they refer to
     * related records.
     */
    private String bizGUID;
    private String bizMergedGUID;
    private String housingVerificationGUID;
    private String housingVerificationCode;
    /**
     * createDate and the four date fields below are not in the key listing above. They are held as
     * strings with no format check.
     */
    private String createDate;
    private String targetOwnerGUID;
    private String targetOwnerName;
    private String districtGUID;
    private String districtName;
    /**
     * Numeric type code. entrustTypeName is a separate field and is not updated when this changes.
     */
    private int entrustType;
    private String entrustTypeName;
    private String signingDate;
    private String entrustStartDate;
    private String entrustEndDate;
    private String declareSubmitDate;
    /**
     * The is prefix is part of the field name, while the accessors below expose the property as
     * housingSaleListing.
     */
    private boolean isHousingSaleListing;
    private String housingSaleListingGUID;
    /**
     * A whole-number int, so fractional prices cannot be held here.
     */
    private int totalPrice;
    private String townGUID;
    private String townName;
    private String located;
    /**
     * Stored as an int code. invalidityReason is kept apart and is not cleared when this changes.
     */
    private int validity;
    private String invalidityReason;
    /**
     * Nested objects and lists are serialized with the agreement, so Verification,
     * EntrustAgreementObligee, ObligeeInfo and FileAccessToken must all be serializable.
     */
    private Verification verification;
    private EntrustAgreementObligee entrustObligee;
    /**
     * Null until set; no empty list is created.
     */
    private List<ObligeeInfo> rightObligees;
    private List<FileAccessToken> images;

    /**
     * Getters return stored values as they are, including null for unset objects and zero for
     * unset ints.
     */
    public String getHousingSaleEntrustAgreementGUID() {
        return housingSaleEntrustAgreementGUID;
    }

    public void setHousingSaleEntrustAgreementGUID(String housingSaleEntrustAgreementGUID) {
        this.housingSaleEntrustAgreementGUID = housingSaleEntrustAgreementGUID;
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

    public String getHousingVerificationGUID() {
        return housingVerificationGUID;
    }

    public void setHousingVerificationGUID(String housingVerificationGUID) {
        this.housingVerificationGUID = housingVerificationGUID;
    }

    public String getHousingVerificationCode() {
        return housingVerificationCode;
    }

    public void setHousingVerificationCode(String housingVerificationCode) {
        this.housingVerificationCode = housingVerificationCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTargetOwnerGUID() {
        return targetOwnerGUID;
    }

    /**
     * Sets only the identifier; targetOwnerName must be set separately to match.
     */
    public void setTargetOwnerGUID(String targetOwnerGUID) {
        this.targetOwnerGUID = targetOwnerGUID;
    }

    public String getTargetOwnerName() {
        return targetOwnerName;
    }

    public void setTargetOwnerName(String targetOwnerName) {
        this.targetOwnerName = targetOwnerName;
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

    /**
     * Returns only the code; callers read getEntrustTypeName for the label.
     */
    public int getEntrustType() {
        return entrustType;
    }

    public void setEntrustType(int entrustType) {
        this.entrustType = entrustType;
    }

    public String getEntrustTypeName() {
        return entrustTypeName;
    }

    public void setEntrustTypeName(String entrustTypeName) {
        this.entrustTypeName = entrustTypeName;
    }

    public String getSigningDate() {
        return signingDate;
    }

    public void setSigningDate(String signingDate) {
        this.signingDate = signingDate;
    }

    public String getEntrustStartDate() {
        return entrustStartDate;
    }

    public void setEntrustStartDate(String entrustStartDate) {
        this.entrustStartDate = entrustStartDate;
    }

    public String getEntrustEndDate() {
        return entrustEndDate;
    }

    public void setEntrustEndDate(String entrustEndDate) {
        this.entrustEndDate = entrustEndDate;
    }

    public String getDeclareSubmitDate() {
        return declareSubmitDate;
    }

    public void setDeclareSubmitDate(String declareSubmitDate) {
        this.declareSubmitDate = declareSubmitDate;
    }

    /**
     * Standard boolean getter form. Together with setHousingSaleListing below, it defines the bean
     * property housingSaleListing.
     */
    public boolean isHousingSaleListing() {
        return isHousingSaleListing;
    }

    public void setHousingSaleListing(boolean housingSaleListing) {
        // Assigns the is-prefixed field. No this qualifier is needed because the parameter name
        // differs.
        isHousingSaleListing = housingSaleListing;
    }

    public String getHousingSaleListingGUID() {
        return housingSaleListingGUID;
    }

    public void setHousingSaleListingGUID(String housingSaleListingGUID) {
        this.housingSaleListingGUID = housingSaleListingGUID;
    }

    /**
     * Agreement-level price, kept apart from any price inside the nested verification.
     */
    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTownGUID() {
        return townGUID;
    }

    /**
     * Independent of townName and districtGUID; nothing here checks that the town lies in the
     * district.
     */
    public void setTownGUID(String townGUID) {
        this.townGUID = townGUID;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getLocated() {
        return located;
    }

    public void setLocated(String located) {
        this.located = located;
    }

    /**
     * Returns the raw code; this class defines no meaning for its values.
     */
    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public String getInvalidityReason() {
        return invalidityReason;
    }

    public void setInvalidityReason(String invalidityReason) {
        this.invalidityReason = invalidityReason;
    }

    /**
     * Returns the nested object itself, so edits made through it change this agreement.
     */
    public Verification getVerification() {
        return verification;
    }

    public void setVerification(Verification verification) {
        this.verification = verification;
    }

    public EntrustAgreementObligee getEntrustObligee() {
        return entrustObligee;
    }

    public void setEntrustObligee(EntrustAgreementObligee entrustObligee) {
        this.entrustObligee = entrustObligee;
    }

    /**
     * Returns the list reference, not a copy, so adding or removing entries changes this
     * agreement's obligees.
     */
    public List<ObligeeInfo> getRightObligees() {
        return rightObligees;
    }

    public void setRightObligees(List<ObligeeInfo> rightObligees) {
        this.rightObligees = rightObligees;
    }

    /**
     * The same reference rule as getRightObligees applies to the image list.
     */
    public List<FileAccessToken> getImages() {
        return images;
    }

    /**
     * Replaces the whole list, and the previous one is no longer held.
     */
    public void setImages(List<FileAccessToken> images) {
        this.images = images;
    }
}
