/*
 * Serializable bean describing one housing unit: location, use name, room number, areas and four
 * integer state codes. Areas are kept as strings exactly as supplied, so no parsing or rounding
 * happens here; HousingVerificationInfo collects these in its units list. State fields left unset
 * read 0, which callers cannot tell apart from an explicit 0.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;

public class HousingBase implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after the class changes; altering it makes
     * older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -7095113160554807856L;
    private String located;
    private String housingUseName;
    private String roomNumber;
    private String buildingArea;
    private String casingArea;
    /**
     * The right, restricted, seal-up and mortgage states are bare ints, and this class defines no
     * mapping from them to meanings.
     */
    private int rightState;
    private int restrictedState;
    private int sealUpState;
    private int mortgageState;

    public HousingBase() {
    }

    public String getLocated() {
        return located;
    }

    public void setLocated(String located) {
        this.located = located;
    }

    public String getHousingUseName() {
        return housingUseName;
    }

    public void setHousingUseName(String housingUseName) {
        this.housingUseName = housingUseName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(String buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getCasingArea() {
        return casingArea;
    }

    public void setCasingArea(String casingArea) {
        this.casingArea = casingArea;
    }

    public int getRightState() {
        return rightState;
    }

    public void setRightState(int rightState) {
        this.rightState = rightState;
    }

    public int getRestrictedState() {
        return restrictedState;
    }

    public void setRestrictedState(int restrictedState) {
        this.restrictedState = restrictedState;
    }

    public int getSealUpState() {
        return sealUpState;
    }

    public void setSealUpState(int sealUpState) {
        this.sealUpState = sealUpState;
    }

    public int getMortgageState() {
        return mortgageState;
    }

    public void setMortgageState(int mortgageState) {
        this.mortgageState = mortgageState;
    }
}
