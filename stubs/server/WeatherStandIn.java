/*
 * Stand-in for the weather web services the app calls, which can't be reached from here. It is not
 * those services: it answers the app's requests, in the shape the app parses, from a JSON file of
 * places (stubs/places.json by default), on 127.0.0.1:443 (TLS) and :80. The services are told
 * apart by their paths, not by the Host header: the app's one shared AsyncHttpClient keeps the
 * target host in a context that all its requests share, so two requests under way at once can
 * carry each other's host name.
 *   query.yahooapis.com     /v1/public/yql: the daily weather query, for the place nearest its "(lat,lon)"
 *   api.wunderground.com    .../hourly/q/LAT,LON.json: the hourly forecast of the place nearest that point
 *   icons.wxug.com          /i/c/k/NAME.png: the hourly icons, a plain placeholder image per condition
 *   api.timezonedb.com      /v2.1/list-time-zone: the time zone of a country code, now at the place's offset
 *   api.openweathermap.org  /data/2.5/forecast/daily: seven days of forecast for a city by name
 * Run: java -cp json.jar WeatherStandIn.java KEYSTORE.p12 PLACES.json (keystore password "changeit").
 * It prints "ready" once it listens, and exits when its standard input closes, so it ends with the
 * process that started it.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * All handlers are static and share only places; each reply is built from the file's data and the
 * clock when the request arrives, so no reply depends on an earlier request.
 */
public class WeatherStandIn {

    /**
     * Set once in main before either server starts, then only read by the handler threads.
     */
    static JSONArray places;

    public static void main(String[] args) throws Exception {
        // args[1] is the places file and args[0] the PKCS12 keystore; with fewer than two
        // arguments this throws before anything listens.
        places = new JSONArray(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
        // The same password opens the keystore and its key.
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only the server's own key is given; the null arguments leave the trust managers and
        // random source at the provider's defaults.
        tls.init(keys.getKeyManagers(), null, null);

        // Both servers listen on the loopback address only; a backlog of 0 leaves the queue length
        // to the system.
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        // The two servers share one handler and each gets a cached thread pool, so requests are
        // answered in parallel.
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", WeatherStandIn::answer);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        // Printed only after both servers have started, so a process waiting for this line can
        // send requests at once.
        System.out.println("ready");
        // Reads and discards input until end of stream; System.exit then ends the process with the
        // servers still running, as nothing stops them first.
        while (System.in.read() != -1) {
            // runs until the starting process closes our input
        }
        System.exit(0);
    }

    /**
     * Chooses the service by path alone, checked in this order. A RuntimeException from any
     * branch, such as a missing field in the places file, becomes a 500 with its text, while an
     * IOException goes back to the server.
     */
    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/i/c/k/")) {
                // The pattern strips everything up to the last slash and a trailing ".png", so
                // "/i/c/k/partlycloudy.png" draws the icon for "partlycloudy".
                send(exchange, 200, "image/png", icon(path.replaceAll(".*/|\\.png$", "")));
            } else if (path.equals("/v1/public/yql")) {
                // Takes the first "(lat,lon)" in the q parameter, spaces allowed, e.g. "(52.52,
                // 13.405)"; with none the reply is still a 200 carrying an error object.
                Matcher m = Pattern.compile("\\(\\s*(-?[\\d.]+)\\s*,\\s*(-?[\\d.]+)\\s*\\)").matcher(query.getOrDefault("q", ""));
                json(exchange, m.find() ? daily(nearest(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))))
                        : new JSONObject().put("error", new JSONObject().put("description", "no (lat,lon) in the query")));
            } else if (path.contains("/hourly/q/")) {
                // The point must end the path, as in ".../hourly/q/48.8566,2.3522.json"; a number
                // of dots alone passes the pattern, fails parsing and ends as a 500.
                Matcher m = Pattern.compile("/q/(-?[\\d.]+),(-?[\\d.]+)\\.json$").matcher(path);
                json(exchange, m.find() ? hourly(nearest(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))))
                        : new JSONObject().put("response", new JSONObject().put("error", "no point in the path")));
            } else if (path.endsWith("/list-time-zone")) {
                // A missing country parameter is looked up as "", which no place code matches,
                // giving the FAILED reply.
                json(exchange, time(query.getOrDefault("country", "")));
            } else if (path.endsWith("/forecast/daily")) {
                // Only the text before the first comma is the name, so "Paris,FR" finds Paris,
                // ignoring case.
                JSONObject place = byName(query.getOrDefault("q", "").split(",")[0].trim());
                if (place == null) {
                    send(exchange, 404, "application/json", new JSONObject().put("cod", "404").put("message", "city not found")
                            .toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    // units defaults to "standard", which degrees turns into Kelvin, and cnt to 7;
                    // a cnt that is not an integer throws and becomes a 500.
                    json(exchange, sevenDays(place, query.getOrDefault("units", "standard"), Integer.parseInt(query.getOrDefault("cnt", "7"))));
                }
            } else {
                send(exchange, 404, "text/plain", ("no such service: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Splits the raw query on "&" and URL-decodes each value, "+" becoming a space. Keys are not
     * decoded, pairs without "=" or with an empty name are dropped, and a repeated key keeps its
     * last value; a null query gives an empty map.
     */
    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /**
     * Returns the place closest to the point, comparing squared distances since only their order
     * matters. On a tie the earlier place wins through the strict comparison; an empty file gives
     * null, which the caller's next call turns into a 500.
     */
    static JSONObject nearest(double lat, double lon) {
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            double dLat = place.getDouble("lat") - lat;
            // Longitude gaps are scaled by the cosine of the query's latitude, so at latitude 60 a
            // 2 degree longitude gap counts as much as 1 degree of latitude.
            double dLon = (place.getDouble("lon") - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }

    /**
     * Returns the first place whose name matches ignoring case, or null.
     */
    static JSONObject byName(String name) {
        for (int i = 0; i < places.length(); i++) {
            if (places.getJSONObject(i).getString("name").equalsIgnoreCase(name)) {
                return places.getJSONObject(i);
            }
        }
        return null;
    }

    /** Now at the place: UTC shifted by its offset in hours. */
    static ZonedDateTime localNow(JSONObject place) {
        // utcOffset must be a whole number of hours between -18 and 18, or ZoneOffset.ofHours
        // throws.
        return ZonedDateTime.now(ZoneOffset.ofHours(place.getInt("utcOffset")));
    }

    /**
     * Math.round rounds halves up, so 41.5 gives "42" and -0.5 gives "0".
     */
    static String whole(double value) {
        return String.valueOf(Math.round(value));
    }

    /**
     * Wraps the place's current readings and its day list in query.results.channel with a count of
     * 1, every number sent as a whole-number string.
     */
    static JSONObject daily(JSONObject place) {
        JSONObject now = place.getJSONObject("now");
        ZonedDateTime today = localNow(place);
        JSONArray forecast = new JSONArray();
        JSONArray days = place.getJSONArray("days");
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            // Day i is dated i days after today at the place, so the first entry is the place's
            // own today even when the host's date differs.
            ZonedDateTime date = today.plusDays(i);
            forecast.put(new JSONObject()
                    .put("date", date.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)))
                    .put("day", date.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH)))
                    .put("high", whole(day.getDouble("high"))).put("low", whole(day.getDouble("low")))
                    .put("text", day.getString("text")));
        }
        JSONObject channel = new JSONObject()
                .put("location", new JSONObject().put("city", place.getString("name"))
                        .put("country", place.getString("country")).put("region", place.getString("region")))
                .put("wind", new JSONObject().put("chill", whole(now.getDouble("chill")))
                        .put("direction", whole(now.getDouble("direction"))).put("speed", whole(now.getDouble("speed"))))
                .put("atmosphere", new JSONObject().put("humidity", whole(now.getDouble("humidity")))
                        .put("pressure", whole(now.getDouble("pressure"))).put("rising", whole(now.getDouble("rising")))
                        .put("visibility", whole(now.getDouble("visibility"))))
                .put("astronomy", new JSONObject().put("sunrise", now.getString("sunrise")).put("sunset", now.getString("sunset")))
                .put("item", new JSONObject().put("lat", String.valueOf(place.getDouble("lat")))
                        .put("long", String.valueOf(place.getDouble("lon")))
                        .put("condition", new JSONObject().put("temp", whole(now.getDouble("temp"))).put("text", now.getString("text"))
                                .put("date", today.format(DateTimeFormatter.RFC_1123_DATE_TIME)))
                        .put("forecast", forecast));
        return new JSONObject().put("query", new JSONObject().put("count", 1)
                .put("results", new JSONObject().put("channel", channel)));
    }

    static JSONObject hourly(JSONObject place) {
        JSONArray hours = place.getJSONArray("hours");
        JSONArray forecast = new JSONArray();
        // The first hour is the next whole hour at the place, 14:37 there giving 15:00, then one
        // hour per entry; the seconds withMinute keeps appear in neither formatted field.
        ZonedDateTime hour = localNow(place).plusHours(1).withMinute(0);
        for (int i = 0; i < hours.length(); i++, hour = hour.plusHours(1)) {
            JSONObject h = hours.getJSONObject(i);
            String text = h.getString("text");
            // Temperatures are stored in Fahrenheit: "english" is the rounded value and "metric"
            // the converted one, 48 giving 8.9 and so "9". The icon URL is the condition
            // lowercased without spaces, which the /i/c/k/ branch serves. The stored pressure is
            // sent as the metric value, and the English one is its product with 0.02953 to two
            // places, 1013 giving "29.91".
            forecast.put(new JSONObject()
                    .put("FCTTIME", new JSONObject().put("hour", String.valueOf(hour.getHour()))
                            .put("civil", hour.format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH))))
                    .put("temp", new JSONObject().put("english", whole(h.getDouble("temp")))
                            .put("metric", whole((h.getDouble("temp") - 32) * 5 / 9)))
                    .put("condition", text)
                    .put("icon_url", "http://icons.wxug.com/i/c/k/" + text.toLowerCase(Locale.ENGLISH).replace(" ", "") + ".png")
                    .put("humidity", whole(h.getDouble("humidity")))
                    .put("mslp", new JSONObject().put("metric", whole(h.getDouble("pressure")))
                            .put("english", String.format(Locale.ENGLISH, "%.2f", h.getDouble("pressure") * 0.02953))));
        }
        return new JSONObject().put("hourly_forecast", forecast);
    }

    /**
     * Answers for the first place whose country code matches ignoring case.
     */
    static JSONObject time(String countryCode) {
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            if (place.getString("code").equalsIgnoreCase(countryCode)) {
                // The offset goes out in seconds, and timestamp is the current Unix time plus that
                // offset, so with utcOffset 1 it runs 3600 ahead.
                int offset = place.getInt("utcOffset") * 3600;
                return new JSONObject().put("status", "OK").put("message", "").put("zones", new JSONArray().put(new JSONObject()
                        .put("countryCode", place.getString("code")).put("countryName", place.getString("country"))
                        .put("gmtOffset", offset).put("timestamp", System.currentTimeMillis() / 1000 + offset)));
            }
        }
        // An unknown or empty code gives status FAILED and no zones.
        return new JSONObject().put("status", "FAILED").put("message", "no zone for country " + countryCode).put("zones", new JSONArray());
    }

    static JSONObject sevenDays(JSONObject place, String units, int count) {
        boolean imperial = units.equals("imperial");
        JSONArray list = new JSONArray();
        JSONArray days = place.getJSONArray("days");
        // Noon of the place's local date, counted as if that wall time were UTC; each later day
        // adds 86400.
        long noon = localNow(place).toLocalDate().atTime(12, 0).toEpochSecond(ZoneOffset.UTC);
        // The list stops at whichever is smaller, the stored days or cnt; a cnt of 0 or less gives
        // an empty list, and the reply's cnt is the real length.
        for (int i = 0; i < days.length() && i < count; i++) {
            JSONObject day = days.getJSONObject(i);
            double high = day.getDouble("high");
            double low = day.getDouble("low");
            // Day and night temperatures sit a quarter of the range in from high and low: high 50
            // and low 42 give spread 2, day 48 and night 44 Fahrenheit before conversion.
            double spread = (high - low) / 4;
            // Imperial gets the stored wind speed; other units get it times 0.44704 to one
            // decimal, computed as round(x * 4.4704) / 10, so 10 gives 4.5.
            list.put(new JSONObject().put("dt", noon + i * 86400L)
                    .put("temp", new JSONObject().put("day", degrees(high - spread, units)).put("night", degrees(low + spread, units))
                            .put("min", degrees(low, units)).put("max", degrees(high, units)))
                    .put("humidity", day.getInt("humidity")).put("pressure", day.getInt("pressure"))
                    .put("speed", imperial ? day.getDouble("wind") : Math.round(day.getDouble("wind") * 4.4704) / 10.0)
                    .put("deg", day.getInt("deg"))
                    .put("weather", new JSONArray().put(new JSONObject().put("main", day.getString("text"))
                            .put("description", day.getString("text").toLowerCase(Locale.ENGLISH)))));
        }
        return new JSONObject().put("cod", "200").put("cnt", list.length()).put("list", list)
                .put("city", new JSONObject().put("name", place.getString("name")).put("country", place.getString("code")));
    }

    /** A Fahrenheit reading in the units asked for: imperial, metric, or else Kelvin. */
    static double degrees(double fahrenheit, String units) {
        double celsius = (fahrenheit - 32) * 5 / 9;
        // Any units other than imperial or metric give Kelvin: 50 F is 10 C and 283.15 K, then
        // rounded to two decimal places.
        double value = units.equals("imperial") ? fahrenheit : units.equals("metric") ? celsius : celsius + 273.15;
        return Math.round(value * 100) / 100.0;
    }

    /** A placeholder icon: one solid disc, its colour taken from the condition's name. */
    static byte[] icon(String name) throws IOException {
        // A 48 by 48 image with alpha; the disc is inset 2 pixels, so the corners stay
        // transparent.
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The hue comes from the low 8 bits of the name's hash, so a condition always gets the
        // same colour, one of 256.
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 1f));
        g.fillOval(2, 2, 44, 44);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static void json(HttpExchange exchange, JSONObject body) throws IOException {
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The body length is sent up front; every body here has at least one byte, which matters
        // since a length of 0 would switch the server to chunked output.
        exchange.sendResponseHeaders(status, body.length);
        // Closing the response stream finishes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
