/*
 * Immutable pair of the access token sent with requests and the account it belongs to. It is built
 * from the sign-on reply or restored from preferences.
 */
package com.brivalin.cloudhouse.base.auth;

import java.io.Serializable;

/**
 * 单点登录返回的授权用户：访问令牌及其账号
 */
public class AuthorizedUser implements Serializable {
    private static final long serialVersionUID = 2461893066532015617L;

    private String accessToken;
    private String account;

    public AuthorizedUser(String accessToken, String account) {
        this.accessToken = accessToken;
        this.account = account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccount() {
        return account;
    }
}
