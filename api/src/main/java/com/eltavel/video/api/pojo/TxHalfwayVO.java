/*
 * Request body naming a room and whether members may join midway; isEnter refuses entry once the
 * stored value is 0.
 */
package com.eltavel.video.api.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel
public class TxHalfwayVO {

    @ApiModelProperty(value = "【必填】房间编号",required = true,dataType = "String")
    private String roomNum;

    @ApiModelProperty(value = "【必填】是否允许中途加入,0表示禁止",required = true,dataType = "Integer")
    private Integer type;

}
