/*
 * Holds one booking decoded from a JSON payload by Gson. Each annotated field is filled from the
 * key named in its @SerializedName. Keys the payload lacks keep the initial values given here, so
 * strings read as empty, numbers as zero, flags as false and lists as empty rather than null.
 * Nested Customer, Promotion, Fee, Destination and ParcelImage values sit in their own fields. The
 * getters hand out the stored objects themselves, so changing a returned list or nested object
 * changes this booking.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * There is no explicit constructor, so the implicit no-argument one runs every field initializer
 * before Gson copies in the keys found in the payload. Java serialization of a booking succeeds
 * only if every nested field type is Serializable too, otherwise the write throws
 * NotSerializableException.
 */
public class Booking implements Serializable{
	/**
	 * A payload without this key leaves the id as the empty string, so a missing id must be tested
	 * with isEmpty rather than a null check.
	 */
	@SerializedName("booking_id")
	private String booking_id = "";
	/**
	 * type, status and sub_status are stored exactly as the payload sends them; nothing here
	 * checks them against a fixed set of values.
	 */
	@SerializedName("type")
	private String type = "";
	@SerializedName("status")
	private String status = "";
	@SerializedName("sub_status")
	private String sub_status = "";
	@SerializedName("code")
	private String code = "";
	/**
	 * Dates and times in this class are kept as unparsed text; any parsing happens in the code
	 * that reads them.
	 */
	@SerializedName("date")
	private String date = "";
	@SerializedName("delivery_type")
	private String delivery_type = "";
	@SerializedName("pick_up_date")
	private String pick_up_date = "";
	@SerializedName("pick_up_time")
	private String pick_up_time = "";
	/**
	 * An absent key leaves 0, so a real id of 0 cannot be told apart from a missing one; the same
	 * holds for delivery_time_id and src_bookmark_id.
	 */
	@SerializedName("pick_up_time_id")
	private int pick_up_time_id = 0;
	@SerializedName("delivery_date")
	private String delivery_date = "";
	@SerializedName("delivery_time")
	private String delivery_time = "";
	@SerializedName("delivery_time_id")
	private int delivery_time_id = 0;
	@SerializedName("src_address_display_name")
	private String src_address_display_name = "";
	@SerializedName("src_address")
	private String src_address = "";
	/**
	 * Missing coordinates read as 0.0, which is itself a valid point, so a 0.0 and 0.0 pair cannot
	 * be told apart from absent coordinates by value alone.
	 */
	@SerializedName("src_address_latitude")
	private double src_address_latitude = 0.0;
	@SerializedName("src_address_longitude")
	private double src_address_longitude = 0.0;
	@SerializedName("src_unit_number")
	private String src_unit_number = "";
	@SerializedName("src_postal_code")
	private String src_postal_code = "";
	@SerializedName("src_bookmark_id")
	private int src_bookmark_id = 0;
	@SerializedName("src_mobile")
	private String src_mobile = "";
	@SerializedName("src_venue")
	private String src_venue = "";
	/**
	 * The venue coordinates are stored separately from the address coordinates above; nothing here
	 * keeps the two pairs consistent.
	 */
	@SerializedName("src_venue_latitude")
	private double src_venue_latitude = 0.0;
	@SerializedName("src_venue_longitude")
	private double src_venue_longitude = 0.0;
	@SerializedName("src_venue_note")
	private String src_venue_note = "";
	@SerializedName("pick_up_from")
	private String pick_up_from = "";
	@SerializedName("pick_up_instructions")
	private String pick_up_instructions = "";
	@SerializedName("payment_type")
	private String payment_type = "";
	@SerializedName("parcel_name")
	private String parcel_name = "";
	@SerializedName("parcel_photo")
	private String parcel_photo = "";
	/**
	 * parcel_photo and parcel_photo_2x are independent strings; setting one leaves the other
	 * unchanged.
	 */
	@SerializedName("parcel_photo_2x")
	private String parcel_photo_2x = "";
	@SerializedName("weight_name")
	private String weight_name = "";
	@SerializedName("show_fragile")
	private boolean show_fragile = false;
	/**
	 * This is a String rather than a boolean, so callers compare its text; whatever value the
	 * payload holds is kept unchanged.
	 */
	@SerializedName("is_good_condition")
	private String is_good_condition = "";
	@SerializedName("condition_comment")
	private String condition_comment = "";
	@SerializedName("description")
	private String description = "";
	/**
	 * Kept as text exactly as received; nothing in this class decodes or loads it.
	 */
	@SerializedName("img_signature_customer")
	private String img_signature_customer = ""; // Image
	@SerializedName("img_barcode")
	private String img_barcode = ""; // Image
	@SerializedName("called_time")
	private String called_time = "";
	@SerializedName("cancelled_on")
	private String cancelled_on = "";
	/**
	 * The annotation fixes the JSON key, so the field can be renamed freely, but the annotation
	 * text must keep matching the spelling the payload uses or the value stays empty.
	 */
	@SerializedName("comfirmed_on")
	private String comfirmed_on = "";
	/**
	 * These int counters keep the value they were decoded with; nothing here counts them down, and
	 * they change only through their setters.
	 */
	@SerializedName("time_left_to_confirm")
	private int time_left_to_confirm = 0;
	@SerializedName("time_left_unContactable")
	private int time_left_unContactable = 0;
	@SerializedName("cancellation_fee")
	private double cancellation_fee = 0.0;
	@SerializedName("favorite_drivers")
	private boolean favorite_drivers = false;
	/**
	 * distance is text and is not converted to a number here, while distance_cost is a double.
	 */
	@SerializedName("distance")
	private String distance = "";
	/**
	 * distance_cost, the additional fees, total_cost and total_amount_after_discount are each
	 * taken from the payload as they are; this class never sums them. Adding a fee therefore
	 * leaves total_cost unchanged.
	 */
	@SerializedName("distance_cost")
	private double distance_cost = 0.0;
	@SerializedName("additional_fee")
	private List<Fee> additional_fee = new ArrayList<Fee>();
	@SerializedName("total_cost")
	private double total_cost = 0.0;
	/**
	 * Starts as a fresh Promotion, so getPromotion_info returns an object rather than null when
	 * the key is missing.
	 */
	@SerializedName("promotion_info")
	private Promotion promotion_info = new Promotion();
	@SerializedName("total_amount_after_discount")
	private double total_amount_after_discount = 0.0;
	@SerializedName("cash_payment_from_point")
	private String cash_payment_from_point = "";
	@SerializedName("is_bid")
	private boolean is_bid = false;
	@SerializedName("estimate_time_to_src_location")
	private String estimate_time_to_src_location = "";
	@SerializedName("estimate_distance_to_src_location")
	private String estimate_distance_to_src_location = "";
	@SerializedName("estimate_time_to_dest_location")
	private String estimate_time_to_dest_location = "";
	@SerializedName("estimate_distance_to_dest_location")
	private String estimate_distance_to_dest_location = "";
	/**
	 * Starts as a fresh Customer, whose constructor sets all its strings to empty. With no
	 * customer_info key, getCustomer_info().getCustomer_name() therefore returns the empty string
	 * instead of throwing.
	 */
	@SerializedName("customer_info")
	private Customer customer_info = new Customer();
	/**
	 * Both lists start empty and non-null, so the add methods work on a booking that came without
	 * these keys.
	 */
	@SerializedName("parcel_image_list")
	private List<ParcelImage> parcel_image_list = new ArrayList<ParcelImage>();
	@SerializedName("destination_list")
	private List<Destination> destination_list = new ArrayList<Destination>();
	// CUSTOM
	private String header = "";
	
	/**
	 * Returns the live list, not a copy; adding to it has the same effect as addAddtionalFee.
	 */
	public List<Fee> getAdditional_fee() {
		return additional_fee;
	}
	
	/**
	 * Gson reads and writes the fields directly, so getter and setter names, such as isIs_bid,
	 * have no effect on the JSON keys.
	 */
	public String getBooking_id() {
		return booking_id;
	}
	
	public String getCalled_time() {
		return called_time;
	}
	
	public double getCancellation_fee() {
		return cancellation_fee;
	}
	
	public String getCancelled_on() {
		return cancelled_on;
	}
	
	public String getCash_payment_from_point() {
		return cash_payment_from_point;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getComfirmed_on() {
		return comfirmed_on;
	}
	
	public String getCondition_comment() {
		return condition_comment;
	}
	
	/**
	 * Returns the stored Customer itself, so edits to it show up in this booking; it is null only
	 * if setCustomer_info was given null.
	 */
	public Customer getCustomer_info() {
		return customer_info;
	}
	
	public String getDate() {
		return date;
	}
	
	public String getDelivery_date() {
		return delivery_date;
	}
	
	public String getDelivery_time() {
		return delivery_time;
	}
	
	public int getDelivery_time_id() {
		return delivery_time_id;
	}
	
	public String getDelivery_type() {
		return delivery_type;
	}
	
	public String getDescription() {
		return description;
	}
	
	/**
	 * Returns the live list, whose order is the order of the payload followed by the order of
	 * addDestination calls.
	 */
	public List<Destination> getDestination_list() {
		return destination_list;
	}
	
	public String getDistance() {
		return distance;
	}
	
	public double getDistance_cost() {
		return distance_cost;
	}
	
	public String getEstimate_distance_to_dest_location() {
		return estimate_distance_to_dest_location;
	}
	
	public String getEstimate_distance_to_src_location() {
		return estimate_distance_to_src_location;
	}
	
	public String getEstimate_time_to_dest_location() {
		return estimate_time_to_dest_location;
	}
	
	public String getEstimate_time_to_src_location() {
		return estimate_time_to_src_location;
	}
	
	public String getHeader() {
		return header;
	}
	
	public String getImg_barcode() {
		return img_barcode;
	}
	
	public String getImg_signature_customer() {
		return img_signature_customer;
	}
	
	public String getIs_good_condition() {
		return is_good_condition;
	}
	
	/**
	 * Returns the live list; its entries may carry a null parcel_image, because ParcelImage has no
	 * default for that field.
	 */
	public List<ParcelImage> getParcel_image_list() {
		return parcel_image_list;
	}
	
	public String getParcel_name() {
		return parcel_name;
	}
	
	public String getParcel_photo() {
		return parcel_photo;
	}
	
	public String getParcel_photo_2x() {
		return parcel_photo_2x;
	}
	
	public String getPayment_type() {
		return payment_type;
	}
	
	public String getPick_up_date() {
		return pick_up_date;
	}
	
	public String getPick_up_from() {
		return pick_up_from;
	}
	
	public String getPick_up_instructions() {
		return pick_up_instructions;
	}
	
	public String getPick_up_time() {
		return pick_up_time;
	}
	
	public int getPick_up_time_id() {
		return pick_up_time_id;
	}
	
	/**
	 * Returns the stored Promotion itself, or null if setPromotion_info was given null.
	 */
	public Promotion getPromotion_info() {
		return promotion_info;
	}
	
	public String getSrc_address() {
		return src_address;
	}
	
	public String getSrc_address_display_name() {
		return src_address_display_name;
	}
	
	public double getSrc_address_latitude() {
		return src_address_latitude;
	}
	
	public double getSrc_address_longitude() {
		return src_address_longitude;
	}
	
	public int getSrc_bookmark_id() {
		return src_bookmark_id;
	}
	
	public String getSrc_mobile() {
		return src_mobile;
	}
	
	public String getSrc_postal_code() {
		return src_postal_code;
	}
	
	public String getSrc_unit_number() {
		return src_unit_number;
	}
	
	public String getSrc_venue() {
		return src_venue;
	}
	
	public double getSrc_venue_latitude() {
		return src_venue_latitude;
	}
	
	public double getSrc_venue_longitude() {
		return src_venue_longitude;
	}
	
	public String getSrc_venue_note() {
		return src_venue_note;
	}
	
	public String getStatus() {
		return status;
	}
	
	public String getSub_status() {
		return sub_status;
	}
	
	public int getTime_left_to_confirm() {
		return time_left_to_confirm;
	}
	
	public int getTime_left_unContactable() {
		return time_left_unContactable;
	}
	
	public double getTotal_amount_after_discount() {
		return total_amount_after_discount;
	}
	
	public double getTotal_cost() {
		return total_cost;
	}
	
	public String getType() {
		return type;
	}
	
	public String getWeight_name() {
		return weight_name;
	}
	
	public boolean isFavorite_drivers() {
		return favorite_drivers;
	}
	
	public boolean isIs_bid() {
		return is_bid;
	}
	
	public boolean isShow_fragile() {
		return show_fragile;
	}
	
	/**
	 * Stores the caller's list itself, not a copy, so later adds go into that list. Passing null
	 * makes addAddtionalFee throw NullPointerException, and an unmodifiable list makes it throw
	 * UnsupportedOperationException.
	 */
	public void setAdditional_fee(List<Fee> additional_fee) {
		this.additional_fee = additional_fee;
	}
	
	/**
	 * Appends to the end of the current list without checking for duplicates and without updating
	 * total_cost.
	 */
	public void addAddtionalFee(Fee fee) {
		this.additional_fee.add(fee);
	}
	
	public void setBooking_id(String booking_id) {
		this.booking_id = booking_id;
	}
	
	public void setCalled_time(String called_time) {
		this.called_time = called_time;
	}
	
	public void setCancellation_fee(double cancellation_fee) {
		this.cancellation_fee = cancellation_fee;
	}
	
	public void setCancelled_on(String cancelled_on) {
		this.cancelled_on = cancelled_on;
	}
	
	public void setCash_payment_from_point(String cash_payment_from_point) {
		this.cash_payment_from_point = cash_payment_from_point;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setComfirmed_on(String comfirmed_on) {
		this.comfirmed_on = comfirmed_on;
	}
	
	public void setCondition_comment(String condition_comment) {
		this.condition_comment = condition_comment;
	}
	
	/**
	 * Accepts null, after which getCustomer_info returns null instead of the empty default.
	 */
	public void setCustomer_info(Customer customer_info) {
		this.customer_info = customer_info;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public void setDelivery_date(String delivery_date) {
		this.delivery_date = delivery_date;
	}
	
	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}
	
	public void setDelivery_time_id(int delivery_time_id) {
		this.delivery_time_id = delivery_time_id;
	}
	
	public void setDelivery_type(String delivery_type) {
		this.delivery_type = delivery_type;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Replaces the list reference, with the same null and unmodifiable-list rules as
	 * setAdditional_fee.
	 */
	public void setDestination_list(List<Destination> destination_list) {
		this.destination_list = destination_list;
	}
	
	/**
	 * Appends at the end, so destinations stay in the order they were added; duplicates are kept.
	 */
	public void addDestination(Destination destination) {
		this.destination_list.add(destination);
	}
	
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	public void setDistance_cost(double distance_cost) {
		this.distance_cost = distance_cost;
	}
	
	public void setEstimate_distance_to_dest_location(String estimate_distance_to_dest_location) {
		this.estimate_distance_to_dest_location = estimate_distance_to_dest_location;
	}
	
	public void setEstimate_distance_to_src_location(String estimate_distance_to_src_location) {
		this.estimate_distance_to_src_location = estimate_distance_to_src_location;
	}
	
	public void setEstimate_time_to_dest_location(String estimate_time_to_dest_location) {
		this.estimate_time_to_dest_location = estimate_time_to_dest_location;
	}
	
	public void setEstimate_time_to_src_location(String estimate_time_to_src_location) {
		this.estimate_time_to_src_location = estimate_time_to_src_location;
	}
	
	public void setFavorite_drivers(boolean favorite_drivers) {
		this.favorite_drivers = favorite_drivers;
	}
	
	/**
	 * The only way header changes here, because it has no JSON key annotation.
	 */
	public void setHeader(String header) {
		this.header = header;
	}
	
	public void setImg_barcode(String img_barcode) {
		this.img_barcode = img_barcode;
	}
	
	public void setImg_signature_customer(String img_signature_customer) {
		this.img_signature_customer = img_signature_customer;
	}
	
	public void setIs_bid(boolean is_bid) {
		this.is_bid = is_bid;
	}
	
	public void setIs_good_condition(String is_good_condition) {
		this.is_good_condition = is_good_condition;
	}
	
	/**
	 * Stores the given list itself; a null list makes addParcelImage throw NullPointerException.
	 */
	public void setParcel_image_list(List<ParcelImage> parcel_image_list) {
		this.parcel_image_list = parcel_image_list;
	}
	
	/**
	 * Appends at the end of the current list; duplicates are kept.
	 */
	public void addParcelImage(ParcelImage parcelImage) {
		this.parcel_image_list.add(parcelImage);
	}
	
	public void setParcel_name(String parcel_name) {
		this.parcel_name = parcel_name;
	}
	
	public void setParcel_photo(String parcel_photo) {
		this.parcel_photo = parcel_photo;
	}
	
	public void setParcel_photo_2x(String parcel_photo_2x) {
		this.parcel_photo_2x = parcel_photo_2x;
	}
	
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
	
	public void setPick_up_date(String pick_up_date) {
		this.pick_up_date = pick_up_date;
	}
	
	public void setPick_up_from(String pick_up_from) {
		this.pick_up_from = pick_up_from;
	}
	
	public void setPick_up_instructions(String pick_up_instructions) {
		this.pick_up_instructions = pick_up_instructions;
	}
	
	public void setPick_up_time(String pick_up_time) {
		this.pick_up_time = pick_up_time;
	}
	
	public void setPick_up_time_id(int pick_up_time_id) {
		this.pick_up_time_id = pick_up_time_id;
	}
	
	/**
	 * Accepts null, which replaces the empty Promotion default.
	 */
	public void setPromotion_info(Promotion promotion_info) {
		this.promotion_info = promotion_info;
	}
	
	public void setShow_fragile(boolean show_fragile) {
		this.show_fragile = show_fragile;
	}
	
	public void setSrc_address(String src_address) {
		this.src_address = src_address;
	}
	
	public void setSrc_address_display_name(String src_address_display_name) {
		this.src_address_display_name = src_address_display_name;
	}
	
	public void setSrc_address_latitude(double src_address_latitude) {
		this.src_address_latitude = src_address_latitude;
	}
	
	public void setSrc_address_longitude(double src_address_longitude) {
		this.src_address_longitude = src_address_longitude;
	}
	
	public void setSrc_bookmark_id(int src_bookmark_id) {
		this.src_bookmark_id = src_bookmark_id;
	}
	
	public void setSrc_mobile(String src_mobile) {
		this.src_mobile = src_mobile;
	}
	
	public void setSrc_postal_code(String src_postal_code) {
		this.src_postal_code = src_postal_code;
	}
	
	public void setSrc_unit_number(String src_unit_number) {
		this.src_unit_number = src_unit_number;
	}
	
	public void setSrc_venue(String src_venue) {
		this.src_venue = src_venue;
	}
	
	public void setSrc_venue_latitude(double src_venue_latitude) {
		this.src_venue_latitude = src_venue_latitude;
	}
	
	public void setSrc_venue_longitude(double src_venue_longitude) {
		this.src_venue_longitude = src_venue_longitude;
	}
	
	public void setSrc_venue_note(String src_venue_note) {
		this.src_venue_note = src_venue_note;
	}
	
	/**
	 * No validation: any string, including null, is stored as the new status.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setSub_status(String sub_status) {
		this.sub_status = sub_status;
	}
	
	public void setTime_left_to_confirm(int time_left_to_confirm) {
		this.time_left_to_confirm = time_left_to_confirm;
	}
	
	public void setTime_left_unContactable(int time_left_unContactable) {
		this.time_left_unContactable = time_left_unContactable;
	}
	
	public void setTotal_amount_after_discount(double total_amount_after_discount) {
		this.total_amount_after_discount = total_amount_after_discount;
	}
	
	/**
	 * Only this call changes the stored total; fees and discounts set elsewhere do not recompute
	 * it.
	 */
	public void setTotal_cost(double total_cost) {
		this.total_cost = total_cost;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setWeight_name(String weight_name) {
		this.weight_name = weight_name;
	}
	
	/**
	 * It is static, so Gson can build it without an enclosing Booking. Unlike Booking's fields,
	 * parcel_image has no initializer, so an entry without that key reads as null.
	 */
	public static class ParcelImage implements Serializable{
		@SerializedName("parcel_image")
		private String parcel_image;
		
		/**
		 * May return null when the entry lacked the parcel_image key.
		 */
		public String getParcel_image() {
			return parcel_image;
		}
		
		public void setParcel_image(String parcel_image) {
			this.parcel_image = parcel_image;
		}
	}
}
