/*
 * Exposes the Tencent meeting-room operations under /tx as REST endpoints: room members, room
 * settings, invitations, host transfer and ending a meeting. Each handler except the health check
 * logs its input, hands it to TxService and returns that service's BaseResponse unchanged. All
 * room rules and state therefore live in TxService, and this class keeps none. Anything thrown,
 * including a missing body or request parameter, reaches GlobalDefaultExceptionHandler and comes
 * back as an HTTP 200 error body. @CrossOrigin opens every endpoint to browser calls from other
 * origins.
 */
package com.eltavel.video.core.controller;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.video.api.pojo.TxChangeRoomVO;
import com.eltavel.video.api.pojo.TxHalfwayVO;
import com.eltavel.video.api.pojo.TxRemoveUserVO;
import com.eltavel.video.api.pojo.TxVideoUserVO;
import com.eltavel.video.core.service.TxService;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tx")
@Api(tags = "腾讯视频相关接口")
@CrossOrigin
public class TxController {
    private static final Logger log = LoggerFactory.getLogger(TxController.class);
    @Resource
    private TxService txService;

    /**
     * @return com.ebaiyihui.framework.response.BaseResponse<?>
     * @Description: 腾讯创建会议室成员
     */
    @ApiOperation(value = "创建会议室成员", httpMethod = "POST", notes = "创建会议室成员")
    @PostMapping("/user_create")
    BaseResponse<?> createUser(@RequestBody TxVideoUserVO videoUserVO) {
        // The JSON serialization and string concatenation run on each call, even when INFO logging
        // is off.
        log.info("createUser param =" + JSONObject.toJSONString(videoUserVO));
        return txService.createUser(videoUserVO);
    }

    /**
     * @return com.ebaiyihui.framework.response.BaseResponse<?>
     * @Description: 会议室详情
     */
    @ApiOperation(value = "会议室详情", notes = "会议室详情")
    @ApiImplicitParams({@ApiImplicitParam(name = "phone", value = "phone", required = true, dataType = "String"),
            @ApiImplicitParam(name = "userId", value = "userId", required = true, dataType = "String"),
            @ApiImplicitParam(name = "name", value = "name", required = true, dataType = "String")

    })
    @GetMapping("/detail")
    BaseResponse<?> detail(@RequestParam("phone") String phone, @RequestParam("userId") String userId, @RequestParam("name") String name) {
        // All three parameters are required. If one is absent, the call fails before this line and
        // the caller gets the generic unknown-error body, not a 400.
        log.info("detail param  phone=" + phone + ",userId =" + userId + ",name=" + name);
        return txService.detail(phone, userId, name);
    }

    /**
     * @param txHalfwayVO
     * @return com.ebaiyihui.framework.response.BaseResponse<?>
     * @Description: 会议禁止中途加入
     */
    @PostMapping("/ban_on_halfway")
    @ApiOperation(value = "会议禁止中途加入", notes = "会议禁止中途加入")
    BaseResponse<?> banOnHalfway(@RequestBody TxHalfwayVO txHalfwayVO) {
        log.info("banOnHalfway param =" + JSONObject.toJSONString(txHalfwayVO));
        // Only roomNum and type are taken from the body, and they are passed on exactly as the VO
        // getters return them, null included.
        return txService.banOnHalfway(txHalfwayVO.getRoomNum(), txHalfwayVO.getType());
    }

    /**
     * @param txChangeRoomVO
     * @return com.ebaiyihui.framework.response.BaseResponse<?>
     * @Description: 编辑会议室姓名
     */
    @PostMapping("/room_name/edit")
    @ApiOperation(value = "编辑会议室姓名", notes = "编辑会议室姓名")
    BaseResponse<?> editRoomName(@RequestBody TxChangeRoomVO txChangeRoomVO) {
        log.info("roomName edit  param=" + JSONObject.toJSONString(txChangeRoomVO));
        // As with banOnHalfway, only the room number and the new name leave the body, as whatever
        // the getters return.
        return txService.editRoomName(txChangeRoomVO.getRoomNum(), txChangeRoomVO.getRoomName());
    }


    /**
     * @param videoUserVO
     * @return com.ebaiyihui.framework.response.BaseResponse<?>
     * @Description: 该会议室是否可以中途加入
     */
    @PostMapping("/is_enter")
    @ApiOperation(value = "该会议室是否可以中途加入", notes = "该会议室是否可以中途加入")
    BaseResponse<?> isEnter(@RequestBody TxVideoUserVO videoUserVO) {
        log.info("isEnter  param videoUserVO=" + JSONObject.toJSONString(videoUserVO));
        // The whole member VO is passed on rather than only the room number, so the service can
        // use any of its fields.
        return txService.isEnter(videoUserVO);
    }

    /**
     * @param txRemoveUserVO
     * @return com.ebaiyihui.framework.response.BaseResponse<?>
     * @Description: 移除会议人员
     */
    @PostMapping("/remove_user")
    @ApiOperation(value = "移除会议人员", notes = "移除会议人员")
    BaseResponse<?> removeUser(@RequestBody TxRemoveUserVO txRemoveUserVO) {
        log.info("remover user param =" + JSONObject.toJSONString(txRemoveUserVO));
        // No check happens here; the body goes to TxService as received.
        return txService.removeUser(txRemoveUserVO);
    }

    /**
     * @return com.ebaiyihui.framework.response.BaseResponse<?>
     * @Description: 邀请会议人员
     */
    @ApiOperation(value = "邀请成员", httpMethod = "POST", notes = "邀请成员")
    @PostMapping("/invite_user")
    BaseResponse<?> inviteUser(@RequestBody TxVideoUserVO videoUserVO) {
        log.info("inviteUser param =" + JSONObject.toJSONString(videoUserVO));
        // Uses the same TxVideoUserVO as createUser and transferRoom; TxService decides which
        // fields each operation needs.
        return txService.inviteUser(videoUserVO);
    }

    /**
     * @return com.ebaiyihui.framework.response.BaseResponse<?>
     * @Description: 会议室参会人列表
     */
    @GetMapping("/user_list")
    @ApiOperation(value = "会议室参会人列表", notes = "会议室参会人列表")
    @ApiImplicitParams({@ApiImplicitParam(name = "roomNum", value = "roomNum", required = true, dataType = "String")})
    BaseResponse<?> userList(@RequestParam("roomNum") String roomNum) {
        log.info("userList  param roomNum=" + roomNum);
        // roomNum is required; it is logged and forwarded without any format check.
        return txService.userList(roomNum);
    }

    /**
     * @return com.ebaiyihui.framework.response.BaseResponse<?>
     * @Description: 结束会议
     */
    @GetMapping("/finish_room")
    @ApiOperation(value = "结束会议", notes = "结束会议")
    @ApiImplicitParams({@ApiImplicitParam(name = "roomNum", value = "roomNum", required = true, dataType = "String")})
    BaseResponse<?> finishRoom(@RequestParam("roomNum") String roomNum) {
        log.info("finish  param roomNum=" + roomNum);
        // Ending a room uses GET. The roomNum goes to finishRoom unchecked, and its response is
        // returned as is.
        return txService.finishRoom(roomNum);
    }


    /**
     * @param videoUserVO
     * @return com.ebaiyihui.framework.response.BaseResponse<?>
     * @Description: 转移主持人
     */
    @PostMapping("/transfer_room")
    @ApiOperation(value = "转移主持人", notes = "转移主持人")
    BaseResponse<?> transferRoom(@RequestBody TxVideoUserVO videoUserVO) {
        log.info("transfer room  param =" + JSONObject.toJSONString(videoUserVO));

        return txService.transferRoom(videoUserVO);
    }
    /**
     * @Description: 检查是否健康
     */
    @GetMapping("/check_health")
    public BaseResponse checkHealth(){
        // Any result from the service is ignored. Success is returned whenever checkHealth
        // returns, and an exception becomes the generic error body through the global handler.
        txService.checkHealth();
        return BaseResponse.success();
    }


}
