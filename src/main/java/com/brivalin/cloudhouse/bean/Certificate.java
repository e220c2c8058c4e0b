/*
 * Serializable record of one property-right certificate: its identifier, number, type code and
 * list of right obligees, all reached through plain accessors.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;
import java.util.List;

public class Certificate implements Serializable {

    /**
     * certificateTypeCode : string
     * propertyRightCertificateNo : string
     * certificateGUID : string
     */

    private static final long serialVersionUID = -2010691951320470690L;
    /**
     * Fields match the keys listed above except rightObligees, which the listing leaves out.
     */
    private String certificateGUID;
    private String propertyRightCertificateNo;
    private String certificateTypeCode;
    /**
     * Serialized along with the certificate, so each ObligeeInfo element must itself be
     * serializable or writing fails.
     */
    private List<ObligeeInfo> rightObligees;

    public String getCertificateGUID() {
        return certificateGUID;
    }

    public void setCertificateGUID(String certificateGUID) {
        this.certificateGUID = certificateGUID;
    }

    public String getPropertyRightCertificateNo() {
        return propertyRightCertificateNo;
    }

    public void setPropertyRightCertificateNo(String propertyRightCertificateNo) {
        this.propertyRightCertificateNo = propertyRightCertificateNo;
    }

    public String getCertificateTypeCode() {
        return certificateTypeCode;
    }

    public void setCertificateTypeCode(String certificateTypeCode) {
        this.certificateTypeCode = certificateTypeCode;
    }

    /**
     * Returns the list reference, not a copy.
     */
    public List<ObligeeInfo> getRightObligees() {
        return rightObligees;
    }

    public void setRightObligees(List<ObligeeInfo> rightObligees) {
        this.rightObligees = rightObligees;
    }

}
