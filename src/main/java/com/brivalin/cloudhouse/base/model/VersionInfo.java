/*
 * Holds version data that Gson fills from JSON. Each field's SerializedName gives its JSON key, so
 * the Java names, all ending in X, can change without breaking parsing, while the annotation
 * strings must match what the server sends. Keys absent from the JSON leave the field at its Java
 * default: null for strings, 0 for numbers and false for hasNewVersion.
 */
package com.brivalin.cloudhouse.base.model;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
    /**
     * Getters and setters use the X names, not the JSON keys, so renaming a field means renaming
     * its accessors by hand.
     */
    @SerializedName("newVersion")
    private String newVersionX;

    @SerializedName("newVersionCode")
    private int newVersionCodeX;

    @SerializedName("publishTime")
    private String publishTimeX;

    @SerializedName("updateLog")
    private String updateLogX;

    @SerializedName("compatibleVersionCode")
    private int compatibleVersionCodeX;

    @SerializedName("apkPath")
    private String apkPathX;

    /**
     * Declared long; an int field would fail to parse a value above 2147483647.
     */
    @SerializedName("timeStamp")
    private long timeStampX;

    /**
     * Read through isHasNewVersionX; a missing key reads as false.
     */
    @SerializedName("hasNewVersion")
    private boolean hasNewVersionX;


    public String getPublishTimeX() {
        return publishTimeX;
    }

    public void setPublishTimeX(String publishTimeX) {
        this.publishTimeX = publishTimeX;
    }

    public String getUpdateLogX() {
        return updateLogX;
    }

    public void setUpdateLogX(String updateLogX) {
        this.updateLogX = updateLogX;
    }


    public long getTimeStampX() {
        return timeStampX;
    }

    public void setTimeStampX(long timeStampX) {
        this.timeStampX = timeStampX;
    }


    public boolean isHasNewVersionX() {
        return hasNewVersionX;
    }

    public void setHasNewVersionX(boolean hasNewVersionX) {
        this.hasNewVersionX = hasNewVersionX;
    }


    public String getNewVersionX() {
        return newVersionX;
    }

    public void setNewVersionX(String newVersionX) {
        this.newVersionX = newVersionX;
    }

    public int getNewVersionCodeX() {
        return newVersionCodeX;
    }

    public void setNewVersionCodeX(int newVersionCodeX) {
        this.newVersionCodeX = newVersionCodeX;
    }

    public int getCompatibleVersionCodeX() {
        return compatibleVersionCodeX;
    }

    public void setCompatibleVersionCodeX(int compatibleVersionCodeX) {
        this.compatibleVersionCodeX = compatibleVersionCodeX;
    }

    public String getApkPathX() {
        return apkPathX;
    }

    public void setApkPathX(String apkPathX) {
        this.apkPathX = apkPathX;
    }

}
