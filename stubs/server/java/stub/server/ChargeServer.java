/*
 * A stand-in for the charge platform's HTTP server. It is NOT the real server:
 * it is a small local fake, used by the tests and the start example, that
 * answers the app's requests from the data in stubs/server/data.json and keeps
 * the orders it takes in memory. Run the JVM with
 * -Djdk.net.hosts.file=stubs/hosts so that the app's host names reach it.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChargeServer {

    private static final String PREFIX = "/Person_wap/";
    private static final String DOWNLOAD = "/download/";
    private static final List<String> ACTIONS = Arrays.asList("Query/gameOrderList", "Query/GamepayMoney",
            "Order/GamePay", "Query/gameOrder", "Query/moreList", "Order/VerGame");
    /** Orders taken, by order number. */
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<String, JSONObject>();
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static boolean started;
    private static JSONObject data;

    private ChargeServer() {
    }

    /**
     * Starts the server on 127.0.0.1:80, once per JVM, on daemon threads. If the port
     * is taken, the server is taken to run elsewhere already and this returns quietly.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        String path = System.getProperty("stub.server.data", "stubs/server/data.json");
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", ChargeServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(ChargeServer::daemon));
            // The dispatcher thread inherits daemon status from the thread calling start().
            Thread starter = daemon(server::start);
            starter.start();
            starter.join();
        } catch (BindException e) {
            // Port 80 is taken: the stand-in already runs elsewhere.
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in charge server could not start (data: " + path + ")", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stub-charge-server");
        t.setDaemon(true);
        return t;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JSONObject download = data.getJSONObject("download");
            if (path.equals(DOWNLOAD + download.getString("name"))) {
                send(ex, "application/vnd.android.package-archive", download.getString("content"));
            } else if (path.startsWith(PREFIX) && ACTIONS.contains(path.substring(PREFIX.length()))) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, "application/json; charset=utf-8", answer(path.substring(PREFIX.length()), parseForm(body)));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    /** The JSON answer for one of the ACTIONS (path without the /Person_wap/ prefix). */
    private static String answer(String action, Map<String, String> p) {
        if (!data.getString("appkey").equals(p.get("key"))) {
            return refuse("密钥错误 (wrong key)");
        }
        switch (action) {
            case "Query/gameOrderList": {
                JSONArray games = new JSONArray();
                for (Object o : data.getJSONArray("games")) {
                    JSONObject g = (JSONObject) o;
                    games.add(obj("gameid", g.getString("gameid"), "gamename", g.getString("gamename"),
                            "gametype", g.getString("gametype"), "gameattrs", g.getJSONArray("gameattrs")));
                }
                return ok(obj("games", games));
            }
            case "Query/GamepayMoney": {
                JSONObject game = game(p.get("gameid"));
                return game == null ? refuse("游戏不存在 (unknown game)") : ok(obj("prices", game.getJSONArray("prices")));
            }
            case "Order/GamePay":
                return pay(p);
            case "Query/gameOrder":
                return queryOrder(p.get("ordernumber"));
            case "Query/moreList":
                return ok(obj("moreList", list(obj("morebewrite", data.getString("share")))));
            default: {
                JSONObject update = data.getJSONObject("update");
                return ok(obj("ver", update.getString("ver"),
                        "url", "http://www.mainhost.example" + DOWNLOAD + data.getJSONObject("download").getString("name"),
                        "explain", update.getString("explain")));
            }
        }
    }

    private static String pay(Map<String, String> p) {
        JSONObject game = game(p.get("gameid"));
        if (game == null) {
            return refuse("游戏不存在 (unknown game)");
        }
        boolean priceOk = false;
        for (Object o : game.getJSONArray("prices")) {
            JSONObject price = (JSONObject) o;
            priceOk |= price.getString("facevalue").equals(p.get("facevalue"))
                    && price.getString("saleprice").equals(p.get("saleprice"));
        }
        if (!priceOk) {
            return refuse("面值或价格不符 (bad price)");
        }
        // A posted ordernumber is a waiting order paid again from the list: it keeps its number
        // (and, when known here, its time), with a new token.
        String posted = p.get("ordernumber");
        JSONObject order = posted == null ? null : ORDERS.get(posted);
        if (order == null) {
            Date now = new Date();
            String number = posted != null ? posted
                    : String.format("GC%s%03d", format("yyyyMMddHHmmss", now), COUNTER.incrementAndGet());
            order = obj("orderno", number, "ordertime", format("yyyy-MM-dd HH:mm:ss", now),
                    "gameid", game.getString("gameid"), "gamename", game.getString("gamename"),
                    "chargeaccount", p.get("chargeaccount"),
                    "facevalue", p.get("facevalue"), "saleprice", p.get("saleprice"));
            ORDERS.put(number, order);
        }
        byte[] token = new byte[16];
        RANDOM.nextBytes(token);
        StringBuilder hex = new StringBuilder();
        for (byte b : token) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return ok(obj("tokenId", hex.toString(), "time", order.getString("ordertime"),
                "ordernumber", order.getString("orderno")));
    }

    private static String queryOrder(String number) {
        JSONObject order = number == null ? null : ORDERS.get(number);
        if (order == null) {
            return refuse("订单不存在 (unknown order)");
        }
        boolean fails = game(order.getString("gameid")).getBooleanValue("failDelivery");
        JSONObject history = obj("chargeaccount", order.getString("chargeaccount"),
                "gamename", order.getString("gamename"), "orderno", order.getString("orderno"),
                "ordertime", order.getString("ordertime"), "status", fails ? "充值失败" : "充值成功");
        return ok(obj("pagenumber", "0", "pagecount", "1", "count", "1",
                "amount", order.getString("saleprice"), "historys", list(history)));
    }

    private static JSONObject game(String gameid) {
        for (Object o : data.getJSONArray("games")) {
            if (((JSONObject) o).getString("gameid").equals(gameid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String ok(JSONObject content) {
        return obj("status", true, "msg", "成功", "content", content.toJSONString()).toJSONString();
    }

    private static String refuse(String msg) {
        return obj("status", false, "msg", msg).toJSONString();
    }

    /** A JSON object of the given name, value pairs; null values are left out. */
    private static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return o;
    }

    private static JSONArray list(Object item) {
        JSONArray a = new JSONArray();
        a.add(item);
        return a;
    }

    /** Splits name=value pairs on '&' and the first '='; values are raw, never URL-decoded. */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return p;
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(date);
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
