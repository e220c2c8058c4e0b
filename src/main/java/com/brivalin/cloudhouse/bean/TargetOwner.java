/*
 * Pairs an owner identifier with the owner's name as two mutable string fields with accessors and
 * no further logic.
 */
package com.brivalin.cloudhouse.bean;

public class TargetOwner {
    private String targetOwnerGUID;
    private String targetOwnerName;

    public String getTargetOwnerGUID() {
        return targetOwnerGUID;
    }

    public void setTargetOwnerGUID(String targetOwnerGUID) {
        this.targetOwnerGUID = targetOwnerGUID;
    }

    public String getTargetOwnerName() {
        return targetOwnerName;
    }

    public void setTargetOwnerName(String targetOwnerName) {
        this.targetOwnerName = targetOwnerName;
    }
}
