/*
 * Result model that adds one payload of type T to the fields inherited from APIResultWithNoData.
 */
package com.brivalin.cloudhouse.base.model;

/**
 * 含Data成员的API结果Model
 */
public class APIResult<T> extends APIResultWithNoData {

    private static final long serialVersionUID = -6482571493067415523L;

    /**
     * Stays null until setData is called.
     */
    private T data;

    public APIResult() {
    }

    /**
     * 获取数据
     */
    public T getData() {
        return this.data;
    }

    /**
     * 设置数据
     */
    public void setData(T data) {
        this.data = data;
    }
}
