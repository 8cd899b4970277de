// Stand-in for the app's backend: the data the stub server starts with (accounts, master data, jobs, history).
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import javax.imageio.ImageIO;

/**
 * Builds the starting State in steps: Seed.defaults() is the data below; Seed.empty().with(step) starts bare.
 * Logins: S1234567A/password1 (active, jobs, history, credit), S2345678B/password2 (not activated → errorCode 1),
 * S3456789C/password3 (suspended → 408), S4567890D/password4 (must change the password, no bank, no jobs).
 */
public class Seed {
    private final List<Consumer<State>> steps = new ArrayList<>();

    public static Seed empty() { return new Seed(); }

    public static Seed defaults() {
        return new Seed().with(Seed::masterData).with(Seed::drivers).with(Seed::openJobs).with(Seed::ownJobs)
                .with(Seed::history).with(Seed::credit).with(Seed::notifications);
    }

    /** Adds a step; steps run in order on the new State. */
    public Seed with(Consumer<State> step) {
        steps.add(step);
        return this;
    }

    void applyTo(State state) { for (Consumer<State> step : steps) step.accept(state); }

    static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    static final String MAIN = "S1234567A";

    private static final class Place {
        final String name, address, postal; final double lat, lon;
        Place(String name, String address, String postal, double lat, double lon) {
            this.name = name; this.address = address; this.postal = postal; this.lat = lat; this.lon = lon;
        }
    }

    static final Place TAMPINES = new Place("Tampines Hub", "1 Tampines Walk", "528523", 1.3532, 103.9405);
    static final Place BEDOK = new Place("Bedok North Block 512", "512 Bedok North Street 3", "460512", 1.3330, 103.9310);
    static final Place JURONG = new Place("Jurong East Office", "2 Jurong East Street 21", "609601", 1.3331, 103.7422);
    static final Place ORCHARD = new Place("Orchard Tower", "400 Orchard Road", "238875", 1.3069, 103.8296);
    static final Place RAFFLES = new Place("Raffles Place Office", "6 Raffles Quay", "048580", 1.2830, 103.8513);
    static final Place WOODLANDS = new Place("Woodlands Block 888", "888 Woodlands Drive 50", "730888", 1.4382, 103.7890);
    static final Place ANG_MO_KIO = new Place("Ang Mo Kio Hub", "53 Ang Mo Kio Avenue 3", "569933", 1.3691, 103.8480);
    static final Place TOA_PAYOH = new Place("Toa Payoh Block 177", "177 Toa Payoh Central", "310177", 1.3327, 103.8486);
    static final Place CLEMENTI = new Place("Clementi Block 321", "321 Clementi Avenue 5", "120321", 1.3162, 103.7649);
    static final Place PUNGGOL = new Place("Punggol Block 266", "266 Punggol Way", "820266", 1.4041, 103.9025);
    static final String[] PEOPLE = {"Alice Ng", "Ben Lee", "Chitra Devi", "David Ong", "Esther Koh", "Farid Osman"};

    static void masterData(State s) {
        String[] slots = {"09:00 - 12:00", "12:00 - 15:00", "15:00 - 18:00", "18:00 - 21:00"};
        for (int i = 0; i < slots.length; i++) {
            s.addTimeSlot(true, i + 1, slots[i], "standard");
            s.addTimeSlot(false, i + 11, slots[i], "standard");
        }
        s.addVehicleType(1, "Bicycle", true, false, false);
        s.addVehicleType(2, "Motorcycle", true, true, false);
        s.addVehicleType(3, "Car", true, true, true);
        s.addVehicleType(4, "Van", true, true, true);
        String[] banks = {"DBS Bank", "OCBC Bank", "UOB", "POSB", "Maybank"};
        for (int i = 0; i < banks.length; i++) s.banks.put(i + 1, banks[i]);
        s.timeOutUncontactable = 300;
        s.confirmWindowSeconds = 600;
    }

    static void drivers(State s) {
        State.Driver tan = driver(s, MAIN, "password1", "Tan Wei Ming", "tan.weiming@example.com", "+6591234567", "Car", "SGX1234A");
        tan.driver_photo = s.storePhoto(image(new Color(0x3F51B5)));
        tan.driver_tier = "Gold";
        tan.driver_score = 4.8;
        tan.bank.id = 1;
        tan.bank.name = s.banks.get(1);
        tan.bank.account_number = "012-345678-9";
        tan.credit.total_amount = 125.5;
        driver(s, "S2345678B", "password2", "Nur Aisyah", "nur.aisyah@example.com", "+6592345678", "Motorcycle", "FBA2345B").activated = false;
        driver(s, "S3456789C", "password3", "Rajesh Kumar", "rajesh.kumar@example.com", "+6593456789", "Van", "GBC3456C").suspended = true;
        driver(s, "S4567890D", "password4", "Lim Mei Ling", "lim.meiling@example.com", "+6594567890", "Motorcycle", "FBD4567D").change_password = true;
    }

    private static State.Driver driver(State s, String nric, String password, String name, String email, String mobile, String vehicle, String plate) {
        State.Driver d = new State.Driver(nric, password, name, email, mobile);
        d.driver_vehicle_type = vehicle;
        d.driver_vehicle_number = plate;
        d.driver_dob = "15/0" + (1 + s.drivers.size()) + "/1988";
        d.driver_license = "Class " + (vehicle.equals("Motorcycle") ? "2B" : "3");
        d.driver_tier = "Silver";
        d.driver_score = 4.5;
        d.reg_date = s.format(s.now() - 400 * DAY);
        d.credit.expires_on = s.format(s.now() + 365 * DAY);
        return s.addDriver(d);
    }

    /** Open jobs any driver can take. */
    static void openJobs(State s) {
        long now = s.now();
        job(s, "1001", "express", "cash", now - 20 * MINUTE, TAMPINES, BEDOK).favorite_drivers = true;
        State.Booking multi = job(s, "1002", "standard", "credit", now - 2 * HOUR, ORCHARD, TOA_PAYOH, ANG_MO_KIO);
        multi.show_fragile = true;
        State.Fee fee = new State.Fee();
        fee.code = "FRAGILE"; fee.description = "Fragile handling"; fee.amount = 3.0;
        multi.additional_fee.add(fee);
        multi.total_cost += 3.0;
        multi.total_amount_after_discount = multi.total_cost;
        State.Booking promo = job(s, "1003", "standard", "cash", now - 3 * HOUR, JURONG, CLEMENTI);
        promo.promotion_info.code = "SAVE2";
        promo.promotion_info.title = "$2 off";
        promo.promotion_info.discount = 2.0;
        promo.promotion_info.discount_type = "fixed";
        promo.total_amount_after_discount = promo.total_cost - 2.0;
        promo.cash_payment_from_point = "B";
        job(s, "1004", "express", "credit", now - 45 * MINUTE, RAFFLES, ORCHARD);
        job(s, "1008", "express", "cash", now - 5 * HOUR, PUNGGOL, TAMPINES).status = "expired";
    }

    /** Jobs driver S1234567A has taken, one in each working state. */
    static void ownJobs(State s) {
        long now = s.now();
        take(s, job(s, "1005", "express", "credit", now - 10 * MINUTE, BEDOK, TAMPINES), "assigned", now - 2 * MINUTE);
        take(s, job(s, "1006", "standard", "cash", now - 90 * MINUTE, TOA_PAYOH, RAFFLES), "confirmed", now - 30 * MINUTE);
        State.Booking delivering = take(s, job(s, "1007", "standard", "credit", now - 4 * HOUR, ANG_MO_KIO, WOODLANDS, PUNGGOL, TAMPINES), "delivering", now - 2 * HOUR);
        delivering.destination_list.get(0).dest_status = "completed";
        delivering.destination_list.get(0).received_by = delivering.destination_list.get(0).attention_to;
        take(s, job(s, "1009", "standard", "cash", now - 6 * HOUR, CLEMENTI, ORCHARD), "confirmed", now - 3 * HOUR);
        s.requestCancel("1009", "4821");
    }

    /** Finished jobs of S1234567A over the last months (history by month, statistics, paging). */
    static void history(State s) {
        Place[] from = {ORCHARD, JURONG, TAMPINES, RAFFLES, WOODLANDS, BEDOK, CLEMENTI, PUNGGOL, TOA_PAYOH, ANG_MO_KIO};
        String[] status = {"completed", "completed", "canceled", "completed", "partially completed", "completed", "completed", "canceled", "completed", "completed"};
        int[] daysAgo = {1, 3, 6, 9, 14, 25, 38, 47, 62, 95};
        long now = s.now();
        for (int i = 0; i < status.length; i++) {
            Place a = from[i], b = from[(i + 3) % from.length], c = from[(i + 5) % from.length];
            long posted = now - daysAgo[i] * DAY - (i + 1) * HOUR;
            State.Booking job = status[i].startsWith("partially")
                    ? job(s, "20" + (10 + i), "standard", "credit", posted, a, b, c)
                    : job(s, "20" + (10 + i), i % 3 == 0 ? "express" : "standard", i % 2 == 0 ? "cash" : "credit", posted, a, b);
            take(s, job, "confirmed", posted + HOUR);
            job.img_signature_customer = job.parcel_photo;
            for (State.Destination d : job.destination_list) {
                d.dest_status = status[i].equals("canceled") ? "canceled" : "completed";
                d.received_by = d.dest_status.equals("completed") ? d.attention_to : "";
            }
            if (status[i].startsWith("partially")) job.destination_list.get(1).dest_status = "canceled";
            job.status = status[i];
            job.sub_status = status[i].equals("canceled") ? "cancel after confirm" : "";
            job.cancelled_on = status[i].equals("canceled") ? s.format(posted + 2 * HOUR) : "";
        }
    }

    static void credit(State s) {
        State.Driver tan = s.findDriver(MAIN);
        Object[][] lines = {
                {60, "Top up", 100.0, "Processed"}, {52, "Cash out", -30.0, "Processed"}, {45, "Top up", 50.0, "Processed"},
                {40, "Cash out", -20.0, "Rejected"}, {33, "Top up", 40.0, "Processed"}, {27, "Cash out", -25.0, "Processed"},
                {20, "Top up", 20.0, "Processed"}, {15, "Cash out", -15.0, "Processed"}, {11, "Top up", 10.0, "Processed"},
                {7, "Cash out", -24.5, "Processed"}, {4, "Cash out", -10.0, "Pending"}, {2, "Top up", 10.0, "Processed"}};
        for (Object[] l : lines) s.addCredit(tan, (String) l[1], (Double) l[2], (String) l[3], s.now() - (Integer) l[0] * DAY);
    }

    static void notifications(State s) {
        long now = s.now();
        s.addNotification(MAIN, "", "1", "Welcome", "Welcome to the driver app. Keep your documents up to date.", now - 30 * DAY);
        s.addNotification(MAIN, "2010", "998", "Job completed", "Job FF2010 has been completed. Thank you!", now - DAY);
        s.addNotification(MAIN, "1006", "998", "Job confirmed", "You confirmed job FF1006. Please pick it up on time.", now - 30 * MINUTE);
        s.addNotification(MAIN, "1009", "998", "Cancellation requested", "The customer asked to cancel job FF1009. Ask for the code.", now - 20 * MINUTE);
        s.addNotification(MAIN, "1001", "0", "New job", "A new express job is available near Tampines.", now - 20 * MINUTE);
    }

    /** A job from one place to one or more drop-offs; the price follows the route length. */
    static State.Booking job(State s, String id, String deliveryType, String payment, long postedAt, Place from, Place... to) {
        State.Booking b = new State.Booking(id, "FF" + id, deliveryType, payment, 0);
        int n = Integer.parseInt(id);
        b.from(from.name, from.address, from.postal, from.lat, from.lon, PEOPLE[n % PEOPLE.length], "+658" + (1000000 + n));
        double km = 0;
        Place last = from;
        for (int i = 0; i < to.length; i++) {
            b.to(to[i].name, to[i].address, to[i].postal, to[i].lat, to[i].lon, PEOPLE[(n + i + 1) % PEOPLE.length], "+659" + (1000000 + n * 10 + i));
            km += State.km(last.lat, last.lon, to[i].lat, to[i].lon);
            last = to[i];
        }
        b.distance = String.format(Locale.ENGLISH, "%.1f km", km);
        b.distance_cost = Math.round((8 + km * 0.9) * 100) / 100.0;
        b.total_cost = b.distance_cost;
        b.total_amount_after_discount = b.total_cost;
        b.customer("C" + id, PEOPLE[n % PEOPLE.length], b.src_mobile);
        b.customer_info.member_type = "member";
        b.cash_payment_from_point = payment.equals("cash") ? "A" : "";
        b.parcel_name = to.length > 1 ? "Boxes" : "Documents";
        b.weight_name = to.length > 1 ? "5 - 10 kg" : "Below 1 kg";
        b.description = "Please handle with care.";
        b.pick_up_instructions = "Call on arrival.";
        b.parcel_photo = s.storePhoto(image(new Color(0xFF9800)));
        b.parcel_photo_2x = b.parcel_photo;
        State.ParcelImage image = new State.ParcelImage();
        image.parcel_image = s.storePhoto(image(new Color(0x8D6E63)));
        b.parcel_image_list.add(image);
        String day = String.format(Locale.ENGLISH, "%1$td %1$tb %1$tY", postedAt);
        b.pick_up_date = day;
        b.delivery_date = day;
        if (deliveryType.equals("standard")) {
            int slot = n % 4;
            b.pick_up_time_id = slot + 1;
            b.pick_up_time = (String) s.pickUpSlots.get(slot).get("timeslot");
            b.delivery_time_id = Math.min(slot + 1, 3) + 11;
            b.delivery_time = (String) s.dropOffSlots.get(Math.min(slot + 1, 3)).get("timeslot");
        } else {
            b.pick_up_time = "Now";
            b.delivery_time = "Within 90 mins";
        }
        return s.addBooking(b, postedAt);
    }

    /** Gives the job to S1234567A; past "assigned" it was called and confirmed a few minutes after. */
    static State.Booking take(State s, State.Booking b, String status, long acceptedAt) {
        b.driverNric = MAIN;
        b.status = status;
        b.acceptedAt = acceptedAt;
        if (!status.equals("assigned")) {
            b.called_time = s.format(acceptedAt + MINUTE);
            b.comfirmed_on = s.format(acceptedAt + 5 * MINUTE);
        }
        return b;
    }

    /** A small solid-colour JPEG: the placeholder picture for parcels and profile photos. */
    static byte[] image(Color color) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
