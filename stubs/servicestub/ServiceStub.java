// Stand-in for the app's web service, which can't be had here: an HTTPS server on this machine
// that opens the app's {"jsonIn": "<digest>#<hex of AES Base64>"} envelope, checks the "meta"
// header, and computes every answer from service-data.json beside it.
package servicestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServiceStub {
    static final String KEY = "YOUR_16_CHAR_KEY";
    static final String IV = "YOUR_16_CHAR_IV_";
    static final String META_SALT = "META_SALT_PLACEHOLDER";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM", Locale.ENGLISH);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    /** A train's start date as the app keeps it with a saved route (month first). */
    static final DateTimeFormatter START_DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy", Locale.ENGLISH);

    /** The service's clock; tests may set it. */
    public static Supplier<LocalDateTime> now = LocalDateTime::now;

    final JSONObject stations;
    final JSONObject types;
    final JSONArray trains;
    final JSONArray exceptions;
    private HttpsServer server;

    public ServiceStub(String dataFile) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        stations = data.getJSONObject("stations");
        types = data.getJSONObject("types");
        trains = data.getJSONArray("trains");
        exceptions = data.getJSONArray("exceptions");
    }

    /** Serves https://localhost:PORT/NTESAppService with the keystore beside the data file. */
    public ServiceStub start(int port, String keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/NTESAppService", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new ServiceStub("stubs/servicestub/service-data.json").start(8443, "stubs/servicestub/keystore.p12");
        System.out.println("service stand-in on https://localhost:8443/NTESAppService");
    }

    void handle(HttpExchange exchange) throws java.io.IOException {
        int status = 200;
        String body;
        try {
            String nonce = null;
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                if (header.getKey().toLowerCase(Locale.ROOT).startsWith("meta")
                        && header.getValue().get(0).equals(sha256(header.getKey().substring(4) + META_SALT))) {
                    nonce = header.getKey();
                }
            }
            String envelope = new JSONObject(read(exchange.getRequestBody())).getString("jsonIn");
            String query = open(envelope.substring(envelope.indexOf('#') + 1));
            if (nonce == null || query == null) {
                throw new SecurityException("refused");
            }
            body = new JSONObject().put("jsonIn", seal(answer(parse(query)).toString())).toString();
        } catch (SecurityException e) {
            status = 403;
            body = "{}";
        } catch (Exception e) {
            status = 500;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    static String sha256(String text) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /** The query inside hex of Base64 of AES, or null when it doesn't open with the service's key. */
    static String open(String hex) throws Exception {
        try {
            byte[] text = new byte[hex.length() / 2];
            for (int i = 0; i < text.length; i++) text[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            byte[] sealed = Base64.getMimeDecoder().decode(new String(text, StandardCharsets.US_ASCII));
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(sealed), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String seal(String json) throws Exception {
        String base64 = Base64.getMimeEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(json.getBytes(StandardCharsets.UTF_8)));
        return hex(base64.getBytes(StandardCharsets.US_ASCII));
    }

    static Map<String, String> parse(String query) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.trim().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    JSONObject answer(Map<String, String> q) throws Exception {
        switch (String.valueOf(q.get("subService"))) {
            case "GetScheduleJson": return schedule(q.get("trainNo"));
            case "ShowRunJson": return running(q.get("trainNo"), q.get("jStation"), q.get("jDateType"));
            case "GetFullScheduleJson": return fullSchedule(q.get("trainNo"));
            case "TrainsAtStationJson": return trainsAtStation(q.get("jStation"), q.get("nHr"), q.get("jToStation"));
            case "FindStationListJson": return findStations(q.get("stnStr"), q.get("searchType"));
            case "FindTrainJson": return findTrains(q.get("trainNo"));
            case "TrainBtwStnJson": return trainsBetween(q.get("stnFrom"), q.get("stnTo"), q.get("trainType"));
            case "ExceptionalTrains": return exceptional(q.get("excpType"), q.get("excpDateType"));
            default: throw new IllegalArgumentException(q.get("subService"));
        }
    }

    // ---- data ----

    JSONObject train(String number) throws Exception {
        for (int i = 0; i < trains.length(); i++) {
            if (trains.getJSONObject(i).getString("number").equals(number)) return trains.getJSONObject(i);
        }
        return null;
    }

    String name(String code) throws Exception {
        return stations.getJSONArray(code).getString(0);
    }

    String hindi(String code) throws Exception {
        return stations.getJSONArray(code).getString(1);
    }

    static int index(JSONArray stops, String code) throws Exception {
        for (int i = 0; i < stops.length(); i++) if (stops.getJSONArray(i).getString(0).equals(code)) return i;
        return -1;
    }

    /** The exception of a train on the day it starts, or null. */
    JSONObject exception(String number, LocalDate start) throws Exception {
        int day = (int) (start.toEpochDay() - now.get().toLocalDate().toEpochDay());
        for (int i = 0; i < exceptions.length(); i++) {
            JSONObject e = exceptions.getJSONObject(i);
            if (e.getString("train").equals(number) && e.getInt("day") == day) return e;
        }
        return null;
    }

    static boolean runsOn(JSONObject train, LocalDate start) throws Exception {
        String days = train.getString("days");
        return days.equals("Daily") || days.contains(start.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH));
    }

    /** Scheduled time of a stop's arrival (0) or departure (1) for a run starting on start, or null. */
    static LocalDateTime at(JSONArray stop, int which, LocalDate start) throws Exception {
        String time = stop.getString(1 + which);
        return time.isEmpty() ? null : LocalDateTime.of(start.plusDays(stop.getInt(3) - 1), LocalTime.parse(time));
    }

    /** Minutes a run is late: the train's delay plus a rescheduling. */
    int delay(JSONObject train, LocalDate start) throws Exception {
        JSONObject e = exception(train.getString("number"), start);
        return train.getInt("delay") + (e != null && e.getString("type").equals("ER") ? e.getInt("by") : 0);
    }

    static String hhmm(int minutes) throws Exception {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    static String stamp(LocalDateTime time) throws Exception {
        return time.format(DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)) + ", " + time.format(DAY);
    }

    JSONObject alert(String english, String hindi) throws Exception {
        return new JSONObject().put("AlertMsg", english).put("AlertMsgHindi", hindi);
    }

    /** Puts the train's number, names, source and destination into the object. */
    JSONObject trainHeader(JSONObject into, JSONObject train) throws Exception {
        JSONArray stops = train.getJSONArray("stops");
        String source = stops.getJSONArray(0).getString(0), destination = stops.getJSONArray(stops.length() - 1).getString(0);
        return into.put("TrainNumber", train.getString("number")).put("TrainName", train.getString("name"))
                .put("TrainHindiName", train.getString("hindi"))
                .put("Source", source).put("SourceName", name(source)).put("SourceHindiName", hindi(source))
                .put("Destination", destination).put("DestinationName", name(destination)).put("DestinationHindiName", hindi(destination));
    }

    // ---- subServices ----

    JSONObject schedule(String number) throws Exception {
        JSONObject train = train(number);
        if (train == null) {
            return alert("Train " + number + " not found", "गाड़ी " + number + " नहीं मिली").put("stations", new JSONArray());
        }
        JSONArray stops = train.getJSONArray("stops"), rows = new JSONArray();
        for (int i = 0; i < stops.length(); i++) {
            JSONArray stop = stops.getJSONArray(i);
            rows.put(new JSONObject().put("Sr", String.valueOf(i + 1)).put("StationCode", stop.getString(0))
                    .put("StationName", name(stop.getString(0))).put("StationHindiName", hindi(stop.getString(0)))
                    .put("STA", stop.getString(1)).put("STD", stop.getString(2)).put("Day", String.valueOf(stop.getInt(3)))
                    .put("DayOfRun", train.getString("days")).put("Distance", String.valueOf(stop.getInt(4)))
                    .put("ArrDepFlag", !stop.getString(1).isEmpty() && !stop.getString(2).isEmpty()));
        }
        return trainHeader(alert("", ""), train).put("TrainType", train.getString("type")).put("TrainTypeDesc", types.getString(train.getString("type")))
                .put("DaysOfRun", train.getString("days")).put("stations", rows);
    }

    JSONObject fullSchedule(String number) throws Exception {
        JSONObject train = train(number);
        if (train == null) return alert("Train " + number + " not found", "गाड़ी " + number + " नहीं मिली").put("stations", new JSONArray());
        JSONArray stops = train.getJSONArray("stops"), route = new JSONArray();
        for (int i = 0; i < stops.length(); i++) {
            String code = stops.getJSONArray(i).getString(0);
            route.put((i + 1) + "!" + code + "!" + name(code));
        }
        return alert("", "").put("stations", route);
    }

    static int dayOffset(String dateType) throws Exception {
        return "YS".equals(dateType) ? -1 : "TM".equals(dateType) ? 1 : 0;
    }

    JSONObject running(String number, String journeyStation, String dateType) throws Exception {
        JSONObject train = train(number);
        JSONArray stops = train == null ? null : train.getJSONArray("stops");
        int j = stops == null ? -1 : index(stops, journeyStation);
        if (j < 0) return alert("Train " + number + " does not stop at " + journeyStation, "गाड़ी " + number + " का ठहराव नहीं").put("Notice", "");
        LocalDateTime clock = now.get();
        LocalDate start = clock.toLocalDate().plusDays(dayOffset(dateType) - (stops.getJSONArray(j).getInt(3) - 1));
        JSONObject e = exception(number, start);
        if (!runsOn(train, start) || (e != null && e.getString("type").equals("EC"))) {
            return alert("Train " + number + " is not running on " + start.format(DATE), "गाड़ी " + number + " " + start.format(DATE) + " को नहीं चल रही").put("Notice", "");
        }
        int late = delay(train, start);
        JSONObject r = trainHeader(alert("", ""), train).put("Notice", train.optString("notice", "")).put("StartDate", start.format(START_DATE));
        JSONArray stop = stops.getJSONArray(j);
        LocalDateTime sa = at(stop, 0, start), sd = at(stop, 1, start);
        r.put("JourneyStation", journeyStation).put("JourneyStationName", name(journeyStation)).put("JourneyStationHindiName", hindi(journeyStation))
                .put("JourneyDate", (sa != null ? sa : sd).format(DATE))
                .put("SchArr", sa == null ? "Source" : stamp(sa)).put("SchDep", sd == null ? "Destination" : stamp(sd))
                .put("ActArr", sa == null ? "Source" : stamp(sa.plusMinutes(late))).put("ActDep", sd == null ? "Destination" : stamp(sd.plusMinutes(late)))
                .put("DelayArr", sa == null ? "" : late == 0 ? "No Delay" : hhmm(late) + " Hrs").put("DelayDep", sd == null ? "" : late == 0 ? "No Delay" : hhmm(late) + " Hrs")
                .put("DelayArrMin", sa == null ? "Source" : String.valueOf(late)).put("DelayDepMin", sd == null ? "Destination" : String.valueOf(late))
                .put("ArrFlag", "").put("DepFlag", "").put("Platform", train.getString("platform"));
        // Where the train is: the last stop it reached by the clock.
        int last = -1;
        boolean departed = false;
        for (int i = 0; i < stops.length(); i++) {
            LocalDateTime arrive = at(stops.getJSONArray(i), 0, start), leave = at(stops.getJSONArray(i), 1, start);
            if (arrive != null && !arrive.plusMinutes(late).isAfter(clock)) { last = i; departed = false; }
            if (leave != null && !leave.plusMinutes(late).isAfter(clock)) { last = i; departed = true; }
        }
        if (last < 0) {
            r.put("LastUpdateTime", stamp(clock)).put("LastUpdate", "").put("LastUpdateFull", "").put("LastStation", "").put("LastEvent", "")
                    .put("LastStationName", "").put("LastStationHindiName", "").put("LastStationTime", "").put("DistToGo", "0");
        } else {
            String code = stops.getJSONArray(last).getString(0);
            LocalDateTime when = at(stops.getJSONArray(last), departed ? 1 : 0, start).plusMinutes(late);
            String update = (departed ? "Departed from " : "Arrived at ") + name(code) + " at " + stamp(when);
            r.put("LastUpdateTime", stamp(clock)).put("LastUpdate", update).put("LastUpdateFull", update).put("LastStation", code)
                    .put("LastEvent", departed ? "DR" : "AR").put("LastStationName", name(code)).put("LastStationHindiName", hindi(code))
                    .put("LastStationTime", stamp(when))
                    .put("DistToGo", String.valueOf(stop.getInt(4) - stops.getJSONArray(last).getInt(4)));
        }
        String next = last + 1 < stops.length() ? stops.getJSONArray(last + 1).getString(0) : "";
        r.put("NextStation", next).put("NextPTTStation", next).put("NextStationName", next.isEmpty() ? "" : name(next))
                .put("NextStationHindiName", next.isEmpty() ? "" : hindi(next)).put("NextPTTStationName", next.isEmpty() ? "" : name(next))
                .put("NextPTTStationHindiName", next.isEmpty() ? "" : hindi(next));
        JSONArray divert = new JSONArray(), cancel = new JSONArray();
        if (e != null && e.getString("type").equals("ED")) {
            JSONArray via = e.getJSONArray("via");
            for (int i = 0; i < via.length(); i++) {
                String code = via.getString(i);
                divert.put(new JSONObject().put("Sr", String.valueOf(i + 1)).put("StationCode", code).put("StationName", name(code))
                        .put("StationHindiName", hindi(code)).put("ETA", "").put("ETD", ""));
            }
            r.put("AlertMsg", "Diverted between " + name(e.getString("from")) + " and " + name(e.getString("to")))
                    .put("AlertMsgHindi", name(e.getString("from")) + " और " + name(e.getString("to")) + " के बीच परिवर्तित मार्ग");
        }
        if (e != null && e.getString("type").equals("EPC")) {
            for (int i = index(stops, e.getString("from")); i <= index(stops, e.getString("to")); i++) {
                JSONArray s = stops.getJSONArray(i);
                cancel.put(new JSONObject().put("Sr", String.valueOf(i + 1)).put("StationCode", s.getString(0)).put("StationName", name(s.getString(0)))
                        .put("StationHindiName", hindi(s.getString(0))).put("STA", s.getString(1)).put("STD", s.getString(2)));
            }
            r.put("AlertMsg", "Partially cancelled between " + name(e.getString("from")) + " and " + name(e.getString("to")))
                    .put("AlertMsgHindi", name(e.getString("from")) + " और " + name(e.getString("to")) + " के बीच आंशिक रद्द");
        }
        return r.put("DFlag", divert.length() > 0 ? "Y" : "N").put("DRoute", divert).put("CFlag", cancel.length() > 0 ? "Y" : "N").put("CRoute", cancel);
    }

    JSONObject trainsAtStation(String code, String hours, String toCode) throws Exception {
        JSONObject r = alert("", "").put("Station", code).put("StationName", stations.has(code) ? name(code) : "")
                .put("StationHindiName", stations.has(code) ? hindi(code) : "").put("ToStation", toCode == null ? "" : toCode)
                .put("ToStationName", toCode != null && stations.has(toCode) ? name(toCode) : "")
                .put("ToStationHindiName", toCode != null && stations.has(toCode) ? hindi(toCode) : "").put("NextHr", hours);
        if (!stations.has(code)) return r.put("AlertMsg", "Station " + code + " not found").put("AlertMsgHindi", "स्टेशन " + code + " नहीं मिला").put("TrainsAtStation", new JSONArray());
        LocalDateTime from = now.get(), to = from.plusHours(Integer.parseInt(hours));
        JSONArray rows = new JSONArray();
        for (int t = 0; t < trains.length(); t++) {
            JSONObject train = trains.getJSONObject(t);
            JSONArray stops = train.getJSONArray("stops");
            int i = index(stops, code);
            if (i < 0 || (toCode != null && !toCode.isEmpty() && index(stops, toCode) <= i)) continue;
            for (int back = -3; back <= 0; back++) {
                LocalDate start = from.toLocalDate().plusDays(back);
                JSONObject e = exception(train.getString("number"), start);
                if (!runsOn(train, start) || (e != null && e.getString("type").equals("EC"))) continue;
                int late = delay(train, start);
                LocalDateTime sa = at(stops.getJSONArray(i), 0, start), sd = at(stops.getJSONArray(i), 1, start);
                LocalDateTime due = (sa != null ? sa : sd).plusMinutes(late);
                if (due.isBefore(from) || due.isAfter(to)) continue;
                String delayText = late == 0 ? "RT" : hhmm(late);
                JSONObject row = trainHeader(new JSONObject(), train);
                rows.put(row.put("STA", sa == null ? "Source" : stamp(sa)).put("ETA", sa == null ? "Source" : stamp(sa.plusMinutes(late)))
                        .put("DelayArr", sa == null ? "RT" : delayText).put("STD", sd == null ? "Destination" : stamp(sd))
                        .put("ETD", sd == null ? "Destination" : stamp(sd.plusMinutes(late))).put("DelayDep", sd == null ? "RT" : delayText)
                        .put("Platform", train.getString("platform")));
            }
        }
        if (rows.length() == 0) r.put("AlertMsg", "No trains due at " + name(code) + " in the next " + hours + " hours")
                .put("AlertMsgHindi", "अगले " + hours + " घंटों में " + hindi(code) + " पर कोई गाड़ी नहीं");
        return r.put("TrainsAtStation", rows);
    }

    JSONObject findStations(String text, String type) throws Exception {
        String wanted = text.trim().toUpperCase(Locale.ROOT);
        JSONArray rows = new JSONArray();
        java.util.TreeSet<String> codes = new java.util.TreeSet<>();
        for (java.util.Iterator<String> it = stations.keys(); it.hasNext(); ) codes.add(it.next());
        for (String code : codes) {
            if ("C".equals(type) ? code.startsWith(wanted) : name(code).contains(wanted)) {
                rows.put(new JSONObject().put("C", code).put("N", name(code)));
            }
        }
        JSONObject r = alert("", "").put("recordCount", "").put("stations", rows);
        return rows.length() > 0 ? r : r.put("AlertMsg", "No station found for " + text).put("AlertMsgHindi", text + " के लिए कोई स्टेशन नहीं मिला");
    }

    JSONObject findTrains(String text) throws Exception {
        String wanted = text.trim().toUpperCase(Locale.ROOT);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < trains.length(); i++) {
            JSONObject train = trains.getJSONObject(i);
            if (train.getString("number").contains(wanted) || train.getString("name").contains(wanted)) {
                JSONObject h = trainHeader(new JSONObject(), train);
                rows.put(new JSONObject().put("TrainNumber", h.get("TrainNumber")).put("TrainName", h.get("TrainName"))
                        .put("TrainHindiName", h.get("TrainHindiName")).put("Source", h.get("Source")).put("SourceName", h.get("SourceName"))
                        .put("SourceHindi", h.get("SourceHindiName")).put("Destination", h.get("Destination"))
                        .put("DestinationName", h.get("DestinationName")).put("DestinationHindi", h.get("DestinationHindiName"))
                        .put("Type", train.getString("type")));
            }
        }
        return new JSONObject().put("alertMsg", rows.length() > 0 ? "" : "No train found for " + text)
                .put("alertMsgHindi", rows.length() > 0 ? "" : text + " के लिए कोई गाड़ी नहीं मिली").put("Trains", rows);
    }

    static boolean ofType(String type, String wanted) throws Exception {
        boolean passenger = type.equals("PAS") || type.equals("EMU") || type.equals("MEMU") || type.equals("DMU") || type.equals("SUB") || type.equals("MMTS");
        return wanted == null || wanted.equals("ALL") || (wanted.equals("ALL_EXP") && !passenger) || (wanted.equals("ALL_PAS") && passenger) || wanted.equals(type);
    }

    JSONObject trainsBetween(String from, String to, String type) throws Exception {
        JSONArray rows = new JSONArray();
        for (int t = 0; t < trains.length(); t++) {
            JSONObject train = trains.getJSONObject(t);
            JSONArray stops = train.getJSONArray("stops");
            int f = index(stops, from), d = index(stops, to);
            if (f < 0 || d <= f || !ofType(train.getString("type"), type)) continue;
            LocalDate day = LocalDate.of(2000, 1, 1);
            int minutes = (int) java.time.Duration.between(at(stops.getJSONArray(f), 1, day), at(stops.getJSONArray(d), 0, day)).toMinutes();
            JSONObject row = trainHeader(new JSONObject(), train);
            rows.put(row.put("FromStn", from).put("FromStnName", name(from)).put("FromStnHindiName", hindi(from))
                    .put("ToStn", to).put("ToStnName", name(to)).put("ToStnHindiName", hindi(to))
                    .put("DepTimeFrom", stops.getJSONArray(f).getString(2)).put("ArrTimeTo", stops.getJSONArray(d).getString(1))
                    .put("TravelTime", hhmm(minutes)).put("TrainType", train.getString("type")).put("DaysOfRun", train.getString("days")));
        }
        JSONObject r = alert("", "").put("Trains", rows);
        return rows.length() > 0 ? r : r.put("AlertMsg", "No direct trains between " + from + " and " + to).put("AlertMsgHindi", from + " और " + to + " के बीच कोई सीधी गाड़ी नहीं");
    }

    JSONObject exceptional(String type, String dateType) throws Exception {
        LocalDate day = now.get().toLocalDate().plusDays(dayOffset(dateType));
        JSONArray rows = new JSONArray();
        for (int i = 0; i < exceptions.length(); i++) {
            JSONObject e = exceptions.getJSONObject(i);
            if (!e.getString("type").equals(type) || e.getInt("day") != dayOffset(dateType)) continue;
            JSONObject train = train(e.getString("train"));
            JSONArray stops = train.getJSONArray("stops");
            String cf = e.optString("from", stops.getJSONArray(0).getString(0)), ct = e.optString("to", stops.getJSONArray(stops.length() - 1).getString(0));
            LocalDateTime leave = at(stops.getJSONArray(0), 1, day);
            JSONObject row = trainHeader(new JSONObject(), train);
            rows.put(row.put("StartDate", day.format(DATE)).put("DepTimeSource", stops.getJSONArray(0).getString(2))
                    .put("CancelFrom", cf).put("CancelFromName", name(cf)).put("CancelFromHindiName", hindi(cf))
                    .put("CancelTo", ct).put("CancelToName", name(ct)).put("CancelToHindiName", hindi(ct))
                    .put("RescheduledDate", stamp(leave.plusMinutes(e.optInt("by")))).put("RescheduledByTime", hhmm(e.optInt("by")) + " Hrs"));
        }
        JSONObject r = alert("", "").put("ExcpStartDate", day.format(DATE)).put("ExcpType", type).put("ExcpDateType", dateType).put("ExcpTrains", rows);
        return rows.length() > 0 ? r : r.put("AlertMsg", "No such trains on " + day.format(DATE)).put("AlertMsgHindi", day.format(DATE) + " को ऐसी कोई गाड़ी नहीं");
    }
}
