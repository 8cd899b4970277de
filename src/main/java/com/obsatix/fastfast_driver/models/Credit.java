/*
 * Holds a credit total as a double and its expiry as unparsed text; keys the payload lacks leave
 * 0.0 and the empty string.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Credit implements Serializable {
	@SerializedName("total_amount")
	private double total_amount = 0.0;
	
	@SerializedName("expires_on")
	private String expires_on = "";
	
	public String getExpires_on() {
		return expires_on;
	}
	
	public double getTotal_amount() {
		return total_amount;
	}
	
	public void setExpires_on(String expires_on) {
		this.expires_on = expires_on;
	}
	
	public void setTotal_amount(double total_amount) {
		this.total_amount = total_amount;
	}
}
