/*
 * Request body for renaming a room: the room number to find and the new name. Lombok generates its
 * accessors.
 */
package com.eltavel.video.api.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel
public class TxChangeRoomVO {

    @ApiModelProperty(value = "【必填】房间编号",required = true,dataType = "String")
    private String roomNum;

    @ApiModelProperty(value = "【必填】房间名称",required = true,dataType = "Integer")
    private String roomName;


}
