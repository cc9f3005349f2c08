/*
 * Exposes /ysx endpoints for creating and querying Ysx users. Each one delegates to
 * YsxVideoUserService and copies the resulting YsxVideoUserEntity into a YsxUserVo. The two
 * phone-based handlers answer numbers that fail RegexUtil.simpleMobilePhoneValid with an error
 * response; the user-ID handler does no format check. A null entity is not an error here: the
 * handler still returns success, carrying a freshly built, empty YsxUserVo.
 */
package com.eltavel.video.core.controller;

import com.eltavel.video.api.pojo.YsxUserVo;
import com.eltavel.video.core.pojo.entity.YsxVideoUserEntity;
import com.eltavel.video.core.service.IYsxService;
import com.eltavel.video.core.service.YsxVideoUserService;
import com.eltavel.video.core.utils.RegexUtil;
import com.hxgy.commons.core.response.BaseResponse;
import com.hxgy.commons.core.utils.MdcUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 云视讯对接
 */
@RestController
@RequestMapping("/ysx")
@Api(tags = "云视讯视频相关接口")
public class YsxController {
    /** 云视讯接口*/
    @Autowired
    private IYsxService ysxService;

    /**
     * Performs the create and lookup work for all three handlers.
     */
    @Autowired
    private YsxVideoUserService ysxVideoUserService;


    @PostMapping("/user/create")
    @ApiOperation(value = "创建云视讯用户", httpMethod = "POST", notes = "创建云视讯用户")
    @ApiImplicitParam(name = "phone", value = "手机号", required = true, dataType = "String", paramType = "query")
    public BaseResponse<YsxUserVo> createUserByPhone(@RequestParam("phone") String phone) {
        MdcUtil.setCallerUserMethod("", phone, "通过手机号创建云视讯用户");

        // 根据RegexUtil类中的方法验证
        boolean phoneValid = RegexUtil.simpleMobilePhoneValid(phone);
        if (!phoneValid) {
            return BaseResponse.error("手机号不合法");
        }
        // The VO is built before the service call so that a null result still yields a non-null,
        // empty payload.
        YsxUserVo ysxUserVo = new YsxUserVo();
        YsxVideoUserEntity ysxVideoUserEntity = ysxVideoUserService.createUserByPhone(phone);
        // A null entity leaves every VO property at its default, and the response stays a success.
        if (null != ysxVideoUserEntity) {

            // Only properties present on both types, matched by name and compatible type, are
            // copied.
            BeanUtils.copyProperties(ysxVideoUserEntity, ysxUserVo);
        }
        return BaseResponse.success(ysxUserVo);
    }

    @GetMapping("/user/by_phone")
    @ApiOperation(value = "查询云视讯用户", httpMethod = "GET", notes = "查询云视讯用户")
    @ApiImplicitParam(name = "phone", value = "手机号", required = true, dataType = "String", paramType = "query")
    public BaseResponse<YsxUserVo> getUserByPhone(@RequestParam("phone") String phone) {
        MdcUtil.setCallerUserMethod("", phone, "通过手机号获取云视讯用户 ");

        // 根据RegexUtil类中的方法验证
        boolean phoneValid = RegexUtil.simpleMobilePhoneValid(phone);
        if (!phoneValid) {
            return BaseResponse.error("手机号不合法");
        }
        YsxUserVo ysxUserVo = new YsxUserVo();
        // Callers cannot tell from the response code whether a user was found, since a miss also
        // returns success with an empty VO.
        YsxVideoUserEntity ysxVideoUserEntity = ysxVideoUserService.queryByPhoneAndUpdateYsxToken(phone);
        if (null != ysxVideoUserEntity) {
            BeanUtils.copyProperties(ysxVideoUserEntity, ysxUserVo);
        }
        return BaseResponse.success(ysxUserVo);
    }

    @GetMapping("/user/by_userid")
    @ApiOperation(value = "查询云视讯用户", httpMethod = "GET", notes = "查询云视讯用户")
    @ApiImplicitParam(name = "userId", value = "用户ID", required = true, dataType = "String", paramType = "query")
    public BaseResponse<YsxUserVo> getUserByUserId(@RequestParam("userId") String userId) {
        // userId goes to MdcUtil and then to the service as given, with no format check, so an
        // empty string is passed through too.
        MdcUtil.setCallerUserMethod("", userId, "通过userID查询云视讯用户");

        YsxUserVo ysxUserVo = new YsxUserVo();
        YsxVideoUserEntity ysxVideoUserEntity = ysxVideoUserService.queryByUserIdAndUpdateToken(userId);
        if (null != ysxVideoUserEntity) {
            BeanUtils.copyProperties(ysxVideoUserEntity, ysxUserVo);
        }
        return BaseResponse.success(ysxUserVo);
    }


}
