/*
 * Holds one tbl_vehicle_type row: a name, an int ordering and three int photo-requirement flags.
 */
package com.obsatix.fastfast_driver.database.entity;

public class VehicleType2 {
	private String name;
	/**
	 * findAll sorts ascending by this value, and types with equal values come back in no fixed
	 * order.
	 */
	private int ordering;
	/**
	 * Written to the is_required_photo columns exactly as set; nothing limits them to 0 or 1.
	 */
	private int requiredPhotoNricFin;
	private int requiredPhotoLicense;
	private int requiredPhotoVehicle;

	public int getRequiredPhotoLicense() {
		return requiredPhotoLicense;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRequiredPhotoLicense(int requiredPhotoLicense) {
		this.requiredPhotoLicense = requiredPhotoLicense;
	}

	public int getRequiredPhotoNricFin() {
		return requiredPhotoNricFin;
	}

	public void setRequiredPhotoNricFin(int requiredPhotoNricFin) {
		this.requiredPhotoNricFin = requiredPhotoNricFin;
	}

	public int getRequiredPhotoVehicle() {
		return requiredPhotoVehicle;
	}

	public void setRequiredPhotoVehicle(int requiredPhotoVehicle) {
		this.requiredPhotoVehicle = requiredPhotoVehicle;
	}

	public String getName() {
		return name;
	}

	public void setOrdering(int ordering) {
		this.ordering = ordering;
	}

	public int getOrdering() {
		return ordering;
	}
}
