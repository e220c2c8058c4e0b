/*
 * Serializable holder of an obligee's name, an int code for the identity document type and the
 * document number, readable only through getters.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;

public class ObligeeInfo implements Serializable {
    private static final long serialVersionUID = -3360263581170317836L;

    private String obligeeName;
    private int idType;
    private String idNo;

    public String getObligeeName() {
        return obligeeName;
    }

    public int getIdType() {
        return idType;
    }

    public String getIdNo() {
        return idNo;
    }
}
