/*
 * Unchecked exception for failed calls to the cloud video service that carries an IError code
 * alongside its message, so callers can read the code through getErrorEnum.
 */
package com.eltavel.video.core.exception;

import com.eltavel.video.core.common.ErrorEnum;
import com.ebaiyihui.framework.response.IError;

/**
 * 云视讯接口调用异常
 */
public class YsxException extends RuntimeException{
    private static final long serialVersionUID = 1L;

    private IError errorEnum;

    /**
     * Takes the exception message from the code's own message.
     */
    public YsxException(ErrorEnum errorEnum){
        super(errorEnum.getMsg());
        this.errorEnum = errorEnum;
    }

    public YsxException(ErrorEnum errorEnum,String message){
        super(message);
        this.errorEnum = errorEnum;
    }

    public YsxException(IError.DefaultErrorEnum errorEnum,String message){
        super(message);
        this.errorEnum = errorEnum;
    }

    public IError getErrorEnum() {
        return errorEnum;
    }

    public void setErrorEnum(IError errorEnum) {
        this.errorEnum = errorEnum;
    }
}
