package com.eltavel.video.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Stand-in for the remote services this project calls and that can't be had here: the cloud video
 * login and API, the IM group and SDK account services and the push service. A plain JDK HTTP
 * server on 127.0.0.1 that keeps what it is sent in memory and answers from it.
 * <p>
 * Paths: /ysx/login, /ysx/api, /im/group/create, /im/sdk_account, /push/unicast. The login it
 * accepts comes from the system properties standin.username, standin.password, standin.appcode and
 * standin.appsecretkey (defaults: video, video-pass, video-app, video-secret).
 */
public class StandInServer {

    private final String username = System.getProperty("standin.username", "video");
    private final String password = System.getProperty("standin.password", "video-pass");
    private final String appcode = System.getProperty("standin.appcode", "video-app");
    private final String appsecretkey = System.getProperty("standin.appsecretkey", "video-secret");

    private final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> virtualUsers = new ConcurrentHashMap<>();
    private final Map<String, String> sdkAccounts = new ConcurrentHashMap<>();
    private final List<JSONObject> pushes = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong sequence = new AtomicLong(100000);
    private final HttpServer server;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        handle("/ysx/login", this::login);
        handle("/ysx/api", this::api);
        handle("/im/group/create", this::createGroup);
        handle("/im/sdk_account", this::sdkAccounts);
        handle("/push/unicast", this::push);
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
        standIn.start();
        System.out.println("stand-in listening on http://127.0.0.1:" + standIn.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The push messages received so far, oldest first. */
    public List<JSONObject> getPushes() {
        return new ArrayList<>(pushes);
    }

    private JSONObject login(JSONObject request) {
        if (!username.equals(request.getString("username")) || !password.equals(request.getString("password"))
                || !appcode.equals(request.getString("appcode"))
                || !appsecretkey.equals(request.getString("appsecretkey"))) {
            return ysxAnswer(1, "username, password or app key refused", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        issuedTokens.add(token);
        JSONObject body = new JSONObject();
        body.put("accessToken", token);
        return ysxAnswer(0, null, body);
    }

    private JSONObject api(JSONObject request) {
        if (!issuedTokens.contains(request.getString("accessToken"))) {
            return ysxAnswer(1, "access token not issued here", null);
        }
        JSONObject body = request.getJSONObject("body");
        String userId = body == null ? null : body.getString("userId");
        if (userId == null || userId.isEmpty()) {
            return ysxAnswer(1, "userId missing", null);
        }
        String action = request.getString("action");
        if ("CreateVirtualUser".equals(action)) {
            JSONObject user = new JSONObject();
            user.put("userId", userId);
            user.put("mobile", body.getString("mobile"));
            user.put("ucId", String.valueOf(sequence.incrementAndGet()));
            user.put("ucUsername", "vu" + sequence.incrementAndGet());
            user.put("ucPassword", UUID.randomUUID().toString().substring(0, 12));
            user.put("ucToken", UUID.randomUUID().toString());
            if (virtualUsers.putIfAbsent(userId, user) != null) {
                return ysxAnswer(1, "user " + userId + " exists", null);
            }
            return ysxAnswer(0, null, user);
        }
        if ("CloudVideoList".equals(action)) {
            JSONArray list = new JSONArray();
            JSONObject user = virtualUsers.get(userId);
            if (user != null) {
                user.put("ucToken", UUID.randomUUID().toString());
                list.add(user);
            }
            return ysxAnswer(0, null, list);
        }
        return ysxAnswer(1, "unknown action " + action, null);
    }

    private JSONObject createGroup(JSONObject request) {
        if (isBlank(request.getString("busiCode")) || isBlank(request.getString("treatmentId"))) {
            return imAnswer("-1", "busiCode and treatmentId are required", null);
        }
        JSONObject group = new JSONObject();
        group.put("roomNum", String.valueOf(sequence.incrementAndGet()));
        group.put("groupId", "group-" + sequence.incrementAndGet());
        return imAnswer("1", "success", group);
    }

    private JSONObject sdkAccounts(JSONObject request) {
        JSONObject data = new JSONObject();
        for (String appCode : request.keySet()) {
            JSONArray accounts = new JSONArray();
            for (Object userId : request.getJSONArray(appCode)) {
                JSONObject account = new JSONObject();
                account.put("userId", userId);
                account.put("sdkAccount", sdkAccounts.computeIfAbsent(appCode + "/" + userId,
                        key -> "sdk" + sequence.incrementAndGet()));
                account.put("sig", UUID.randomUUID().toString());
                accounts.add(account);
            }
            data.put(appCode, accounts);
        }
        return imAnswer("1", "success", data);
    }

    private JSONObject push(JSONObject request) {
        pushes.add(request);
        System.out.println("push busiCode=" + request.getString("busiCode") + " userId="
                + request.getString("userId") + " body=" + request.getString("body"));
        return imAnswer("1", "success", null);
    }

    private static JSONObject ysxAnswer(int resultCode, String errorInfo, Object body) {
        JSONObject header = new JSONObject();
        header.put("resultCode", resultCode);
        header.put("errorInfo", errorInfo);
        JSONObject answer = new JSONObject();
        answer.put("header", header);
        answer.put("body", body);
        return answer;
    }

    private static JSONObject imAnswer(String code, String msg, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private void handle(String path, Function<JSONObject, JSONObject> action) {
        server.createContext(path, exchange -> {
            byte[] answer;
            int status = 200;
            try {
                answer = action.apply(JSON.parseObject(read(exchange))).toJSONString()
                        .getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                status = 400;
                answer = imAnswer("-1", "bad request: " + e.getMessage(), null).toJSONString()
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    private static String read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
