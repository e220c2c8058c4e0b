/*
 * Holds compile-time settings shared across the app: the API and SSO base addresses, the app key
 * and secret, the update package file name and the QR image address.
 */
package com.brivalin.cloudhouse.common;

public class AppConstants {

    public final static boolean DEV_FLAG = false;
    public static final String API_URL_BASE = "https://api.housing-service.example:1677/api/v1.0";
    public final static String SSO_API_BASE = "https://api.housing-service.example:1677/SSO/api";
    public final static String APP_KEY = "YOUR_APP_KEY";
    public final static String APP_SECRET = "YOUR_APP_SECRET";

        /**
         * API_BASE is the same value as API_URL_BASE, so request paths built from either constant
         * match.
         */
        public static final String API_BASE = API_URL_BASE;

        public static final String UPDATE_APKNAME = "app.APK";
        //二维码
        public static final String QR_URL = "https://m.housing-portal.example/public/qrcode_for_YOUR_ACCOUNT_ID_430.jpg";

}
