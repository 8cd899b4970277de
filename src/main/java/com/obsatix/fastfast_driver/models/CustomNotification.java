/*
 * Holds one notification. booking_id, title, message and date are mapped from JSON keys by
 * annotation, and the other fields carry no annotation. Both constructors give every field a
 * value, so a freshly built instance returns no null unless the caller passed one in. isRead
 * always starts false and changes only through setIsRead. toString joins every field into one
 * labelled line.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomNotification implements Serializable{
	/**
	 * Has no annotation; both constructors set it, and the no-argument one sets it to 0.
	 */
	private int id;
	
	@SerializedName("booking_id")
	private String booking_id;
	private String type;
	
	@SerializedName("title")
	private String title;
	private String alert;
	
	@SerializedName("message")
	private String message;
	@SerializedName("date")
	private String date;
	private String sound;
	private String contentAvailable;
	private String collapseKey;
	
	// Extras
	private boolean isRead;
	
	/**
	 * Sets every string to empty and id to 0, so an instance Gson builds through this constructor
	 * keeps these values for keys the payload lacks.
	 */
	public CustomNotification() {
		this.id = 0;
		this.booking_id = "";
		this.type = "";
		this.title = "";
		this.alert = "";
		this.message = "";
		this.sound = "";
		this.date = "";
		this.contentAvailable = "";
		this.collapseKey = "";
		this.isRead = false;
	}
	
	/**
	 * Arguments are stored as given, so a null argument stays null. sound, contentAvailable and
	 * collapseKey start empty and isRead starts false whatever the caller passes.
	 */
	public CustomNotification(int id, String booking_id, String type, String title, String alert,
			String message, String date) {
		this.id = id;
		this.booking_id = booking_id;
		this.type = type;
		this.title = title;
		this.alert = alert;
		this.message = message;
		this.sound = "";
		this.date = date;
		this.contentAvailable = "";
		this.collapseKey = "";
		this.isRead = false;
	}
	
	public String getAlert() {
		return alert;
	}
	
	public String getBooking_id() {
		return booking_id;
	}
	
	public String getCollapseKey() {
		return collapseKey;
	}
	
	public String getContentAvailable() {
		return contentAvailable;
	}
	
	public String getDate() {
		return date;
	}
	
	public int getId() {
		return id;
	}
	
	/**
	 * Named getIsRead rather than isRead, so it matches setIsRead.
	 */
	public boolean getIsRead() {
		return isRead;
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getSound() {
		return sound;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getType() {
		return type;
	}
	
	public void setAlert(String alert) {
		this.alert = alert;
	}
	
	public void setBooking_id(String booking_id) {
		this.booking_id = booking_id;
	}
	
	public void setCollapseKey(String collapseKey) {
		this.collapseKey = collapseKey;
	}
	
	public void setContentAvailable(String contentAvailable) {
		this.contentAvailable = contentAvailable;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setSound(String sound) {
		this.sound = sound;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	@Override
	public String toString() {
		// Some labels differ from the field names: booking_id prints as bookingId and date as
		// timestamp. Null fields print as the word null.
		return "id: " + this.getId() + ", " + "bookingId: " + this.getBooking_id() + ", " + "type: " + this.getType() + ", " + "title: " + this.getTitle() + ", " + "alert: " + this.getAlert() + ", " + "message: " + this.getMessage() + ", " + "sound: " + this.getSound() + ", " + "timestamp: " + this.getDate() + ", " + "contentAvaiable: " + this.getContentAvailable() + ", " + "collapseKey: " + this.getCollapseKey() + ", " + "isRead: " + this.getIsRead();
	}
	
}
