/*
 * Holds one town record as plain fields: its own identifier and name, the identifier of the
 * district it belongs to, a stop-use flag and an order number, each with a getter and setter and
 * no other logic.
 */
package com.brivalin.cloudhouse.bean;

//城镇
public class RegionTown {
    private String districtGUID;
    private String townGUID;
    private String townName;
    /**
     * This flag and orderNo keep their defaults, false and zero, until their setters run.
     */
    private boolean stopUseFlag;
    private int orderNo;


    public String getDistrictGUID() {
        return districtGUID;
    }

    public void setDistrictGUID(String districtGUID) {
        this.districtGUID = districtGUID;
    }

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

    public boolean isStopUseFlag() {
        return stopUseFlag;
    }

    public void setStopUseFlag(boolean stopUseFlag) {
        this.stopUseFlag = stopUseFlag;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }
}
