/*
 * Provides the fallback that Feign, through Hystrix's FallbackFactory, uses for TxClient when a
 * remote call fails. create builds a TxClient whose every method returns the same FEIGN_FAIL error
 * response and makes no remote call, so callers must check each response's status.
 */
package com.eltavel.video.api.client;

import com.eltavel.video.api.pojo.TxChangeRoomVO;
import com.eltavel.video.api.pojo.TxHalfwayVO;
import com.eltavel.video.api.pojo.TxRemoveUserVO;
import com.eltavel.video.api.pojo.TxVideoUserVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.framework.response.IError;

import feign.hystrix.FallbackFactory;

/**
 * Named as the fallback factory in TxClient's FeignClient annotation: on a failed call, callers get
 * an error response rather than an exception.
 */
public class TxClientError implements FallbackFactory<TxClient> {

    /**
     * The throwable is not read, so every kind of failure produces an identical response.
     */
    @Override
    public TxClient create(Throwable throwable) {
        // The anonymous class must implement every TxClient method, so a method added to that
        // interface needs a matching override here.
        return new TxClient() {
            @Override
            public BaseResponse<?> createUser(TxVideoUserVO txVideoUserVO) {
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<?> detail(String phone, String userId, String name) {
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<?> banOnHalfway(TxHalfwayVO txHalfwayVO) {
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<?> editRoomName(TxChangeRoomVO txChangeRoomVO) {
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<?> isEnter(TxVideoUserVO txVideoUserVO) {
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<?> removeUser(TxRemoveUserVO txRemoveUserVO) {
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<?> inviteUser(TxVideoUserVO txVideoUserVO) {
                return BaseResponse.error(IError.FEIGN_FAIL);
            }

            @Override
            public BaseResponse<?> userList(String roomNum) {
                // No room user data comes back, so callers should check for an error before
                // reading the response's data.
                return BaseResponse.error(IError.FEIGN_FAIL);
            }
        };
    }
}
