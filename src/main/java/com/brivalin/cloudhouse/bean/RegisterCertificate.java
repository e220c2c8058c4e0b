/*
 * Carries one certificate-holder entry as four strings: the holder's name, the certificate number,
 * a way of holding and a share value, with accessors only.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;

public class RegisterCertificate implements Serializable {
    /**
     * Keep this value fixed so that serialized instances stay readable after the class changes;
     * altering it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 8142595292006980459L;
    private String obligeeName;
    private String propertyRightCertificateNo;
    private String commonWay;
    /**
     * The share is kept as text and is never parsed or range-checked here.
     */
    private String rightPercent;

    public String getObligeeName() {
        return obligeeName;
    }

    public void setObligeeName(String obligeeName) {
        this.obligeeName = obligeeName;
    }

    public String getPropertyRightCertificateNo() {
        return propertyRightCertificateNo;
    }

    public void setPropertyRightCertificateNo(String propertyRightCertificateNo) {
        this.propertyRightCertificateNo = propertyRightCertificateNo;
    }

    public String getCommonWay() {
        return commonWay;
    }

    public void setCommonWay(String commonWay) {
        this.commonWay = commonWay;
    }

    public String getRightPercent() {
        return rightPercent;
    }

    public void setRightPercent(String rightPercent) {
        this.rightPercent = rightPercent;
    }
}
