// Stand-in for the SDK's user-center server: JDK classes only, data in memory.
// Run alone: java stubs/server/stub/UserCenterServer.java [port]  (default 18088, as gm_server_url)
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

public class UserCenterServer {

    /** By token: "name idNo", and phone; by phone: the code last sent; and "page_name method" of each visit. */
    public static final Map<String, String> realNames = new ConcurrentHashMap<>(), phones = new ConcurrentHashMap<>(),
            codes = new ConcurrentHashMap<>();
    public static final List<String> visits = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", UserCenterServer::handle);
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        byte[] answer = answer(exchange.getRequestURI().getPath().substring(1), params).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    static String answer(String path, Map<String, String> p) {
        if (path.equals("log/page")) {
            visits.add(p.get("page_name") + " " + p.get("method"));
            System.out.println("log/page: " + visits.get(visits.size() - 1));
            return ok("");
        }
        String token = p.get("token"), phone = p.get("phone");
        if (token.isEmpty()) {
            return fail("请先登录");
        }
        switch (path) {
            case "user/bindIdCard":
                if (!idNoValid(p.get("idNo"))) {
                    return fail("身份证号码有误");
                }
                if (realNames.containsKey(token)) {
                    return ok("\"status\":false,\"errortext\":\"该账号已实名认证\"");
                }
                realNames.put(token, p.get("name") + " " + p.get("idNo"));
                return ok("\"status\":true");
            case "user/realNameInfo":
                return ok("\"status\":" + realNames.containsKey(token));
            case "user/sendBindPhoneCode":
                codes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
                System.out.println("SMS to " + phone + ": " + codes.get(phone));
                return ok("");
            case "user/bindPhone":
                if (!p.get("code").equals(codes.get(phone))) {
                    return fail("验证码错误");
                }
                phones.put(token, phone);
                return ok("");
        }
        return fail("no such path: " + path);
    }

    /** 15 digits, or 18 whose last is the GB 11643 check digit of the 17 before it. */
    static boolean idNoValid(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return id.matches("\\d{15}");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static String ok(String data) {
        return "{\"code\":0,\"msg\":\"ok\",\"data\":{" + data + "}}";
    }

    private static String fail(String msg) {
        return "{\"code\":1,\"msg\":\"" + msg + "\",\"data\":{}}";
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18088);
        System.out.println("listening");
    }
}
