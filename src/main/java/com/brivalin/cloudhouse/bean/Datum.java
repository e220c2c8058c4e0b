/*
 * Serializable description of one document item: its identifier, its name, a template-exists flag
 * and the list of files attached to it, with plain accessors.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;
import java.util.List;

public class Datum implements Serializable {

    /**
     * datumFiles : [{"isCheckedPassed":true,"checkTimes":0,"isValidation":true,"fileGUID":"string","checkOperator":"string","fileName":"string","isChecked":true}]
     * datumName : string
     * templateExistsFlag : true
     * datumGUID : string
     */

    private static final long serialVersionUID = -1919791866238322572L;
    private String datumGUID;
    private String datumName;
    /**
     * Primitive, so it reads false until it is set.
     */
    private boolean templateExistsFlag;
    /**
     * isCheckedPassed : true
     * checkTimes : 0
     * isValidation : true
     * fileGUID : string
     * checkOperator : string
     * fileName : string
     * isChecked : true
     */

    private List<AbastractFile> datumFiles;

    public String getDatumGUID() {
        return datumGUID;
    }

    public void setDatumGUID(String datumGUID) {
        this.datumGUID = datumGUID;
    }

    public String getDatumName() {
        return datumName;
    }

    public void setDatumName(String datumName) {
        this.datumName = datumName;
    }

    public boolean isTemplateExistsFlag() {
        return templateExistsFlag;
    }

    public void setTemplateExistsFlag(boolean templateExistsFlag) {
        this.templateExistsFlag = templateExistsFlag;
    }


    /**
     * Returns the stored list itself, so edits by the caller change this Datum. AbastractFile
     * elements are serialized with it and must be serializable too.
     */
    public List<AbastractFile> getDatumFiles() {
        return datumFiles;
    }

    /**
     * Replaces the whole list reference; null is accepted.
     */
    public void setDatumFiles(List<AbastractFile> datumFiles) {
        this.datumFiles = datumFiles;
    }
}
