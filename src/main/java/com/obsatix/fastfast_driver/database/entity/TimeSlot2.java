/*
 * Holds one tbl_time_slot row for TimeSlotDaoImpl: an id, a type, a name, a delivery type and a
 * selected flag.
 */
package com.obsatix.fastfast_driver.database.entity;

public class TimeSlot2 {

	/**
	 * TimeSlotDaoImpl's updates match rows on this value in their WHERE clause.
	 */
	private int id;
	private int type;
	private String name;
	private String deliveryType;
	/**
	 * Stored in is_selected, and getItems returns only rows where it is 1.
	 */
	private int selected;

	public String getDeliveryType() {
		return deliveryType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public int getId() {
		return id;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSelected() {
		return selected;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}
}
