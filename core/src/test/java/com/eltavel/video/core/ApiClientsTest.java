/*
 * Drives the service over real HTTP through the api module's Feign interfaces, built against the
 * random port. It checks the Ysx user calls, then walks every meeting route in order on one room.
 */
package com.eltavel.video.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.eltavel.video.api.client.TxClient;
import com.eltavel.video.api.client.YsxClient;
import com.eltavel.video.api.pojo.TxChangeRoomVO;
import com.eltavel.video.api.pojo.TxRemoveUserVO;
import com.eltavel.video.api.pojo.TxVideoUserVO;
import com.eltavel.video.api.pojo.YsxUserVo;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.cloud.openfeign.FeignClientBuilder;
import org.springframework.context.ApplicationContext;

/**
 * The api clients, as a caller builds them, against the running test application.
 */
class ApiClientsTest extends ServiceTest {

    @LocalServerPort
    private int port;

    @Autowired
    private ApplicationContext context;

    @Test
    void ysxClientCreatesAndFetchesAUser() {
        YsxClient ysxClient = client(YsxClient.class);
        String phone = newPhone();

        BaseResponse<YsxUserVo> created = ysxClient.createUserByPhone(phone);
        BaseResponse<YsxUserVo> fetched = ysxClient.getUserByPhone(phone);

        assertEquals("1", created.getCode());
        assertEquals(created.getData().getUserId(), fetched.getData().getUserId());
        assertEquals(phone, fetched.getData().getPhone());
        assertNotNull(fetched.getData().getUcToken());
    }

    @Test
    void txClientReachesEveryMeetingRoute() {
        TxClient txClient = client(TxClient.class);
        String phone = newPhone();
        // detail creates the room for the new phone with p1 as presenter, and its reply gives the
        // nine-digit room number used below.
        String roomNum = (String) data(txClient.detail(phone, "p1", "Ann")).get("roomNum");
        TxVideoUserVO members = TxControllerTest.members(roomNum, TxControllerTest.member("m1", "participant", 2));
        // createUser replaces the whole member list, dropping p1 and storing m1.
        assertEquals("1", txClient.createUser(members).getCode());

        Map<?, ?> entered = data(txClient.isEnter(TxControllerTest.members(roomNum, TxControllerTest.member("m2", null, null))));
        assertEquals(roomNum, entered.get("roomNum"));

        TxChangeRoomVO change = new TxChangeRoomVO();
        change.setRoomNum(roomNum);
        change.setRoomName("Renamed");
        assertEquals("1", txClient.editRoomName(change).getCode());
        TxRemoveUserVO remove = new TxRemoveUserVO();
        remove.setRoomNum(roomNum);
        remove.setUserId("m1");
        assertEquals("1", txClient.removeUser(remove).getCode());
        TxVideoUserVO invitation = TxControllerTest.members(roomNum, TxControllerTest.member("m3", "participant", null));
        invitation.setInviterName("Ann");
        assertEquals("1", txClient.inviteUser(invitation).getCode());
        assertEquals("1", txClient.banOnHalfway(TxControllerTest.halfway(roomNum, 0)).getCode());

        Map<?, ?> list = data(txClient.userList(roomNum));
        // Status 0 comes from banOnHalfway. m2 comes first because m1 was removed and m3, invited
        // without a status, got status 1 from setTxUser.
        assertEquals(0, list.get("status"));
        assertEquals("m2", ((Map<?, ?>) ((List<?>) list.get("txUserVOList")).get(0)).get("userId"));
        // This detail call takes the existing-room branch and reads back the name set by
        // editRoomName.
        assertEquals("Renamed", data(txClient.detail(phone, "p1", "Ann")).get("txRoomName"));
    }

    /**
     * Builds a Feign client under the service name "byh-video-service" with an explicit url, so
     * requests reach the application started on this test's random port.
     */
    private <T> T client(Class<T> type) {
        return new FeignClientBuilder(context).forType(type, "byh-video-service").url("http://127.0.0.1:" + port).build();
    }

    /**
     * Fails with the reply's msg unless code is "1", then returns data as a Map, since the data of
     * BaseResponse<?> arrives decoded as a generic JSON map.
     */
    private static Map<?, ?> data(BaseResponse<?> answer) {
        assertEquals("1", answer.getCode(), answer.getMsg());
        return (Map<?, ?>) answer.getData();
    }
}
