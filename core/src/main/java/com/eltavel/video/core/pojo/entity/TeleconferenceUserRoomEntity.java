/*
 * Holds one meeting room record: the owner's phone, the room number, presenter details and the
 * identifiers from both the cloud video service and the Tencent meeting service kept against that
 * room. Lombok generates accessors, and equals and hashCode compare only the fields declared here,
 * ignoring those inherited from BaseEntity.
 */
package com.eltavel.video.core.pojo.entity;

import com.eltavel.video.core.pojo.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 远程会议用户房间信息
 * 实体类
 *
 */
@Data
@ApiModel(value="远程会议用户房间信息")
@EqualsAndHashCode(callSuper=false)
public class TeleconferenceUserRoomEntity extends BaseEntity {
	private static final long serialVersionUID = 767083987268013091L;

	/**
	 * Starts the status inherited from BaseEntity at 1.
	 */
	public TeleconferenceUserRoomEntity() { status = 1; }

	@ApiModelProperty("视讯手机号")
	private String phone;

	@ApiModelProperty("房间号")
	private String roomNum;

	@ApiModelProperty("主持人头像")
	private String presenterAvatar;

	@ApiModelProperty("主持人昵称")
	private String presenterName;

	@ApiModelProperty("云视讯会议ID")
	private String ysxRoomId;

	@ApiModelProperty("云视讯会议号")
	private String ysxRoomNum;

	@ApiModelProperty("会议室类型")
	private String type;

	@ApiModelProperty("腾讯会议id")
	private String txRoomId;

	@ApiModelProperty("腾讯会议房间号")
	private String txRoomNum;

	@ApiModelProperty("腾讯会议室名称")
	private String txRoomName;

	@ApiModelProperty("腾讯聊天室编号")
	private String txGroupId;
}
