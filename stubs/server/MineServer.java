// Stand-in for the app's update and feedback server: a small server on the JDK's own HTTP server that answers
// the update check from its own settings, stores and prints each feedback and serves the apk file, which must exist.
// Start it: java stubs/server/MineServer.java [port] [version] [apk file]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MineServer {

    private static final Pattern CONTENT = Pattern.compile("\"content\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    /** The body of each feedback received. */
    public final List<String> feedbacks = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    public MineServer(int port, String version, String description, String statu, File apk) throws IOException {
        if (!apk.isFile()) {
            throw new FileNotFoundException("The apk file is missing: " + apk);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/update", ex -> answer(ex, "application/json", ("{\"code\":200,\"message\":\"ok\",\"data\":"
                + "{\"version\":\"" + version + "\",\"description\":\"" + description + "\",\"statu\":\"" + statu
                + "\",\"apkUrl\":\"http://" + ex.getRequestHeaders().getFirst("Host") + "/" + apk.getName() + "\"}}")
                .getBytes(StandardCharsets.UTF_8)));
        http.createContext("/feedback", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher content = CONTENT.matcher(body);
            String json = "{\"code\":400,\"message\":\"反馈内容不能为空\",\"data\":null}";
            if (content.find() && !content.group(1).trim().isEmpty()) {
                feedbacks.add(body);
                System.out.println("Feedback: " + body);
                json = "{\"code\":200,\"message\":\"ok\",\"data\":\"感谢您的反馈\"}";
            }
            answer(ex, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });
        http.createContext("/" + apk.getName(),
                ex -> answer(ex, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath())));
    }

    public MineServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private static void answer(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File apk = new File(args.length > 2 ? args[2] : "app.apk");
        new MineServer(port, args.length > 1 ? args[1] : "2.0.0", "修复已知问题", "false", apk).start();
        System.out.println("Listening on http://localhost:" + port + "/");
    }
}
