/*
 * Stores a user's cloud video account: the local user ID and phone plus the service's device ID,
 * username, password, email and token. Lombok generates accessors, and equals and hashCode ignore
 * the fields inherited from BaseEntity.
 */
package com.eltavel.video.core.pojo.entity;

import com.eltavel.video.core.pojo.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 云视讯用户实体类
 *
 */
@Data
@ApiModel(value = "云视讯用户信息")
@EqualsAndHashCode(callSuper = false)
public class YsxVideoUserEntity extends BaseEntity {
    private static final long serialVersionUID = -91236150845931986L;

    /**
     * The no-argument constructor starts the inherited status at 1.
     */
    public YsxVideoUserEntity() { status = 1; }

    /**
     * Unlike the no-argument constructor, this one sets only user ID and phone and leaves the
     * inherited status unset, so every other field starts null.
     */
    public YsxVideoUserEntity(String userId, String phone) {
        this.userId = userId;
        this.phone = phone;
    }

    @ApiModelProperty("用户ID")
    private String userId;

    @ApiModelProperty("手机号")
    private String phone;

    @ApiModelProperty("recId")
    private String recId;

    @ApiModelProperty("云视讯设备ID")
    private String ucId;

    @ApiModelProperty("视讯用户名")
    private String ucUsername;

    @ApiModelProperty("视讯密码")
    private String ucPassword;

    @ApiModelProperty("视讯邮箱")
    private String ucEmail;

    @ApiModelProperty("视讯token")
    private String ucToken;

}
