/*
 * Meeting role strings stored in TxUserVO.type; setTxUser compares against PRESENTER's name to
 * pick a member's status.
 */
package com.eltavel.video.core.enums;

/**
 * 腾讯会议用户类型
 */
public enum TxUserTypeEnum {
    /**
     * 主持人
     */
    PRESENTER("presenter"),
    /**
     * 参会人
     */
    PARTICIPANT("participant");

    private final String name;

    TxUserTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
