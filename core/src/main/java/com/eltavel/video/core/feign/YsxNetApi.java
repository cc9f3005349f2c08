/*
 * Feign HTTP client whose single method posts a request body to the base address set in the
 * ysx.remote_address property, since the mapping path is empty, and returns the parsed response.
 * When Feign routes a call to the nested fallback, that fallback throws YsxException, so callers
 * get an exception instead of a null response.
 */
package com.eltavel.video.core.feign;

import com.eltavel.video.core.common.ErrorEnum;
import com.eltavel.video.core.exception.YsxException;
import com.eltavel.video.core.pojo.vo.YsxRequestVo;
import com.eltavel.video.core.pojo.vo.YsxResponseVo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name="ysx",url="${ysx.remote_address}",fallback = YsxNetApi.YsxNetApiFallBack.class)
public interface YsxNetApi {

    @PostMapping("")
    YsxResponseVo baseRequest(@RequestBody YsxRequestVo ysxRequestVo);

    class YsxNetApiFallBack implements YsxNetApi{
        @Override
        public YsxResponseVo baseRequest(YsxRequestVo ysxRequestVo) {
            throw new YsxException(ErrorEnum.YSX_NET_EXCEPTION);
        }
    }

}
