/*
 * Reply for a room lookup: local room number, Tx room name and group id, and the member list.
 */
package com.eltavel.video.core.pojo.vo;

import com.eltavel.video.api.pojo.TxUserVO;

import lombok.Data;

import java.util.List;

/**
 * 腾讯会议室详情
 */
@Data
public class TxRoomDetailVO {

    private String roomNum;

    private String txRoomName;

    private String txGroupId;

    private List<TxUserVO> txUserVOList;
}
