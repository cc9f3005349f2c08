/*
 * Declares a Feign client to byh-video-service that creates a user or looks one up by phone
 * number. Both calls send the phone as a request parameter, and failed calls are answered by
 * YsxClientError.
 */
package com.eltavel.video.api.client;

import com.eltavel.video.api.pojo.YsxUserVo;
import com.ebaiyihui.framework.response.BaseResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name ="byh-video-service",fallbackFactory = YsxClientError.class)
public interface YsxClient {

    @PostMapping(value = "ysx/user/create")
    BaseResponse<YsxUserVo> createUserByPhone(@RequestParam("phone") String phone);

    @GetMapping(value = "ysx/user/by_phone")
    BaseResponse<YsxUserVo> getUserByPhone(@RequestParam("phone") String phone);
}
