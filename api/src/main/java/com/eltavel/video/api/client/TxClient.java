package com.eltavel.video.api.client;

import com.eltavel.video.api.pojo.TxChangeRoomVO;
import com.eltavel.video.api.pojo.TxHalfwayVO;
import com.eltavel.video.api.pojo.TxRemoveUserVO;
import com.eltavel.video.api.pojo.TxVideoUserVO;
import com.ebaiyihui.framework.response.BaseResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name ="byh-video-service",fallbackFactory = TxClientError.class)
public interface TxClient {

    /**
     * 创建房间
     * @param txVideoUserVO 参数
     * @return 结果
     */
    @PostMapping(value = "tx/user_create")
    BaseResponse<?> createUser(@RequestBody TxVideoUserVO txVideoUserVO);

    /**
     * 根据房间查询通话状态
     * @param phone   手机号
     * @param userId  用户id
     * @param name    名称
     * @return 结果
     */
    @GetMapping(value = "tx/detail")
    BaseResponse<?> detail(@RequestParam("phone")String phone,@RequestParam("userId")String userId,@RequestParam("name")String name);

    /**
     *        踢人
     * @param txHalfwayVO 参数
     * @return 结果
     */
    @PostMapping(value = "tx/ban_on_halfway")
    BaseResponse<?> banOnHalfway(@RequestBody TxHalfwayVO txHalfwayVO);

    /**
     * 修改房间名称
     * @param txChangeRoomVO 参数
     * @return 结果
     */
    @PostMapping(value = "tx/room_name/edit")
    BaseResponse<?> editRoomName(@RequestBody TxChangeRoomVO txChangeRoomVO);

    /**
     * 入离用户
     * @param txVideoUserVO 房间号与加入的用户
     * @return 结果
     */
    @PostMapping(value = "tx/is_enter")
    BaseResponse<?> isEnter(@RequestBody TxVideoUserVO txVideoUserVO);

    /**
     * 移除用户
     * @param txRemoveUserVO 移除用户
     * @return 结果
     */
    @PostMapping(value = "tx/remove_user")
    BaseResponse<?> removeUser(@RequestBody TxRemoveUserVO txRemoveUserVO);

    /**
     * 新增用户
     * @param txVideoUserVO 新增参
     * @return 结果
     */
    @PostMapping(value = "tx/invite_user")
    BaseResponse<?> inviteUser(@RequestBody TxVideoUserVO txVideoUserVO);

    /**
     * 房间用户信息
     * @param roomNum 房间号
     * @return 结果
     */
    @GetMapping(value = "tx/user_list")
    BaseResponse<?> userList(@RequestParam("roomNum")String roomNum);
}
