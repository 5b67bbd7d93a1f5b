// The school server stand-in: not the school's real server, which can't be had here. A small JDK
// HTTP server for the app's tests and start, run as `java stubs/SchoolServer.java [port]` from the
// project's folder (port 8080 by default). It answers the app's refresh-students POST from its own
// data file, stubs/students.tsv, and serves the image files under stubs/images/.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SchoolServer {

    static final Path DIR = Paths.get("stubs");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/refresh_students", SchoolServer::refreshStudents);
        server.createContext("/images/", SchoolServer::image);
        server.start();
        System.out.println("school server stand-in on port " + port);
    }

    /**
     * Reads the form fields sch_id, version, pr_id and xyzmatherfathernames, and answers the
     * students of the class pr_id of the school sch_id, or op -1 for a school or class not held.
     */
    static void refreshStudents(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2)
                form.put(URLDecoder.decode(field[0], UTF_8), URLDecoder.decode(field[1], UTF_8));
        }
        StringBuilder students = new StringBuilder();
        for (String line : Files.readAllLines(DIR.resolve("students.tsv"), UTF_8)) {
            // school, class, id, name, class_name, section, photo
            String[] f = line.split("\t", -1);
            if (f.length == 7 && f[0].equals(form.get("sch_id")) && f[1].equals(form.get("pr_id")))
                students.append(students.length() == 0 ? "" : ",")
                        .append("{\"id\":").append(quote(f[2])).append(",\"name\":").append(quote(f[3]))
                        .append(",\"class_name\":").append(quote(f[4])).append(",\"section\":").append(quote(f[5]))
                        .append(",\"photo\":").append(quote(f[6])).append("}");
        }
        String body = students.length() == 0 ? "{\"error\":true,\"op\":-1}"
                : "{\"error\":false,\"students\":[" + students + "]}";
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(UTF_8));
    }

    static void image(HttpExchange exchange) throws IOException {
        Path root = DIR.resolve("images").normalize();
        Path file = root.resolve(exchange.getRequestURI().getPath().substring("/images/".length())).normalize();
        if (file.startsWith(root) && Files.isRegularFile(file))
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        else
            send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
