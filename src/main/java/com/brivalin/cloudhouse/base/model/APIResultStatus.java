/*
 * Enumerates the status codes an API result carries, each constant holding its numeric code and
 * overriding getDescription with a user-facing message. valueOf(int) turns a code from the server
 * back into a constant, and value() gives the code out. Codes are grouped by thousands: 0 and 1
 * for plain failure and success, the 1000s for arguments and app credentials, the 2000s for codes,
 * the 3000s for authorization, the 4000s for the account and the 5000s for the server.
 */
package com.brivalin.cloudhouse.base.model;

/**
 * API结果状态枚举
 */
public enum APIResultStatus {

    /**
     * Code 0; valueOf(int) also returns this for any code it does not list.
     */
    Failure(0) {

        @Override
        public String getDescription() {
            return "失败";
        }
    },
    Success(1) {

        @Override
        public String getDescription() {
            return "成功";
        }
    },

    ArgumentError(1000) {

        @Override
        public String getDescription() {
            return "失败：参数错误";
        }
    },

    AppSecretError(1001) {

        @Override
        public String getDescription() {
            return "失败：AppSecret错误";
        }
    },

    AppKeyError(1002) {

        @Override
        public String getDescription() {
            return "失败：AppKey错误";
        }
    },

    CodeError(2001) {

        @Override
        public String getDescription() {
            return "失败：Code错误";
        }
    },

    CodeExpired(2002) {
        @Override
        public String getDescription() {
            return "失败：Code已过期";
        }
    },

    NotAuthorized(3001) {
        @Override
        public String getDescription() {
            return "失败：该账号暂未授权，请联系管理员";
        }
    },

    AccessTokenExpired(3002) {
        @Override
        public String getDescription() {
            return "失败：AccessToken已过期";
        }
    },

    AuthorizationExpired(3003) {
        @Override
        public String getDescription() {
            return "失败：当前登录用户授权已过期";
        }
    },

    AccountNotExist(4001) {
        @Override
        public String getDescription() {
            return "失败：账户不存在，您是否输入有误？";
        }
    },

    AccountPasswordIncorrect(4002) {
        @Override
        public String getDescription() {
            return "失败：密码错误，您是否输入有误？";
        }
    },

    AccountRetriesExceeded(4003) {
        @Override
        public String getDescription() {
            return "失败：重试次数已超过限制";
        }
    },

    AccountTypeInvalid(4004) {
        @Override
        public String getDescription() {
            return "失败：不合法的登录方式";
        }
    },

    AccountStopped(4005) {
        @Override
        public String getDescription() {
            return "失败：当前登录用户已停用";
        }
    },

    AccountOwnerCancelled(4006) {
        @Override
        public String getDescription() {
            return "失败：当前登录用户所在单位已注销";
        }
    },

    ServerNotExist(5001) {
        @Override
        public String getDescription() {
            return "失败：当前所请求的应用服务器不存在，请检查 AppGUID 配置！";
        }
    },
    /**
     * The lone semicolon closes the constant list before the fields and methods.
     */
    ;

    /**
     * The numeric wire code; the initializer is always overwritten by the constructor.
     */
    private int value = 0;

    APIResultStatus(int value) {
        this.value = value;
    }

    /**
     * Overloads the compiler-generated valueOf(String), matching by code rather than name:
     * valueOf(3002) gives AccessTokenExpired and valueOf(42) gives Failure, so a new constant
     * needs its own case here or it will decode as Failure.
     */
    public static APIResultStatus valueOf(int value) {
        switch (value) {
            case 0:
                return Failure;
            case 1:
                return Success;
            case 1000:
                return ArgumentError;
            case 1001:
                return AppSecretError;
            case 1002:
                return AppKeyError;
            case 2001:
                return CodeError;
            case 2002:
                return CodeExpired;
            case 3001:
                return NotAuthorized;
            case 3002:
                return AccessTokenExpired;
            case 3003:
                return AuthorizationExpired;
            case 4001:
                return AccountNotExist;
            case 4002:
                return AccountPasswordIncorrect;
            case 4003:
                return AccountRetriesExceeded;
            case 4004:
                return AccountTypeInvalid;
            case 4005:
                return AccountStopped;
            case 4006:
                return AccountOwnerCancelled;
            case 5001:
                return ServerNotExist;
            default:
                return Failure;
        }
    }

    public int value() {
        return this.value;
    }

    /**
     * Each constant supplies its own text in its body, so a new constant must override this to
     * compile.
     */
    public abstract String getDescription();
}
