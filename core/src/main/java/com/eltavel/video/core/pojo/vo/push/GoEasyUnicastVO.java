/*
 * Mutable holder for a one-to-one push message, carrying a business code, the message body and the
 * target user's id as Strings, each read and written through plain getters and setters.
 */
package com.eltavel.video.core.pojo.vo.push;

import io.swagger.annotations.ApiModelProperty;

public class GoEasyUnicastVO {

    /**
     * 业务码
     */
    private String busiCode;

    @ApiModelProperty(value = "【必填】，通知的主体内容", required = true,example = "【必填】例：这是内容正文")
    private String body;

    /**
     * The required flag only feeds the API documentation, so a null or empty userId is stored as
     * given.
     */
    @ApiModelProperty(value = "【个推，必填】，这是用户的ID", required = true,example = "【个推，必填】例：用户系统的用户唯一识别码")
    private String userId;

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
