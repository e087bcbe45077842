/*
 * Stand-in (stubs/server) for the servers the app talks to, which cannot be reached here: the
 * school data API (api.schoolportal.example, api.school-portal.example, api.parent-app.example:
 * one API, one state), its OAuth endpoints, the teacher search server (search.schoolportal.example)
 * and the school web sites (<sekolah_id>.school-site.example: the announcement RSS feed; other
 * paths there, the url_rapor PDFs included, and static.example's photos answer 404). Tests start
 * it in-process; the JVM's hosts file (stubs/hosts, -Djdk.net.hosts.file) points every name at
 * 127.0.0.1, https on 443 and http on 80. Its state is loaded from the data file (system property
 * siap.stub.data, default stubs/server/data.json), kept in memory, and every answer is computed
 * from the request and that state. Only JDK com.sun.net.httpserver and Gson are used.
 */
package id.siap.stub;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import id.siap.stub.SchoolData.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The replacement server; one per JVM, see {@link #start()}. */
public final class SchoolServer {
    public static final List<String> API_HOSTS = Collections.unmodifiableList(Arrays.asList(
            "api.schoolportal.example", "api.school-portal.example", "api.parent-app.example"));
    public static final String SEARCH_HOST = "search.schoolportal.example";
    public static final String STATIC_HOST = "static.example";
    public static final String SITE_SUFFIX = ".school-site.example";
    public static final String FEED_PATH = "/category/pengumuman-sekolah/feed/";
    private static final DateTimeFormatter RFC822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

    private static SchoolServer instance;

    private final Path dataFile;
    private SchoolData data;
    private SchoolApi api;
    private HttpsServer https;
    private HttpServer http;
    private ExecutorService pool;

    private SchoolServer(Path dataFile) {
        this.dataFile = dataFile;
        this.data = SchoolData.load(dataFile);
        this.api = new SchoolApi(data);
    }

    // ================================================================ lifecycle

    /** Starts the server once per JVM (later calls return the running instance). */
    public static synchronized SchoolServer start() {
        if (instance != null) return instance;
        SchoolServer s = new SchoolServer(Paths.get(System.getProperty("siap.stub.data", "stubs/server/data.json")));
        s.open();
        instance = s;
        return s;
    }

    /** Reloads the whole state from the data file; issued codes, tokens and push ids are dropped. */
    public synchronized void reset() {
        data = SchoolData.load(dataFile);
        api = new SchoolApi(data);
    }

    /** Stops listening on 443 and 80; a later start() starts a new instance. */
    public void stop() {
        synchronized (SchoolServer.class) {
            if (https != null) https.stop(0);
            if (http != null) http.stop(0);
            if (pool != null) pool.shutdownNow();
            if (instance == this) instance = null;
        }
    }

    private void open() {
        final SSLContext ssl = sslContext();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-stub");
            t.setDaemon(true);
            return t;
        });
        final Exception[] failure = new Exception[1];
        // Created from a daemon thread, so the servers' dispatcher threads are daemons too and
        // never keep a JVM alive.
        Thread starter = new Thread(() -> {
            try {
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", ex -> handle(ex, true));
                https.setExecutor(pool);
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64);
                http.createContext("/", ex -> handle(ex, false));
                http.setExecutor(pool);
                https.start();
                http.start();
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "school-stub-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            stop();
            throw new IllegalStateException("stub server cannot listen on 127.0.0.1:443/80 (root needed, "
                    + "or another JVM holds the ports): " + failure[0], failure[0]);
        }
    }

    /** Key material: the PKCS12 key store that is also this JVM's trust store. */
    private static SSLContext sslContext() {
        String path = System.getProperty("javax.net.ssl.trustStore");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        if (path == null) throw new IllegalStateException("javax.net.ssl.trustStore is not set (the stub server's PKCS12 key store)");
        try (InputStream in = Files.newInputStream(Paths.get(path))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            // the JVM's default TLS provider: under Robolectric that is Conscrypt, as for the app
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            SSLContext ctx = SSLContext.getInstance("TLS");
            kmf.init(ks, pass);
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the stub server's key store " + path, e);
        }
    }

    // ================================================================ state for tests

    /** Every issued access token expires now (refresh tokens keep working). */
    public synchronized void expireAccessTokens() {
        long past = System.currentTimeMillis() - 1;
        for (Token t : data.accessTokens.values()) t.expiresAt = past;
    }

    /** Gives the school a product whose id is not 1: the paid edition. */
    public synchronized void subscribeSchool(String sekolahId) {
        School s = school(sekolahId);
        for (Produk p : s.akun_produks) if (p.id != 1) return;
        s.akun_produks.add(new Produk(2, "SIAP Ortu Berbayar"));
    }

    /** Adds (or replaces) the student's attendance record of that day (yyyy-MM-dd). */
    public synchronized void addAbsensi(String siswaId, String tanggal, int kAbsensi) {
        if (!data.students.containsKey(siswaId)) throw new IllegalArgumentException("unknown siswa " + siswaId);
        String day = LocalDate.parse(tanggal).toString();
        for (AbsensiRecord r : data.absensi) {
            if (r.siswa_id.equals(siswaId) && r.tgl_absensi.equals(day)) {
                r.k_absensi = kAbsensi;
                return;
            }
        }
        data.absensi.add(new AbsensiRecord(siswaId, day, kAbsensi));
    }

    /** Sets the school's tgl_mulai (yyyy-MM-dd) instead of the 1st of its start month this year. */
    public synchronized void setTglMulai(String sekolahId, String tanggal) {
        school(sekolahId).tgl_mulai = LocalDate.parse(tanggal).toString();
    }

    public synchronized List<String> pushIds(String email) {
        Set<String> ids = data.pushIds.get(SchoolData.key(email));
        return ids == null ? new ArrayList<String>() : new ArrayList<String>(ids);
    }

    public synchronized List<String> linkedSiswaIds(String email) {
        List<String> out = new ArrayList<String>();
        for (Link l : data.linksOf(email)) out.add(l.siswa_id);
        return out;
    }

    public synchronized boolean hasAccount(String email) {
        return data.account(email) != null;
    }

    /** The student's unused activation code, or null. */
    public synchronized String activationCode(String siswaId) {
        Code c = data.unusedCode(siswaId);
        return c == null ? null : c.code;
    }

    private School school(String sekolahId) {
        School s = data.schools.get(sekolahId);
        if (s == null) throw new IllegalArgumentException("unknown sekolah " + sekolahId);
        return s;
    }

    // ================================================================ HTTP plumbing

    /** One computed answer. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String location;

        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Reply text(int status, String text) { return new Reply(status, "text/plain; charset=utf-8", utf8(text)); }
        static Reply json(int status, JsonElement json) { return new Reply(status, "application/json; charset=utf-8", utf8(json.toString())); }
        static Reply html(int status, String html) { return new Reply(status, "text/html; charset=utf-8", utf8(html)); }
        static Reply notFound() { return text(404, "Not found"); }
        private static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }
    }

    private void handle(HttpExchange ex, boolean secure) {
        Reply r;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.toLowerCase(Locale.ROOT).replaceAll(":\\d+$", "");
            synchronized (this) {
                r = route(secure, host, ex.getRequestMethod().toUpperCase(Locale.ROOT), ex.getRequestURI(),
                        new String(body, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            r = Reply.text(500, "stub server error: " + e);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", r.type);
            if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
            boolean noBody = r.body.length == 0 || "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(r.status, noBody ? -1 : r.body.length);
            if (!noBody) {
                OutputStream out = ex.getResponseBody();
                out.write(r.body);
                out.close();
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private Reply route(boolean secure, String host, String method, URI uri, String body) {
        String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
        if (secure && API_HOSTS.contains(host)) {
            if (path.equals("/oauth/authorize")) return authorize(method, parseForm(uri.getRawQuery()), parseForm(body));
            if (path.equals("/oauth/token")) {
                return method.equals("POST") ? api.token(parseForm(body)) : Reply.text(405, "Method not allowed");
            }
            if (path.equals("/v1/user/add")) {
                return method.equals("POST") ? api.userAdd(parseForm(body)) : Reply.text(405, "Method not allowed");
            }
            if (path.startsWith("/v1/")) {
                List<String> raw = Arrays.asList(path.substring(4).split("/", -1));
                List<String> seg = new ArrayList<String>();
                for (String s : raw) seg.add(pathDecode(s));
                return api.v1(seg, parseForm(uri.getRawQuery()));
            }
            return Reply.notFound();
        }
        if (secure && host.equals(SEARCH_HOST)) {
            if (path.equals("/cari/detail") && method.equals("POST")) return api.cariDetail(parseForm(body));
            return Reply.notFound();
        }
        if (!secure && host.endsWith(SITE_SUFFIX)) {
            School school = data.schools.get(host.substring(0, host.length() - SITE_SUFFIX.length()));
            if (school == null) return Reply.notFound();
            return site(school, path);
        }
        return Reply.notFound();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Percent-decoding of a path segment; "+" stays a plus. */
    static String pathDecode(String s) {
        return formDecode(s.replace("+", "%2B"));
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = formDecode(eq < 0 ? pair : pair.substring(0, eq));
            if (!out.containsKey(k)) out.put(k, eq < 0 ? "" : formDecode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    // ================================================================ OAuth login page

    private Reply authorize(String method, Map<String, String> query, Map<String, String> form) {
        Map<String, String> p = method.equals("POST") ? form : query;
        String clientId = p.get("client_id"), redirectUri = p.get("redirect_uri");
        if (clientId == null || clientId.isEmpty() || redirectUri == null || redirectUri.isEmpty()) {
            return Reply.html(400, "<html><body><p>invalid_request: client_id dan redirect_uri wajib</p></body></html>");
        }
        if (!method.equals("POST")) return loginForm(p, null);
        String code = api.issueCode(p.get("email"), p.get("password"), clientId);
        if (code == null) return loginForm(p, "E-mail atau password salah");
        Reply r = new Reply(302, "text/plain; charset=utf-8", new byte[0]);
        r.location = redirectUri + "?code=" + code;
        return r;
    }

    private static Reply loginForm(Map<String, String> p, String error) {
        StringBuilder h = new StringBuilder();
        h.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Login SIAP</title></head><body>");
        h.append("<h1>Masuk</h1>");
        if (error != null) h.append("<p class=\"error\" id=\"error\">").append(esc(error)).append("</p>");
        h.append("<form method=\"POST\" action=\"/oauth/authorize\">");
        h.append("<label>E-mail <input type=\"email\" name=\"email\" value=\"").append(esc(p.get("email"))).append("\"></label>");
        h.append("<label>Password <input type=\"password\" name=\"password\"></label>");
        for (String k : new String[] {"client_id", "redirect_uri", "scope", "response_type"}) {
            String v = p.get(k);
            if (v == null && k.equals("response_type")) v = "code";
            h.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(esc(v)).append("\">");
        }
        h.append("<button type=\"submit\">Masuk</button></form></body></html>");
        return Reply.html(200, h.toString());
    }

    // ================================================================ school web sites (http)

    private Reply site(School school, String path) {
        if (path.equals(FEED_PATH) || path.equals(FEED_PATH.substring(0, FEED_PATH.length() - 1))) return rss(school);
        return Reply.notFound();
    }

    /** The school's announcements, newest first. */
    private List<Announcement> announcements(School school) {
        List<Announcement> out = new ArrayList<Announcement>();
        for (Announcement a : data.announcements) if (a.sekolah_id.equals(school.sekolah_id)) out.add(a);
        out.sort((x, y) -> OffsetDateTime.parse(y.pubDate).toInstant().compareTo(OffsetDateTime.parse(x.pubDate).toInstant()));
        return out;
    }

    private static String cdata(String s) {
        return "<![CDATA[" + (s == null ? "" : s.replace("]]>", "]]]]><![CDATA[>")) + "]]>";
    }

    private Reply rss(School school) {
        String base = "http://" + school.sekolah_id + SITE_SUFFIX + "/";
        List<Announcement> items = announcements(school);
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        x.append("<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n<channel>\n");
        x.append("<title>Pengumuman Sekolah - ").append(esc(school.nama)).append("</title>\n");
        x.append("<link>").append(base).append("category/pengumuman-sekolah/</link>\n");
        x.append("<description>Pengumuman dari ").append(esc(school.nama)).append("</description>\n");
        x.append("<language>id-ID</language>\n");
        if (!items.isEmpty()) x.append("<lastBuildDate>").append(RFC822.format(OffsetDateTime.parse(items.get(0).pubDate))).append("</lastBuildDate>\n");
        for (Announcement a : items) {
            String link = base + a.slug + "/";
            x.append("<item>\n<title>").append(esc(a.title)).append("</title>\n");
            x.append("<link>").append(esc(link)).append("</link>\n");
            x.append("<guid isPermaLink=\"true\">").append(esc(link)).append("</guid>\n");
            x.append("<pubDate>").append(RFC822.format(OffsetDateTime.parse(a.pubDate))).append("</pubDate>\n");
            for (String c : a.categories) x.append("<category>").append(cdata(c)).append("</category>\n");
            String text = a.content.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            x.append("<description>").append(esc(text)).append("</description>\n");
            x.append("<content:encoded>").append(cdata(a.content)).append("</content:encoded>\n");
            if (a.thumbnail != null && !a.thumbnail.isEmpty()) {
                x.append("<media:thumbnail url=\"").append(esc(a.thumbnail)).append("\" width=\"150\" height=\"150\"/>\n");
            }
            x.append("</item>\n");
        }
        x.append("</channel>\n</rss>\n");
        return new Reply(200, "application/rss+xml; charset=utf-8", x.toString().getBytes(StandardCharsets.UTF_8));
    }
}
