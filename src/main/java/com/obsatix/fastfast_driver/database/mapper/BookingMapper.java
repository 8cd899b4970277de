/*
 * Converts between the Booking model and the DriverProfile entity used for storage. The nested
 * fees, promotion, customer, parcel images and destinations each go into an entity type of their
 * own. toEntity and toBooking mirror each other, and each pair of private nested methods links the
 * same model field to the same entity column in both directions, so a field moved on one side must
 * move on the other. The booking date travels as text in the model and as epoch milliseconds in
 * the entity, and toBooking also derives the header from it. The list methods apply the single
 * conversions one element at a time.
 */
package com.obsatix.fastfast_driver.database.mapper;

import com.obsatix.fastfast_driver.database.entity.BankDetails;
import com.obsatix.fastfast_driver.database.entity.DriverProfile;
import com.obsatix.fastfast_driver.database.entity.Surcharge;
import com.obsatix.fastfast_driver.database.entity.Tag;
import com.obsatix.fastfast_driver.database.entity.Vehicle;
import com.obsatix.fastfast_driver.database.entity.VehicleInfo;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.models.Customer;
import com.obsatix.fastfast_driver.models.Destination;
import com.obsatix.fastfast_driver.models.Fee;
import com.obsatix.fastfast_driver.models.Promotion;
import com.obsatix.fastfast_driver.utils.AppConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BookingMapper {
    /**
     * Builds a DriverProfile from a booking and the driver's token, and returns null for a null
     * booking. The token is kept on the profile and also on every fee entity. The booking id also
     * goes on every fee, so stored fees can be tied back to their booking and driver.
     */
    public static DriverProfile toEntity(Booking booking, String token) {
        if (booking == null) {
            return null;
        }

        DriverProfile entity = new DriverProfile();

        entity.setDriverToken(token);
        entity.setBookingId(booking.getBooking_id());
        entity.setType(booking.getType());
        entity.setStatus(booking.getStatus());
        entity.setSubStatus(booking.getSub_status());
        entity.setCode(booking.getCode());
        entity.setDeliveryType(booking.getDelivery_type());
        entity.setPickUpDate(booking.getPick_up_date());
        entity.setPickUpTime(booking.getPick_up_time());
        // The pick-up time id is stored as text, and toBooking turns it back with
        // Integer.parseInt, so the stored value must stay a decimal integer. For example, an id of
        // 3 is stored as "3" and read back as 3.
        entity.setPickUpTimeId(String.valueOf(booking.getPick_up_time_id()));
        entity.setDeliveryDate(booking.getDelivery_date());
        entity.setDeliveryTime(booking.getDelivery_time());
        entity.setDeliveryTimeId(booking.getDelivery_time_id());
        entity.setSrcAddressDisplayName(booking.getSrc_address_display_name());
        entity.setSrcAddress(booking.getSrc_address());
        // Coordinates, costs and fees are narrowed to float, which keeps roughly seven significant
        // digits. A latitude such as 1.3521234567 comes back from toBooking as about 1.352123, not
        // the exact original.
        entity.setSrcAddressLatitude((float) booking.getSrc_address_latitude());
        entity.setSrcAddressLongitude((float) booking.getSrc_address_longitude());
        entity.setSrcUnitNumber(booking.getSrc_unit_number());
        entity.setSrcPostalCode(booking.getSrc_postal_code());
        entity.setSrcBookmarkId(booking.getSrc_bookmark_id());
        entity.setSrcMobile(booking.getSrc_mobile());
        entity.setSrcVenue(booking.getSrc_venue());
        entity.setSrcVenueLatitude((float) booking.getSrc_venue_latitude());
        entity.setSrcVenueLongitude((float) booking.getSrc_venue_longitude());
        entity.setSrcVenueNote(booking.getSrc_venue_note());
        entity.setPickUpFrom(booking.getPick_up_from());
        entity.setPickUpInstructions(booking.getPick_up_instructions());
        entity.setPaymentType(booking.getPayment_type());
        entity.setParcelName(booking.getParcel_name());
        entity.setParcelPhoto(booking.getParcel_photo());
        entity.setParcelPhoto2x(booking.getParcel_photo_2x());
        entity.setWeightName(booking.getWeight_name());
        // Boolean flags are stored as 1 or 0, and toBooking treats only 1 as true.
        entity.setShowFragile(booking.isShow_fragile() ? 1 : 0);
        entity.setIsGoodCondition(booking.getIs_good_condition());
        entity.setConditionComment(booking.getCondition_comment());
        entity.setDescription(booking.getDescription());
        entity.setImgSignatureCustomer(booking.getImg_signature_customer());
        entity.setImgBarcode(booking.getImg_barcode());
        entity.setCalledTime(booking.getCalled_time());
        entity.setCancelledOn(booking.getCancelled_on());
        entity.setConfirmedOn(booking.getComfirmed_on());
        entity.setTimeLeftToConfirmInSecs(booking.getTime_left_to_confirm());
        entity.setTimeLeftUncontactableInSecs(booking.getTime_left_unContactable());
        entity.setCancellationFee((float) booking.getCancellation_fee());
        entity.setFavoriteDrivers(booking.isFavorite_drivers() ? 1 : 0);
        entity.setDistance(booking.getDistance());
        entity.setDistanceCost((float) booking.getDistance_cost());
        entity.setTotalCost((float) booking.getTotal_cost());
        entity.setTotalAmountAfterDiscount((float) booking.getTotal_amount_after_discount());
        entity.setCashPaymentFromPoint(booking.getCash_payment_from_point());
        entity.setIsBid(booking.isIs_bid() ? 1 : 0);
        entity.setEstimateTimeToSrcLocation(booking.getEstimate_time_to_src_location());
        entity.setEstimateDistanceToSrcLocation(booking.getEstimate_distance_to_src_location());
        entity.setEstimateTimeToDestLocation(booking.getEstimate_time_to_dest_location());
        entity.setEstimateDistanceToDestLocation(booking.getEstimate_distance_to_dest_location());
        // Fees are converted with the booking id and token attached to each, and a null fee list
        // becomes an empty list, not null.
        entity.setAdditionalFee(toFeeEntityList(booking.getAdditional_fee(), booking.getBooking_id(), token));
        // A null promotion or customer stays null on the entity, while null parcel image or
        // destination lists become empty lists.
        entity.setPromotionInfo(toPromotionEntity(booking.getPromotion_info()));
        entity.setCustomerInfo(toCustomerEntity(booking.getCustomer_info()));
        entity.setParcelImageList(toParcelImageEntityList(booking.getParcel_image_list()));
        entity.setDestinationList(toDestinationEntityList(booking.getDestination_list()));

        // The pattern is an abbreviated month name, a two-digit day, a four-digit year and 24-hour
        // time. Month names are read in English, whatever the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy HH:mm:ss", Locale.ENGLISH);

        try {
            // The parsed moment is stored as milliseconds since the epoch, read in the device's
            // default time zone.
            Date date = format.parse(booking.getDate());

            entity.setDate(date.getTime());
        } catch (ParseException e) {
            // If the date text does not match the pattern, the stack trace is printed and the
            // entity's date is left as the new DriverProfile had it. The rest of the entity is
            // still returned.
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Rebuilds a Booking from a stored profile, and returns null for a null entity. Unlike
     * toEntity it also sets the booking's header. The driver token that toEntity stored is not
     * copied back.
     */
    public static Booking toBooking(DriverProfile entity) {
        if (entity == null) {
            return null;
        }

        Booking booking = new Booking();

        booking.setBooking_id(entity.getBookingId());
        booking.setType(entity.getType());
        booking.setStatus(entity.getStatus());
        booking.setSub_status(entity.getSubStatus());
        booking.setCode(entity.getCode());
        booking.setDelivery_type(entity.getDeliveryType());
        booking.setPick_up_date(entity.getPickUpDate());
        booking.setPick_up_time(entity.getPickUpTime());
        // Throws NumberFormatException if the stored pick-up time id is null or not a decimal
        // integer, which stops the whole conversion for that entity.
        booking.setPick_up_time_id(Integer.parseInt(entity.getPickUpTimeId()));
        booking.setDelivery_date(entity.getDeliveryDate());
        booking.setDelivery_time(entity.getDeliveryTime());
        booking.setDelivery_time_id(entity.getDeliveryTimeId());
        booking.setSrc_address_display_name(entity.getSrcAddressDisplayName());
        booking.setSrc_address(entity.getSrcAddress());
        booking.setSrc_address_latitude(entity.getSrcAddressLatitude());
        booking.setSrc_address_longitude(entity.getSrcAddressLongitude());
        booking.setSrc_unit_number(entity.getSrcUnitNumber());
        booking.setSrc_postal_code(entity.getSrcPostalCode());
        booking.setSrc_bookmark_id(entity.getSrcBookmarkId());
        booking.setSrc_mobile(entity.getSrcMobile());
        booking.setSrc_venue(entity.getSrcVenue());
        booking.setSrc_venue_latitude(entity.getSrcVenueLatitude());
        booking.setSrc_venue_longitude(entity.getSrcVenueLongitude());
        booking.setSrc_venue_note(entity.getSrcVenueNote());
        booking.setPick_up_from(entity.getPickUpFrom());
        booking.setPick_up_instructions(entity.getPickUpInstructions());
        booking.setPayment_type(entity.getPaymentType());
        booking.setParcel_name(entity.getParcelName());
        booking.setParcel_photo(entity.getParcelPhoto());
        booking.setParcel_photo_2x(entity.getParcelPhoto2x());
        booking.setWeight_name(entity.getWeightName());
        booking.setShow_fragile(entity.getShowFragile() == 1);
        booking.setIs_good_condition(entity.getIsGoodCondition());
        booking.setCondition_comment(entity.getConditionComment());
        booking.setDescription(entity.getDescription());
        booking.setImg_signature_customer(entity.getImgSignatureCustomer());
        booking.setImg_barcode(entity.getImgBarcode());
        booking.setCalled_time(entity.getCalledTime());
        booking.setCancelled_on(entity.getCancelledOn());
        booking.setComfirmed_on(entity.getConfirmedOn());
        booking.setTime_left_to_confirm(entity.getTimeLeftToConfirmInSecs());
        booking.setTime_left_unContactable(entity.getTimeLeftUncontactableInSecs());
        booking.setCancellation_fee(entity.getCancellationFee());
        booking.setFavorite_drivers(entity.getFavoriteDrivers() == 1);
        booking.setDistance(entity.getDistance());
        booking.setDistance_cost(entity.getDistanceCost());
        // Fees come back with code, amount and description only; the booking id and token stored
        // on each Surcharge are dropped.
        booking.setAdditional_fee(toFeeList(entity.getAdditionalFee()));
        booking.setTotal_cost(entity.getTotalCost());
        booking.setPromotion_info(toPromotion(entity.getPromotionInfo()));
        booking.setTotal_amount_after_discount(entity.getTotalAmountAfterDiscount());
        booking.setCash_payment_from_point(entity.getCashPaymentFromPoint());
        booking.setIs_bid(entity.getIsBid() == 1);
        booking.setEstimate_time_to_src_location(entity.getEstimateTimeToSrcLocation());
        booking.setEstimate_distance_to_src_location(entity.getEstimateDistanceToSrcLocation());
        booking.setEstimate_time_to_dest_location(entity.getEstimateTimeToDestLocation());
        booking.setEstimate_distance_to_dest_location(entity.getEstimateDistanceToDestLocation());
        booking.setCustomer_info(toCustomer(entity.getCustomerInfo()));
        booking.setParcel_image_list(toParcelImageList(entity.getParcelImageList()));
        booking.setDestination_list(toDestinationList(entity.getDestinationList()));

        // This is the same pattern and locale used when parsing in toEntity, so the text has no
        // milliseconds and uses the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
        // Formatting the stored milliseconds gives text in the same shape toEntity parsed. The
        // text may still differ from what came in: a day written as 5 is read fine but comes back
        // as 05.
        Date date = new Date();

        date.setTime(entity.getDate());

        booking.setDate(format.format(date));

        // the list header is derived from the booking date
        if (!booking.getDate().equalsIgnoreCase("")) {

            Calendar cal = Calendar.getInstance();

            try {
                // The just-formatted text is parsed again with AppConstants.BOOKING_DATE_FORMAT,
                // so that format must be able to read this pattern. The Calendar only carries the
                // parsed moment on to HEADER_DATE_FORMAT.
                cal.setTime(AppConstants.BOOKING_DATE_FORMAT.parse(booking.getDate()));

                booking.setHeader(AppConstants.HEADER_DATE_FORMAT.format(cal.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();

                // On a parse failure the header is set to an empty string rather than left unset,
                // and the booking is still returned.
                booking.setHeader("");
            }
        }

        return booking;
    }

    /**
     * Each destination is stored in a Vehicle entity, with its address, status, receiver and venue
     * fields held in vehicle-named columns. toDestination reads back exactly these pairings.
     */
    private static Vehicle toDestinationEntity(Destination model) {
        if (model == null) {
            return null;
        }

        Vehicle entity = new Vehicle();

        // The id goes through int before becoming a long, so only values that fit in an int come
        // through unchanged.
        entity.setVehicleId((long) (int) model.getDest_id());
        entity.setSeatCount(model.getOrdering_id());
        entity.setPlateNumber(model.getDest_status());
        entity.setMake(model.getDest_address_display_name());
        entity.setColor(model.getDest_address());
        // Destination and venue coordinates are narrowed to float, as on the booking itself.
        entity.setEngineCapacity((float) model.getDest_address_latitude());
        entity.setWeight((float) model.getDest_address_longitude());
        entity.setChassisNumber(model.getDest_unit_number());
        entity.setEngineNumber(model.getDest_postal_code());
        entity.setYear(model.getDest_bookmark_id());
        entity.setInsuranceNumber(model.getAttention_to());
        entity.setInsuranceExpiry(model.getReceiver_mobile());
        entity.setRoadTaxExpiry(model.getReceived_by());
        entity.setInspectionDate(model.getReceiverComment());
        entity.setOwnerNric(model.getNote());
        entity.setOwnerName(model.getInstruction_for_driver());
        entity.setPurchaseDate(model.getImg_signature_recipient());
        entity.setPhotoFront(model.getImg_dest_address());
        entity.setPhotoBack(model.getDest_venue());
        entity.setWidth((float) model.getDest_venue_latitude());
        entity.setHeight((float) model.getDest_venue_longitude());

        return entity;
    }

    /**
     * The order id and driver token are written into the Surcharge's note and tag fields, and
     * toFee does not read them back.
     */
    private static Surcharge toFeeEntity(Fee fee, String orderId, String token) {
        if (fee == null) {
            return null;
        }

        Surcharge entity = new Surcharge();

        entity.setName(fee.getCode());
        entity.setNote(orderId);
        entity.setTag(token);
        entity.setAmount(fee.getAmount());
        entity.setDescription(fee.getDescription());

        return entity;
    }

    /**
     * A parcel image keeps only its image value, held in the Tag's label.
     */
    private static Tag toParcelImageEntity(Booking.ParcelImage parcel) {
        if (parcel == null) {
            return null;
        }

        Tag entity = new Tag();

        entity.setLabel(parcel.getParcel_image());

        return entity;
    }

    /**
     * The promotion's code, title, discount, discount type and description go into the VehicleInfo
     * model, plate, capacity, color and type fields. The discount is narrowed to float on the way.
     */
    private static VehicleInfo toPromotionEntity(Promotion promotion) {
        if (promotion == null) {
            return null;
        }

        VehicleInfo entity = new VehicleInfo();

        entity.setModel(promotion.getCode());
        entity.setPlate(promotion.getTitle());
        entity.setCapacity((float) promotion.getDiscount());
        entity.setColor(promotion.getDiscount_type());
        entity.setType(promotion.getDescription());

        return entity;
    }

    private static Booking.ParcelImage toParcelImage(Tag entity) {
        if (entity == null) {
            return null;
        }

        Booking.ParcelImage parcel = new Booking.ParcelImage();

        parcel.setParcel_image(entity.getLabel());

        return parcel;
    }

    /**
     * Customer id, name, member type, payment type and mobile go into the BankDetails bank code,
     * branch code, holder name, swift code and account number fields. toCustomer reverses the same
     * pairing.
     */
    private static BankDetails toCustomerEntity(Customer customer) {
        if (customer == null) {
            return null;
        }

        BankDetails entity = new BankDetails();

        entity.setBankCode(customer.getCustomer_id());
        entity.setBranchCode(customer.getCustomer_name());
        entity.setHolderName(customer.getMember_type());
        entity.setSwiftCode(customer.getPayment_type());
        entity.setAccountNumber(customer.getCustomer_mobile());

        return entity;
    }

    private static Customer toCustomer(BankDetails entity) {
        if (entity == null) {
            return null;
        }

        Customer customer = new Customer();

        customer.setCustomer_id(entity.getBankCode());
        customer.setCustomer_name(entity.getBranchCode());
        customer.setMember_type(entity.getHolderName());
        customer.setPayment_type(entity.getSwiftCode());
        customer.setCustomer_mobile(entity.getAccountNumber());

        return customer;
    }

    /**
     * Mirror of toDestinationEntity. The coordinates come back with the precision that was lost
     * when they were stored as float.
     */
    private static Destination toDestination(Vehicle entity) {
        if (entity == null) {
            return null;
        }

        Destination model = new Destination();

        model.setDest_id(entity.getVehicleId());
        model.setOrdering_id(entity.getSeatCount());
        model.setDest_status(entity.getPlateNumber());
        model.setDest_address_display_name(entity.getMake());
        model.setDest_address(entity.getColor());
        model.setDest_address_latitude(entity.getEngineCapacity());
        model.setDest_address_longitude(entity.getWeight());
        model.setDest_unit_number(entity.getChassisNumber());
        model.setDest_postal_code(entity.getEngineNumber());
        model.setDest_bookmark_id(entity.getYear());
        model.setAttention_to(entity.getInsuranceNumber());
        model.setReceiver_mobile(entity.getInsuranceExpiry());
        model.setReceived_by(entity.getRoadTaxExpiry());
        model.setReceiverComment(entity.getInspectionDate());
        model.setNote(entity.getOwnerNric());
        model.setInstruction_for_driver(entity.getOwnerName());
        model.setImg_signature_recipient(entity.getPurchaseDate());
        model.setImg_dest_address(entity.getPhotoFront());
        model.setDest_venue(entity.getPhotoBack());
        model.setDest_venue_latitude(entity.getWidth());
        model.setDest_venue_longitude(entity.getHeight());

        return model;
    }

    /**
     * Rebuilds a fee from the name, amount and description fields only.
     */
    private static Fee toFee(Surcharge entity) {
        if (entity == null) {
            return null;
        }

        Fee fee = new Fee();

        fee.setCode(entity.getName());
        fee.setAmount(entity.getAmount());
        fee.setDescription(entity.getDescription());

        return fee;
    }

    /**
     * Mirror of toPromotionEntity, pairing the same five fields.
     */
    private static Promotion toPromotion(VehicleInfo entity) {
        if (entity == null) {
            return null;
        }

        Promotion promotion = new Promotion();

        promotion.setTitle(entity.getPlate());
        promotion.setCode(entity.getModel());
        promotion.setDiscount(entity.getCapacity());
        promotion.setDiscount_type(entity.getColor());
        promotion.setDescription(entity.getType());

        return promotion;
    }

    /**
     * Each list method returns a new list that keeps the input order and is empty for null input.
     * A null element becomes a null entry rather than being skipped.
     */
    private static List<Destination> toDestinationList(List<Vehicle> entities) {
        List<Destination> result = new ArrayList<>();

        if (entities != null) {
            for (Vehicle entity : entities) {
                result.add(toDestination(entity));
            }
        }

        return result;
    }

    /**
     * Applies toEntity with the same token to every booking. A booking whose date fails to parse
     * is still included.
     */
    public static List<DriverProfile> toEntityList(List<Booking> bookings, String token) {
        List<DriverProfile> result = new ArrayList<>();

        if (bookings != null) {
            for (Booking booking : bookings) {
                result.add(toEntity(booking, token));
            }
        }

        return result;
    }

    /**
     * Every fee in the list gets the same order id and token.
     */
    public static List<Surcharge> toFeeEntityList(List<Fee> fees, String orderId, String token) {
        List<Surcharge> result = new ArrayList<>();

        if (fees != null) {
            for (Fee fee : fees) {
                result.add(toFeeEntity(fee, orderId, token));
            }
        }

        return result;
    }

    /**
     * A stored pick-up time id that is not an integer stops the whole list, since the exception
     * thrown by toBooking is not caught here.
     */
    public static List<Booking> toBookingList(List<DriverProfile> entities) {
        List<Booking> result = new ArrayList<>();

        if (entities != null) {
            for (DriverProfile entity : entities) {
                result.add(toBooking(entity));
            }
        }

        return result;
    }

    private static List<Fee> toFeeList(List<Surcharge> entities) {
        List<Fee> result = new ArrayList<>();

        if (entities != null) {
            for (Surcharge surcharge : entities) {
                result.add(toFee(surcharge));
            }
        }

        return result;
    }

    private static List<Booking.ParcelImage> toParcelImageList(List<Tag> tags) {
        List<Booking.ParcelImage> result = new ArrayList<>();

        if (tags != null) {
            for (Tag entity : tags) {
                result.add(toParcelImage(entity));
            }
        }

        return result;
    }

    private static List<Vehicle> toDestinationEntityList(List<Destination> models) {
        List<Vehicle> result = new ArrayList<>();

        if (models != null) {
            for (Destination model : models) {
                result.add(toDestinationEntity(model));
            }
        }

        return result;
    }

    private static List<Tag> toParcelImageEntityList(List<Booking.ParcelImage> parcels) {
        List<Tag> result = new ArrayList<>();

        if (parcels != null) {
            for (Booking.ParcelImage parcel : parcels) {
                result.add(toParcelImageEntity(parcel));
            }
        }

        return result;
    }
}
