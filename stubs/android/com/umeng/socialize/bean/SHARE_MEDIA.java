// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean): the platforms a listing can be shared to.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    WEIXIN("微信", "微信"),
    WEIXIN_CIRCLE("微信朋友圈", "微信"),
    WEIXIN_FAVORITE("微信收藏", "微信"),
    SINA("新浪微博", "微博"),
    QQ("QQ", "QQ"),
    QZONE("QQ空间", "QQ");

    private final String showWord;
    private final String appName;

    SHARE_MEDIA(String showWord, String appName) {
        this.showWord = showWord;
        this.appName = appName;
    }

    /** The name the share board shows. */
    public String getShowWord() {
        return showWord;
    }

    /** The app that shares to this platform. */
    public String getAppName() {
        return appName;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = showWord;
        platform.mPlatform = this;
        return platform;
    }
}
