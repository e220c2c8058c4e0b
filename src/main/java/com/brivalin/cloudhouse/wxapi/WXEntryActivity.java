/*
 * Declares no members, so all behavior comes from the inherited WXCallbackActivity.
 */
package com.brivalin.cloudhouse.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
