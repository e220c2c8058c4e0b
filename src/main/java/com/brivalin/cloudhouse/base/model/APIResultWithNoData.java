package com.brivalin.cloudhouse.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * 不含Data成员的API结果Model
 */
public class APIResultWithNoData implements Serializable {

    /**
     * Fixed so that serialized instances stay compatible while the class keeps its shape.
     */
    private static final long serialVersionUID = 4228628645891700744L;

    /**
     * The field names must match the JSON keys, since no SerializedName is used. Parsing this
     * field needs APIResultStatusDeserializer registered so that integer codes map to the enum.
     */
    private APIResultStatus status_code;
    private String msg;
    /**
     * Stays null when the response has no arguments. Callers must check for null rather than
     * expect an empty list.
     */
    private List<Argument> arguments = null;

    /**
     * 获取状态<br/>
     * 1: 成功，0: 失败\<br/>
     * * 1001: 失败：AppKey错误\<br/>
     * * 1002: 失败：AppSecret错误\<br/>
     * * 2001: 失败：Code错误\<br/>
     * * 2002: 失败：Code已过期\<br/>
     * * 3001: 失败：该账号暂未授权，请联系管理员\<br/>
     * * 3002: 失败：AccessToken已过期\<br/>
     * * 3003: 失败：当前登录用户授权已过期\<br/>
     * * 4001: 失败：账户不存在，您是否输入有误？\<br/>
     * * 4002: 失败：密码错误，您是否输入有误？\<br/>
     * * 4003: 失败：重试次数已超过限制\<br/>
     * * 4004: 失败：不合法的登录方式\<br/>
     * * 4005: 失败：当前登录用户已停用\<br/>
     * * 4006: 失败：当前登录用户所在单位已注销\<br/>
     * * 5001: 失败：当前所请求的应用服务器不存在，请检查 AppGUID 配置！
     *
     * @return 状态
     */
    public APIResultStatus getStatusCode() {
        return this.status_code;
    }

    /**
     * 设置状态
     *
     * @param statusCode 状态
     */
    public void setStatusCode(APIResultStatus statusCode) {
        this.status_code = statusCode;
    }

    /**
     * 获取消息
     */
    public String getMessage() {
        return this.msg;
    }

    /**
     * 设置消息
     */
    public void setMessage(String message) {
        this.msg = message;
    }

    /**
     * 获取错误参数
     */
    public List<Argument> getArguments() {
        return this.arguments;
    }

    /**
     * 设置错误参数
     */
    public void setArguments(List<Argument> arguments) {
        this.arguments = arguments;
    }

}
