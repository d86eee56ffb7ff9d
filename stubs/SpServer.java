/*
 * Stand-in for the SP game SDK's server, not the real one: the account server cannot be had here.
 * It keeps the accounts (name, password, session id) and the QQ group keys per game id of
 * sp-server.txt in memory and answers on 127.0.0.1:
 *   /qq_group?game=ID              the game's QQ group key, or an empty body where it has none
 *   /user_security (do=pwd_up)     changes a password: {"status":"0","msg":..}, else another status
 *   any other path                 a plain page naming the page, the player and the game of its query
 * Run: java stubs/SpServer.java [port, 8765 by default] [data file, stubs/sp-server.txt by default]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class SpServer {

    /** session id to {user name, password} */
    static final Map<String, String[]> players = new HashMap<>();
    static final Map<String, String> qqKeys = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/sp-server.txt"))) {
            String[] f = line.split(" ");
            if (f[0].equals("account")) {
                players.put(f[3], new String[]{f[1], f[2]});
            } else if (f[0].equals("qq")) {
                qqKeys.put(f[1], f[2]);
            }
        }
        server.createContext("/", SpServer::answer);
        server.start();
        System.out.println("SP server stand-in on http://127.0.0.1:" + port);
    }

    static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> q = parse(exchange.getRequestURI().getRawQuery());
        q.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath();
        String[] player = players.get(q.get("session_id"));
        String body;
        if (path.equals("/qq_group")) {
            body = qqKeys.getOrDefault(q.get("game"), "");
        } else if (path.equals("/user_security") && "pwd_up".equals(q.get("do"))) {
            body = changePassword(player, q);
        } else {
            body = "<html><body><h1>" + escape(path) + "</h1><p>player: " + (player == null ? "-" : escape(player[0]))
                    + "</p><p>game: " + escape(q.getOrDefault("gid", "-")) + "</p></body></html>";
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String changePassword(String[] player, Map<String, String> q) {
        String status = "1", msg;
        if (player == null) {
            msg = "登录已失效，请重新登录";
        } else if (!player[1].equals(q.get("password_old"))) {
            msg = "原密码错误";
        } else if (q.get("password") == null || !q.get("password").equals(q.get("password1"))) {
            msg = "两次输入的新密码不一致";
        } else {
            player[1] = q.get("password");
            status = "0";
            msg = "密码修改成功";
        }
        return "{\"status\":\"" + status + "\",\"msg\":\"" + msg + "\"}";
    }

    static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }
}
