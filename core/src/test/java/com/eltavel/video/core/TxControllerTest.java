/*
 * Drives the /tx endpoints end to end and checks both the JSON answers and the member rows read
 * back through /tx/detail and /tx/user_list. Each test makes its own room with newRoom on a fresh
 * phone, so no two tests share a room. That call registers p1 as the room's presenter, which is
 * why later lists still hold p1 unless a call replaces or clears the members. The static builders
 * members, member and halfway make the request bodies. byUserId turns an answer's txUserVOList
 * into a map keyed by userId, kept in list order.
 */
package com.eltavel.video.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.video.api.pojo.TxChangeRoomVO;
import com.eltavel.video.api.pojo.TxHalfwayVO;
import com.eltavel.video.api.pojo.TxRemoveUserVO;
import com.eltavel.video.api.pojo.TxUserVO;
import com.eltavel.video.api.pojo.TxVideoUserVO;
import com.eltavel.video.core.service.TxService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

class TxControllerTest extends ServiceTest {

    /**
     * Autowired so one test can reach the service's target object behind any Spring proxy and swap
     * its imSdkAccountUrl field.
     */
    @Autowired
    private TxService txService;

    @Test
    void checkHealthAnswersSuccessWithManyMemberRows() throws Exception {
        String roomNum = newRoom(newPhone());
        postJson("/tx/user_create", members(roomNum, member("h1", "presenter", null), member("h2", "participant", null)));

        assertEquals("1", get("/tx/check_health").getString("code"));
    }

    @Test
    void detailMakesTheRoomOnceThenListsItsMembers() throws Exception {
        String phone = newPhone();
        JSONObject first = detail(phone, "p1", "Ann");
        assertEquals("1", first.getString("code"));
        JSONObject room = first.getJSONObject("data");
        assertTrue(room.getString("roomNum").matches("[0-9]{9}"));
        assertEquals("Ann的会议", room.getString("txRoomName"));
        assertNotNull(room.getString("txGroupId"));

        // A second detail for the same phone gives back the same roomNum and txGroupId, so detail
        // makes a room only once per phone.
        JSONObject later = detail(phone, "p1", "Ann").getJSONObject("data");
        assertEquals(room.getString("roomNum"), later.getString("roomNum"));
        assertEquals(room.getString("txGroupId"), later.getString("txGroupId"));
        // The caller p1 is listed first, as presenter with status 2.
        JSONObject presenter = later.getJSONArray("txUserVOList").getJSONObject(0);
        assertEquals("p1", presenter.getString("userId"));
        assertEquals("presenter", presenter.getString("type"));
        assertEquals(2, presenter.getIntValue("status"));
        assertNotNull(presenter.getString("sdkAccount"));
    }

    @Test
    void createUserStoresMembersWithSdkAccountsAndStatusRule() throws Exception {
        String phone = newPhone();
        String roomNum = newRoom(phone);

        // Three cases for the status rule: a presenter, a participant with no status and a
        // participant sent with status 1.
        JSONObject answer = postJson("/tx/user_create", members(roomNum, member("c1", "presenter", null),
                member("c2", "participant", null), member("c3", "participant", 1)));

        assertEquals("1", answer.getString("code"));
        Map<String, JSONObject> stored = byUserId(detail(phone, "c1", "Ann"));
        // Only c1, c2 and c3 remain and p1 is gone, so user_create replaces the room's whole
        // member list; the LinkedHashMap in byUserId lets the order be checked too.
        assertEquals(Arrays.asList("c1", "c2", "c3"), new ArrayList<>(stored.keySet()));
        // Worked rule: presenter c1 is stored as 2, c2 with no status as 1, and c3, sent as 1, as
        // 2, so any participant that comes with a status is stored as 2.
        assertEquals(2, stored.get("c1").getIntValue("status"), "presenter");
        assertEquals(1, stored.get("c2").getIntValue("status"), "participant without status");
        assertEquals(2, stored.get("c3").getIntValue("status"), "participant with a status");
        stored.values().forEach(user -> {
            assertEquals("EHOS_DOCTOR", user.getString("sdkType"));
            assertNotNull(user.getString("sdkAccount"));
        });

        // an IM service that answers with a non-success code (the group service refuses this body)
        Object target = AopTestUtils.getTargetObject(txService);
        // The real address is kept so that finally can restore it; otherwise every later test
        // would fetch sdk accounts from the wrong path.
        Object sdkAccountUrl = ReflectionTestUtils.getField(target, "imSdkAccountUrl");
        try {
            ReflectionTestUtils.setField(target, "imSdkAccountUrl", "http://127.0.0.1:" + STAND_IN.getPort() + "/im/group/create");
            JSONObject refused = postJson("/tx/user_create", members(roomNum, member("c4", "participant", null)));
            // The refusal comes back as this message rather than as a thrown error.
            assertEquals("get sdk account error!", refused.getString("msg"));
        } finally {
            ReflectionTestUtils.setField(target, "imSdkAccountUrl", sdkAccountUrl);
        }
        // The old members are still there, so a failed sdk-account fetch leaves the room's list as
        // it was.
        assertEquals(Arrays.asList("c1", "c2", "c3"), new ArrayList<>(byUserId(detail(phone, "c1", "Ann")).keySet()),
                "the members stay when no sdk account comes back");
    }

    @Test
    void createUserWithEmptyListOnlyClearsTheRoom() throws Exception {
        String roomNum = newRoom(newPhone());

        // An empty list still answers success and removes every member, p1 included.
        assertEquals("1", postJson("/tx/user_create", members(roomNum)).getString("code"));

        assertTrue(userList(roomNum).getJSONArray("txUserVOList").isEmpty());
    }

    @Test
    void banOnHalfwayStoresTheTypeAsRoomStatus() throws Exception {
        String roomNum = newRoom(newPhone());

        // Type 0 is sent, and user_list then reports 0 as the room's status.
        assertEquals("1", postJson("/tx/ban_on_halfway", halfway(roomNum, 0)).getString("code"));

        assertEquals(0, userList(roomNum).getIntValue("status"));
    }

    @Test
    void editRoomNameChangesTheTxRoomName() throws Exception {
        String phone = newPhone();
        String roomNum = newRoom(phone);
        TxChangeRoomVO change = new TxChangeRoomVO();
        change.setRoomNum(roomNum);
        change.setRoomName("Weekly review");

        assertEquals("1", postJson("/tx/room_name/edit", change).getString("code"));

        // The new name is read back through detail, which returns the stored room.
        assertEquals("Weekly review", detail(phone, "p1", "Ann").getJSONObject("data").getString("txRoomName"));
    }

    @Test
    void isEnterJoinsAParticipantAndAnswersTheRoom() throws Exception {
        String roomNum = newRoom(newPhone());

        // e1 is sent with no type and no status, to show the defaults is_enter applies.
        JSONObject answer = postJson("/tx/is_enter", members(roomNum, member("e1", null, null)));

        assertEquals("1", answer.getString("code"));
        assertEquals(roomNum, answer.getJSONObject("data").getString("roomNum"));
        // The answer is the room itself: the joined participant e1 with an sdk account, next to
        // the presenter p1.
        Map<String, JSONObject> listed = byUserId(answer);
        assertEquals("participant", listed.get("e1").getString("type"));
        assertNotNull(listed.get("e1").getString("sdkAccount"));
        assertTrue(listed.containsKey("p1"));
        // Read from user_list because is_enter's answer does not show the stored status; e1 joins
        // with status 2.
        JSONObject joined = byUserId(userList(roomNum)).get("e1");
        assertEquals(2, joined.getIntValue("status"));
    }

    @Test
    void isEnterRefusesUnknownBannedAndFullRooms() throws Exception {
        // A room number that no detail call made is refused with a message.
        JSONObject unknown = postJson("/tx/is_enter", members("000000000x", member("e1", null, null)));
        assertEquals("this room not exists!", unknown.getString("msg"));

        String banned = newRoom(newPhone());
        postJson("/tx/ban_on_halfway", halfway(banned, 0));
        // A room banned with type 0 is not an error: code "1" with data false.
        JSONObject refused = postJson("/tx/is_enter", members(banned, member("e1", null, null)));
        assertEquals("1", refused.getString("code"));
        assertEquals(Boolean.FALSE, refused.getBoolean("data"));

        String full = newRoom(newPhone());
        // Nine participants with status 2 replace p1, so the room holds exactly nine members in
        // the meeting before e1 asks to enter.
        List<TxUserVO> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            nine.add(member("f" + i, "participant", 2));
        }
        postJson("/tx/user_create", members(full, nine.toArray(new TxUserVO[0])));
        JSONObject crowded = postJson("/tx/is_enter", members(full, member("e1", null, null)));
        // A full room answers code "-1" with a fixed message and does not store e1.
        assertEquals("-1", crowded.getString("code"));
        assertEquals("会议室已满，请稍后再试", crowded.getString("msg"));
        assertFalse(byUserId(userList(full)).containsKey("e1"));
    }

    @Test
    void removeUserTakesTheMemberOutOfTheMeeting() throws Exception {
        String roomNum = newRoom(newPhone());
        postJson("/tx/is_enter", members(roomNum, member("r1", null, null)));
        TxRemoveUserVO remove = new TxRemoveUserVO();
        remove.setRoomNum(roomNum);
        remove.setUserId("r1");

        // After r1 joined through is_enter, removing r1 leaves only p1.
        assertEquals("1", postJson("/tx/remove_user", remove).getString("code"));

        assertEquals(Arrays.asList("p1"), new ArrayList<>(byUserId(userList(roomNum)).keySet()));
    }

    @Test
    void inviteUserStoresMembersAndPushesOneInvitation() throws Exception {
        String phone = newPhone();
        String roomNum = newRoom(phone);
        TxVideoUserVO invitation = members(roomNum, member("i1", "participant", null), member("i2", "participant", null));
        invitation.setInviterName("Ann");
        // Counted first because STAND_IN is shared by all tests and keeps every push it ever
        // received.
        int pushesBefore = STAND_IN.getPushes().size();

        assertEquals("1", postJson("/tx/invite_user", invitation).getString("code"));

        // Invited members are stored as not yet in the meeting, status 1 (checked on i2).
        assertEquals(1, byUserId(detail(phone, "p1", "Ann")).get("i2").getIntValue("status"));
        List<JSONObject> pushes = STAND_IN.getPushes();
        assertEquals(pushesBefore + 1, pushes.size());
        JSONObject push = pushes.get(pushes.size() - 1);
        // One push covers all invitees: their ids joined with commas in list order, "i1,i2".
        assertEquals("i1,i2", push.getString("userId"));
        // The body is the inviter name, a fixed text and the room number.
        assertEquals("Ann邀请您加入远程会议，会议房间号：" + roomNum, push.getString("body"));
        assertEquals("web_video_invitation", push.getString("busiCode"));
    }

    @Test
    void userListAnswersGroupStatusAndMembersInTheMeeting() throws Exception {
        String phone = newPhone();
        String roomNum = newRoom(phone);
        // u1 is a presenter, stored as 2; u2 is a participant with no status, stored as 1.
        postJson("/tx/user_create", members(roomNum, member("u1", "presenter", null), member("u2", "participant", null)));
        String groupId = detail(phone, "u1", "Ann").getJSONObject("data").getString("txGroupId");

        JSONObject list = userList(roomNum);

        assertEquals(groupId, list.getString("txGroupId"));
        // A room never banned reports status 1 (ban_on_halfway with type 0 gives 0).
        assertEquals(1, list.getIntValue("status"));
        // Only u1 (status 2) is listed; u2 (status 1) is left out.
        assertEquals(Arrays.asList("u1"), new ArrayList<>(byUserId(list).keySet()));
    }

    @Test
    void finishRoomDeletesAllMembers() throws Exception {
        String roomNum = newRoom(newPhone());
        postJson("/tx/is_enter", members(roomNum, member("e1", null, null)));

        // The room number goes in the query string; afterwards even p1 and e1 are gone.
        assertEquals("1", get("/tx/finish_room?roomNum={r}", roomNum).getString("code"));

        assertTrue(userList(roomNum).getJSONArray("txUserVOList").isEmpty());
    }

    @Test
    void transferRoomChangesTheNamedMembersTypes() throws Exception {
        String phone = newPhone();
        String roomNum = newRoom(phone);
        postJson("/tx/is_enter", members(roomNum, member("t1", null, null)));

        // Each named member gets the type sent for it, so p1 and t1 swap roles in one call.
        JSONObject answer = postJson("/tx/transfer_room", members(roomNum, member("p1", "participant", null),
                member("t1", "presenter", null)));

        assertEquals("1", answer.getString("code"));
        Map<String, JSONObject> stored = byUserId(detail(phone, "p1", "Ann"));
        assertEquals("participant", stored.get("p1").getString("type"));
        assertEquals("presenter", stored.get("t1").getString("type"));
    }

    /**
     * Answers the room for the phone, making it on the first call for that phone.
     */
    private JSONObject detail(String phone, String userId, String name) throws Exception {
        return get("/tx/detail?phone={p}&userId={u}&name={n}", phone, userId, name);
    }

    /**
     * Every room made here starts with p1 ("Ann") as presenter, which the other tests rely on.
     */
    private String newRoom(String phone) throws Exception {
        return detail(phone, "p1", "Ann").getJSONObject("data").getString("roomNum");
    }

    /**
     * Returns only the data object, which holds txGroupId, status and txUserVOList.
     */
    private JSONObject userList(String roomNum) throws Exception {
        return get("/tx/user_list?roomNum={r}", roomNum).getJSONObject("data");
    }

    private static Map<String, JSONObject> byUserId(JSONObject answer) {
        // Takes either a whole answer or the data object from userList; the latter has no "data"
        // key of its own.
        JSONObject data = answer.containsKey("data") ? answer.getJSONObject("data") : answer;
        JSONArray users = data.getJSONArray("txUserVOList");
        // On a duplicate userId the later row wins; LinkedHashMap keeps the order of txUserVOList.
        return users.toJavaList(JSONObject.class).stream().collect(Collectors.toMap(
                user -> user.getString("userId"), Function.identity(), (a, b) -> b, LinkedHashMap::new));
    }

    static TxHalfwayVO halfway(String roomNum, int type) {
        TxHalfwayVO halfway = new TxHalfwayVO();
        halfway.setRoomNum(roomNum);
        halfway.setType(type);
        return halfway;
    }

    static TxVideoUserVO members(String roomNum, TxUserVO... users) {
        TxVideoUserVO members = new TxVideoUserVO();
        members.setRoomNum(roomNum);
        // Arrays.asList gives a fixed-size list; with no users it is empty, which is how the
        // clearing case is sent.
        members.setUserVOList(Arrays.asList(users));
        return members;
    }

    /**
     * A null type or status is left null, so the service's defaults can be tested; each member
     * gets its own fresh phone and the name "name-" plus its id.
     */
    static TxUserVO member(String userId, String type, Integer status) {
        TxUserVO user = new TxUserVO();
        user.setUserId(userId);
        user.setUserName("name-" + userId);
        user.setPhone(newPhone());
        user.setType(type);
        user.setStatus(status);
        return user;
    }
}
