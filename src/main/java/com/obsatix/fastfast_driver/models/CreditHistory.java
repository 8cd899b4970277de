/*
 * Read-only Gson target for one credit history row; with no setters or initial values, a missing
 * key leaves its field null, or 0.0 for amount.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

/**
 * One row of credit_list: action is "Cash out" or a top-up, status Processed/Rejected/Pending.
 */
public class CreditHistory {
	@SerializedName("date")
	private String date;
	@SerializedName("action")
	private String action;
	@SerializedName("amount")
	private double amount;
	@SerializedName("status")
	private String status;

	public String getDate() {
		return date;
	}

	public String getAction() {
		return action;
	}

	public double getAmount() {
		return amount;
	}

	public String getStatus() {
		return status;
	}
}
