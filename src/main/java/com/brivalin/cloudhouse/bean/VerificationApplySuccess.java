/*
 * Holds one verification application's outcome: identifiers, district data, building figures, five
 * yes/no status flags each paired with a display string, the verification code and validity
 * period, a publish state and a scan address. Unlike Verification it does not implement
 * Serializable, and it only stores and returns values.
 */
package com.brivalin.cloudhouse.bean;

public class VerificationApplySuccess {
    private String housingVerificationGUID;//核验ID
    private String createUserGUID;//创建人ID
    private String districtName;//核验地区名
    private String districtGUID;//核验地区ID
    /**
     * Primitive int, so it reads 0 when never set, whereas districtGUID is a string that reads
     * null.
     */
    private int divisionCode;//自定义地区ID
    private String compoundName;//小区名称
    /**
     * Floors and area are text; no numeric parsing or floor-versus-total check happens here.
     */
    private String totalLayers;//总层数
    private String locationLayer;//所在层
    private String buildingArea;//建筑面积
    private String housingUseName;//房屋用途
    /**
     * Stored as a boolean rather than the 0 and 1 codes; callers converting from numbers must map
     * 1 to true themselves.
     */
    private boolean isHaveRight;//是否有产权证:0:否 1：是
    private boolean isSealUp;//	是否被查封:0:否 1：是
    private boolean isRestricted;//是否被限制转让:0:否 1：是
    private boolean isMortgaged;//是否被抵押:0:否 1：是
    private boolean isLeased;//是否被租赁:0:否 1：是
    private String verificationCode;//核验码
    /**
     * The validity period is plain text with no date parsing.
     */
    private String verificationPassTime;//核验有效期
    /**
     * Each Name string is set separately from its boolean, so nothing keeps, for example, isSealUp
     * and isSealUpName in step.
     */
    private String isHaveRightName;//是否有产权证
    private String isSealUpName;//	是否被查封
    private String isRestrictedName;//是否被限制转让
    private String isMortgagedName;//是否被抵押
    private String isLeasedName;//是否被租赁
    /**
     * Kept as a string, so a value such as "1" must be compared as text, not as a number.
     */
    private String publishState;//是否发布房源(1发布房源,0取消房源)
    /**
     * This and verificationCode are filled independently; the class does not derive one from the
     * other.
     */
    private String scanUrl;//核验码扫码地址

    public String getHousingVerificationGUID() {
        return housingVerificationGUID;
    }

    public void setHousingVerificationGUID(String housingVerificationGUID) {
        this.housingVerificationGUID = housingVerificationGUID;
    }

    public String getCreateUserGUID() {
        return createUserGUID;
    }

    public void setCreateUserGUID(String createUserGUID) {
        this.createUserGUID = createUserGUID;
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

    public int getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(int divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getCompoundName() {
        return compoundName;
    }

    public void setCompoundName(String compoundName) {
        this.compoundName = compoundName;
    }

    public String getTotalLayers() {
        return totalLayers;
    }

    public void setTotalLayers(String totalLayers) {
        this.totalLayers = totalLayers;
    }

    public String getLocationLayer() {
        return locationLayer;
    }

    public void setLocationLayer(String locationLayer) {
        this.locationLayer = locationLayer;
    }

    public String getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getHousingUseName() {
        return housingUseName;
    }

    public void setHousingUseName(String housingUseName) {
        this.housingUseName = housingUseName;
    }

    /**
     * Under JavaBeans naming, this getter and setHaveRight expose the property haveRight, while
     * the label keeps its prefix as isHaveRightName; the four flags below follow the same pattern.
     */
    public boolean isHaveRight() {
        return isHaveRight;
    }

    /**
     * The parameter drops the is prefix, so the assignment reaches the field without a this
     * qualifier.
     */
    public void setHaveRight(boolean haveRight) {
        isHaveRight = haveRight;
    }

    public boolean isSealUp() {
        return isSealUp;
    }

    public void setSealUp(boolean sealUp) {
        isSealUp = sealUp;
    }

    public boolean isRestricted() {
        return isRestricted;
    }

    public void setRestricted(boolean restricted) {
        isRestricted = restricted;
    }

    public boolean isMortgaged() {
        return isMortgaged;
    }

    public void setMortgaged(boolean mortgaged) {
        isMortgaged = mortgaged;
    }

    public boolean isLeased() {
        return isLeased;
    }

    public void setLeased(boolean leased) {
        isLeased = leased;
    }

    public String getIsHaveRightName() {
        return isHaveRightName;
    }

    public void setIsHaveRightName(String isHaveRightName) {
        this.isHaveRightName = isHaveRightName;
    }

    public String getIsSealUpName() {
        return isSealUpName;
    }

    public void setIsSealUpName(String isSealUpName) {
        this.isSealUpName = isSealUpName;
    }

    public String getIsRestrictedName() {
        return isRestrictedName;
    }

    public void setIsRestrictedName(String isRestrictedName) {
        this.isRestrictedName = isRestrictedName;
    }

    public String getIsMortgagedName() {
        return isMortgagedName;
    }

    public void setIsMortgagedName(String isMortgagedName) {
        this.isMortgagedName = isMortgagedName;
    }

    public String getIsLeasedName() {
        return isLeasedName;
    }

    public void setIsLeasedName(String isLeasedName) {
        this.isLeasedName = isLeasedName;
    }

    public String getPublishState() {
        return publishState;
    }

    /**
     * Any string is accepted; values other than the two listed beside the field are stored
     * unchanged.
     */
    public void setPublishState(String publishState) {
        this.publishState = publishState;
    }

    public String getScanUrl() {
        return scanUrl;
    }

    public void setScanUrl(String scanUrl) {
        this.scanUrl = scanUrl;
    }
}
