// Stand-in for the app's backend (driver REST API): the in-memory data of the stub server.
// Public fields named like the JSON keys are what the replies carry; transient fields stay on the server.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** All data of the stub backend. Replies are built under a lock on this object; tests may read and change it. */
public class State {
    /** Booking, credit, registration and notification dates ("Jan 05 2025 14:30:00", English month). */
    public static final String DATE_PATTERN = "MMM dd yyyy HH:mm:ss";

    public static class Credit { public double total_amount; public String expires_on = ""; }
    public static class Bank { public int id; public String name = ""; public String account_number = ""; }
    public static class CreditEntry { public String date, action, status; public double amount; }
    public static class Notification {
        public int id; public String booking_id = "", type = "0", title = "", alert = "", message = "", date = "";
        public boolean isRead;
        transient String nric;
    }

    /** An account; the public fields are the reply's driver_info. */
    public static class Driver {
        public String driver_token = "", driver_name = "", driver_nric = "", driver_dob = "", driver_email = "";
        public String driver_mobile = "", driver_vehicle_number = "", driver_vehicle_type = "", driver_license = "";
        public String reg_date = "", driver_photo = "", driver_tier = "";
        public boolean change_password;
        public double driver_score;
        public Credit credit = new Credit();
        public Bank bank = new Bank();
        public transient String password = "", deviceId = "", status = "active";
        public transient boolean activated = true, suspended;
        public transient Double lat, lon;
        public transient List<CreditEntry> creditHistory = new ArrayList<>();
        public transient Map<String, String> documents = new LinkedHashMap<>();

        public Driver(String nric, String password, String name, String email, String mobile) {
            driver_nric = nric; this.password = password; driver_name = name; driver_email = email; driver_mobile = mobile;
        }
    }

    public static class Fee { public String code, description; public double amount; }
    public static class Promotion { public String code = "", title = "", discount_type = "", description = ""; public double discount; }
    public static class Customer { public String customer_id = "", customer_name = "", customer_mobile = "", member_type = "", payment_type = ""; }
    public static class ParcelImage { public String parcel_image; }

    public static class Destination {
        public long dest_id; public int ordering_id, dest_bookmark_id;
        public String dest_status = "pending", dest_address_display_name = "", dest_address = "", dest_unit_number = "", dest_postal_code = "";
        public double dest_address_latitude, dest_address_longitude, dest_venue_latitude, dest_venue_longitude;
        public String attention_to = "", receiver_mobile = "", received_by = "", receiverComment = "", note = "";
        public String instruction_for_driver = "", img_signature_recipient = "", img_dest_address = "", dest_venue = "";
        public transient String deliveryStatus = "";
    }

    /** A job; the public fields are the reply's Booking. is_bid and the time_left_* fields are set per reply. */
    public static class Booking {
        public String booking_id = "", type = "single", status = "pending", sub_status = "", code = "", date = "";
        public String delivery_type = "standard", pick_up_date = "", pick_up_time = "", delivery_date = "", delivery_time = "";
        public int pick_up_time_id, delivery_time_id, src_bookmark_id;
        public String src_address_display_name = "", src_address = "", src_unit_number = "", src_postal_code = "", src_mobile = "";
        public double src_address_latitude, src_address_longitude, src_venue_latitude, src_venue_longitude;
        public String src_venue = "", src_venue_note = "", pick_up_from = "", pick_up_instructions = "", payment_type = "cash";
        public String parcel_name = "", parcel_photo = "", parcel_photo_2x = "", weight_name = "";
        public boolean show_fragile, favorite_drivers, is_bid;
        public String is_good_condition = "", condition_comment = "", description = "", img_signature_customer = "", img_barcode = "";
        public String called_time = "", cancelled_on = "", comfirmed_on = "";
        public int time_left_to_confirm, time_left_unContactable;
        public double cancellation_fee, distance_cost, total_cost, total_amount_after_discount;
        public String distance = "", cash_payment_from_point = "";
        public List<Fee> additional_fee = new ArrayList<>();
        public Promotion promotion_info = new Promotion();
        public String estimate_time_to_src_location = "", estimate_distance_to_src_location = "";
        public String estimate_time_to_dest_location = "", estimate_distance_to_dest_location = "";
        public Customer customer_info = new Customer();
        public List<ParcelImage> parcel_image_list = new ArrayList<>();
        public List<Destination> destination_list = new ArrayList<>();
        /** NRIC of the driver who took the job ("" while it is open), when it was taken, the cancel code the customer holds. */
        public transient String driverNric = "", cancelCode = "";
        public transient long postedAt, acceptedAt, uncontactableUntil;

        public Booking(String id, String code, String deliveryType, String paymentType, double price) {
            booking_id = id; this.code = code; delivery_type = deliveryType; payment_type = paymentType;
            total_cost = price; total_amount_after_discount = price; distance_cost = price;
        }

        public Booking from(String name, String address, String postal, double lat, double lon, String sender, String mobile) {
            src_address_display_name = name; src_address = address; src_postal_code = postal;
            src_address_latitude = lat; src_address_longitude = lon; pick_up_from = sender; src_mobile = mobile;
            return this;
        }

        /** Adds a drop-off; a second one makes the job "multiple". */
        public Booking to(String name, String address, String postal, double lat, double lon, String recipient, String mobile) {
            Destination d = new Destination();
            d.ordering_id = destination_list.size() + 1;
            d.dest_address_display_name = name; d.dest_address = address; d.dest_postal_code = postal;
            d.dest_address_latitude = lat; d.dest_address_longitude = lon; d.attention_to = recipient; d.receiver_mobile = mobile;
            destination_list.add(d);
            type = destination_list.size() > 1 ? "multiple" : "single";
            return this;
        }

        public Booking customer(String id, String name, String mobile) {
            customer_info.customer_id = id; customer_info.customer_name = name; customer_info.customer_mobile = mobile;
            customer_info.payment_type = payment_type;
            return this;
        }

        public Destination destination(long destId) {
            for (Destination d : destination_list) if (d.dest_id == destId) return d;
            return null;
        }
    }

    public final String photoBase;
    public final Map<Integer, String> banks = new LinkedHashMap<>();
    public final List<Map<String, Object>> pickUpSlots = new ArrayList<>(), dropOffSlots = new ArrayList<>(), vehicleTypes = new ArrayList<>();
    public boolean emergency;
    public String emergencyMessage = "", emergencyRedirect = "", appVersion = "1.0", downloadUrl = "";
    /** Seconds of the uncontactable countdown (master data) and of the window to call the customer after accepting. */
    public int timeOutUncontactable = 300, confirmWindowSeconds = 600;
    /** Mails the backend sent (password recovery): "to|subject|text". Push tokens from registerDevice. */
    public final List<String> outbox = new ArrayList<>(), pushTokens = new ArrayList<>();

    final Map<String, Driver> drivers = new LinkedHashMap<>();
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    final Map<String, byte[]> photos = new LinkedHashMap<>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);
    private long clockOffset, nextDestId = 1, counter = 1000;

    public State(String photoBase) { this.photoBase = photoBase; }

    public synchronized long now() { return System.currentTimeMillis() + clockOffset; }
    /** Moves the server's clock forward (countdowns, confirm window) without waiting. */
    public synchronized void advanceClock(long seconds) { clockOffset += seconds * 1000; }
    public synchronized String format(long millis) { return dateFormat.format(new Date(millis)); }
    synchronized long next() { return ++counter; }

    public synchronized Driver addDriver(Driver d) { drivers.put(d.driver_nric.toUpperCase(Locale.ROOT), d); return d; }
    public synchronized Driver findDriver(String nric) { return nric == null ? null : drivers.get(nric.trim().toUpperCase(Locale.ROOT)); }
    public synchronized Driver findDriverByEmail(String email) {
        for (Driver d : drivers.values()) if (d.driver_email.equalsIgnoreCase(email.trim())) return d;
        return null;
    }
    public synchronized Driver findDriverByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Driver d : drivers.values()) if (token.equals(d.driver_token)) return d;
        return null;
    }
    /** Back-office approval of a registered account: sets its password and lets it log in. */
    public synchronized void activate(String nric, String password) {
        Driver d = findDriver(nric);
        d.activated = true; d.password = password;
    }

    /** Adds a job; its date is the posting time, its drop-offs get server-wide ids. */
    public synchronized Booking addBooking(Booking b, long postedAt) {
        b.postedAt = postedAt; b.date = format(postedAt);
        for (Destination d : b.destination_list) if (d.dest_id == 0) d.dest_id = nextDestId++;
        bookings.put(b.booking_id, b);
        return b;
    }
    public synchronized Booking findBooking(String id) { return bookings.get(id); }
    public synchronized List<Booking> bookings() { return new ArrayList<>(bookings.values()); }
    /** The customer asks to cancel: the driver needs this 4-digit code (cancelBooking). */
    public synchronized void requestCancel(String bookingId, String code) {
        Booking b = findBooking(bookingId);
        b.sub_status = "cancel requested"; b.cancelCode = code;
    }

    public synchronized Notification addNotification(String nric, String bookingId, String type, String title, String message, long when) {
        Notification n = new Notification();
        n.id = notifications.size() + 1; n.nric = nric.toUpperCase(Locale.ROOT); n.booking_id = bookingId; n.type = type;
        n.title = title; n.alert = title; n.message = message; n.date = format(when);
        notifications.add(n);
        return n;
    }
    public synchronized List<Notification> notificationsOf(String nric) {
        List<Notification> list = new ArrayList<>();
        for (Notification n : notifications) if (n.nric.equalsIgnoreCase(nric)) list.add(0, n);
        return list;
    }

    /** Adds a line to the driver's credit history (newest first); the balance is the driver's credit.total_amount. */
    public synchronized CreditEntry addCredit(Driver d, String action, double amount, String status, long when) {
        CreditEntry e = new CreditEntry();
        e.date = format(when); e.action = action; e.amount = amount; e.status = status;
        d.creditHistory.add(0, e);
        return e;
    }

    public synchronized void addTimeSlot(boolean pickUp, int id, String text, String deliveryType) {
        Map<String, Object> slot = new LinkedHashMap<>();
        slot.put("timeslot_id", id); slot.put("timeslot", text); slot.put("delivery_type", deliveryType);
        (pickUp ? pickUpSlots : dropOffSlots).add(slot);
    }
    public synchronized void addVehicleType(int ordering, String name, boolean nricPhoto, boolean licensePhoto, boolean vehiclePhoto) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("ordering", ordering); v.put("vehicle_type_name", name);
        v.put("require_photo_nirc_fin", nricPhoto); v.put("require_photo_license", licensePhoto); v.put("require_photo_vehicle", vehiclePhoto);
        vehicleTypes.add(v);
    }

    /** Keeps an image and answers the URL the server serves it under (/api/photos/<id>.jpg). */
    public synchronized String storePhoto(byte[] bytes) {
        String id = "p" + (photos.size() + 1);
        photos.put(id, bytes);
        return photoBase + id + ".jpg";
    }
    public synchronized byte[] photo(String id) { return photos.get(id); }

    /** Great-circle distance in km. */
    public static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
