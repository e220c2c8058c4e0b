/*
 * Serializable descriptor for reaching one stored file: its identifier, an access token, plain and
 * secure URLs and an expiry string.
 */
package com.brivalin.cloudhouse.bean;

import java.io.Serializable;

public class FileAccessToken implements Serializable {

    /**
     * fileGUID : string
     * accessToken : string
     * httpUrl : string
     * httpsUrl : string
     */

    private static final long serialVersionUID = 2973279176869821395L;
    private String accessToken;
    private String fileGUID;
    /**
     * httpUrl and httpsUrl are independent fields, and nothing here chooses between them.
     */
    private String httpUrl;
    private String httpsUrl;
    /**
     * Not in the key listing above. It is kept as a raw string and never compared with the clock
     * here, so expiry checks are left to callers.
     */
    private String expiredDate;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getFileGUID() {
        return fileGUID;
    }

    public void setFileGUID(String fileGUID) {
        this.fileGUID = fileGUID;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getHttpsUrl() {
        return httpsUrl;
    }

    public void setHttpsUrl(String httpsUrl) {
        this.httpsUrl = httpsUrl;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }
}
