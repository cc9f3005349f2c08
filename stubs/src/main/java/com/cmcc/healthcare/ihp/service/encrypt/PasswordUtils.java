package com.cmcc.healthcare.ihp.service.encrypt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the cloud video login helper (an outside library that can't be had here): posts the
 * login arguments as JSON to the given login address and returns the parsed answer.
 */
public class PasswordUtils {

    public static JSONObject login(String username, String password, String userType, String origin,
                                   String appcode, String appsecretkey, String loginUrl) {
        JSONObject request = new JSONObject();
        request.put("username", username);
        request.put("password", password);
        request.put("userType", userType);
        request.put("origin", origin);
        request.put("appcode", appcode);
        request.put("appsecretkey", appsecretkey);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(loginUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                return JSON.parseObject(new String(answer.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("login request to " + loginUrl + " failed", e);
        }
    }
}
