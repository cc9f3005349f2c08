/*
 * Holds shared constants for the cloud video (云视讯) calls, the account and IM codes, the chat room
 * type and meeting invitation pushes. As static final primitives and string literals, they are
 * compile-time constants copied into the classes that use them, so a changed value needs every
 * user recompiled.
 */
package com.eltavel.video.core.common;

/**
 * 常量类
 */
public class Constant {
    /**
     * @Description: 以下是云视讯相关常量
     */
    public static final String YSX_USERTYPE = "5";
    public static final String YSX_ORIGIN = "1";
    public static final int YSX_EXPIRESINSECONDS = 1500;
    public static final int YSX_SUCCESS = 0;
    public static final int YSX_FAILED = 1;

    public static final String YSX_API_CREATE_USER ="CreateVirtualUser";
    public static final String YSX_API_QUERY_USER ="CloudVideoList";


    /**
     * @Description: 账号与IM相关常量
     * business code
     */
    public static final String IM_BUSINESS_CODE = "ychy";
    /**
     * @Description: 账号与IM相关常量
     * app code
     */
    public static final String IM_APP_CODE = "EHOS_DOCTOR";

    /**
     * 聊天室类型
     */
    public static final String AV_CHAT_ROOM = "AVChatRoom";
    public static final String TX_NEXT_ROOM = "的会议";

    public static final String INVITATION_PUSH_CONTENT = "邀请您加入远程会议，会议房间号：";
    public static final String INVITATION_PUSH_CODE = "web_video_invitation";
}
