/*
 * Body of the Ysx login reply, carrying only the access token.
 */
package com.eltavel.video.core.pojo.vo;

import lombok.Data;

/**
 * 云视讯登录返回
 */
@Data
public class YsxLoginResBody {

    private String accessToken;
}
