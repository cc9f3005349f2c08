/*
 * Exposes /teleconuserroom endpoints that read and update teleconference room records through
 * TeleconferenceUserRoomService. The two GET handlers look up a record, either by phone plus
 * presenter avatar and name or by room number. They copy it into a TeleconferenceUserRoomVo and
 * answer with BaseResponse, or with an error when nothing matches. The POST handler writes a Ysx
 * room ID and number onto the record found by room number.
 */
package com.eltavel.video.core.controller;

import com.eltavel.video.core.pojo.entity.TeleconferenceUserRoomEntity;
import com.eltavel.video.core.pojo.vo.TeleconferenceUserRoomVo;
import com.eltavel.video.core.service.TeleconferenceUserRoomService;
import com.eltavel.video.core.utils.RegexUtil;
import com.hxgy.commons.core.response.BaseResponse;
import com.hxgy.commons.core.utils.MdcUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 视频会议相关接口
 */
@RestController
@RequestMapping("/teleconuserroom")
@Api(tags = "视频会议相关接口")
public class TeleconferenceUserRoomController {

    /**
     * Every handler delegates its lookups and updates to this service, so the controller keeps no
     * state of its own.
     */
    @Resource
    private TeleconferenceUserRoomService teleconferenceUserRoomService;

    /**
     * 通过手机号获取房间信息数据
     */
    @GetMapping("/by_phone")
    @ApiOperation(value = "通过手机号获取房间信息", httpMethod = "GET", notes = "通过手机号获取房间信息")
    @ApiImplicitParams({@ApiImplicitParam(name = "phone", value = "手机号", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "presenterAvatar", value = "主持人头像", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "presenterName", value = "主持人姓名", required = true, dataType = "String", paramType = "query")
    })
    public BaseResponse<TeleconferenceUserRoomVo> getByPhone(@RequestParam("phone") String phone,
                                                             @RequestParam("presenterAvatar") String presenterAvatar,
                                                             @RequestParam("presenterName") String presenterName) {
        // The inputs reach MdcUtil joined with '|', so phone P, avatar A and name N give "P|A|N".
        // This runs before validation, so rejected numbers are passed too.
        MdcUtil.setCallerUserMethod("", phone + "|" + presenterAvatar + "|" + presenterName, "通过phone获取房间信息");
        // 根据RegexUtil类中的方法验证
        boolean phoneValid = RegexUtil.simpleMobilePhoneValid(phone);
        // Only the phone is checked; presenterAvatar and presenterName go to the query as given.
        if (!phoneValid) {
            return BaseResponse.error("手机号不合法");
        }
        TeleconferenceUserRoomEntity userRoomEntity = teleconferenceUserRoomService.queryByPhoneAndPresenterAvatarAndName(phone, presenterAvatar, presenterName);
        if (null != userRoomEntity) {
            TeleconferenceUserRoomVo userRoomVo = new TeleconferenceUserRoomVo();
            // Spring copies each property the entity and the VO share by name and compatible type;
            // entity-only properties never reach the response.
            BeanUtils.copyProperties(userRoomEntity, userRoomVo);
            return BaseResponse.success(userRoomVo);
        }
        // A missing record is an error response, not an empty success.
        return BaseResponse.error("房间号不存在");
    }


    /**
     * Same flow as getByPhone but keyed only on roomNum, which gets no format check.
     */
    @GetMapping("/by_roomnum")
    @ApiOperation(value = "通过示例平台房间号获取房间信息", httpMethod = "GET", notes = "通过示例平台房间号获取房间信息")
    @ApiImplicitParam(name = "roomNum", value = "房间号", required = true, dataType = "String", paramType = "query")
    public BaseResponse<TeleconferenceUserRoomVo> queryByRoomNum(@RequestParam("roomNum") String roomNum) {
        MdcUtil.setCallerUserMethod("", roomNum, "通过示例平台房间号获取房间信息");

        TeleconferenceUserRoomEntity userRoomEntity = teleconferenceUserRoomService.queryByRoomNum(roomNum);
        if (null != userRoomEntity) {
            TeleconferenceUserRoomVo userRoomVo = new TeleconferenceUserRoomVo();
            BeanUtils.copyProperties(userRoomEntity, userRoomVo);
            return BaseResponse.success(userRoomVo);
        }
        return BaseResponse.error("房间号不存在");
    }

    @PostMapping("/update_ysx_roomIdAndNum")
    @ApiOperation(value = "更新云视讯房间号和房间ID，通过示例平台房间号", httpMethod = "POST", notes = "更新云视讯房间号和房间ID，通过示例平台房间号")
    @ApiImplicitParams({@ApiImplicitParam(name = "roomNum", value = "示例平台房间号", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "ysxRoomId", value = "云视讯房间ID", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "ysxRoomNum", value = "云视讯房间号", required = true, dataType = "String", paramType = "query")
    })
    public BaseResponse<String> updateRoomIdAndYsxRoomNumByRoomNum(@RequestParam("roomNum") String roomNum, @RequestParam("ysxRoomId") String ysxRoomId, @RequestParam("ysxRoomNum") String ysxRoomNum) {
        // The logged order is roomNum|ysxRoomNum|ysxRoomId, which differs from the parameter
        // order.
        MdcUtil.setCallerUserMethod("", roomNum + "|" + ysxRoomNum + "|" + ysxRoomId, "通过示例平台房间号更新云视讯房间号和房间ID");

        // The service takes ysxRoomId, ysxRoomNum, then roomNum last, unlike the request order, so
        // swapping arguments here would write values into the wrong fields.
        teleconferenceUserRoomService.updateRoomIdAndYsxRoomNumByRoomNum(ysxRoomId, ysxRoomNum, roomNum);
        // Success with an empty payload follows whenever the service call returns without
        // throwing; its outcome is not inspected.
        return BaseResponse.success("");
    }
}
