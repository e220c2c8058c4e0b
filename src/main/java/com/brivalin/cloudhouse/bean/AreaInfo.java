/*
 * Serializable holder for a district's identifier, name and stop flag, with plain getters and
 * setters and no validation.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;

public class AreaInfo implements Serializable{

    /**
     * districtGUID : string
     * districtName : string
     * stopFlag : true
     */

    private static final long serialVersionUID = -5208023702886301375L;
    /**
     * Field names match the keys listed above, and any name-based mapping relies on that.
     */
    private String districtGUID;
    private String districtName;
    /**
     * Primitive, so it reads false until it is set.
     */
    private boolean stopFlag;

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

    public boolean isStopFlag() {
        return stopFlag;
    }

    public void setStopFlag(boolean stopFlag) {
        this.stopFlag = stopFlag;
    }
}
