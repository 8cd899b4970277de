/*
 * Holds one vehicle category as Gson maps it from JSON: a sort position, a display name, and three
 * flags saying whether nirc_fin, license and vehicle photos must be supplied. Both constructors
 * leave every flag false, so only parsed data or the setters can turn one on. All fields are
 * primitives or String, so standard Java serialization can write an instance whole.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleType implements Serializable {

	@SerializedName("ordering")
	private int ordering;

	@SerializedName("vehicle_type_name")
	private String vehicle_type_name;

	@SerializedName("require_photo_nirc_fin")
	private boolean require_photo_nirc_fin;

	@SerializedName("require_photo_license")
	private boolean require_photo_license;

	@SerializedName("require_photo_vehicle")
	private boolean require_photo_vehicle;


	/**
	 * Gson uses a no-argument constructor when one exists, so any key missing from the JSON keeps
	 * these values: 0, an empty name and no photo required.
	 */
	public VehicleType(){
		ordering = 0;
		vehicle_type_name = "";
		require_photo_nirc_fin = false;
		require_photo_license = false;
		require_photo_vehicle = false;
	}

	public VehicleType(int ordering, String vehicle_type_name){
		this.ordering = ordering;
		this.vehicle_type_name = vehicle_type_name;
		require_photo_nirc_fin = false;
		require_photo_license = false;
		require_photo_vehicle = false;
	}

	public int getOrdering() {
		return ordering;
	}

	public String getVehicle_type_name() {
		return vehicle_type_name;
	}

	public boolean isRequire_photo_license() {
		return require_photo_license;
	}

	public boolean isRequire_photo_nirc_fin() {
		return require_photo_nirc_fin;
	}

	public boolean isRequire_photo_vehicle() {
		return require_photo_vehicle;
	}

	public void setOrdering(int ordering) {
		this.ordering = ordering;
	}

	public void setRequire_photo_license(boolean require_photo_license) {
		this.require_photo_license = require_photo_license;
	}

	public void setRequire_photo_nirc_fin(boolean require_photo_nirc_fin) {
		this.require_photo_nirc_fin = require_photo_nirc_fin;
	}

	public void setRequire_photo_vehicle(boolean require_photo_vehicle) {
		this.require_photo_vehicle = require_photo_vehicle;
	}

	public void setVehicle_type_name(String vehicle_type_name) {
		this.vehicle_type_name = vehicle_type_name;
	}
}
