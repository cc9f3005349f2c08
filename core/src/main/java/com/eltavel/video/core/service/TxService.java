package com.eltavel.video.core.service;

import com.eltavel.video.api.pojo.TxRemoveUserVO;
import com.eltavel.video.api.pojo.TxVideoUserVO;
import com.ebaiyihui.framework.response.BaseResponse;

public interface TxService {

    /**
     * 创建用户
     * @param videoUserVO
     * @return
     */
    BaseResponse<?> createUser(TxVideoUserVO videoUserVO);

    /**
     * 获取用户的群房间号，创建用户的群房间号
     *
     * @param phone
     * @param userId
     * @param name
     * @return
     */
    BaseResponse<?> detail(String phone, String userId, String name);

    /**
     * 取消会议中的成员权限
     *
     * @param roomNum
     * @param type
     * @return
     */
    BaseResponse<?> banOnHalfway(String roomNum, Integer type);

    /**
     * 修改房间名称
     * @param roomNum
     * @param roomName
     * @return
     */
    BaseResponse<?> editRoomName(String roomNum, String roomName);

    /**
     * 中途加入房间
     * @param videoUserVO
     * @return
     */
    BaseResponse<?> isEnter(TxVideoUserVO videoUserVO);

    /**
     * 移除用户
     * @param txRemoveUserVO
     * @return
     */
    BaseResponse<?> removeUser(TxRemoveUserVO txRemoveUserVO);

    /**
     * 邀请用户
     * @param videoUserVO
     * @return
     */
    BaseResponse<?> inviteUser(TxVideoUserVO videoUserVO);

    /**
     * 用户列表
     * @param roomNum
     * @return
     */
    BaseResponse<?> userList(String roomNum);

    /**
     * 结束房间，删除所有人员数据
     *
     * @param roomNum
     * @return
     */
    BaseResponse<?> finishRoom(String roomNum);

    /**
     * 转移主持人权限
     * @param videoUserVO
     * @return
     */
    BaseResponse<?> transferRoom(TxVideoUserVO videoUserVO);

    /**
     * 检测db的存活
     */
    void checkHealth();
}
