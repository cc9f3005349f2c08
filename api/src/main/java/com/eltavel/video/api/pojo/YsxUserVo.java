/*
 * Data holder for one Ysx user: the local user id and phone alongside the uc* account fields held
 * on the Ysx side. The client tests expect a fetch by phone to return the same userId and a
 * non-null ucToken.
 */
package com.eltavel.video.api.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 *        云视讯用户
 **/
@Data
@ApiModel
public class YsxUserVo {

    @ApiModelProperty(value = "用户ID",dataType = "String")
    private String userId;

    @ApiModelProperty(value = "手机号",dataType = "String")
    private String phone;

    @ApiModelProperty(value = "recId",dataType = "String")
    private String recId;

    @ApiModelProperty(value = "云视讯设备ID",dataType = "String")
    private String ucId;

    @ApiModelProperty(value = "视讯用户名",dataType = "String")
    private String ucUsername;

    @ApiModelProperty(value = "视讯密码",dataType = "String")
    private String ucPassword;

    @ApiModelProperty(value = "视讯邮箱",dataType = "String")
    private String ucEmail;

    @ApiModelProperty(value = "视讯token",dataType = "String")
    private String ucToken;

}
