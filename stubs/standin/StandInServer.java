/*
 * STAND-IN: the app's backend (AppConfig.apiUrl) and its payment gateway (AppConfig.paymentsUrl)
 * cannot be had here. This is one small in-process HTTPS server on 127.0.0.1 for the tests and the
 * start. It makes a self-signed key with the JDK's keytool and trusts it in this JVM only, keeps
 * its state in memory and computes each answer from the request. Payments answer unpaid: an order
 * stays "pending" until a test's own call to markOrder.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import common.AppConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StandInServer {
    /** name, open time, close time */
    static final String[][] MARKETS = {{"Main Day", "10:00", "12:00"}, {"Time Bazar", "13:00", "14:00"}, {"Kalyan Night", "21:00", "23:30"}};

    public static final class Account {
        public final String session;
        public final String mobile;
        public String name = "";
        public String email = "";
        public int wallet;
        public boolean bonusClaimed;
        public final List<JSONObject> bids = new ArrayList<>();
        public final List<JSONObject> deposits = new ArrayList<>();
        public final List<JSONObject> withdraws = new ArrayList<>();

        Account(String session, String mobile) {
            this.session = session;
            this.mobile = mobile;
        }
    }

    public static final class Order {
        public final String id;
        public final Account account;
        public final int amount;
        public final boolean bonus;
        public String status = "pending";

        Order(String id, Account account, int amount, boolean bonus) {
            this.id = id;
            this.account = account;
            this.amount = amount;
            this.bonus = bonus;
        }
    }

    public static final class Chat {
        public final String id;
        public final String name;
        public final String userId;
        public String lastMessage;
        public boolean unread;
        public final List<JSONObject> messages = new ArrayList<>();

        Chat(String id, String name, String userId, String lastMessage, boolean unread) {
            this.id = id;
            this.name = name;
            this.userId = userId;
            this.lastMessage = lastMessage;
            this.unread = unread;
        }
    }

    private static StandInServer running;

    public final String base;
    public boolean welcomeBonusEnabled = true;
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final Map<String, Chat> chats = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    /** Starts the server once and points AppConfig at it. */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            running = new StandInServer();
        }
        AppConfig.apiUrl = running.base + "/api2";
        AppConfig.paymentsUrl = running.base + "/payments";
        return running;
    }

    private StandInServer() throws Exception {
        Path keyFile = Files.createTempDirectory("standin").resolve("key.p12");
        char[] password = "standin".toCharArray();
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keyFile.toString(), "-storepass", "standin", "-keypass", "standin").inheritIO().start().waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile.toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("standin", keys.getCertificate("standin"));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> host.equals("127.0.0.1"));
        base = "https://127.0.0.1:" + server.getAddress().getPort();
        chats.put("1", new Chat("1", "Support", "101", "How can we help?", true));
        chats.put("2", new Chat("2", "Payments desk", "102", "Your deposit is credited", false));
        chats.put("3", new Chat("3", "Results desk", "103", "Results at 12:00", false));
    }

    public Account account(String session, String mobile) {
        Account account = new Account(session, mobile);
        accounts.put(session, account);
        return account;
    }

    public Order newOrder(Account account, int amount, boolean bonus) {
        Order order = new Order("ORD" + ids.incrementAndGet(), account, amount, bonus);
        orders.put(order.id, order);
        return order;
    }

    /** A test's own call: the payment of the order succeeded or failed. Success credits the wallet. */
    public void markOrder(String id, String status) {
        Order order = orders.get(id);
        order.status = status;
        if (status.equals("success")) {
            order.account.wallet += order.amount + (order.bonus ? 100 : 0);
            order.account.bonusClaimed |= order.bonus;
            order.account.deposits.add(new JSONObject(Map.of("date", LocalDate.now().toString(),
                    "remark", order.bonus ? "Welcome bonus deposit" : "Deposit", "amount", String.valueOf(order.amount))));
        }
    }

    private void handle(HttpExchange exchange) {
        try (exchange) {
            byte[] body;
            try {
                Object answer = route(exchange);
                body = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().putIfAbsent("Content-Type", List.of("application/json; charset=utf-8"));
                exchange.sendResponseHeaders(200, body.length);
            } catch (Exception e) {
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(e instanceof IllegalArgumentException ? 404 : 500, body.length);
            }
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Object route(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new HashMap<>();
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String session = form.getOrDefault("session", exchange.getRequestHeaders().getFirst("session"));
        Account account = session == null ? null : accounts.get(session);
        JSONObject out = new JSONObject();
        if (path.equals("/payments/check-deposit-status") || path.equals("/api2/check-welcome-bonus-deposit-status")) {
            Order order = orders.get(String.valueOf(form.get("order_id")));
            return out.put("status", order != null && order.account.mobile.equals(form.get("mobile")) ? order.status : "not_found");
        }
        if (!path.startsWith("/api2/")) {
            throw new IllegalArgumentException(path);
        }
        String[] parts = path.substring(6).split("/", 3);
        String today = LocalDate.now().toString();
        switch (parts[0]) {
            case "markets": {
                LocalTime now = LocalTime.now();
                for (String[] market : MARKETS) {
                    out.append("markets", market[0]).append("open_time", market[1]).append("close_time", market[2])
                            .append("is_open", now.isBefore(LocalTime.parse(market[1])) ? "1" : "0")
                            .append("is_close", now.isBefore(LocalTime.parse(market[2])) ? "1" : "0");
                }
                return out;
            }
            case "results": {
                // parts: results, panel, name. Each day's panel is derived from the market and the date.
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                // The app form-encodes the name into the path: decode the raw path, so that "+" reads as a space.
                String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().split("/", 5)[4], "UTF-8");
                StringBuilder page = new StringBuilder("<html><body><h1>" + name.replace("<", "&lt;") + "</h1><table>");
                for (int day = 6; day >= 0; day--) {
                    String date = LocalDate.now().minusDays(day).toString();
                    page.append("<tr><td>").append(date).append("</td><td>")
                            .append(String.format("%03d", Math.floorMod((name + date).hashCode(), 1000))).append("</td></tr>");
                }
                return page.append("</table></body></html>");
            }
            case "qr": {
                // A 21x21 pattern taken from the order id's hash, 8 pixels a module.
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                BufferedImage image = new BufferedImage(168, 168, BufferedImage.TYPE_INT_RGB);
                long bits = parts[1].hashCode() * 0x9E3779B97F4A7C15L;
                for (int x = 0; x < 168; x++) {
                    for (int y = 0; y < 168; y++) {
                        image.setRGB(x, y, (bits >>> ((x / 8 * 21 + y / 8) % 64) & 1) == 1 ? 0 : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return png.toByteArray();
            }
            case "upload": {
                String id = String.valueOf(ids.incrementAndGet());
                files.put(id, raw);
                return out.put("url", base + "/api2/files/" + id).put("file_type", contentType.split("/")[0]);
            }
            case "files":
                return files.get(parts[1]);
            case "profile": {
                Account owner = accounts.values().stream().filter(a -> a.mobile.equals(form.get("mobile"))).findFirst().orElse(null);
                if (owner == null || form.getOrDefault("name", "").isBlank()) {
                    return out.put("success", false).put("msg", owner == null ? "Unknown mobile number" : "Name is required");
                }
                owner.name = form.get("name");
                owner.email = form.getOrDefault("email", "");
                return out.put("success", true).put("msg", "Profile updated");
            }
        }
        if (account == null) {
            return out.put("success", false).put("msg", "Session expired, please log in again");
        }
        switch (parts[0]) {
            case "deposit_rules":
                return out.put("content", "<b>Deposit rules</b><br>Deposits are credited once the payment is confirmed.")
                        .put("welcomeBonus", new JSONObject().put("isClaimed", account.bonusClaimed).put("isWelcomeBonusEnabled", welcomeBonusEnabled));
            case "welcome-bonus": {
                if (account.bonusClaimed || !welcomeBonusEnabled) {
                    return out.put("success", false).put("msg", "Welcome bonus is not available");
                }
                Order order = newOrder(account, 1, true);
                return out.put("success", true).put("data", new JSONArray().put(new JSONObject()
                        .put("qr_code", base + "/api2/qr/" + order.id + ".png").put("order_id", order.id)));
            }
            case "place_bid": {
                JSONArray numbers = new JSONArray(form.get("number"));
                JSONArray amounts = new JSONArray(form.get("amount"));
                JSONArray types = new JSONArray(form.get("types"));
                int total = 0;
                for (int i = 0; i < amounts.length(); i++) {
                    total += Integer.parseInt(amounts.getString(i));
                }
                if (numbers.length() == 0 || numbers.length() != amounts.length() || numbers.length() != types.length()) {
                    return out.put("success", false).put("msg", "No bids to place");
                }
                if (total > account.wallet) {
                    return out.put("success", false).put("msg", "Insufficient balance");
                }
                account.wallet -= total;
                for (int i = 0; i < numbers.length(); i++) {
                    account.bids.add(new JSONObject().put("date", today).put("market", form.get("market")).put("game", form.get("game"))
                            .put("number", numbers.getString(i)).put("session", types.getString(i)).put("amount", amounts.getString(i)));
                }
                return out.put("success", true).put("wallet", String.valueOf(account.wallet)).put("msg", "Bids placed successfully");
            }
            case "transactions":
                return out.put("data", new JSONArray("deposit".equals(form.get("type")) ? account.deposits : List.of()));
            case "withdraw_requests":
                return out.put("data", new JSONArray(account.withdraws));
            case "game_history":
                return out.put("data", new JSONArray(account.bids));
            case "conversations": {
                // parts: conversations, search|findChat|send, text or user id
                if (parts[1].equals("send")) {
                    Chat chat = chats.get(String.valueOf(form.get("conversation_id")));
                    if (chat == null) {
                        return out.put("success", false).put("msg", "No such conversation");
                    }
                    chat.messages.add(new JSONObject(form).put("from", account.mobile));
                    chat.lastMessage = form.get("type").equals("file") ? "[" + form.get("file_type") + "]" : form.get("message");
                    return out.put("success", true);
                }
                for (Chat chat : chats.values()) {
                    if (parts[1].equals("findChat") ? chat.userId.equals(parts[2])
                            : chat.name.toLowerCase().contains(parts.length > 2 ? parts[2].toLowerCase() : "")) {
                        JSONObject item = new JSONObject().put("id", chat.id).put("name", chat.name).put("userId", chat.userId)
                                .put("lastMessage", chat.lastMessage).put("unread", String.valueOf(chat.unread));
                        if (parts[1].equals("findChat")) {
                            return out.put("conversation", item);
                        }
                        out.append("data", item);
                    }
                }
                return parts[1].equals("findChat") ? out.put("msg", "No conversation with " + parts[2]) : out.put("data", out.optJSONArray("data") == null ? new JSONArray() : out.getJSONArray("data"));
            }
        }
        throw new IllegalArgumentException(path);
    }
}
