/*
 * Mutable holder for a business identifier, its name and a list of BizMerged entries, with plain
 * accessors.
 */
package com.brivalin.cloudhouse.bean;

import java.util.List;

public class BizWithMerged {
    private String bizGUID;

    /**
     * Returns the stored list itself, so caller changes affect this object. It is null until set.
     */
    public List<BizMerged> getBizMergeds() {
        return bizMergeds;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setBizMergeds(List<BizMerged> bizMergeds) {
        this.bizMergeds = bizMergeds;
    }

    public String getBizGUID() {
        return bizGUID;
    }

    public void setBizGUID(String bizGUID) {
        this.bizGUID = bizGUID;
    }

    public String getBizName() {
        return bizName;
    }

    private String bizName;
    private List<BizMerged> bizMergeds;
}
