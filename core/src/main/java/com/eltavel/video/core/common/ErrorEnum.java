/*
 * Lists this service's business errors as code and message pairs behind the framework IError
 * contract, so BaseResponse.error and YsxException can carry them. Every code here starts with the
 * node code 1800.
 */
package com.eltavel.video.core.common;

import com.ebaiyihui.framework.response.IError;

/**
 * 所有与本服务相关的错误信息
 * 错误节点码：1800
 *
 */
public enum ErrorEnum implements IError {
    /**
     * 云视讯登陆异常
     */
    YSX_LOGIN_EXCEPTION("1800001","云视讯登陆失败"),
    /**
     * 云视讯查询用户失败
     */
    YSX_QUERY_EXCEPTION("1800002","云视讯查询用户失败"),
    /**
     * 云视讯网络请求失败
     */
    YSX_NET_EXCEPTION("1800003","云视讯网络请求失败"),
    /**
     * 账号未创建云视讯用户
     */
    YSX_USRR_NO_CREATE_EXCEPTION("1800004","账号未创建云视讯用户")
    ;

    private String errCode;

    private String msg;

    ErrorEnum(String errCode, String msg) {
        this.errCode = errCode;
        this.msg = msg;
    }

    @Override
    public String getErrCode() {
        return errCode;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * Each constant is a single shared instance, so this changes the code for every later use of
     * that constant across the JVM.
     */
    @Override
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
