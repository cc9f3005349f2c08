/*
 * Runs every call once at startup in a fixed order. The room number from the detail answer feeds
 * all later Tx calls, and the guest let in by isEnter is the one removeUser takes out again. When
 * detail's data is not a map, as with a fallback answer, "000000000" is used so that every
 * remaining call is still made and printed.
 */
package com.eltavel.video.example;

import com.eltavel.video.api.client.TxClient;
import com.eltavel.video.api.client.TxClientError;
import com.eltavel.video.api.client.YsxClient;
import com.eltavel.video.api.client.YsxClientError;
import com.eltavel.video.api.pojo.TxChangeRoomVO;
import com.eltavel.video.api.pojo.TxHalfwayVO;
import com.eltavel.video.api.pojo.TxRemoveUserVO;
import com.eltavel.video.api.pojo.TxUserVO;
import com.eltavel.video.api.pojo.TxVideoUserVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.Map;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;

/**
 * An example caller: calls the video service through TxClient and YsxClient and prints each
 * answer; with the service stopped, the fallbacks' answers.
 */
@SpringBootApplication
@EnableFeignClients(clients = {TxClient.class, YsxClient.class})
public class VideoClientExample {

    // One phone for the Ysx calls, the detail call and every user built here.
    private static final String PHONE = "13811112222";

    private static final ObjectMapper JSON = new ObjectMapper();

    public static void main(String[] args) {
        SpringApplication.run(VideoClientExample.class, args);
    }

    // Both fallback classes are declared as beans, since Spring Cloud OpenFeign looks a client's
    // fallback up in the application context.
    @Bean
    public TxClientError txClientError() {
        return new TxClientError();
    }

    @Bean
    public YsxClientError ysxClientError() {
        return new YsxClientError();
    }

    @Bean
    public CommandLineRunner callService(TxClient txClient, YsxClient ysxClient) {
        return args -> {
            print("createUserByPhone", ysxClient.createUserByPhone(PHONE));
            print("getUserByPhone", ysxClient.getUserByPhone(PHONE));

            BaseResponse<?> detail = txClient.detail(PHONE, "example-host", "Example");
            print("detail", detail);
            // The answer's data is read as a map of fields; String.valueOf turns a missing roomNum
            // into "null".
            String roomNum = detail.getData() instanceof Map
                    ? String.valueOf(((Map<?, ?>) detail.getData()).get("roomNum")) : "000000000";

            // The host is stored as presenter before the guest asks to enter.
            print("createUser", txClient.createUser(members(roomNum, user("example-host", "presenter"))));
            print("isEnter", txClient.isEnter(members(roomNum, user("example-guest", "participant"))));
            print("userList", txClient.userList(roomNum));

            TxChangeRoomVO change = new TxChangeRoomVO();
            change.setRoomNum(roomNum);
            change.setRoomName("Example review");
            print("editRoomName", txClient.editRoomName(change));

            TxHalfwayVO halfway = new TxHalfwayVO();
            halfway.setRoomNum(roomNum);
            halfway.setType(0);
            // Type 0 bans the room, so it comes after the guest has entered and been listed.
            print("banOnHalfway", txClient.banOnHalfway(halfway));

            TxRemoveUserVO remove = new TxRemoveUserVO();
            remove.setRoomNum(roomNum);
            remove.setUserId("example-guest");
            print("removeUser", txClient.removeUser(remove));

            TxVideoUserVO invitation = members(roomNum, user("example-invitee", "participant"));
            invitation.setInviterName("Example");
            print("inviteUser", txClient.inviteUser(invitation));
        };
    }

    private static TxVideoUserVO members(String roomNum, TxUserVO user) {
        TxVideoUserVO members = new TxVideoUserVO();
        members.setRoomNum(roomNum);
        members.setUserVOList(Collections.singletonList(user));
        return members;
    }

    // No status is set, so the service applies its default for each type.
    private static TxUserVO user(String userId, String type) {
        TxUserVO user = new TxUserVO();
        user.setUserId(userId);
        user.setUserName(userId);
        user.setPhone(PHONE);
        user.setType(type);
        return user;
    }

    // Jackson writes the BaseResponse through its getters, so each line shows code, msg and data.
    private static void print(String call, BaseResponse<?> answer) throws JsonProcessingException {
        System.out.println(call + ": " + JSON.writeValueAsString(answer));
    }
}
