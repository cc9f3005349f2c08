package com.hxgy.commons.core.response;

/**
 * Stand-in for the commons response wrapper (an outside library that can't be had here): only the
 * members this project calls. Same JSON shape as the framework's: code ("1" is success), msg, data.
 */
public class BaseResponse<T> {

    private String code;

    private String msg;

    private T data;

    public BaseResponse() {
    }

    private BaseResponse(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static <T> BaseResponse<T> success(T data) {
        return new BaseResponse<>("1", "success", data);
    }

    public static <T> BaseResponse<T> error(String msg) {
        return new BaseResponse<>("0", msg, null);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code='" + code + "', msg='" + msg + "', data=" + data + '}';
    }
}
