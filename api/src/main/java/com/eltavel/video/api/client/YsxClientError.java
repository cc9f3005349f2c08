/*
 * Supplies the fallback used when a YsxClient call fails. For any throwable it returns a stub
 * client whose two methods ignore the phone and return a FEIGN_FAIL error response instead of
 * throwing.
 */
package com.eltavel.video.api.client;

import com.eltavel.video.api.pojo.YsxUserVo;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.framework.response.IError;

import feign.hystrix.FallbackFactory;

public class YsxClientError implements FallbackFactory<YsxClient> {

    @Override
    public YsxClient create(Throwable throwable) {
        // The throwable is never inspected, so every failure cause yields the same error.
        return new YsxClient() {
            @Override
            public BaseResponse<YsxUserVo> createUserByPhone(String phone) {
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<YsxUserVo> getUserByPhone(String phone) {
                return BaseResponse.error(IError.FEIGN_FAIL);
            }
        };
    }
}
