/*
 * Stand-in for the kitchen's REST API server, which can't be had here. It answers every path that
 * ServiceManager calls, on 127.0.0.1 with a free port, keeps its data in memory (seeded from
 * stubs/kitchen.json) and computes each answer from that data and the request. It also stands in
 * for the SMS gateway: a sign-in code it makes is printed, and codeFor() reads it.
 */
package kitchen;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KitchenServer {

    private final HttpServer server;
    private final JSONArray chefs;
    private final JSONArray orders;
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private KitchenServer(String dataFile) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        chefs = data.getJSONArray("chefs");
        orders = data.getJSONArray("orders");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 with the seed data of stubs/kitchen.json. */
    public static KitchenServer start() throws IOException, JSONException {
        return new KitchenServer("stubs/kitchen.json");
    }

    /** The base address to put in AppConfig.baseurl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last code sent to this number, as its SMS would show it; null when none is pending. */
    public synchronized String codeFor(String mobNo) {
        return codes.get(mobNo);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("image/")) {
            send(exchange, 200, "image/png", placeholderImage());
            return;
        }
        JSONObject answer;
        try {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            answer = answer(exchange.getRequestMethod() + " " + path, params, exchange);
        } catch (JSONException | RuntimeException e) {
            answer = error(400, e.toString());
        }
        int status = answer.optInt("code", 200);
        answer.remove("code");
        send(exchange, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject answer(String call, Map<String, String> params, HttpExchange exchange) throws JSONException {
        if (call.equals("POST otp")) {
            return sendCode(params.get("mob_no"));
        }
        if (call.equals("POST otp/verify")) {
            return verifyCode(params.get("mob_no"), params.get("otp_code"));
        }
        JSONObject chef = chef("id_manufacturer", params.get("id_manufacturer"));
        if (chef == null) {
            return error(404, "Unknown chef");
        }
        switch (call) {
            case "GET feedback":
                return ok().put("feedback", chef.getJSONArray("feedback"));
            case "GET pickupcount":
                return counts(chef, params.get("date"), params.get("kind"), true);
            case "GET approximatecount":
                return counts(chef, params.get("date"), params.get("kind"), false);
            case "GET availability":
                return availability(chef, LocalDate.parse(params.get("from_date")), LocalDate.parse(params.get("to_date")));
            case "POST availability":
                chef.getJSONObject("availability").put(date(params.get("date")).toString(), params.get("type"));
                return ok();
            case "GET profile":
                String host = exchange.getRequestHeaders().getFirst("Host");
                return copy(chef, ok(), "name", "email", "mob_no", "fssai_no", "gender")
                        .put("profile_img", "http://" + host + "/image/" + chef.getString("id_manufacturer") + ".png");
            case "POST profile":
                return edit(chef, params, "name", "email", "mob_no", "fssai_no", "gender");
            case "GET bank":
                return copy(chef.getJSONObject("bank"), ok(), BANK_KEYS);
            case "POST bank":
                return edit(chef.getJSONObject("bank"), params, BANK_KEYS);
            case "GET payments":
                JSONArray payments = chef.getJSONArray("payments");
                return payments.length() == 0 ? error(404, "No payment history") : ok().put("payment_history", payments);
            default:
                return error(404, "No such call: " + call);
        }
    }

    private static final String[] BANK_KEYS = {"bank_account_name", "bank_account_no", "bank_name", "bank_branch", "bank_ifsc_code"};

    private JSONObject sendCode(String mobNo) throws JSONException {
        if (chef("mob_no", mobNo) == null) {
            return error(404, "Unknown number");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobNo, code);
        System.out.println("SMS to " + mobNo + ": your sign-in code is " + code);
        return ok().put("message", "Code sent");
    }

    private JSONObject verifyCode(String mobNo, String code) throws JSONException {
        if (code == null || !code.equals(codes.get(mobNo))) {
            return error(401, "Invalid code");
        }
        codes.remove(mobNo);
        return ok().put("id_manufacturer", chef("mob_no", mobNo).getString("id_manufacturer"));
    }

    /**
     * The chef's orders of one date and kind, grouped by package with the summed quantity, and for
     * meal plans each item's quantity summed over the orders of each meal. Pickup counts take the
     * confirmed orders only, approximate counts all of them.
     */
    private JSONObject counts(JSONObject chef, String day, String kind, boolean confirmedOnly) throws JSONException {
        LocalDate date = date(day);
        Map<String, JSONObject> packages = new LinkedHashMap<>();
        Map<String, Map<String, Integer>> meals = new LinkedHashMap<>();
        for (String meal : new String[]{"Lunch", "Dinner", "Lunch and Dinner"}) {
            meals.put(meal, new LinkedHashMap<>());
        }
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (!order.getString("id_manufacturer").equals(chef.getString("id_manufacturer"))
                    || !LocalDate.parse(order.getString("date")).equals(date)
                    || !order.getString("kind").equals(kind)
                    || (confirmedOnly && !order.getBoolean("confirmed"))) {
                continue;
            }
            int quantity = order.getInt("quantity");
            JSONObject pack = packages.get(order.getString("package_name"));
            if (pack == null) {
                pack = new JSONObject().put("package_name", order.getString("package_name"))
                        .put("package_qauntity", 0).put("individual_items", order.getJSONArray("items"));
                packages.put(order.getString("package_name"), pack);
            }
            pack.put("package_qauntity", pack.getInt("package_qauntity") + quantity);
            Map<String, Integer> items = meals.get(order.getString("meal"));
            for (int j = 0; j < order.getJSONArray("items").length(); j++) {
                items.merge(order.getJSONArray("items").getString(j), quantity, Integer::sum);
            }
        }
        if (packages.isEmpty()) {
            return error(404, "No orders for the date");
        }
        JSONObject answer = ok().put("All Package", new JSONArray(packages.values()));
        if (kind.equals("mealplan")) {
            for (Map.Entry<String, Map<String, Integer>> meal : meals.entrySet()) {
                JSONArray items = new JSONArray();
                for (Map.Entry<String, Integer> item : meal.getValue().entrySet()) {
                    items.put(new JSONObject().put("item_name", item.getKey()).put("item_qty", item.getValue()));
                }
                answer.put("Consolidated " + meal.getKey(), items);
            }
        }
        return answer;
    }

    /** The saved days from one date to another, both included, as the object keyed "0", "1", .... */
    private JSONObject availability(JSONObject chef, LocalDate from, LocalDate to) throws JSONException {
        JSONObject saved = chef.getJSONObject("availability");
        TreeMap<String, String> days = new TreeMap<>();
        for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
            String day = keys.next();
            LocalDate date = LocalDate.parse(day);
            if (!date.isBefore(from) && !date.isAfter(to)) {
                days.put(day, saved.getString(day));
            }
        }
        JSONObject answer = new JSONObject();
        for (Map.Entry<String, String> day : days.entrySet()) {
            answer.put(String.valueOf(answer.length()), new JSONObject().put("date", day.getKey()).put("type", day.getValue()));
        }
        return answer;
    }

    private static JSONObject edit(JSONObject record, Map<String, String> params, String... keys) throws JSONException {
        for (String key : keys) {
            if (params.containsKey(key)) {
                record.put(key, params.get(key));
            }
        }
        return ok();
    }

    private static JSONObject copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private JSONObject chef(String key, String value) throws JSONException {
        for (int i = 0; i < chefs.length(); i++) {
            if (chefs.getJSONObject(i).getString(key).equals(value)) {
                return chefs.getJSONObject(i);
            }
        }
        return null;
    }

    /** Reads a date as the app's picker writes it, year-month-day with or without zero padding. */
    private static LocalDate date(String day) {
        String[] parts = day.split("-");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "OK");
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("status", "FAILED").put("message", message).put("code", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** A plain one-colour square, the stand-in for a chef's photo. */
    private static byte[] placeholderImage() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x54B85F);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
