/*
 * Turns exceptions that escape any controller into a BaseResponse error body, always with HTTP
 * 200, so callers must check the code inside the body. Spring picks the handler for the closest
 * exception type. YsxException keeps its own error and message, and bean validation failures get
 * PARAM_CHECK_FAILD with the joined messages. Everything else, including framework errors such as
 * a missing request parameter, becomes SYSYTEM_UNKNOW.
 */
package com.eltavel.video.core.config;

import com.eltavel.video.core.exception.YsxException;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.framework.response.IError;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * @ClassName GlobalDefaultExceptionHandler
 * @Description 拦截未知的运行时异常
 */
@ControllerAdvice
public class GlobalDefaultExceptionHandler {
    private static final Logger logger = LoggerFactory.getLogger(GlobalDefaultExceptionHandler.class);
    @ExceptionHandler(value = Exception.class)
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public BaseResponse handleException(HttpServletRequest req, Exception ex) {
        logger.error("系统错误！" + "uri:{}," + "错误信息:{}",req.getRequestURI(),ex);
        return BaseResponse.error(IError.SYSYTEM_UNKNOW);
    }

    @ExceptionHandler(value = YsxException.class)
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public BaseResponse handleUserCenterException(HttpServletRequest req, YsxException ex) {
        // Logs the enum constant, not its message. The response pairs the enum's code with the
        // exception's own message.
        logger.error("业务异常！" + "uri:[{}]," + "错误信息:[{}]", req.getRequestURI(),ex.getErrorEnum());
        return BaseResponse.error(ex.getErrorEnum(),ex.getMessage());
    }

    @ExceptionHandler(value = MethodArgumentNotValidException.class)
    @ResponseBody
    @ResponseStatus(HttpStatus.OK)
    public BaseResponse handleParamCheckExcepion(HttpServletRequest req, MethodArgumentNotValidException ex) {
        //获取表单验证错误的结果
        BindingResult bindingResult = ex.getBindingResult();
        //存储验证未通过的错误信息
        StringBuilder paramErrorMsg = new StringBuilder();

        // With no errors the message stays empty, and the response still reports a parameter check
        // failure.
        if(bindingResult.hasErrors()){
            List<ObjectError> allErrors = bindingResult.getAllErrors();
            for (ObjectError objectError:allErrors){
                String msg = objectError.getDefaultMessage();
                // Messages are joined by a comma with no space, e.g. "name required" and "phone
                // required" give "name required,phone required". A null default message is
                // appended as the text null.
                if(paramErrorMsg.length() == 0){
                    paramErrorMsg.append(msg);
                }else{
                    paramErrorMsg.append(',').append(msg);
                }
            }
        }
        logger.error("参数校验失败! " + "uri:{}," + "错误信息:{}",req.getRequestURI(),paramErrorMsg.toString());
        return BaseResponse.error(IError.PARAM_CHECK_FAILD, paramErrorMsg.toString());
    }

}
