package com.eltavel.video.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.video.stubs.StandInServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The started application on the test database, with the stand-in from stubs/ running in-process
 * in place of the remote services.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties =
        "spring.datasource.druid.url=jdbc:mariadb://127.0.0.1:3306/video_service_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
public abstract class ServiceTest {

    /**
     * Static, so it starts when the class loads, before the Spring context reads the property
     * registered below.
     */
    protected static final StandInServer STAND_IN = startStandIn();

    @Autowired
    protected MockMvc mockMvc;

    @DynamicPropertySource
    static void standInAddress(DynamicPropertyRegistry registry) {
        registry.add("stand-in.address", () -> "http://127.0.0.1:" + STAND_IN.getPort());
    }

    private static StandInServer startStandIn() {
        try {
            // Port 0 lets the operating system pick a free port, which getPort then reports.
            StandInServer standIn = new StandInServer(0);
            standIn.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Eleven digits starting with 13: nextInt gives 0 to 899999999, so the suffix runs from
     * 100000000 to 999999999, and 234567890 yields "13334567890".
     */
    protected static String newPhone() {
        return "13" + (100000000 + ThreadLocalRandom.current().nextInt(900000000));
    }

    protected JSONObject get(String url, Object... params) throws Exception {
        return call(MockMvcRequestBuilders.get(url, params));
    }

    protected JSONObject postJson(String url, Object body) throws Exception {
        return call(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(body)));
    }

    /**
     * Returns the body as UTF-8 JSON without checking the HTTP status, so tests assert on the code
     * and msg fields.
     */
    protected JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        return JSON.parseObject(mockMvc.perform(request).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8));
    }
}
