// Replacement for the app's remote media API (an outside server that can't be had): a small HTTP server on the
// JDK's com.sun.net.httpserver that answers the calls of network.APIService and serves the files they name.
// Every answer is computed from a data folder: photos/, videos/, ringtones/ hold the files of the paged lists
// (sorted by name, pageSize a page, have_next_page while more remain); buttons/<id>/ holds a call-button pack
// (answer.png and decline.png previews, incoming_answer.json and incoming_decline.json animations), zipped on
// request; a name listed in the folder's premium.txt is is_premium 1. It binds to 127.0.0.1 on a free port.
// Start: java stubs/mediaserver/src/mediaserver/MediaServer.java stubs/mediaserver/data [port]
// then publish the printed URL as Remote Config's web_service_url (-Dremoteconfig.web_service_url=URL, see the
// Remote Config stand-in): the dialer's fetch stores it as the app's setting.
package mediaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class MediaServer {
    private static final Pattern PAGE = Pattern.compile("\"?page\"?\\s*[:=]\\s*(\\d+)");

    private final File data;
    private final int pageSize;
    private HttpServer server;

    public MediaServer(File data, int pageSize) {
        this.data = data;
        this.pageSize = pageSize;
    }

    public static void main(String[] args) throws IOException {
        MediaServer server = new MediaServer(new File(args.length > 0 ? args[0] : "stubs/mediaserver/data"), 4);
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.baseUrl());
    }

    public MediaServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app's Retrofit client takes, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            int page = page(query != null ? query : body);
            switch (path) {
                case "/photo_backgrounds":
                    send(exchange, 200, "application/json", pageOf("photos", page, host).getBytes(StandardCharsets.UTF_8));
                    break;
                case "/video_backgrounds":
                    send(exchange, 200, "application/json", pageOf("videos", page, host).getBytes(StandardCharsets.UTF_8));
                    break;
                case "/ringtones":
                    send(exchange, 200, "application/json", pageOf("ringtones", page, host).getBytes(StandardCharsets.UTF_8));
                    break;
                case "/call_buttons":
                    send(exchange, 200, "application/json", callButtons(host).getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    file(exchange, path);
            }
        } finally {
            exchange.close();
        }
    }

    private static int page(String text) {
        Matcher m = PAGE.matcher(text);
        return m.find() ? Math.max(1, Integer.parseInt(m.group(1))) : 1;
    }

    /** The files of one list folder, by name; thumbnails (x.png beside video x.mp4) and premium.txt aside. */
    private List<String> items(String folder) {
        String[] names = new File(data, folder).list((dir, name) -> new File(dir, name).isFile()
                && !name.equals("premium.txt") && !(folder.equals("videos") && name.endsWith(".png")));
        List<String> list = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        list.sort(null);
        return list;
    }

    private int premium(String folder, String name) throws IOException {
        File list = new File(new File(data, folder), "premium.txt");
        return list.isFile() && Files.readAllLines(list.toPath()).contains(name) ? 1 : 0;
    }

    private String pageOf(String folder, int page, String host) throws IOException {
        List<String> all = items(folder);
        int from = Math.min(all.size(), (page - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        StringBuilder json = new StringBuilder("{\"status\":\"success\",\"have_next_page\":")
                .append(to < all.size() ? 1 : 0).append(",\"data\":[");
        for (int i = from; i < to; i++) {
            String name = all.get(i);
            String url = host + "files/" + folder + "/" + name;
            json.append(i > from ? "," : "").append('{');
            if (folder.equals("photos")) {
                field(json, "thumbnail", url).append(',');
                field(json, "image", url).append(',');
            } else if (folder.equals("videos")) {
                String thumb = name.replaceAll("\\.[^.]*$", "") + ".png";
                field(json, "thumbnail", new File(new File(data, folder), thumb).isFile()
                        ? host + "files/videos/" + thumb : null).append(',');
                field(json, "video", url).append(',');
            } else {
                field(json, "path", url).append(',');
                field(json, "name", name).append(',');
            }
            json.append("\"is_premium\":").append(premium(folder, name)).append('}');
        }
        return json.append("]}").toString();
    }

    private String callButtons(String host) throws IOException {
        String[] found = new File(data, "buttons").list((dir, name) -> new File(dir, name).isDirectory());
        String[] ids = found == null ? new String[0] : found;
        Arrays.sort(ids);
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            File pack = new File(new File(data, "buttons"), id);
            String base = host + "files/buttons/" + id;
            json.append(i > 0 ? "," : "").append('{');
            field(json, "id", id).append(',');
            field(json, "type", new File(pack, "incoming_answer.json").isFile() ? "lottie" : "webp").append(',');
            field(json, "answer", base + "/answer.png").append(',');
            field(json, "decline", base + "/decline.png").append(',');
            field(json, "zip", base + ".zip").append(',');
            json.append("\"is_premium\":").append(premium("buttons", id)).append('}');
        }
        return json.append("]}").toString();
    }

    private static StringBuilder field(StringBuilder json, String key, String value) {
        json.append('"').append(key).append("\":");
        return value == null ? json.append("null")
                : json.append('"').append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
    }

    /** A file of the data folder, or a pack folder zipped when "buttons/ID.zip" is asked. */
    private void file(HttpExchange exchange, String path) throws IOException {
        if (!path.startsWith("/files/") || path.contains("..")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        File file = new File(data, path.substring("/files/".length()));
        File pack = new File(file.getParentFile(), file.getName().replaceAll("\\.zip$", ""));
        if (file.isFile()) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else if (path.endsWith(".zip") && pack.isDirectory()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                File[] files = pack.listFiles(File::isFile);
                Arrays.sort(files);
                for (File f : files) {
                    zip.putNextEntry(new ZipEntry(f.getName()));
                    zip.write(Files.readAllBytes(f.toPath()));
                    zip.closeEntry();
                }
            }
            send(exchange, 200, "application/zip", bytes.toByteArray());
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
