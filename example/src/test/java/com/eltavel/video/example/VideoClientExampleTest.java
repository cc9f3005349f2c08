package com.eltavel.video.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.eltavel.video.api.client.TxClient;
import com.eltavel.video.api.client.YsxClient;
import com.eltavel.video.api.pojo.TxVideoUserVO;
import com.ebaiyihui.framework.response.IError;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * With Hystrix on and no service at the address, the clients answer their fallbacks' error.
 */
@SpringBootTest(properties = "byh-video-service.ribbon.listOfServers=127.0.0.1:1")
class VideoClientExampleTest {

    @Autowired
    private TxClient txClient;

    @Autowired
    private YsxClient ysxClient;

    @Test
    void failedCallsAnswerFeignFail() {
        // The expected value comes from the error type rather than a literal, so the test still
        // holds if that type's code changes.
        String feignFail = IError.FEIGN_FAIL.getErrCode();
        assertEquals(feignFail, txClient.isEnter(new TxVideoUserVO()).getCode());
        assertEquals(feignFail, txClient.userList("123456789").getCode());
        assertEquals(feignFail, ysxClient.createUserByPhone("13811112222").getCode());
        assertEquals(feignFail, ysxClient.getUserByPhone("13811112222").getCode());
    }
}
