/*
 * Wraps one page of credit history: its entries under credit_list, the total_page count, and
 * errorCode with message. Nothing here fetches or joins pages. credit_list has no initializer, so
 * a payload without it makes getCredit_list return null rather than an empty list.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreditHistoryEntity {
	@SerializedName("credit_list")
	private List<CreditHistory> credit_list;
	@SerializedName("errorCode")
	private int errorCode;
	@SerializedName("message")
	private String message;
	@SerializedName("total_page")
	private int total_page;
	
	public List<CreditHistory> getCredit_list() {
		return credit_list;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public String getMessage() {
		return message;
	}
	
	public int getTotal_page() {
		return total_page;
	}
	
	public void setCredit_list(List<CreditHistory> credit_list) {
		this.credit_list = credit_list;
	}
	
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}
}
