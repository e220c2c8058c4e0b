/*
 * Read-only holder of an identifier, a name and a disabled flag; unlike the serializable beans
 * here, it has no serialVersionUID.
 */
package com.brivalin.cloudhouse.bean;

public class BizMerged {
    private String bizMergedGUID;
    private String bizMergedName;
    private boolean disabled;

    public String getBizMergedGUID() {
        return bizMergedGUID;
    }

    public String getBizMergedName() {
        return bizMergedName;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
