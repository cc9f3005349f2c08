/*
 * Describes one member of a video room, with identity, contact, role, SDK and status fields.
 * Lombok generates the accessors, but equality is defined here by userId alone.
 */
package com.eltavel.video.api.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Objects;

/**
 *        腾讯视频用户
 **/
@ApiModel
@Data
public class TxUserVO {

    @ApiModelProperty(value = "【必填】用户编号",required = true,dataType = "String")
    private String userId;

    @ApiModelProperty(value = "【必填】用户姓名",required = true,dataType = "String")
    private String userName;

    @ApiModelProperty(value = "【必填】用户电话",required = true,dataType = "String")
    private String phone;

    @ApiModelProperty(value = "【必填】用户类型,participant表示为参会人,presenter表示为主持人",required = true,dataType = "String")
    private String type;

    private String sdkType;

    private String sdkAccount;

    private Integer status;

    /**
     * Instances with the same userId are equal even if name, phone, type or status differ, so sets
     * keep one entry per user; two null userIds also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TxUserVO txUserVO = (TxUserVO) o;
        return Objects.equals(userId, txUserVO.userId);
    }

    /**
     * Hashes only userId to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userId);
    }


}
