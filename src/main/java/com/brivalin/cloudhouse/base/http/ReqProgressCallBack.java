/*
 * Request callback that also reports progress as a current and total count.
 */
package com.brivalin.cloudhouse.base.http;

public interface ReqProgressCallBack<T> extends ReqCallBack<T> {

    void onProgress(long current, long total);

}
