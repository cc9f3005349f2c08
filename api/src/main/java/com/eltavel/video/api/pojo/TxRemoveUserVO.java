/*
 * Request body naming one room and one member in it, passed whole to the member update in
 * TxServiceImpl.removeUser.
 */
package com.eltavel.video.api.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel
public class TxRemoveUserVO {

    @ApiModelProperty(value = "【必填】房间编号",required = true,dataType = "String")
    private String roomNum;

    @ApiModelProperty(value = "【必填】用户编号",required = true,dataType = "String")
    private String userId;

}
