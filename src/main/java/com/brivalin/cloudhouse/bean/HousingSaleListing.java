/*
 * Mutable bean for one house-for-sale listing: prices, room layout counts, area, floor
 * information, coded attributes, compound details, fees and a nested Town. Coded fields such as
 * houseOrientation, houseStructure and housingProperty are kept as raw ints; HouseOrientationEnum,
 * HouseStructureEnum and HousingPropertyEnum turn them into constants and labels through
 * valueOf(int) and getDescription. Unlike HousingBase, this class is not Serializable, and dates
 * and years are plain strings with no parsing.
 */
package com.brivalin.cloudhouse.bean;

public class HousingSaleListing {
    private String housingSaleListingGUID; //房屋出售挂牌 GUID
    /**
     * Prices are whole ints, so fractional amounts cannot be held; the class does not check that
     * unitPrice times buildingArea matches totalPrice.
     */
    private int totalPrice; // 总价
    private int unitPrice; //单价
    /**
     * The four houseType counts together form a layout, e.g. 3, 2, 1, 2 for three rooms, two
     * halls, one kitchen and two toilets; nothing here keeps them non-negative.
     */
    private int houseType_Room; //房屋结构-房（室）
    private int houseType_Hall; //房屋结构-厅
    private int houseType_Kitchen; //房屋结构-厨
    private int houseType_Toilet;// 房屋结构-厕
    /**
     * Stored as a double, whereas HousingBase and HousingVerification keep building area as a
     * String.
     */
    private double buildingArea; //建筑面积
    private int decorationDegree;//装修程度
    /**
     * Pass this code to HouseOrientationEnum.valueOf(int) to get a constant; values outside 1 to
     * 9, including the 0 of a field never set, come back as unknown.
     */
    private int houseOrientation; //房屋朝向1-南，2-东南，3-西南，4-北，5-东北，6-西北，7-东，8-西，9不明
    /**
     * totalLayers is an int but locationLayer is a String, so the two cannot be compared without
     * parsing the latter.
     */
    private int totalLayers; //总楼层
    private String locationLayer; //所在楼层
    /**
     * Codes follow HouseStructureEnum, 1 to 4 for the listed kinds and 99 for other; a field never
     * set reads 0, which HouseStructureEnum.valueOf(int) maps to other.
     */
    private int houseStructure;  //平层、错层、复式楼、跃层、其它
    /**
     * HousingPropertyEnum.valueOf(int) decodes this; a field never set reads 0, which is the valid
     * code of hp0, so a missing value looks the same as that category.
     */
    private int housingProperty;//房屋属性 0-市场化商品房、1-动迁房、2-配套商品房、3-公共租赁住房 4-廉租住房、
                    // 5-限价普通商品住房、6-经济适用住房 7-定销商品房、8-集资建房、9-福利房、10-房改房、11-共有产权住房、12-自建房、99-其它
    private String housingSaleEntrustAgreementGUID; // 挂牌代理协议GUID
    private String compoundName;// 小区名称
    private String buildingYear;// 建造年代(年)
    private String compoundAddress;// 小区地址
    private String propertyManagementCompany; //物业管理公司
    /**
     * A double amount; no unit or billing period is recorded in this class.
     */
    private double propertyManagementFee;// 物业费用
    /**
     * An int used as a yes/no flag; the class does not restrict it to 0 or 1.
     */
    private int rentalFlag; // 是否可以出租
    private String housingSaleListingDescription; // 房屋挂牌说明
    /**
     * Kept as a string in whatever format the source supplies; no date parsing or ordering is done
     * here.
     */
    private String publishDate;
    private String districtGUID;
    /**
     * The accessors return and store this Town reference itself, so changes a caller makes to it
     * show up in the listing.
     */
    private Town town;// 城镇

    public String getHousingSaleListingGUID() {
        return housingSaleListingGUID;
    }

    public void setHousingSaleListingGUID(String housingSaleListingGUID) {
        this.housingSaleListingGUID = housingSaleListingGUID;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getHouseType_Room() {
        return houseType_Room;
    }

    public void setHouseType_Room(int houseType_Room) {
        this.houseType_Room = houseType_Room;
    }

    public int getHouseType_Hall() {
        return houseType_Hall;
    }

    public void setHouseType_Hall(int houseType_Hall) {
        this.houseType_Hall = houseType_Hall;
    }

    public int getHouseType_Kitchen() {
        return houseType_Kitchen;
    }

    public void setHouseType_Kitchen(int houseType_Kitchen) {
        this.houseType_Kitchen = houseType_Kitchen;
    }

    public int getHouseType_Toilet() {
        return houseType_Toilet;
    }

    public void setHouseType_Toilet(int houseType_Toilet) {
        this.houseType_Toilet = houseType_Toilet;
    }

    public double getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(double buildingArea) {
        this.buildingArea = buildingArea;
    }

    public int getDecorationDegree() {
        return decorationDegree;
    }

    public void setDecorationDegree(int decorationDegree) {
        this.decorationDegree = decorationDegree;
    }

    public int getHouseOrientation() {
        return houseOrientation;
    }

    public void setHouseOrientation(int houseOrientation) {
        this.houseOrientation = houseOrientation;
    }

    public int getTotalLayers() {
        return totalLayers;
    }

    public void setTotalLayers(int totalLayers) {
        this.totalLayers = totalLayers;
    }

    public String getLocationLayer() {
        return locationLayer;
    }

    public void setLocationLayer(String locationLayer) {
        this.locationLayer = locationLayer;
    }

    public int getHouseStructure() {
        return houseStructure;
    }

    public void setHouseStructure(int houseStructure) {
        this.houseStructure = houseStructure;
    }

    public int getHousingProperty() {
        return housingProperty;
    }

    public void setHousingProperty(int housingProperty) {
        this.housingProperty = housingProperty;
    }

    public String getHousingSaleEntrustAgreementGUID() {
        return housingSaleEntrustAgreementGUID;
    }

    public void setHousingSaleEntrustAgreementGUID(String housingSaleEntrustAgreementGUID) {
        this.housingSaleEntrustAgreementGUID = housingSaleEntrustAgreementGUID;
    }

    public String getCompoundName() {
        return compoundName;
    }

    public void setCompoundName(String compoundName) {
        this.compoundName = compoundName;
    }

    public String getBuildingYear() {
        return buildingYear;
    }

    public void setBuildingYear(String buildingYear) {
        this.buildingYear = buildingYear;
    }

    public String getCompoundAddress() {
        return compoundAddress;
    }

    public void setCompoundAddress(String compoundAddress) {
        this.compoundAddress = compoundAddress;
    }

    public String getPropertyManagementCompany() {
        return propertyManagementCompany;
    }

    public void setPropertyManagementCompany(String propertyManagementCompany) {
        this.propertyManagementCompany = propertyManagementCompany;
    }

    public double getPropertyManagementFee() {
        return propertyManagementFee;
    }

    public void setPropertyManagementFee(double propertyManagementFee) {
        this.propertyManagementFee = propertyManagementFee;
    }

    public int getRentalFlag() {
        return rentalFlag;
    }

    public void setRentalFlag(int rentalFlag) {
        this.rentalFlag = rentalFlag;
    }

    public String getHousingSaleListingDescription() {
        return housingSaleListingDescription;
    }

    public void setHousingSaleListingDescription(String housingSaleListingDescription) {
        this.housingSaleListingDescription = housingSaleListingDescription;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getDistrictGUID() {
        return districtGUID;
    }

    public void setDistrictGUID(String districtGUID) {
        this.districtGUID = districtGUID;
    }

    public Town getTown() {
        return town;
    }

    public void setTown(Town town) {
        this.town = town;
    }
}
