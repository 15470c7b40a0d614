// Stands in for the outside servers the app talks to: the photo-sharing service's web pages (its www
// and bare host), its API (its i. host) and the media CDN its answers name. An HTTP proxy on a loopback
// port: CONNECT to a served host gets TLS with a certificate made at start; plain proxied requests are
// answered too; CONNECT to any other host is refused. Every answer is computed from stubs/data.
// Alone: java stubs/server/StubServer.java [port [data folder]]   In a JVM: StubServer.start()
package server;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.*;
import java.util.regex.*;

public final class StubServer {
    static final String SVC = "instagram.com", WWW = "www." + SVC, API = "i." + SVC, CDN = "media.cdn.example";
    /** Every host the app's code names (and the CDN): the certificate covers them all. */
    static final List<String> NAMED = List.of(WWW, SVC, API, "api." + SVC, "graph." + SVC, CDN, "imginn.com",
            "imginn.org", "instagramdownloads.com", "pokoinsta.com", "www.download4.cc", "igs.sf-converter.com",
            "instasupersave.com", "instastories.watch", "api.backend.example", "api.service.example",
            "www.config.example");
    /** The hosts answered here; a CONNECT to any other host is refused. */
    static final Set<String> SERVED = Set.of(WWW, SVC, API, CDN, StubServer.BACKEND, StubServer.SERVICE, StubServer.CONFIG);
    static final String PASSWORD = "changeit", STORE_TYPE = "PKCS12";

    record User(String id, String username, String fullName, String avatar) {}
    /** One media item: url is the video's or the image's, image the image (a video's cover). */
    record Item(String url, String image, boolean video) {}
    record Post(String code, long mediaId, User owner, long takenAt, String caption, List<Item> items) {}
    record Story(User owner, String id, long minutesAgo, Item item) {}
    record Highlight(String id, String title, User owner, List<Item> items) {}

    final Map<String, User> usersByName = new LinkedHashMap<>(), usersById = new HashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<Long, Post> postsById = new HashMap<>();
    final Map<String, List<Story>> stories = new HashMap<>();
    final Map<String, Highlight> highlights = new LinkedHashMap<>();
    /** CDN path -> bytes of the media file, one path per media item. */
    final Map<String, byte[]> cdn = new HashMap<>();
    final Path data;
    SSLContext tls;
    Path trustStore;
    boolean log;

    StubServer(Path data) throws IOException {
        this.data = data;
        for (String[] r : rows("users.tsv")) {
            User u = new User(r[0], r[1], r[2], media("/u/" + r[0] + "/" + r[3], r[3]));
            usersByName.put(u.username, u);
            usersById.put(u.id, u);
        }
        for (String[] r : rows("posts.tsv")) {
            List<Item> items = new ArrayList<>();
            for (String spec : r[5].trim().split(" +")) items.add(item("/p/" + r[0] + "/" + items.size(), spec));
            Post p = new Post(r[0], Long.parseLong(r[1]), user(r[2]), Long.parseLong(r[3]), r[4], items);
            posts.put(p.code, p);
            postsById.put(p.mediaId, p);
        }
        for (String[] r : rows("stories.tsv")) {
            stories.computeIfAbsent(r[0], k -> new ArrayList<>())
                    .add(new Story(user(r[0]), r[1], Long.parseLong(r[2]), item("/s/" + r[1], r[3])));
        }
        for (String[] r : rows("highlights.tsv")) {
            List<Item> items = new ArrayList<>();
            for (String spec : r[3].trim().split(" +")) items.add(item("/h/" + r[0] + "/" + items.size(), spec));
            highlights.put(r[0], new Highlight(r[0], r[1], user(r[2]), items));
        }
    }

    List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        }
        return rows;
    }

    User user(String username) {
        User u = usersByName.get(username);
        if (u == null) throw new IllegalStateException("no user " + username + " in users.tsv");
        return u;
    }

    /** "a.jpg" is an image; "v.mp4:cover.jpg" a video with its cover image. */
    Item item(String path, String spec) throws IOException {
        String[] f = spec.split(":");
        if (f.length == 1) return new Item(media(path + "/" + f[0], f[0]), media(path + "/" + f[0], f[0]), false);
        return new Item(media(path + "/" + f[0], f[0]), media(path + "/cover/" + f[1], f[1]), true);
    }

    /** Registers a CDN path for a media file and returns its URL. */
    String media(String path, String file) throws IOException {
        cdn.put(path, Files.readAllBytes(data.resolve("media").resolve(file)));
        return "https://" + CDN + path;
    }

    // ---- start ----

    /** Starts a server on a free port (once per JVM) and points this JVM at it; returns the port. */
    public static int start() throws Exception {
        return start(0, Path.of(System.getProperty("stubs.data", "stubs/data")), false);
    }

    static synchronized int start(int port, Path data, boolean log) throws Exception {
        String running = System.getProperty("stubs.server.port");
        if (running != null) return Integer.parseInt(running);
        StubServer server = new StubServer(data);
        server.log = log;
        server.makeCertificate();
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                try {
                    Socket s = socket.accept();
                    daemon(() -> server.session(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
        String p = String.valueOf(socket.getLocalPort());
        Map<String, String> props = Map.of("https.proxyHost", "127.0.0.1", "https.proxyPort", p,
                "http.proxyHost", "127.0.0.1", "http.proxyPort", p,
                "javax.net.ssl.trustStore", server.trustStore.toString(),
                "javax.net.ssl.trustStorePassword", PASSWORD, "javax.net.ssl.trustStoreType", STORE_TYPE,
                "stubs.server.port", p);
        props.forEach(System::setProperty);
        backendKey();
        return socket.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                Path.of(args.length > 1 ? args[1] : "stubs/data"), true);
        System.out.println("port " + port);
        System.out.println("JVM settings: -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + port
                + " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
                + " -Djavax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore")
                + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD + " -Djavax.net.ssl.trustStoreType=" + STORE_TYPE
                + " -D" + KEY_PROPERTY + "=" + backendKey());
        System.out.println("certificate (PEM): " + Path.of(System.getProperty("javax.net.ssl.trustStore")).resolveSibling("cert.pem"));
        Thread.sleep(Long.MAX_VALUE);
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        t.start();
    }

    /** Makes a key pair and certificate for NAMED with keytool, and a trust store holding the certificate. */
    void makeCertificate() throws Exception {
        Path dir = Files.createTempDirectory("stub-tls");
        Path keys = dir.resolve("server.p12");
        trustStore = dir.resolve("trust.p12");
        for (Path p : List.of(dir, keys, trustStore, dir.resolve("cert.pem"))) p.toFile().deleteOnExit();
        String san = "SAN=" + String.join(",", NAMED.stream().map(h -> "dns:" + h).toList());
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=stub server", "-ext", san, "-keystore", keys.toString(), "-storetype", STORE_TYPE,
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes());
        if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + out);
        KeyStore key = KeyStore.getInstance(STORE_TYPE), trust = KeyStore.getInstance(STORE_TYPE);
        try (InputStream in = Files.newInputStream(keys)) {
            key.load(in, PASSWORD.toCharArray());
        }
        trust.load(null, null);
        trust.setCertificateEntry("stub", key.getCertificate("stub"));
        try (OutputStream o = Files.newOutputStream(trustStore)) {
            trust.store(o, PASSWORD.toCharArray());
        }
        Files.writeString(dir.resolve("cert.pem"), "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, new byte[]{'\n'})
                .encodeToString(key.getCertificate("stub").getEncoded()) + "\n-----END CERTIFICATE-----\n"); // for curl --cacert
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(key, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS classes take the curves they offer from the first security provider when first
        // used; under Robolectric that is Conscrypt, which can't describe them all. They are set up here
        // with the JDK's own providers.
        Provider conscrypt = Security.getProvider("Conscrypt");
        int at = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) Security.removeProvider(conscrypt.getName());
        try {
            tls.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, at);
        }
    }

    // ---- HTTP ----

    static final class Req {
        String method, host, path, query = "", version;
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];

        String header(String name) { return headers.get(name.toLowerCase(Locale.ROOT)); }

        /** The first value of a query parameter, or null. */
        String param(String name) {
            for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0 && kv.substring(0, eq).equals(name)) return URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                if (eq < 0 && kv.equals(name)) return "";
            }
            return null;
        }
    }

    record Resp(int status, String type, byte[] body, Map<String, String> headers) {
        Resp(int status, String type, String body) { this(status, type, body.getBytes(StandardCharsets.UTF_8), Map.of()); }
    }

    void session(Socket s) {
        try (s) {
            s.setSoTimeout(60_000);
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            Req first = read(in);
            if (first == null) return;
            if (first.method.equals("CONNECT")) {
                String host = first.path.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
                if (log) System.err.println("CONNECT " + first.path);
                if (!SERVED.contains(host)) {
                    write(out, first, new Resp(403, "text/plain", "not served here: " + host + "\n"), true);
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                t.setUseClientMode(false);
                in = new BufferedInputStream(t.getInputStream());
                out = new BufferedOutputStream(t.getOutputStream());
                for (Req r; (r = read(in)) != null; ) {
                    r.host = host;
                    if (!exchange(r, out)) return;
                }
            } else {
                for (Req r = first; r != null; r = read(in)) {
                    URI uri = URI.create(r.path);
                    r.host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
                    r.path = uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
                    r.query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
                    if (!exchange(r, out)) return;
                }
            }
        } catch (IOException | RuntimeException e) {
            if (log) System.err.println("connection ended: " + e);
        }
    }

    /** Answers one request; returns whether the connection stays open. */
    boolean exchange(Req r, OutputStream out) throws IOException {
        Resp resp;
        try {
            // A plain request for a host outside SERVED gets a 502 from this server and is never
            // forwarded, so unlike a real HTTP proxy it never reaches the outside network.
            resp = SERVED.contains(r.host) ? route(r) : new Resp(502, "text/plain", "not served here: " + r.host + "\n");
        } catch (RuntimeException e) {
            resp = new Resp(500, "text/plain", e + "\n");
        }
        if (log) System.err.println(r.method + " " + r.host + r.path + (r.query.isEmpty() ? "" : "?" + r.query) + " -> " + resp.status);
        // An HTTP/1.0 request always ends the connection here, even when it sends Connection:
        // keep-alive, which HTTP/1.0 clients may use to ask for a persistent connection.
        boolean close = "close".equalsIgnoreCase(r.header("connection")) || "HTTP/1.0".equals(r.version);
        write(out, r, resp, close);
        return !close;
    }

    /** Reads a request line, headers and body; null at the end of the stream. */
    static Req read(InputStream in) throws IOException {
        String line = line(in);
        while (line != null && line.isEmpty()) line = line(in);
        if (line == null) return null;
        String[] parts = line.split(" ");
        if (parts.length != 3) throw new IOException("bad request line: " + line);
        Req r = new Req();
        r.method = parts[0];
        r.version = parts[2];
        int q = parts[1].indexOf('?');
        r.path = q < 0 || r.method.equals("CONNECT") || !parts[1].startsWith("/") ? parts[1] : parts[1].substring(0, q);
        if (q >= 0 && parts[1].startsWith("/")) r.query = parts[1].substring(q + 1);
        for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
            int colon = h.indexOf(':');
            // Headers are kept in a map by lower-cased name, so a header sent on several lines
            // keeps only its last value here, although HTTP lets a request repeat a header.
            if (colon > 0) r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
        }
        if (r.header("content-length") != null) {
            r.body = in.readNBytes(Integer.parseInt(r.header("content-length")));
        } else if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) body.write(in.readNBytes(n));
            while (!line(in).isEmpty()) { /* trailers */ }
            r.body = body.toByteArray();
        }
        return r;
    }

    /** One CRLF-terminated line, read byte by byte so that nothing past it is consumed. */
    static String line(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != -1; ) {
            if (c == '\n') return sb.toString().replaceFirst("\r$", "");
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    static void write(OutputStream out, Req r, Resp resp, boolean close) throws IOException {
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(resp.status).append(' ').append(reason(resp.status)).append("\r\n");
        h.append("Content-Type: ").append(resp.type).append("\r\n");
        h.append("Content-Length: ").append(resp.body.length).append("\r\n");
        // A header given as several lines (Set-Cookie) is sent once per line.
        resp.headers.forEach((k, v) -> v.lines().forEach(x -> h.append(k).append(": ").append(x).append("\r\n")));
        if (close) h.append("Connection: close\r\n");
        out.write(h.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!r.method.equals("HEAD")) out.write(resp.body);
        out.flush();
    }

    static String reason(int status) {
        return switch (status) {
            case 200 -> "OK";
            case 206 -> "Partial Content";
            case 302 -> "Found";
            case 403 -> "Forbidden";
            case 404 -> "Not Found";
            case 405 -> "Method Not Allowed";
            case 416 -> "Range Not Satisfiable";
            case 502 -> "Bad Gateway";
            // Codes not listed here, such as the 400 and 500 this server sends, get the phrase
            // Error instead of HTTP's standard Bad Request and Internal Server Error.
            default -> "Error";
        };
    }

    // ---- routes ----

    static final Pattern POST = Pattern.compile("/(?:p|reel|reels|tv)/([A-Za-z0-9_-]+)(/embed(?:/captioned)?)?/?");
    static final Pattern HIGHLIGHT = Pattern.compile("/stories/highlights/([0-9]+)/?");
    static final Pattern SHORT = Pattern.compile("/s/([A-Za-z0-9_=-]+)/?");
    static final Pattern USER = Pattern.compile("/([A-Za-z0-9._]+)/?");
    static final Pattern INFO = Pattern.compile("/api/v1/media/([0-9]+)(?:_[0-9]+)?/info/?");
    static final String HTML = "text/html; charset=utf-8", JSON = "application/json; charset=utf-8";

    Resp route(Req r) {
        if (r.host.equals(BACKEND) || r.host.equals(SERVICE) || r.host.equals(CONFIG)) return backend(r);
        if (r.host.equals(CDN)) return cdn(r);
        // The 405 answers from this server carry no Allow header, although HTTP asks an origin
        // server to send one with a 405.
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) return new Resp(405, "text/plain", "GET only\n");
        Resp login = login(r);
        if (login != null) return login;
        Resp userPage = userPage(r);
        if (userPage != null) return userPage;
        return r.host.equals(API) ? api(r) : web(r);
    }

    // ---- login: the login page (W6) and the user's info (I4) ----

    static final Pattern LOGIN = Pattern.compile("/accounts/login/?"), USER_INFO = Pattern.compile("/api/v1/users/([0-9]+)/info/?");

    /**
     * The login page asks for a username (a stand-in: no password); for a known user it sets a new
     * session's cookies and goes to the home page by script. The user's info answers by id. Null for
     * other routes.
     */
    Resp login(Req r) {
        Matcher m;
        if (r.host.equals(API) && (m = USER_INFO.matcher(r.path)).matches()) {
            User u = usersById.get(m.group(1));
            if (u == null) return new Resp(404, JSON, json(obj("message", "User not found", "status", "fail")));
            return new Resp(200, JSON, json(obj("user", user(u), "status", "ok")));
        }
        if (r.host.equals(API) || !LOGIN.matcher(r.path).matches()) return null;
        String name = r.param("username");
        User u = name == null ? null : usersByName.get(name);
        if (u == null) {
            return new Resp(200, HTML, "<!DOCTYPE html>\n<html lang=\"en\"><head><meta charset=\"utf-8\"><title>Login</title></head>\n<body>\n"
                    + (name == null ? "" : "<p>No account " + esc(name) + ".</p>\n")
                    + "<form method=\"get\" action=\"/accounts/login/\"><input name=\"username\"><button>Log in</button></form>\n</body></html>\n");
        }
        java.security.SecureRandom random = new java.security.SecureRandom();
        java.util.function.IntFunction<String> token = n -> {
            byte[] b = new byte[n];
            random.nextBytes(b);
            return HexFormat.of().formatHex(b);
        };
        String cookies = "";
        for (String[] c : new String[][]{{"csrftoken", token.apply(16)}, {"mid", token.apply(12)}, {"ds_user_id", u.id},
                {"sessionid", u.id + "%3A" + token.apply(16)}, {"rur", "stub"}}) {
            cookies += c[0] + "=" + c[1] + "; Domain=." + SVC + "; Path=/; Secure\n";
        }
        return new Resp(200, HTML, ("<!DOCTYPE html>\n<html lang=\"en\"><head><meta charset=\"utf-8\"><title>Login</title></head>\n<body>\n"
                + "<script>location.href = \"https://" + WWW + "/\";</script>\n</body></html>\n").getBytes(StandardCharsets.UTF_8),
                Map.of("Set-Cookie", cookies));
    }

    // ---- a user's page: the user's info (?__a=1) and the page's graphql lists ----

    static final Pattern GRAPHQL = Pattern.compile("/graphql/query/?"), VARIABLE_ID = Pattern.compile("\"(?:user_)?id\"\\s*:\\s*\"?([0-9]+)");

    /**
     * The user's info by name, and the graphql queries of a user's page by the user's id: posts,
     * videos (single-video posts), tagged posts (tagged.tsv) and highlights. The query ids are the key
     * config's in backend.tsv. Null for other routes.
     */
    Resp userPage(Req r) {
        if (r.host.equals(API)) return null;
        Matcher m = USER.matcher(r.path);
        if (m.matches() && r.param("__a") != null) {
            User u = usersByName.get(m.group(1));
            if (u == null) return notFound();
            long count = posts.values().stream().filter(p -> p.owner == u).count();
            return new Resp(200, JSON, json(obj("graphql", obj("user", obj("id", u.id, "username", u.username, "full_name", u.fullName,
                    "profile_pic_url", u.avatar, "is_private", false, "edge_owner_to_timeline_media", obj("count", count))))));
        }
        if (!GRAPHQL.matcher(r.path).matches()) return null;
        try {
            String query = null;
            for (String[] row : rows("backend.tsv")) if (row[0].equals("key") && row[2].equals(r.param("query_hash"))) query = row[1];
            String variables = r.param("variables");
            Matcher id = VARIABLE_ID.matcher(variables == null ? "" : variables);
            User u = id.find() ? usersById.get(id.group(1)) : null;
            String edge;
            List<Map<String, Object>> nodes = new ArrayList<>();
            switch (query == null ? "" : query) {
                case "config.feed" -> {
                    edge = "edge_owner_to_timeline_media";
                    for (Post p : posts.values()) if (p.owner == u) nodes.add(shortcodeMedia(p));
                }
                case "config.igtv" -> {
                    edge = "edge_felix_video_timeline";
                    for (Post p : posts.values()) {
                        if (p.owner != u || p.items.size() != 1 || !p.items.get(0).video) continue;
                        Map<String, Object> node = shortcodeMedia(p);
                        node.put("title", p.caption);
                        nodes.add(node);
                    }
                }
                case "config.tag" -> {
                    edge = "edge_user_to_photos_of_you";
                    for (String[] row : rows("tagged.tsv")) {
                        if (u != null && row[1].equals(u.username) && posts.containsKey(row[0])) nodes.add(shortcodeMedia(posts.get(row[0])));
                    }
                }
                case "config.story" -> {
                    edge = "edge_highlight_reels";
                    for (Highlight h : highlights.values()) {
                        if (h.owner == u) nodes.add(obj("id", h.id, "title", h.title, "cover_media_cropped_thumbnail", obj("url", h.items.get(0).image)));
                    }
                }
                default -> {
                    return new Resp(400, JSON, json(obj("message", "unknown query", "status", "fail")));
                }
            }
            if (u == null) return new Resp(200, JSON, json(obj("data", obj("user", null), "status", "ok")));
            List<Object> edges = new ArrayList<>();
            for (Map<String, Object> node : nodes) edges.add(obj("node", node));
            return new Resp(200, JSON, json(obj("data", obj("user", obj(edge, obj("count", edges.size(),
                    "page_info", obj("has_next_page", false, "end_cursor", null), "edges", edges))), "status", "ok")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** www and bare host: post pages (W3), embed pages (W2), ?__a=1 (W1), highlights (W4), user pages (W5). */
    Resp web(Req r) {
        Matcher m;
        if ((m = POST.matcher(r.path)).matches()) {
            Post p = posts.get(m.group(1));
            if (p == null) return notFound();
            if (m.group(2) != null) return new Resp(200, HTML, embedPage(p));
            if (r.param("__a") != null) return new Resp(200, JSON, json(obj("graphql", obj("shortcode_media", shortcodeMedia(p)))));
            return new Resp(200, HTML, page(p.owner.fullName + " (@" + p.owner.username + "): " + p.caption,
                    json(obj("media_id", String.valueOf(p.mediaId), "shortcode", p.code, "owner_id", p.owner.id))));
        }
        if ((m = HIGHLIGHT.matcher(r.path)).matches()) {
            Highlight h = highlights.get(m.group(1));
            if (h == null) return notFound();
            // The owner object has a space after its first member, as the highlight page's parse expects.
            return new Resp(200, HTML, page(h.title, "{\"highlight\":{\"url\":" + json("https://" + WWW + "/stories/highlights/" + h.id + "/")
                    + ",\"title\":" + json(h.title) + ",\"user\":{\"id\":" + json(h.owner.id) + ", \"username\":" + json(h.owner.username) + "}}}"));
        }
        if ((m = SHORT.matcher(r.path)).matches()) { // a short highlight link: base64 of "highlight:<id>"
            String reel;
            try {
                reel = new String(Base64.getUrlDecoder().decode(m.group(1).replace("=", "")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return notFound();
            }
            Highlight h = reel.startsWith("highlight:") ? highlights.get(reel.substring(10)) : null;
            if (h == null) return notFound();
            return new Resp(302, HTML, new byte[0], Map.of("Location", "https://" + WWW + "/stories/highlights/" + h.id + "/"));
        }
        if ((m = USER.matcher(r.path)).matches()) {
            User u = usersByName.get(m.group(1));
            if (u == null) return notFound();
            return new Resp(200, HTML, page(u.fullName + " (@" + u.username + ")", json(obj("profile_id", u.id,
                    "username", u.username, "full_name", u.fullName, "profile_pic_url", u.avatar))));
        }
        return notFound();
    }

    static Resp notFound() {
        return new Resp(404, HTML, page("Page not found", "{}"));
    }

    /** A small HTML page carrying its data as a JSON script, as the pages the app reads do. */
    static String page(String title, String data) {
        return "<!DOCTYPE html>\n<html lang=\"en\"><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>\n<body>\n"
                + "<script type=\"application/json\">" + data + "</script>\n</body></html>\n";
    }

    /** W2: the embed page: the media as markup and as the 'extra' JSON. */
    String embedPage(Post p) {
        Item first = p.items.get(0);
        String type = p.items.size() > 1 ? "GraphSidecar" : first.video ? "GraphVideo" : "GraphImage";
        String profile = "https://" + WWW + "/" + p.owner.username + "/";
        return "<!DOCTYPE html>\n<html lang=\"en\"><head><meta charset=\"utf-8\"><title>" + esc(p.caption) + "</title></head>\n<body>\n"
                + "<div class=\"Embed \" data-owner-id=\"" + p.owner.id + "\" data-media-type=\"" + type + "\">\n"
                + "<div class=\"AvatarContainer\"><a href=\"" + profile + "\"><img src=\"" + p.owner.avatar + "\" alt=\"" + esc(p.owner.username) + "\"></a></div>\n"
                + "<img class=\"EmbeddedMediaImage\" src=\"" + first.image + "\" srcset=\"" + first.image + "\">\n"
                + "<div class=\"Caption\">" + esc(p.caption) + "</div>\n</div>\n"
                + "<script>window.__additionalDataLoaded('extra'," + json(obj("shortcode_media", shortcodeMedia(p))) + ");</script>\n</body></html>\n";
    }

    Map<String, Object> shortcodeMedia(Post p) {
        Item first = p.items.get(0);
        boolean single = p.items.size() == 1;
        Map<String, Object> m = obj("__typename", !single ? "GraphSidecar" : first.video ? "GraphVideo" : "GraphImage",
                "id", String.valueOf(p.mediaId), "shortcode", p.code, "display_url", first.image,
                "is_video", single && first.video, "taken_at_timestamp", p.takenAt,
                "owner", obj("id", p.owner.id, "username", p.owner.username, "full_name", p.owner.fullName, "profile_pic_url", p.owner.avatar),
                "edge_media_to_caption", obj("edges", p.caption.isEmpty() ? List.of() : List.of(obj("node", obj("text", p.caption)))));
        if (single && first.video) m.put("video_url", first.url);
        if (!single) {
            List<Object> edges = new ArrayList<>();
            for (Item i : p.items) {
                Map<String, Object> node = obj("__typename", i.video ? "GraphVideo" : "GraphImage",
                        "id", p.mediaId + "" + edges.size(), "display_url", i.image, "is_video", i.video);
                if (i.video) node.put("video_url", i.url);
                edges.add(obj("node", node));
            }
            m.put("edge_sidecar_to_children", obj("edges", edges));
        }
        return m;
    }

    /** i. host: media info (I1) and reels_media for stories and highlights (I2, I3). */
    Resp api(Req r) {
        Matcher m = INFO.matcher(r.path);
        if (m.matches()) {
            Post p = postsById.get(Long.parseLong(m.group(1)));
            if (p == null) return new Resp(404, JSON, json(obj("message", "Media not found or unavailable", "status", "fail")));
            boolean single = p.items.size() == 1;
            Map<String, Object> item = single ? media(p.items.get(0)) : new LinkedHashMap<>();
            item.putAll(obj("pk", p.mediaId, "id", p.mediaId + "_" + p.owner.id, "code", p.code, "taken_at", p.takenAt,
                    "media_type", single ? item.get("media_type") : 8, "user", user(p.owner),
                    "caption", p.caption.isEmpty() ? null : obj("text", p.caption, "user_id", p.owner.id, "media_id", p.mediaId + "_" + p.owner.id)));
            if (!single) {
                item.put("carousel_media_count", p.items.size());
                item.put("carousel_media", p.items.stream().map(this::media).toList());
            }
            return new Resp(200, JSON, json(obj("items", List.of(item), "num_results", 1, "more_available", false, "status", "ok")));
        }
        if (r.path.equals("/api/v1/feed/reels_media/") || r.path.equals("/api/v1/feed/reels_media")) {
            List<Object> reels = new ArrayList<>();
            long now = System.currentTimeMillis() / 1000;
            for (String kv : r.query.split("&")) {
                if (!kv.startsWith("reel_ids=")) continue;
                for (String id : URLDecoder.decode(kv.substring(9), StandardCharsets.UTF_8).split(",")) {
                    if (id.startsWith("highlight:")) {
                        Highlight h = highlights.get(id.substring(10));
                        if (h == null) continue;
                        List<Object> items = new ArrayList<>();
                        for (Item i : h.items) items.add(media(i));
                        reels.add(obj("id", id, "reel_type", "highlight_reel", "title", h.title, "media_count", items.size(),
                                "user", user(h.owner), "items", items));
                    } else {
                        User u = usersById.get(id);
                        List<Story> current = u == null ? List.of() : stories.getOrDefault(u.username, List.of());
                        if (current.isEmpty()) continue;
                        List<Object> items = new ArrayList<>();
                        for (Story s : current) {
                            Map<String, Object> item = media(s.item);
                            item.putAll(obj("pk", s.id, "id", s.id + "_" + u.id, "taken_at", now - s.minutesAgo * 60));
                            items.add(item);
                        }
                        reels.add(obj("id", u.id, "reel_type", "user_reel", "latest_reel_media", now - current.stream()
                                .mapToLong(Story::minutesAgo).min().getAsLong() * 60, "media_count", items.size(), "user", user(u), "items", items));
                    }
                }
            }
            return new Resp(200, JSON, json(obj("reels_media", reels, "status", "ok")));
        }
        return new Resp(404, JSON, json(obj("message", "Page not found", "status", "fail")));
    }

    Map<String, Object> user(User u) {
        return obj("pk", u.id, "username", u.username, "full_name", u.fullName, "profile_pic_url", u.avatar, "is_private", false);
    }

    /** An item as the API writes it: image candidates, and video versions for a video only. */
    Map<String, Object> media(Item i) {
        Map<String, Object> m = obj("media_type", i.video ? 2 : 1, "image_versions2", obj("candidates", List.of(obj("url", i.image))));
        if (i.video) m.put("video_versions", List.of(obj("type", 101, "url", i.url)));
        return m;
    }

    static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    /** The CDN: one path per media item; HEAD and GET, with a single byte range. */
    Resp cdn(Req r) {
        byte[] all = cdn.get(r.path);
        if (all == null) return new Resp(404, "text/plain", "no such media\n");
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) return new Resp(405, "text/plain", "GET only\n");
        String name = r.path.toLowerCase(Locale.ROOT);
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg";
        String range = r.header("range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        // A Range that is not a single bytes range fails the pattern and gets the whole file with
        // 200. Two ranges joined by a comma are one example. HTTP lets a server ignore Range this
        // way, so this answer is valid, but such a request never gets a multipart answer.
        if (m == null || !m.matches() || m.group(1).isEmpty() && m.group(2).isEmpty()) {
            return new Resp(200, type, all, Map.of("Accept-Ranges", "bytes"));
        }
        int n = all.length;
        int start = m.group(1).isEmpty() ? Math.max(0, n - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
        int end = m.group(1).isEmpty() || m.group(2).isEmpty() ? n - 1 : Math.min(n - 1, Integer.parseInt(m.group(2)));
        if (start >= n || start > end) return new Resp(416, "text/plain", new byte[0], Map.of("Content-Range", "bytes */" + n));
        return new Resp(206, type, Arrays.copyOfRange(all, start, end + 1),
                Map.of("Accept-Ranges", "bytes", "Content-Range", "bytes " + start + "-" + end + "/" + n));
    }

    // ---- the app's backend: event log and feedback (B1, B2), ad config (B3), query config (B4) ----

    static final String BACKEND = "api.backend.example", SERVICE = "api.service.example", CONFIG = "www.config.example";
    /** The setting that holds the backend's AES key (Base64); the app reads the same system property. */
    static final String KEY_PROPERTY = "backend.aes.key";
    /** The request bodies the backend has received, by path, in order. */
    static final Map<String, List<String>> RECEIVED = new HashMap<>();

    /** The bodies received so far at a backend path, e.g. "/api/eventlog/add". */
    public static List<String> received(String path) {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED.getOrDefault(path, List.of()));
        }
    }

    /** The backend key: the system property if set, else a random one made now and set there. */
    static synchronized String backendKey() {
        String key = System.getProperty(KEY_PROPERTY);
        if (key == null || key.isEmpty()) {
            byte[] raw = new byte[16];
            new java.security.SecureRandom().nextBytes(raw);
            System.setProperty(KEY_PROPERTY, key = Base64.getEncoder().encodeToString(raw));
        }
        return key;
    }

    /** Event log and feedback record the body and answer its number; key and config answer stubs/data/backend.tsv. */
    Resp backend(Req r) {
        String route = r.host + r.path;
        if (route.equals(BACKEND + "/api/eventlog/add") || route.equals(BACKEND + "/api/feedbook/add")) {
            if (!r.method.equals("POST")) return new Resp(405, "text/plain", "POST only\n");
            int n;
            synchronized (RECEIVED) {
                List<String> bodies = RECEIVED.computeIfAbsent(r.path, k -> new ArrayList<>());
                bodies.add(new String(r.body, StandardCharsets.UTF_8));
                n = bodies.size();
            }
            return encrypted(obj("code", 200, "msg", "ok", "data", obj("id", n)));
        }
        String part = route.equals(CONFIG + "/key") ? "key" : route.equals(SERVICE + "/api/app/config") ? "config" : null;
        if (part == null) return new Resp(404, "text/plain", "no such backend route\n");
        if (!r.method.equals("GET")) return new Resp(405, "text/plain", "GET only\n");
        Map<String, Object> data = new LinkedHashMap<>();
        try {
            for (String[] row : rows("backend.tsv")) if (row[0].equals(part)) put(data, row[1].split("\\."), row[2]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return encrypted(obj("code", 200, "msg", "ok", "time", String.valueOf(System.currentTimeMillis() / 1000), "data", data));
    }

    /** Puts a value under a dotted key; whole numbers go in as numbers. */
    @SuppressWarnings("unchecked")
    static void put(Map<String, Object> m, String[] path, String value) {
        for (int i = 0; i < path.length - 1; i++) m = (Map<String, Object>) m.computeIfAbsent(path[i], k -> new LinkedHashMap<>());
        m.put(path[path.length - 1], value.matches("-?\\d{1,9}") ? (Object) Integer.parseInt(value) : value);
    }

    /** The backend's answer form: a random 16-character IV, then the AES/CBC ciphertext of the JSON in Base64. */
    static Resp encrypted(Object answer) {
        try {
            String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            java.security.SecureRandom random = new java.security.SecureRandom();
            StringBuilder iv = new StringBuilder();
            for (int i = 0; i < 16; i++) iv.append(chars.charAt(random.nextInt(chars.length())));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(Base64.getDecoder().decode(backendKey()), "AES"),
                    new javax.crypto.spec.IvParameterSpec(iv.toString().getBytes(StandardCharsets.UTF_8)));
            return new Resp(200, "text/plain; charset=utf-8", iv + Base64.getEncoder().encodeToString(
                    cipher.doFinal(json(answer).getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- JSON and HTML text ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object v) {
        if (v == null) return "null";
        if (v instanceof Number || v instanceof Boolean) return v.toString();
        if (v instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, x) -> j.add(json(k) + ":" + json(x)));
            return j.toString();
        }
        if (v instanceof List<?> l) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            l.forEach(x -> j.add(json(x)));
            return j.toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : v.toString().toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20 || c == '<' || c == '>' || c == '&') sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
