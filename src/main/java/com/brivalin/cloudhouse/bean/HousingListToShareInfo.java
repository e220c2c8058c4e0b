/*
 * Holds a title, description, image URL and redirect URL, readable through getters only; nothing
 * here sets them or checks them for null.
 */
package com.brivalin.cloudhouse.bean;

public class HousingListToShareInfo {
    private String title;
    private String description;
    private String imageUrl;
    private String redirectUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
