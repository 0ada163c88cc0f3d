// StandInServer: a stand-in for the app's web services, for runs and tests on this machine. Plain JDK 17.
// Run: java stubs/server/standin/StandInServer.java [port] [--killswitch]   (port 8799 by default, 0 = any free port)
// In tests: StandInServer s = StandInServer.start(0); ... s.port() ... s.stop();
// Every answer is computed from the data below and the request. Every URL in the served config points back at the
// host and port the request came in on, so the app's config base URL (BASE_S3_URL) is http://127.0.0.1:<port>/config/.
//
// Accounts (email / password): demo@example.com / demo1234 (active, "plus"), living@example.com / living1234
// (active, "living"), lapsed@example.com / lapsed1234 (subscription cancelled), play@example.com / play1234 (active,
// subscribed through Google Play: My Account offers the upgrade), watcher@example.com / watcher1234 (active, "plus",
// part-way through a lecture of 1002 and one of 2002: its Home shows them under Continue Watching),
// reset@example.com / reset1234 (must set a new password:
// sign-in answers 401 {"code":409}). A registration (POST user/register) adds an account. Purchases-account
// linking: POST rest/V1/tgcLogin (the app account's bearer token, a purchases account's {"email","password"}) links that
// account, whose token the course library then takes; tgcLogout unlinks. living@example.com and new accounts start unlinked.
// Sign-in, as the app sends it: DELETE rest/V1/preflight with header Signature: keyid="YOUR_APP_KEY_ID",signature="<enc>"
// (enc of {"platform","timestamp"} with the app key "YOUR_PAYLOAD_ENCRYPTION_KEY") answers {"token": enc of
// {"keyid","key"}}; then POST rest/V1/integration/customer/token with Signature: keyid="<keyid>",signature="<enc of
// {"credentials":{"username","password"}} with key>" (or a JSON body {"username","password"}) answers the bearer token as a
// JSON string, or 401 {"message"} for a wrong email or password. enc = AES/CBC/PKCS5Padding with key SHA-256(key text),
// written as Base64(16-byte IV + ciphertext), the format of utils/AESHelper. Tokens last an hour; signing in again
// (what the app's token worker does) issues a fresh one. Calls that need a user take "Authorization: Bearer <token>".
// Kill switch (the config's Relegation section): off by default; POST /admin/killswitch?on=true|false[&app=v1,v2] or
// the --killswitch flag turns it on (Relegation.app then lists the app version 9.0.4 or the given versions).
// Course library (MDL): POST graphql (the config's MDL.tgc_mdl_url), GraphQL queries on the courses an account owns.
// Course page recommendations: POST recommendations (the config's CourseRecommendation.endpoint), GraphQL getCourserec.
// Server notice: GET config/message_android.json; POST /admin/message?button=OK posts a new one (new timestamp) and sets
// the config's Message.display to "yes" (?on=false sets it back to "no").
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StandInServer {
    static final String APP_KEY_ID = "YOUR_APP_KEY_ID", APP_KEY = "YOUR_PAYLOAD_ENCRYPTION_KEY", APP_VERSION = "9.0.4";
    static final String BRAND = "Stand-in Courses";
    static final long TOKEN_MS = 3_600_000L;
    static final Pattern SIG = Pattern.compile("keyid=\"([^\"]*)\",\\s*signature=\"([^\"]*)\"");
    static final SecureRandom RANDOM = new SecureRandom();
    // Config file name prefix -> the subscription access code it serves.
    static final Map<String, String> TIERS = Map.of("plus", "plus", "living", "living", "classic", "classics", "signature", "signature");
    // The config's "urls" section: key -> path below the base URL (the app joins base + path).
    static final String[][] URLS = {
        {"wondriumPreflight", "rest/V1/preflight"}, {"wondriumToken", "rest/V1/integration/customer/token"},
        {"wondriumTokenV2", "rest/V2/integration/customer/token"}, {"pTV2", "rest/V2/integration/customer/token"},
        {"login_host", "rest/V2/integration/customer/token"},
        {"wondriumCustomerInfo", "rest/all/V1/customerinfo/mine"}, {"wondriumCustomerInfoV2", "rest/all/V2/customerinfo/mine"},
        {"wondriumEntitlement", "rest/all/V1/entitlement/mine"},
        {"wondriumGlobalEntitlement", "rest/V1/globalentitlement"}, {"wondriumGlobalEntitlementV2", "rest/V2/globalentitlement"},
        {"wondriumForgotPassword", "rest/all/V1/user/forgotpassword"},
        {"wondriumAllWatchlistItems", "rest/all/V2/watchlist/mine/items"}, {"wondriumGetWatchlistV2", "rest/all/V2/watchlist/mine/items"},
        {"wondriumGetWatchlist", "rest/all/V1/watchlist/mine/items"}, {"wondriumAddWatchlist", "rest/all/V1/watchlist/mine/items"},
        {"wondriumRemoveWatchlist", "rest/all/V1/watchlist/mine/items"},
        {"wondriumGetWatchlistPrograms", "rest/all/V2/watchlist/mine/items?format=program"},
        {"wondriumGetWatchlistEpisodes", "rest/all/V2/watchlist/mine/items?format=lecture"},
        {"wondriumGetProgress", "rest/V1/lectureprogress/mine"}, {"lectureProgressQuery", "?course_id={sku}"},
        {"lectureProgressSuppression", ""}, {"wondriumVideoConsumption", "rest/V1/videopixel/mine"},
        {"wondriumRemoveProgress", "rest/V1/lectureprogress/mine/remove"},
        {"wondriumProductLite", "rest/V1/dlo_product_lite/"}, {"wondriumProductLiteV2", "rest/all/V2/dlo_product_lite/"},
        {"wondriumLecture", "rest/all/V1/dlo_products/"}, {"wondriumProgram", "rest/all/V1/dlo_products/"},
        {"wondriumProfessors", "rest/all/V1/professors/"},
        {"wondriumTraysOrder", "rest/V1/traysorder/{svod}/home"}, {"WondriumTraysOrder", "rest/V1/traysorder/{svod}/home"},
        {"wondriumHomeLimited", "rest/V1/traysorder/plus/limited"}, {"wondriumHome", "rest/V1/trays/{svod}/home/home/"},
        {"wondriumAllSubjects", "rest/V1/trays/{svod}/moresubjects/moresubjects/"},
        {"wondriumSubject", "rest/V1/trays/{svod}/{subject}/subject/"}, {"wondriumSubjectChild", "rest/V1/trays/{svod}/{subject}/subject/"},
        {"wondriumFormat", "rest/V1/trays/{svod}/{format}/format/"}, {"wondriumFormatChild", "rest/V1/trays/{svod}/{format}/format/"},
        {"wondriumCollection", "rest/V1/trays/{svod}/{collection}/collection/"},
        {"wondriumCollectionChild", "rest/V1/trays/{svod}/{collection}/collection/"},
        {"wondriumCollectionSub", "rest/V1/trays/{svod}/{collection}/collection/"},
        {"wondriumSearchCourses", "courses?q={searchParam}&country={contentRestriction}"},
        {"wondriumSearchLectures", "lectures?q={searchParam}&country={contentRestriction}"}, {"wondriumVideoUrl", "media/"},
        // Plans, registration and linking are served (accountForms); billing and account deletion are named by the app's
        // callers but not served here.
        {"wondriumAppPlan", "rest/V1/app_plan"}, {"wondriumAppPlans", "rest/V1/app_plan"}, {"wondriumAppPlanV2", "rest/V1/app_plan"},
        {"wondriumSubscription", "rest/all/V1/subscription/mine"}, {"wondriumSubscriptionV2", "rest/all/V1/subscription/mine"},
        {"wondriumReceiptToken", "rest/all/V1/receipt/token/mine"}, {"wondriumRegisterUser", "rest/all/V1/user/register"},
        {"wondriumRegisterUserV2", "rest/all/V1/user/register"}, {"pRV2", "rest/all/V1/user/register"},
        {"wondriumDeleteUser", "rest/V1/user/delete"}, {"wondriumTgcLogin", "rest/V1/tgcLogin"}, {"wondriumMdlLogin", "rest/V1/tgcLogin"},
        {"wondriumTgcLogout", "rest/V1/tgcLogout"}, {"wondriumMdlLogout", "rest/V1/tgcLogout"},
        {"gooru_auth_url", ""}, {"gooru_recommendation_url", ""}};

    // Catalogue: subjects, professors (id, first, last, title, school), courses (id|subject|professor|access codes|name|
    // about|lecture names). A course's Magento-style id is its id * 10, a lecture's is that + its number.
    static final String[][] SUBJECTS = {{"science", "Science"}, {"history", "History"}, {"arts", "Music and Arts"}};
    static final String[][] PROFS = {{"901", "Ada", "Byrne", "Professor of Physics", "Northfield University"},
        {"902", "Marcus", "Hale", "Professor of History", "Eastbrook College"},
        {"903", "Lina", "Ortiz", "Professor of Music", "Westmoor Conservatory"}};
    static final String[] ROWS = {
        "1001|science|0|plus living|The Physics of Everyday Things|How forces, energy and waves shape ordinary life.|Why Things Fall;Heat on the Move;Light and Sound",
        "1002|science|0|plus|Stars and Galaxies|A tour of the night sky, from nearby stars to distant galaxies.|Reading the Night Sky;How Stars Shine;Galaxies Far Away",
        "2001|history|1|plus classics|Ancient Roads and Empires|How trade routes tied the ancient world together.|The First Roads;Empires of Trade;When Roads Fell Silent",
        "2002|history|1|plus signature|The Age of Exploration|Voyages that redrew the maps of the world.|Charting the Unknown;Ships and Sailors;New Maps",
        "3001|arts|2|plus living|Listening to Music|How to hear form, harmony and rhythm in any piece.|What Is a Melody;Harmony at Work;Rhythm and Time",
        "3002|arts|2|plus classics|The Art of the Orchestra|Instruments, sections and how an orchestra plays as one.|Strings;Winds and Brass;The Conductor"};

    static final class Course {
        final String id, subject, tiers, name, about;
        final String[] prof;
        final List<Lecture> lectures = new ArrayList<>();
        Course(String[] f) { id = f[0]; subject = f[1]; prof = PROFS[Integer.parseInt(f[2])]; tiers = f[3]; name = f[4]; about = f[5]; }
        int magento() { return Integer.parseInt(id) * 10; }
        String subjectTitle() { return Arrays.stream(SUBJECTS).filter(s -> s[0].equals(subject)).findFirst().get()[1]; }
    }
    record Lecture(Course course, int number, String name) {
        String sku() { return number == 0 ? course.id : "ZV" + course.id + "-L0" + number; }  // lecture 0: the trailer (player block)
        int magento() { return course.magento() + number; }
        int seconds() { return (24 + 3 * number) * 60; }
    }
    record Account(String email, String password, String first, String last, String webUserId, String status, String code) {
        boolean active() { return status.equals("active"); }
    }
    record Session(Account account, long until) {}
    record Reply(int code, String type, byte[] body) {}

    static final List<Course> COURSES = new ArrayList<>();
    static {
        for (String row : ROWS) {
            String[] f = row.split("\\|");
            Course c = new Course(f);
            String[] names = f[6].split(";");
            for (int i = 0; i < names.length; i++) c.lectures.add(new Lecture(c, i + 1, names[i]));
            COURSES.add(c);
        }
    }

    final List<Account> accounts = new java.util.concurrent.CopyOnWriteArrayList<>(List.of(
        new Account("demo@example.com", "demo1234", "Dana", "Demo", "100001", "active", "plus"),
        new Account("living@example.com", "living1234", "Lou", "Living", "100002", "active", "living"),
        new Account("lapsed@example.com", "lapsed1234", "Lee", "Lapsed", "100003", "cancelled", "plus"),
        new Account("play@example.com", "play1234", "Pat", "Play", PLAY_USER, "active", "plus"),
        new Account("watcher@example.com", "watcher1234", "Wes", "Watcher", "100005", "active", "plus"),
        new Account("reset@example.com", "reset1234", "Rae", "Reset", "100006", "active", "plus")));
    // The courses each account owns outright (its course library, MDL): web user id -> course id@purchase date.
    static final Map<String, List<String>> OWNED = Map.of("100001", List.of("1002@2024-05-02", "2001@2024-09-14"),
        "100002", List.of("3002@2025-01-20"), "100003", List.of("1001@2023-11-20"));
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, String> signingKeys = new ConcurrentHashMap<>();
    final Map<String, List<Map<String, Object>>> watchlists = new ConcurrentHashMap<>(); // web user id -> items
    final Map<String, Map<String, Map<String, Object>>> progress = new ConcurrentHashMap<>(); // web user id -> lecture sku -> entry
    final AtomicInteger ids = new AtomicInteger(1), analytics = new AtomicInteger();
    volatile boolean killSwitch, noticeOn;
    volatile List<String> killApps = List.of(APP_VERSION);
    volatile String noticeButton = "OK", noticeStamp = String.valueOf(System.currentTimeMillis());
    HttpServer http;
    ExecutorService pool;

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(s.pool = Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        int port = 8799;
        boolean kill = false;
        for (String a : args) if (a.equals("--killswitch")) kill = true; else port = Integer.parseInt(a);
        StandInServer s = start(port);
        s.killSwitch = kill;
        System.out.println("Stand-in server on http://127.0.0.1:" + s.port() + "/ (config: /config/plus_config.json, kill switch "
            + (kill ? "on" : "off") + ")");
    }

    // ---- HTTP plumbing ----

    final class Req {
        final String method, path, body, base;
        final Map<String, String> q = new HashMap<>();
        final HttpExchange x;
        Req(HttpExchange x) throws IOException {
            this.x = x;
            method = x.getRequestMethod();
            java.net.URI u = x.getRequestURI();  // a base URL ending in "/" joined to "/rest/..." comes as "//rest/...": authority + path
            path = ((u.getScheme() == null && u.getRawAuthority() != null ? "/" + u.getRawAuthority() : "") + u.getPath()).replaceFirst("^/+", "");
            String raw = x.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = x.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        }
        String h(String name) { return x.getRequestHeaders().getFirst(name); }
        String p(String name, String dflt) { return q.getOrDefault(name, dflt); }
        String token() { String a = h("Authorization"); return a != null && a.startsWith("Bearer ") ? a.substring(7).trim() : ""; }
        Account account() {
            Session s = sessions.get(token());
            return s == null || s.until < System.currentTimeMillis() ? null : s.account;
        }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    void handle(HttpExchange x) throws IOException {
        Reply r;
        try {
            r = route(new Req(x));
        } catch (Exception e) {
            r = err(500, String.valueOf(e));
        }
        boolean head = x.getRequestMethod().equals("HEAD");
        x.getResponseHeaders().set("Content-Type", r.type);
        if (head) x.getResponseHeaders().set("Content-Length", String.valueOf(r.body.length));
        x.sendResponseHeaders(r.code, head || r.body.length == 0 ? -1 : r.body.length);
        if (!head) try (OutputStream o = x.getResponseBody()) { o.write(r.body); }
        x.close();
    }

    static Reply json(int code, Object o) { return new Reply(code, "application/json; charset=utf-8", toJson(o).getBytes(StandardCharsets.UTF_8)); }
    static Reply ok(Object o) { return json(200, o); }
    static Reply err(int code, String message) { return json(code, m("message", message)); }

    Reply route(Req q) throws Exception {
        String p = q.path;
        Matcher mt;
        if (p.startsWith("admin/")) return admin(q);
        if (p.endsWith("_config.json")) configFetches.incrementAndGet();
        if ((mt = Pattern.compile("config/(\\w+)_config\\.json").matcher(p)).matches())
            return TIERS.containsKey(mt.group(1)) ? ok(config(q, TIERS.get(mt.group(1)))) : err(404, "No such config file: " + p);
        if (p.equals("config/message_android.json")) return ok(notice(q));
        if (p.startsWith("images/") && p.endsWith(".svg")) return new Reply(200, "image/svg+xml", svg(p));
        if (p.startsWith("images/")) return new Reply(200, "image/png", png(p));
        if ((mt = Pattern.compile("media/[^/]+/(?:m4v|st)/([^/]+)").matcher(p)).matches()) p = "media/" + mt.group(1);  // a lecture's download URL
        if (p.startsWith("media/")) {
            Lecture l = lectureOrTrailer(p.substring(6).replaceFirst("\\.\\w+$", "").replaceFirst("^ZA", "ZV"));
            return l == null ? err(404, "No such media: " + p) : new Reply(200, "audio/wav", wav(l.sku(), 60 + 10 * l.number()));
        }
        if (p.startsWith("guidebooks/")) {
            Course c = course(p.substring(11).replaceFirst("\\.pdf$", ""));
            if (c == null) return err(404, "No such guidebook: " + p);
            List<String> pages = new ArrayList<>(List.of("Guidebook, taught by " + c.prof[1] + " " + c.prof[2]));
            for (Lecture l : c.lectures) pages.add("Lecture " + l.number() + ": " + l.name());
            return new Reply(200, "application/pdf", pdf(c.name, pages));
        }
        if (p.startsWith("legal/")) return new Reply(200, "text/html; charset=utf-8", ("<html><body><h1>" + p.substring(6)
            + "</h1><p>Terms of the local stand-in server.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        if (p.startsWith("search/&")) return luceneSearch(q, p.substring(8));
        if (p.startsWith("search/")) return search(q, p.substring(7));
        if (p.startsWith("analytics") || p.startsWith("b/ss/")) return ok(m("received", hit(q)));
        if (p.equals("id")) return ok(m("id", hex(8).toUpperCase(Locale.ROOT) + "-" + hex(8).toUpperCase(Locale.ROOT)));
        if (p.startsWith("sm/")) return sdk(q, p.substring(3));
        if (p.equals("graphql") && q.body.contains("forgotPassword")) return mdlForgotPassword(q);
        if (p.equals("graphql")) return library(q);
        if (p.equals("recommendations") && q.body.matches("(?s).*\\bget(Personal|Cohort)rec\\b.*")) return homeRec(q);
        if (p.equals("recommendations")) return courseRec(q);
        if (!p.startsWith("rest/")) return err(404, "No such endpoint: " + p);
        String r = p.replaceFirst("^rest/(all/)?V\\d/", "");
        boolean v2 = p.matches("rest/(all/)?V2/.*");
        Account a = q.account();
        switch (r) {
            case "preflight": return preflight(q);
            case "integration/customer/token": return token(q);
            case "globalentitlement": return ok(globalEntitlement(q, a));
            case "user/delete": return deleteUser(q);
            case "user/forgotpassword": {
                Object email = find(parse(q.body), "email");
                return accounts.stream().anyMatch(x -> x.email.equalsIgnoreCase(String.valueOf(email))) ? ok(true)
                    : new Reply(400, "text/plain; charset=utf-8", "No account uses that email address.".getBytes(StandardCharsets.UTF_8));
            }
            case "app_plan": case "user/register": case "tgcLogin": case "tgcLogout": return accountForms(q, r, a);
            default: break;
        }
        if ((mt = Pattern.compile("user/course/(\\w+)/(\\w+)").matcher(r)).matches())
            return a == null ? err(401, "Sign in first.") : libraryCourse(q, course(mt.group(1)), mt.group(2), a);
        if (r.startsWith("dlo_product_lite/")) return lite(r.substring(17), a);
        if (r.startsWith("dlo_products/")) return courseDetails(q, r.substring(13), a);
        if (r.startsWith("professors/")) return professor(r.substring(11));
        if (r.matches("trays(order)?/\\w+/(home|limited)(/.*)?")) return homePage(r, a);
        if (Arrays.stream(SUBJECTS).anyMatch(s -> r.matches("trays/\\w+/" + s[0]))) return linkTrays(trays(r + "/subject", a), r + "/subject");  // a category
        if (r.startsWith("trays/") || r.startsWith("traysorder/")) return linkTrays(trays(r, a), r);
        if (r.equals("lectureprogress/mine/remove")) return a == null ? err(401, "Sign in first.") : removeProgress(q, a);
        if (!r.matches("(customerinfo|entitlement|lectureprogress|videopixel)/mine|watchlist/mine/items(/.*)?"))
            return err(404, "No such endpoint: " + p);
        if (a == null) return err(401, "Sign in first: the bearer token is missing, unknown or expired.");
        if (r.equals("videopixel/mine") && q.method.equals("POST")) return pixel(q, a);
        if (r.equals("lectureprogress/mine") && q.method.equals("POST")) return position(q, a);
        switch (r) {
            case "customerinfo/mine": return ok(v2 ? customerInfo(a, q.token()) : planInfo(a, q.token()));
            case "entitlement/mine": return ok(m("plus", a.active(), "signature_collection", a.active() && a.code.equals("signature"),
                "web_user_id", a.webUserId));
            case "lectureprogress/mine": case "videopixel/mine":
                return q.method.equals("POST") ? saveProgress(q, a) : ok(progressList(a, q));
            default: break;
        }
        return watchlist(q, a, r.substring(20).replaceFirst("^/", ""));
    }

    Reply admin(Req q) {
        boolean post = q.method.equals("POST");
        if (q.path.equals("admin/killswitch")) {
            if (post) killSwitch = Boolean.parseBoolean(q.p("on", "true"));
            if (post && q.q.containsKey("app")) killApps = List.of(q.p("app", "").split(","));
            return ok(m("on", killSwitch, "app", killApps));
        }
        if (q.path.startsWith("admin/sm") || q.path.equals("admin/analytics") || q.path.equals("admin/config")) return sdkAdmin(q);
        if (q.path.equals("admin/message")) {
            if (post) {
                noticeOn = !q.p("on", "true").equals("false");
                noticeButton = q.p("button", noticeButton);
                noticeStamp = String.valueOf(System.currentTimeMillis());
            }
            return ok(m("display", noticeOn, "message", notice(q)));
        }
        return err(404, "No such admin endpoint: " + q.path);
    }

    Map<String, Object> notice(Req q) {
        return m("button", noticeButton, "image", q.base + "images/notice-" + noticeStamp + ".png", "timestamp", noticeStamp);
    }

    // ---- config ----

    Map<String, Object> config(Req q, String tier) {
        String b = q.base;
        Map<String, Object> urls = new LinkedHashMap<>();
        for (String[] u : URLS) urls.put(u[0], u[1]);
        List<Object> subjects = new ArrayList<>();
        for (String[] s : SUBJECTS)
            if (COURSES.stream().anyMatch(c -> c.subject.equals(s[0]) && c.tiers.contains(tier)))
                subjects.add(m("menu_position", subjects.size() + 1, "title", s[1], "sku", s[0], "type", "subject", "action", s[0],
                    "icon", s[0]));
        subjects.add(m("menu_position", subjects.size() + 1, "title", "More Subjects", "sku", "moresubjects", "type", "subject",
            "action", "moresubjects", "icon", "moresubjects"));
        String accent = Map.of("plus", "#1F6FEB", "living", "#2DA44E", "classics", "#BF8700", "signature", "#8250DF").get(tier);
        String legalTerms = b + "legal/terms", legalPrivacy = b + "legal/privacy";
        List<String> none = List.of();
        return m(
            "Base_URLS", m("m2web_base_url", b, "m2api_base_url", b, "search_config", b + "search/", "search", b + "search/",
                "images_base_url", b + "images/", "video_streaming_base_url", b + "media/", "akamai_download_base_url", b + "media/",
                "legal_info", b + "legal/info", "source", "app", "serial_number", "standin-" + tier, "tray_limit", 10,
                "marketing_title", "", "marketing_url", ""),
            "urls", urls,
            "Stone_Api_Urls", none,
            "Relegation", killSwitch
                ? m("message", b64("<b>The app is switched off for now.</b><br/>Please come back later."),
                    "imageName", b64(b + "images/app-disabled.png"), "os", none, "app", killApps)
                : m("message", "", "imageName", "", "os", none, "app", none),
            "Refresh", m("config_update_interval", 60),
            "Message", m("display", noticeOn ? "yes" : "no", "target_versions", "8,9,10,11,12,13,14,15"),
            "Splash", m("headline", "Learn something new", "body", "Courses taught by expert teachers."),
            "Splash_Landing", m("header", "Learn something new every day", "body", "Courses taught by expert teachers.",
                "body_2", "Watch on your phone, online or offline.", "button_browse_text", "Browse Courses",
                "button_free_trial_text", "Start Free Trial", "button_signin_text", "Sign In"),
            "About_Us", m("header", "About", "body", "A library of courses served by the local stand-in server.",
                "privacy", legalPrivacy, "sub", "Subscription terms", "tos", legalTerms),
            "AboutScreen", m("wondrium", m("title", "About", "message", "A library of courses.", "sub", "Subscription terms",
                "privacy", legalPrivacy, "tos", legalTerms, "smessage", "")),
            "Account_Deletion", m("account_deletion_text", "Delete my account",
                "account_deletion_confirmation_title", "Delete account?",
                "account_deletion_confirmation_text", "Your account and its history will be removed.",
                "account_deletion_confirmation_subtext", "This cannot be undone."),
            "Analytics", m("analytics_url", b + "b/ss/appandroidprod/", "cpr_update_frequency", "60", "video_pixel_frequency", "30"),
            "BlackList", m("blacklist_product_id", ""),
            "Browse_Screen", m("subject", subjects, "subjects", subjects,
                "formats", List.of(m("menu_position", 1, "title", "Video", "action", "video", "type", "format", "icon", "video"),
                    m("menu_position", 2, "title", "Audio", "action", "audio", "type", "format", "icon", "audio")),
                "collections", List.of(m("menu_position", 1, "title", "All Courses", "sku", "all", "action", "all",
                    "icon", b + "images/collection-all.png", "full_width", true))),
            "ContinueWatchingRemovalEnabled", m("display", "yes"),
            "CourseRecommendation", m("endpoint", b + "recommendations", "isCourseRecommendationEnabled", true,
                "courseRecommendationName", "More like this", "widget_id", 1, "query_id", ""),
            "Forced_Upgrade", m("bad_versions", none, "button_text", "Update", "message", "Please update the app.", "message_two", ""),
            "MDL", m("tgc_mdl_url", b + "graphql", "tgc_mdl_page_size", 20, "tgc_mdl_ids_page_size", 2000, "tgc_mdl_image", "Course",
                "mdl_login_text1", "Link your library", "mdl_login_text2", "", "mdl_message_text1", "", "mdl_message_text2", ""),
            "Purchase_Screen", m("categories", none),
            "Recommendations", m("cohort_1", homeRecConfig(b, COHORT_REC), "personal_1", homeRecConfig(b, PERSONAL_REC), "rec_appid", "", "rec_base_url", "", "rec_design", none,
                "rec_scheme", "", "rec_tracking", none),
            "Subscription", m("access_id", "1", "disclaimer", "", "reg_source", "GooglePlay", "source_id", "1", "plans", m(),
                "tgc_subplan", "standard"),
            "TrayOptions", m("limitSize", 10),
            "SVOD", m("home_screen", tier, "trays_order", "home", "subject", "subject", "format", "format", "collection", "collection"),
            "market", m("currency", "USD", "country_id", "US", "plans", none),
            "theme", m("images", m("splash_logo", b + "images/logo-" + tier + ".png", "navbar_logo", b + "images/navbar-" + tier + ".png",
                    "more_screen_footer", b + "images/footer-" + tier + ".png"),
                "colors", m("background", "#0D1117", "background_gradient_start", "#0D1117", "background_gradient_end", "#161B22",
                    "button_background_primary", accent, "button_background_secondary", "#30363D", "button_text", "#FFFFFF",
                    "text_primary", "#FFFFFF", "text_secondary", "#8B949E", "account_linking_background", "#161B22", "link", accent,
                    "navbar_background", "#0D1117", "tabbar_background", "#0D1117", "navbar_text", "#FFFFFF", "tabbar_text", "#8B949E",
                    "tabbar_selected", accent)),
            "Tray_Limit", 10, "lifetime", 3600);
    }

    // ---- sign-in and the account ----

    Reply preflight(Req q) {
        Matcher s = SIG.matcher(String.valueOf(q.h("Signature")));
        Object app = s.find() && s.group(1).equals(APP_KEY_ID) ? parse(decrypt(APP_KEY, s.group(2))) : null;
        if (find(app, "platform") == null) return err(401, "The app signature is missing or wrong.");
        String keyId = hex(8), key = hex(16);
        signingKeys.put(keyId, key);
        return ok(m("token", encrypt(APP_KEY, toJson(m("keyid", keyId, "key", key)))));
    }

    Reply token(Req q) {
        Matcher s = SIG.matcher(String.valueOf(q.h("Signature")));
        Object c = null;
        if (s.find()) {
            String key = signingKeys.get(s.group(1));
            c = key == null ? null : parse(decrypt(key, s.group(2)));
        } else if (!q.body.isBlank()) c = parse(q.body);
        Account a = signIn(find(c, "username"), find(c, "password"));
        if (a == null) return err(401, "The email or password you entered is incorrect.");
        if (a.email.equals("reset@example.com")) return json(401, m("code", 409, "message", "Please set a new password."));
        String t = hex(24);
        sessions.put(t, new Session(a, System.currentTimeMillis() + TOKEN_MS));
        return ok(t);
    }

    Account signIn(Object user, Object password) {
        return accounts.stream().filter(a -> a.email.equalsIgnoreCase(String.valueOf(user)) && a.password.equals(password))
            .findFirst().orElse(null);
    }

    static String nextBilling() { return LocalDate.now().plusDays(30).toString(); }

    Map<String, Object> globalEntitlement(Req q, Account a) {
        if (a == null) a = accounts.stream().filter(x -> x.webUserId.equals(q.p("web_user_id", ""))).findFirst().orElse(null);
        boolean on = a != null && a.active();
        String code = on ? a.code : "plus";
        return m(
            "user", m("user_id", a == null ? "" : a.webUserId, "global_entitlement", a == null ? 0 : on ? 1 : 2, "entitlement", on ? 1 : 0,
                "account_status", a == null ? "anonymous" : a.status, "free_trial", false, "future_pause", false, "future_cancel", false,
                "has_active", on, "test_groups", List.of(), "plan_eligibility", on ? "none" : "all", "sub_access_code", code,
                "next_billing_date", on ? nextBilling() : ""),
            "content", m("home_screen", on ? code : "limited", "free_content", !on,
                "entry_message", on ? "" : "Subscribe to watch every course.", "entry_message_web", "",
                "entry_message_app", on ? "" : "Subscribe to watch every course.", "header_signup_button", !on,
                "header_signup_button_text", a == null ? "Start Free Trial" : "Subscribe", "header_gifting_button", false,
                "header_pricing_button", !on, "card_icons", "", "program_page_icons", "", "program_page_downloads", on ? "1" : "0",
                "program_page_guidebook", on ? "1" : "0", "program_page_signup_button", on ? "0" : "1",
                "program_page_signup_button_text", "Subscribe to watch", "program_page_write_review", "0", "my_history_icons", ""),
            "my_account", m("my_account_membership_current", on ? "Monthly " + code : "No active plan",
                "my_account_nbd_current", on ? "Renews on " + nextBilling() : "", "my_account_nba_web", "",
                "my_account_gift_paused_plan", "", "my_account_message", List.of(m("subscription_source", "Web",
                    "message", on ? "Manage your plan on the web." : "Your plan has ended."))));
    }

    Map<String, Object> planInfo(Account a, String token) {
        boolean on = a.active();
        return m("first_name", a.first, "last_name", a.last, "display_name", on ? "Monthly " + a.code : "", "web_user_id", a.webUserId,
            "link_id", "L" + a.webUserId, "tgc_token", tgcLinks.getOrDefault(a.webUserId, token), "reg_source", a.webUserId.equals(PLAY_USER) ? "GooglePlay" : "Web", "next_billing_date", on ? nextBilling() : null,
            "access_id", "1", "sub_access_code", a.code, "billing_period", "monthly", "sub_status", a.status,
            "gateway_cancel_date", on ? null : LocalDate.now().minusDays(10).toString(), "user_pause_start_date", "",
            "user_pause_resume_date", "", "gift_end_date", "", "gift_paused_plan", "", "subplan_name", on ? "Monthly " + a.code : "");
    }

    Map<String, Object> customerInfo(Account a, String token) {
        Map<String, Object> person = m("email", a.email, "first_name", a.first, "last_name", a.last);
        Map<String, Object> detail = new LinkedHashMap<>(person);
        detail.put("linked_email", "");
        return m("sub_plan_info", planInfo(a, token), "accounts", m("subscription", person, "transactional", person, "logged_in_detail", detail));
    }

    // ---- course library (MDL), GraphQL at config MDL.tgc_mdl_url ----

    // POST {"query","variables"} with the bearer token. getWebUserCourses (cid: the account's web user id) and getMDLCourses
    // list the courses the account owns, searched by title, sorted (purchase_date, title, or recently_viewed: its latest
    // progress) and paged; customer answers the account. Variables may be named x or _x_0.
    Reply library(Req q) {
        Object body = parse(q.body);
        String query = String.valueOf(find(body, "query"));
        Map<?, ?> v = body instanceof Map<?, ?> mp && mp.get("variables") instanceof Map<?, ?> vm ? vm : Map.of();
        java.util.function.Function<String, Object> var = k -> v.containsKey(k) ? v.get(k) : v.get("_" + k + "_0");
        Account a = q.account();
        String op = query.contains("getWebUserCourses") ? "getWebUserCourses" : query.contains("getMDLCourses") ? "getMDLCourses" : null;
        if (a == null || op != null && op.startsWith("getWeb") && !a.webUserId.equals(var.apply("cid")))
            return ok(m("data", null, "errors", List.of(m("message", "The current customer isn't authorized."))));
        if (op == null) return query.matches("(?s)[^{]*\\{\\s*customer\\b.*")
            ? ok(m("data", m("customer", m("created_at", "2023-01-01 00:00:00", "firstname", a.first, "lastname", a.last,
                "email", a.email, "web_user_id", a.webUserId))))
            : ok(m("data", null, "errors", List.of(m("message", "Unsupported query."))));
        String search = String.valueOf(Optional.ofNullable(var.apply("search")).orElse("")).toLowerCase(Locale.ROOT);
        String sort = String.valueOf(Optional.ofNullable(var.apply("sort")).orElse("purchase_date"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (String own : OWNED.getOrDefault(a.webUserId, List.of())) {
            Course c = course(own.split("@")[0]);
            if (!c.name.toLowerCase(Locale.ROOT).contains(search)) continue;
            List<Map<String, Object>> seen = entries(a, c.id, false, 1);
            all.add(m("course_id", c.id, "course_title", c.name, "course_trailer_video", c.id, "product_sku", c.id,
                "media_type", "Video", "purchase_date", own.split("@")[1],
                "recently_viewed", seen.isEmpty() ? "" : seen.get(0).get("updated_at")));
        }
        Comparator<Map<String, Object>> by = Comparator.comparing(e -> String.valueOf(e.get(sort.equals("title") ? "course_title" : sort)));
        all.sort("asc".equals(var.apply("sort_direction")) ? by : by.reversed());
        int size = var.apply("page_size") instanceof Integer n && n > 0 ? n : 20, page = var.apply("page_number") instanceof Integer n ? Math.max(1, n) : 1;
        List<Map<String, Object>> courses = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        return ok(m("data", m(op, m("courses", courses, "paging_data", m("page_size", size, "page_number", page, "total_count", all.size())))));
    }

    // Course page recommendations (config CourseRecommendation.endpoint): POST GraphQL getCourserec(access_code, course_id,
    // widget_id) answers the other courses open to the access code, those of the same subject first.
    Reply courseRec(Req q) {
        Map<?, ?> v = parse(q.body) instanceof Map<?, ?> mp && mp.get("variables") instanceof Map<?, ?> vm ? vm : Map.of();
        Course c = course(String.valueOf(v.get("course_id")));
        String code = String.valueOf(v.get("access_code"));
        if (c == null) return ok(m("data", null, "errors", List.of(m("message", "No such course: " + v.get("course_id")))));
        List<Course> rec = COURSES.stream().filter(o -> o != c && o.tiers.contains(code))
            .sorted(Comparator.comparing(o -> !o.subject.equals(c.subject))).collect(Collectors.toList());
        return ok(m("data", m("getCourserec", m("access_code", code, "course_id", c.id, "widget_id", v.get("widget_id"),
            "widget_title", "More like " + c.name, "course_ids", rec.stream().map(o -> o.id).collect(Collectors.joining(",")),
            "courses", rec.stream().map(o -> m("course_id", Integer.parseInt(o.id), "course_name", o.name)).collect(Collectors.toList())))));
    }

    // ---- catalogue ----

    static Course course(String key) {
        return COURSES.stream().filter(c -> c.id.equals(key) || String.valueOf(c.magento()).equals(key)).findFirst().orElse(null);
    }

    static Lecture lecture(String key) {
        for (Course c : COURSES) for (Lecture l : c.lectures) if (l.sku().equals(key) || String.valueOf(l.magento()).equals(key)) return l;
        return null;
    }

    int seconds(Account a, Lecture l) {
        Map<String, Object> e = a == null ? null : progress.getOrDefault(a.webUserId, Map.of()).get(l.sku());
        return e == null ? 0 : (Integer) e.get("progress");
    }

    Map<String, Object> product(Course c, Lecture l, int order, Account a) {
        Map<String, Object> p = m("product_id", l == null ? c.magento() : l.magento(), "product_sort_order", order,
            "course_limited_access", 0, "lecture_limited_access", 0, "progress", l == null ? 0 : seconds(a, l),
            "id", l == null ? c.id : l.sku(), "product_image_name", l == null ? c.id + ".png" : c.id + "-L0" + l.number() + ".png",
            "product_sku", l == null ? c.id : l.sku(), "product_name", l == null ? c.name : l.name(),
            "product_type", l == null ? "course" : "lecture", "product_short_description", c.about, "course_id", c.id,
            "course_name", c.name, "course_image_name", c.id + ".png", "course_description", c.about, "course_has_cc_video", false,
            "course_has_hd_video", true, "course_poster_image", c.id + "-poster.png", "course_swatch_image", c.id + "-swatch.png",
            "course_url_key", c.name.toLowerCase().replaceAll("[^a-z]+", "-"), "content_brand", BRAND, "content_classification", "course",
            "content_partner", "");
        if (l != null) p.putAll(m("lecture_id", l.sku(), "lecture_number", String.valueOf(l.number()),
            "lecture_poster_image", c.id + "-L0" + l.number() + ".png", "webuser_id", a == null ? "" : a.webUserId, "updated_at",
            a == null ? "" : progress.getOrDefault(a.webUserId, Map.of()).getOrDefault(l.sku(), Map.of()).getOrDefault("updated_at", "")));
        return p;
    }

    // One product by course or lecture id: the fields of both product-lite answers (LectureResponse, WatchlistItemsResponse).
    Map<String, Object> liteItem(String key, Account a) {
        Lecture l = lecture(key);
        Course c = l != null ? l.course() : course(key);
        if (c == null) return null;
        return m("id", l == null ? c.magento() : l.magento(), "product_id", l == null ? c.magento() : l.magento(),
            "item_id", l == null ? c.magento() : l.magento(), "product_sku", l == null ? c.id : l.sku(),
            "format", l == null ? "program" : "lecture", "course_id", c.id, "course_name", c.name, "course_description", c.about,
            "course_image_filename", c.id + ".png", "lecture_name", l == null ? "" : l.name(),
            "lecture_description", l == null ? "" : "Lecture " + l.number() + " of " + c.name,
            "lecture_image_filename", l == null ? "" : c.id + "-L0" + l.number() + ".png",
            "product_duration", l == null ? c.lectures.stream().mapToInt(Lecture::seconds).sum() : l.seconds(),
            "content_brand", BRAND, "course_limited_access", 0, "lecture_limited_access", 0,
            "customer_id", a == null ? "" : a.webUserId, "sequence", 0);
    }

    Reply lite(String key, Account a) {
        Map<String, Object> item = liteItem(key, a);
        return item == null ? err(404, "No such product: " + key) : ok(item);
    }

    Reply courseDetails(Req q, String key, Account a) {
        Lecture one = lecture(key);
        Course c = one != null ? one.course() : course(key);
        if (c == null) return err(404, "No such course: " + key);
        List<Object> lectures = new ArrayList<>();
        for (Lecture l : withTrailer(c)) lectures.add(m("lecture_magento_id", String.valueOf(l.magento()), "lecture_number", String.valueOf(l.number()),
            "lecture_poster_image", c.id + "-L0" + l.number() + ".png", "lecture_points", 10, "lecture_complete_percentage", 0.95,
            "time_in_minutes", l.seconds() / 60, "time_in_seconds", l.seconds(), "content_brand", BRAND, "content_brand_image", "",
            "content_partner", "", "content_partner_image", "", "content_restriction", "All", "content_classification", "course",
            "description_visible", false, "is_last_lecture", l.number() == c.lectures.size(), "is_marked", false,
            "lecture_limited_access", 0, "lecture_sku", l.sku(), "lecture_name", l.name(),
            "lecture_description", "Lecture " + l.number() + " of " + c.name + ".", "lecture_image_filename", c.id + "-L0" + l.number() + ".png",
            "lecture_video_filename", l.sku(), "lecture_soundtrack_filename", l.sku().replace("ZV", "ZA") + ".wav",
            "lecture_videodownload_filename", l.sku() + ".wav", "lecture_bif_filename", "", "download_id", "",
            "progress", seconds(a, l), "is_offline", false));
        String[] pr = c.prof;
        return ok(m("course_id", c.id, "product_sku", c.id, "course_rating", 5, "course_poster_image", c.id + "-poster.png",
            "course_swatch_image", c.id + "-swatch.png", "course_name", c.name, "course_description", c.about, "wondrium_description", c.about,
            "content_brand", BRAND, "content_brand_image", "", "content_partner", "", "content_partner_image", "",
            "content_classification", "course", "content_restriction", "All", "course_image_filename", c.id + ".png",
            "course_professor_name", pr[1] + " " + pr[2], "course_professor_qualification", pr[3] + ", " + pr[4],
            "course_professor_image_filename", "prof-" + pr[0] + ".png", "course_professor_product_id_list",
            professorIds(c), "lectures", lectures, "course_video_filename", trailer(c).sku(),
            "course_guidebook_path", q.base + "guidebooks/" + c.id + ".pdf", "course_magento_id", String.valueOf(c.magento()),
            "product_magento_id", String.valueOf(c.magento()), "course_primary_category", c.subjectTitle(), "course_limited_access", 0,
            "course_bonus_points", 0, "course_has_hd_video", true, "course_has_cc_video", false, "instructor_title", pr[3],
            "course_mdl_only", false, "course_lecture_count", c.lectures.size(), "course_professor_has_multiple", professorIds(c).size() > 1));
    }

    Reply professor(String id) {
        for (String[] pr : PROFS) if (pr[0].equals(id)) return ok(m("entity_id", pr[0], "professor_product_id", pr[0],
            "professor_name", pr[1] + " " + pr[2], "professor_title", pr[3], "professor_qualification", pr[3],
            "professor_institution", pr[4], "professor_almamater", pr[4], "professor_biography", pr[1] + " " + pr[2] + " teaches at " + pr[4] + ".",
            "professor_quote", "", "professor_image", "prof-" + pr[0] + ".png",
            "professor_courses", COURSES.stream().filter(c -> c.prof == pr || pr[0].equals(CO_TEACHERS.get(c.id))).map(Course::magento).collect(Collectors.toList())));
        return err(404, "No such professor: " + id);
    }

    // The older course-library API (the app's migration reads it): user/course/<id>/professors, user/course/<id>/<Audio|Video>.
    Reply libraryCourse(Req q, Course c, String type, Account a) {
        if (c == null) return err(404, "No such course.");
        String[] pr = c.prof;
        if (type.equals("professors")) return ok(m("ProfessorsNumber", "1", "Professors", List.of(m("ProfessorID", Integer.parseInt(pr[0]),
            "FirstName", pr[1], "LastName", pr[2], "Title", pr[3], "Qualifications", pr[3], "Institution", pr[4], "AlmaMater", pr[4],
            "PhotoURL", q.base + "images/prof-" + pr[0] + ".png", "Bio", pr[1] + " " + pr[2] + " teaches at " + pr[4] + "."))));
        List<Object> lectures = new ArrayList<>();
        for (Lecture l : c.lectures) lectures.add(m("LectureID", l.magento(), "CourseID", Integer.parseInt(c.id), "Number", l.number(),
            "Title", l.name(), "Description", "Lecture " + l.number() + " of " + c.name + ".", "Duration", l.seconds(), "Progress", seconds(a, l),
            "ImageURL", q.base + "images/" + c.id + "-L0" + l.number() + ".png",
            "StreamingURL", q.base + "media/" + (type.equalsIgnoreCase("audio") ? l.sku().replace("ZV", "ZA") : l.sku())));
        return ok(m("CourseID", Integer.parseInt(c.id), "Title", c.name, "Description", c.about, "ShortDescription", c.about,
            "Category", c.subjectTitle(), "MediaType", type, "LectureCount", c.lectures.size(),
            "Duration", c.lectures.stream().mapToInt(Lecture::seconds).sum(), "ImageURL", q.base + "images/" + c.id + ".png",
            "GuidebookURL", q.base + "guidebooks/" + c.id + ".pdf", "ProfessorNames", pr[1] + " " + pr[2], "ProfessorsNumber", "1",
            "Lectures", lectures));
    }

    static Map<String, Object> tray(int id, String title, String function, List<Object> products) {
        Map<String, Object> t = m("widget_id", id, "widget_sort_order", id, "widget_type", "tray", "widget_title", title,
            "widget_description", "", "widget_image_type", "course", "widget_image_name", "", "widget_display_mode", "horizontal",
            "widget_function", function, "widget_view_all", "0", "widget_link_id", "", "widget_link_type", "", "widget_link_webview", "");
        if (products != null) t.put("products", products);
        return t;
    }

    // trays/<svod>/<name>/<kind>[/<country>] and traysorder/<svod>/<page>: kinds home, limited, subject, format, collection,
    // moresubjects; the courses shown are those open to the access code <svod>.
    Reply trays(String r, Account a) {
        boolean order = r.startsWith("traysorder/");
        String[] seg = r.substring(order ? 11 : 6).split("/");
        String tier = seg[0], name = seg.length > 1 ? seg[1] : "home", kind = order || seg.length < 3 ? name : seg[2];
        List<Course> open = COURSES.stream().filter(c -> c.tiers.contains(tier)).collect(Collectors.toList());
        List<Object> trays = new ArrayList<>();
        if (kind.equals("home") || kind.equals("limited")) {
            if (a != null || order) {
                List<Object> cw = new ArrayList<>();
                if (a != null) for (Map<String, Object> e : entries(a, null, true, 20)) cw.add(product(lectureOrTrailer((String) e.get("lecture_id")).course(),
                    lectureOrTrailer((String) e.get("lecture_id")), cw.size() + 1, a));
                if (order || !cw.isEmpty()) trays.add(tray(1, "Continue Watching", "continue-watching", cw));
                List<Object> wl = new ArrayList<>();
                if (a != null) for (Map<String, Object> w : watchlists.getOrDefault(a.webUserId, List.of())) {
                    Lecture l = lecture(String.valueOf(w.get("item_id")));
                    wl.add(product(l != null ? l.course() : course(String.valueOf(w.get("item_id"))), l, wl.size() + 1, a));
                }
                if (order || !wl.isEmpty()) trays.add(tray(2, "My Watchlist", "watchlist", wl));
            }
            List<Object> recent = new ArrayList<>();
            for (int i = open.size() - 1; i >= 0; i--) recent.add(product(open.get(i), null, recent.size() + 1, a));
            trays.add(tray(3, "New Courses", "new", recent));
        }
        if (kind.equals("subject")) {
            List<Object> cs = new ArrayList<>(), ls = new ArrayList<>();
            for (Course c : open) if (c.subject.equals(name)) {
                cs.add(product(c, null, cs.size() + 1, a));
                for (Lecture l : c.lectures) ls.add(product(c, l, ls.size() + 1, a));
            }
            if (cs.isEmpty()) return err(404, "No such subject: " + name);
            trays.add(tray(10, "Courses", "subject", cs));
            trays.add(tray(11, "Lectures", "subject-lectures", ls));
            for (Object t : trays) ((Map<String, Object>) t).put("widget_display_mode", "trays"); // the subject screen's rows
        } else for (String[] s : SUBJECTS) {
            List<Object> cs = new ArrayList<>();
            for (Course c : open) if (c.subject.equals(s[0])) cs.add(product(c, null, cs.size() + 1, a));
            if (!cs.isEmpty()) trays.add(tray(10 + Arrays.asList(SUBJECTS).indexOf(s), s[1], "subject", cs));
        }
        if (order) for (Object t : trays) ((Map<?, ?>) t).remove("products");
        return ok(m("access_id", a != null && a.active() ? "1" : "0", "layout_page", kind, "widget_title", name,
            "widget_description", "", "trays", trays));
    }

    Reply search(Req q, String kind) {
        String[] words = q.p("q", "").toLowerCase().trim().split("\\s+");
        List<Object> hits = new ArrayList<>();
        for (Course c : COURSES) {
            String about = (c.name + " " + c.about + " " + c.prof[1] + " " + c.prof[2] + " " + c.subjectTitle()).toLowerCase();
            if (kind.startsWith("courses") && Arrays.stream(words).allMatch(about::contains)) hits.add(m("_id", c.id,
                "_source", m("sku", c.id, "name", c.name, "description", c.about, "course_limited_access", 0)));
            if (kind.startsWith("lectures")) for (Lecture l : c.lectures)
                if (Arrays.stream(words).allMatch((l.name() + " " + c.name).toLowerCase()::contains)) hits.add(m("_id", l.sku(),
                    "_source", m("sku", l.sku(), "name", l.name(), "lecture_course_id", c.id, "course_title", c.name,
                        "lecture_limited_access", 0, "lecture_index", String.valueOf(l.number()))));
        }
        if (kind.equals("professors")) for (String[] pr : PROFS)
            if (Arrays.stream(words).allMatch((pr[1] + " " + pr[2]).toLowerCase()::contains))
                hits.add(m("_id", pr[0], "_source", m("sku", pr[0], "name", pr[1] + " " + pr[2])));
        return ok(m("took", 1, "timed_out", false, "hits", m("total", m("value", hits.size(), "relation", "eq"), "hits", hits)));
    }

    // The framework's search services append "&q=<query>" to the search base, Lucene style: term AND NOT(sku:zv*) ... for
    // courses, "term" AND sku:zv* for lectures, "term*" AND (professor_first_name:*) for professors (URLEncoder: + is a space).
    Reply luceneSearch(Req q, String rest) {
        for (String kv : rest.split("&")) { int i = kv.indexOf('='); if (i > 0) q.q.put(kv.substring(0, i), kv.substring(i + 1)); }
        String query = q.p("q", ""), kind = query.contains("NOT(sku:zv*)") ? "courses" : query.contains("sku:zv*") ? "lectures"
            : query.contains("(professor_first_name:*)") ? "professors" : "courses";
        q.q.put("q", query.split(" AND ")[0].replaceAll("[\"*]", "").replace('+', ' '));
        return search(q, kind);
    }

    // ---- the user's watchlist and progress ----

    // Items carry format "program" (a course) or "lecture" (the app files a format holding a "p" under COURSES).
    Reply watchlist(Req q, Account a, String rest) {
        List<Map<String, Object>> list = watchlists.computeIfAbsent(a.webUserId, k -> Collections.synchronizedList(new ArrayList<>()));
        if (q.method.equals("DELETE")) {
            boolean gone = list.removeIf(w -> rest.equals(String.valueOf(w.get("id"))) || rest.equals(String.valueOf(w.get("item_id"))));
            return gone ? ok(true) : err(404, "No such watchlist item: " + rest);
        }
        if (q.method.equals("POST")) {
            Object key = find(parse(q.body), "product_id");
            Map<String, Object> item = liteItem(String.valueOf(key), a);
            if (item == null) return err(400, "No such product: " + key);
            for (Map<String, Object> w : list) if (w.get("item_id").equals(item.get("item_id"))) return ok(watchItem(w, a, 0));
            Map<String, Object> w = m("id", ids.getAndIncrement(), "item_id", item.get("item_id"), "created_at", Instant.now().toString());
            list.add(w);
            return ok(watchItem(w, a, list.size() - 1));
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> w : new ArrayList<>(list)) {
            Map<String, Object> item = watchItem(w, a, items.size());
            if (q.p("format", "").isEmpty() || q.p("format", "").equals(item.get("format"))) items.add(item);
        }
        return ok(m("items", items, "search_criteria", m("filter_groups", List.of(m("filters", List.of(
            m("condition_type", "eq", "field", "customer_id", "value", a.webUserId))))), "total_count", items.size()));
    }

    Map<String, Object> watchItem(Map<String, Object> w, Account a, int sequence) {
        Map<String, Object> item = liteItem(String.valueOf(w.get("item_id")), a);
        item.putAll(m("id", w.get("id"), "created_at", w.get("created_at"), "sequence", sequence));
        return item;
    }

    // Body of the app's progress or video-pixel post: lecture_id (or c9/v34), and progress in seconds or streamed_seconds.
    Reply saveProgress(Req q, Account a) {
        Object body = parse(q.body);
        Object key = Optional.ofNullable(find(body, "lecture_id")).orElse(Optional.ofNullable(find(body, "c9")).orElse(find(body, "v34")));
        Lecture l = lectureOrTrailer(String.valueOf(key));
        if (l == null) return err(400, "No such lecture: " + key);
        Object set = find(body, "progress"), streamed = find(body, "streamed_seconds");
        int at = set instanceof Number n ? n.intValue() : seconds(a, l) + (streamed instanceof Number s ? s.intValue() : 0);
        Map<String, Object> e = watched(a.webUserId, l, Math.max(0, Math.min(at, l.seconds())), Instant.now().toString());
        progress.computeIfAbsent(a.webUserId, k -> new ConcurrentHashMap<>()).put(l.sku(), e);
        return ok(e);
    }

    List<Map<String, Object>> entries(Account a, String courseId, boolean byCourse, int limit) {
        List<Map<String, Object>> all = new ArrayList<>(progress.getOrDefault(a.webUserId, Map.of()).values());
        all.sort(Comparator.comparing(e -> (String) e.get("updated_at"), Comparator.reverseOrder()));  // UTC, to the second
        Set<Object> seen = new HashSet<>();
        return all.stream().filter(e -> courseId == null || courseId.equals(e.get("course_id")))
            .filter(e -> !byCourse || seen.add(e.get("course_id"))).limit(limit).collect(Collectors.toList());
    }

    // ?course_id=<course id or sku> for one course; ?limit=N&group_by=course for the latest lecture of each course.
    Map<String, Object> progressList(Account a, Req q) {
        Course c = course(q.p("course_id", ""));
        String only = q.q.containsKey("course_id") ? (c == null ? q.p("course_id", "") : c.id) : null;
        List<Map<String, Object>> items = entries(a, only, q.p("group_by", "").equals("course"), Integer.parseInt(q.p("limit", "500")));
        return m("items", items, "total_count", items.size());
    }

    // ---- plans, registration and linking a purchases account ----

    // The plans on sale (store product id, name, months, price). GET app_plan?free_trial=Y|N answers them under
    // "subscription", worded for a free trial or not.
    static final String[][] PLANS = {{"teachcoplusmonthly", "Monthly", "1", "9.99"}, {"teachcoplusannual", "Annual", "12", "99.99"}};
    // Web user id -> the token of the purchases (course library) account linked to it; "" when none. The other seeded accounts
    // are linked to their own library (their bearer token); living@example.com and a registered account to none.
    final Map<String, String> tgcLinks = new ConcurrentHashMap<>(Map.of("100002", ""));

    Reply accountForms(Req q, String r, Account a) {
        if (r.equals("app_plan")) return ok(m("subscription", appPlans(q.p("free_trial", "N").equals("Y"))));
        if (r.equals("user/register")) return register(q);
        if (a == null) return err(401, "Sign in first: the bearer token is missing, unknown or expired.");
        if (r.equals("tgcLogout")) {
            tgcLinks.put(a.webUserId, "");
            return ok(m("errors", false, "message", "Your purchases account is unlinked."));
        }
        // tgcLogin: {"email","password"} of a purchases account, with the app account's bearer token.
        Object c = parse(q.body);
        Account owner = signIn(find(c, "email"), find(c, "password"));
        if (owner == null) return ok(m("errors", true, "message", "The purchases account email or password is incorrect."));
        String t = hex(24);
        sessions.put(t, new Session(owner, System.currentTimeMillis() + TOKEN_MS));
        tgcLinks.put(a.webUserId, t);
        return ok(m("errors", false, "message", "Your purchases account is linked.", "token", t, "sub_token", ""));
    }

    Map<String, Object> appPlans(boolean trial) {
        List<Object> plans = new ArrayList<>();
        for (String[] p : PLANS) {
            String per = p[2].equals("1") ? "month" : "year";
            plans.add(m("app_plan_name", p[1], "app_plan_subscription_months", p[2], "app_plan_display_order", plans.size() + 1,
                "app_plan_description", p[1] + " membership", "app_plan_tgcsubplan_name", "plus_" + p[1].toLowerCase(Locale.ROOT),
                "app_plan_price", p[3], "plan_app_store_id", p[0], "plan_display_name", p[1], "plan_price_display", "$" + p[3] + "/" + per,
                "plan_price_description", trial ? "7 days free, then $" + p[3] + " a " + per : "Billed every " + per,
                "plan_features", List.of("Every course in the library", "Watch offline on your phone"),
                "plan_button_text", (trial ? "Try " : "Join ") + p[1], "plan_disclaimer", List.of("Renews every " + per + " until cancelled.")));
        }
        return m("platform", "GooglePlay", "subscription_plans", "standard", "sign_up_button_text", trial ? "Start Free Trial" : "Subscribe",
            "plans", plans);
    }

    // POST user/register: the new account's fields signed in the Signature header (a preflight key's keyid, the app's
    // {"registration":{...}}) or as a JSON body ({"request":{...}}). An email already in use answers 400.
    Reply register(Req q) {
        Matcher s = SIG.matcher(String.valueOf(q.h("Signature")));
        Object body = s.find() && signingKeys.containsKey(s.group(1)) ? parse(decrypt(signingKeys.get(s.group(1)), s.group(2))) : parse(q.body);
        String email = String.valueOf(find(body, "email")).trim(), password = String.valueOf(find(body, "password"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 6)
            return err(400, "An email address and a password of six or more characters are needed.");
        Account a;
        synchronized (accounts) {
            if (accounts.stream().anyMatch(x -> x.email.equalsIgnoreCase(email))) return err(400, "An account already uses " + email + ".");
            a = new Account(email, password, String.valueOf(Optional.ofNullable(find(body, "first_name")).orElse("")),
                String.valueOf(Optional.ofNullable(find(body, "last_name")).orElse("")), String.valueOf(accounts.stream().mapToInt(x -> Integer.parseInt(x.webUserId)).max().orElse(100000) + 1), "registered", "plus");
            accounts.add(a);
        }
        tgcLinks.put(a.webUserId, "");
        return ok(m("message", "Registration successful", "web_user_id", a.webUserId, "email", a.email));
    }

    // The course library's ForgotPassword mutation (graphql, no token): the status tells whether it knows the email.
    Reply mdlForgotPassword(Req q) {
        Object email = find(parse(q.body), "email");
        boolean known = accounts.stream().anyMatch(x -> x.email.equalsIgnoreCase(String.valueOf(email)));
        return ok(m("data", m("forgotPassword", m("__typename", "ForgotPasswordOutput",
            "status", known ? "password_reset_link_sent" : "customer_not_found"))));
    }

    // ---- catalogue links: view-all, the collection jumbotron, continue-watching removal ----

    { progress.put("100005", new ConcurrentHashMap<>(Map.of(
        "ZV1002-L02", watched("100005", lecture("ZV1002-L02"), 600, "2025-03-01T10:00:00Z"),
        "ZV2002-L01", watched("100005", lecture("ZV2002-L01"), 300, "2025-02-27T18:30:00Z")))); }

    // A progress entry; lecture_sku, last_watched and the names are what continue watching reads. Both times are UTC, to the
    // second ("yyyy-MM-dd HH:mm:ss"), as the app parses them (continue watching, the course page's lecture list).
    static Map<String, Object> watched(String user, Lecture l, int at, String when) {
        return m("id", l.sku(), "webuser_id", user, "course_id", l.course().id, "lecture_id", l.sku(), "lecture_sku", l.sku(),
            "progress", at, "updated_at", when.substring(0, 19).replace('T', ' '), "last_watched", when.substring(0, 19).replace('T', ' '), "product_name", l.name(),
            "lecture_number", String.valueOf(l.number()), "course_name", l.course().name, "course_image_name", l.course().id + ".png");
    }

    // POST {"course_id"}: the course leaves the account's continue watching (its lectures' progress is dropped).
    Reply removeProgress(Req q, Account a) {
        Course c = course(String.valueOf(find(parse(q.body), "course_id")));
        if (c == null) return err(400, "No such course: " + find(parse(q.body), "course_id"));
        progress.getOrDefault(a.webUserId, new HashMap<>()).values().removeIf(e -> c.id.equals(e.get("course_id")));
        return ok(true);
    }

    // The home page opens with a jumbotron linking to the "all" collection, a format page with one to "more subjects"; on the
    // other pages (subject, format, collection and their child pages) each course tray is a row with a "View all" to the
    // page of its subject.
    @SuppressWarnings("unchecked")
    static Reply linkTrays(Reply r, String path) {
        Map<String, Object> page = (Map<String, Object>) parse(new String(r.body(), StandardCharsets.UTF_8));
        if (r.code() != 200 || page == null) return r;
        List<Object> trays = (List<Object>) page.get("trays");
        String kind = String.valueOf(page.get("layout_page")), name = String.valueOf(page.get("widget_title"));
        if (kind.equals("home")) {
            Map<String, Object> jumbo = tray(0, "All Courses", "", null);
            jumbo.putAll(m("widget_image_name", "collection-all.png", "widget_link_type", "collection", "widget_link_id", "all/collection"));
            trays.add(0, jumbo);
        } else if (!kind.equals("limited")) for (Object t : trays) {
            Map<String, Object> tray = (Map<String, Object>) t;
            List<Object> ps = (List<Object>) tray.getOrDefault("products", List.of());
            Course c = ps.isEmpty() ? null : course(String.valueOf(((Map<String, Object>) ps.get(0)).get("course_id")));
            tray.putAll(m("widget_function", "", "widget_display_mode", "trays",
                "widget_view_all", kind.equals("subject") ? name : c == null ? "" : c.subject));
        }
        if (kind.equals("format")) {  // a format page opens with a jumbotron to "more subjects"
            Map<String, Object> jumbo = tray(0, "More Subjects", "Jumbotron", List.of());
            jumbo.putAll(m("widget_image_name", "more-subjects.png", "widget_link_type", "subject", "widget_link_id", "moresubjects/subject"));
            trays.add(0, jumbo);
        }
        return ok(page);
    }

    // ---- a course taught by two professors (the course page's overview lists both) ----

    static final Map<String, String> CO_TEACHERS = Map.of("1001", "903");  // course id -> its second professor's id

    static List<Object> professorIds(Course c) {
        List<Object> ids = new ArrayList<>(List.of(m("professor_product_id", c.prof[0])));
        if (CO_TEACHERS.containsKey(c.id)) ids.add(m("professor_product_id", CO_TEACHERS.get(c.id)));
        return ids;
    }

    // ---- Home: the recommendation trays (GraphQL getPersonalrec / getCohortrec) and the limited home's free lectures ----

    // Config Recommendations.personal_1 / cohort_1: the widget ids of Home's two recommendation trays, their endpoint and the
    // API key (query_id) the app sends as x-api-key.
    static final String PERSONAL_REC = "20", COHORT_REC = "21", REC_KEY = "standin-recommendations";

    static Map<String, Object> homeRecConfig(String base, String widget) {
        return m("widget_id", widget, "endpoint", base + "recommendations", "query_id", REC_KEY, "enabled", true, "page", "home",
            "widget_image_type", "course", "widget_sort_order", widget.equals(PERSONAL_REC) ? "2" : "4");
    }

    // The home page and its tray order list the two recommendation trays, the personal one after continue watching, the
    // cohort one after the new courses (their courses come from the recommendation service); the limited home (a user without a subscription) opens with one free lecture of each course.
    @SuppressWarnings("unchecked")
    Reply homePage(String r, Account a) {
        Reply page = linkTrays(trays(r, a), r);
        Map<String, Object> p = (Map<String, Object>) parse(new String(page.body(), StandardCharsets.UTF_8));
        if (page.code() != 200 || p == null) return page;
        List<Object> trays = (List<Object>) p.get("trays");
        if (p.get("layout_page").equals("home")) for (String w : List.of(PERSONAL_REC, COHORT_REC)) {
            Map<String, Object> t = tray(Integer.parseInt(w), "Recommended", "recommendation", null);
            t.put("widget_sort_order", Integer.parseInt((String) homeRecConfig("", w).get("widget_sort_order")));
            trays.add(t);
        } else {
            List<Object> free = new ArrayList<>();
            for (Course c : COURSES) for (Lecture l : c.lectures) if (l.number() == 1 && c.tiers.contains(r.split("/")[1])) {
                Map<String, Object> f = product(c, l, free.size() + 1, a);
                f.put("lecture_limited_access", 1);
                free.add(f);
            }
            Map<String, Object> t = tray(4, "Watch Free", "free", r.startsWith("traysorder/") ? null : free);
            t.put("widget_sort_order", 0);
            trays.add(0, t);
        }
        return ok(p);
    }

    // POST {"query","variables":{"uuid": a web user id,"widget_id"}} with x-api-key. getPersonalrec: the courses open to the
    // account's plan that it has not watched, of the subjects it watched (the latest watched first), titled after the course
    // it watched last (none while it has watched nothing). getCohortrec: the courses open to its plan that it has not
    // watched, those that most accounts of the same plan are watching first.
    Reply homeRec(Req q) {
        if (!REC_KEY.equals(q.h("x-api-key"))) return err(403, "Unknown API key.");
        Map<?, ?> v = parse(q.body) instanceof Map<?, ?> mp && mp.get("variables") instanceof Map<?, ?> vm ? vm : Map.of();
        boolean personal = q.body.contains("getPersonalrec");
        Account a = accounts.stream().filter(x -> x.webUserId.equals(String.valueOf(v.get("uuid")))).findFirst().orElse(null);
        if (a == null) return ok(m("data", null, "errors", List.of(m("message", "No such user: " + v.get("uuid")))));
        List<String> seen = entries(a, null, true, 500).stream().map(e -> (String) e.get("course_id")).collect(Collectors.toList());
        List<Course> rec = COURSES.stream().filter(c -> c.tiers.contains(a.code) && !seen.contains(c.id)).collect(Collectors.toList());
        String title;
        if (personal) {
            List<String> subjects = seen.stream().map(id -> course(id).subject).distinct().collect(Collectors.toList());
            rec.removeIf(c -> !subjects.contains(c.subject));
            rec.sort(Comparator.comparingInt(c -> subjects.indexOf(c.subject)));
            title = seen.isEmpty() ? "Recommended for You" : "Because You Watched " + course(seen.get(0)).name;
        } else {
            Map<String, Long> watching = accounts.stream().filter(x -> x.code.equals(a.code) && x != a)
                .flatMap(x -> entries(x, null, true, 500).stream()).collect(Collectors.groupingBy(e -> (String) e.get("course_id"), Collectors.counting()));
            rec.sort(Comparator.comparingLong(c -> -watching.getOrDefault(c.id, 0L)));
            title = "Popular with " + a.code.substring(0, 1).toUpperCase(Locale.ROOT) + a.code.substring(1) + " Members";
        }
        List<Object> courses = new ArrayList<>();
        for (Course c : rec) courses.add(product(c, null, courses.size() + 1, a));
        return ok(m("data", m(personal ? "getPersonalrec" : "getCohortrec", m("widget_id", v.get("widget_id"), "widget_title", title,
            "courses", courses))));
    }

    // ---- JSON (hand-written writer and reader) ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String toJson(Object o) { StringBuilder b = new StringBuilder(); write(b, o); return b.toString(); }

    static void write(StringBuilder b, Object o) {
        if (o == null || o instanceof Number || o instanceof Boolean) b.append(o);
        else if (o instanceof Map<?, ?> mp) {
            b.append('{');
            for (Map.Entry<?, ?> e : mp.entrySet()) {
                if (b.charAt(b.length() - 1) != '{') b.append(',');
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
        } else if (o instanceof Collection<?> c) {
            b.append('[');
            for (Object v : c) { if (b.charAt(b.length() - 1) != '[') b.append(','); write(b, v); }
            b.append(']');
        } else {
            b.append('"');
            for (char ch : o.toString().toCharArray()) {
                if (ch == '"' || ch == '\\') b.append('\\').append(ch);
                else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                else b.append(ch);
            }
            b.append('"');
        }
    }

    // Parses JSON into maps, lists, strings, numbers (Integer when whole), booleans and null; null when malformed.
    static Object parse(String s) {
        if (s == null) return null;
        try {
            return new Object() {
                int i;
                void ws() { while (i < s.length() && s.charAt(i) <= ' ') i++; }
                Object value() {
                    ws();
                    char c = s.charAt(i);
                    if (c == '{') {
                        Map<String, Object> r = new LinkedHashMap<>();
                        i++; ws();
                        if (s.charAt(i) == '}') { i++; return r; }
                        do { String k = (String) value(); ws(); i++; r.put(k, value()); ws(); } while (s.charAt(i++) == ',');
                        return r;
                    }
                    if (c == '[') {
                        List<Object> r = new ArrayList<>();
                        i++; ws();
                        if (s.charAt(i) == ']') { i++; return r; }
                        do { r.add(value()); ws(); } while (s.charAt(i++) == ',');
                        return r;
                    }
                    if (c == '"') {
                        StringBuilder b = new StringBuilder();
                        for (i++; s.charAt(i) != '"'; i++) {
                            char ch = s.charAt(i);
                            if (ch != '\\') { b.append(ch); continue; }
                            ch = s.charAt(++i);
                            if (ch == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                            else b.append(ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch);
                        }
                        i++;
                        return b.toString();
                    }
                    int start = i;
                    while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
                    String t = s.substring(start, i);
                    if (t.equals("true") || t.equals("false")) return Boolean.valueOf(t);
                    if (t.equals("null")) return null;
                    double d = Double.parseDouble(t);
                    return d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : (Object) d;
                }
            }.value();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // First plain (non-object, non-array) value under key k, searching depth-first.
    static Object find(Object o, String k) {
        if (o instanceof Map<?, ?> mp) {
            Object v = mp.get(k);
            if (v != null && !(v instanceof Map) && !(v instanceof List)) return v;
            for (Object c : mp.values()) { Object r = find(c, k); if (r != null) return r; }
        } else if (o instanceof List<?> l) for (Object c : l) { Object r = find(c, k); if (r != null) return r; }
        return null;
    }

    // ---- crypto and generated files ----

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

    static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        return c;
    }

    static String encrypt(String key, String text) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            byte[] ct = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(16 + ct.length).put(iv).put(ct).array());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String key, String value) {
        try {
            byte[] all = Base64.getMimeDecoder().decode(value);
            byte[] pt = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(all, 16)).doFinal(all, 16, all.length - 16);
            return new String(pt, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // A 64x64 SVG icon (the app builds subject and format icon URLs from their names): a circle coloured from the file
    // name, with the name's first letter.
    static byte[] svg(String name) {
        String n = name.replaceFirst(".*/", "").replaceFirst("\\.svg$", "");
        return ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"64\" height=\"64\"><circle cx=\"32\" cy=\"32\" r=\"30\" fill=\""
            + String.format("#%06X", n.hashCode() & 0xFFFFFF) + "\"/><text x=\"32\" y=\"42\" font-size=\"28\" text-anchor=\"middle\" fill=\"#FFFFFF\">"
            + n.substring(0, 1).toUpperCase(Locale.ROOT) + "</text></svg>").getBytes(StandardCharsets.UTF_8);
    }

    // A 160x90 PNG of one plain colour: a course's images (images/[<folders>/]<course id>[/-...]) share the colour of
    // pngColor(id), any other image takes that of its path.
    static byte[] png(String name) throws IOException {
        Matcher c = Pattern.compile("images/(?:\\D[^/]*/)*(\\d+)\\b.*").matcher(name);
        int rgb = pngColor(c.matches() ? c.group(1) : name);
        BufferedImage im = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 90; y++) for (int x = 0; x < 160; x++) im.setRGB(x, y, rgb);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(im, "png", o);
        return o.toByteArray();
    }

    public static int pngColor(String key) { return (key.hashCode() * 0x9E3779B1 | 0x202020) & 0xFFFFFF; }

    // A mono 8 kHz 16-bit WAV tone whose pitch comes from the name.
    static byte[] wav(String name, int seconds) {
        int rate = 8000, n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
            .putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * n);
        double f = 220 + Math.floorMod(name.hashCode(), 440);
        for (int i = 0; i < n; i++) b.putShort((short) (3000 * Math.sin(2 * Math.PI * f * i / rate)));
        return b.array();
    }

    // A PDF with one page per line, each headed by the title (ASCII text, Helvetica).
    static byte[] pdf(String title, List<String> lines) {
        List<String> objs = new ArrayList<>(List.of("<< /Type /Catalog /Pages 2 0 R >>", "",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"));
        StringBuilder kids = new StringBuilder();
        for (String line : lines) {
            String text = "BT /F1 20 Tf 72 720 Td (" + pdfText(title) + ") Tj /F1 14 Tf 0 -36 Td (" + pdfText(line) + ") Tj ET";
            kids.append(objs.size() + 1).append(" 0 R ");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                + (objs.size() + 2) + " 0 R >>");
            objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        objs.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + lines.size() + " >>");
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int k = 0; k < objs.size(); k++) {
            offsets.add(b.length());
            b.append(k + 1).append(" 0 obj\n").append(objs.get(k)).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format("%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static String pdfText(String s) { return s.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"); }

    // ---- the push and in-app message SDK's web service (sm/), the analytics tracking server, config fetches ----
    // The SDK signs each call "Authorization: bearer <JWT>", HS256 over its private key, claims iss (its client id), url (the
    // URL called) and method: this platform knows one client, SM_CLIENT_ID with SM_PRIVATE_KEY. POST sm/Devices/Register
    // (set-info) registers the device (or updates the one its DeviceID names) and answers its Id; POST sm/Events/<device>
    // takes its events (user login and register, push received and opened, ...); GET sm/IAM/<device> lists its in-app
    // messages (one). GET /admin/sm lists the devices and every call received; GET /admin/sm/push?token=<push token>
    // [&display=1 in the app|0 notification only] gives the push data this platform has a push service deliver to that
    // device for its in-app message (404 when no device registered that token). Tracking server (the config's
    // Analytics.analytics_url, <base>b/ss/<report suite>/; the analytics library posts its hits below b/ss/ and asks /id for
    // a visitor id): GET /admin/analytics lists each hit's path and tags (the query's and a form body's). GET /admin/config
    // counts the config file fetches.
    public static final String SM_CLIENT_ID = "standin-sm-client", SM_PRIVATE_KEY = "standin-sm-private-key";
    final Map<String, Map<?, ?>> smDevices = new ConcurrentHashMap<>();
    final List<Map<String, Object>> smCalls = new java.util.concurrent.CopyOnWriteArrayList<>(),
        hits = new java.util.concurrent.CopyOnWriteArrayList<>();
    final AtomicInteger configFetches = new AtomicInteger();

    Reply sdk(Req q, String p) throws Exception {
        if (!signedBySdk(q)) return json(401, m("description", "The call is not signed with a known client's key."));
        if (!((q.body.isBlank() ? m() : parse(q.body)) instanceof Map<?, ?> body))
            return json(400, m("description", "The body is not a JSON object."));
        String device = p.replaceFirst("^\\w+/", "");
        if (p.equals("Devices/Register")) {
            device = String.valueOf(body.get("DeviceID"));
            if (!smDevices.containsKey(device)) device = "device-" + hex(6);
            smDevices.put(device, body);
        } else if (!smDevices.containsKey(device)) return json(404, m("description", "No such device: " + device));
        smCalls.add(m("method", q.method, "service", p.replaceFirst("/.*", ""), "device", device, "body", body));
        System.out.println("stand-in: SDK " + q.method + " " + p + " " + toJson(body));
        if (p.equals("Devices/Register")) return ok(m("Id", device));
        if (p.startsWith("Events/")) return ok(m("received", smCalls.size()));
        if (p.startsWith("IAM/")) return ok(List.of(inAppMessage()));
        return json(404, m("description", "No such service: " + p));
    }

    Map<String, Object> inAppMessage() {
        return m("id", "welcome-1", "title", "Welcome aboard", "body", "New courses arrive every week: see what is new on Home.",
            "type", 0, "creation", System.currentTimeMillis() - 3_600_000L, "expiration", System.currentTimeMillis() + 30 * 86_400_000L);
    }

    boolean signedBySdk(Req q) throws Exception {
        String a = String.valueOf(q.h("Authorization"));
        String[] t = a.toLowerCase(Locale.ROOT).startsWith("bearer ") ? a.substring(7).trim().split("\\.") : new String[0];
        if (t.length != 3) return false;
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SM_PRIVATE_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] sig = mac.doFinal((t[0] + "." + t[1]).getBytes(StandardCharsets.UTF_8));
        Object claims = parse(new String(Base64.getUrlDecoder().decode(t[1]), StandardCharsets.UTF_8));
        return MessageDigest.isEqual(sig, Base64.getUrlDecoder().decode(t[2])) && SM_CLIENT_ID.equals(find(claims, "iss"))
            && (q.base + q.path).equals(find(claims, "url")) && q.method.equals(find(claims, "method"));
    }

    int hit(Req q) {
        Map<String, String> tags = new LinkedHashMap<>(q.q);
        if (q.body.contains("=")) for (String kv : q.body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) tags.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        hits.add(m("method", q.method, "path", q.path, "tags", tags));
        System.out.println("stand-in: analytics " + q.method + " " + q.path + " " + tags.getOrDefault("pev2", tags.getOrDefault("pageName", "")));
        return analytics.incrementAndGet();
    }

    Reply sdkAdmin(Req q) {
        if (q.path.equals("admin/analytics")) return ok(m("hits", hits));
        if (q.path.equals("admin/config")) return ok(m("fetches", configFetches.get()));
        if (q.path.equals("admin/sm")) return ok(m("devices", smDevices, "calls", smCalls));
        if (!q.path.equals("admin/sm/push")) return err(404, "No such admin endpoint: " + q.path);
        String token = q.p("token", "");
        if (token.isEmpty() || smDevices.values().stream().noneMatch(d -> token.equals(d.get("DeviceToken"))))
            return err(404, "No device registered the push token " + token);
        Map<String, Object> iam = inAppMessage();
        return ok(m("aps", m("alert", m("title", iam.get("title"), "body", iam.get("body"))), "sm", iam,
            "pushType", q.p("display", "1")));
    }

    // ---- account deletion (the app's "delete my data"); the Google Play subscriber (My Account's upgrade) ----

    static final String PLAY_USER = "100004";

    // POST rest/V1/user/delete {"web_user_id","platform","alt_id","guid"}: removes that account with its sessions, watchlist
    // and progress; 404 {"message"} when no account has that web user id, 400 when a field is missing.
    Reply deleteUser(Req q) {
        Object b = parse(q.body), id = find(b, "web_user_id");
        if (!q.method.equals("POST")) return err(405, "Use POST.");
        if (id == null || find(b, "platform") == null || find(b, "guid") == null) return err(400, "web_user_id, platform and guid are required.");
        Account a = accounts.stream().filter(x -> x.webUserId.equals(String.valueOf(id))).findFirst().orElse(null);
        if (a == null) return err(404, "No account has the web user id " + id + ".");
        accounts.remove(a);
        sessions.values().removeIf(s -> s.account == a);
        watchlists.remove(a.webUserId);
        progress.remove(a.webUserId);
        return ok(m("message", "The account " + a.email + " and its data were deleted."));
    }

    // ---- the player ----

    final Set<String> positioned = ConcurrentHashMap.newKeySet(); // web user id/lecture sku the player posted a position for

    // A position posted to the lecture progress service: where the user left off.
    Reply position(Req q, Account a) {
        Reply r = saveProgress(q, a);
        Lecture l = lectureOrTrailer(String.valueOf(find(parse(q.body), "lecture_id")));
        if (l != null && r.code == 200) positioned.add(a.webUserId + "/" + l.sku());
        if (l != null && r.code == 200) progress.get(a.webUserId).get(l.sku()).put("lecture_sku", l.sku());  // continue watching reads it
        return r;
    }

    // The video pixel (streamed seconds) moves a lecture's progress only while the player has posted no position for it.
    Reply pixel(Req q, Account a) {
        Lecture l = lectureOrTrailer(String.valueOf(Optional.ofNullable(find(parse(q.body), "lecture_id")).orElse(find(parse(q.body), "c9"))));
        Map<String, Object> e = l == null ? null : progress.getOrDefault(a.webUserId, Map.of()).get(l.sku());
        return e != null && positioned.contains(a.webUserId + "/" + l.sku()) ? ok(e) : saveProgress(q, a);
    }

    // Each course's trailer: lecture 0 of its lecture list (the course page's "Trailer" row, the player's first row),
    // named by the course id, as the app plays a trailer (<stream base><lecture_sku>), reads course_video_filename and posts
    // its progress and pixel (lecture_id = the course id; continue watching shows it as the program's trailer). Its media
    // and progress are served like a lecture's; it is no lecture of search, the subject trays or the guidebook.
    static Lecture trailer(Course c) { return new Lecture(c, 0, c.name); }

    // A lecture by sku or Magento id, or a trailer by its course id.
    static Lecture lectureOrTrailer(String key) {
        Lecture l = lecture(key);
        return l != null ? l : COURSES.stream().filter(c -> c.id.equals(key)).findFirst().map(StandInServer::trailer).orElse(null);
    }

    static List<Lecture> withTrailer(Course c) {
        List<Lecture> all = new ArrayList<>(List.of(trailer(c)));
        all.addAll(c.lectures);
        return all;
    }
}
