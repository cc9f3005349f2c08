package com.ebaiyihui.framework.response;

/**
 * Stand-in for the framework's error type (an outside library that can't be had here): only the
 * members this project calls. The codes and texts of DefaultErrorEnum are this stand-in's own.
 */
public interface IError {

    DefaultErrorEnum FEIGN_FAIL = DefaultErrorEnum.FEIGN_FAIL;
    DefaultErrorEnum SYSYTEM_UNKNOW = DefaultErrorEnum.SYSYTEM_UNKNOW;
    DefaultErrorEnum PARAM_CHECK_FAILD = DefaultErrorEnum.PARAM_CHECK_FAILD;

    String getErrCode();

    String getMsg();

    void setErrCode(String errCode);

    void setMsg(String msg);

    enum DefaultErrorEnum implements IError {
        FEIGN_FAIL("900001", "远程服务调用失败"),
        SYSYTEM_UNKNOW("900002", "系统未知错误"),
        PARAM_CHECK_FAILD("900003", "参数校验失败");

        private String errCode;

        private String msg;

        DefaultErrorEnum(String errCode, String msg) {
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

        @Override
        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        @Override
        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
