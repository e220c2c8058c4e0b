// Stand-in for Umeng's WXCallbackActivity (com.umeng.weixin.callback): the screen WeChat returns to after a share.
// No WeChat SDK is here, so there is no reply to hand on; it closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
