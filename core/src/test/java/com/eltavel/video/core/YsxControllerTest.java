package com.eltavel.video.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.video.core.config.YsxDataConfig;
import com.eltavel.video.core.pojo.entity.YsxVideoUserEntity;
import com.eltavel.video.core.service.IYsxMessageStorage;
import com.eltavel.video.core.service.IYsxService;
import com.eltavel.video.core.service.YsxVideoUserService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;

class YsxControllerTest extends ServiceTest {

    @Autowired
    private YsxVideoUserService ysxVideoUserService;

    @Autowired
    private IYsxService ysxService;

    @Autowired
    private IYsxMessageStorage ysxMessageStorage;

    @Autowired
    private YsxDataConfig ysxDataConfig;

    @Autowired
    private TestRestTemplate restTemplate;

    /**
     * Creating twice for the same phone returns the same 32-character userId and keeps a single
     * row.
     */
    @Test
    void createUserByPhoneStoresOneVirtualUserPerPhone() throws Exception {
        String phone = newPhone();

        JSONObject created = createUser(phone);

        assertEquals("1", created.getString("code"));
        String userId = created.getJSONObject("data").getString("userId");
        assertEquals(32, userId.length());
        assertEquals(phone, created.getJSONObject("data").getString("phone"));
        assertEquals(userId, ysxVideoUserService.queryUserByPhone(phone).getUserId());
        assertEquals(userId, createUser(phone).getJSONObject("data").getString("userId"));
        assertEquals(userId, ysxVideoUserService.queryUserByPhone(phone).getUserId(), "still one row");
    }

    @Test
    void invalidPhoneIsRefused() throws Exception {
        // Three malformed phones on three endpoints, one too short, one starting with 2 and one
        // too long, all get the same refusal message.
        assertEquals("手机号不合法", createUser("1390000000").getString("msg"));
        assertEquals("手机号不合法", get("/ysx/user/by_phone?phone=23900000000").getString("msg"));
        assertEquals("手机号不合法", get("/teleconuserroom/by_phone?phone=139000000001&presenterAvatar=a&presenterName=b")
                .getString("msg"));
    }

    @Test
    void getUserByPhoneCreatesWhenMissingAndStoresTheRenewedToken() throws Exception {
        String phone = newPhone();

        // The first call creates the user; the second only looks it up.
        JSONObject first = get("/ysx/user/by_phone?phone={p}", phone).getJSONObject("data");
        JSONObject second = get("/ysx/user/by_phone?phone={p}", phone).getJSONObject("data");

        assertEquals(phone, second.getString("phone"));
        assertEquals(first.getString("userId"), second.getString("userId"));
        assertNotNull(second.getString("ucUsername"));
        // Each lookup renews ucToken, and the renewed token is the one stored.
        assertNotEquals(first.getString("ucToken"), second.getString("ucToken"));
        YsxVideoUserEntity stored = ysxVideoUserService.queryUserByPhone(phone);
        assertEquals(second.getString("ucToken"), stored.getUcToken());
        assertEquals(second.getString("ucId"), stored.getUcId());
    }

    @Test
    void getUserByUserIdRefreshesAKnownUserOnly() throws Exception {
        String phone = newPhone();
        String userId = createUser(phone).getJSONObject("data").getString("userId");

        JSONObject known = get("/ysx/user/by_userid?userId={u}", userId);
        // An unknown userId is not an error: code "1" with an empty user whose userId is null.
        JSONObject unknown = get("/ysx/user/by_userid?userId=unknown-user");

        assertEquals(phone, known.getJSONObject("data").getString("phone"));
        assertEquals(known.getJSONObject("data").getString("ucToken"),
                ysxVideoUserService.queryByUserId(userId).getUcToken());
        assertEquals("1", unknown.getString("code"));
        assertNull(unknown.getJSONObject("data").getString("userId"));
    }

    @Test
    void oneLoginServesManyCallsUntilAForcedRefresh() throws Exception {
        // The token from a non-forced call is the cached one; two user creations reuse it without
        // logging in again.
        String token = ysxService.getAccessToken(false);
        createUser(newPhone());
        createUser(newPhone());
        assertEquals(token, ysxMessageStorage.getAccessToken());

        // true forces a new login; after expireAccessToken, even a non-forced call gets a new
        // token.
        String refreshed = ysxService.getAccessToken(true);
        assertNotEquals(token, refreshed);
        ysxMessageStorage.expireAccessToken();
        assertNotEquals(refreshed, ysxService.getAccessToken(false));
    }

    @Test
    void refusedLoginAndRefusedCreationAnswerTheirErrors() throws Exception {
        String password = ysxDataConfig.getPassword();
        String phone = newPhone();
        try {
            // A wrong password with no cached token makes the login fail, answered as code
            // 1800001.
            ysxDataConfig.setPassword("wrong");
            ysxMessageStorage.expireAccessToken();
            assertEquals("1800001", createUser(phone).getString("code"));

            ysxDataConfig.setPassword(password);
            // A cached token the API never issued makes the creation itself fail, answered as
            // 1800002, and no row is stored.
            ysxMessageStorage.updateAccessToken("token-not-issued", 1500);
            assertEquals("1800002", createUser(phone).getString("code"));
            assertNull(ysxVideoUserService.queryUserByPhone(phone));
        } finally {
            ysxDataConfig.setPassword(password);
            ysxMessageStorage.expireAccessToken();
        }
    }

    @Test
    void testRouteLooksUpTheFixedUser() throws Exception {
        String fixedUserId = "adf6e83d53a443f6b4e6e8720c62ce12";
        // The route only looks the user up, so the test creates the fixed user first.
        ysxService.createVirtualUser(fixedUserId, newPhone());
        String tokenBefore = ysxVideoUserService.queryByUserId(fixedUserId).getUcToken();

        assertEquals(HttpStatus.OK, restTemplate.getForEntity("/test/test", String.class).getStatusCode());

        String tokenAfter = ysxVideoUserService.queryByUserId(fixedUserId).getUcToken();
        assertNotNull(tokenAfter);
        assertNotEquals(tokenBefore, tokenAfter);
    }

    @Test
    void test2RouteCreatesAndRefreshesTheUser() throws Exception {
        String phone = newPhone();

        assertEquals(HttpStatus.OK, restTemplate.getForEntity("/test/test2?phone={p}", String.class, phone).getStatusCode());

        assertNotNull(ysxVideoUserService.queryUserByPhone(phone).getUcToken());

        String invalid = phone.substring(1);
        // A phone with its first digit dropped is refused with a plain-text message and no row is
        // stored.
        assertEquals("手机号不合法", restTemplate.getForObject("/test/test2?phone={p}", String.class, invalid));
        assertNull(ysxVideoUserService.queryUserByPhone(invalid));
    }

    /**
     * Builds a MockMvc POST with the phone in the query string and returns the parsed answer.
     */
    private JSONObject createUser(String phone) throws Exception {
        return call(post("/ysx/user/create?phone={p}", phone));
    }
}
