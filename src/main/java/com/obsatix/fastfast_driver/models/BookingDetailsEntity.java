/*
 * Wraps one booking-details response: the booking under booking_info, a Credit under credit, and
 * errorCode with message. No field has an initializer, so absent keys leave the object fields null
 * and errorCode 0.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

public class BookingDetailsEntity {
	@SerializedName("booking_info")
	private Booking booking_info;
	@SerializedName("credit")
	private Credit credit;
	@SerializedName("errorCode")
	private int errorCode;
	@SerializedName("message")
	private String message;
	
	/**
	 * Returns null when the payload had no booking_info, so check it before reading the booking.
	 */
	public Booking getBooking_info() {
		return booking_info;
	}
	
	public Credit getCredit() {
		return credit;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setBooking_info(Booking booking_info) {
		this.booking_info = booking_info;
	}
	
	public void setCredit(Credit credit) {
		this.credit = credit;
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
}
