/*
 * Stand-in for Flickr's API server (api.flickr.com), which can't be reached here: an HTTPS server
 * on this machine that answers the two calls the app makes, flickr.photos.search and
 * flickr.photos.getSizes, in Flickr's JSON, computed from a folder of pictures whose file names
 * are their titles, and serves those pictures. Its certificate is self-signed, made at start.
 * The app's client is pointed at it with the flickr.host and flickr.port system properties.
 */
package flickr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlickrServer {
    /** Longest side of the "Small 320" size, the thumbnails of the search results. */
    private static final int SMALL_320 = 320;
    private static final char[] PASSWORD = "flickr-stand-in".toCharArray();

    private final File mFolder;
    private final SSLContext mSslContext;
    private final HttpsServer mServer;

    private FlickrServer(File folder) throws IOException, GeneralSecurityException {
        mFolder = folder;
        mSslContext = makeSslContext();
        mServer = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(mSslContext));
        mServer.createContext("/services/rest/", this::answerCall);
        mServer.createContext("/photos/", this::servePicture);
    }

    /** Starts a server for the pictures of the folder, on a free port of this machine. */
    public static FlickrServer start(File folder) throws IOException, GeneralSecurityException {
        FlickrServer server = new FlickrServer(folder);
        server.mServer.start();
        return server;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** Trusts the server's own certificate: for the clients that call it. */
    public SSLContext getSslContext() {
        return mSslContext;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** A key pair and self-signed certificate for localhost, made by the JDK's keytool. */
    private static SSLContext makeSslContext() throws IOException, GeneralSecurityException {
        File keyStoreFile = File.createTempFile("flickr-stand-in", ".p12");
        keyStoreFile.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        try {
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + new String(keytool.getInputStream().readAllBytes()));
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD);
        } finally {
            keyStoreFile.delete();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    /** The pictures, by name: a photo's id is its place in this list. */
    private List<File> pictures() {
        // Ids are positions in the sorted listing, so adding or removing a file renumbers the
        // later pictures; real Flickr photo ids stay fixed.
        File[] files = mFolder.listFiles((dir, name) -> name.matches("(?i).+\\.(png|jpe?g)"));
        List<File> pictures = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        pictures.sort(null);
        return pictures;
    }

    private static String title(File picture) {
        return picture.getName().replaceFirst("\\.[^.]+$", "");
    }

    private void answerCall(HttpExchange exchange) throws IOException {
        // No api_key is checked and the format and nojsoncallback parameters are ignored, so the
        // answer is always bare JSON, whereas Flickr rejects a missing key with code 100 and wraps
        // format=json output in jsonFlickrApi(...) unless nojsoncallback=1.
        Map<String, String> parameters = parameters(exchange.getRequestURI().getRawQuery());
        JSONObject answer;
        try {
            String method = String.valueOf(parameters.get("method"));
            if ("flickr.photos.search".equals(method)) {
                answer = search(exchange, parameters);
            } else if ("flickr.photos.getSizes".equals(method)) {
                answer = getSizes(exchange, parameters.get("photo_id"));
            } else {
                answer = failure(112, "Method \"" + method + "\" not found");
            }
        } catch (JSONException e) {
            answer = failure(105, "Service currently unavailable: " + e.getMessage());
        }
        send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The pictures whose title holds the text, a page of them. */
    private JSONObject search(HttpExchange exchange, Map<String, String> parameters) throws IOException, JSONException {
        String text = String.valueOf(parameters.get("text")).toLowerCase(Locale.ROOT);
        int perPage = Math.max(1, Math.min(500, intParameter(parameters, "per_page", 100)));
        int page = Math.max(1, intParameter(parameters, "page", 1));
        List<File> pictures = pictures();
        JSONArray found = new JSONArray();
        int total = 0;
        for (int id = 0; id < pictures.size(); id++) {
            String title = title(pictures.get(id));
            // Only titles are matched; Flickr's text search also looks in descriptions and tags.
            if (title.toLowerCase(Locale.ROOT).contains(text)) {
                if (total >= (page - 1) * perPage && total < page * perPage) {
                    int[] size = scaledSize(ImageIO.read(pictures.get(id)), SMALL_320);
                    // url_n, width_n and height_n are always sent; Flickr adds them only when the
                    // extras parameter asks for url_n.
                    found.put(new JSONObject().put("id", String.valueOf(id)).put("owner", "stand-in")
                            .put("secret", "0").put("server", "0").put("farm", "0").put("title", title)
                            .put("ispublic", 1).put("url_n", pictureUrl(exchange, id, SMALL_320))
                            .put("width_n", size[0]).put("height_n", size[1]));
                }
                total++;
            }
        }
        JSONObject photos = new JSONObject().put("page", page).put("pages", (total + perPage - 1) / perPage)
                .put("perpage", perPage).put("total", total).put("photo", found);
        return new JSONObject().put("photos", photos).put("stat", "ok");
    }

    /** The picture's own size and its "Small 320" copy. */
    private JSONObject getSizes(HttpExchange exchange, String photoId) throws IOException, JSONException {
        File picture = find(photoId);
        if (picture == null) {
            return failure(1, "Photo \"" + photoId + "\" not found");
        }
        BufferedImage image = ImageIO.read(picture);
        int id = Integer.parseInt(photoId);
        int[] small = scaledSize(image, SMALL_320);
        // Only two sizes are listed; Flickr lists many more, such as Square and Thumbnail.
        JSONArray sizes = new JSONArray()
                .put(size("Small 320", small[0], small[1], pictureUrl(exchange, id, SMALL_320)))
                .put(size("Original", image.getWidth(), image.getHeight(), pictureUrl(exchange, id, 0)));
        return new JSONObject().put("sizes", new JSONObject().put("size", sizes)).put("stat", "ok");
    }

    private static JSONObject size(String label, int width, int height, String source) throws JSONException {
        return new JSONObject().put("label", label).put("width", String.valueOf(width))
                .put("height", String.valueOf(height)).put("source", source).put("url", source)
                .put("media", "photo");
    }

    private static JSONObject failure(int code, String message) {
        try {
            return new JSONObject().put("stat", "fail").put("code", String.valueOf(code)).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** /photos/{id}, whole, or with ?max=N scaled to N pixels on its longest side. */
    private void servePicture(HttpExchange exchange) throws IOException {
        File picture = find(exchange.getRequestURI().getPath().substring("/photos/".length()));
        if (picture == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int max = intParameter(parameters(exchange.getRequestURI().getRawQuery()), "max", 0);
        byte[] body;
        if (max > 0) {
            BufferedImage image = ImageIO.read(picture);
            int[] size = scaledSize(image, max);
            BufferedImage scaled = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
            scaled.getGraphics().drawImage(image.getScaledInstance(size[0], size[1], Image.SCALE_SMOOTH), 0, 0, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(scaled, "png", out);
            body = out.toByteArray();
        } else {
            body = Files.readAllBytes(picture.toPath());
        }
        send(exchange, picture.getName().toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg", body);
    }

    private File find(String photoId) {
        List<File> pictures = pictures();
        try {
            int id = Integer.parseInt(String.valueOf(photoId));
            return id >= 0 && id < pictures.size() ? pictures.get(id) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int[] scaledSize(BufferedImage image, int max) {
        float scale = Math.min(1f, max / (float) Math.max(image.getWidth(), image.getHeight()));
        return new int[]{Math.max(1, Math.round(image.getWidth() * scale)), Math.max(1, Math.round(image.getHeight() * scale))};
    }

    private static String pictureUrl(HttpExchange exchange, int id, int max) {
        return "https://localhost:" + exchange.getLocalAddress().getPort() + "/photos/" + id + (max > 0 ? "?max=" + max : "");
    }

    private static Map<String, String> parameters(String query) {
        Map<String, String> parameters = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return parameters;
    }

    private static int intParameter(Map<String, String> parameters, String name, int defaultValue) {
        try {
            return parameters.containsKey(name) ? Integer.parseInt(parameters.get(name)) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
