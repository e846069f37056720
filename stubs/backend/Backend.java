/*
 * Backend stand-in (not the real server): a small HTTP server on the JDK's own
 * com.sun.net.httpserver, bound to 127.0.0.1 at a free port inside the calling JVM. It serves the
 * loan app's config document at CONFIG_PATH, answers every request key under /api/<key> with the
 * envelope {code, message, data} built by Api from the request and the Store, and serves the plain
 * pages and images the config names. SMS codes it "sends" are logged and readable via lastSms().
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

public class Backend implements HttpHandler {

    public static final String CONFIG_PATH = "/credit/web/credit-app/config";
    static final long SESSION_TTL = 30 * 60 * 1000L;

    static final Store store = new Store();
    private static final List<String> smsLog = new ArrayList<>();
    private static final Random random = new Random();
    private static HttpServer server;
    private static String base;

    /**
     * Starts the stand-in once per JVM and returns its base address, e.g. http://127.0.0.1:40123
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", new Backend());
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }
            }));
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return base;
    }

    /**
     * The address to put into the app's selectUrl setting
     */
    public static String configUrl() {
        return start() + CONFIG_PATH;
    }

    /**
     * The last SMS code sent to this phone, or null
     */
    public static String lastSms(String phone) {
        synchronized (store) {
            for (int i = smsLog.size() - 1; i >= 0; i--) {
                String[] line = smsLog.get(i).split(" ");
                if (line[0].equals(phone)) return line[2];
            }
            return null;
        }
    }

    /**
     * A registered, identity-verified user; tradePassword may be null
     */
    public static void seedUser(String phone, String password, String tradePassword) {
        synchronized (store) {
            Store.User u = store.users.get(phone);
            if (u == null) u = store.register(phone, password);
            u.password = password;
            u.tradePassword = tradePassword;
            u.realname = "测试用户" + phone.substring(phone.length() - 4);
            u.idCard = "11010119900101" + phone.substring(phone.length() - 4);
        }
    }

    /**
     * Completes the seeded user's certification: emergency contact, a main bank card, credit authorization, deposit account
     */
    public static void certify(String phone) {
        synchronized (store) {
            Store.User u = store.users.get(phone);
            u.contactType = "1";
            u.contactName = "联系人";
            u.contactMobile = "13900000000";
            u.zhima = true;
            u.deposit = true;
            if (u.mainCard() == null) {
                Store.Card c = new Store.Card();
                c.id = ++store.seq;
                c.bankId = 1;
                c.cardNo = "622202" + phone;
                c.phone = phone;
                c.main = true;
                u.cards.add(c);
            }
        }
    }

    static String sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(phone + "|" + purpose, code);
        smsLog.add(phone + " " + purpose + " " + code);
        System.out.println("[backend stand-in] SMS to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    static String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
    }

    /**
     * One request: its parameters, the caller's session and the cookie to set in reply
     */
    static class Call {
        final Map<String, String> p;
        final String base;
        String token, setCookie, message = "成功";

        Call(Map<String, String> p, String token, String base) {
            this.p = p;
            this.token = token;
            this.base = base;
        }

        String p(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key, String message) {
            String v = p(key);
            if (v.isEmpty()) throw new Fail(1, message);
            return v;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Store.User userOrNull() {
            String phone = token == null ? null : store.sessions.get(token);
            Long seen = token == null ? null : store.sessionSeen.get(token);
            if (phone == null || seen == null || System.currentTimeMillis() - seen > SESSION_TTL) return null;
            store.sessionSeen.put(token, System.currentTimeMillis());
            return store.users.get(phone);
        }

        Store.User user() {
            Store.User u = userOrNull();
            if (u == null) throw new Fail(-2, "登录状态已过期,请重新登录");
            return u;
        }

        void login(Store.User u) {
            token = newToken();
            store.sessions.put(token, u.phone);
            store.sessionSeen.put(token, System.currentTimeMillis());
            setCookie = "SESSIONID=" + token + "; Path=/";
        }

        void logout() {
            if (token != null) {
                store.sessions.remove(token);
                store.sessionSeen.remove(token);
            }
            setCookie = "SESSIONID=; Max-Age=0; Path=/";
        }

        String url(String path) {
            return base + path;
        }
    }

    static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(ex.getRequestMethod()) && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                InputStream in = ex.getRequestBody();
                if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                params.putAll(form(new String(read(in), StandardCharsets.UTF_8)));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                params.putAll(multipart(read(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9)));
            }
            String token = cookie(ex.getRequestHeaders().getFirst("Cookie"));
            if (token == null) token = params.get("sessionid");
            Call call = new Call(params, token, base);
            if (path.equals(CONFIG_PATH) || path.startsWith("/api/")) {
                String key = path.equals(CONFIG_PATH) ? "config" : path.substring(5);
                JSONObject env = new JSONObject(true);
                synchronized (store) {
                    try {
                        Object data = Api.handle(key, call);
                        env.put("code", 0);
                        env.put("message", call.message);
                        env.put("data", data);
                    } catch (Fail f) {
                        env.put("code", f.code);
                        env.put("message", f.getMessage());
                        env.put("data", f.data);
                    }
                }
                if (call.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", call.setCookie);
                send(ex, 200, "application/json;charset=utf-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>%1$s</title></head><body><h3>%1$s</h3>%2$s</body></html>";
                String name = path.substring(6);
                String body = "";
                if (name.equals("repay")) {
                    body = "<form method=\"post\" action=\"" + base + "/api/creditLoanApplyLoan\"><input type=\"hidden\" name=\"repay_id\" value=\""
                            + call.p("repay_id").replaceAll("[^A-Za-z0-9-]", "") + "\"><button>立即还款</button></form>";
                } else if (name.equals("identity")) {
                    body = "<form method=\"post\" action=\"" + base + "/api/creditCardSavePersonInfo\">姓名<input name=\"realname\">身份证号<input name=\"id_card\"><button>提交</button></form>";
                }
                String title = Api.PAGES.containsKey(name) ? Api.PAGES.get(name) : name;
                send(ex, 200, "text/html;charset=utf-8", String.format(html, title, body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
                for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                send(ex, 200, "image/png", out.toByteArray());
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /**
     * Form fields of a multipart body; a file field holds its file name and size
     */
    private static Map<String, String> multipart(byte[] body, String boundary) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (head < 0 || !m.find()) continue;
            String value = part.substring(head + 4, part.length() - 2);
            map.put(m.group(1), m.group(3) == null ? new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)
                    : m.group(3) + " (" + value.length() + " bytes)");
        }
        return map;
    }

    private static String cookie(String header) {
        if (header == null) return null;
        Map<String, String> cookies = new HashMap<>();
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
        }
        String v = cookies.get("SESSIONID");
        return v == null || v.isEmpty() ? null : v;
    }
}
