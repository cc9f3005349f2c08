/*
 * Body for Ysx user calls. The one-argument constructor leaves mobile null, and the two-argument
 * one sets both fields; no no-argument constructor exists.
 */
package com.eltavel.video.core.pojo.vo;

import lombok.Data;

/**
 * 云视讯创建及查询用户请求体
 */
@Data
public class YsxRequestCreateAndQueryUserVo {

    private String userId;

    private String mobile;

    public YsxRequestCreateAndQueryUserVo(String userId) {
        this.userId = userId;
    }

    public YsxRequestCreateAndQueryUserVo(String userId, String mobile) {
        this.userId = userId;
        this.mobile = mobile;
    }
}
