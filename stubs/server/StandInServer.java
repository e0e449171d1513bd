// Local stand-in for the app's web services: the plant search and recommendation API, the PlantNet
// image upload and identify API, Wikipedia page summaries, the wallpaper list API and the image
// hosts. It answers from plants.json and images/ beside this file, on 127.0.0.1:443 over TLS,
// choosing the service by the Host header. Run with the JDK's single-file launcher and the app's Gson
// (run.sh does):
//   java -cp gson.jar stubs/server/StandInServer.java <keystore.p12> <password> [data dir]
// or with -Dstandin.keystore, -Dstandin.password and -Dstandin.dir.

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final int PAGE_SIZE = 100, WALLPAPER_COUNT = 500, MAX_MATCHES = 5;
    static final String IMAGE_URL = "https://api.example/images/";
    static final String UPLOAD_URL = "https://bs.plantnet.org/v1/image/o/";
    static final String WIKI_PAGE = "https://en.wikipedia.org/wiki/", WIKI_MOBILE_PAGE = "https://en.m.wikipedia.org/wiki/";
    static final Pattern WALLPAPER_NAME = Pattern.compile("wp_(\\d+)\\.png");

    record Reply(int status, String type, byte[] body) {
    }

    static List<Map<String, Object>> plants = new ArrayList<>();
    /** Image file name to its bytes, and to {width, height, mean red, mean green, mean blue}. */
    static final Map<String, byte[]> images = new TreeMap<>();
    static final Map<String, int[]> imageInfo = new HashMap<>();
    /** Uploaded files by the id handed back from the upload. */
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    static final Random random = new Random();

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String keystore = args.length > 0 ? args[0] : System.getProperty("standin.keystore");
        String password = args.length > 1 ? args[1] : System.getProperty("standin.password");
        Path dir = Path.of(args.length > 2 ? args[2] : System.getProperty("standin.dir", "stubs/server"));
        if (keystore == null || password == null) {
            System.err.println("usage: java StandInServer.java <keystore.p12> <password> [data dir]");
            System.exit(2);
        }
        for (Object plant : (List<Object>) new Gson().fromJson(Files.readString(dir.resolve("plants.json")), List.class)) {
            Map<String, Object> p = (Map<String, Object>) plant;
            p.putIfAbsent("description_2", WIKI_MOBILE_PAGE + text(p, "latin").replace(' ', '_'));
            plants.add(p);
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir.resolve("images"))) {
            for (Path file : files) {
                byte[] bytes = Files.readAllBytes(file);
                images.put(file.getFileName().toString(), bytes);
                imageInfo.put(file.getFileName().toString(), measure(bytes));
            }
        }

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(keystore))) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("stand-in server on https://127.0.0.1:443: " + plants.size() + " plants, " + images.size() + " images");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"))
                .replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        Reply reply;
        try {
            reply = route(exchange, host, exchange.getRequestURI().getPath());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
        }
        System.out.println(exchange.getRequestMethod() + " https://" + host + exchange.getRequestURI() + " -> " + reply.status());
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    static Reply route(HttpExchange exchange, String host, String path) throws IOException {
        boolean get = exchange.getRequestMethod().equals("GET"), post = exchange.getRequestMethod().equals("POST");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (get && host.equals("service.example") && path.equals("/api/search")) {
            if (query.getOrDefault("q", "").isBlank()) return error(400, "q is required");
            return json(200, Map.of("data", search(query.getOrDefault("q", ""))));
        }
        if (get && host.equals("api.example") && path.equals("/api/recommended")) {
            return json(200, Map.of("data", recommended()));
        }
        if (get && host.equals("api.example") && path.startsWith("/images/")) {
            return image(path.substring("/images/".length()));
        }
        if (post && host.equals("bs.plantnet.org") && path.equals("/v1/image")) {
            return upload(exchange);
        }
        if (post && host.equals("api.plantnet.org") && path.equals("/v1/projects/afn/queries/identify")) {
            return identify(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        if (get && host.equals("en.wikipedia.org") && path.startsWith("/api/rest_v1/page/summary/")) {
            return summary(path.substring("/api/rest_v1/page/summary/".length()));
        }
        if (get && (host.equals("7fon.org") || host.equals("wallpaper.example")) && path.equals("/app/api.php")) {
            return json(200, Map.of("photos", photos(query.get("spn"))));
        }
        if (get && host.equals("7fon.org") && (path.startsWith("/thumb/") || path.startsWith("/image/"))) {
            Matcher name = WALLPAPER_NAME.matcher(path.substring(path.indexOf('/', 1) + 1));
            if (name.matches() && name.group(1).length() < 9 && Integer.parseInt(name.group(1)) < WALLPAPER_COUNT) {
                return image(new ArrayList<>(images.keySet()).get(Integer.parseInt(name.group(1)) % images.size()));
            }
        }
        return error(404, "not found");
    }

    /** Catalogue plants whose title or latin name contains q, ignoring case. */
    static List<Object> search(String q) {
        String needle = q.trim().toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> p : plants) {
            if (text(p, "title").toLowerCase(Locale.ROOT).contains(needle)
                    || text(p, "latin").toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(p);
            }
        }
        return found;
    }

    /** A random sample of four to six of the catalogue plants that have an image. */
    static List<Object> recommended() {
        List<Object> withImage = new ArrayList<>();
        for (Map<String, Object> p : plants) {
            if (imageFile(p) != null) withImage.add(p);
        }
        Collections.shuffle(withImage, random);
        int count = Math.min(withImage.size(), 4 + random.nextInt(3));
        return withImage.subList(0, count);
    }

    /** Keeps the multipart field file and answers its new id. */
    static Reply upload(HttpExchange exchange) throws IOException {
        byte[] file = multipartField(exchange.getRequestBody().readAllBytes(),
                exchange.getRequestHeaders().getFirst("Content-Type"), "file");
        if (file == null || file.length == 0) return error(400, "multipart field file missing");
        String id = UUID.randomUUID().toString().replace("-", "");
        uploads.put(id, file);
        return json(200, Map.of("id", id));
    }

    /**
     * Ranks the catalogue species by how close the mean colour of their image is to the mean
     * colour of the uploaded images named in the request; 404 when any url names no upload.
     */
    static Reply identify(String body) {
        // The real identification service recognises the plant that the images show. Here nothing
        // is recognised. Any image, whether it shows a plant or not, gets back up to five
        // catalogue species that have an image, and never a species outside the catalogue.
        Object request;
        try {
            request = new Gson().fromJson(body, Object.class);
        } catch (RuntimeException e) {
            return error(400, "bad JSON");
        }
        List<?> requested = request instanceof Map<?, ?> m && m.get("images") instanceof List<?> l ? l : List.of();
        if (requested.isEmpty()) return error(400, "no images");
        int[] colour = new int[3];
        List<Object> organs = new ArrayList<>();
        for (Object item : requested) {
            Object url = item instanceof Map<?, ?> m ? m.get("url") : null;
            byte[] file = url instanceof String s && s.startsWith(UPLOAD_URL) ? uploads.get(s.substring(UPLOAD_URL.length())) : null;
            if (file == null) return error(404, "unknown image " + url);
            int[] info = measure(file);
            for (int c = 0; c < 3; c++) colour[c] += info[2 + c];
            organs.add(((Map<?, ?>) item).get("organ"));
        }
        for (int c = 0; c < 3; c++) colour[c] /= requested.size();
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> p : plants) {
            String file = imageFile(p);
            if (file == null) continue;
            int[] info = imageInfo.get(file);
            double distance = Math.sqrt(Math.pow(colour[0] - info[2], 2) + Math.pow(colour[1] - info[3], 2) + Math.pow(colour[2] - info[4], 2));
            // The real service's score is its confidence in a species; here it measures only how
            // close the colours are. Equal mean colours give 1.0, and the score falls as the mean
            // colours move apart.
            double score = Math.round((1 - distance / 441.7) * 10000) / 10000.0;
            results.add(object("species", object("name", p.get("latin"), "genus", p.get("genus"), "family", p.get("family"),
                    "commonNames", List.of(p.get("title"))), "score", score, "images", List.of()));
        }
        results.sort((a, b) -> Double.compare((Double) b.get("score"), (Double) a.get("score")));
        return json(200, object("results", results.subList(0, Math.min(MAX_MATCHES, results.size())),
                "organs", organs, "date", System.currentTimeMillis()));
    }

    /** The page summary of the catalogue species named by the title, underscores read as spaces. */
    static Reply summary(String title) {
        // Wikipedia's summary API answers for any existing article. This one answers only when the
        // title equals a catalogue species' latin name, ignoring case, and gives 404 for every
        // other page. The extract is the catalogue's own description.
        String name = title.replace('_', ' ').trim();
        for (Map<String, Object> p : plants) {
            if (!text(p, "latin").equalsIgnoreCase(name)) continue;
            String page = text(p, "latin").replace(' ', '_'), extract = text(p, "description");
            // A real Wikipedia summary carries more fields, such as the page id, revision and
            // timestamp; only the fields built here are sent.
            Map<String, Object> summary = object("type", "standard", "title", p.get("latin"), "lang", "en", "dir", "ltr",
                    "extract", extract, "extract_html", "<p>" + extract.replace("&", "&amp;").replace("<", "&lt;") + "</p>",
                    "content_urls", object("desktop", object("page", WIKI_PAGE + page), "mobile", object("page", WIKI_MOBILE_PAGE + page)));
            String file = imageFile(p);
            if (file != null) {
                Map<String, Object> image = object("source", IMAGE_URL + file, "width", imageInfo.get(file)[0], "height", imageInfo.get(file)[1]);
                // Wikipedia's thumbnail is a scaled-down copy of the original image. Here
                // thumbnail and originalimage are the same map, both giving the file's full width
                // and height.
                summary.put("thumbnail", image);
                summary.put("originalimage", image);
            }
            return json(200, summary);
        }
        return error(404, "no page " + title);
    }

    /** One page of wallpaper names from the offset spn; each name maps to one of the image files. */
    static List<Object> photos(String spn) {
        int from;
        try {
            from = Math.max(0, Integer.parseInt(String.valueOf(spn)));
        } catch (NumberFormatException e) {
            from = 0;
        }
        List<Object> photos = new ArrayList<>();
        for (int n = from; n < Math.min(WALLPAPER_COUNT, from + PAGE_SIZE); n++) {
            photos.add(Map.of("image", "wp_" + n + ".png"));
        }
        return photos;
    }

    static Reply image(String name) {
        byte[] bytes = images.get(name);
        if (bytes == null) return error(404, "no image " + name);
        return new Reply(200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    /** The image file a catalogue plant names, or null when it has none here. */
    static String imageFile(Map<String, Object> p) {
        String url = text(p, "image");
        String name = url.substring(url.lastIndexOf('/') + 1);
        return url.startsWith(IMAGE_URL) && images.containsKey(name) ? name : null;
    }

    /** {width, height, mean red, mean green, mean blue}; bytes that are no image get a colour from their hash. */
    static int[] measure(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image != null) {
                int w = image.getWidth(), h = image.getHeight(), n = 64;
                long[] sum = new long[3];
                for (int y = 0; y < n; y++) {
                    for (int x = 0; x < n; x++) {
                        int rgb = image.getRGB(x * w / n, y * h / n);
                        sum[0] += (rgb >> 16) & 255;
                        sum[1] += (rgb >> 8) & 255;
                        sum[2] += rgb & 255;
                    }
                }
                return new int[]{w, h, (int) (sum[0] / (n * n)), (int) (sum[1] / (n * n)), (int) (sum[2] / (n * n))};
            }
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(bytes);
            return new int[]{0, 0, hash[0] & 255, hash[1] & 255, hash[2] & 255};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The content of the named field of a multipart/form-data body, or null. */
    static byte[] multipartField(byte[] body, String contentType, String field) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(contentType));
        if (!boundary.find()) return null;
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        Pattern named = Pattern.compile("(?i)content-disposition:[^\r\n]*;\\s*name=\"" + Pattern.quote(field) + "\"");
        int at = indexOf(data, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= data.length && data[at + delimiter.length] != '-') {
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at + delimiter.length);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (next < 0) return null;
            String headers = new String(data, at + delimiter.length, headersEnd - at - delimiter.length, StandardCharsets.ISO_8859_1);
            if (named.matcher(headers).find()) return Arrays.copyOfRange(data, headersEnd + 4, next);
            at = next;
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    static String text(Map<String, Object> p, String key) {
        Object value = p.get(key);
        return value == null ? "" : value.toString();
    }

    static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return object;
    }

    static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    static Reply error(int status, String message) {
        return json(status, Map.of("message", message));
    }
}
