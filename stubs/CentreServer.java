// Stand-in for the training centre's web server (training-centre.example), which can't be reached here.
// It serves what the app calls: the active courses (from courses.txt), course registration (kept in memory)
// and the course content files (from upload/). Start it from the project's root: java stubs/CentreServer.java <port>
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CentreServer {
    static final Path DIR = Paths.get("stubs");
    static final String[] COURSE_FIELDS = {"cid", "cname", "cperiod", "cfee", "cincharge", "ccontent"};
    static final String[] STUDENT_FIELDS = {"cid", "sname", "semail", "smobile"};

    /** The registrations taken, each with the posted fields. */
    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public CentreServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/json/active_courses_json.php", this::courses);
        server.createContext("/json/registration.php", this::register);
        server.createContext("/upload/", this::upload);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new CentreServer(Integer.parseInt(args[0]));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** One course a line of courses.txt, its fields in COURSE_FIELDS' order, separated by "|". */
    static List<Map<String, String>> readCourses() throws IOException {
        List<Map<String, String>> courses = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("courses.txt"), UTF_8)) {
            String[] values = line.split("\\|");
            if (line.startsWith("#") || values.length != COURSE_FIELDS.length) continue;
            Map<String, String> course = new HashMap<>();
            for (int i = 0; i < values.length; i++) course.put(COURSE_FIELDS[i], values[i].trim());
            courses.add(course);
        }
        return courses;
    }

    private void courses(HttpExchange exchange) throws IOException {
        List<String> items = new ArrayList<>();
        for (Map<String, String> course : readCourses()) items.add(json(course, COURSE_FIELDS));
        send(exchange, 200, "{\"active_courses\":[" + String.join(",", items) + "]}");
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String message = null;
        for (String field : STUDENT_FIELDS) {
            if (form.getOrDefault(field, "").trim().isEmpty()) message = "Registration failed: " + field + " is missing.";
        }
        Map<String, String> course = null;
        for (Map<String, String> c : readCourses()) if (c.get("cid").equals(form.get("cid"))) course = c;
        if (message == null && course == null) message = "Registration failed: there is no course " + form.get("cid") + ".";
        int status = 400;
        if (message == null) {
            registrations.add(form);
            status = 200;
            message = "Dear " + form.get("sname") + ", you are registered for " + course.get("cname") + ".";
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("cid", form.getOrDefault("cid", ""));
        answer.put("smsg", message);
        send(exchange, status, "{\"post_registration\":[" + json(answer, "cid", "smsg") + "]}");
    }

    private void upload(HttpExchange exchange) throws IOException {
        Path file = DIR.resolve("upload").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "Not found");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static String json(Map<String, String> values, String... keys) {
        List<String> members = new ArrayList<>();
        for (String key : keys) {
            String value = values.get(key).replace("\\", "\\\\").replace("\"", "\\\"");
            members.add("\"" + key + "\":\"" + value + "\"");
        }
        return "{" + String.join(",", members) + "}";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
