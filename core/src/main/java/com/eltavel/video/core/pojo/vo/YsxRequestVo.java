/*
 * Generic envelope for a Ysx call. The constructor fixes the token and app credentials, and action
 * and body stay null until they are set.
 */
package com.eltavel.video.core.pojo.vo;

import lombok.Data;

/**
 * 云视讯接口请求
 */
@Data
public class YsxRequestVo<T> {

    private String accessToken;

    private String appcode;

    private String appsecretkey;

    /**
     * 接口名称
     */
    private String action;

    private T body;

    public YsxRequestVo(String accessToken, String appcode, String appsecretkey) {
        this.accessToken = accessToken;
        this.appcode = appcode;
        this.appsecretkey = appsecretkey;
    }
}
