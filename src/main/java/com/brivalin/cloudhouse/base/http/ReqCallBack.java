/*
 * Callback contract for a request: start, success result, failure, authorization failure, finish.
 */
package com.brivalin.cloudhouse.base.http;

public interface ReqCallBack<T> {

    void onReqSuccess(T result);

    void onReqFailed(String errorMsg);
    void onAuthorizationFailed(String errorMsg);

    void onStart();

    void onFinish();

}
