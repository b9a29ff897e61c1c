package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

/**
 * Stand-in for the app's server, which cannot be had here. Serves POST /task/uploadCallLog: refuses a
 * request without a token (code 401), else records the posted call log, prints it and answers
 * {"code":0,"data":"<posted id>"}. Run: java stubs/server/CallLogServer.java [port], port 8080 by default.
 */
public class CallLogServer {
    public static final List<Map<String, String>> RECORDS = Collections.synchronizedList(new ArrayList<>());

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/task/uploadCallLog", exchange -> {
            String token = exchange.getRequestHeaders().getFirst("token");
            String answer = "{\"code\":401,\"msg\":\"请登录\"}";
            if (exchange.getRequestMethod().equals("POST") && token != null && !token.isEmpty()) {
                Map<String, String> record = new LinkedHashMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    record.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
                }
                RECORDS.add(record);
                System.out.println("uploadCallLog " + record);
                answer = "{\"code\":0,\"data\":\"" + record.get("id") + "\"}";
            }
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("CallLogServer listening on http://localhost:" + port);
    }
}
