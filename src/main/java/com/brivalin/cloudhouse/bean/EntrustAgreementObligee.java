/*
 * Serializable holder of an obligee's name and mobile number, with getters only and nothing here
 * that sets them.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;

public class EntrustAgreementObligee implements Serializable {
    private static final long serialVersionUID = 8724412939567322121L;

    private String obligeeName;
    private String mobile;

    public String getObligeeName() {
        return obligeeName;
    }

    public String getMobile() {
        return mobile;
    }
}
