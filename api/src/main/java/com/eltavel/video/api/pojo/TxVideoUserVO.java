/*
 * Request body pairing a room number with an optional inviter name and the list of users to
 * create, invite or enter.
 */
package com.eltavel.video.api.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel
public class TxVideoUserVO {

    @ApiModelProperty(value = "【必填】房间编号",required = true,dataType = "String")
    private String roomNum;

    @ApiModelProperty(value = "【选填】邀请人姓名",dataType = "String")
    private String inviterName;

    private List<TxUserVO> userVOList;

}
