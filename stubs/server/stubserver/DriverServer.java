// Stand-in for the app's backend: the driver REST API of api/DriverApi.java, served in-process on 127.0.0.1
// with the JDK's HttpServer and Gson, answering from the in-memory State (no canned replies).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The stub backend. Every path of DriverApi is served under /api/; photos it stores are served at /api/photos/<id>.jpg. */
public class DriverServer {
    /** The Authorization value the app sends (its setting); other values get HTTP 401. */
    public static final String AUTHORIZATION = "Basic ZHJpdmVyLWFwcDpsb2NhbA==";
    private static final String NOT_AVAILABLE = "This job is no longer available.";
    /** States of a job a driver is working on. */
    private static final List<String> WORKING = Arrays.asList("assigned", "confirmed", "delivering", "returning");

    private interface Endpoint { JsonObject handle(Request r); }

    /** A refusal: the reply carries this errorCode and message. */
    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message, null, false, false); this.code = code; }
    }

    /** GET query values and POST JSON body fields, read alike. */
    private static final class Request {
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();

        String s(String key) {
            if (query.containsKey(key)) return query.get(key);
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    private final HttpServer http;
    private final State state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Endpoint> routes = new HashMap<>();

    /** Starts with the default data (Seed.defaults()); port 0 takes any free port. */
    public static DriverServer start(int port) { return start(port, Seed.defaults()); }

    public static DriverServer start(int port, Seed seed) {
        try {
            return new DriverServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), seed);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs it alone: java stubserver.DriverServer [port] (default 8089, the app's base URL setting). */
    public static void main(String[] args) {
        DriverServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Driver stub backend on http://127.0.0.1:" + server.port() + "/api/");
    }

    private DriverServer(HttpServer http, Seed seed) {
        this.http = http;
        state = new State("http://127.0.0.1:" + port() + "/api/photos/");
        seed.applyTo(state);
        registerRoutes();
        http.createContext("/api/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }
    public State state() { return state; }
    public void stop() { http.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring("/api/".length());
            if (path.startsWith("photos/")) {
                byte[] photo = state.photo(path.substring("photos/".length()).replace(".jpg", ""));
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                send(ex, photo == null ? 404 : 200, photo == null ? new byte[0] : photo);
                return;
            }
            if (!AUTHORIZATION.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                reply(ex, 401, result(401, "Unauthorized."));
                return;
            }
            Endpoint endpoint = routes.get(ex.getRequestMethod() + " " + path);
            if (endpoint == null) {
                reply(ex, 404, result(404, "No such endpoint: " + ex.getRequestMethod() + " " + path));
                return;
            }
            Request r = read(ex);
            JsonObject answer;
            synchronized (state) {
                try {
                    answer = endpoint.handle(r);
                } catch (Fail f) {
                    answer = result(f.code, f.getMessage());
                }
            }
            reply(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, result(500, "Server error: " + e));
        }
    }

    private Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                r.query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!body.isBlank()) r.body = JsonParser.parseString(body).getAsJsonObject();
        return r;
    }

    private void reply(HttpExchange ex, int status, JsonObject o) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(String message) { return result(0, message); }

    private void on(String route, Endpoint e) { routes.put(route, e); }

    private void registerRoutes() {
        // --- master data and accounts ---
        on("GET getMasterData", r -> masterData());
        on("POST Login", this::login);
        on("POST recoveryPassword", this::recoverPassword);
        on("POST registerAccount", this::register);
        on("POST registerDevice", r -> {
            String token = r.s("token");
            if (token.isEmpty()) throw new Fail(2, "No device token received.");
            if (!state.pushTokens.contains(token)) state.pushTokens.add(token);
            return ok("Device registered.");
        });
        on("POST logout", r -> {
            me(r).driver_token = "";
            return ok("You have logged out.");
        });
        on("POST updateDeviceID", r -> {
            me(r).deviceId = r.s("device_id");
            return ok("Device updated.");
        });
        on("POST updateDriverStatus", r -> {
            State.Driver d = me(r);
            String status = r.s("status");
            if (!status.equals("break") && !status.equals("active")) throw new Fail(2, "Unknown driver status: " + status);
            d.status = status;
            return ok("Status updated.");
        });
        on("POST updateLocation", r -> {
            State.Driver d = me(r);
            d.lat = number(r.s("lat"));
            d.lon = number(r.s("lon"));
            return ok("Location updated.");
        });
        on("POST updatePassword", r -> {
            State.Driver d = me(r);
            if (!d.password.equals(r.s("current_password"))) throw new Fail(2, "Your current password is incorrect.");
            if (r.s("new_password").isEmpty()) throw new Fail(2, "Please enter a new password.");
            d.password = r.s("new_password");
            d.change_password = false;
            return ok("Your password has been changed.");
        });
        on("GET getUserInfo", r -> profile(me(r), ""));
        on("POST updateProfilePicture", r -> {
            State.Driver d = me(r);
            if (r.s("photo").isEmpty()) throw new Fail(2, "No photo received.");
            d.driver_photo = photo(r.s("photo"));
            return profile(d, "Your profile photo has been updated.");
        });
        on("POST updateBankInfo", r -> {
            State.Driver d = me(r);
            int id = (int) number(r.s("bank_id"));
            if (!state.banks.containsKey(id)) throw new Fail(2, "Please choose a bank from the list.");
            if (r.s("bank_account_number").trim().isEmpty()) throw new Fail(2, "Please enter your bank account number.");
            d.bank.id = id;
            d.bank.name = state.banks.get(id);
            d.bank.account_number = r.s("bank_account_number").trim();
            return profile(d, "Your bank account has been updated.");
        });

        // --- jobs ---
        on("GET getDriverStatus", r -> {
            State.Driver d = me(r);
            JsonObject o = withStatus(ok(""), d);
            for (State.Booking b : state.bookings()) {
                if (working(b, d)) {
                    o.add("booking_info", view(b, d));
                    break;
                }
            }
            return o;
        });
        on("GET getDeliveriesBooking", r -> {
            State.Driver d = me(r);
            JsonArray list = new JsonArray();
            for (State.Booking b : state.bookings()) {
                boolean open = b.driverNric.isEmpty() && b.status.equals("pending");
                if (open || working(b, d)) list.add(view(b, d));
            }
            JsonObject o = withStatus(ok(""), d);
            o.add("booking_list", list);
            return o;
        });
        on("GET getBookingDetail", r -> {
            State.Driver d = me(r);
            return detail(visible(r, d), d, "");
        });
        on("POST acceptBooking", r -> {
            State.Driver d = me(r);
            State.Booking b = visible(r, d);
            if (!b.status.equals("pending") || !b.driverNric.isEmpty()) throw new Fail(400, NOT_AVAILABLE);
            b.driverNric = d.driver_nric;
            b.status = "assigned";
            b.acceptedAt = state.now();
            return detail(b, d, "The job is yours. Please call the customer to confirm it.");
        });
        on("POST setCallTime", r -> {
            State.Driver d = me(r);
            State.Booking b = own(r, d, "assigned");
            if (b.called_time.isEmpty()) b.called_time = state.format(state.now());
            return detail(b, d, "Call time recorded.");
        });
        on("POST confirmBooking", r -> {
            State.Driver d = me(r);
            State.Booking b = own(r, d, "assigned");
            b.status = "confirmed";
            b.comfirmed_on = state.format(state.now());
            return detail(b, d, "The job is confirmed.");
        });
        on("POST unContactableBeforeConfirm", r -> {
            State.Driver d = me(r);
            State.Booking b = own(r, d, "assigned");
            cancel(b, "uncontactable before confirm");
            return detail(b, d, "The job has been cancelled because the customer could not be contacted.");
        });
        on("POST cancelBooking", r -> {
            State.Driver d = me(r);
            State.Booking b = own(r, d, "assigned", "confirmed", "delivering");
            if (!b.sub_status.equals("cancel requested")) throw new Fail(400, "The customer has not asked to cancel this job.");
            if (!b.cancelCode.equals(r.s("cancel_code"))) throw new Fail(2, "The cancellation code is incorrect.");
            cancel(b, b.status.equals("assigned") ? "cancel before confirm" : "cancel after confirm");
            return ok("The job has been cancelled.");
        });
        on("POST updateBookingStatus", r -> {
            State.Driver d = me(r);
            State.Booking b = own(r, d, "confirmed");
            b.status = "delivering";
            b.img_signature_customer = photo(r.s("customer_signature"));
            b.img_barcode = photo(r.s("barcode"));
            b.is_good_condition = r.s("is_good_condition");
            b.condition_comment = r.s("condition_comment");
            b.uncontactableUntil = 0;
            return detail(b, d, "The parcel has been collected.");
        });
        on("POST completeBooking", r -> {
            State.Driver d = me(r);
            State.Booking b = own(r, d, "delivering");
            for (State.Destination dest : b.destination_list) if (dest.dest_status.equals("pending")) deliver(b, dest, r);
            settle(b);
            return ok("The delivery is complete.");
        });
        on("POST completeBookingMultiple", r -> {
            State.Driver d = me(r);
            State.Booking b = own(r, d, "delivering");
            deliver(b, pendingDestination(b, r), r);
            settle(b);
            return ok("The delivery is complete.");
        });
        on("POST unContactableAfterConfirmStep1", r -> {
            State.Driver d = me(r);
            State.Booking b = own(r, d, "confirmed", "delivering");
            if (r.s("type").equals("2")) pendingDestination(b, r);
            if (b.uncontactableUntil > state.now()) throw new Fail(400, "Countdown has been started");
            b.uncontactableUntil = state.now() + state.timeOutUncontactable * 1000L;
            JsonObject o = ok("Countdown started.");
            o.addProperty("time_out_unContactable", state.timeOutUncontactable);
            return o;
        });
        on("POST unContactableAfterConfirmStep2", r -> {
            State.Driver d = me(r);
            State.Booking b = own(r, d, "confirmed", "delivering");
            String venue = photo(r.s("venue_image"));
            double lat = number(r.s("venue_lat")), lon = number(r.s("venue_long"));
            if (r.s("type").equals("1")) {
                b.src_venue = venue;
                b.src_venue_latitude = lat;
                b.src_venue_longitude = lon;
                b.src_venue_note = r.s("note");
                cancel(b, "uncontactable after confirm");
            } else {
                State.Destination dest = pendingDestination(b, r);
                dest.dest_status = "canceled";
                dest.dest_venue = venue;
                dest.dest_venue_latitude = lat;
                dest.dest_venue_longitude = lon;
                dest.note = r.s("note");
                dest.deliveryStatus = r.s("delivery_status");
                b.sub_status = "uncontactable after confirm";
                settle(b);
            }
            b.uncontactableUntil = 0;
            return detail(b, d, "The uncontactable report has been sent.");
        });

        // --- credit, history, notifications ---
        on("GET getCreditHistory", r -> {
            State.Driver d = me(r);
            List<JsonElement> lines = new ArrayList<>();
            for (State.CreditEntry e : d.creditHistory) lines.add(gson.toJsonTree(e));
            return page(ok(""), "credit_list", lines, r);
        });
        on("POST requestCashOut", r -> {
            State.Driver d = me(r);
            double amount = number(r.s("amount"));
            if (!(amount > 0)) throw new Fail(2, "Please enter a valid amount.");
            if (amount > d.credit.total_amount) throw new Fail(2, "The amount is more than your credit balance.");
            d.credit.total_amount = Math.round((d.credit.total_amount - amount) * 100) / 100.0;
            state.addCredit(d, "Cash out", -amount, "Pending", state.now());
            return ok("Your cash-out request has been received.");
        });
        on("GET getBookingHistory", this::history);
        on("GET getNotifications", r -> {
            State.Driver d = me(r);
            List<JsonElement> items = new ArrayList<>();
            for (State.Notification n : state.notificationsOf(d.driver_nric)) items.add(gson.toJsonTree(n));
            return page(ok(""), "notifications", items, r);
        });
    }

    private JsonObject masterData() {
        JsonObject o = ok("");
        o.addProperty("time_out_uncontactable", state.timeOutUncontactable);
        JsonObject emergency = new JsonObject();
        emergency.addProperty("status", state.emergency);
        emergency.addProperty("message", state.emergencyMessage);
        emergency.addProperty("redirect", state.emergencyRedirect);
        o.add("emergency", emergency);
        JsonObject slots = new JsonObject();
        slots.add("pick_up", gson.toJsonTree(state.pickUpSlots));
        slots.add("drop_off", gson.toJsonTree(state.dropOffSlots));
        o.add("timeslot", slots);
        o.add("vehicle_type", gson.toJsonTree(state.vehicleTypes));
        JsonObject version = new JsonObject();
        version.addProperty("download_url", state.downloadUrl);
        version.addProperty("force_update", false);
        version.addProperty("message", "");
        version.addProperty("version", state.appVersion);
        JsonObject versions = new JsonObject();
        versions.add("android", version);
        versions.add("ios", version.deepCopy());
        o.add("app_version", versions);
        return o;
    }

    private JsonObject login(Request r) {
        State.Driver d = state.findDriver(r.s("nric_fin"));
        if (d == null) throw new Fail(2, "The NRIC/FIN or password is incorrect.");
        if (!d.activated) throw new Fail(1, "This account has not been activated yet.");
        if (!d.password.equals(r.s("password"))) throw new Fail(2, "The NRIC/FIN or password is incorrect.");
        if (d.suspended) throw new Fail(408, "Your account has been suspended.");
        d.driver_token = "tk" + state.next() + "-" + d.driver_nric.toLowerCase(Locale.ROOT);
        d.deviceId = r.s("device_id");
        JsonObject o = ok("Welcome back, " + d.driver_name + ".");
        o.add("driver_info", gson.toJsonTree(d));
        return o;
    }

    /** Sends a temporary password by e-mail (kept in state.outbox); the next login must change it. */
    private JsonObject recoverPassword(Request r) {
        State.Driver d = state.findDriverByEmail(r.s("email"));
        if (d == null) throw new Fail(2, "No account is registered with this e-mail address.");
        if (!d.activated) throw new Fail(1, "This account has not been activated yet.");
        if (d.suspended) throw new Fail(408, "Your account has been suspended.");
        d.password = "Reset" + state.next();
        d.change_password = true;
        state.outbox.add(d.driver_email + "|Password reset|Your temporary password is " + d.password + ". Please change it after you log in.");
        return ok("A temporary password has been sent to " + d.driver_email + ".");
    }

    /** A new account waits for activation: it has no password until the back office (State.activate) sets one. */
    private JsonObject register(Request r) {
        String nric = r.s("nric_fin").trim().toUpperCase(Locale.ROOT), email = r.s("email").trim(), name = r.s("driver_name").trim();
        if (nric.isEmpty() || email.isEmpty() || name.isEmpty()) throw new Fail(2, "Name, NRIC/FIN and e-mail are required.");
        if (state.findDriver(nric) != null) throw new Fail(2, "An account with this NRIC/FIN already exists.");
        if (state.findDriverByEmail(email) != null) throw new Fail(2, "An account with this e-mail address already exists.");
        State.Driver d = new State.Driver(nric, "", name, email, r.s("mobile"));
        d.activated = false;
        d.driver_dob = r.s("birthday");
        d.driver_vehicle_number = r.s("vehicle_no");
        d.driver_vehicle_type = r.s("vehicle_type");
        d.deviceId = r.s("device_id");
        d.reg_date = state.format(state.now());
        for (String key : new String[]{"nric_fin_photos", "license_photos", "vehicle_photos"}) d.documents.put(key, r.s(key));
        state.addDriver(d);
        return ok("Thank you for registering. We will review your details and activate your account.");
    }

    /** The driver that the request's driver_token belongs to: 401 for an unknown or logged-out token, 408 if suspended. */
    private State.Driver me(Request r) {
        State.Driver d = state.findDriverByToken(r.s("driver_token"));
        if (d == null) throw new Fail(401, "Your session has expired. Please log in again.");
        if (d.suspended) throw new Fail(408, "Your account has been suspended.");
        return d;
    }

    private JsonObject profile(State.Driver d, String message) {
        JsonObject o = ok(message);
        o.add("driver_info", gson.toJsonTree(d));
        JsonArray banks = new JsonArray();
        for (Map.Entry<Integer, String> bank : state.banks.entrySet()) {
            JsonObject b = new JsonObject();
            b.addProperty("bank_id", bank.getKey());
            b.addProperty("bank_name", bank.getValue());
            banks.add(b);
        }
        o.add("banks", banks);
        return o;
    }

    private JsonObject withStatus(JsonObject o, State.Driver d) {
        o.addProperty("driver_status", d.status);
        o.add("credit", gson.toJsonTree(d.credit));
        return o;
    }

    private static boolean isMine(State.Booking b, State.Driver d) { return b.driverNric.equalsIgnoreCase(d.driver_nric); }

    private boolean working(State.Booking b, State.Driver d) {
        expire(b);
        return isMine(b, d) && WORKING.contains(b.status);
    }

    /** A taken job that was neither called nor confirmed within the confirm window expires. */
    private void expire(State.Booking b) {
        if (b.status.equals("assigned") && b.called_time.isEmpty() && state.now() > b.acceptedAt + state.confirmWindowSeconds * 1000L) {
            b.status = "expired";
        }
    }

    /** The booking of booking_id if this driver may see it: an open job or one of the driver's own; 400 otherwise. */
    private State.Booking visible(Request r, State.Driver d) {
        State.Booking b = state.findBooking(r.s("booking_id"));
        if (b == null || !b.driverNric.isEmpty() && !isMine(b, d)) throw new Fail(400, NOT_AVAILABLE);
        expire(b);
        if (b.status.equals("expired")) throw new Fail(400, "This job has expired and is no longer available.");
        return b;
    }

    /** One of the driver's own jobs, in one of the given states. */
    private State.Booking own(Request r, State.Driver d, String... statuses) {
        State.Booking b = visible(r, d);
        if (!isMine(b, d)) throw new Fail(400, "This job is not assigned to you.");
        if (!Arrays.asList(statuses).contains(b.status)) throw new Fail(400, "This cannot be done while the job is " + b.status + ".");
        return b;
    }

    private State.Destination pendingDestination(State.Booking b, Request r) {
        State.Destination dest = b.destination((long) number(r.s("destination_id")));
        if (dest == null) throw new Fail(400, "Unknown drop-off for this job.");
        if (!dest.dest_status.equals("pending")) throw new Fail(400, "This drop-off is already " + dest.dest_status + ".");
        return dest;
    }

    private void deliver(State.Booking b, State.Destination dest, Request r) {
        dest.dest_status = "completed";
        dest.received_by = r.s("received_by");
        dest.note = r.s("note");
        dest.img_signature_recipient = photo(r.s("signature"));
        dest.img_dest_address = photo(r.s("dest_address"));
        b.uncontactableUntil = 0;
    }

    /** Once no drop-off is pending the job ends: completed, partially completed or canceled. */
    private void settle(State.Booking b) {
        int done = 0;
        for (State.Destination dest : b.destination_list) {
            if (dest.dest_status.equals("pending")) return;
            if (dest.dest_status.equals("completed")) done++;
        }
        if (done == 0) {
            cancel(b, b.sub_status);
        } else {
            b.status = done == b.destination_list.size() ? "completed" : "partially completed";
        }
    }

    private void cancel(State.Booking b, String subStatus) {
        b.status = "canceled";
        b.sub_status = subStatus;
        b.cancelled_on = state.format(state.now());
        for (State.Destination dest : b.destination_list) if (dest.dest_status.equals("pending")) dest.dest_status = "canceled";
    }

    /** The booking as this driver sees it now: is_bid = taken by this driver, countdowns in seconds, distance from the driver. */
    private JsonElement view(State.Booking b, State.Driver d) {
        expire(b);
        long now = state.now();
        b.is_bid = isMine(b, d);
        b.time_left_to_confirm = b.status.equals("assigned") ? (int) Math.max(0, (b.acceptedAt + state.confirmWindowSeconds * 1000L - now) / 1000) : 0;
        // Until step 1 starts the countdown the whole wait lies ahead; after it runs out none is left.
        b.time_left_unContactable = b.uncontactableUntil == 0 ? state.timeOutUncontactable : (int) Math.max(0, (b.uncontactableUntil - now) / 1000);
        if (d.lat != null && d.lon != null) {
            double km = State.km(d.lat, d.lon, b.src_address_latitude, b.src_address_longitude);
            b.estimate_distance_to_src_location = String.format(Locale.ENGLISH, "%.1f km", km);
            b.estimate_time_to_src_location = Math.round(km * 2) + " mins"; // at 30 km/h
        }
        return gson.toJsonTree(b);
    }

    private JsonObject detail(State.Booking b, State.Driver d, String message) {
        JsonObject o = ok(message);
        o.add("booking_info", view(b, d));
        o.add("credit", gson.toJsonTree(d.credit));
        return o;
    }

    /** The driver's finished jobs posted in month/year, or in the last three months for 0/0, newest first. */
    private JsonObject history(Request r) {
        State.Driver d = me(r);
        int month = (int) number(r.s("month")), year = (int) number(r.s("year"));
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(state.now());
        if (month > 0 && year > 0) from.set(year, month - 1, 1, 0, 0, 0);
        else from.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), 1, 0, 0, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, 1);
        if (month <= 0 || year <= 0) from.add(Calendar.MONTH, -2);

        List<State.Booking> done = new ArrayList<>();
        for (State.Booking b : state.bookings()) {
            if (isMine(b, d) && Arrays.asList("completed", "partially completed", "canceled").contains(b.status)
                    && b.postedAt >= from.getTimeInMillis() && b.postedAt < to.getTimeInMillis()) done.add(b);
        }
        done.sort((a, b) -> Long.compare(b.postedAt, a.postedAt));
        int completed = 0;
        double cash = 0, credit = 0;
        List<JsonElement> items = new ArrayList<>();
        for (State.Booking b : done) {
            items.add(view(b, d));
            if (!b.status.equals("completed")) continue;
            completed++;
            if (b.payment_type.equalsIgnoreCase("cash")) cash += b.total_amount_after_discount;
            else credit += b.total_amount_after_discount;
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("total_booking_complete", completed);
        stats.addProperty("total_cash", Math.round(cash * 100) / 100.0);
        stats.addProperty("total_credit", Math.round(credit * 100) / 100.0);
        JsonObject o = ok("");
        o.add("booking_statistics", stats);
        return page(o, "booking_list", items, r);
    }

    /** Adds one page (page_index from 1) of items under key, and total_page. */
    private static JsonObject page(JsonObject o, String key, List<JsonElement> items, Request r) {
        int size = Math.max(1, (int) number(r.s("page_size"))), index = Math.max(1, (int) number(r.s("page_index")));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(items.size(), index * size); i++) page.add(items.get(i));
        o.add(key, page);
        o.addProperty("total_page", (items.size() + size - 1) / size);
        return o;
    }

    /** Stores a Base64 image and answers its URL ("" for no image). */
    private String photo(String base64) {
        if (base64.isEmpty()) return "";
        try {
            return state.storePhoto(Base64.getMimeDecoder().decode(base64));
        } catch (IllegalArgumentException e) {
            throw new Fail(2, "The image could not be read.");
        }
    }

    private static double number(String text) {
        if (text.trim().isEmpty()) return 0;
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail(2, "Not a number: " + text);
        }
    }
}
