/*
 * Pairs a group id and a numeric status with that group's member list. It is built either empty
 * and then filled through setters, or all at once through the three-argument constructor.
 */
package com.eltavel.video.core.pojo.vo;

import com.eltavel.video.api.pojo.TxUserVO;

import java.util.List;

/**
 * 腾讯云 云通信群组ID 与 群组内成员 关联
 */
public class TxUserListVO {
    // 群组ID
    private String txGroupId;

    /**
     * No status codes are defined or checked here; as an Integer it stays null when unset.
     */
    private Integer status;

     // 群组内成员
    private List<TxUserVO> txUserVOList;

    public TxUserListVO() {
    }

    public TxUserListVO(String txGroupId, Integer status, List<TxUserVO> txUserVOList) {
        this.txGroupId = txGroupId;
        this.status = status;
        this.txUserVOList = txUserVOList;
    }

    public String getTxGroupId() {
        return txGroupId;
    }

    public void setTxGroupId(String txGroupId) {
        this.txGroupId = txGroupId;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes to the list show up in this
     * object.
     */
    public List<TxUserVO> getTxUserVOList() {
        return txUserVOList;
    }

    public void setTxUserVOList(List<TxUserVO> txUserVOList) {
        this.txUserVOList = txUserVOList;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
