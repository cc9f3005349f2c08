/*
 * Covers the by-phone room lookup, the by-number lookup and the stored Ysx room fields. Most cases
 * first create a Ysx user for the phone, since without one the lookup is refused.
 */
package com.eltavel.video.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class TeleconferenceUserRoomControllerTest extends ServiceTest {

    /**
     * Placeholders are filled in order from the varargs: phone, avatar, then presenter name.
     */
    private static final String BY_PHONE = "/teleconuserroom/by_phone?phone={p}&presenterAvatar={a}&presenterName={n}";

    @Test
    void byPhoneMakesOneRoomAndKeepsItsNumber() throws Exception {
        String phone = newPhone();
        call(post("/ysx/user/create?phone={p}", phone));

        // Two lookups for one phone with a different avatar and name must return the same room
        // number, while the stored presenter details follow the latest call.
        JSONObject first = get(BY_PHONE, phone, "a.png", "Ann").getJSONObject("data");
        JSONObject later = get(BY_PHONE, phone, "b.png", "Bob").getJSONObject("data");

        assertTrue(first.getString("roomNum").matches("[0-9]{9}"));
        assertEquals(first.getString("roomNum"), later.getString("roomNum"));
        JSONObject stored = get("/teleconuserroom/by_roomnum?roomNum={r}", later.getString("roomNum")).getJSONObject("data");
        assertEquals("Bob", stored.getString("presenterName"));
        assertEquals("b.png", stored.getString("presenterAvatar"));
        assertEquals(phone, stored.getString("phone"));
    }

    @Test
    void byPhoneWithoutCloudVideoUserIsRefused() throws Exception {
        // No Ysx user exists for this phone, so the lookup answers code 1800004.
        assertEquals("1800004", get(BY_PHONE, newPhone(), "a.png", "Ann").getString("code"));
    }

    @Test
    void byRoomNumAnswersErrorForUnknownNumber() throws Exception {
        assertEquals("房间号不存在", get("/teleconuserroom/by_roomnum?roomNum=unknown").getString("msg"));
    }

    @Test
    void updateYsxRoomIdAndNumIsStoredOnTheRoom() throws Exception {
        String phone = newPhone();
        call(post("/ysx/user/create?phone={p}", phone));
        String roomNum = get(BY_PHONE, phone, "a.png", "Ann").getJSONObject("data").getString("roomNum");

        // Template values are consumed by position, so roomNum is passed once for each {r}.
        JSONObject answer = call(post("/teleconuserroom/update_ysx_roomIdAndNum?roomNum={r}&ysxRoomId=id-{r}&ysxRoomNum=num-{r}",
                roomNum, roomNum, roomNum));

        assertEquals("1", answer.getString("code"));
        JSONObject room = get("/teleconuserroom/by_roomnum?roomNum={r}", roomNum).getJSONObject("data");
        assertEquals("id-" + roomNum, room.getString("ysxRoomId"));
        assertEquals("num-" + roomNum, room.getString("ysxRoomNum"));
    }
}
