/*
 * Serializable pair of file identifiers, the file's own and the business-file one, with plain
 * accessors and no checks.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;

public class BizFile implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -3348309140824663086L;
    private String fileGUID;
    private String bizFileGUID;

    public String getFileGUID() {
        return fileGUID;
    }

    public void setFileGUID(String fileGUID) {
        this.fileGUID = fileGUID;
    }

    public String getBizFileGUID() {
        return bizFileGUID;
    }

    public void setBizFileGUID(String bizFileGUID) {
        this.bizFileGUID = bizFileGUID;
    }
}
