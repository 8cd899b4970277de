/*
 * Holds a customer's id, name, mobile, member type and payment type as strings decoded from JSON.
 * The constructor sets each one through its setter to the empty string. A Customer built this way,
 * including the default that Booking holds, therefore returns empty strings rather than null for
 * keys the payload lacks.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customer implements Serializable {
	@SerializedName("customer_id")
	private String customer_id;
	
	@SerializedName("customer_name")
	private String customer_name;
	
	@SerializedName("customer_mobile")
	private String customer_mobile;
	
	@SerializedName("member_type")
	private String member_type;
	
	/**
	 * This is separate from Booking's own payment_type; nothing here keeps the two equal.
	 */
	@SerializedName("payment_type")
	private String payment_type;
	
	/**
	 * Uses the setters rather than field initializers, so any logic added to a setter also runs on
	 * these empty defaults.
	 */
	public Customer() {
		this.setCustomer_id("");
		this.setCustomer_name("");
		this.setCustomer_mobile("");
		this.setMember_type("");
		this.setPayment_type("");
	}
	
	public String getCustomer_id() {
		return customer_id;
	}
	
	public String getCustomer_mobile() {
		return customer_mobile;
	}
	
	public String getCustomer_name() {
		return customer_name;
	}
	
	public String getMember_type() {
		return member_type;
	}
	
	public String getPayment_type() {
		return payment_type;
	}
	
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}
	
	public void setCustomer_mobile(String customer_mobile) {
		this.customer_mobile = customer_mobile;
	}
	
	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}
	
	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}
	
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
}
