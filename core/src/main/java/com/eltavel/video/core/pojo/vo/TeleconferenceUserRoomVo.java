/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these six string fields;
 * none is validated.
 */
package com.eltavel.video.core.pojo.vo;

import lombok.Data;

@Data
public class TeleconferenceUserRoomVo {

    /*
    *   手机号码
    * */
    private String phone;

    private String roomNum;

    /*
    *   办公室ID
    * */
    private String ysxRoomId;

    /*
    *   办公室号码
    * */
    private String ysxRoomNum;

    /*
    *   演示端头像
    * */
    private String presenterAvatar;

    /*
    *   演示端姓名
    * */
    private String presenterName;

}
