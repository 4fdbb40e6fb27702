/*
 * Answers each request from three in-memory maps. Register stores an MD5 hex of the password under
 * the user id plus a fixed domain suffix. The passport expects that full name and the hash, and on
 * a match it issues a ppinf/pprdig cookie pair. getToken trades that pair for a random token,
 * which verifyToken, logout and prepareOrder then check or drop. Each step succeeds only with what
 * an earlier one stored, and start() must run first so ApiUrls points here. dispatch is
 * synchronized because these plain HashMaps are shared by every request.
 */
package stub;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.ApiUrls;

/**
 * Stand-in for the game's API server (ApiUrls.baseUrl) and the sign-in passport (ApiUrls.passportUrl),
 * for tests only. Accounts, passport cookies and tokens are kept in memory; every answer is computed
 * from the request. Served by OkHttp's MockWebServer, which sends Set-Cookie as written.
 */
public final class StandInServer extends Dispatcher {
    private final Map<String, String> passwordMd5ByUser = new HashMap<>();
    private final Map<String, String> userByCookies = new HashMap<>();
    private final Map<String, String> userByToken = new HashMap<>();
    public final MockWebServer server = new MockWebServer();

    /** Starts on 127.0.0.1 at a free port and points both URL settings at it. */
    public static StandInServer start() throws Exception {
        StandInServer stub = new StandInServer();
        stub.server.setDispatcher(stub);
        stub.server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        ApiUrls.baseUrl = stub.url("");
        ApiUrls.passportUrl = stub.url("/passport");
        return stub;
    }

    public String url(String path) {
        return server.url(path).toString().replaceAll("/$", "");
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/passport")) {
            return passport(request.getRequestUrl().queryParameter("userid"), request.getRequestUrl().queryParameter("password"));
        }
        if (path.equals("/pay")) {
            return new MockResponse().setBody("<html><body>order " + request.getRequestUrl().queryParameter("order_id") + "</body></html>");
        }
        Map<String, String> form = parseForm(request.getBody().clone().readUtf8());
        switch (path) {
            case "/api/register":
                String account = form.get("userid") + "@games.example";
                if (passwordMd5ByUser.containsKey(account)) {
                    return json("{\"errcode\":\"1\",\"message\":\"用户名已被注册\"}");
                }
                passwordMd5ByUser.put(account, md5Hex(form.get("password")));
                return json("{\"result\":\"success\"}");
            case "/api/getToken":
                String user = userByCookies.get(form.get("ppinf") + ";" + form.get("pprdig"));
                if (user == null) {
                    return json("{\"errcode\":\"1\",\"message\":\"通行证验证失败\"}");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                userByToken.put(token, user);
                return json("{\"token\":\"" + token + "\"}");
            case "/api/verifyToken":
                return json("{\"valid\":" + userByToken.containsKey(form.get("token")) + "}");
            case "/api/logout":
                userByToken.remove(form.get("token"));
                return json("{}");
            case "/api/prepareOrder":
                if (!userByToken.containsKey(form.get("token"))) {
                    return json("{\"errcode\":\"1\",\"message\":\"token无效\"}");
                }
                if (form.get("order_id") == null || form.get("order_id").isEmpty()) {
                    return json("{\"errcode\":\"2\",\"message\":\"缺少订单号\"}");
                }
                return json("{\"payurl\":\"" + url("/pay?order_id=" + form.get("order_id")) + "\"}");
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse passport(String userid, String passwordMd5) {
        String code;
        MockResponse response = new MockResponse();
        if (userid == null || passwordMd5 == null) {
            code = "error1";
        } else if (!passwordMd5ByUser.containsKey(userid)) {
            code = "error2";
        } else if (!passwordMd5ByUser.get(userid).equals(passwordMd5)) {
            code = "error3";
        } else {
            code = "success";
            String ppinf = UUID.randomUUID().toString();
            String pprdig = UUID.randomUUID().toString();
            userByCookies.put(ppinf + ";" + pprdig, userid);
            response.addHeader("Set-Cookie", "ppinf=" + ppinf + ";");
            response.addHeader("Set-Cookie", "pprdig=" + pprdig + ";");
        }
        return response.setBody("login_status='" + code + "';");
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return form;
    }

    private static String md5Hex(String s) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("utf-8"))) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
