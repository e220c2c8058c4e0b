/*
 * Holds a town's identifier, name and parent district identifier as mutable strings, the same
 * three values RegionTown holds but without its stop-use flag and order number.
 */
package com.brivalin.cloudhouse.bean;

//城镇
public class Town {

    private String townGUID;//城镇Id
    private String townName;//	城镇名称
    private String districtGUID;//所属区县ID

    public String getTownGUID() {
        return townGUID;
    }

    public void setTownGUID(String townGUID) {
        this.townGUID = townGUID;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getDistrictGUID() {
        return districtGUID;
    }

    public void setDistrictGUID(String districtGUID) {
        this.districtGUID = districtGUID;
    }
}
