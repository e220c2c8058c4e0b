/*
 * Serializable holder of a user's identifier, user name, owner name, mobile number and logo
 * string, exposed through getters only; no constructor or setter here fills them.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 5206143837213340412L;

    private String userGUID;
    private String userName;
    private String ownerName;
    private String mobile;
    private String logo;

    public String getUserGUID() {
        return userGUID;
    }

    public String getUserName() {
        return userName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLogo() {
        return logo;
    }
}
